package com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Behavior of the quick access wizard: creates its single page, holds the customer and status
 * messages, and supplies task input for the GLOBAL_RELATED task category.
 */
public class YCDQuickAccessWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage{

	/** The QUICK_ACCESS. */
	private String QUICK_ACCESS;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	private String YCD_CM_QUICK_ACCESS = "YCD_CM_QUICK_ACCESS";
	
	/**
	 * Instantiates a new YCD quick access wizard behavior.
	 * 
	 * @param ownerComposite
	 *            The owner Composite
	 * @param formId
	 *            The form id
	 */
	public YCDQuickAccessWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		// The only page id createPage recognizes.
		QUICK_ACCESS = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess";
		// Both setters fire PROP_MESSAGES, so messages are published during construction, before
		// init runs.
		setCurrentCustomerMessage(YRCPlatformUI.getFormattedString(YCD_CM_QUICK_ACCESS , new String[0]));
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));

		init();
	}

	/**
	 * All initialization required during the initialization of this behavior class.
	 * 
	 */

	public void init() {
	}

	/**
	 * createPage(). <p> This is called to create a new page.
	 * <ul>
	 * <li> Based on the pageID, that Composite is initialized and its wizard behavior set to this behavior.
	 * <li> For an unknown pageID, null is returned.
	 * </ul>
	 */

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// pageIdToBeShown must not be null; any unrecognized id yields null.
		if (pageIdToBeShown.equals(QUICK_ACCESS)) {
			YCDQuickAccess page = new YCDQuickAccess(pnlRoot, SWT.NONE);
			page.setWizBehavior(this);
			return page;
		} else {
			return null;
		}
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
		// Nothing to be done in this case.
	}
	
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
	
	public String getStatusMessage() {
		return csrMessage;
	}

	public void setCurrentCustomerMessage(String customerMessage){
		currentCustomerMessage = customerMessage;
		// Fires on every call, even when the message is unchanged.
		pageChanged("PROP_MESSAGES");
	}
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	public String[] getAssociatedTaskCategories(){
		return new String[]{"GLOBAL_RELATED"};
	}
	public Element getInputForTask(String taskCategory,String taskId){

		// taskId must not be null. Advanced item search gets an Item with a single-space ItemID,
		// return search gets a ReturnOrder with the sales order document type, and every other
		// task gets an empty Order.
		if( taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH"))
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		else if(taskId.equals("YCD_TASK_RETURN_SEARCH"))
			return YRCXmlUtils.createFromString("<ReturnOrder DocumentType=\""+YCDApplicationContext.getInstance().getSalesOrderDocumentType()+"\"/>").getDocumentElement();
		else{
			return YRCXmlUtils.createFromString("<Order />").getDocumentElement();

		}
	}
	public boolean canMoveToNextEditor(){
		return true;
	}
	public boolean canPerformNextTask(Element inputElement){
		return true;
	}
	public String getCustomerName(){
		// inputElement stays null until setInputForTasks has been called.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	public void setTaskComplete(boolean paramBoolean){
	}
	public void setInputForTasks(Element inputElement){
		this.inputElement= inputElement;
	}
	
	/**
	 * Resets the announcement list on the quick access page of every open quick access editor.
	 *
	 */
	public void handleCloseSelected(){
		// Needs an active workbench window and page; this call sits outside the try block.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		for(int i=0; i<editorReferences.length;i++){
			// A failure on one editor is swallowed so the remaining editors are still processed.
			try{
				// Passing false does not restore editors that are not yet instantiated; they come
				// back null and fail the instanceof check.
				IEditorPart editorPart = editorReferences[i].getEditor(false);
				if(editorPart instanceof  YCDQuickAccessEditor){
					Object adapter = ((YCDQuickAccessEditor)editorPart).getAdapter(YCDQuickAccessWizardBehavior.class);
					// Editors that provide no behavior adapter are skipped.
					if (YRCPlatformUI.isVoid(adapter))
							continue;

					if(adapter instanceof YCDQuickAccessWizardBehavior){
						IYRCComposite currentPage = ((YCDQuickAccessWizardBehavior)adapter).getCurrentPage();
						if(currentPage instanceof YCDQuickAccess)
							((YCDQuickAccess)currentPage).getMyBehavior().setAnnouncementList();
					}
				}
			}catch(Exception e)
			{

			}
		}
	}
	
}
