/*
 * Builds and serves the pages of the address capture wizard. createPage creates one of two pages
 * from the shared input object and the owning wizard's title, organization code, popup flag and
 * address-only flag, and gives each page a reference back to this behavior. Customer details, a
 * contact ID, an explicit address list and an address attribute are stored here, and
 * getPersonInfoList chooses among them. Each setter that changes the address source asks the first
 * page to reset its drop-down when that page is on show. The mode field tells the wizard's
 * setOutput whether to return a modified address or a new one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The behavior class for the 'address entry wizard'. This is a very special
 * wizard. Here the pages are created and shown by the wizard itself and not
 * by the framework based on the sequence of pages returned by the event
 * handlers.
 */

public class YCDAddressCaptureWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage {

	private YCDAddressCaptureWizard ownerComposite;

	private Object inputObject;

	private boolean setTaskComposite;

	/**
	 * Mode value 0. When the wizard's setOutput sees this mode, it stores the output element but
	 * returns null.
	 */
	public static int CREATE_NEW_ADDRESS = 0;

    private Element eCustomerDetails = null;

    private String sCustomerContactID = null;

    private String sAddressAttribute = null;

    private Element ePersonInfoList = null;
    
	/**
	 * Mode value 1. In this mode the wizard's setOutput copies PersonInfoKey from this behavior
	 * into the output element and returns that element.
	 */
	public static int MODIFY_ADDRESS = 1;

	/**
	 * Starts in create mode and changes only through setMode, which accepts any int without
	 * checking it against the two constants.
	 */
	int mode = CREATE_NEW_ADDRESS;

	/**
	 * Constructs a Wizardbehavior
	 *  
	 * @param ownerComposite
	 *            owner composite
	 * @param formId
	 *            form id
	 * @param inputObject
	 * @param setTaskComposite
	 *  
	 */
    public YCDAddressCaptureWizardBehavior(Composite ownerComposite, String formId,
            Object inputObject, boolean setTaskComposite, Element eCustomerDetails) {
        super(ownerComposite, formId, inputObject);
        // The owner is cast without a check, so passing any composite other than a
        // YCDAddressCaptureWizard throws ClassCastException here.
        this.ownerComposite = (YCDAddressCaptureWizard) ownerComposite;
        this.inputObject = inputObject;
        this.setTaskComposite = setTaskComposite;
        this.eCustomerDetails = eCustomerDetails;
        // init runs last, after every field has been assigned.
        init();
    }

	public void init() {

	}


	public void setTaskComplete(boolean isTaskComplete) {

	}

	/**
	 * Instantiates and returns the page to be shown.
	 * @param pageIdToBeShown
	 * @param parent
	 * @return
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite parent) {
		// pageIdToBeShown must not be null, because equals is called on it. An ID that matches
		// neither page returns null.
		if (pageIdToBeShown.
				equals("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1")) {
            // For the first page, inputObject is cast to Element, so input of any other type fails
            // here. The second page receives it uncast.
            YCDAddressPage1 oPage = new YCDAddressPage1(parent, SWT.NONE,
                    (Element) inputObject, setTaskComposite, ownerComposite
                            .getAddressPanelTitle(), ownerComposite
                            .getContextOrganizationCode());
			oPage.setWizBehavior(this);;			
			return oPage;
		} else if (pageIdToBeShown.
				equals("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2")) {
            YCDAddressPage2 oPage = new YCDAddressPage2(parent, SWT.NONE, inputObject,
                    setTaskComposite, ownerComposite.isAddressOnlyMode() );
			oPage.setWizBehavior(this);
			// When the wizard is embedded rather than shown as a popup, the second page hides its
			// buttons as soon as it is created.
			if(!getOwnerComposite().isItPopup ){
				oPage.hideBtns();
			}
			return oPage;
		}
		return null;
	}


	/**
	 * Wraps an Event element with Action="ShippingSelected" and passes it to the wizard. The
	 * wizard wraps it in a YCDUIChangeEvent and sends it to each registered listener, and does
	 * nothing if no listener is registered.
	 */
	public void raiseEvent(){
		//get the document root
		Element eAction = (Element) YRCXmlUtils.createDocument("Event").getDocumentElement();
		
		eAction.setAttribute("Action", "ShippingSelected");
		ownerComposite.raiseEvent(eAction);
	}


