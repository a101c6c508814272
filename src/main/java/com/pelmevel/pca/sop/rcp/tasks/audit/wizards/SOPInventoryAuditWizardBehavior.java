package com.pelmevel.pca.sop.rcp.tasks.audit.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.audit.actions.SOPInventoryAuditSearch;
import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior class for the wizard. All wizard pages' events go through an
 * implementor of this class.
 * 
 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior
 * 
 */
public class SOPInventoryAuditWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "DUMMY";

	public Element elemPassedFromParentPage = null;

	/**
	 * Constructor. Hooks up the behavior owner and form id.
	 * 
	 * @param pnlRoot
	 * @param formId
	 */
	public SOPInventoryAuditWizardBehavior(Composite pnlRoot, String formId) {
		super(pnlRoot, formId);

	}

	public SOPInventoryAuditWizardBehavior(Composite pnlRoot, String formId, Object inputObject) {
		super(pnlRoot, formId, inputObject);

		// Only Element inputs are kept; any other input object leaves elemPassedFromParentPage
		// null.
		if (inputObject instanceof Element) {
			setInputElemDynamically(inputObject);
		}

	}

	private void setInputElemDynamically(Object inputObject) {
		Element tempElem = (Element) inputObject;

		if (YRCPlatformUI.isVoid(tempElem))
			return;

		String dashboardIdentifier = tempElem.getNodeName();
		// An element named "Dashboard" is ignored, so the field stays null and the page gets no
		// parent input from it.
		if ("Dashboard".equals(dashboardIdentifier)) {
			return;
		} else {
			elemPassedFromParentPage = tempElem;
		}
	}

	/**
	 * Begin custom implementation.
	 * 
	 * This method will be called when a page needs to be created. This method
	 * should instantiate a YRCContainer and return it . The behaviorOwner of
	 * this page must be hooked up to this behavior (this). Return pageContainer
	 * 
	 * <code>
	 * pageContainer.setBehaviorOwner(this);
	 * </code>
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		IYRCComposite pageContainer = null;

		// The match ignores case; any other page id yields a null container.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit")) {
			SOPInventoryAudit INVENTORY_AUDIT = new SOPInventoryAudit(pnlRoot, SWT.NONE);
			// The page holds this behavior so its events route back through the wizard.
			INVENTORY_AUDIT.setWizBehavior(this);
			pageContainer = INVENTORY_AUDIT;
		}


		return pageContainer;
	}

	public void pageBeingDisposed(String pageIdBeingDisposed) {
		// Add any wizard specific logic that needs to execute before
		// disposing a wizard page, for example, UI field validations etc.

	}

	public String getCustomerMessage() {
		
		// Every status refresh also resets the header title, whichever page is current.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Inventory_Audit");
		
		String sopProp = "";
		String formID = null;
		
		// On any other page the method returns null, since formID is only assigned here.
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit")){
			sopProp = "View_Inventory_Audit";
			String taskId =  SOPInventoryAuditSearch.ACTION_ID;
			// The action key is looked up for this wizard's form and substituted into the
			// View_Inventory_Audit pattern.
			String strActionId = YRCPlatformUI.getKey(taskId,SOPInventoryAuditWizard.FORM_ID);
			
			formID = YRCPlatformUI.getFormattedString(sopProp,
					new String[] { strActionId });
			
		}
		return formID;	
	}

	/**
	 * Wizard implementation of ISOPMessage.
	 */
	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	/**
	 * Returns the status message key, which may be set after the wizard has
	 * opened.
	 * 
	 * @return the current status message key
	 */
	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * Sets the status message key and refreshes the page.
	 * 
	 * @param statusMessageKey
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// pageChanged runs after the key is stored so the refreshed page reads the new value.
		pageChanged();
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element completedTaskIO) {
		return false;
	}

	public String[] getAssociatedTaskCategories() {
		// A single empty category, not an empty array.
		return new String[] { "" };
	}

	public Element getInputForTask(String taskCategoryId, String newTaskId) {
		return null;
	}

	

}
