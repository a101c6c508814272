/*
 * Builds a wizard page holding the fulfillment summary screen, with a navigation bar below it that
 * has Previous, a breadcrumb area, Next, a Steps label and Close, and then a simple navigation
 * panel that starts collapsed. The constructor creates all widgets first, then binds each button
 * to an order-entry action, and creates the page behavior last, once the widgets exist. The public
 * doNotMoveForward flag is cleared when the bar is built and set by disableNext.
 * repaintNavigatonPanelWithoutBreadCrumbs moves the three buttons into the simple panel and hides
 * the full bar. refresh hands off to the behavior's pageAboutToBeShown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page that acts as a place holder for the FulfillmentSummaryScreen,
 * together with the navigation buttons.
 */
public class YCDOrderEntryFulfillmentSummaryPage extends Composite implements
        IYRCComposite, IYRCRefreshable {
    /**
     * Single-column grid with zero margins and spacing; the screen and both navigation panels are
     * its children, so they stack vertically in creation order.
     */
    private Composite pnlRoot;

    private YCDOrderEntryFulfillmentSummaryPageBehavior myBehavior;

    private YCDFulfillmentSummaryScreen fulfillmentScreen;

    /**
     * Stays null until a caller invokes setWizBehavior; nothing in this class assigns it
     * otherwise.
     */
    private YRCWizardBehavior wizBehavior;

    private Composite compositeBreadCrumbs;

    private Button buttonNext;

    private Button buttonPrevious;

    private Composite compositeNavigation;

    private Composite compositeSimpleNavigation;

    private Label labelSteps;

    private Button buttonClose;

    /**
     * Shared input passed to the summary screen, to the behavior and to the title lookup.
     */
    private Object inputObject;

    /**
     * Used as the form id, as the id given to the behavior and as part of the page title lookup.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage"; //$NON-NLS-1$

    /**
     * Creates the page, binds its buttons and creates its behavior.
     */
    public YCDOrderEntryFulfillmentSummaryPage(Composite parent, int style,
            Object inputObject) {
        super(parent, style);
        // Must be assigned before initialize, because createFulfillmentSummaryComposite hands
        // inputObject to the screen it builds.
        this.inputObject = inputObject;
        initialize();
        // Runs after initialize because it calls setData on the buttons, which are null until
        // createCompositeNavigation has built them.
        setBindingForComponents();
        this.myBehavior = new YCDOrderEntryFulfillmentSummaryPageBehavior(this,
                FORM_ID, inputObject);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.createRootPanel();
        // FillLayout stretches pnlRoot, the page's only child, over the whole page; the 300 by 200
        // size holds only until the parent lays the page out.
        this.setLayout(new FillLayout());
        this.setSize(new Point(300, 200));
    }

    private void setBindingForComponents() {
        // A fresh binding object is made for each button so every button carries its own action id
        // and name under the same data key.
        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("buttonPrevious");
        buttonPrevious.setData("YRCButtonBindingDefination",
                buttonBindingData);
        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("buttonNext");
        buttonNext.setData("YRCButtonBindingDefination",
                buttonBindingData);
        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("buttonClose");
        buttonClose.setData("YRCButtonBindingDefination",
                buttonBindingData);
    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return this.pnlRoot;
    }

    private void createRootPanel() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        this.pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        this.pnlRoot.setData("yrc:customType",
                "TaskComposite");
        this.pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
        // Creation order fixes the vertical order: summary screen on top, then the full navigation
        // bar, then the simple panel.
        createFulfillmentSummaryComposite();
        createCompositeNavigation();
        createCompositeSimpleNavigation();
    }

    private void createCompositeNavigation() {
        // In the three-column grid the children fill cells in order: Previous, breadcrumbs and
        // Next on the first row; the breadcrumbs span two rows, so Steps lands in column one and
        // Close in column three of the second row.
        GridData gridData36 = new GridData();
        gridData36.heightHint = 25;
        GridData gridData35 = new GridData();
        gridData35.horizontalAlignment = GridData.FILL;
        gridData35.verticalAlignment = GridData.FILL;
        gridData35.grabExcessHorizontalSpace = true;
        GridData gridData11 = new GridData();
        gridData11.heightHint = 25;
        gridData11.horizontalAlignment = GridData.END;
        gridData11.verticalAlignment = GridData.CENTER;
        GridData gridData10 = new GridData();
        gridData10.heightHint = 25;
        gridData10.horizontalAlignment = GridData.BEGINNING;
        gridData10.grabExcessHorizontalSpace = true;
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 3;
        gridLayout3.marginHeight = 5;
        gridLayout3.marginWidth = 5;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        // SWT.DEFAULT lets the bar take the height its contents need.
        gridData1.heightHint = SWT.DEFAULT;
        gridData1.verticalAlignment = GridData.CENTER;
        this.compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
        this.compositeNavigation.setData("name", "compositeNavigation"); //$NON-NLS-1$

        this.compositeNavigation.setLayoutData(gridData1);
        this.compositeNavigation.setData("yrc:customType",
                "PanelHeader");

        this.compositeNavigation.setLayout(gridLayout3);
        buttonPrevious = new Button(compositeNavigation, SWT.NONE);
        buttonPrevious.setText("Previous_Btn"); //$NON-NLS-1$
        buttonPrevious.setLayoutData(gridData10);
        createCompositeBreadCrumbs();
        buttonNext = new Button(compositeNavigation, SWT.NONE);
        buttonNext.setText("Next"); //$NON-NLS-1$
        buttonNext.setLayoutData(gridData11);
        buttonNext.setEnabled(true);
        // Cleared here to match the freshly enabled Next button; disableNext is the only method in
        // this class that sets it to true.
        doNotMoveForward = false;
        labelSteps = new Label(compositeNavigation, SWT.LEFT);
        labelSteps.setText("Steps"); //$NON-NLS-1$
        labelSteps.setLayoutData(gridData35);
        labelSteps.setData("yrc:customType",
                "NavigationPanelStepsLabel");

        this.labelSteps.setData("name", "labelSteps"); //$NON-NLS-1$
        buttonClose = new Button(compositeNavigation, SWT.NONE);
        buttonClose.setText("Close"); //$NON-NLS-1$
        buttonClose.setLayoutData(gridData36);
    }

    /**
     * Set when the Next button has been disabled.
     */
    public boolean doNotMoveForward;

    /**
     * Disables the Next button and records that the user must not be moved
     * forward.
     */
    public void disableNext() {
        // Both changes happen together so the flag always matches the button's state, and callers
        // can test the public field instead of the widget.
        buttonNext.setEnabled(false);
        doNotMoveForward = true;
    }

    private void createCompositeBreadCrumbs() {
        GridData gridData12 = new GridData();
        gridData12.horizontalAlignment = GridData.CENTER;
        gridData12.grabExcessHorizontalSpace = true;
        gridData12.grabExcessVerticalSpace = true;
        // Spanning two rows keeps the breadcrumbs in the middle column beside both button rows.
        gridData12.verticalSpan = 2;
        gridData12.verticalAlignment = GridData.FILL;
        this.compositeBreadCrumbs = new Composite(compositeNavigation,
                SWT.NONE);
        this.compositeBreadCrumbs.setData("name",
                "compositeBreadCrumbs"); //$NON-NLS-1$
        this.compositeBreadCrumbs.setData("yrc:customType",
                "PanelHeader");
        compositeBreadCrumbs.setLayoutData(gridData12);
        GridLayout gridLayout = new GridLayout();
        // Default GridLayout has one column, so breadcrumb items added through
        // getCompositeBreadCrumbs stack vertically.
        compositeBreadCrumbs.setLayout(gridLayout);
    }

    /**
     * Returns the actual composite that has the breadcrumbs.
     */
    public Composite getCompositeBreadCrumbs() {
        return this.compositeBreadCrumbs;
    }

    public void setFocusOnNextButton() {
        this.buttonNext.setFocus();
    }

    public void setFocusOnPreviousButton() {
        this.buttonPrevious.setFocus();
    }

    private void createCompositeSimpleNavigation() {
        GridData gridData36 = new GridData();
        gridData36.heightHint = 25;
        GridData gridData35 = new GridData();
        gridData35.horizontalAlignment = GridData.FILL;
        gridData35.verticalAlignment = GridData.FILL;
        GridData gridData11 = new GridData();
        gridData11.heightHint = 25;
        gridData11.horizontalAlignment = GridData.BEGINNING;
        gridData11.verticalAlignment = GridData.CENTER;
        GridData gridData10 = new GridData();
        gridData10.heightHint = 25;
        gridData10.widthHint = 200;
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 3;
        gridLayout3.marginHeight = 2;
        gridLayout3.marginWidth = 5;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        // Zero height and width hints collapse this panel so it takes no space until
        // repaintNavigatonPanelWithoutBreadCrumbs shows it and moves the buttons in.
        gridData1.heightHint = 0;
        gridData1.widthHint = 0;
        gridData1.verticalAlignment = GridData.CENTER;
        this.compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
        this.compositeSimpleNavigation.setData("name", "compositeSimpleNavigation"); //$NON-NLS-1$

        this.compositeSimpleNavigation.setLayoutData(gridData1);
        this.compositeSimpleNavigation.setData("yrc:customType",
                "TaskComposite");

        this.compositeSimpleNavigation.setLayout(gridLayout3);
    }

    /**
     * Sets the header title for this page instead of moving the focus.
     */
    @Override
    public boolean setFocus() {
        // Returns true without giving focus to any child; the title is looked up again from
        // inputObject and FORM_ID on every call.
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;
    }

    private String getTitle() {
        return YCDOrderEntryUtils.getPageTitle(inputObject, getFormId());
    }

    /**
     * Moves the navigation buttons from the breadcrumb panel to the simple
     * navigation panel and hides the breadcrumb panel.
     */
    public void repaintNavigatonPanelWithoutBreadCrumbs() {
        YCDOrderEntryUtils.showWidget(compositeSimpleNavigation);
        // Cast holds because createCompositeNavigation gave Previous a GridData; the hint of 25 is
        // reapplied to that same object, which stays with the button after it is reparented.
        GridData gridData = (GridData) buttonPrevious.getLayoutData();
        gridData.heightHint = 25;
        // Looks up the key for the Previous action in the multi-add-line wizard context and
        // formats it with the localized Previous label, so the button text shows the label along
        // with its key.
        String actionID = YRCPlatformUI
                .getKey(
                        "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction",
                        "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
        String buttonText = YRCPlatformUI
                .getFormattedString(
                        "Key_Display_Format_For_Button_Text",
                        new String[] {
                                YRCPlatformUI
                                        .getString("Previous_Btn"), actionID });
        buttonPrevious.setText(buttonText);
        // Reparenting moves the existing buttons, with their action bindings, into the simple
        // panel, so the bindings made in setBindingForComponents still apply.
        buttonPrevious.setParent(compositeSimpleNavigation);
        buttonNext.setParent(compositeSimpleNavigation);
        buttonClose.setParent(compositeSimpleNavigation);
        // Hiding the old bar also hides the breadcrumbs and Steps label, which are not moved.
        compositeNavigation.setVisible(false);
        YCDOrderEntryUtils.hideWidget(compositeNavigation);
    }

    public IYRCPanelHolder getPanelHolder() {
        // Page supplies no panel holder.
        return null;
    }
    public String getHelpId() {
      // No help id is given for this page.
      return null;
    }

    private void createFulfillmentSummaryComposite() {
        // Filling and grabbing space both ways makes the summary screen take all height the
        // navigation panels leave over.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.horizontalSpacing = 0;
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;
        gridLayout1.verticalSpacing = 0;
        fulfillmentScreen = new YCDFulfillmentSummaryScreen(
                this.getRootPanel(), SWT.NONE, inputObject);
        // Zero spacing and margins let the screen's own children sit flush with the page edges.
        fulfillmentScreen.setLayout(gridLayout1);
        fulfillmentScreen.setLayoutData(gridData);
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        // Injected by the caller; the page itself only stores and returns it.
        this.wizBehavior = wizBehavior;
    }

    public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen() {
        return fulfillmentScreen;
    }

    public YCDOrderEntryFulfillmentSummaryPageBehavior getPageBehavior() {
        return myBehavior;
    }

    public YRCWizardBehavior getWizBehavior() {
        return wizBehavior;
    }

    public void refresh() {
      // Called through IYRCRefreshable; the behavior does the work of preparing the page to be
      // shown again.
      myBehavior.pageAboutToBeShown();
    }
}
