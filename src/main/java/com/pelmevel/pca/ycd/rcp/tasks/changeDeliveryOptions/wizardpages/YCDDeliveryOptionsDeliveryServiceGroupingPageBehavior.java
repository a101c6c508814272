/*
 * Holds the logic behind the delivery service grouping page: it reads the order key from the page
 * input, chooses how the navigation row is painted, and reacts to the Next, Previous, Close and
 * Cancel buttons. Next marks each grouping model that is present and asks the delivery panel to
 * call its API. updateCompleted then sets a success or failure message and advances only on
 * success. Showing the page again re-reads the input and has the panel reload for that order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior extends
        YCDWizardPageBehavior implements YCDAddLineConstants,
        IYCDWizardPageBehavior {

	private String orderHeaderKey;
    private YCDDeliveryOptionsDeliveryServiceGroupingPage ownerComposite;
    /**
     * Records the last button path taken: 1 after Next, 2 after save-and-close, and -1 before
     * either.
     */
    private int lastAction = -1;
    private String previousPageToGoTo = "";
    private Element generatedWorkOrders;
    private Object inputObject;
    private Element pageModel;

    public YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior(
            Composite ownerComposite, Object inputObject) {
        super(ownerComposite);
        this.setInputObject(inputObject);
        // Runs after setInputObject and casts the owner to the grouping page, so passing any other
        // Composite fails here with a ClassCastException.
        doCommonTasks(ownerComposite, inputObject);
        this.inputObject = inputObject;
    }

    private void doCommonTasks(Composite ownerComposite, Object inputObject) {
        // Registers this behavior on the page's delivery lines panel, which the page has finished
        // building before this constructor runs.
        this.ownerComposite = (YCDDeliveryOptionsDeliveryServiceGroupingPage) ownerComposite;
      
        ((YCDDeliveryOptionsDeliveryServiceGroupingPage) ownerComposite).getWizardPageComposite().setWizardPageBehavior(this);
        if (inputObject instanceof YRCEditorInput) {
            YRCEditorInput e = (YRCEditorInput) inputObject;
            pageModel = e.getXml();
        } else {
            pageModel = (Element) inputObject;
        }
       // getAttribute returns an empty string rather than null when the input lacks
       // OrderHeaderKey, so the key is never null here.
       orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
    }

    public void initPage() {
            
       // Order entry and breadcrumb wizards paint into the breadcrumb area, and layout(true, true)
       // then recomputes sizes for the new children. Any other wizard, including a null one since
       // instanceof is false for null, gets the simple row without breadcrumbs.
       if((Object) ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
           
        ((YCDOrderEntryWizardBehavior) (Object) ownerComposite.getWizardBehavior()).
            getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
            ownerComposite.layout(true, true);            
       } else if(ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior)ownerComposite.getWizardBehavior()).
               getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
               ownerComposite.layout(true, true);            
       } else
       {
           this.ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
       }
        
        // Clears the dirty flag, so a Previous press right after display skips the data-loss
        // dialog.
        setDirty(false);
    }

    private void saveData() {
    }

    public void handleNextButtonSelected() {
    			
			this.lastAction = 1;
    	// Each of the three grouping models gets an empty GoToServiceGrouping attribute only if it
    	// is present; absent models are skipped before the panel's callApi runs.
    	Element elem = getModel("ChangeApptServiceGrouping");
        if(!YRCPlatformUI.isVoid(elem))
        {
        	elem.setAttribute("GoToServiceGrouping", "");
        }
        Element elemDFS = getModel("ChangeDelOptDFSServiceGroupingModel");
        if(!YRCPlatformUI.isVoid(elemDFS))
        {
        	elemDFS.setAttribute("GoToServiceGrouping", "");
        }
        Element elemCal = getModel("ChangeDelOptCalendarServiceGroupingModel");
        if(!YRCPlatformUI.isVoid(elemCal))
        {
        	elemCal.setAttribute("GoToServiceGrouping", "");
        }
        ownerComposite.getPnlDeliveryOpts().callApi();
        
    }

    public boolean checkForModifications() {
        return false;
    }

    public boolean checkForErrors() {

        return false;
    }

    public Element getModel(String namespace) {
        return super.getModel(namespace);
    }

    public void openEditor() {
        // With no generated work orders, the order editor is opened instead; for an orderHeaderKey
        // of K1 the input XML is <Order OrderHeaderKey="K1" />, keyed on OrderHeaderKey.
        if (generatedWorkOrders != null) {
            showNextPage();
        } else {
            YCDEditorInputUtils
                    .openEditor(
                            YCDEditorConstants.YCD_ORDER_EDITOR,
                            new YRCEditorInput(
                                    YRCXmlUtils
                                            .createFromString(
                                                    "<Order "
                                                            + "OrderHeaderKey"
                                                            + "=\""
                                                            + orderHeaderKey
                                                            + "\" />")
                                            .getDocumentElement(),
                                    new String[] { "OrderHeaderKey" },
                                    "YCD_TASK_VIEW_ORDER_SUMMARY"));

        }
    }

    public void setCustomerMessage(String customerMessage, String csrMessage) {
    	// Only customerMessage is passed on, and only when the wizard behavior implements
    	// IYCDMessage.
    	if(this.getWizBehavior() instanceof IYCDMessage ) {
    		((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
    	}
    }
  
    public void handleCloseButtonSelected() {
        YRCWizardBehavior wizBehavior = this.getWizBehavior();
        // Resetting the confirm flag is limited to the two known wizard types;
        // handleTaskCompletion runs for every wizard behavior.
        if(wizBehavior instanceof YCDChangeDeliveryOptionsWizardBehavior)
        	((YCDChangeDeliveryOptionsWizardBehavior)this.getWizBehavior()).setConfirmSelected(false);
        else if(wizBehavior instanceof YCDChangeShippingAddressWizardBehavior)
        	((YCDChangeShippingAddressWizardBehavior)this.getWizBehavior()).setConfirmSelected(false);
        getWizBehavior().handleTaskCompletion();
    }
    
	public void pageAboutToBeShown(){
        // Re-reads the input each time the page is shown, so a changed editor XML yields a fresh
        // order key before the panel reloads and refreshes.
        if (inputObject instanceof YRCEditorInput) {
            YRCEditorInput e = (YRCEditorInput) inputObject;
            pageModel = e.getXml();
        } else {
            pageModel = (Element) inputObject;
        }
       orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
       ownerComposite.getPnlDeliveryOpts().handlePrevious(orderHeaderKey);
       
       ownerComposite.refreshComposite();
       
    }
	
 public void saveAndClosePage() {
	 this.lastAction = 2;
     this.saveData();
 }
 
 public void saveAndClosePage(boolean openOrderSummary) {
	  this.saveAndClosePage();
}

public boolean checkForModificationsBeforeClosing() {
     return false;
}

public void handleCancelButton() {
    // Marks the task complete before handleTaskCompletion, whereas handleCloseButtonSelected calls
    // handleTaskCompletion without marking it; this path uses the page's wizard behavior, which
    // must have been set.
    ownerComposite.getWizardBehavior().setTaskComplete(true);
    
    ownerComposite.getWizardBehavior().handleTaskCompletion();
 
  }
public void setModelForPage(String nameSpace, Element element) {
    super.setModel(nameSpace,element);

}
public void setOrderDetails(Element elemOrder) {
}

public void updateCompleted(boolean success) {
    // On success the CSR message is set before moving on; on failure the page stays where it is
    // and shows the failure message.
    if(success){
    	setCSRMessage("YCD_CSRM_SERICE_GROUPING_SUCCESSFUL");
    	showNextPage();
       }
    else
    {
    	setCSRMessage("YCD_CSRM_SERICE_GROUPING_FAILED");
    }
}


public void handlePreviousButtonSelected() {
	// A dirty page asks for confirmation first: only index 0, the Ok_Button entry in
	// buttonTextKeys, goes back, and any other index, such as 1 for Cancel, leaves the page as it
	// is.
	if (isDirty())
	{

		        if (this.isDirty()) {

		            String[] buttonTextKeys = new String[] { "Ok_Button", "Cancel_Button" };

		            YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
		                    "Should_Loose_Entered_Data", buttonTextKeys,
		                    4, "Ok_Button");

		            int result = dialog.getSelectedIndex();

		            if (result == 0) {
		                showPreviousPage();
		            }

		        }
		

	}
	else
		showPreviousPage();
	
}

}
