/*
 * Drives the service grouping page. It reads the order header key from the page's input model,
 * decides how the navigation bar is painted, submits the grouping through the delivery lines panel
 * and reports the outcome. On construction it registers itself with the page's delivery lines
 * panel. pageAboutToBeShown re-reads the model and reloads the panel for the current order.
 * updateCompleted posts a CSR message and moves to the next page only on success.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDeliveryAppointmentServiceGroupingPageBehavior extends YCDWizardPageBehavior
       implements YCDAddLineConstants, IYCDWizardPageBehavior {
   private String orderHeaderKey;
   private YCDDeliveryAppointmentServiceGroupingPage ownerComposite;
   private Object inputObject;
   private YRCEditorInput editorInputObject = null;
   private Element pageModel;
   private int lastAction = -1;

   private String previousPageToGoTo = "";
   private boolean openOrderSummary;

   /**
    * @param ownerComposite
    * @param inputObject
    */
   public YCDDeliveryAppointmentServiceGroupingPageBehavior(Composite ownerComposite,
          Object inputObject) {
      // The fields are assigned only after doCommonTasks, so doCommonTasks must work from its
      // parameters; the page's own myBehavior field is also still unset at this point.
      super(ownerComposite);
      doCommonTasks(ownerComposite, inputObject);
      this.inputObject = inputObject;
      this.ownerComposite = (YCDDeliveryAppointmentServiceGroupingPage) ownerComposite;
   }

   private void doCommonTasks(Composite ownerComposite, Object inputObject) {
      ownerComposite = (YCDDeliveryAppointmentServiceGroupingPage) ownerComposite;
      ((YCDDeliveryAppointmentServiceGroupingPage) ownerComposite)
             .getWizardPageComposite().setWizardPageBehavior(this);
      if (inputObject instanceof YRCEditorInput) {
         editorInputObject = (YRCEditorInput) inputObject;
         YRCEditorInput e = (YRCEditorInput) inputObject;
         pageModel = e.getXml();
      }
      else {
         pageModel = (Element) inputObject;
      }
      // Passing a null Element as input makes this line throw NullPointerException; a missing
      // attribute yields an empty key, following DOM getAttribute.
      orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
   }

   /**
    * Method to initialize pages
    */
   public void initPage() {
      // Order entry and breadcrumb wizards paint their steps into the breadcrumbs area, and
      // layout(true, true) then re-lays out every descendant so the new widgets get sizes. Any
      // other wizard gets the simple bar with only Next and Close. The dirty flag is cleared in
      // every case.
      if ((Object) ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
         ((YCDOrderEntryWizardBehavior) (Object) ownerComposite.getWizardBehavior())
                .getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
         ownerComposite.layout(true, true);
      }
      else if (ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
         ((YCDBreadCrumbWizardBehavior) ownerComposite.getWizardBehavior())
                .getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
         ownerComposite.layout(true, true);
      }
      else {
         ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
      }
      setDirty(false);
   }

   public void handleNextButtonSelected() {

      // The GoToServiceGrouping attribute is set to an empty string only when the shared model
      // exists; callApi runs either way.
      Element elem = getModel("ChangeApptServiceGrouping");
      if (!YRCPlatformUI.isVoid(elem))
         elem.setAttribute("GoToServiceGrouping", "");
      ownerComposite.getPnlDeliveryOpts().callApi();

   }

   /**
    * Method to check for any modifications in the page
    */
   public boolean checkForModifications() {
      return false;
   }

   /**
    * Method to check for any errors in the page
    */
   public boolean checkForErrors() {
      return false;
   }

   public Element getModel(String key) {
      return super.getModel(key);
   }

   public void setCustomerMessage(String message, String arg) {
      // The arg parameter is unused. This overload gets the wizard behavior from the base class,
      // while the one-argument overload gets it from the page.
      if (getWizBehavior() instanceof com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) {
         ((com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) getWizBehavior())
                .setCurrentCustomerMessage(message);
      }

   }

   /** {@inheritDoc} */
   public void pageAboutToBeShown() {
      // The model is re-read on every showing, so a changed order header key in the input reaches
      // handlePrevious before the panel is refreshed.
      if (inputObject instanceof YRCEditorInput) {
         YRCEditorInput e = (YRCEditorInput) inputObject;
         pageModel = e.getXml();
      }
      else {
         pageModel = (Element) inputObject;
      }
      orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
      ownerComposite.getPnlDeliveryOpts().handlePrevious(orderHeaderKey);
      ownerComposite.refreshComposite();
   }

   public boolean checkForModificationsBeforeClosing() {
      return false;
   }

   public void setCSRMessage(String text) {
      if (ownerComposite.getWizardBehavior() instanceof com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) {
         ((com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) ownerComposite
                .getWizardBehavior()).setCurrentCsrMessage(text);
      }

   }

   public void setCustomerMessage(String text) {
      if (ownerComposite.getWizardBehavior() instanceof com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) {

         ((com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage) ownerComposite
                .getWizardBehavior()).setCurrentCustomerMessage(text);

      }

   }

   public void handleCancelButton() {
      // Completes the task through the base wizard behavior type, with no type check, unlike
      // handleClose.
      getWizBehavior().handleTaskCompletion();
   }

   public void setModelForPage(String key, Element value) {
      super.setModel(key, value);
   }

   public void setOrderDetails(Element elemOrder) {

   }

   public void updateCompleted(boolean success) {
      // On success the CSR message key is set and the wizard advances; on failure only the failure
      // key is set and the page stays. The keys are used as spelled.
      if (success) {
         setCSRMessage("YCD_CSRM_SERICE_GROUPING_SUCCESSFUL");
         showNextPage();

      }
      else {
         setCSRMessage("YCD_CSRM_SERICE_GROUPING_FAILED");
      }
   }

   /**
    * This method handles the Close button action in
    * DeliveryAppointmentServicePage
    * 
    */
   public void handleClose() {

      // A change delivery instructions wizard completes through its own type. Every other wizard
      // behavior is cast to the appointment wizard type, and any object not of that type throws
      // ClassCastException.
      if (getWizBehavior() instanceof YCDChangeDeliveryInstructionsWizardBehavior) {
         ((YCDChangeDeliveryInstructionsWizardBehavior) getWizBehavior()).handleTaskCompletion();
      }
      else {
         ((YCDChangeDeliveryAppointmentWizardBehavior) getWizBehavior()).handleTaskCompletion();
      }

   }
}
