/*
 * Builds one wizard page as an SWT composite: a screen embedded by name at the top, then a header
 * bar with Previous, Next and Close buttons, a steps label and a breadcrumbs area, and below it a
 * return-entry navigation panel that starts hidden. The constructor creates the helper, builds
 * every widget, attaches binding data to the buttons and label, then creates the behavior and
 * gives it to the helper, telling the helper after each stage. The package-private field methods
 * find a control by name through the behavior and change its state, visibility, layout or text.
 * The wizard behavior is stored only through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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
 * Acts as its own root panel for the IYRCComposite contract, with no help id and no panel holder.
 */
public class YCDOrderEntryCustomerSkipPage extends Composite implements
        IYRCComposite {
    private YCDOrderEntryCustomerSkipPageBehavior myBehavior;

    /**
     * Not final, so reassigning it would change the id that later instances pass to the helper and
     * behavior and that getFormId returns.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage";

    /**
     * Stays null until setWizBehavior is called.
     */
    private YRCWizardBehavior wizBehavior;

    /**
     * Must be created before initialize runs, because building pnlRoot calls
     * helper.embedExistingScreen.
     */
    private YCDOrderEntryCustomerSkipPageHelper helper;

    Composite pnlRoot;

    Composite pnlOrderEntryCustomerSearch;

    Composite defaultName;

    Composite pnlCompositeNavigation;

    Composite pnlBreadCrumbs;

    Composite cstmReturnEntryNavigationPanel;

    Label lblSteps;

    Button btnPrevious;

    Button btnNext;

    Button btnClose;

    public YCDOrderEntryCustomerSkipPage(Composite parent, int style) {
        // The null input is passed on to both the helper and the behavior.
        this(parent, style, null);
    }

    public YCDOrderEntryCustomerSkipPage(Composite parent, int style,
            Object input) {
        super(parent, style);
        // The helper must exist before initialize, which embeds the customer search screen through
        // it.
        helper = new YCDOrderEntryCustomerSkipPageHelper(this, FORM_ID,
                input);
        initialize();
        // Runs once every widget exists but before any binding data is attached.
        helper.screenInitialized();
        setBindingForComponents();
        // Runs after setBindingForComponents, so the helper sees binding data already set on
        // btnPrevious, btnNext, lblSteps and btnClose.
        helper.bindingRegistered();
        // The behavior is created last and is handed to the helper afterwards. Until this line
        // myBehavior is null, so enableField, excludeField, showField, setEditable and setText
        // must not run during construction.
        myBehavior = new YCDOrderEntryCustomerSkipPageBehavior(this, FORM_ID,
                input, helper);
        // Anything the helper does before this call runs without a behavior.
        helper.setBehavior(myBehavior);
    }

    private void initialize() {
        setData("name", "this");
        // One column with no margins, so pnlRoot can fill the whole page.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);
        createPnlRoot();
    }

    private void createPnlRoot() {
        // Grabs extra space in both directions and is tagged as a TaskComposite.
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
        pnlRoot.setData("name", "pnlRoot");
        GridData pnlRootlayoutData = new GridData();
        pnlRootlayoutData.horizontalAlignment = GridData.FILL;
        pnlRootlayoutData.verticalAlignment = GridData.FILL;
        pnlRootlayoutData.grabExcessHorizontalSpace = true;
        pnlRootlayoutData.grabExcessVerticalSpace = true;
        pnlRoot.setLayoutData(pnlRootlayoutData);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        GridLayout pnlRootlayout = new GridLayout(1, false);
        pnlRoot.setLayout(pnlRootlayout);
        // The order matters: in this one-column grid the embedded screen becomes the first row,
        // and defaultName, which holds the navigation controls, sits below it.
        createPnlOrderEntryCustomerSearch();
        createDefaultName();
    }

    private void createDefaultName() {
        defaultName = new Composite(pnlRoot, SWT.NONE);
        defaultName.setBackgroundMode(SWT.INHERIT_NONE);
        defaultName.setData("name", "defaultName");
        GridData defaultNamelayoutData = new GridData();
        defaultNamelayoutData.horizontalAlignment = GridData.FILL;
        defaultNamelayoutData.verticalAlignment = GridData.FILL;
        defaultNamelayoutData.grabExcessHorizontalSpace = true;
        defaultName.setLayoutData(defaultNamelayoutData);
        // Zero spacing and margins stack the header bar and the return-entry panel directly on top
        // of each other.
        GridLayout defaultNamelayout = new GridLayout(1, false);
        defaultNamelayout.horizontalSpacing = 0;
        defaultNamelayout.verticalSpacing = 0;
        defaultNamelayout.marginHeight = 0;
        defaultNamelayout.marginWidth = 0;
        defaultName.setLayout(defaultNamelayout);
        createPnlCompositeNavigation();
        createCstmReturnEntryNavigationPanel();
    }

    private void createPnlCompositeNavigation() {
        pnlCompositeNavigation = new Composite(defaultName, SWT.NONE);
        pnlCompositeNavigation.setBackgroundMode(SWT.INHERIT_NONE);
        pnlCompositeNavigation.setData("name", "pnlCompositeNavigation");
        GridData pnlCompositeNavigationlayoutData = new GridData();
        pnlCompositeNavigationlayoutData.horizontalAlignment = GridData.FILL;
        pnlCompositeNavigationlayoutData.verticalAlignment = GridData.FILL;
        pnlCompositeNavigationlayoutData.grabExcessHorizontalSpace = true;
        pnlCompositeNavigation.setLayoutData(pnlCompositeNavigationlayoutData);
        pnlCompositeNavigation
                .setData("yrc:customType", "PanelHeader");
        // With three columns the children fill in this order: row one holds Previous, breadcrumbs
        // and Next. Because breadcrumbs spans two rows, row two holds Steps in column 1,
        // breadcrumbs still in column 2, and Close in column 3.
        GridLayout pnlCompositeNavigationlayout = new GridLayout(3, false);
        pnlCompositeNavigationlayout.marginHeight = 2;
        pnlCompositeNavigation.setLayout(pnlCompositeNavigationlayout);
        btnPrevious = new Button(pnlCompositeNavigation, SWT.PUSH);
        GridData btnPreviouslayoutData = new GridData();
        btnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
        btnPreviouslayoutData.heightHint = 25;
        btnPrevious.setLayoutData(btnPreviouslayoutData);
        btnPrevious.setText("Previous_Btn");
        // Built between Previous and Next so the breadcrumbs take the middle column.
        createPnlBreadCrumbs();
        btnNext = new Button(pnlCompositeNavigation, SWT.PUSH);
        GridData btnNextlayoutData = new GridData();
        btnNextlayoutData.verticalAlignment = SWT.CENTER;
        btnNextlayoutData.heightHint = 25;
        btnNextlayoutData.widthHint = 100;
        btnNext.setLayoutData(btnNextlayoutData);
        btnNext.setText("Btn_Next");
        lblSteps = new Label(pnlCompositeNavigation,
                SWT.LEFT);
        GridData lblStepslayoutData = new GridData();
        lblStepslayoutData.horizontalAlignment = GridData.FILL;
        lblStepslayoutData.verticalAlignment = GridData.FILL;
        lblSteps.setLayoutData(lblStepslayoutData);
        lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
        lblSteps.setText("Steps");
        btnClose = new Button(pnlCompositeNavigation, SWT.PUSH);
        GridData btnCloselayoutData = new GridData();
        // SWT.END pushes Close to the right edge of its column.
        btnCloselayoutData.horizontalAlignment = SWT.END;
        btnCloselayoutData.verticalAlignment = SWT.CENTER;
        btnCloselayoutData.heightHint = 25;
        btnCloselayoutData.widthHint = 100;
        btnClose.setLayoutData(btnCloselayoutData);
        btnClose.setText("Btn_Close");
    }

    private void createPnlBreadCrumbs() {
        pnlBreadCrumbs = new Composite(pnlCompositeNavigation, SWT.NONE);
        pnlBreadCrumbs.setBackgroundMode(SWT.INHERIT_NONE);
        pnlBreadCrumbs.setData("name", "pnlBreadCrumbs");
        GridData pnlBreadCrumbslayoutData = new GridData();
        pnlBreadCrumbslayoutData.horizontalAlignment = SWT.CENTER;
        pnlBreadCrumbslayoutData.verticalAlignment = SWT.CENTER;
        pnlBreadCrumbslayoutData.grabExcessHorizontalSpace = true;
        // Spanning two rows keeps column 2 occupied in row two, which pushes Close next to the
        // Steps label.
        pnlBreadCrumbslayoutData.verticalSpan = 2;
        pnlBreadCrumbs.setLayoutData(pnlBreadCrumbslayoutData);
        pnlBreadCrumbs
                .setData("yrc:customType", "PanelHeader");
        GridLayout pnlBreadCrumbslayout = new GridLayout(1, false);
        pnlBreadCrumbs.setLayout(pnlBreadCrumbslayout);
    }

    private void createCstmReturnEntryNavigationPanel() {
        // Starts fully hidden: exclude is set and visibility is off, so it takes no space until
        // both are reversed, as excludeField(name, false) does.
        cstmReturnEntryNavigationPanel = new YCDReturnEntryNavigationPanel(
                defaultName, SWT.NONE);
        cstmReturnEntryNavigationPanel
                .setData("name", "cstmReturnEntryNavigationPanel");
        GridData cstmReturnEntryNavigationPanellayoutData = new GridData();
        cstmReturnEntryNavigationPanellayoutData.horizontalAlignment = GridData.FILL;
        cstmReturnEntryNavigationPanellayoutData.verticalAlignment = GridData.FILL;
        cstmReturnEntryNavigationPanellayoutData.grabExcessHorizontalSpace = true;
        cstmReturnEntryNavigationPanellayoutData.exclude = true;
        cstmReturnEntryNavigationPanel
                .setLayoutData(cstmReturnEntryNavigationPanellayoutData);
        cstmReturnEntryNavigationPanel.setVisible(false);
    }

    /**
     * Gives package code access to the hidden panel so it can be shown or queried.
     */
    Composite getCstmReturnEntryNavigationPanel() {
        return cstmReturnEntryNavigationPanel;
    }

    private void createPnlOrderEntryCustomerSearch() {
        // The helper builds the embedded screen inside pnlRoot under the given name. Because this
        // runs first, that screen is pnlRoot's first child.
        helper.embedExistingScreen(pnlRoot, "pnlOrderEntryCustomerSearch");
    }

    /**
     * Each button gets binding data whose name matches its field and an action id for its handler.
     * The data is stored under the widget-data keys written here, and the helper then adds further
     * attributes by the same name.
     */
    public void setBindingForComponents() {
        YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
        btnPreviousbd.setName("btnPrevious");
        btnPreviousbd.setActionHandlerEnabled(true);
        btnPreviousbd
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
        btnPrevious.setData("YRCButtonBindingDefination", btnPreviousbd);
        helper.setAdditionalButtonBindingAttributes(btnPreviousbd,
                "btnPrevious");
        YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
        btnNextbd.setName("btnNext");
        btnNextbd.setActionHandlerEnabled(true);
        btnNextbd
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
        btnNext.setData("YRCButtonBindingDefination", btnNextbd);
        helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");
        YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
        lblStepsbd.setName("lblSteps");
        lblSteps.setData("YRCLabelBindingDefinition", lblStepsbd);
        helper.setAdditionalLabelBindingAttributes(lblStepsbd, "lblSteps");
        YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
        btnClosebd.setName("btnClose");
        btnClosebd.setActionHandlerEnabled(true);
        btnClosebd
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
        btnClose.setData("YRCButtonBindingDefination", btnClosebd);
        helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
    }

    /**
     * Does nothing when the name resolves to no control.
     */
    void enableField(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl)
            ctrl.setEnabled(enable);
    }

    /**
     * Hides the control and removes it from its layout. If the control has no layout data, a new
     * GridData is created first so the flag can be stored. For other kinds of layout data only
     * visibility changes. No relayout is done here, so the parent keeps its old positions until
     * its layout runs again.
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (ctrl != null) {
            Object obj = ctrl.getLayoutData();
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
            // Visibility is the inverse of exclude, so exclude = true hides the control and
            // exclude = false shows it.
            ctrl.setVisible(!exclude);
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
        }
    }

    /**
     * visible = true shows the control. The control's layout space stays
     * reserved either way. A name that resolves to no control is ignored.
     */
    void showField(String ctrlName, boolean visible) {
        // Unlike excludeField, this leaves the layout data unchanged.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setVisible(visible);
        }
    }

    // Calls setEditable reflectively; returns false if the control lacks it
    boolean setEditable(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // getMethod finds only public methods, including inherited ones, so a control
                // without a public setEditable(boolean) throws NoSuchMethodException and the
                // method returns false.
                Method method = ctrl.getClass().getMethod("setEditable",
                        new Class[] { boolean.class });
                if (null == method)
                    return false;
                // If setEditable itself throws, the exception arrives wrapped in
                // InvocationTargetException and is reported as false.
                method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
            // True means the method was found and returned normally.
            return true;
        }
        // Also false when the name resolves to no control.
        return false;
    }

    // Calls setText reflectively; returns false if the control lacks it
    boolean setText(String ctrlName, String text) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // For example, Button and Label have a public setText(String) and succeed, while a
                // plain Composite has none and yields false.
                Method method = ctrl.getClass().getMethod("setText",
                        new Class[] { String.class });
                if (null == method)
                    return false;
                method.invoke(ctrl, new Object[] { new String(text) });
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
            // True only when setText ran without throwing.
            return true;
        }
        // False when no control has that name.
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

    /**
     * Returns the page itself, not pnlRoot.
     */
    public Composite getRootPanel() {
        return this;
    }

    @Override
    public boolean setFocus() {
        // Focus handling is left to the helper, and its result is returned as is.
        return helper.setFocus();
    }

    public YCDOrderEntryCustomerSkipPageBehavior getBehavior() {
        return myBehavior;
    }

    public YCDOrderEntryCustomerSkipPageHelper getHelper() {
        return helper;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    /**
     * Stores the reference; this class never sets it.
     */
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }
}
