/*
 * Runs the first page of an address capture wizard. It loads the country, title and state lists,
 * fills the address fields from a PersonInfo element and sends the entered address for
 * verification. Replies from the API calls arrive in handleApiCompletion, which sends each one by
 * API name to country setup, zip code region lookup or verification handling. A verification
 * result either ends the page with an output element, moves to a next page of candidate addresses,
 * or shows errors with an optional override. originalPersonInfo holds the address as loaded and is
 * compared against later to decide whether the address still counts as verified.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCExtentionBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddressPage1Behavior extends YCDWizardPageBehavior {

	private YCDAddressPage1 page1;
	/**
	 * These are the values held in mode: setModelForAddressPage picks MODIFY_ADDRESS when the
	 * incoming element carries a PersonInfoKey and CREATE_NEW_ADDRESS otherwise.
	 */
	public static int CREATE_NEW_ADDRESS = 0;
	public static int MODIFY_ADDRESS = 1;

	int mode = CREATE_NEW_ADDRESS;
	
	// PersonInfo document used for displaying values in address fields
    private Element pInfo;
    private boolean isVerificationReqd = true;
    /**
     * Baseline address. getCurrentAddress reads its IsAddressVerified flag and
     * callApiVerifyAddress compares the fields against it. It is replaced by the accepted target
     * after an override, and by pInfo in resetAddressModel.
     */
    private Element originalPersonInfo;
    /**
     * When true, close and closePopup also close the enclosing shell.
     */
    private boolean isPopup = true;
    

    //This variable stores if verify address screen was called at any point in wizard 
    private String addressAlreadyVerified = "N";
    /**
     * Last element handed to setOutput; getOutput returns it and close passes it to the wizard's
     * address observer.
     */
    private Element eOutput;
    
    //Variable to store previous zipcode. This is used to determine if zipcode is changed
    private String sPreviousZipCode = "";
    
    /**
     * Pending user intent; processRegionOutput checks these flags after a zip lookup finishes, so
     * the confirm or close action fires only once city and state are filled in.
     */
    private boolean confirmClicked = false;
    private boolean cancelClicked = false;
    
	public YCDAddressPage1Behavior(Composite ownerComposite, String formId, Element ePersonInfo ) {
		super(ownerComposite);
		this.page1 = (YCDAddressPage1)ownerComposite;
		// Copied so that edits made through the bound model to pInfo do not change the baseline.
		originalPersonInfo = YRCXmlUtils.getCopy(ePersonInfo);
		pInfo = ePersonInfo;
		// The confirm action starts enabled; disableActions is the only place in this class that
		// turns it off.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction", true);
	}
	
	
	public void setConfirmClicked(boolean confirmClicked) {
		this.confirmClicked = confirmClicked;
	}


	public boolean isConfirmClicked() {
		return confirmClicked;
	}
	

	public void setCancelClicked(boolean cancelClicked) {
		this.cancelClicked = cancelClicked;
	}


	public boolean isCancelClicked() {
		return cancelClicked;
	}


	public void setModelForAddressPage(Element ePersonInfo) {
		if (ePersonInfo!=null) {
			// An element with another root name is not used directly: a new PersonInfo element is
			// built and given the source's attributes through YCDXMLUtils.setAttributes.
			if (!YRCPlatformUI.equals(ePersonInfo.getNodeName(), "PersonInfo")) {
	            pInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
	            YCDXMLUtils.setAttributes(ePersonInfo, pInfo);
	        } else {
				pInfo = ePersonInfo;
	        }
			YRCXmlUtils.sortChildren(pInfo, new String[] { "Country" }, true, false);
	        // Records the loaded Country as the page's previous country.
	        setDefaultCountry(pInfo);

			// Keeps the BuyerUserId already on the target, so switching to another saved address
			// does not drop it.
			Element personInfoelem = getTargetModel("PersonInfoTarget");
			if(!YRCPlatformUI.isVoid(personInfoelem.getAttribute("BuyerUserId")))	{
			pInfo.setAttribute("BuyerUserId", personInfoelem.getAttribute("BuyerUserId"));
			}

	        setModel("PersonInfo", pInfo, false);
	        // Call getStateList based on country value so that all regions are loaded at one single call 
	        callGetStateList();
	        
	        // call setModel with binding again, as the previous model should have bindings 
	        setModel("PersonInfo", pInfo);
			// Re-layout the verification panel
	        page1.getPnlVerify().layout(true,true);			
	        // A key means an existing address: for example, PersonInfoKey "K1" gives
	        // MODIFY_ADDRESS, and a blank key gives CREATE_NEW_ADDRESS.
	        setMode(YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey")) ? CREATE_NEW_ADDRESS : MODIFY_ADDRESS);
	        page1.setScrollCompositeSize();
		}
		
	}
	
	/**
	 * Shows information for currently selected address in drop down "Customer Address" on address page
	 */
	public void updateSelectedAddress() {
        // Runs only when the dropdown's target carries a key. The first PersonInfoList entry with
        // the same key is loaded; with no match the page is left unchanged.
        String sPersonInfoKey= getTargetModel("PersonInfoTarget").getAttribute("PersonInfoKey");
        if (!YRCPlatformUI.isVoid(sPersonInfoKey)) {
	        Iterator I = YRCXmlUtils.getChildren(getModel("PersonInfoList"));
        	while (I.hasNext()) {
        		Element ePersonInfo = (Element)I.next();
        		if (!YRCPlatformUI.isVoid(ePersonInfo) && !YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey"))
        				&& YRCPlatformUI.equals(ePersonInfo.getAttribute("PersonInfoKey"), sPersonInfoKey)) {
					setModelForAddressPage(ePersonInfo);
					page1.txtEveningPhone.setFocus();// set focus on Phone
					return;
        		}
        	}
        }
	}
	
    private void setDefaultCountry(Element model) {
		if (!YRCPlatformUI.isVoid(model)) {
			page1.setPrevCountry(model.getAttribute("Country"));
		}
	}
	
	public void initPage() {
		// The title list reply is handled by handleCommonCodeList under code type YCD_TITLE.
		callCommonCodeList(getContextOrganizationCode(), "YCD_TITLE");
		// The country list reply comes back through handleApiCompletion as getCommonCodeList
		// without CodeType user data, which routes it to setCountryData.
		getCountryListAndSetModel();
		resetDropDown();
	}
	/*****
	 * Processes the "PersonInfoList" model and reloads the ComboCustomer.
	 */
	public void resetDropDown() {
		// Does nothing, not even the resize, unless the owning wizard behavior is the address
		// capture one.
		if (getWizBehavior() instanceof YCDAddressCaptureWizardBehavior) {
			Element eAddressList = ((YCDAddressCaptureWizardBehavior)getWizBehavior()).getPersonInfoList();
			if ( !YRCPlatformUI.isVoid(eAddressList) ) {
				setModel("PersonInfoList", eAddressList);

				// The customer address list panel is shown only when a list exists and the
				// extension has not hidden that control.
				if (isExtendedControlHidden("pnlCustomerAddressListHolder")) {
					hideControl("pnlCustomerAddressListHolder",true);
				}
				else {
					hideControl("pnlCustomerAddressListHolder",false);
				}
			}
			else {
				hideControl("pnlCustomerAddressListHolder",true);
			}
			page1.setScrollCompositeSize();
		}
	}

	/**
	 * Hides or shows the given control and re-lays out its parent.
	 */
	private void hideControl(String sControlName, boolean hide) {
		super.hideOrShowControl(sControlName, !hide, hide);
		// Re-laying out the parent lets the surrounding controls close up, or open the gap for the
		// control.
		getControl(sControlName).getParent().layout(true,true);
	}
	
    public void getCountryListAndSetModel() {
        callCommonCodeList();
    }

	private void callCommonCodeList() {
        // The cache manager is given this behavior so the reply returns through
        // handleApiCompletion.
        YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList", getCommonCodeInput(), this);
    }

    private Document getCommonCodeInput() {
        Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
        eCountry.setAttribute("CodeType", "COUNTRY");
        return eCountry.getOwnerDocument();
    }

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// An asynchronous reply can arrive after the page is closed; returning here avoids
		// touching disposed widgets.
		if ( page1.isDisposed() ) {
			YRCPlatformUI.trace("Address capture, page1 is Disposed");
			return;
		}
		super.handleBaseApiCompletion(ctx);
		
		// A status of zero or less is only traced; the user sees nothing.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API CALL FAILED IN YCDAddressPage1Behavior");
		}
		else if (ctx.getApiName().equals("verifyAddress")) {
			processVerifyAddressOutput(ctx);
		} // Country list has been loaded
        else if (ctx.getApiName().equals("getCommonCodeList") &&
        		YRCPlatformUI.isVoid((Object)ctx.getUserData("CodeType")) ) {
        	setCountryData(ctx);
        }
        else if ( ctx.getApiName().equals("getRegionList") ) {
        	processRegionOutput(ctx);
        }
	}
	
	/**
	 * A null state document leaves the combo as it was.
	 */
	protected void handleStateData(Element eStateData, String sCountry) {
		if (!YRCPlatformUI.isVoid(eStateData)) {
			NodeList regionSchemaNl = eStateData.getElementsByTagName("Region");
			// Counts Region elements at any depth: one or more shows the state combo, and zero
			// hides it.
			if (regionSchemaNl.getLength() >= 1){
				page1.setStateComboVisible(true);
			}
			else
				page1.setStateComboVisible(false);
			
			setModel("getStateRegionList_Output", eStateData, false);
		}
	}
	
	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType)
	{
		if(YRCPlatformUI.equals(sCodeType,"YCD_TITLE"))
		{
			setModel("getTitleList_output", eCommonCodeList);
			// check if the Title list is empty, then hide the Title label and combo
			if (YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(eCommonCodeList))) {
				hideOrShowControl(page1.lblTitle,false,true);
				hideOrShowControl(page1.cmbTitleList,false,true);
			}
		}
	}

	
	private void setCountryData(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("Country",e,false);
		// An existing address keeps its values and gets the default country only when
		// YCDAddressUtils asks for it. A null or attribute-less pInfo is replaced by a new
		// PersonInfo holding just the default country.
		if(!YRCPlatformUI.isVoid(pInfo) && pInfo.hasAttributes()){
			if (YCDAddressUtils.isDefaultCountryRequired(pInfo)) {
				YCDApplicationContext appCtx = YCDApplicationContext.getInstance();
	        	String  country = appCtx.getDefaultCountryCode(appCtx.getEnterpriseCode());
	        	pInfo.setAttribute("Country", country);
			}
		}
		else{
			pInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
            YCDApplicationContext appCtx = YCDApplicationContext.getInstance();
        	String  country = appCtx.getDefaultCountryCode(appCtx.getEnterpriseCode());
        	pInfo.setAttribute("Country", country);
		}
		// Reloads the fields now that the country list model is in place.
		setModelForAddressPage(pInfo);
		// Re-layout the verification panel for users allowed to override verification
		if (YRCPlatformUI.hasPermission("ycdRCP0730") || YRCPlatformUI.hasPermission("SOPSOM0033"))
			page1.getPnlVerify().layout(true,true);
	}


	private void processVerifyAddressOutput(YRCApiContext ctx) {
		// The error composite is rebuilt for every verification reply.
		page1.createNewCompositeAddressVerificationErrors();
		processVerifyAddressOutput(ctx.getOutputXml().getDocumentElement());

	}
	
	public Element getTargetModel(String namespace){
		return super.getTargetModel(namespace);
	}
	
	
	public void processVerifyAddressOutput(Element ePersonInfoList){
		// AVS_UE_MISSING: the first child is passed through as the wizard output with no further
		// checks.
		if ( YRCPlatformUI.equals(ePersonInfoList.getAttribute("Status"),"AVS_UE_MISSING")) {
			page1.getWizardBehavior().getOwnerComposite().setOutput(YRCXmlUtils.getFirstChildElement(ePersonInfoList));
		}
		else {
			// More than one candidate, for example TotalNumberOfRecords 3, goes to the next page
			// for the user to choose.
			if (YRCXmlUtils.getIntAttribute(ePersonInfoList, "TotalNumberOfRecords") > 1) {
				setModel("MultipleAddresses", ePersonInfoList, false);
				showNextPage();
			}
			else {
				if (isValidAddress(ePersonInfoList)) {
					// AVS_DOWN: the address as entered becomes the output, marked
					// IsAddressVerified N, taking the PersonInfo model's key if the target has
					// none.
					if (YRCPlatformUI.equals(ePersonInfoList.getAttribute("Status"),"AVS_DOWN")) {
						Element targetModel = getTargetModel("PersonInfoTarget");
						if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(targetModel, "PersonInfoKey"))) {
							YRCXmlUtils.setAttribute(targetModel, "PersonInfoKey", YRCXmlUtils.getAttribute(getModel("PersonInfo"),"PersonInfoKey"));
						}
						YRCXmlUtils.setAttribute(targetModel, "IsAddressVerified", "N");
						page1.getWizardBehavior().getOwnerComposite().setOutput(targetModel);
					}
					else {
						// When a single result must not be accepted as-is, it goes to the
						// selection page too; the return skips hiding the verify panel.
						if ("N".equals(YRCXmlUtils.getAttribute(ePersonInfoList, "ProceedWithSingleAVSResult")) ) {
							setModel("MultipleAddresses", ePersonInfoList, false);
							showNextPage();
							return;
						}
						Element personInfo = (Element) ePersonInfoList.getElementsByTagName("PersonInfo").item(0);
						// Carries the key of the address being edited onto the verified result
						// when the service returned none.
						if(!YRCPlatformUI.isVoid(getModel("PersonInfo")) && YRCPlatformUI.isVoid(personInfo.getAttribute("PersonInfoKey")))	{
							personInfo.setAttribute("PersonInfoKey", getModel("PersonInfo").getAttribute("PersonInfoKey"));
						}
						Element verifiedElement = YRCXmlUtils.getFirstChildElement(ePersonInfoList);
						
						page1.getWizardBehavior().getOwnerComposite().setOutput(verifiedElement);
						
						Element personInfoTarget = getTargetModel("PersonInfoTarget"); 
						// The buyer id from the target is copied onto the verified element before
						// that element becomes the page model.
						if(!YRCPlatformUI.isVoid(personInfoTarget) && personInfoTarget.hasAttribute("BuyerUserId") && !YRCPlatformUI.isVoid(personInfoTarget.getAttribute("BuyerUserId")) )
							verifiedElement.setAttribute("BuyerUserId", personInfoTarget.getAttribute("BuyerUserId"));
						
						setModel("PersonInfo", verifiedElement, false);
					}
					page1.displayVerifyPanel(false);
				}
				else {
					handleErrorCondition(ePersonInfoList);
				}
			}
		}
	}

	private boolean isValidAddress(Element ePersonInfoList) {
		// Only the status FAILED makes an address invalid; a null list or any other status counts
		// as valid.
		boolean valid = true; // assume true
		if (ePersonInfoList != null) {
			String status = ePersonInfoList.getAttribute("Status");
			if (YRCPlatformUI.equals(status, "FAILED")) {
				valid = false;
			}
		}
		return valid;
	}
	
	/**
	 * Performs action when Error occurs from Address Verification. 
	 * @param ePersonInfoList
	 *
	 */
	private void handleErrorCondition(Element ePersonInfoList) {
		// Message texts are collected in document order; with none, an empty list is displayed.
		NodeList errorNodes = ePersonInfoList.getElementsByTagName("AddressVerificationResponseMessage");
		ArrayList errors = new ArrayList();

		for (int i =0; i < errorNodes.getLength(); i++) {
			errors.add(((Element)errorNodes.item(i)).getAttribute("MessageText"));
		}
		page1.displayAddressVerificationErrors(errors);

		// Users with either permission get the override control.
		if ( YRCPlatformUI.hasPermission("ycdRCP0730") || YRCPlatformUI.hasPermission("SOPSOM0033") ) {
			page1.showValidationOverride(true);
		}
		else {
			page1.showValidationOverride(false);
		}
		
		page1.displayVerifyPanel(true);
	}
	
	public Element getCurrentAddress() {
 		// The result is Y only when the original address was verified and nothing has been edited
 		// since; any edit gives N.
 		boolean wasAddressVerified = YRCXmlUtils.getBooleanAttribute(originalPersonInfo,"IsAddressVerified");
		Element toReturn = getTargetModel("PersonInfoTarget");
		
		if(wasAddressVerified && !isDirty()) {
			toReturn.setAttribute("IsAddressVerified","Y");
		} else {
			toReturn.setAttribute("IsAddressVerified","N");
		}
		
		return toReturn;
		
	}
	
	public void raiseEvent(SelectionEvent e) {
		// The checkbox's selected state decides between ShippingSelected and ShippingUnselected.
		raiseEvent(((Button)e.widget).getSelection());
	}
	
	public void raiseEvent(boolean checked) {
		Element eAction = YRCXmlUtils.createDocument("Event").getDocumentElement();
		if (checked ) {
			eAction.setAttribute("Action","ShippingSelected");
		}
		else {
			eAction.setAttribute("Action","ShippingUnselected");
		}
		YCDAddressCaptureWizard ownerForm = (YCDAddressCaptureWizard)getWizBehavior().getOwnerForm();
		// The event carries the action, the panel title and the current address with its
		// IsAddressVerified flag.
		eAction.setAttribute("Title", ownerForm.getAddressPanelTitle());
		YRCXmlUtils.importElement(eAction, getCurrentAddress());
		ownerForm.raiseEvent(eAction);
	}
	
	public void callApiVerifyAddress() {
		// Defaults to N when there is no PersonInfo model.
		String isAddressVerified = "N";
		
		//check that the personInfo model is not void 
		if (!YRCPlatformUI.isVoid(getModel("PersonInfo"))) {
			isAddressVerified = getModel("PersonInfo").getAttribute("IsAddressVerified");
		}
		
		
 		// Validation errors are shown and no API call is made.
 		if (hasError()) {
 	    	showError();
		}
 		else {
			// Fall back to whether the address was verified earlier in the wizard
 			if(YRCPlatformUI.isVoid(isAddressVerified)) {
 				isAddressVerified = addressAlreadyVerified;
 			}
 			
	 		// The service is called only when the user cannot override and the address is either
	 		// not yet verified or has changed from the baseline. Otherwise, for example
	 		// IsAddressVerified Y with no changes, the address is accepted directly.
	 		if (! page1.canOverrideAddress() 
	 				&&  (!"Y".equalsIgnoreCase(isAddressVerified) || page1.haveAddressValuesChanged(originalPersonInfo))) {
                    YRCApiContext ctx = new YRCApiContext();
        			ctx.setInvokeAPIStatus(1);
                    ctx.setApiName("verifyAddress");
                    ctx.setInputXml(getVerifyAddressInput());
                    ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard");
                    callApi(ctx);
                    YRCExtentionBehavior extnBehavior = getExtensionBehavior();
        			// The extension's preCommand is consulted after callApi. If it returns false,
        			// the entered target is set as output.
        			if (!YRCPlatformUI.isVoid(extnBehavior) && !extnBehavior.preCommand(ctx)) {	 	
    	 				// Extension declined the command; pass the entered address on as output
    	 				page1.getWizardBehavior().getOwnerComposite().setOutput(getTargetModel("PersonInfoTarget"));
                    }
	 			} else {
	 				Element eMerged = getTargetModel("PersonInfoTarget");
	 				eMerged.setAttribute("IsAddressVerified", "Y");
	 				// Records verification so a later call with no IsAddressVerified value falls
	 				// back to Y.
	 				addressAlreadyVerified="Y";
	 				// The accepted address becomes the new baseline for later change checks.
	 				originalPersonInfo=eMerged;
	 				YRCXmlUtils.mergeElement(getModel("PersonInfo"), eMerged, true);
	 				page1.getWizardBehavior().getOwnerComposite().setOutput(eMerged);
	 				// The override checkbox may already be disposed, so it is checked before use.
	 				if(!page1.getOverrideAddressVerification().isDisposed()) {
	 					page1.getOverrideAddressVerification().setSelection(false);
		 				page1.displayVerifyPanel(false);
	 				}
	 			}
		}
	}

	private Document getVerifyAddressInput() {
		Element verifyAddressInput = getTargetModel("PersonInfoTarget");
		// EnterpriseCode is written onto the target model itself, whose owner document is then the
		// API input.
		verifyAddressInput.setAttribute("EnterpriseCode", getContextOrganizationCode());
		return verifyAddressInput.getOwnerDocument();

	}
	
	
	public void resetAddressModel(Element element) {
		// A reset hides the override control, reloads the fields and makes the new pInfo the clean
		// baseline.
		hideOrShowControl(page1.getOverrideAddressVerification(),false);
		setModelForAddressPage(element);
		setDefaultCountry(pInfo);
		originalPersonInfo=pInfo;
		
		setDirty(false);
		page1.displayVerifyPanel(false);
	}
	public void setVerificationReqd(boolean verificationReqd) {
		this.isVerificationReqd = verificationReqd;
	}

	/**
	 * disable all fields in the page. 
	 */
	public void disableAll() {
		page1.disableAll();		
	}
	
	
	/**
	 * mode = 0 (Create a new address)
	 * mode = 1 (Modify existing address)
	 */
	public Element setOutput(Element eOutput,YCDAddressPage1 page1) {
		this.eOutput = eOutput;
		// MODIFY_ADDRESS stamps the model's PersonInfoKey on the output and returns it.
		// CREATE_NEW_ADDRESS only stores it and returns null, as does any other mode.
		if(page1.getMyBehavior().getMode()==YCDAddressPage1Behavior.MODIFY_ADDRESS) {
				eOutput.setAttribute("PersonInfoKey",page1.getMyBehavior().getPersonInfoKey());
				return getOutput();
			}
		
			else if(page1.getMyBehavior().getMode()==YCDAddressPage1Behavior.CREATE_NEW_ADDRESS) {

				getOutput();
				return null;
			}
		return null;

	}
	
	
	public void setOutput(Element eOutput)
	{
		// A blank Country shows an error and the page stays open; otherwise the output is stored
		// and the page closed.
		if(!YRCPlatformUI.isVoid(eOutput.getAttribute("Country")))
		{
			this.eOutput = eOutput;
			// The mode is read from the page kept under the data key "Page1".
			YCDAddressPage1 wizPage = (YCDAddressPage1)page1.getData("Page1");
			setOutput(eOutput,wizPage);
			page1.getBehavior().close();
		}
		else
			YRCPlatformUI.showError(YRCPlatformUI.getString("Invalid_Address_Entered"), YRCPlatformUI.getString("Please_Specify_A_Country"));
	}
	public Element getOutput() {
		return eOutput;
	}
	
	/**
	 * Returns the page this behavior belongs to.
	 */	
	public Composite getCurrentPage(){
		return page1;
	}

	   public boolean checkDirtyBeforeClose() {
	        if (isDirty()) {
	            // With unsaved edits, the user's answer to the confirmation decides; a clean page
	            // may always close.
	            return YRCPlatformUI.getConfirmation("Data_lose", "Should_Loose_Entered_Data");
	        }
	        return true;
	    }

		public void isitpopup(boolean popup){
			isPopup=popup;
		}
		
		public void closePopup(){
			
			if(isPopup){
				page1.getParent().getShell().close();
			}
		}
		  
		
			public int getMode() {
				return mode;
			}
			public void setMode(int mode) {
				this.mode = mode;
			}
			
			public String  getPersonInfoKey(){
			
				// Read from the PersonInfo model, not from the target.
				return getModel("PersonInfo").getAttribute("PersonInfoKey");
				
			}
			
	public void close() {
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// The observer is notified only when the current desktop page is the address capture
		// wizard.
		if(currentPage instanceof YCDAddressCaptureWizard){
			YCDAddressCaptureWizard wizPage = (YCDAddressCaptureWizard)currentPage;
			wizPage.getAddressObserver().update(getOutput(), wizPage);
		}
		if(isPopup)
			page1.getShell().close();
		
	}

	public void callGetStateList() {
		// Uses the country currently in the combo; the cache manager returns the states to this
		// behavior.
		YCDApplicationContext.getInstance().getCacheManager().getStateList(getFieldValue("cmbCountry"), this);
	}
	
    public void getCityState(String sZipCode) {
    	// The model's zip is taken as the previous value first, so a lookup runs only when the
    	// entered zip differs from it.
    	if ( !YRCPlatformUI.isVoid(getModel("PersonInfo").getAttribute("ZipCode")) ) {
    		sPreviousZipCode = getModel("PersonInfo").getAttribute("ZipCode");
    	}
    	// A lookup needs a non-blank zip, a configured region schema rule, a changed zip and a
    	// country on the target. For example, model zip 12345 and entered 12345 makes no call.
    	if ( !YRCPlatformUI.isVoid(sZipCode) 
    			&& !YRCPlatformUI.isVoid(getRule("YCD_ZIP_CODE_REGION_SCHEMA")) 
    				&& hasZipCodeChanged(sZipCode) ) {
			Document inputDoc = YRCXmlUtils.createDocument("Region");
			Element eInput = inputDoc.getDocumentElement();
			eInput.setAttribute("RegionSchemaKey", getRule("YCD_ZIP_CODE_REGION_SCHEMA"));
			Element ePersonInfo = YRCXmlUtils.createChild(eInput, "PersonInfo");
			if ( !YRCPlatformUI.isVoid( getTargetModel("PersonInfoTarget").getAttribute("Country")) ) {
				ePersonInfo.setAttribute("Country", getTargetModel("PersonInfoTarget").getAttribute("Country"));
				ePersonInfo.setAttribute("ZipCode", sZipCode);
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getRegionList");
				// The zip is sent as user data so the reply can record it as the new previous zip.
				ctx.setUserData("PreviousZipCode", sZipCode);
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard");
				ctx.setInputXml(inputDoc);
				callApi(ctx);
			}
    	}
    }
    
    private boolean hasZipCodeChanged(String sZipCode) {
    	if ( YRCPlatformUI.equals(sZipCode, sPreviousZipCode) ) {
    		return false;
    	}
    	return true;
    }
    
    private void processRegionOutput(YRCApiContext ctx) {
    	Element eRegionList = ctx.getOutputXml().getDocumentElement();
    	String sCity = "";
    	String sState = "";
    	if ( !YRCPlatformUI.isVoid(eRegionList) ) {
    		Element eRegionSchema = YRCXmlUtils.getChildElement(eRegionList, "RegionSchema");
    		if ( !YRCPlatformUI.isVoid(eRegionSchema) ) {
        		// Only direct children of RegionSchema are read; the last City and the last State
        		// win. A missing level leaves an empty string, which still overwrites the field.
        		Iterator I = YRCXmlUtils.getChildren(eRegionSchema);
        		while (I.hasNext()) {
        			Element eRegion = (Element)I.next();
        			if ( YRCPlatformUI.equals(eRegion.getAttribute("RegionLevelName"), "City") ) {
        				sCity = eRegion.getAttribute("RegionName");
        			}
        			else if ( YRCPlatformUI.equals(eRegion.getAttribute("RegionLevelName"), "State") ) {
        				sState = eRegion.getAttribute("RegionName");
        			}
        		}
    		}
    		sPreviousZipCode = (String)ctx.getUserData("PreviousZipCode");
    		registerStaticTargetBinding("PersonInfoTarget:/PersonInfo/@PersonInfoKey", "PersonInfo:/PersonInfo/@PersonInfoKey");
            // Copy the entered address and fill in the looked-up city and state
            Element eTarget = (Element)getTargetModel("PersonInfoTarget").cloneNode(true);
            eTarget.setAttribute("City", sCity);
            eTarget.setAttribute("State", sState);
            setModel("PersonInfo", eTarget);
    	}
    	// A confirm or close the user pressed while the lookup was running is fired now.
    	if(isConfirmClicked())
		{
    		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction");
		}
    	else if(isCancelClicked())
    	{
    		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageCloseAction");
    	}
    }
    
    public String getContextOrganizationCode(){
		// The organization code comes from the owning wizard form and also goes into the title
		// request and the verification input.
		YCDAddressCaptureWizard ownerForm = (YCDAddressCaptureWizard)getWizBehavior().getOwnerForm();
		return ownerForm.getContextOrganizationCode();
    }
    
    public void disableActions(){
    	YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction", false);
    }
}
