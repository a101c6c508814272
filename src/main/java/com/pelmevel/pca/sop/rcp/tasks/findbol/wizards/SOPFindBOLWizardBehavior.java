/*
 * Supplies page creation and status text for the Find BOL wizard. createPage builds the one known
 * page and hands it this behavior. getCustomerMessage updates the header title and, on that page,
 * returns a prompt naming the search action's key. Status message keys are stored here and handed
 * back as the status message.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findbol.actions.SOPFindBOLSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPFindBOLWizardBehavior extends YRCWizardBehavior implements ISOPMessage
{
	private String statusMessageKey;

	public SOPFindBOLWizardBehavior(Composite ownerComposite, String formId)
	{
		super(ownerComposite, formId);
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
	{
		IYRCComposite page = null;
		// The ID is compared ignoring case, and any other ID leaves page null, so only the Find
		// BOL page can be built.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage"))
		{
			SOPFindBOLPage temp = new SOPFindBOLPage(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}
		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed)
	{
		
	}
	
	public String getCustomerMessage() {
		// The header title is set on every call before the page check, so it changes even when
		// null is returned.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("SOP_HDR_Find_BOL");
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage")){
			String keyValue = YRCPlatformUI.getKey(SOPFindBOLSearchAction.ACTION_ID,"com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard");
			return YRCPlatformUI.getFormattedString("SIM_FIND_BOL",new String[]{keyValue});
		}else
			SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("Shipment_No")+"("+"ShipmentNo"+")");
	
		return null;
	}

	public String getStatusMessageKey() 
	{ 
		return statusMessageKey;
	}

	@Override
	public void setStatusMessageKey(String statusMessage) 
	{  
		this.statusMessageKey = statusMessage;
		// pageChanged runs after the store so the refresh reads the new key through
		// getStatusMessage.
		this.pageChanged();
	}

	@Override
	public String getStatusMessage() {
		return getStatusMessageKey();
	}	
	

}
