/*
 * Backs the assign-alert-to-queue wizard. It keeps the alert element passed in as wizard input,
 * builds the one page it knows from that element, and supplies the header title, instruction key
 * and CSR message through the message interface. The constructor stores the input and sets the
 * customer and CSR messages, and each setter calls pageChanged so the shown text refreshes. As a
 * task contributor it reports the GLOBAL_RELATED category, supplies no task input, and returns
 * true for moving to the next editor or task.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPCustomerUtils;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPShowCustomerMessage;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Encapsulates the behavior of the "Assign Alert To Queue" Wizard
 */
public class SOPAssignAlertToQueueWizardBehavior extends YRCWizardBehavior
		implements ISOPTaskContributor, ISOPMessage {

	/**
	 * Alert element from the wizard input; it is handed to page 1 and read for the customer name
	 * in the title.
	 */
	Element inputElem = null;
	
	
	private String customerMessage;

	private String csrMessage;

	private String statusMessage;
	
	/**
	 * @constructor
	 * @param ownerComposite
	 *            Composite on which the UI will be rendered
	 * @param formId
	 * @param wizardInput
	 */
	public SOPAssignAlertToQueueWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId);
		// A wizardInput that is not a DOM Element throws ClassCastException here, while null is
		// stored as null.
		inputElem = (Element) wizardInput;
		//To set the instruction text
		setCurrentCustomerMessage(SOPShowCustomerMessage
				.showCustomerMessage("SOP_CM_ALERT_ASSIGN_TO_QUEUE"));
		setCurrentCsrMessage(SOPShowCustomerMessage
				.showCustomerMessage("SOP_CSRM_BLANK"));
		
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		// Pages are matched by their full class-name id, and any other id yields null.
		if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1")) {
			return new SOPAssignAlertToQueuePage1(pnlRoot, SWT.NONE, inputElem);
		}
		return null;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		// Only one category is reported, so the related-task view offers only global tasks for
		// this wizard.
		return new String[] {"GLOBAL_RELATED"};
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	// To get the customer name for setting the title
			public String getCustomerName() {
				return SOPCustomerUtils.getCustomerName(inputElem);
			}

			public String getCSRMessage() {
				return csrMessage;
			}

			/**
			 * Both message setters store the value first and then call pageChanged, so the
			 * framework re-reads the messages after the new value is in place.
			 */
			public void setCurrentCustomerMessage(String customerMessage) {
				this.customerMessage = customerMessage;
				pageChanged();
			}

			public void setCurrentCsrMessage(String csrMessage) {
				this.csrMessage = csrMessage;
				pageChanged();
			}

			// Pages get the page message from ISOPMessage in their respective pages.
			public String getCustomerMessage() {
				// To set the title
				SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Assign_Alert_ToQueue");
				// Sets the header title on every call, then returns the instruction key only while
				// page 1 is the current page and null on any other page.
				if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1"))
					return "Instruction_Assign_Alert_ToQueue";
				return null;
				
			}

			public String getStatusMessage() {
				return statusMessage;
			}

			/**
			 * Like the other setters, pageChanged follows the assignment so the new status text is
			 * picked up.
			 */
			public void setStatusMessage(String statusMessage) {
				this.statusMessage = statusMessage;
				pageChanged();
			}

			public void setStatusMessageKey(String statusMessageKey) {
				
			}
		}
