package com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.screens.SOPRelatedKeyAssistDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.foundation.containers.store.screens.YRCStoreRelatedTaskViewDialogMediator;

import java.util.Iterator;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * This is a mediator class for:
 * 1. Accepting actions fired from the RelatedTaskViewDialog
 * 2. Directing the action to either executing the action for next page
 * 3. Obtain a valid input for the next page
 * 
 * We acheive the above 3 points by using the ISOPTaskContributor. 
 */
public final class SOPRelatedTaskViewDialogMediator{

	/**
	 * Never read here, since getInstance returns the shared YRCStoreRelatedTaskViewDialogMediator.
	 */
	private static SOPRelatedTaskViewDialogMediator _instance = new SOPRelatedTaskViewDialogMediator();

	SOPRelatedKeyAssistDialog dialog = null;
	
	// The contributor decides whether and with which input the next editor is opened.
	ISOPTaskContributor contributor;

	/**
	 * @return the shared YRCStoreRelatedTaskViewDialogMediator
	 */
	public static YRCStoreRelatedTaskViewDialogMediator getInstance() {
		// Callers get the store mediator, so the openEditor overloads they call are that class's,
		// not the ones below.
		return YRCStoreRelatedTaskViewDialogMediator.getInstance();
	}

	public void createRelatedTaskDialog(Element elemTasks, Shell shell) {
		// Replaces any earlier dialog, and getTaskDefinition then searches only the new dialog's
		// tasks.
		dialog = new SOPRelatedKeyAssistDialog(elemTasks, shell);
	}

	/**
	 * Opens the given editor for the task bound to the action id,
	 * using the input supplied by the contributor.
	 * @param action
	 */
	public void openEditor(IAction action, String editorId, String[] attrs, String taskName) {
		// Each guard fails silently. A null action, a missing contributor, a void action id, an
		// unknown task or a null input all open nothing.
		if (action != null) {			
			if (contributor != null && contributor.canMoveToNextEditor()){
				String actionId = action.getId();
				if (!YRCPlatformUI.isVoid(actionId)) {
					Element elemTask = getTaskDefinition(actionId);
					// The contributor can veto a task even after it has allowed moving to the next
					// editor.
					if (elemTask != null && contributor.canPerformNextTask(elemTask)){
						String taskId = elemTask.getAttribute("ID");
						String categoryId = elemTask.getAttribute("CategoryID");
						Element elemInput = contributor.getInputForTask(categoryId, taskId);
						if (elemInput != null)
							YRCPlatformUI.openEditor(editorId, new YRCEditorInput(elemInput, attrs, taskName));
					}
				}
			}
		}
	}
	
	/**
	 * Opens the given editor for a YRCRelatedTask. The input is taken from the
	 * contributor, or from the given editor input if the contributor supplies none.
	 * 
	 * @param action
	 * @param newTask
	 */
	public void openEditor(IAction action, String editorId, 
			String[] attrs, YRCRelatedTask newTask, YRCEditorInput editorInput) {
		if (action != null) {			
			if (contributor != null){
				String actionId = action.getId();
				if (!YRCPlatformUI.isVoid(actionId)) {

					// The category id is always empty here, so contributors must resolve the input
					// from the task id alone.
					String categoryId = "";
					// Unlike the other guards, newTask is not null-checked and must be non-null.
					String taskId = newTask.getId();
					Element elemInput = contributor.getInputForTask(categoryId, taskId);
					if (elemInput != null){
						YRCPlatformUI.openEditor(editorId, new YRCEditorInput(elemInput, attrs, taskId));
					} else {
						// Falls back to the caller's input, so editorInput must be non-null
						// whenever the contributor returns null.
						elemInput = editorInput.getXml();
						YRCPlatformUI.openEditor(editorId, new YRCEditorInput(elemInput, attrs, taskId));
					}
					
				}
			}
		}
	}

	/**
	 * Opens the given editor with the given input element.
	 * @param action
	 */
	public void openEditor(IAction action, String editorId, String[] attrs, String taskName, Element elemInput) {
		if (action != null) {			
			if (contributor != null && contributor.canMoveToNextEditor()){
				String actionId = action.getId();
				// Unlike the first overload, no task lookup or canPerformNextTask check happens;
				// the given input is used directly.
				if (!YRCPlatformUI.isVoid(actionId) && elemInput != null) {
					YRCPlatformUI.openEditor(editorId, new YRCEditorInput(elemInput, attrs, taskName));
				}
			}
		}
	}

	/**
	 * The method to get task definition from the tasks of the dialog
	 *    
	 */	
	public Element getTaskDefinition(String actionId){
		Element elemTask = null;
        
		// Returns null when there is no dialog or it holds no tasks.
		if((getDialog() != null)&&(getDialog().getTasks() != null)){
        	Element elemTasks = getDialog().getTasks();
        	elemTask = getTask(elemTasks, actionId);
        }
		
        return elemTask;
	}
	
	/** 
	 * Returns the editor id for the action; currently always the inventory editor id.
	 * 
	 * @param actionId
	 * @return
	 */
	public String getEditorId(String actionId){
		// The action id is ignored.
		return SOPEditorStore.getInventoryEditorId();	
	}
	
	/**
	 * This method is used to fire the action with the given id.
	 * 
	 * @param actionId 
	 */
	public static void executeAcion( String actionId ) {
		if (!YRCPlatformUI.isVoid(actionId)) {
			YRCPlatformUI.fireAction(actionId);
		}
	}
	
	public Element getTask(Element elemTasks, String actionId){
		Element elemTask = null;
		// Searches two levels down: each child of elemTasks is a group whose children are tasks
		// carrying an ActionId attribute.
		Iterator itrFst = YRCXmlUtils.getChildren(elemTasks);
		while(itrFst.hasNext()){
			Iterator itrSnd = YRCXmlUtils.getChildren((Element)itrFst.next());
			while(itrSnd.hasNext()){
				Element elemChild = (Element)itrSnd.next();
				String id = elemChild.getAttribute("ActionId");
				// The first match wins, so if two tasks share an action id, the later one is never
				// returned.
				if(YRCPlatformUI.equals(actionId, id)){
					elemTask = elemChild;
				}
				if(elemTask != null){
					break;
				}
			}
			if(elemTask != null){
				break;
			}
		}
		return elemTask;
	}

	public void updateRelatedTaskDialog(Element tasks){
		// Throws NullPointerException if createRelatedTaskDialog has not been called yet.
		getDialog().updateTasks(tasks);
	}
	
	public void openShortCutKeyDialog(){
		if (getDialog() != null){
			getDialog().open();
		}
	}
	public SOPRelatedKeyAssistDialog getDialog() {
		return dialog;
	}

	public void setContributor(ISOPTaskContributor contributor) {
		this.contributor = contributor;
	}

	public ISOPTaskContributor getContributor() {
		return contributor;
	}

}
