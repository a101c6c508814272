/*
 * Chooses the wizard page that follows the delivery fulfillment summary by reading XML models from
 * the rule context's namespace map. The checks run in a fixed order: the service-grouping flag,
 * then a change-appointment model with a work order key, then errors gathered from each work order
 * and its Errors children, then a changeOrder call that saves notes. Only when all of these pass
 * does it mark NextPageFinder and return "PaymentScreen". A blocking error, a declined prompt or a
 * failed save returns "DFS". handleCompletion then publishes the nextPageFinderElement that
 * execute prepared.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDValidateWorkOrdersRule extends YRCWizardRule2 {
    
    /**
     * This is a field rather than a local so that the anonymous Runnable passed to syncExec can
     * write the dialog result. The value -1 means no choice has been recorded, and it is reset to
     * -1 after every read.
     */
    private int selectedOption = -1;
    /**
     * Set in execute and read in handleCompletion, so execute must run first.
     */
    private Element nextPageFinderElement;

    public String execute()
    {
	HashMap namespaceModelMap = getRuleContext().getNamespaceModelMap();
	Element elemGroup = (Element)namespaceModelMap.get("ChangeApptServiceGrouping");
	// The service-grouping flag wins over everything else, including any pending work order
	// errors.
	if(!YRCPlatformUI.isVoid(elemGroup) && elemGroup.hasAttribute("GoToServiceGrouping") && YRCPlatformUI.equals("Y",elemGroup.getAttribute("GoToServiceGrouping")))
	{
	   	return "GoToServiceGrouping";
	}	
	Element element = (Element)namespaceModelMap.get("ChangeAppointmentModel");
	// A change-appointment model that carries a WorkOrderKey sends the user to the appointment
	// screen before any error is examined.
	if(!YRCPlatformUI.isVoid(element))
	  {
	    String workOrderKey=element.getAttribute("WorkOrderKey");
	    if(!YRCPlatformUI.isVoid(workOrderKey))
	      {
		return "AppointmentScreen";
	      }
	  }
        Element orderElement = (Element) namespaceModelMap.get("DeliveryFulfillmentSummaryModel");
        // When the summary order has no WorkOrders child, the whole error check is skipped and
        // processing goes straight to the notes save.
        Element workOrdersElement = (Element) YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
        if (!YRCPlatformUI.isVoid(workOrdersElement)) {
            /* Checking the error message attribute at worker orders level */
            Iterator itr = YRCXmlUtils.getChildren(workOrdersElement);
            String errorMessage = null;
            List errorMsgList = new ArrayList();
            while (itr.hasNext()) {
                Element workOrderElement = (Element) itr.next();
                errorMessage = workOrderElement.getAttribute("ErrorMessage");
                // With the skip-appointment permission, a work order whose DelayAppointmentTaking
                // is "Y" has its own ErrorMessage ignored. Without that permission, every
                // non-empty work order message is collected. Messages under the Errors child are
                // collected in both cases.
                if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
                    /*Condition to check the for checkbox,if checkbox is checked and if error message is void that means...no error*/
                    if (!YRCPlatformUI.equals("Y", workOrderElement.getAttribute("DelayAppointmentTaking")) && !YRCPlatformUI.isVoid(errorMessage))
                        errorMsgList.add(errorMessage);
                } else {
                    if (!YRCPlatformUI.isVoid(errorMessage))
                        errorMsgList.add(errorMessage);
                }
                /*Checking the error message attribute of each error under the work order*/
                Element errorsElement = YRCXmlUtils.getChildElement(workOrderElement, "Errors");
                if (!YRCPlatformUI.isVoid(errorsElement)) {
                    Iterator errorIterator = YRCXmlUtils.getChildren(errorsElement);
                    while (errorIterator.hasNext()) {
                        Element errorElement = (Element) errorIterator.next();
                        errorMessage = errorElement.getAttribute("ErrorMessage");
                        if (!YRCPlatformUI.isVoid(errorMessage))
                            errorMsgList.add(errorMessage);
                    }
                }
            }

            // The first message that is not APPOINTMENT_OPEN_PAST_DUE shows the generic error and
            // returns "DFS". For example, the list [APPOINTMENT_OPEN_PAST_DUE, X] stops at X. Only
            // a list made up entirely of past-due messages reaches the permission check below.
            if (errorMsgList.size() > 0) {
                boolean isAppointmentPastDue = false;
                String errorMsg = null;
                Iterator errorMsgItr = errorMsgList.iterator();
                while (errorMsgItr.hasNext()) {
                    errorMsg = (String) errorMsgItr.next();
                    if ("APPOINTMENT_OPEN_PAST_DUE".equals(errorMsg)) {
                        isAppointmentPastDue = true;
                    } else {
                        YRCPlatformUI.showError("Error", "Delivery_Fulfillment_Summary_Appointment_Error");
                        return "DFS";
                    }
                }
                String strPermissionCode = null;
                // The store application and the other application use different permission codes
                // to decide who may ignore past-due appointment errors.
                if (YCDApplicationContext.getInstance().isStoreApplication())
                    strPermissionCode = "SOPSOM1002";
                else
                    strPermissionCode = "ycdRCP0191";

                // Users holding the permission are asked whether to ignore the error. Only index
                // 0, the first button labelled DFS_Yes, lets execution continue. Any other result,
                // including closing the dialog, returns "DFS".
                if (isAppointmentPastDue && YRCPlatformUI.hasPermission(strPermissionCode)) {
                    if (isWorkbenchCreated()) { 
                        // syncExec blocks until run finishes, so selectedOption is already set
                        // when it is read after the if/else.
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                MessageDialog dialog = new MessageDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Ignore_Error"),
                                        null, YRCPlatformUI.getString("Ignore_Error_Msg"), MessageDialog.WARNING, new String[] {
                                                YRCPlatformUI.getString("DFS_Yes"), YRCPlatformUI.getString("DFS_No") }, 0);
                                selectedOption = dialog.open();
                                
                            }
                        });
                    } else {
                        MessageDialog dialog = new MessageDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Ignore_Error"), null,
                                YRCPlatformUI.getString("Ignore_Error_Msg"), MessageDialog.WARNING, new String[] {
                                        YRCPlatformUI.getString("DFS_Yes"), YRCPlatformUI.getString("DFS_No") }, 0);
                        selectedOption = dialog.open();
                    }
                    if (selectedOption != 0) {
                        selectedOption = -1;
                        return "DFS";
                    }
                    // Cleared so that the next execution starts again from -1.
                    selectedOption = -1;
                } else if (!YRCPlatformUI.hasPermission(strPermissionCode)) {
                    YRCPlatformUI.showError("Error", "Delivery_Fulfillment_Summary_Appointment_Error");
                    return "DFS";
                }
            }
        }
        /* Saves the pending notes through changeOrder before moving on */
        Element orderElementForNotes = (Element) namespaceModelMap.get("NotesModel");
		// Notes are saved only after validation has passed, so a blocked navigation never writes
		// them. API errors are not shown (setShowError(false)), and an invoke status of zero or
		// less returns "DFS".
		if (!YRCPlatformUI.isVoid(orderElementForNotes)) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeOrder");
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen");
			context.setInputXml(orderElementForNotes.getOwnerDocument());
			context.setShowError(false);
			callApi(context);
			if (context.getInvokeAPIStatus() <= 0)
				return "DFS";
		}
        // Reuses the existing NextPageFinder model, or builds a standalone one when none is
        // present, then sets NextPage to GoToNextPage for handleCompletion to publish.
        nextPageFinderElement = (Element) namespaceModelMap.get("NextPageFinder");
        if (YRCPlatformUI.isVoid(nextPageFinderElement)) {
            nextPageFinderElement = YRCXmlUtils.createDocument("NextPageFinder").getDocumentElement();
        }
        nextPageFinderElement.setAttribute("NextPage", "GoToNextPage");
        return "PaymentScreen";
    }

    /**
     * An IllegalStateException from the workbench check is traced and treated as not running. The
     * dialog is then opened directly on the calling thread.
     */
    private static boolean isWorkbenchCreated() {
        try {
            if (!PlatformUI.isWorkbenchRunning())
                return false;
            return true;
        } catch (java.lang.IllegalStateException e) {
            YRCPlatformUI.trace(e);
            return false;
        }
    }
    
    public void handleCompletion()
    {
	// Publishes the element to this rule's model. When the current page is the appointment process
	// wizard, the element is also set on its parent wizard's model so that the outer wizard sees
	// the next-page decision.
	this.setModel("NextPageFinder", nextPageFinderElement);
	Composite comp = YRCDesktopUI.getCurrentPage();
	if(comp instanceof YCDAppointmentProcessWizard)
	{
	    YCDWizardBehavior wizardBehavior = ((YCDAppointmentProcessWizard)comp).getWizardBehavior();
	wizardBehavior.getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinderElement);
	}
    }
}
