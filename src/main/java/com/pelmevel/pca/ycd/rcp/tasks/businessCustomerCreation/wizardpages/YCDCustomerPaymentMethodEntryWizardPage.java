/*
 * Builds an SWT wizard page with a payment-methods panel under a header that holds a title label
 * and an add link, and below it a row of Previous, Confirm and Close buttons. The constructor runs
 * in a fixed order: it creates the helper, builds the widget tree, calls helper.screenInitialized,
 * attaches binding data to each control, calls helper.bindingRegistered, then creates the behavior
 * and hands it to the helper. Binding data objects are stored on the widgets through setData, and
 * each clickable control carries the class name of an action as its action id. The package-private
 * methods near the end look up controls by name through the behavior, then enable, hide, exclude
 * or edit them. They use reflection for setEditable and setText.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Wizard page listing the customer's payment methods, with navigation buttons.
 */
public class YCDCustomerPaymentMethodEntryWizardPage extends Composite implements IYRCComposite {

    /**
     * Assigned only in the last steps of the constructor, so enableField, excludeField, showField,
     * setEditable and setText can be used only once construction has finished.
     */
    private YCDCustomerPaymentMethodEntryWizardPageBehavior myBehavior;

    /**
     * Form Id of this page
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage";

    /**
     * The constructor never sets this field. It stays null until setWizBehavior is called, and
     * getWizardBehavior returns whatever was last set.
     */
    private YRCWizardBehavior wizBehavior;
    /**
     * Helper appended to the composite, Contains some readymade support
     * behaviors like, screen initialized, setbindings, setfocus,
     * paintControl(...) etc.
     */
    private YCDCustomerPaymentMethodEntryWizardPageHelper helper;

    // UI Attributes
    Button btnPrevious;
    Button btnNext;
    Button btnClose;
    Link lnkAddPaymentMethod;
    Label lblPaymentMethodTitle;
    /**
     * Fills the whole page and stacks the payment-method holder above the button row.
     */
    Composite pnlRoot;
    Composite pnlPaymentMethodHolder;
    Composite pnlPaymentMethodTitle;
    Composite pnlPaymentMethodBody;
    Composite pnlButtons;

    /**
     * Constructor without input
     */
    public YCDCustomerPaymentMethodEntryWizardPage(Composite parent, int style) {
        // Passes a null input, which reaches the helper and the behavior unchanged.
        this(parent, style, null);
    }

    /**
     * Constructor with Input as arg
     */
    public YCDCustomerPaymentMethodEntryWizardPage(Composite parent, int style,
            Object input) {
        super(parent, style);
        // The helper must exist before initialize, because the holder's paint listener and
        // setBindingForComponents both call it.
        this.helper = new YCDCustomerPaymentMethodEntryWizardPageHelper(this,
                FORM_ID, input);
        // Widgets must be built before setBindingForComponents, which calls setData on the button,
        // label and link fields and would fail on null fields.
        initialize();

        // Helper provides the custom implementation for screen initialized
        helper.screenInitialized();

        // Sets the bindings for the components
        setBindingForComponents();

        // Notify the helper that the bindings are registered
        helper.bindingRegistered();

        // Initialize Behavior
        this.myBehavior = new YCDCustomerPaymentMethodEntryWizardPageBehavior(
                this, FORM_ID, input, helper);

        // Set Behavior in helper
        helper.setBehavior(this.myBehavior);
    }

    /**
     * Initializes the Panel
     */
    private void initialize() {
        // Each widget is tagged with a "name" string equal to its field name, and the binding
        // names set later use the same strings.
        this.setData("name", "this");
        // One column with zero margins, so pnlRoot sits flush against the page edges.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);
        // Create Panel Element : pnlRoot
        createPnlRoot();
    }

