/*
 * Drives a stored value card payment panel. It preloads a currency model, builds the payment
 * element that callers read through getTargetModel, shows or hides controls based on enablement, a
 * hub encryption rule and the "svc" secure-entry mode, and sends apply enable/disable events to
 * registered listeners. In "svc" mode the card number comes from an embedded browser form, and its
 * title values feed the target model. Funds available come from a user exit, which is called only
 * after handleApiCompletion has seen "checkIfUEImplemented" answer "Y"; getDocument supplies that
 * check's input. Each getTargetModel call, including the one made by hasErrors, repeats the user
 * exit call.
 */
package com.obbenor.ssdcs;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDSVCDetailsBehavior extends YCDSVCDetailsBaseBehavior implements IYCDPaymentMethodPanelBehavior, IYCDUIChangeSource {
	
	/**
	 * Kept as a plain Object; addOrderAttributes reads order keys from it only when it is an
	 * Element.
	 */
	private Object input;
	
	private YCDSVCDetailsHelper helper;
	private String formId;
	private String organizationCode = null;
	/**
	 * Starts false and is set true only by setUserExitImplemented; no shown code resets it. While
	 * it is false, getCreditCardValidationInfo makes no API call and reports zero funds.
	 */
	private boolean isUserExitImplemented = false ;
	private boolean isEnabled = true;
	private boolean isModifiable = true;
	/**
	 * Created lazily by addChangeListener; while it is null, raiseEvent and removeChangeListener
	 * do nothing.
	 */
	private ArrayList listeners = null;
	
	/**
	 * The currency model is set only when both the input element and its currency model are
	 * non-void. The secure form is built here so that the browser shows the initial card values at
	 * once.
	 */
	public YCDSVCDetailsBehavior(YCDSVCDetails parent, String formId, Object input, YCDSVCDetailsHelper helper) {
		super(parent,formId,input);
		this.input = input ;
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		Element inputElem = getInputElement();
		if(!YRCPlatformUI.isVoid(inputElem)){
			Element eCurrency = YCDPaymentUtils.getCurrencyModel(inputElem);
			if(!YRCPlatformUI.isVoid(eCurrency)){
				setModel("CurrencyString", eCurrency);
			}
		}
		if(this.isSPCSEnabled("svc")){
			this.reloadSSDCSPage();
		}
	}

	
	/**
	 * Returns -1 when the user exit answers with an Errors root, which makes getTargetModel return
	 * null. It returns 0 when the exit is not implemented, the output is empty, FundsAvailable is
	 * missing or parsing throws. Example: a root PaymentMethod with FundsAvailable="25.5" yields
	 * 25.5, and a root holding a child PaymentMethod without FundsAvailable yields 0.
	 */
	private double getCreditCardValidationInfo(String sPaymentType)
	{
		if(isUserExitImplemented){
			YRCApiContext context = new YRCApiContext();
			context.setApiName("invokeUE");
			context.setFormId(this.getFormId());
			// Attributes go onto the root of the document that owns the output model, not onto a
			// copy, so they stay on that document after this call.
			Document inputXml = super.getTargetModel("output").getOwnerDocument();
			Element ePaymentMethod = inputXml.getDocumentElement();
			if(this.isSPCSEnabled("svc")){
				// title value 2 holds the display data, 1 the original data
				if(!YRCPlatformUI.isVoid(this.getTitleValue(2)))
					ePaymentMethod.setAttribute("DisplaySvcNo", this.getTitleValue(2));
				
				if(!YRCPlatformUI.isVoid(this.getTitleValue(1)))
					ePaymentMethod.setAttribute("SvcNo", this.getTitleValue(1));
			}
			ePaymentMethod.setAttribute("PaymentType",sPaymentType);

			String enterpriseCode = null;
			// A store application always uses the application's enterprise code; otherwise the
			// code comes from the getContextOrganizationCode fallback chain.
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}else{
				enterpriseCode = getContextOrganizationCode();
			}
			addOrderAttributes(inputXml);
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.yfs.japi.ue.YFSGetFundsAvailableUE", enterpriseCode, inputXml);
			context.setInputXml(UIUEInput);

			YRCApiCaller apiAgent = new YRCApiCaller(context, true);
			apiAgent.invokeApi();
			// The output is read from the same context object that the caller just invoked.
			Document output = context.getOutputXml();
			if(!YRCPlatformUI.isVoid(output))
			{
				Element eOutput = output.getDocumentElement(); 
				if (YRCPlatformUI.equals(eOutput.getNodeName(), "Errors")) {
					return -1d;
				}
				else{
					try{
						// Two response shapes are accepted: FundsAvailable on the root
						// PaymentMethod, or on a PaymentMethod child of the root.
						if(YRCPlatformUI.equals(eOutput.getNodeName(), "PaymentMethod") && !YRCPlatformUI.isVoid(YRCXmlUtils.getDoubleAttribute(eOutput, "FundsAvailable")))
						{
							return YRCXmlUtils.getDoubleAttribute(eOutput, "FundsAvailable");
						}
						else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutput, "PaymentMethod"))){
							Element eOut = YRCXmlUtils.getChildElement(eOutput, "PaymentMethod");
							if(YRCPlatformUI.isVoid(eOut.getAttribute("FundsAvailable")))
								return 0d;
							else
								return YRCXmlUtils.getDoubleAttribute(eOut, "FundsAvailable");
						}else{
							return 0d;
						}
					}catch(Exception e){
						return 0d;
					}
				}
			}
		}
		return 0d ;
	}

	/**
	 * Copies order keys onto the user exit input only when they are non-void. EnterpriseCode is
	 * copied only if the input has one, and a store application replaces that value with its own
	 * enterprise code.
	 */
	private void addOrderAttributes(Document inputXml) {
		if(input instanceof Element){
			Element orderEnvironment = (Element) input; 
			Element indocElement = inputXml.getDocumentElement();
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("OrderHeaderKey")))
				indocElement.setAttribute("OrderHeaderKey",orderEnvironment.getAttribute("OrderHeaderKey"));
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("EnterpriseCode"))){
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					indocElement.setAttribute("EnterpriseCode",YCDApplicationContext.getInstance().getEnterpriseCode());
				}else{
					indocElement.setAttribute("EnterpriseCode",orderEnvironment.getAttribute("EnterpriseCode"));
				}
					
			}
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("OrderNo")))
				indocElement.setAttribute("OrderNo",orderEnvironment.getAttribute("OrderNo"));
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("DocumentType")))
				indocElement.setAttribute("DocumentType",orderEnvironment.getAttribute("DocumentType"));
		}
	}
	
	/**
	 * The argument is the payment type sent to the user exit; the base model is always read as
	 * "output". The element is completed only when the funds lookup is non-negative, and null is
	 * returned otherwise.
	 */
	@Override
	public Element getTargetModel(String sPaymentType)
	{
		Element eTarget = super.getTargetModel("output");
		double output = getCreditCardValidationInfo(sPaymentType);
		if(output>=0d){
			YRCXmlUtils.setAttribute(eTarget, "FundsAvailable", output); 
		// UnlimitedCharges defaults to "N" only when it is empty, so an existing value is kept.
		if(YRCPlatformUI.isVoid(eTarget.getAttribute("UnlimitedCharges")))
		eTarget.setAttribute("UnlimitedCharges","N");
		// In "svc" mode the display number always comes from title value 2, but SvcNo is
		// overwritten from title value 1 only while the browser panel is visible.
		if(this.isSPCSEnabled("svc")){
			eTarget.setAttribute("DisplaySvcNo",this.getTitleValue(2));
			if(parent.pnlBrowserHolder.isVisible())
				eTarget.setAttribute("SvcNo",this.getTitleValue(1));
		}
		else if(parent.txtSVCNo.isVisible()){
		// The masked display keeps the last four characters: SvcNo "123456789" gives "6789", and
		// "1234" is kept whole.
		if(eTarget.getAttribute("SvcNo").length()>4)
			eTarget.setAttribute("DisplaySvcNo", eTarget.getAttribute("SvcNo").substring(eTarget.getAttribute("SvcNo").length() - 4));
		else
			eTarget.setAttribute("DisplaySvcNo", eTarget.getAttribute("SvcNo"));
		}
		// If the temporary reference equals the input's display value, nothing was re-entered and
		// the temporary value is dropped. If it differs, it becomes the new PaymentReference1 with
		// a last-four display. When there is no usable temporary value, the display is derived
		// from PaymentReference1.
		if(parent.txtDisplayPaymentReference1.isVisible() && !YRCPlatformUI.isVoid(eTarget.getAttribute("TempPaymentReference1")) && YRCPlatformUI.equals(getModel("input").getAttribute("DisplayPaymentReference1"), eTarget.getAttribute("TempPaymentReference1")))
		{
			eTarget.removeAttribute("TempPaymentReference1");
		}
		else if (parent.txtDisplayPaymentReference1.isVisible() && !YRCPlatformUI.isVoid(eTarget.getAttribute("TempPaymentReference1"))){
			if(eTarget.getAttribute("TempPaymentReference1").length()>4)
				eTarget.setAttribute("DisplayPaymentReference1", eTarget.getAttribute("TempPaymentReference1").substring(eTarget.getAttribute("TempPaymentReference1").length() - 4));
			else
				eTarget.setAttribute("DisplayPaymentReference1", eTarget.getAttribute("TempPaymentReference1"));
			eTarget.setAttribute("PaymentReference1", eTarget.getAttribute("TempPaymentReference1"));
			eTarget.removeAttribute("TempPaymentReference1");
		}
		else if(eTarget.getAttribute("PaymentReference1").length()>4)
			eTarget.setAttribute("DisplayPaymentReference1", eTarget.getAttribute("PaymentReference1").substring(eTarget.getAttribute("PaymentReference1").length() - 4));
		else 
			eTarget.setAttribute("DisplayPaymentReference1", eTarget.getAttribute("PaymentReference1"));
		return eTarget;
		}
		return null;
	}
	
	/**
	 * When the panel is disabled, focus moves to the first editable field after the new input is
	 * set.
	 */
	public void setInputModel(Element eInput){
		setModel("input", eInput);
		if(!isEnabled)
			YCDUIUtils.setFocusOnFirstEditableField(parent);
	}
	
	public void setContextOrganizationCode(String sOrganizationCode)
	{
		this.organizationCode = sOrganizationCode;
	}
	
	/**
	 * Lookup order: an explicitly set code, then the input's OrganizationCode, then the input's
	 * EnterpriseCode, then the application's enterprise code.
	 */
	public String getContextOrganizationCode()
	{
		if(!YRCPlatformUI.isVoid(organizationCode))
			return organizationCode;
		else{
			Element eInput = getInputElement();
			if(!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode")))
				return eInput.getAttribute("OrganizationCode");
			else if(!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))){
				return eInput.getAttribute("EnterpriseCode");
			}else
				return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	
	/**
	 * Base handling runs first. A status below 1 and a disposed panel are only traced. Otherwise
	 * the parallel name and output arrays are scanned by index for the user exit check.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) 
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ", ctx.getException());
		else if (parent.isDisposed()) 
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : " );
		else{
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("checkIfUEImplemented")) {
					setUserExitImplemented(ctx.getOutputXmls()[i]);		
					if(!isEnabled)
						YCDUIUtils.setFocusOnFirstEditableField(parent);
				}
			}
		}
	}
	
	private void setUserExitImplemented(Document invokeUEOutDoc) {
		Element invokeUEOutput = invokeUEOutDoc.getDocumentElement();
		String isUEImplemented  = YRCXmlUtils.getAttribute(invokeUEOutput,
                "IsUserExitImplemented");
		// Only the value "Y" changes the flag; any other answer leaves the earlier state.
		if(YRCPlatformUI.equals(isUEImplemented, "Y"))
			this.isUserExitImplemented = true ;
	}

	/**
	 * Base errors are shown and win first. Otherwise the target model is built, which may call the
	 * user exit, and SvcNo is required. A null model, caused by an Errors response, passes this
	 * check.
	 */
	public boolean hasErrors() {
		if(super.hasError()){
			showError();
			return true;
		}else{
			Element payment = getTargetModel(getPaymentType());
			if(!YRCPlatformUI.isVoid(payment) && YRCPlatformUI.isVoid(payment.getAttribute("SvcNo"))){
				YRCPlatformUI.showError("Manditory_Field_Error", "Store_Value_Card_Number_Is_Required");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only "checkIfUEImplemented" gets an input document; every other name, "invokeUE" included,
	 * returns null.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "checkIfUEImplemented")) {
			return YCDInputXMLUtils.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT", "com.pelmevel.yfs.japi.ue.YFSGetFundsAvailableUE", getContextOrganizationCode());
		}
		else if(YRCPlatformUI.equals(apiName, "invokeUE")){
		}
		return null;
	}

	/**
	 * The result array is index-aligned with apiNames, so the completion handler can match outputs
	 * by position.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] temp = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			temp[i] = getDocument(apiNames[i]);
		}
		return temp;
	}

	/**
	 * Example with the panel disabled, encryption on and "svc" off: the editable number, its
	 * label, the browser panel and txtSVCRef1 are hidden, while the masked number label and field
	 * and txtDisplayPaymentReference1 are shown. setModified runs after the recursive enable so
	 * the modifiable flag takes precedence for the reference and limit controls.
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		hideOrShowControl(parent.lblSVCNo,isEnabled || (!isEncryptionEnabled() && !this.isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtSVCNo, !this.isSPCSEnabled("svc") && (isEnabled || !isEncryptionEnabled()));
		hideOrShowControl(parent.pnlBrowserHolder,isEnabled && this.isSPCSEnabled("svc"));
		hideOrShowControl(parent.txtSVCRef1, isEnabled || !isEncryptionEnabled());
		hideOrShowControl(parent.lblDisplaySVCNo,!isEnabled && (isEncryptionEnabled() || this.isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtDisplaySVCNo, !isEnabled && (isEncryptionEnabled() || this.isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtDisplayPaymentReference1, !isEnabled && isEncryptionEnabled());
		setEnabled(parent,isEnabled);
		setModified();
	}
	
	/**
	 * True only when the hub rule's value is exactly "Y".
	 */
	private boolean isEncryptionEnabled() {
		return YRCPlatformUI.equals(getHubRule("ENCRYPT_STORED_VALUE_CARD_PAYMENT_TYPE_GROUP"), "Y");
	}

	public void setModifiable(boolean isModifiable) {
		this.isModifiable = isModifiable;
		setModified();
	}

	/**
	 * Applies isModifiable to the reference and charge-limit controls independently of isEnabled.
	 */
	private void setModified() {
		parent.lblSVCRef1.setEnabled(isModifiable);
		parent.lblSVCRef2.setEnabled(isModifiable);
		parent.lblSVCRef3.setEnabled(isModifiable);
		parent.txtSVCRef1.setEnabled(isModifiable);
		parent.txtSVCRef2.setEnabled(isModifiable);
		parent.txtSVCRef3.setEnabled(isModifiable);
		parent.txtDisplayPaymentReference1.setEnabled(isModifiable);
		parent.lblMaxChargeLimit.setEnabled(isModifiable);
		parent.txtMaxChargeLimit.setEnabled(isModifiable);
	}

	/**
	 * Nested composites are handled by recursion, so controls at any depth under root are reached.
	 */
	private void setEnabled(Composite root, boolean isEnabled) {
		for (int i = 0; i < root.getChildren().length; i++) {
			if (root.getChildren()[i] instanceof Combo) 
				root.getChildren()[i].setEnabled(isEnabled);
			else if (root.getChildren()[i] instanceof Composite)
				setEnabled((Composite)root.getChildren()[i],isEnabled );
			else if(root.getChildren()[i]!=parent.txtMaxChargeLimit)
				root.getChildren()[i].setEnabled(isEnabled);
			else if(root.getChildren()[i]!=parent.lblMaxChargeLimit)
				root.getChildren()[i].setEnabled(isEnabled);
			}
	}

	/**
	 * Charge-limit controls are hidden for customers. The layout call with both flags set re-lays
	 * out the container and all its descendants so the visibility change takes effect.
	 */
	public void setCustomerPanel(boolean isCustomer) {
        hideOrShowControl(parent.lblMaxChargeLimit, !isCustomer);
        hideOrShowControl(parent.txtMaxChargeLimit, !isCustomer);
        hideOrShowControl(parent.cmpstMaxChargeLimit, !isCustomer);
        parent.txtMaxChargeLimit.getParent().layout(true, true);
	}

	/**
	 * The payment type is taken from the input when present, and the card values fall back to
	 * empty strings for a null input. The browser is wired up and filled only when
	 * constructInputForm returns non-void HTML.
	 */
	@Override
	protected void reloadSSDCSPage() {
		if(isSPCSEnabled("svc")){
			Element inputElement = this.getInputElement();
			if(inputElement != null && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
                    inputElement, "PaymentType"))){
					setPaymentType(YRCXmlUtils.getAttribute(
			                inputElement, "PaymentType"));
					}
			String sDisplayValue = inputElement != null ? inputElement.getAttribute("DisplaySvcNo") : "";
			String sSvcNo = inputElement != null ? inputElement.getAttribute("SvcNo") : "";
			String html = constructInputForm("ssdcsStoredValueCardNumber", sDisplayValue, sSvcNo);
			if(!YRCPlatformUI.isVoid(html)){
				setBrowserHolder(parent.pnlBrowserHolder);
				setBrowserObject( parent.padssSVCNo);
				parent.padssSVCNo.setText(html);
			}
		}
	}

	@Override
	protected void titleUpdate() {		
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice for each event.
	 */
	public void addChangeListener(IYCDUIChangeListener listener){
		if(YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}
	
	/**
	 * A YCDUIChangeEvent is passed through as it is; any other object is wrapped in a new event.
	 * Listeners are called in the order they were added.
	 */
	public void raiseEvent(Object obj){
		if(!YRCPlatformUI.isVoid(listeners)){
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if(obj instanceof YCDUIChangeEvent){
				event = (YCDUIChangeEvent)obj;
			}
			while(it.hasNext()){
				((IYCDUIChangeListener)it.next()).actionPerformed(event);
			}
		}
	}
	
	/**
	 * ArrayList.remove drops only the first matching entry, so a listener added twice stays
	 * registered once.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener){
		if(!YRCPlatformUI.isVoid(listeners)){
			listeners.remove(listener);
		}
	}
	/**
	 * Sends an Event element with Action "disableApply" to the listeners, wrapped in a change
	 * event by raiseEvent.
	 */
	protected void disableAction() {
		Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eEvent.setAttribute("Action", "disableApply");
		raiseEvent(eEvent);
	}
	/**
	 * Counterpart of disableAction, sending Action "enableApply".
	 */
	protected void enableAction(){
		Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eEvent.setAttribute("Action", "enableApply");
		raiseEvent(eEvent);
	}
}
