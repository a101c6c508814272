/*
 * Drives the pages of the location-level variance wizard. createPage builds the page for a
 * requested ID and links it back to this behavior through setWizBehavior. getCustomerMessage sets
 * the header title and picks a message key for the current page. Status text is kept in a field
 * that setStatusMessage writes and getStatusMessage reads, and each write is followed by
 * pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPPCLocationLevelVarianceWizardBehavior extends YRCWizardBehavior  implements ISOPMessage {


    /**
     * Last text stored by setStatusMessage, returned unchanged by getStatusMessage; null until it
     * is first set.
     */
    private String statusMessage;
  /**
   * Behavior class constructor
   * @param parent
   * @param formId
   * @param inputObject
   */
  public SOPPCLocationLevelVarianceWizardBehavior(Composite parent,String formId,Object inputObject) {
    super(parent, formId ,inputObject);
  }
  /**
     * Behavior class constructor
     * @param ownerComposite
     * @param formId
     */
  public SOPPCLocationLevelVarianceWizardBehavior(Composite ownerComposite,String formId) {
    super(ownerComposite,formId);
   
  }
  
  
  
  
  /* (non-Javadoc)
   * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
   */
  public IYRCComposite createPage(String pageIdToBeShown,Composite pnlRoot) {
    // Page IDs are matched ignoring case. An ID matching none of the three known pages leaves page
    // null, and null is returned. The rectify check is a separate if, but the three IDs differ, so
    // at most one branch sets page.
    IYRCComposite page = null;
    Object oInputObject = getInputObject();
    
    if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")){
        
        // This branch requires the wizard input to be a DOM Element or null. It is registered as
        // the CountRequest model before the detail page is created.
        Element elemCountRequest = (Element) oInputObject;
        setModel("CountRequest", elemCountRequest); 
        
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
      // Every call resets the shared header title, whichever page is current.
      SOPWorkbenchAdvisor.getSopHdr().setTitle("View_Physical_Count_Variance_Title"); 
      String message = "";           
      // Page IDs are matched case-sensitively here, unlike createPage. The value returned is a
      // message key rather than formatted text, and it stays empty when no page matches.
      if(getCurrentPageID().equals(
              "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")) {
          message = "View_Physical_Count_Variance_Report_Message"; 
      }
      
      if(getCurrentPageID().equals(
              "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")) {
          message = "View_Physical_Count_Variance_Research_Message"; 
      }
      
      if(getCurrentPageID().equals(
              "com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")) {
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
   * sets the status message
   * @param -String
   */
  
  public void setStatusMessage(String msg) {
      statusMessage = msg;
      // pageChanged runs after the field is written, so anything it triggers sees the new text
      // through getStatusMessage.
      pageChanged(); 
  }
  
  /**
   * Sets the status message key
   * @param -String
   */
  public void setStatusMessageKey(String msg) {
  }

  
}