    /**
     * Create Panel Element
     */
    private void createPnlRoot() {
        pnlRoot = new Composite(this, SWT.NONE);
        // INHERIT_NONE stops children from taking this panel's background. The same setting is
        // repeated on every panel created below.
        pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
        pnlRoot.setData("name", "pnlRoot");
        // FILL together with grabbing excess space on both axes lets pnlRoot take all the space
        // the page has.
        GridData pnlRootlayoutData = new GridData();
        pnlRootlayoutData.horizontalAlignment = GridData.FILL;
        pnlRootlayoutData.verticalAlignment = GridData.FILL;
        pnlRootlayoutData.grabExcessHorizontalSpace = true;
        pnlRootlayoutData.grabExcessVerticalSpace = true;
        pnlRoot.setLayoutData(pnlRootlayoutData);
        // The "yrc:customType" key is also set on the title panel, the label and the link, each
        // time with its own value.
        pnlRoot.setData("yrc:customType", "TaskComposite");
        GridLayout pnlRootlayout = new GridLayout(1, false);
        // A single column lays out children in creation order, so the holder is created first to
        // sit above the buttons.
        pnlRoot.setLayout(pnlRootlayout);

        // Panel Element Creation : pnlPaymentMethodHolder
        createPnlPaymentMethodHolder();

        // Panel Element Creation : pnlButtons
        createPnlButtons();
    }

    /**
     * Create Panel Element
     */
    private void createPnlButtons() {
        pnlButtons = new Composite(pnlRoot, SWT.NONE);
        pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
        pnlButtons.setData("name", "pnlButtons");
        GridData pnlButtonslayoutData = new GridData();
        pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
        // END keeps the button row at the bottom of its cell. The row does not grab vertical
        // space, so the holder above receives all the extra height.
        pnlButtonslayoutData.verticalAlignment = SWT.END;
        pnlButtonslayoutData.grabExcessHorizontalSpace = true;
        pnlButtons.setLayoutData(pnlButtonslayoutData);
        pnlButtons.setData("yrc:customType", "TaskComposite");
        // Three columns, one per button, filled in creation order: Previous, Next, Close.
        GridLayout pnlButtonslayout = new GridLayout(3, false);
        pnlButtonslayout.marginHeight = 0;
        pnlButtonslayout.marginWidth = 0;
        pnlButtons.setLayout(pnlButtonslayout);

        // Button Element Creation : btnPrevious
        btnPrevious = new Button(pnlButtons, SWT.PUSH);
        GridData btnPreviouslayoutData = new GridData();
        btnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
        // heightHint fixes each button at 25 pixels tall, whatever its text.
        btnPreviouslayoutData.heightHint = 25;
        btnPrevious.setLayoutData(btnPreviouslayoutData);
        btnPrevious.setText("Btn_Previous");

        // Button Element Creation : btnNext
        btnNext = new Button(pnlButtons, SWT.PUSH);
        GridData btnNextlayoutData = new GridData();
        // Only this cell grabs horizontal space, and it aligns to END. For example, in a 500-pixel
        // row with three 80-pixel buttons, the spare width goes to this middle column, so Next
        // sits right beside Close and Previous stays at the left.
        btnNextlayoutData.horizontalAlignment = SWT.END;
        btnNextlayoutData.verticalAlignment = SWT.CENTER;
        btnNextlayoutData.grabExcessHorizontalSpace = true;
        btnNextlayoutData.heightHint = 25;
        btnNext.setLayoutData(btnNextlayoutData);
        // The field is named btnNext, but its text and its bound action id both refer to a confirm
        // action.
        btnNext.setText("Btn_Confirm");

        // Button Element Creation : btnClose
        btnClose = new Button(pnlButtons, SWT.PUSH);
        GridData btnCloselayoutData = new GridData();
        btnCloselayoutData.horizontalAlignment = GridData.CENTER;
        btnCloselayoutData.heightHint = 25;
        btnClose.setLayoutData(btnCloselayoutData);
        btnClose.setText("Btn_Close");
    }

