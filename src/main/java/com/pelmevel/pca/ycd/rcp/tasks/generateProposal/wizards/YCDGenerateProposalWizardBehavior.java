/*
 * Runs the generate-proposal wizard: it reads the order XML from the editor input, publishes it as
 * the "WizardInput" model, and creates the one page it knows. It holds the customer and CSR
 * messages and signals "PROP_MESSAGES" whenever either changes. It also supplies related-task
 * input and the customer name. On close, a dirty wizard shows a yes/no/cancel dialog whose choice
 * decides whether the editor closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages.YCDGenerateProposal;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDGenerateProposalWizardBehavior extends YCDWizardBehavior 
implements IYCDTaskContributor, IYCDMessage
{

	private Object wizardInput = null;
	private String currentCustomerMessage;
	private String currentCsrMessage;
	private Element inElem;
	private Composite parent;
	private YRCWizardBehavior parentBehavior = null;
	
	public YCDGenerateProposalWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// The input must be a YRCEditorInput, or the constructor throws ClassCastException.
		inElem = ((YRCEditorInput)wizardInput).getXml();
		this.wizardInput = wizardInput;
		parent = ownerComposite;
		setModel("WizardInput",inElem);
	}

	public IYRCComposite getPage(String pageIdToBeShown, Composite pnlRoot) {

		return null;
	}	
	
	public YRCWizardPageBehavior getPageBehavior(String pageIdToBeShown) {

		return null;
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}
	
	@Override
	public String getCustomerMessage() {
		
		return getCurrentCustomerMessage();
	}	
	
	private String getCurrentCustomerMessage() {
        return currentCustomerMessage;
    }
	

	@Override
	public String getStatusMessage() {
		return currentCsrMessage;
	}
	
   public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
	   
	       IYRCComposite page = null;
	       YCDGenerateProposal temp = null;
	        // The page id is matched ignoring case, and any other id gives null.
	        if (pageIdToBeShown.equalsIgnoreCase(YCDGenerateProposal.FORM_ID)){
	        	temp = new YCDGenerateProposal(pnlRoot, SWT.NONE,wizardInput);
	        	temp.setWizBehavior(this);	        	
	        	 page = (IYRCComposite)temp;
	        }

	       return page;
	   }
   
   @Override
	public String[] getAssociatedTaskCategories() {
		// Related tasks are offered only from the quote entry category.
		return new String[] { "YCD_QUOTE_ENTRY_RELATED" };
	}
	
   @Override
	public Element getInputForTask(String categoryId, String taskId) {
	    // The order element of the editor input is handed to the related task
	    return ((YRCEditorInput)wizardInput).getXml();
	    
   }
    
   
   @Override
	public boolean canMoveToNextEditor() {
			return true;
   }
   
   
   @Override
	public boolean canPerformNextTask(Element elemTask) {
	   return true;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Listeners are told the messages changed, so they can read them again through the
		// getters.
		pageChanged("PROP_MESSAGES");
	}
	
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");

	}
	
	public void handleChildTaskCompletion() {
	}
	
	@Override
	public void handleTaskCompletion() {
	}

	@Override
	public String getCustomerName() {
		String custName = YCDCustomerUtils.getCustomerName(inElem);
		// A blank customer name falls back to the localized default name.
		if (YRCPlatformUI.isVoid(custName)) {
			custName = YRCPlatformUI.getString("Default_Customer_Name");
		}

		return custName;
	}	
	
	@Override
	public void setTaskComplete(boolean isTaskComplete) {

	}	
	
	public YRCWizardBehavior getParentBehavior() {
		return parentBehavior;
	}
    
    public void setParentBehavior(YRCWizardBehavior parBeh) {
			// Only a YCDWizardBehavior is also registered as the parent wizard behavior, while the
			// raw value is always kept for getParentBehavior.
			if (parBeh instanceof YCDWizardBehavior)
				setParentWizardBehavior((YCDWizardBehavior) parBeh);        	
		parentBehavior = parBeh;
    }
    
	public boolean checkDirtyBeforeClose() {
		// -1 means no prompt was shown. For example, a clean wizard keeps -1, so the order entry
		// editor is closed here and the method returns true.
		int handleClose = -1;
		if (isDirty()) {
			handleClose = handleClose();
		}

		// A code of 2, from Cancel or Save, makes the method return false and skip closeEditor.
		if (handleClose == 2)
			return false;

		if (handleClose == -1) {
			YRCPlatformUI.closeEditor((YRCEditorInput) wizardInput,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			return true;
		}
		return true;
	}
	
	/**
	 * Result codes: 2 for Cancel, for an empty selection, or after Save runs. 0 for Discard, and 1
	 * for anything else, including when the dialog is void and the selection stays "".
	 */
	public int handleClose() {
		String message = "Save_Proposal_Changes_Message";
	
		String selectedOption = "";
		YCDOptionDialog opt = new YCDOptionDialog(
				YRCPlatformUI.getString("Title_Confirm"),
				YRCPlatformUI.getString(message),
				YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL, 4,
				"Save_Changes");

		if (!YRCPlatformUI.isVoid(opt)) {
			selectedOption = opt.getActualSelectedOption();
			if (YRCPlatformUI.isVoid(selectedOption))
				selectedOption = "Cancel_Button";
		}

		if ("Cancel_Button".equals(selectedOption))
			return 2;
		if ("Save_Changes".equals(selectedOption)) {
			saveDataAndClose();
			return 2;
		}
		if ("Discard_Changes".equals(selectedOption))
			return 0;
		return 1;
	}	
	
	private void saveDataAndClose() 
	{
		IYRCComposite composite = getCurrentPage();
		// Saving happens only when the current page is the generate-proposal page, and it is
		// delegated to that page's behavior.
		if(composite instanceof YCDGenerateProposal)  (((YCDGenerateProposal)composite).getBehavior()).saveAndClosePage();
		
	}
}
