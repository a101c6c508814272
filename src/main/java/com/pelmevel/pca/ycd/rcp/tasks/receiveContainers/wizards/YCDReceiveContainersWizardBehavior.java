/*
 * Drives the receive-containers wizard: it builds either of its two pages from a page id and hands
 * each page this behavior and the wizard input. It also holds the current customer and CSR
 * messages, and signals "PROP_MESSAGES" whenever either changes so that readers can fetch them
 * through the getters. Its task-contributor methods allow every move and task and supply no
 * categories or task input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveContainers;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveItems;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReceiveContainersWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	
	private String currentCustomerMessage;
	private String csrMessage;
	
	public YCDReceiveContainersWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// Kept so that every page it creates receives the same wizard input.
		this.inputObject=inputObject;
		init();
	}
	
	public void pageBeingDisposed(String pageId) {
		
	}

	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	public String[] getAssociatedTaskCategories() {

		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {

		return null;
	}

	public String getCustomerName()
	{
		return null;
	}
	
	public void setCurrentCsrMessage(String msg) {
		this.csrMessage = msg;
		// Signals a message change so that any listener can read the new text back through
		// getStatusMessage.
		this.pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCustomerMessage(String msg) {
		this.currentCustomerMessage = msg;
		this.pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerComposite) {
		// Matches the page's fully qualified class name exactly; an unknown id returns null, and a
		// null id throws a NullPointerException.
		if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveContainers")) {
			YCDReceiveContainers page=new YCDReceiveContainers(ownerComposite,SWT.NONE,inputObject);
			// Gives the page this behavior so it can reach the wizard's shared state and messages.
			page.setWizBehavior(this);
			return page;
		}
		else if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveItems")) {
			YCDReceiveItems page=new YCDReceiveItems(ownerComposite,SWT.NONE,inputObject);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		
	}

	
}
