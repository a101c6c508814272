/*
 * Builds the SWT screen for the delivery service grouping step of a wizard and passes user actions
 * to a paired behavior object. Construction lays out a root panel holding, top to bottom, a
 * content area with the delivery lines panel, a three-column navigation bar with breadcrumbs, and
 * an empty two-column simple bar, then binds action ids to Next and Close. The behavior is created
 * last, once every widget exists. The page model is either an editor input's XML or a DOM Element
 * passed directly. The delivery lines panel reports back through actionPerformed, while focus and
 * refresh calls flow down to the behavior and the panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/**
 * Wizard page composite for the delivery service grouping step of the
 * change delivery appointment task.
 */
public class YCDDeliveryAppointmentServiceGroupingPage extends Composite implements
       IYRCComposite, IYCDUIChangeListener, IYRCRefreshable {
   /**
    * Single-column root grid returned by getRootPanel; both navigation builders parent their bars
    * onto it.
    */
   private Composite pnlRoot = null;
   public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage";
   /**
    * Injected through setWizBehavior rather than the constructor, so it stays null until that
    * call; handleNextButton and the message methods read it.
    */
   private YCDWizardBehavior wizBehavior;
   private Composite pnlDynamicComposite = null;
   private YCDDeliveryAppointmentServiceGroupingPageBehavior myBehavior;
   private Element pageModel;
   private Object inputObject;
   private Composite compositeNavigation;
   private Button buttonPrevious;
   private Button buttonNext;
   private Composite compositeBreadCrumbs;
   private Label labelSteps;
   private Button buttonClose;
   private Composite compositeSimpleNavigation;

   /**
    * The behavior is created after the widgets because its constructor calls
    * getWizardPageComposite() and registers itself on the delivery lines panel, which must already
    * exist.
    */
   public YCDDeliveryAppointmentServiceGroupingPage(Composite parent, int style, Object inputObject) {
      super(parent, style);
      doCommonTasks(inputObject);
      myBehavior = new YCDDeliveryAppointmentServiceGroupingPageBehavior(this, inputObject);
   }

   /**
    * Any input that is neither a YRCEditorInput nor an Element fails the cast with
    * ClassCastException. initialize must run before setBindingForComponents, because the Next and
    * Close buttons bound there are created only inside initialize.
    */
   private void doCommonTasks(Object inputObject) {
      this.inputObject = inputObject;
      if (inputObject instanceof YRCEditorInput) {
         YRCEditorInput e = (YRCEditorInput) inputObject;
         pageModel = e.getXml();
      }
      else {
         pageModel = (Element) inputObject;
      }
      initialize();
      setBindingForComponents();
   }

   /** {@inheritDoc} */
   public boolean setFocus() {
      myBehavior.pageChanged();
      YCDHeaderUtil.setHeaderTitle(getTitle());
      return super.setFocus();
   }

   public YCDDeliveryAppointmentServiceGroupingPageBehavior getPageBehavior() {
      return myBehavior;
   }

   /**
    * Next and Close get action ids under the key "YRCButtonBindingDefination" with action handling
    * enabled; Previous gets no binding here.
    */
   private void setBindingForComponents() {
      YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

      buttonBindingData = new YRCButtonBindingData();
      buttonBindingData.setName("buttonNext");
      buttonBindingData
             .setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentNextAction");
      buttonBindingData.setActionHandlerEnabled(true);
      this.buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

      buttonBindingData = new YRCButtonBindingData();
      buttonBindingData.setName("buttonClose");
      buttonBindingData
             .setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentCancelAction");
      buttonBindingData.setActionHandlerEnabled(true);
      this.buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);
   }

   /**
    * This method initializes this
    */
   private void initialize() {
      // FillLayout makes pnlRoot, the only direct child, cover the whole page; the 300 by 200 size
      // is only a starting size that the parent's layout can replace.
      FillLayout fillLayout = new FillLayout();
      this.setLayout(fillLayout);
      this.setSize(new Point(300, 200));
      createRootPanel();
   }

   /**
    * This method initializes pnlRoot
    */
   private void createRootPanel() {
      GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 1;
      gridLayout.verticalSpacing = 0;
      gridLayout.horizontalSpacing = 0;
      gridLayout.marginHeight = 0;
      gridLayout.marginWidth = 0;
      // With zero margins and spacing the three children sit edge to edge, and the order of the
      // create calls below fixes their vertical order.
      pnlRoot = new Composite(this, SWT.NONE);
      pnlRoot.setLayout(gridLayout);
      pnlRoot.setData("yrc:customType", "TaskComposite");
      pnlRoot.setData("name", "pnlRoot");
      createPnlBase();
      createCompositeNavigation();
      createCompositeSimpleNavigation();

   }

   /**
    * This method initializes pnlBase
    */
   private Composite pnlBase;

   /**
    * pnlBase grabs spare width and height, so the delivery lines take all the space above the two
    * navigation bars.
    */
   private void createPnlBase() {
      GridData gridData;
      GridLayout gridLayout = new GridLayout();
      gridLayout.verticalSpacing = 0;
      gridLayout.horizontalSpacing = 0;
      gridLayout.marginWidth = 0;
      gridLayout.marginHeight = 0;
      gridData = new org.eclipse.swt.layout.GridData();
      gridData.grabExcessHorizontalSpace = true;
      gridData.grabExcessVerticalSpace = true;
      gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      pnlBase = new Composite(pnlRoot, SWT.NONE);
      pnlBase.setLayout(gridLayout);
      pnlBase.setLayoutData(gridData);
      pnlBase.setData("name", "pnlBase");
      createPanelForDeliveryLines();

   }

   /**
    * This method disposes of the dynamic delivery lines composite
    */
   public void disposeDeliveryLines() {
      // The field keeps pointing at the disposed panel until createPanelForDeliveryLines assigns a
      // new one, so getPnlDeliveryOpts, refreshComposite and getWizardPageComposite return or use
      // the disposed widget in between.
      pnlDeliveryLines.dispose();
   }

   /**
    * This method initializes pnlDeliveryLines
    */
   private YCDDeliveryServiceGroupingPageComposite pnlDeliveryLines;

   /**
    * Registers this page as a change listener, so the panel's events reach actionPerformed. During
    * construction myBehavior is still null when it is handed to the panel here; the behavior's
    * constructor later calls setWizardPageBehavior with itself on this same panel.
    */
   void createPanelForDeliveryLines() {
      GridData gridData3 = new GridData();
      gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData3.grabExcessHorizontalSpace = true;
      gridData3.grabExcessVerticalSpace = true;
      gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      pnlDeliveryLines = new YCDDeliveryServiceGroupingPageComposite(pnlBase, SWT.NONE, inputObject);
      pnlDeliveryLines.setLayoutData(gridData3);
      pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
      pnlDeliveryLines.setData("name", "pnlDeliveryLines");
      pnlDeliveryLines.addChangeListener(this);
      ((IYCDWizardPageComposite) pnlDeliveryLines).setWizardPageBehavior(myBehavior);
   }

   /** {@inheritDoc} */
   public String getFormId() {
      return FORM_ID;
   }

   /** {@inheritDoc} */
   public Composite getRootPanel() {
      return pnlRoot;
   }

   public YCDWizardBehavior getWizardBehavior() {
      return wizBehavior;
   }

   public void setWizBehavior(YCDWizardBehavior wizBehavior) {
      this.wizBehavior = wizBehavior;
   }

   /**
    * Navigation to the next page through this method is not supported.
    */
   public boolean canFlipToNextPage() {
      // Always false; moving forward goes through showNextPage, which asks the page behavior, or
      // handleNextButton, which asks the wizard behavior directly.
      return false;
   }

   /** {@inheritDoc} */
   public IYRCPanelHolder getPanelHolder() {
      return null;
   }

   /** {@inheritDoc} */
   public String getHelpId() {
      return null;
   }

   /**
    * Method to show the next page
    */
   public void showNextPage() {
      myBehavior.showNextPage();
   }

   public ArrayList getInstructions() {
      return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
   }

   /**
    * Forwards the key only when the wizard behavior implements IYCDMessage; otherwise, including
    * when no wizard behavior has been set, the key is dropped without notice.
    */
   public void showCustomerMessage(String bundleKey) {
      if (getWizardBehavior() instanceof com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) {
         ((com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) getWizardBehavior())
                .setCurrentCustomerMessage(bundleKey);
      }

   }

   /**
    * Same rule as showCustomerMessage, applied to the CSR message slot.
    */
   public void showCsrMessage(String bundleKey) {
      if (getWizardBehavior() instanceof com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) {
         ((com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) getWizardBehavior())
                .setCurrentCsrMessage(bundleKey);
      }

   }

   /**
    * This method initializes compositeNavigation
    */
   private void createCompositeNavigation() {
      // In the three-column grid, row one holds Previous, the breadcrumbs and Next. Because the
      // breadcrumbs span two rows in the middle column, row two puts the Steps label in column one
      // and Close in column three. Buttons are held to a 25-pixel height hint.
      GridData gridData36 = new org.eclipse.swt.layout.GridData();
      gridData36.heightHint = 25;
      gridData36.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
      GridData gridData35 = new org.eclipse.swt.layout.GridData();
      gridData35.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
      gridData35.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      GridData gridData11 = new org.eclipse.swt.layout.GridData();
      gridData11.heightHint = 25;
      gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
      gridData11.grabExcessHorizontalSpace = false;
      gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
      GridData gridData10 = new org.eclipse.swt.layout.GridData();
      gridData10.heightHint = 25;

      GridLayout gridLayout3 = new GridLayout();
      gridLayout3.numColumns = 3;
      gridLayout3.marginHeight = 2;
      gridLayout3.marginWidth = 5;

      GridData gridData1 = new org.eclipse.swt.layout.GridData();
      gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData1.grabExcessHorizontalSpace = true;
      gridData1.grabExcessVerticalSpace = false;
      gridData1.heightHint = SWT.DEFAULT;
      gridData1.verticalIndent = 2;
      gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

      // The bar stretches across the full width; Next is aligned to the start of its cell, while
      // the Steps label and Close are aligned to the end.
      compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
      compositeNavigation.setData("name", "compositeNavigation");
      compositeNavigation.setLayoutData(gridData1);
      compositeNavigation.setData("yrc:customType", "PanelHeader");
      compositeNavigation.setLayout(gridLayout3);
      buttonPrevious = new Button(compositeNavigation, SWT.NONE);
      buttonPrevious.setText("Previous_Btn");
      buttonPrevious.setLayoutData(gridData10);
      buttonPrevious.setData("name", "buttonPrevious");
      // Called between creating Previous and Next so the breadcrumbs take the middle column;
      // moving this call shifts every later widget to a different cell.
      createCompositeBreadCrumbs();
      buttonNext = new Button(compositeNavigation, SWT.NONE);
      buttonNext.setText("Next");
      buttonNext.setLayoutData(gridData11);
      buttonNext.setData("name", "buttonNext");
      labelSteps = new Label(compositeNavigation, SWT.LEFT);
      labelSteps.setText("Steps");
      labelSteps.setLayoutData(gridData35);
      labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
      labelSteps.setData("name", "labelSteps");
      buttonClose = new Button(compositeNavigation, SWT.NONE);
      buttonClose.setText("Close");
      buttonClose.setLayoutData(gridData36);
      buttonClose.setData("name", "buttonClose");
   }

   /**
    * This method initializes compositeBreadCrumbs
    */
   private void createCompositeBreadCrumbs() {
      GridData gridData12 = new org.eclipse.swt.layout.GridData();
      gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData12.grabExcessHorizontalSpace = true;
      gridData12.grabExcessVerticalSpace = false;
      gridData12.heightHint = SWT.DEFAULT;
      // Spanning two rows is what pushes the Steps label and Close into the outer columns of row
      // two.
      gridData12.verticalSpan = 2;
      gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
      compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
      compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
      compositeBreadCrumbs.setLayoutData(gridData12);
      GridLayout gridLayout = new GridLayout();
      compositeBreadCrumbs.setLayout(gridLayout);
   }

   public void setFocusOnNextButton() {
      buttonNext.setFocus();
   }

   public void setFocusOnPreviousButton() {
      buttonPrevious.setFocus();
   }

   /**
    * @return Returns the compositeBreadCrumbs.
    */
   public Composite getCompositeBreadCrumbs() {
      return compositeBreadCrumbs;
   }

   private String getTitle() {
      // The header title is looked up by resource key on each focus, not stored.
      return YRCPlatformUI.getString("YCD_Delivery_Service_Grouping");
   }

   /**
    * This method initializes compositeSimpleNavigation
    */
   private void createCompositeSimpleNavigation() {
      GridData gridData36 = new org.eclipse.swt.layout.GridData();
      gridData36.heightHint = 25;
      GridData gridData35 = new org.eclipse.swt.layout.GridData();
      gridData35.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData35.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      GridData gridData11 = new org.eclipse.swt.layout.GridData();
      gridData11.heightHint = 25;
      gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
      gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
      GridData gridData10 = new org.eclipse.swt.layout.GridData();
      gridData10.heightHint = 25;

      // Two columns let Next and Close sit side by side once they are moved here. The bar is
      // end-aligned and stays empty until repaintNavigatonPanelWithoutBreadCrumbs moves the
      // buttons in.
      GridLayout gridLayout3 = new GridLayout();
      gridLayout3.numColumns = 2;
      gridLayout3.marginHeight = 2;
      gridLayout3.marginWidth = 5;

      GridData gridData1 = new org.eclipse.swt.layout.GridData();
      gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
      gridData1.grabExcessHorizontalSpace = true;
      gridData1.grabExcessVerticalSpace = false;
      gridData1.heightHint = SWT.DEFAULT;
      gridData1.widthHint = SWT.DEFAULT;
      gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

      compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
      compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
      compositeSimpleNavigation.setLayoutData(gridData1);
      compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
      compositeSimpleNavigation.setLayout(gridLayout3);
   }

   public void repaintNavigatonPanelWithoutBreadCrumbs() {
      //To move the buttons to simple panel

      this.buttonNext.setParent(compositeSimpleNavigation);
      // Only Next and Close are moved; Previous stays in the navigation bar that is hidden next,
      // so it does not appear in this mode.
      this.buttonClose.setParent(compositeSimpleNavigation);
      compositeNavigation.setVisible(false);
      YCDOrderEntryUtils.hideWidget(compositeNavigation);
   }

   /**
    * Also reached through refresh() from IYRCRefreshable; the work is done by the delivery lines
    * panel.
    */
   public void refreshComposite() {
      ((IYCDWizardPageComposite) pnlDeliveryLines).refreshComposite();
   }

   public IYCDWizardPageComposite getWizardPageComposite() {
      return pnlDeliveryLines;
   }

   /**
    * Acts only on a non-void Element that has a non-void PreviousPage attribute. For example, an
    * element with PreviousPage="Y" makes the behavior show the previous page. An element without
    * that attribute, or any object that is not an Element, is ignored.
    */
   public void actionPerformed(YCDUIChangeEvent evt) {
      Object obj = evt.getObject();

      if (obj instanceof org.w3c.dom.Element) {
         Element elem = (Element) obj;
         if (!YRCPlatformUI.isVoid(elem)) {
            if (!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage"))) {
               myBehavior.showPreviousPage();
            }
         }
      }

   }

   /** {@inheritDoc} */
   public void refresh() {
      refreshComposite();
   }

   public void handleNextButton() {
      // Goes straight to the wizard behavior and skips the page behavior that showNextPage uses;
      // it throws NullPointerException if setWizBehavior was never called.
      wizBehavior.showNextPage();
   }

   /**
    * Returns the same panel as getWizardPageComposite, but typed concretely, so the behavior can
    * call callApi and handlePrevious on it.
    */
   public YCDDeliveryServiceGroupingPageComposite getPnlDeliveryOpts() {
      return pnlDeliveryLines;
   }

}
