/*
 * Runs the tax exempt page as a chain of asynchronous API calls. initPage checks the input's
 * BillToID and asks for the customer details. handleApiCompletion routes each reply by API name: a
 * customer of type "01" leads to a fetch of the full order, and the order is bound only when a TAX
 * modification is allowed. confirm sends changeOrder with the certificate text, the saved order
 * header key and the notes from the helper, and a successful reply moves to the next page.
 * orderHeaderKey is set only in callGetCompleteOrderDetails, so that call must come before
 * confirm.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior for the tax exempt order wizard page.
 *
 */
public class YCDTaxExemptOrderBehavior extends YCDTaxExemptOrderBaseBehavior {

	/**
	 * Keeps its own copies of helper and formId, which handleApiCompletion, confirm and the traces
	 * read.
	 */
	public YCDTaxExemptOrderBehavior(YCDTaxExemptOrder parent, String formId, Object input, YCDTaxExemptOrderHelper helper)
	{
		super(parent,formId,input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;		
	}		
	
	
	
	public void initPage(){
		super.initPage();
		// An empty BillToID stops the chain here: the error is shown and no API is called.
		String billToid = getInputElement().getAttribute("BillToID");
		if(YRCPlatformUI.isVoid(billToid))
		{
			showErrorMsg(YRCPlatformUI.getString("Customer_not_entitled_for_tax_change"));
			hideOrShowControl(parent.pnlRoot,true);
		}
		else
		{
			callCustomerDetails(billToid);
		}		
	}
	
	private void callCustomerDetails(String billToid) {

		YRCApiContext ctx = new YRCApiContext();
		// The organization comes from the input's EnterpriseCode and is mapped to its customer
		// master organization before the request is built.
		ctx.setInputXml(YCDInputXMLUtils.getCustomerDetailsInput(getCustomerMasterOrganizationCode(getContextOrganizationCode()),billToid));
		ctx.setApiName("getCustomerDetails");
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard");
		callApi(ctx);
		
	}



	private void setDefaults(Element order) {

		// Disables the tax code field when the order is not yet tax exempt; the field is left as
		// it was otherwise.
		if (!YRCXmlUtils.getBooleanAttribute(order, "TaxExemptFlag")) {
			parent.txtTaxCode.setEnabled(false);
		}		
		
	}

	private void callGetCompleteOrderDetails() {
		
		// Saved in a field because confirm writes it back onto the changeOrder input.
		orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getCompleteOrderDetails");
		ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInputForTax(orderHeaderKey));
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard");
		callApi(ctx);
		
	}
	
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Replies go on only when the base handler did not consume them and the status is at least
		// 1; every other case is traced in the else branch.
		if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// The page may be closed before the asynchronous reply arrives, and its widgets must
			// not be touched after that.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
				return;
			}
			if (ctx.getApiName().equals("getCustomerDetails")) {
				checkIfBusinessCustomer(ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiName().equals("getCompleteOrderDetails")) {
				 setInitialOrderDetails(ctx.getOutputXml().getDocumentElement());
			} else if(ctx.getApiName().equals("changeOrder")) {
				setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_TAX_EXEMPT"));
				showNextPage();
			}
		}
		else
		{
			
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
		}
		
	}	
	
	
	private void checkIfBusinessCustomer(Element customerElement)
	{
		if(!YRCPlatformUI.isVoid(customerElement))
		{
			String customerType = YRCXmlUtils.getAttribute(customerElement, "CustomerType");
			// Only type "01" goes on to the order fetch; every other type and a missing element
			// get the same error.
			if(YRCPlatformUI.equals(customerType,"01"))
			{
				callGetCompleteOrderDetails();				
			}
			else
			{
				showErrorMsg(YRCPlatformUI.getString("Customer_not_entitled_for_tax_change"));
				hideOrShowControl(parent.pnlRoot,true);
			}
		}		
		else
		{
			showErrorMsg(YRCPlatformUI.getString("Customer_not_entitled_for_tax_change"));
			hideOrShowControl(parent.pnlRoot,true);
		}
	}

	
	private void setInitialOrderDetails(Element order) {		
		// When no change is allowed, the model is not set and the confirm action stays disabled by
		// showErrorMsg.
		if(!isModificationAllowed(order))
		{
			showErrorMsg(YRCPlatformUI.getString("No_Tax_Exempt"));
		}
		else
		{
			setModel("Order", order);
			YCDUIUtils.setFocusOnFirstEditableField(parent);
			setCustomerMessage(YRCPlatformUI.getString("YCD_CM_TAX_EXEMPT"));
			setDefaults(order);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", true);
		}
		hideOrShowControl(parent.pnlRoot,true);
	}	
	
	
	/**
	 * Swaps the scrollable form for the warning panel, then disables both the button and the
	 * action so the order cannot be confirmed.
	 */
	private void showErrorMsg(String message)
	{
		parent.excludeField("scrllRoot", true);
		parent.bttnConfirm.setEnabled(false);
		parent.excludeField("cmpstWarning", false);
		parent.lblWarning.setText(message);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", false);
		parent.layout(true,true);
	}
	
	
	/**
	 * Reads only the first child of Modifications; it must have ModificationType "TAX" and
	 * ModificationAllowed "Y". No children gives false.
	 */
	private boolean isModificationAllowed(Element order)
	{
		Element modifications = YRCXmlUtils.getChildElement(order, "Modifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
		
		if(modificationItr.hasNext())
		{
			Element modification = (Element) (modificationItr.next());
			String modificationType = YRCXmlUtils.getAttribute(modification, "ModificationType");
			if(YRCPlatformUI.equals(modificationType, "TAX") && 
					YRCPlatformUI.equals(YRCXmlUtils.getAttribute(modification, "ModificationAllowed"), "Y"))
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}
	

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void close() {
		getWizBehavior().handleTaskCompletion();
	}


	

	@Override
	public void confirm() {	
		// The target model is the order bound by setModel in setInitialOrderDetails, with the
		// certificate, key and notes added to it.
		Element order = getTargetModel("Order");		
		YRCXmlUtils.setAttribute(order, "TaxExemptionCertificate", parent.txtTaxCode.getText());
		YRCXmlUtils.setAttribute(order, "OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.importElement(order, helper.getNotesModel());
		
	
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrder");
		ctx.setInputXml(order.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard");
		// With errors not shown, a failed call reaches the trace branch of handleApiCompletion.
		ctx.setShowError(false);
		callApi(ctx);
		
	}
	
	
// variables
	private YCDTaxExemptOrderHelper helper;
	private String formId;
	private String orderHeaderKey;
	
	
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// Runs every time the page is shown, so the whole API chain starts again each time.
		initPage();
	}

	

	public String getEditorID() {		
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	public String getContextOrganizationCode() {
		return getInputElement().getAttribute("EnterpriseCode");
	}


}
