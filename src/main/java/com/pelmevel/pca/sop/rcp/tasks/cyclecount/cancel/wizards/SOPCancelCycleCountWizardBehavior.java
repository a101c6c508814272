/*
 * Supplies the pages and header and status text for the cancel-cycle-count wizard. createPage
 * builds the cancel page and hands it this behavior, so the page can later push a status key back
 * through setStatusMessageKey. getCustomerMessage and getStatusMessage then report the text
 * through the ISOPMessage contract. The status key starts as a placeholder and changes only
 * through setStatusMessageKey.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.actions.SOPCancelCountsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages.SOPCancelCycleCount;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCancelCycleCountWizardBehavior extends YRCWizardBehavior implements ISOPMessage
{
   private String statusMessageKey;

	public SOPCancelCycleCountWizardBehavior( Composite parent, String wizardID,
	                                          Object inputObject )
    {
        super(parent,wizardID,inputObject);
        // Placeholder key that stays in effect until a page calls setStatusMessageKey.
        statusMessageKey = "DUMMY";
     }

    public SOPCancelCycleCountWizardBehavior( Composite ownerComposite, String formId )
    {
        super(ownerComposite,formId);
        statusMessageKey = "DUMMY";
    }
    
    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
    {
        IYRCComposite page = null;
        // The id is compared without regard to case. Any other id yields null, so the caller gets
        // no page for it.
        if( pageIdToBeShown
                .equalsIgnoreCase( "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages.SOPCancelCycleCount"))
        {
            SOPCancelCycleCount temp = new SOPCancelCycleCount(pnlRoot,SWT.NONE);
            // The page keeps this behavior so it can report status keys back through
            // setStatusMessageKey.
            temp.setWizBehavior( this );
            page = temp;
        }

        return page;
    }

    public void pageBeingDisposed(String pageToBeDisposed)
    {

    }

    public String getCustomerMessage()
    {

        // The header title is set on every call, whichever page is current.
        SOPWorkbenchAdvisor.getSopHdr().setTitle("Cancel_Cycle_Count_Editor");

        if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages.SOPCancelCycleCount"))
        {
            String keyValue = YRCPlatformUI.getKey(SOPCancelCountsAction.ACTION_ID,"com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard");
            String messageKey = "Select_Cancel_Cycle_Count_message";    
            // When the lookup for the cancel action gives a void value, the generic empty message
            // is returned instead, so the formatted message is never built without its argument.
            if(YRCPlatformUI.isVoid(keyValue)){
         	   return YRCPlatformUI.getString("EMPTY_MESSAGE");
         }
         return YRCPlatformUI.getFormattedString(messageKey,new String[]{keyValue});
        }

        // No customer message exists for any other page.
        return null;
    }

    public String getStatusMessage()
    {
        return statusMessageKey;
    }

    public void setStatusMessageKey( String key )
    {
        statusMessageKey = key;
        // pageChanged runs after the key is stored, so anything it triggers already sees the new
        // value.
        pageChanged();
    }

}
