/*
 * Drives the pages of the variance report wizard, and createPage builds the page for a requested
 * ID and links it back to this behavior. getCustomerMessage sets the header title and returns a
 * message for the current page. For the two report pages, that message is formatted with a key
 * value looked up for the counts search action. Status text is stored through setStatusMessageKey
 * and read back by getStatusMessage.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPPCVarianceReportWizardBehavior extends YRCWizardBehavior  implements ISOPMessage {


    /**
     * Text written by setStatusMessageKey and returned unchanged by getStatusMessage; null until
     * it is first set.
     */
    private String statusMessage;
  /**
   * Behavior class constructor
   * @param parent
   * @param formId
   * @param inputObject
   */
  public SOPPCVarianceReportWizardBehavior(Composite parent,String formId,Object inputObject) {
    super(parent, formId ,inputObject);
  }
  /**
     * Behavior class constructor
     * @param ownerComposite
     * @param formId
     */
  public SOPPCVarianceReportWizardBehavior(Composite ownerComposite,String formId) {
    super(ownerComposite,formId);
   
  }
  
  
  
  
  /* (non-Javadoc)
   * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
   */
  public IYRCComposite createPage(String pageIdToBeShown,Composite pnlRoot) {
    // IDs are compared ignoring case; four page IDs are recognized, and any other ID returns null.
    // Only the summary report branch sets the CountRequest model, so that branch expects the input
    // object to be a DOM Element or null. The detail branch here does not touch the input.
    IYRCComposite page = null;
    Object sInputObject = getInputObject();
    
    if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")){
        
        Element elemCountRequest = (Element) sInputObject;
        setModel("CountRequest", elemCountRequest); 
        
             
        SOPPCVarianceReport temp = new SOPPCVarianceReport(pnlRoot, 0, null);
        temp.setWizBehavior(this);
        temp.changeButtonText(true);
        
      page = temp;
    }else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")){
        SOPPCVarianceReportDetail temp = new SOPPCVarianceReportDetail(pnlRoot, 0, null);
        temp.setWizBehavior(this);
        temp.changeButtonText(true);
       
        
      page = temp;
    }else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")){
        SOPVarianceResearch temp = new SOPVarianceResearch(pnlRoot, SWT.NONE);
        temp.setWizBehavior(this);
        page = temp;
    }
    
    if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")){       
        SOPRectifyCountSheet temp = new SOPRectifyCountSheet(pnlRoot, SWT.NONE);
       temp.setWizBehavior(this);
       page = temp;
     }
    
    return page;
  }
  
  /* (non-Javadoc)
   * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
   */
  public void pageBeingDisposed(String pageToBeDisposed) {
    
  }
  
  /**
   * Changes the header and gets the message text based on the page id.
   * @return String
   */
  @Override  
  public String getCustomerMessage() {    
    // The title is set on the shared header on every call, before the current page is checked.
    SOPWorkbenchAdvisor.getSopHdr().setTitle("View_Physical_Count_Variance_Title");    
      String message = "";           
      if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")) {
    	  // getKey is given the counts search action ID and the status wizard's ID. Its result
    	  // becomes the only format argument, so the report message's first placeholder is
    	  // replaced with that looked-up value.
    	  String keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID, "com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard");
    	  message = YRCPlatformUI.getFormattedString("View_Physical_Count_Variance_Report_Message", new String[] {keyValue});
      
      }
    
     if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")) {
    	 // Uses the same lookup as the summary page, formatted into the location message instead.
    	 String keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID, "com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard");
    	 message = YRCPlatformUI.getFormattedString("View_Physical_Count_Variance_Report_Location_Message", new String[] {keyValue});
      }
      
     
      
      // The research and rectify pages return raw message keys without formatting, and any
      // unmatched page leaves the empty string.
      if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")) {
          message = "View_Physical_Count_Variance_Research_Message"; 
      }
      
      if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")) {
          message = "View_Physical_Count_Rectify_Message"; 
      }
      return message;
      
  }
  /**
   * Gets the status message
   * @return String
   */
  @Override
  public String getStatusMessage() {
      return statusMessage;
  }
  
  /**
   * Sets the status message key
   * @param -String
   */
  public void setStatusMessageKey(String msg) {
      // Writes the text and then calls pageChanged, so whatever pageChanged triggers reads the
      // updated value. The argument is stored as given and is not looked up as a key.
      statusMessage = msg;
      pageChanged(); 
  }

  
}
