package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * YCDAddressCaptureWizard is a popup which comprises of two pages.First page
 * takes the address information. Second page is displayed if we enter an
 * address which is not verified. Both the pages can be re-used in other forms
 * also.
 */

public class YCDAddressCaptureWizard extends YRCWizard implements
		IYCDUIChangeSource {
	private boolean setTaskComposite;

	private YCDAddressCaptureWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard";

	private AddressObserver addressObserver = null;

	private YCDAddressPage1 addresspage1;

	private Element eOutput;

	public boolean isItPopup = true;
	
	private Composite currentPage;
	
	private ArrayList listeners = null;
	
	private String sStreetAddressTitle = "Street_Address";

	private Element eCustomerDetails = null;

	private String sOrganizationCode=null;
	
	private boolean isAddressOnlyMode = false;
	
	/**
	 * Implemented by users of this wizard.
	 *  
	 */
	public interface AddressObserver {
		public void update(Element output, YCDAddressCaptureWizard wizard);
	}

	/**
	 * @return Returns the addressObserver.
	 */
	public AddressObserver getAddressObserver() {
		return addressObserver;
	}

	/**
	 * @param addressObserver
	 *            The addressObserver to set.
	 */
	public void setAddressObserver(AddressObserver addressObserver) {
		this.addressObserver = addressObserver;
	}

	/**
	 * Constructs a wizard with the two pages.Page 2 would be popped up only if
	 * address is not verified.
	 * 
	 * @param parent
	 *            Parent composite Default key to be shown.
	 * 
	 * @param style
	 *            style You can pass SWT.None
	 * @param ePersonInfo
	 *            the person info which is used as the wizard input.
	 * @param addressObserver
	 *            whenever address gets entered it is passed on to address
	 *            observer.
	 * 
	 */
    public YCDAddressCaptureWizard(Composite parent, int style, String sOrganizationCode,  Element ePersonInfo,
            AddressObserver addressObserver) {
    	this(parent, style, sOrganizationCode,ePersonInfo, addressObserver, true);
    }

    /**
     * Constructs a wizard with the two pages.Page 2 would be popped up only if
     * address is not verified.
     * 
     * @param parent
     *            Parent composite Default key to be shown.
     * 
     * @param style
     *            style You can pass SWT.None
     * @param ePersonInfo
     *            the person info which is used as the wizard input.
     * @param addressObserver
     *            whenever address gets entered it is passed on to address
     *            observer.
     * @param sStreetAddressTitle       
     * 
     */
    public YCDAddressCaptureWizard(Composite parent, int style, String sOrganizationCode,  Element ePersonInfo,
            AddressObserver addressObserver, String sStreetAddressTitle) {
    	this(parent, style, sOrganizationCode, ePersonInfo, addressObserver, true, sStreetAddressTitle);
    }
    
	/**
	 * Constructs a wizard with the two pages.Page 2 would be popped up only if
	 * address is not verified.
	 * 
	 * @param parent
	 *            Parent composite Default key to be shown.
	 * 
	 * @param style
	 *            style You can pass SWT.None
	 * @param inputObject
	 *            inputObject say the customer details which get used in order
	 *            entry UI.
	 * @param addressObserver
	 *            whenever address gets entered it is passed on to address
	 *            observer.
	 * @param setTaskComposite
	 *            If task composite needs to be set.
	 * 
	 */

	public YCDAddressCaptureWizard(Composite parent, int style, String sOrganizationCode,
			Object inputObject, AddressObserver addressObserver,
			boolean setTaskComposite) {
		this(parent, style, sOrganizationCode, inputObject, addressObserver,setTaskComposite, "Street_Address");
	}

	/**
	 * Constructs a wizard with the two pages.Page 2 would be popped up only if
	 * address is not verified.
	 * 
	 * @param parent
	 *            Parent composite Default key to be shown.
	 * 
	 * @param style
	 *            style You can pass SWT.None
	 * @param inputObject
	 *            inputObject say the customer details which get used in order
	 *            entry UI.
	 * @param addressObserver
	 *            whenever address gets entered it is passed on to address
	 *            observer.
	 * @param setTaskComposite
	 *            If task composite needs to be set.
	 * @param sStreetAddressTitle
	 *            Title of the address panel appearing in the wizard
	 * 
	 */

	public YCDAddressCaptureWizard(Composite parent, int style, String sOrganizationCode,
			Object inputObject, AddressObserver addressObserver,
			boolean setTaskComposite, String sStreetAddressTitle) {
		this(parent, style, sOrganizationCode, inputObject, addressObserver, setTaskComposite, sStreetAddressTitle, null);
	}
	
	/**
	 * Constructs a wizard with the two pages.Page 2 would be popped up only if
	 * address is not verified.
	 * 
	 * @param parent
	 *            Parent composite Default key to be shown.
	 * 
	 * @param style
	 *            style You can pass SWT.None
	 * @param inputObject
	 *            inputObject say the customer details which get used in order
	 *            entry UI.
	 * @param addressObserver
	 *            whenever address gets entered it is passed on to address
	 *            observer.
	 * @param setTaskComposite
	 *            If task composite needs to be set.
	 * @param sStreetAddressTitle
	 *            Title of the address panel appearing in the wizard
	 * @param eCustomerDetails
	 * 	 		The customer details that are fetched from the server.              
	 * 
	 */

	public YCDAddressCaptureWizard(Composite parent, int style, String sOrganizationCode,
			Object inputObject, AddressObserver addressObserver,
			boolean setTaskComposite, String sStreetAddressTitle, Element eCustomerDetails) {
		// The superclass constructor runs before any field here is assigned, so nothing it
		// triggers can rely on these fields yet.
		super(FORM_ID, parent, inputObject, style);
        this.addressObserver = addressObserver;
        this.setTaskComposite = setTaskComposite;
        this.sStreetAddressTitle = sStreetAddressTitle;
        this.eCustomerDetails = eCustomerDetails;
        this.sOrganizationCode = sOrganizationCode;
        initializeWizard();
        // Pages and behavior are built here, so every field the behavior or pages read (observer,
        // task flag, title, customer details, organization code) must be set before this call.
        start();
	}
	
	/**
	 * @return String
	 */
	public String getAddressPanelTitle() {
		return sStreetAddressTitle;
	}
    
    /**
     * Return the organization code to be used to fetch the customer details.
     * @return
     */
    public String getContextOrganizationCode() {
        // An empty or void organization code falls back to the enterprise code from the
        // application context, so callers can pass null to mean the default.
        if(!YRCPlatformUI.isVoid(sOrganizationCode)) {
            return sOrganizationCode;
        }
        return YCDApplicationContext.getInstance().getEnterpriseCode();
    }
    /**
     * @param sOrganizationCode
     */
    public void setContextOrganizationCode(String sOrganizationCode) {
        this.sOrganizationCode = sOrganizationCode;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDAddressCaptureWizardBehavior(this, FORM_ID,
				wizardInput, setTaskComposite, eCustomerDetails);
		return myBehavior;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#addPages(org.eclipse.swt.widgets.Composite)
	 */
	protected void addPages(Composite parent) {
		
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFirstPageId()
	 */
	protected String getFirstPageId() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.customControls.IYRCEditor#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()) {
			return "ycdRCP0171";
		}else {
			return "SOPSOM0009";
		}
		
	}

	/**
	 * @return Returns the myBehavior.
	 */
	public YCDAddressCaptureWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	/**
	 * Get Address Page 1
	 * 
	 * @return Address page 1
	 */
	public YCDAddressPage1 getAddressPage1() {
		return addresspage1;
	}

	/**
	 * Seeds the output.
	 * 
	 * @param eOutput
	 * @param wizard
	 */
	public Element setOutput(Element eOutput, YCDAddressCaptureWizard wizard) {
		this.eOutput = eOutput;
		// In modify mode the person info key from the behavior's PersonInfo model is stamped onto
		// the output so the existing address is updated rather than a new one created.
		if (wizard.getWizardBehavior().getMode() == YCDAddressCaptureWizardBehavior.MODIFY_ADDRESS) {
			eOutput.setAttribute("PersonInfoKey", wizard.getWizardBehavior()
					.getPersonInfoKey());
			getOutput();
			return eOutput;
		} else if (wizard.getWizardBehavior().getMode() == YCDAddressCaptureWizardBehavior.CREATE_NEW_ADDRESS) {
			getOutput();
			return null;
		}
		return null;

	}

	/**
	 * Sets the Element (Output)
	 * 
	 * @param eOutput
	 */
	public void setOutput(Element eOutput) {
		// An address without a Country is refused with an error and the wizard stays open; only a
		// filled-in country is stored, handed to the observer and closes the popup.
		if (!YRCPlatformUI.isVoid(eOutput.getAttribute("Country"))) {
			this.eOutput = eOutput;
			setOutput(eOutput, this);
			close();
		} else {
			YRCPlatformUI.showError(YRCPlatformUI
					.getString("Invalid_Address_Entered"),
					YRCPlatformUI.getString("Please_Specify_A_Country"));

		}
	}

	public Element getOutput() {
		return eOutput;
	}

	public void close() {
		// The observer is called before the shell closes and is not null-checked, so a wizard
		// built without an observer throws here.
		getAddressObserver().update(eOutput, this);
		// When embedded rather than shown as a popup, only the observer is told and the hosting
		// shell stays open.
		if (isItPopup)
			getShell().close();
		return;
	}
	
	/**
	 * Pass false when the wizard is embedded in another form; close, closePopup and page 2's
	 * buttons all depend on this flag.
	 */
	public void isitpopup(boolean popup) {
		isItPopup = popup;
	}
	
	public void closePopup() {
		if(isItPopup)
			getShell().close();
	}
	
	/**
	 * Prefers the live, possibly unsaved address on whichever page is showing, and falls back to
	 * the last stored output otherwise.
	 */
	public Element getCurrentAddress() {
		
		if(myBehavior.getCurrentPage() instanceof YCDAddressPage1){
			return((YCDAddressPage1) myBehavior.getCurrentPage()).getBehavior().getCurrentAddress();
		} else if (myBehavior.getCurrentPage() instanceof YCDAddressPage2){
			return((YCDAddressPage2) myBehavior.getCurrentPage()).getMyBehavior().getCurrentAddress();
		}
		else{	
			return eOutput;	
		}
	}

	/**
	 * On page 1 this starts address verification; on page 2 the user's choice among suggested
	 * addresses is processed instead.
	 */
	public void verifyAddressFromOrderEntry(){
//		call verifyAddress from behavior
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).getMyBehavior().callApiVerifyAddress();
		} else if (currentpage instanceof YCDAddressPage2){
			((YCDAddressPage2)currentpage).getMyBehavior().process();
		}
	}	
	
	/**
	 * The methods below act only when page 1 is showing; on page 2 or with no page they do
	 * nothing.
	 */
	public void resetAddressModel(Element element) {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).getMyBehavior().resetAddressModel(element);
		}
	}

	public void setVerificationReqd(boolean verificationReqd){
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).getMyBehavior().setVerificationReqd(verificationReqd);
		}	
	}

	public void disableAll() {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).getMyBehavior().disableAll();
		}
	}	
	
	public void hidebtns() {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).hidebtns();
		}else if (currentpage instanceof YCDAddressPage2){
			((YCDAddressPage2)currentpage).hideBtns();
		}
	}		
	
	public void addressOnlyMode(boolean addressOnlyMode) {
	    Composite currentpage = getCurrentPage();
	    // The flag is sticky: once set true, passing false never clears it, and false is not
	    // forwarded to the page either.
	    isAddressOnlyMode = addressOnlyMode || isAddressOnlyMode;
	    if (addressOnlyMode && currentpage instanceof YCDAddressPage1){
	        ((YCDAddressPage1)currentpage).addressOnlyMode(addressOnlyMode);
	    }
	} 
	
	/**
	 * Page 2 reads this when it is created, so it must be set before page 2 is shown to take
	 * effect.
	 */
	public boolean isAddressOnlyMode() {
		return isAddressOnlyMode;
	}
	
	public void addressAndContactInfoMode(boolean addressAndContactInfoMode) {
		Composite currentpage = getCurrentPage();
		// This also sets the address-only flag, so switching to address-and-contact mode makes
		// page 2 open in address-only mode.
		isAddressOnlyMode = addressAndContactInfoMode || isAddressOnlyMode;
		if (addressAndContactInfoMode && currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).addressAndContactInfoMode(addressAndContactInfoMode);
		}
	}
	
	public void showDefaultToShipping(boolean show) {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).showDefaultToShipping(show);
		}
	}
	
	public void setDefaultToShipping(boolean checked) {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).setDefaultToShipping(checked);
		}		
	}
	
	public void enableCtrls() {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).enableCtrls();
		}		
	}
	
    /* (non-Javadoc)
     * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#raiseEvent(Object)
     */
    public void raiseEvent(Object o) {
        // With no listeners ever added the event is dropped silently.
        if (!YRCPlatformUI.isVoid(listeners)) {
            Iterator it = listeners.iterator();
            YCDUIChangeEvent oEvent = new YCDUIChangeEvent(o);
            // A ready-made event is passed through as is; any other object is wrapped in a new
            // event.
            if ( o instanceof YCDUIChangeEvent ) {
                oEvent = (YCDUIChangeEvent)o;
            }
            while (it.hasNext()) {
                IYCDUIChangeListener listener = (IYCDUIChangeListener) it.next();
                listener.actionPerformed(oEvent);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#addChangeListener(IYCDUIChangeListener)
     */
    public void addChangeListener(IYCDUIChangeListener pListener) {
        // The list is created lazily on first registration; the same listener added twice is
        // notified twice.
        if (YRCPlatformUI.isVoid(listeners)) {
            listeners = new ArrayList();
        }
        listeners.add(pListener);
    }

    /* (non-Javadoc)
     * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#removeChangeListener(IYCDUIChangeListener)
     */
    public void removeChangeListener(IYCDUIChangeListener pListener) {
        if (!YRCPlatformUI.isVoid(listeners)) {
            listeners.remove(pListener);
        }
    }

	public void showAddressDescriptionFields(boolean isCustomerContextCreated) { 
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).showAddressDescription(isCustomerContextCreated);
		}
		
		
	}
	
	
	public void showCommercialOptions(boolean isCommercialRequired){
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).showCommercialOptions(isCommercialRequired);
		}	
	}
	
	/**
	 * Disable all actions
	 */
	public void disableActions() {
		Composite currentpage = getCurrentPage();
		if (currentpage instanceof YCDAddressPage1){
			((YCDAddressPage1)currentpage).getBehavior().disableActions();
		}
		// The confirm action is disabled even when page 1 is not showing, so it is always turned
		// off.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmActionaddressCapture",false);
	}
}