    /**
     * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
     */
    public void pageBeingDisposed(String pageID) {
    }

    public boolean canMoveToNextEditor() {
        return false;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canPerformNextTask(org.w3c.dom.Element)
     */
    public boolean canPerformNextTask(Element elemTask) {
        return false;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
     */
    public String[] getAssociatedTaskCategories() {
        return null;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
     */
    public Element getInputForTask(String category, String taskName) {
        return null;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerName()
     */
    public String getCustomerName() {
        return null;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
     */
    public void setCurrentCsrMessage(String message) {
        
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
     */
    public void setCurrentCustomerMessage(String message) {
        
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
     */
    public String getCustomerMessage() {
        return null;
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
     */
    public String getStatusMessage() {
        return null;
    }

    /**
     * @return
     */
    public YCDAddressCaptureWizard getOwnerComposite() {
        return ownerComposite;
    }

    /**
     * @return
     */
    public int getMode() {
        return mode;
    }

    /**
     * @param i
     */
    public void setMode(int i) {
        mode = i;
    }
	/**
	 * @return String
	 */
	public String getPersonInfoKey() {
		// Reads the key from this behavior's PersonInfo model, not from the wizard's output
		// element.
		return getModel("PersonInfo").getAttribute("PersonInfoKey");
	}

    /**
     * Changing the customer or contact refreshes the first page's drop-down, but only when that
     * page is the current one.
     */
    public void setCustomerDetails(Element eCustomerDetails, String sCustomerContactID) {
        this.eCustomerDetails = eCustomerDetails;
        this.sCustomerContactID = sCustomerContactID;
        if (getCurrentPage() instanceof YCDAddressPage1) {
            ((YCDAddressPage1)getCurrentPage()).getBehavior().resetDropDown();
        }
    }
    
    public void setCustomerContactID(String sCustomerContactID) {
        this.sCustomerContactID = sCustomerContactID;
        if (getCurrentPage() instanceof YCDAddressPage1) {
            ((YCDAddressPage1)getCurrentPage()).getBehavior().resetDropDown();
        }
    }
    

    public void setAddressList(Element ePersonInfoList) {
        this.ePersonInfoList = ePersonInfoList;
        if (getCurrentPage() instanceof YCDAddressPage1) {
            ((YCDAddressPage1)getCurrentPage()).getBehavior().resetDropDown();
        }
    }
    
    /**
     * Unlike the other setters, this one does not reset the drop-down. The new attribute is used
     * the next time getPersonInfoList runs.
     */
    public void setAddressAttribute(String sAddressAttribute) {
        this.sAddressAttribute = sAddressAttribute;
    }
    
    /**
     * @return Returns the explicitly set address list if it has entries,
     *         otherwise the address list built from the customer details.
     */
    public Element getPersonInfoList() {
        // An explicit list is returned only if it has child nodes, so an empty list falls through
        // to the customer details. With customer details and a contact ID, the combined list for
        // that contact is built. With customer details but no contact ID, the customer's address
        // list is built. With no customer details, the result is null.
        if (!YRCPlatformUI.isVoid(ePersonInfoList) && ePersonInfoList.hasChildNodes()) {
            return ePersonInfoList;
        }
        if (!YRCPlatformUI.isVoid(eCustomerDetails)) {
            if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
                return YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomerDetails, sCustomerContactID, sAddressAttribute);
            } else {
                return YCDCustomerUtils.getAddressList(eCustomerDetails, sAddressAttribute, true);
            }             
        }
        return null;
    }


	/**
	 * This method call the verify address function of the Ownercomposite 
     * in the behavior which is of the type of YCDAddressCaptureWizard.
	 */
	public void callVerifyAddress() {
		// Hands control back to the wizard, which acts on its current page: the first page runs
		// its verify-address API call, and the second page runs process.
		ownerComposite.verifyAddressFromOrderEntry();
	}
}
