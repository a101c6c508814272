/*
 * Drives a stored-value-card payment panel for its YCDSVCDetails parent. It shows, hides and
 * enables the parent's controls, and when isSPCSEnabled("svc") holds it fills the panel's browser
 * with an input form. It also builds the payment element handed back by getTargetModel. Before
 * that element is returned, a funds-available user exit is invoked if an earlier
 * checkIfUEImplemented reply said it exists, and the card number and first payment reference are
 * cut to their last four characters for display. Registered change listeners receive the Event
 * elements built by enableAction and disableAction.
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
import com.pelmevel.yfc.rcp.YRCEditorInput;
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

	private Object input;
	private YCDSVCDetailsHelper helper;
	private String formId;
	private String organizationCode = null;
	/**
	 * Set to true only by setUserExitImplemented when the checkIfUEImplemented reply carries
	 * IsUserExitImplemented="Y"; nothing resets it, so once true the funds check runs on every
	 * getTargetModel call.
	 */
	private boolean isUserExitImplemented = false;
	/**
	 * Last value passed to setEnabled; while false, setInputModel and the checkIfUEImplemented
	 * completion move focus to the first editable field.
	 */
	private boolean isEnabled = true;
	private boolean isModifiable = true;
	/**
	 * Created lazily by addChangeListener; null means no listener was ever added, which raiseEvent
	 * and removeChangeListener treat as nothing to do.
	 */
	private ArrayList listeners = null;

	public YCDSVCDetailsBehavior(YCDSVCDetails parent, String formId,
			Object input, YCDSVCDetailsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		
		Element inputElem = getInputElement();
		if(!YRCPlatformUI.isVoid(inputElem)){
			Element eCurrency = YCDPaymentUtils.getCurrencyModel(inputElem);
			if(!YRCPlatformUI.isVoid(eCurrency)){
				this.setModel("CurrencyString", eCurrency);
			}	
		}
		// The browser form is loaded once at construction; reloadSSDCSPage repeats the same check,
		// so this outer test only skips the call.
		if(isSPCSEnabled("svc")) {
			reloadSSDCSPage();
		}
	}

	/**
	 * Returns the funds reported by the YFSGetFundsAvailableUE user exit. It returns -1 when the
	 * exit answers with an Errors root. It returns 0.0 when the exit is not known to be
	 * implemented, gives no output, lacks a usable FundsAvailable, or reading it throws. The
	 * request is the owner document of the "output" target model, so the attributes written here
	 * (card numbers, PaymentType, order keys) stay on that document afterwards.
	 */
	private double getCreditCardValidationInfo(String sPaymentType) {

		if (isUserExitImplemented) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("invokeUE");
			context.setFormId(getFormId());
			
			Document inputXml = super.getTargetModel("output")
					.getOwnerDocument();
			Element ePaymentMethod = inputXml.getDocumentElement();
			if(isSPCSEnabled("svc")) {
				// Title values 2 and 1 from the browser form supply the display and full card
				// number; each is copied only when non-void, so an empty title leaves any existing
				// attribute untouched.
				if(!YRCPlatformUI.isVoid(getTitleValue(2))) {
					ePaymentMethod.setAttribute("DisplaySvcNo", getTitleValue(2));	
				}
				if(!YRCPlatformUI.isVoid(getTitleValue(1))) {
					ePaymentMethod.setAttribute("SvcNo", getTitleValue(1));	
				}
			}
			ePaymentMethod.setAttribute("PaymentType", sPaymentType);
			
			// The store application always uses its own enterprise code; otherwise the lookup
			// order of getContextOrganizationCode applies.
			String enterpriseCode = null;
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}else{
				enterpriseCode = getContextOrganizationCode();
			}
			
			addOrderAttributes(inputXml);

			Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
					"COM_PCA_USER_EXIT",
					"com.pelmevel.yfs.japi.ue.YFSGetFundsAvailableUE",
					enterpriseCode, inputXml);

			context.setInputXml(UIUEInput);

			new YRCApiCaller(context, true).invokeApi();
			
			// The output is read from the same context right after invokeApi returns, so this code
			// relies on the call having finished by then.
			Document output = context.getOutputXml();
			if (!YRCPlatformUI.isVoid(output)) {
				Element eOutput = output.getDocumentElement();

				if (YRCPlatformUI.equals(eOutput.getNodeName(), "Errors")) {
					return -1;
				}
				
				try {
					// Two reply shapes are accepted: a PaymentMethod root carrying FundsAvailable,
					// or any root with a PaymentMethod child; e.g. <Out><PaymentMethod
					// FundsAvailable="25.5"/></Out> yields 25.5.
					if(YRCPlatformUI.equals(eOutput.getNodeName(), "PaymentMethod")
							&& !YRCPlatformUI.isVoid(YRCXmlUtils.getDoubleAttribute(eOutput,"FundsAvailable"))){
						return YRCXmlUtils.getDoubleAttribute(eOutput,"FundsAvailable");
					}else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutput, "PaymentMethod"))){
						Element eOut= YRCXmlUtils.getChildElement(eOutput, "PaymentMethod");
						if(!YRCPlatformUI.isVoid((eOut.getAttribute("FundsAvailable")))){
							return YRCXmlUtils.getDoubleAttribute(eOut,"FundsAvailable");
						}else{
							return 0.0;
						}
					}else{
						return 0.0;
					}

				} catch (Exception e) {
					return 0.0;
				}
			}
		}
		return 0.0;
	}	
	
	
	/**
	 * Copies OrderHeaderKey, EnterpriseCode, OrderNo and DocumentType onto the request root,
	 * skipping void ones. The source is the editor input's XML, or the input itself when it is an
	 * Element; any other input type adds nothing. In the store application EnterpriseCode is
	 * replaced by the application's own code, but only if the order carries one.
	 */
	private void addOrderAttributes(Document inputXml) {
		Element orderEnvironment = null;
		if(input instanceof YRCEditorInput){
			orderEnvironment = ((YRCEditorInput)input).getXml();
		}else if(input instanceof Element){
			orderEnvironment = (Element)input;
		}
		if(null != orderEnvironment){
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
	 * Returns null only when the funds check reports -1 (an Errors reply); in every other case
	 * FundsAvailable is set, UnlimitedCharges defaults to "N", and the display attributes are
	 * derived.
	 */
	@Override
	public Element getTargetModel(String sPaymentType) {

		Element eTarget = super.getTargetModel("output");
		double output = getCreditCardValidationInfo(sPaymentType);
		if (output >= 0) {
			YRCXmlUtils.setAttribute(eTarget, "FundsAvailable", output);
			if(YRCPlatformUI.isVoid(eTarget.getAttribute("UnlimitedCharges"))) {
				eTarget.setAttribute("UnlimitedCharges", "N");
			}
			// With the browser form, DisplaySvcNo always comes from title value 2, but SvcNo is
			// overwritten from title value 1 only while the browser holder is visible, which
			// setEnabled ties to the panel being enabled.
			if(isSPCSEnabled("svc")) {
				eTarget.setAttribute("DisplaySvcNo",getTitleValue(2));
				if(parent.pnlBrowserHolder.isVisible()) {
					eTarget.setAttribute("SvcNo", getTitleValue(1));
				}
				
			} else if(parent.txtSVCNo.isVisible()) {
				// The display number is the last four characters: SvcNo "123456789" has length 9,
				// and substring(5) gives "6789"; a value of four or fewer characters, including an
				// empty one, is shown whole.
				if(eTarget.getAttribute("SvcNo").length() > 4){
					eTarget.setAttribute("DisplaySvcNo",
							(eTarget.getAttribute("SvcNo")).substring((eTarget.getAttribute("SvcNo").length() - 4)));
				
				} else {
					eTarget.setAttribute("DisplaySvcNo",eTarget.getAttribute("SvcNo"));
				}
			}
			// TempPaymentReference1 holds a newly entered reference; if it still equals the input
			// model's DisplayPaymentReference1, the masked value was not changed, so the temporary
			// attribute is just dropped and PaymentReference1 keeps its old value.
			if (parent.txtDisplayPaymentReference1.isVisible()&&(!YRCPlatformUI.isVoid(eTarget.getAttribute("TempPaymentReference1")))
					&&YRCPlatformUI.equals(getModel("input").getAttribute("DisplayPaymentReference1"),eTarget.getAttribute("TempPaymentReference1"))) {
				eTarget.removeAttribute("TempPaymentReference1");
			} else if (parent.txtDisplayPaymentReference1.isVisible()&&(!YRCPlatformUI.isVoid(eTarget.getAttribute("TempPaymentReference1")))){
				if(eTarget.getAttribute("TempPaymentReference1").length() > 4){
					eTarget.setAttribute("DisplayPaymentReference1",
							(eTarget.getAttribute("TempPaymentReference1"))
							.substring((eTarget.getAttribute("TempPaymentReference1").length() - 4)));
				}else {
					eTarget.setAttribute("DisplayPaymentReference1",eTarget.getAttribute("TempPaymentReference1"));
				}
				eTarget.setAttribute("PaymentReference1",eTarget.getAttribute("TempPaymentReference1"));
				eTarget.removeAttribute("TempPaymentReference1");
			} else if(eTarget.getAttribute("PaymentReference1").length() > 4){
				// In every other case, including when the display field is hidden, the existing
				// PaymentReference1 is masked the same way.
				eTarget.setAttribute("DisplayPaymentReference1",
						(eTarget.getAttribute("PaymentReference1"))
						.substring((eTarget.getAttribute("PaymentReference1").length() - 4)));
			} else {
				eTarget.setAttribute("DisplayPaymentReference1",eTarget.getAttribute("PaymentReference1"));	
			}
			return eTarget;
		}
		return null;
	}

	/**
	 * Stores eInput as the "input" model, whose DisplayPaymentReference1 getTargetModel later
	 * compares against.
	 */
	@Override
	public void setInputModel(Element eInput) {
		this.setModel("input", eInput);
		if(!isEnabled) {
			YCDUIUtils.setFocusOnFirstEditableField(parent);
		}
	}

	@Override
	public void setContextOrganizationCode(String sOrganizationCode) {
		organizationCode = sOrganizationCode;
	}

	/**
	 * Resolves in this order: a non-void value from setContextOrganizationCode, the input's
	 * OrganizationCode, its EnterpriseCode, then the application's enterprise code; an empty
	 * string given to the setter still falls through.
	 */
	@Override
	public String getContextOrganizationCode() {

		if (!YRCPlatformUI.isVoid(organizationCode))
			return organizationCode;
		else {
			Element eInput = this.getInputElement();
			if ((!YRCPlatformUI.isVoid(eInput))
					&& !YRCPlatformUI.isVoid(eInput
							.getAttribute("OrganizationCode")))
				return eInput.getAttribute("OrganizationCode");
			else if ((!YRCPlatformUI.isVoid(eInput))
					&& !YRCPlatformUI.isVoid(eInput
							.getAttribute("EnterpriseCode")))
				return eInput.getAttribute("EnterpriseCode");
			else{
				return YCDApplicationContext.getInstance().getEnterpriseCode();
			}
		}
	}

	/**
	 * Only the checkIfUEImplemented reply is acted on, and only when the call succeeded (status 1
	 * or more) and the parent is not disposed; in a batch each API name is matched to the output
	 * document at the same index.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "+ formId + " page, ApiName "
							+ ctx.getApiName() + ",Exception : ",
							ctx.getException());
		} else if(parent.isDisposed()){
			YRCPlatformUI.trace(formId
					+ " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("checkIfUEImplemented")) {
					setUserExitImplemented(ctx.getOutputXmls()[i]);
					if(!isEnabled) {
						YCDUIUtils.setFocusOnFirstEditableField(parent);
					}
				}
			}
		}

	}

	/**
	 * Any value other than "Y", including a missing attribute, leaves the flag as it was.
	 */
	private void setUserExitImplemented(Document invokeUEOutDoc) {
		Element invokeUEOutput = invokeUEOutDoc.getDocumentElement();
		String isUEImplemented = YRCXmlUtils.getAttribute(invokeUEOutput,
				"IsUserExitImplemented");

		if (YRCPlatformUI.equals(isUEImplemented, "Y")) {
			isUserExitImplemented = true;
		}

	}

	/**
	 * Base-class errors are shown and reported first. The card number is required only when
	 * isSPCSEnabled("svc") is false, because then it is typed into txtSVCNo and not entered
	 * through the browser form.
	 */
	@Override
	public boolean hasErrors() {
		if (super.hasError()){
			showError();
			return true;
		}

		Element payment = super.getTargetModel("output");

		if(!YRCPlatformUI.isVoid(payment)) {
			if(YRCPlatformUI.isVoid(payment.getAttribute("SvcNo")) &&
					!isSPCSEnabled("svc")) {
				YRCPlatformUI.showError("Mandatory_Field_Error",
				"Store_Value_Card_Number_Is_Required");
				return true;
			}

		}

		return false;

	}

	/**
	 * Only checkIfUEImplemented yields a request, asking whether the funds-available user exit
	 * exists for the context organization; every other name, invokeUE included, gets null.
	 */
	public Document getDocument(String apiName) {

		if (YRCPlatformUI.equals(apiName, "checkIfUEImplemented")) {
			Document dRoot = YCDInputXMLUtils
					.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT",
							"com.pelmevel.yfs.japi.ue.YFSGetFundsAvailableUE",
							getContextOrganizationCode());
			return dRoot;
		} else if (YRCPlatformUI.equals(apiName, "invokeUE")) {
		}

		return null;
	}

	/**
	 * Returns one document per API name in the same order, with null for names getDocument does
	 * not build.
	 */
	@Override
	public Document[] getDocuments(String[] apiNames) {
		Document[] temp = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			temp[i] = getDocument(apiNames[i]);
		}
		return temp;
	}

	/**
	 * Example: disabled, encryption rule "Y", isSPCSEnabled("svc") false shows lblDisplaySVCNo,
	 * txtDisplaySVCNo and txtDisplayPaymentReference1. It hides lblSVCNo, txtSVCNo, the browser
	 * holder and txtSVCRef1.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		//  Enable and Disable for Input Panel.
		this.isEnabled = isEnabled;		
		hideOrShowControl(parent.lblSVCNo, isEnabled || (!isEncryptionEnabled() && !isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtSVCNo, !isSPCSEnabled("svc") && (isEnabled || (!isEncryptionEnabled())));
		hideOrShowControl(parent.pnlBrowserHolder, isEnabled && isSPCSEnabled("svc"));
		hideOrShowControl(parent.txtSVCRef1, isEnabled || (!isEncryptionEnabled()));
		hideOrShowControl(parent.lblDisplaySVCNo, !isEnabled && (isEncryptionEnabled() || isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtDisplaySVCNo, !isEnabled && (isEncryptionEnabled() || isSPCSEnabled("svc")));
		hideOrShowControl(parent.txtDisplayPaymentReference1, !isEnabled && isEncryptionEnabled());		
		// Enabling the tree first and calling setModified after keeps isModifiable on the
		// reference and charge-limit fields; the reverse order would let the recursive pass
		// override it.
		setEnabled(parent, isEnabled);
		setModified();
	}

	private boolean isEncryptionEnabled() {
		// Read on every call, not cached, so each setEnabled sees the current rule; only the exact
		// value "Y" turns encryption handling on.
		return YRCPlatformUI.equals(getHubRule("ENCRYPT_STORED_VALUE_CARD_PAYMENT_TYPE_GROUP"), "Y");
	}

	public void setModifiable(boolean isModifiable) {
		this.isModifiable = isModifiable;
		setModified();
	}

	/**
	 * Applies isModifiable regardless of isEnabled, so an enabled panel can still keep its
	 * reference and charge-limit fields read-only.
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
	 * Walks the control tree: Combos are set directly, nested Composites are recursed into, and
	 * remaining children are set to isEnabled.
	 */
	private void setEnabled(Composite root, boolean isEnabled) {

		for (int i = 0; i < root.getChildren().length; i++) {

			if (root.getChildren()[i] instanceof Combo) {
				root.getChildren()[i].setEnabled(isEnabled);
				continue;
			}
			if (root.getChildren()[i] instanceof Composite) {
				setEnabled((Composite) root.getChildren()[i], isEnabled);
				continue;
			}
			if (root.getChildren()[i] != parent.txtMaxChargeLimit) {
				root.getChildren()[i].setEnabled(isEnabled);
				continue;
			}
			if (root.getChildren()[i] != parent.lblMaxChargeLimit) {
				root.getChildren()[i].setEnabled(isEnabled);
				continue;
			}
		}
	}
	
	/**
	 * The limit controls are shown only for non-customers; layout(true, true) makes the parent
	 * recompute sizes after the visibility change.
	 */
	@Override
	public void setCustomerPanel(boolean isCustomer) {
		// Show Or Hide (Member Max Charge Limit).
		hideOrShowControl(parent.lblMaxChargeLimit, !isCustomer);
		hideOrShowControl(parent.txtMaxChargeLimit, !isCustomer);
		hideOrShowControl(parent.cmpstMaxChargeLimit, !isCustomer);
		parent.txtMaxChargeLimit.getParent().layout( true, true );
	}
	
	/**
	 * The browser holder and browser are registered with the base class only when
	 * constructInputForm returns non-void HTML, so with no form the browser keeps its previous
	 * content.
	 */
	@Override
	protected void reloadSSDCSPage() {
		if(isSPCSEnabled("svc")) {
			Element inputElement = getInputElement(); 
			if(inputElement != null && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(inputElement,"PaymentType"))) {
				setPaymentType(YRCXmlUtils.getAttribute(inputElement,"PaymentType"));
			}
			// These fall back to empty values when there is no input element, like the
			// PaymentType lookup just above.
			String sDisplayValue = inputElement != null ? inputElement.getAttribute("DisplaySvcNo") : "";
			String sSvcNo = inputElement != null ? inputElement.getAttribute("SvcNo") : "";
			String html = constructInputForm("ssdcsStoredValueCardNumber", sDisplayValue,sSvcNo);
			if(!YRCPlatformUI.isVoid(html)) {
				setBrowserHolder(parent.pnlBrowserHolder);
				setBrowserObject(parent.padssSVCNo);
				parent.padssSVCNo.setText(html);	
			}			
		}
	}
	/**
	 * A null title value becomes an empty string so the tokenized field is cleared and not given
	 * null; any other status also clears it.
	 */
	@Override
	protected void titleUpdate() {
		String tokenizedvalue = "";
		// Status 1 means the card was tokenized successfully.
		if(getPaymentStatus() == 1) {
			tokenizedvalue = getTitleValue(1);
			if(tokenizedvalue == null) {
				tokenizedvalue = "";
			}
			
		}
		parent.txtTokenizedSVCNo.setText(tokenizedvalue);

	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice per event and needs
	 * two removals.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	/**
	 * Wraps obj in a new YCDUIChangeEvent unless it already is one, then notifies listeners in the
	 * order they were added.
	 */
	public void raiseEvent (Object obj){
		if(!YRCPlatformUI.isVoid(listeners)){
			Iterator it = listeners.iterator();
			
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent){
				event = (YCDUIChangeEvent)obj;
			}
			
			while(it.hasNext()){
				IYCDUIChangeListener listener = (IYCDUIChangeListener)it.next();
				listener.actionPerformed(event);				
			}
		}

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
	}

	
	/**
	 * Sends an Event element with Action="disableApply" to the change listeners; enableAction
	 * mirrors it with "enableApply".
	 */
	@Override
	protected void disableAction() {
		Document doc = YRCXmlUtils.createDocument("Event");
		Element eEvent = doc.getDocumentElement();
		eEvent.setAttribute("Action", "disableApply");
		raiseEvent(eEvent);
	}

	@Override
	protected void enableAction() {
		Document doc = YRCXmlUtils.createDocument("Event");
		Element eEvent = doc.getDocumentElement();
		eEvent.setAttribute("Action", "enableApply");
		raiseEvent(eEvent);
	}
}
