/*
 * Controls the Add Coupon wizard: it builds the wizard's one entry page, holds the customer and
 * CSR messages it reports through the message interface, and decides what happens when the task
 * ends. The constructor reads the editor input XML once and keeps it, along with its
 * EnterpriseCode, for later calls. When change listeners are registered, completion sends them a
 * reload action unless the task was flagged complete, then closes the owning shell. Without
 * listeners it opens the order editor, either directly or with a confirmation note model. A
 * payment-method child wizard can be launched with the same order details.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Controller for the Add Coupon wizard.
 */
public class YCDAddCouponWizardBehavior 
extends YCDWizardBehavior
implements IYCDMessage, IYCDTaskContributor, IYCDUIChangeSource {
      /**
       * Kept here as well as in the base class because it is handed to the entry page when that
       * page is created.
       */
      private Object wizardInput = null;
	    private String currentCustomerMessage;
	    private String currentCsrMessage;
	    /**
	     * Set only through setTaskComplete and read only in handleTaskCompletion, where it picks
	     * the completion path.
	     */
	    private boolean isTaskComplete = false;
    	private Element inputElement;
    	/**
    	 * Read from the input XML in the constructor; it decides whether completion prints here or
    	 * passes the note model to the order editor.
    	 */
    	private String sEnterpriseCode = "";
        /**
         * Stays null until the first addChangeListener call, so each use first checks it with
         * isVoid.
         */
        private ArrayList listeners = null;
    	/**
    	 * Used only to reach the shell that is closed when listeners are present.
    	 */
    	private Composite ownerComposite = null;

	/**
	 * Returns the payment wizard as a child wizard when the payment
	 * wizard form is requested.
	 */
	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot, YRCWizardContext wizardContext) {

		// Only the payment wizard form id yields a child wizard; any other id falls through to
		// null.
		if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
        	Element orderDetailsElement =
        		getModel("InitialOrderDetails");
        	// Marks the shared InitialOrderDetails model for confirmation under the coupon task
        	// name, then makes it the input object, so the payment wizard built below receives
        	// these attributes.
        	orderDetailsElement.setAttribute("Action", "confirm");
        	orderDetailsElement.setAttribute("TaskName", "YCD_TASK_ADD_COUPON_PROMOTION_CODE");
        	((YRCEditorInput) getInputObject()).setInputObject(orderDetailsElement);
        	
			wizardContext
					.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
					pnlRoot, SWT.NONE, (YRCEditorInput) getInputObject());
        	// Links the child wizard to this behavior as its parent.
        	wizard.getWizardBehavior().setParentWizardBehavior(this);
			return wizard;
		}

		return null;

	}
        public YCDAddCouponWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
        	super(ownerComposite, formId, wizardInput);
        	// Get the input XML.
        	this.wizardInput = wizardInput;
        	this.ownerComposite = ownerComposite;
        	// Precondition: wizardInput must be a YRCEditorInput, or this cast throws
        	// ClassCastException.
        	inputElement = ((YRCEditorInput) wizardInput).getXml();
        	sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
        }
		public IYRCComposite createPage(String pageIdToBeShown,
				Composite pnlRoot) {
			IYRCComposite page = null;
			// The page id match ignores case; any other id returns a null page.
			if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage")) {
				page = new YCDAddCouponEntryPage(pnlRoot, SWT.NONE, wizardInput);
				((YCDAddCouponEntryPage) page).setWizBehavior(this);
			}
			return page;
		}
		public void setCurrentCustomerMessage(String customerMessage) {
			currentCustomerMessage =  customerMessage;
			// Each message setter signals PROP_MESSAGES so that views re-read getCustomerMessage
			// and getStatusMessage.
			pageChanged("PROP_MESSAGES");
		}
		public void setCurrentCsrMessage(String csrMessage) {
			currentCsrMessage  = csrMessage;
			pageChanged("PROP_MESSAGES");
		}
		
		private String getCurrentCSRMessage(){
        	return currentCsrMessage;
        }

    public void pageBeingDisposed(String pageToBeDisposed) {
    }

    private String getCurrentCustomerMessage(){
    	return currentCustomerMessage;
    }
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	/**
	 * The status message is the CSR message.
	 */
	public String getStatusMessage() {
		return getCurrentCSRMessage();
	}

        public String[] getAssociatedTaskCategories() {
            return new String[] {"ADDCOUPON_RELATED"};
        }
        public Element getInputForTask(
        		String categoryId,
        		String taskId) {
        	// Every category and task id gets the same input element.
        	return inputElement;
        }

		public boolean canMoveToNextEditor() {
			return true;
		}
		public boolean canPerformNextTask(Element elemTask) {
			return true;
		}
		public String getCustomerName() {
			return 	YCDCustomerUtils.getCustomerName(inputElement);
		}
        public boolean isPopupListenerDefined() {
        	return !(YRCPlatformUI.isVoid(listeners));
        }

		public void handleTaskCompletion() {
			if(!YRCPlatformUI.isVoid(listeners)){
				// Listeners are registered: notify them if needed and close the shell.
				if(!isTaskComplete) {
					// Only when the task is not complete, listeners get an "Action" element with
					// Action="reloadOrderFromCoupon", wrapped in an event by raiseEvent.
					Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
					eAction.setAttribute("Action", "reloadOrderFromCoupon");
					raiseEvent(eAction);
				}
				// The shell is closed whether or not the event was raised.
				ownerComposite.getParent().getShell().close();
			}
			else if(isTaskComplete) {
				// With no listeners and a complete task, the order summary opens keyed by OrderNo
				// and no note model is built.
				YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement, new String[] {"OrderNo"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	        	return;					
			}
			else {
	        	// Otherwise the InitialOrderDetails model is changed to ask for confirmation with
	        	// notes, and its note text is formatted with the customer name.
	        	Element adjustmentDetailsElement =
	        		getModel("InitialOrderDetails");
	        	adjustmentDetailsElement.setAttribute("Action", "confirm");
	        	adjustmentDetailsElement.setAttribute("ShowNotes", "Y");
	        	adjustmentDetailsElement.setAttribute("TaskName", "Add Coupon");
	        	
	        	adjustmentDetailsElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask("YCD_TASK_ADD_COUPON_PROMOTION_CODE"));
	        	
	        	adjustmentDetailsElement.setAttribute("NoteText", YRCPlatformUI.getFormattedString("AddCouponNoteText", getCustomerName()));
	        	
	        	// If this enterprise's payment is not handled in COM, the model is printed by rule
	        	// here and the editor opens without it; otherwise the model travels inside the
	        	// editor input.
	        	if(!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)) {
	        		YCDPrintUtils printUtils = new YCDPrintUtils();
	        		printUtils.checkRuleAndPrint(adjustmentDetailsElement);

	        		YCDEditorInputUtils.openEditor(
	    				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
	    				new YRCEditorInput(inputElement, new String[] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	        	}
	        	else {
	        		YCDEditorInputUtils.openEditor(
		    				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
		    				new YRCEditorInput(inputElement, adjustmentDetailsElement, new String[] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));		        		
	        	}
	        }
		}
		public void handleChildTaskCompletion() {
			// After the child wizard completes, the order summary always opens keyed by
			// OrderHeaderKey.
			YCDEditorInputUtils.openEditor(
    				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
    				new YRCEditorInput(inputElement, new String[] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		
		public void setTaskComplete(boolean isTaskComplete) {
			this.isTaskComplete = isTaskComplete;
		}
		public void addChangeListener(IYCDUIChangeListener listener) {
			if(YRCPlatformUI.isVoid(listeners))
				listeners = new ArrayList();
			
			// Duplicates are not checked, so a listener added twice is notified twice per event.
			listeners.add(listener);
		}
		public void raiseEvent(Object obj) {
		        if(! YRCPlatformUI.isVoid(listeners)){
		            Iterator it = listeners.iterator();
		            // A YCDUIChangeEvent argument is passed on as is; any other object is wrapped
		            // in a new event.
		            YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		            if(obj instanceof YCDUIChangeEvent)
		            	event = (YCDUIChangeEvent)obj;
		            // Listeners are notified in the order they were added.
		            while(it.hasNext()){
		            	((IYCDUIChangeListener)(it.next())).actionPerformed(event);
		            }
		            
		        }		
		}
		public void removeChangeListener(IYCDUIChangeListener listener) {
			if(YRCPlatformUI.isVoid(listeners))
				return;
			
			// ArrayList.remove drops only the first matching entry.
			listeners.remove(listener);
		}

}