    /**
     * Create Panel Element
     */
    private void createPnlPaymentMethodHolder() {
        pnlPaymentMethodHolder = new Composite(pnlRoot, SWT.NONE);
        pnlPaymentMethodHolder.setBackgroundMode(SWT.INHERIT_NONE);
        pnlPaymentMethodHolder.setData("name", "pnlPaymentMethodHolder");
        GridData pnlPaymentMethodHolderlayoutData = new GridData();
        pnlPaymentMethodHolderlayoutData.horizontalAlignment = GridData.FILL;
        pnlPaymentMethodHolderlayoutData.verticalAlignment = GridData.FILL;
        pnlPaymentMethodHolderlayoutData.grabExcessHorizontalSpace = true;
        pnlPaymentMethodHolderlayoutData.grabExcessVerticalSpace = true;
        pnlPaymentMethodHolder.setLayoutData(pnlPaymentMethodHolderlayoutData);
        GridLayout pnlPaymentMethodHolderlayout = new GridLayout(1, false);
        // Keeps the title and the body one pixel from the holder's edges and one pixel from each
        // other.
        pnlPaymentMethodHolderlayout.verticalSpacing = 1;
        pnlPaymentMethodHolderlayout.marginHeight = 1;
        pnlPaymentMethodHolderlayout.marginWidth = 1;
        pnlPaymentMethodHolder.setLayout(pnlPaymentMethodHolderlayout);
        // Every repaint of the holder passes the event and the holder's name string to
        // helper.paintControl.
        pnlPaymentMethodHolder.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "pnlPaymentMethodHolder");
            }
        });

        // Panel Header Creation : pnlPaymentMethodTitle
        createPnlPaymentMethodTitle();

        // Panel Element Creation : pnlPaymentMethodBody
        createPnlPaymentMethodBody();
    }

    /**
     * Create Panel Element
     */
    private void createPnlPaymentMethodBody() {
        // The body is a YCDPaymentMethodsPanel. It is created after the title, so it appears below
        // the header in the holder's single column.
        pnlPaymentMethodBody = new YCDPaymentMethodsPanel(pnlPaymentMethodHolder,
                SWT.NONE);
        pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody");
        GridData pnlPaymentMethodBodylayoutData = new GridData();
        pnlPaymentMethodBodylayoutData.horizontalAlignment = GridData.FILL;
        pnlPaymentMethodBodylayoutData.verticalAlignment = GridData.FILL;
        pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
        pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
        pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
    }

    /**
     * The return type is Composite, so a caller that needs YCDPaymentMethodsPanel members must
     * cast.
     */
    Composite getPnlPaymentMethodBody() {
        return pnlPaymentMethodBody;
    }

    /**
     * Creates the Panel Header for the payment methods
     */
    private void createPnlPaymentMethodTitle() {
        pnlPaymentMethodTitle = new Composite(pnlPaymentMethodHolder, SWT.NONE);
        pnlPaymentMethodTitle.setBackgroundMode(SWT.INHERIT_NONE);
        pnlPaymentMethodTitle.setData("name", "pnlPaymentMethodTitle");
        GridData pnlPaymentMethodTitlelayoutData = new GridData();
        pnlPaymentMethodTitlelayoutData.horizontalAlignment = GridData.FILL;
        pnlPaymentMethodTitlelayoutData.verticalAlignment = GridData.FILL;
        pnlPaymentMethodTitlelayoutData.grabExcessHorizontalSpace = true;
        pnlPaymentMethodTitle.setLayoutData(pnlPaymentMethodTitlelayoutData);
        pnlPaymentMethodTitle.setData("yrc:customType", "PanelHeader");
        // Two columns place the title label and the add link side by side on one row.
        GridLayout pnlPaymentMethodTitlelayout = new GridLayout(2, false);
        pnlPaymentMethodTitlelayout.horizontalSpacing = 2;
        pnlPaymentMethodTitlelayout.verticalSpacing = 2;
        pnlPaymentMethodTitlelayout.marginHeight = 2;
        pnlPaymentMethodTitlelayout.marginWidth = 2;
        pnlPaymentMethodTitle.setLayout(pnlPaymentMethodTitlelayout);

        // Label Element Creation : lblPaymentMethodTitle
        lblPaymentMethodTitle = new Label(pnlPaymentMethodTitle, SWT.LEFT);
        GridData lblPaymentMethodTitlelayoutData = new GridData();
        lblPaymentMethodTitlelayoutData.verticalAlignment = SWT.CENTER;
        // The label grabs the spare width, which pushes the link to the right end of the header
        // row.
        lblPaymentMethodTitlelayoutData.grabExcessHorizontalSpace = true;
        lblPaymentMethodTitle.setLayoutData(lblPaymentMethodTitlelayoutData);
        lblPaymentMethodTitle.setData("yrc:customType", "PanelHeader");
        lblPaymentMethodTitle.setText("Customer_Payment_Methods");

        // Link Element Creation
        lnkAddPaymentMethod = new Link(pnlPaymentMethodTitle, SWT.NONE);
        GridData lnkAddPaymentMethodlayoutData = new GridData();
        lnkAddPaymentMethodlayoutData.horizontalAlignment = SWT.CENTER;
        lnkAddPaymentMethodlayoutData.horizontalIndent = 2;
        lnkAddPaymentMethodlayoutData.verticalAlignment = SWT.CENTER;
        lnkAddPaymentMethod.setLayoutData(lnkAddPaymentMethodlayoutData);
        // The link is tagged "NoTheme", unlike its siblings tagged "PanelHeader".
        lnkAddPaymentMethod.setData("yrc:customType", "NoTheme");
        lnkAddPaymentMethod.setText("Btn_Add_Payment_Method");
    }

    /**
     * Sets Bindings for the Components
     */
    public void setBindingForComponents() {
        // Button Binding btnPrevious
        YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
        // The binding name matches the widget's "name" tag. The action id is the fully qualified
        // class name of the action to run, and the action handler flag is set to true.
        btnPreviousbd.setName("btnPrevious");
        btnPreviousbd.setActionHandlerEnabled(true);
        btnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryPreviousAction");
        btnPrevious.setData("YRCButtonBindingDefination", btnPreviousbd);

        // Additional Properties
        helper.setAdditionalButtonBindingAttributes(btnPreviousbd,
                "btnPrevious");

        // Button Binding btnNext
        YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
        btnNextbd.setName("btnNext");
        btnNextbd.setActionHandlerEnabled(true);
        btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction");
        btnNext.setData("YRCButtonBindingDefination", btnNextbd);

        // Additional Properties
        helper
                .setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");

        // Button Binding btnClose
        YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
        btnClosebd.setName("btnClose");
        btnClosebd.setActionHandlerEnabled(true);
        btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryCloseAction");
        btnClose.setData("YRCButtonBindingDefination", btnClosebd);

        // Additional Properties
        helper
                .setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

        // Label Binding - lblPaymentMethodTitle
        YRCLabelBindingData lblPaymentMethodTitlebd = new YRCLabelBindingData();
        // The label binding gets only a name, with no action id or handler flag.
        lblPaymentMethodTitlebd.setName("lblPaymentMethodTitle");
        lblPaymentMethodTitle.setData("YRCLabelBindingDefinition",
                lblPaymentMethodTitlebd);

        // Additional Properties
        helper.setAdditionalLabelBindingAttributes(lblPaymentMethodTitlebd,
                "lblPaymentMethodTitle");
        // Link Binding - lnkAddPaymentMethod
        YRCLinkBindingData lnkAddPaymentMethodbd = new YRCLinkBindingData();
        // The link binding follows the same pattern as the buttons, but it is stored under its own
        // link key.
        lnkAddPaymentMethodbd.setName("lnkAddPaymentMethod");
        lnkAddPaymentMethodbd.setActionHandlerEnabled(true);
        lnkAddPaymentMethodbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDCustomerPaymentMethodAdditionalPanelAction");
        lnkAddPaymentMethod.setData("YRCLinkBindingDefination",
                lnkAddPaymentMethodbd);

        // Additional Properties
        helper.setAdditionalLinkBindingAttributes(lnkAddPaymentMethodbd,
                "lnkAddPaymentMethod");
    }

    void enableField(String ctrlName, boolean enable) {
        // The behavior resolves the name to a control. Unknown names give null and are silently
        // ignored.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }

    /**
     * API used internally to exclude fields on the UI. If the control's layout
     * data is RowData, it will be excluded using
     * <code>((RowData) obj).exclude = exclude</code>, if it is GridData using
     * <code>((GridData) obj).exclude = exclude</code>
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (ctrl == null) {
            return;
        }

        // This test reduces to exclude || !isExtendedControlHidden. Excluding always goes ahead.
        // Re-including is skipped for a control the behavior reports as a hidden extended control,
        // so that control stays out.
        if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
            Object obj = ctrl.getLayoutData();
            // A control with no layout data gets a new GridData so that it has an exclude flag to
            // set. That flag only counts when the parent uses GridLayout.
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }

            // The exclude flag only removes the control from layout calculations. setVisible is
            // what stops it from being drawn, so both are set together.
            ctrl.setVisible(!exclude);

            // Layout data that is neither GridData nor RowData gets only the visibility change.
            // Freed space appears only after the parent lays out again, and this method does not
            // call layout.
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
        }
    }

    void showField(String ctrlName, boolean toShow) {
        // Uses the same rule as excludeField, so hiding always proceeds and showing is skipped for
        // hidden extended controls. Layout data is not touched, so a hidden control still keeps
        // its space.
        if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
            Control ctrl = myBehavior.getControl(ctrlName);
            if (null != ctrl) {
                ctrl.setVisible(toShow);
            }
        }
    }

    /**
     * API used internally to make the control editable or non editable.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // getMethod finds only a public setEditable(boolean) on the control's runtime
                // class. A Text has one, while a Label or Button throws NoSuchMethodException,
                // which is returned as false.
                Method method = ctrl.getClass().getMethod("setEditable",
                        new Class[] { boolean.class });
                if (null == method) {
                    return false;
                }
                // Any exception thrown inside setEditable arrives wrapped in
                // InvocationTargetException and becomes a false return, just like a missing
                // method.
                method.invoke(ctrl, new Object[] { new Boolean(enable) });
                return true;
            } catch (SecurityException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            } catch (NoSuchMethodException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
        }
        // False also means that no control was found for the name.
        return false;
    }

    /**
     * Method used internally to set the text of the control
     */
    boolean setText(String ctrlName, String text) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // Same reflective pattern as setEditable. Labels, Buttons, Text and Links have a
                // public setText(String), so they succeed.
                Method method = ctrl.getClass().getMethod("setText",
                        new Class[] { String.class });
                if (null == method) {
                    return false;
                }
                // new String(text) throws NullPointerException when text is null, and that
                // exception is not caught, so text must be non-null.
                method.invoke(ctrl, new Object[] { new String(text) });
                return true;
            } catch (SecurityException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            } catch (NoSuchMethodException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
     */
    public String getFormId() {
        // Returns the same static FORM_ID that the constructor passed to the helper and the
        // behavior.
        return FORM_ID;
    }

    /**
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        // No help id is provided for this page.
        return null;
    }

    /**
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
     */
    public IYRCPanelHolder getPanelHolder() {
        // No panel holder is provided.
        return null;
    }

    /**
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
     */
    public Composite getRootPanel() {
        // The root panel is the page itself, not pnlRoot.
        return this;
    }

    /**
     * @see org.eclipse.swt.widgets.Control#setFocus()
     */
    @Override
    public boolean setFocus() {
        // Focus handling is left entirely to the helper's setFocus result, which replaces the
        // Composite default.
        return helper.setFocus();
    }

    /**
     * Returns a reference to the behavior being used internally
     */
    public YCDCustomerPaymentMethodEntryWizardPageBehavior getBehavior() {
        // Returns null only while the constructor has not yet reached the behavior step.
        return myBehavior;
    }

    /**
     * Returns a reference to the helper being used internally
     */
    public YCDCustomerPaymentMethodEntryWizardPageHelper getHelper() {
        return helper;
    }

    public YRCWizardBehavior getWizardBehavior() {
        // Null unless setWizBehavior was called earlier.
        return wizBehavior;
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        // This field is only stored. Nothing else in this class reads it apart from
        // getWizardBehavior.
        this.wizBehavior = wizBehavior;
    }
}
