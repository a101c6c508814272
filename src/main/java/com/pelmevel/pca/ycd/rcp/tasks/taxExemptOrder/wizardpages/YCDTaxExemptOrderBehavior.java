/*
 * Runs the page for changing an order's tax exemption and PO options. initPage sends a
 * getCustomerDetails call when the input has a bill-to ID, and always sends a
 * getCompleteOrderDetails call; handleApiCompletion then routes each reply by API name. The
 * customer reply stores the "Customer" model and hides controls by customer type. The order reply
 * reads that model to pick the business or consumer setup, which enables or disables controls and
 * the confirm action from the YCD_DISPLAY_TAX_OPTIONS rule and the order's modification entry.
 * confirm sends changeOrder, and a successful reply moves the wizard to the next page.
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
 * Behavior class for the YCDTaxExemptOrder page.
 * 
 */
public class YCDTaxExemptOrderBehavior extends
		YCDTaxExemptOrderBaseBehavior {

	/**
	 * Gives confirm the notes model to merge into the changeOrder input.
	 */
	private YCDTaxExemptOrderHelper helper;

	private String formId;
	/**
	 * Set by callGetCompleteOrderDetails and written back onto the order in confirm, so confirm
	 * relies on initPage having run first.
	 */
	private String orderHeaderKey;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 */
	public YCDTaxExemptOrderBehavior(YCDTaxExemptOrder parent,
			String formId, Object input,
			YCDTaxExemptOrderHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
	}

	public void initPage() {
		// call parent for common initialization
		super.initPage();
		// With no bill-to ID no customer lookup is made: the default name and composite PO
		// controls are hidden, and both the confirm button and the confirm action are disabled.
		String billToid=getInputElement().getAttribute("BillToID");
		if(!YRCPlatformUI.isVoid(billToid)){
			callCustomerDetails(billToid);
		} else {
			hideOrShowControl(parent.defaultName, false);
			hideOrShowControl(parent.cmpstPONumber, false);
			parent.bttnConfirm.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", false);
			parent.pnlRoot.layout(true, true);
		}
		// The order lookup is sent in both cases, after any customer lookup.
		callGetCompleteOrderDetails();
	}

	private void callCustomerDetails(String billToid) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(YCDInputXMLUtils.getCustomerDetailsInput(
				getCustomerMasterOrganizationCode(getContextOrganizationCode()),
				billToid));
		ctx.setApiName("getCustomerDetails");
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard"); //$NON-NLS-1$
		callApi(ctx);
	}
	
	private void setDefaults(Element order){
		// The tax code field stays enabled only when the order already carries TaxExemptFlag as
		// true.
		if(!YRCXmlUtils.getBooleanAttribute(order, "TaxExemptFlag")){
			parent.txtTaxCode.setEnabled(false);			
		}
	}

	private void callGetCompleteOrderDetails(){
		orderHeaderKey=getInputElement().getAttribute("OrderHeaderKey");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getCompleteOrderDetails");
		ctx.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInputForCustomerOptions(orderHeaderKey));
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard"); //$NON-NLS-1$
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// Only replies that the base class did not consume and whose status is at least 1 are
		// handled here; all others are traced together with their exception.
		if (!super.handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() >= 1) {
			
                // The page may have been disposed before the reply arrives, so the reply is traced
                // and dropped rather than touching dead widgets.
                if (parent.isDisposed()) {
                    YRCPlatformUI.trace(formId
                                    + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
                    return;
                }
                if(ctx.getApiName().equals("getCustomerDetails")){
					Element custDetails = ctx.getOutputXml().getDocumentElement();	
					setModel("Customer", custDetails);
					hideOrShowPOAndTaxOptions(ctx.getOutputXml().getDocumentElement());
				}else if (ctx.getApiName().equals("getCompleteOrderDetails")) {
					Element cust= getModel("Customer");
					String customerType=YRCXmlUtils.getAttribute(cust, "CustomerType");
					// Customer type "01" takes the business setup; any other type, or no stored
					// customer, takes the consumer setup.
					if(YRCPlatformUI.equals(customerType, "01")){
						setInitialOrderDetails(ctx.getOutputXml().getDocumentElement());
					}else{
						setInitialOrderDetailsForConsumers(ctx.getOutputXml().getDocumentElement());
					}
					hideOrShowControl(parent.pnlRoot, true);
				} else if (ctx.getApiName().equals("changeOrder")){
					setCSRMessage(YRCPlatformUI
							.getString("YCD_CSRM_TAX_EXEMPT"));
					// After a successful changeOrder, the CSR message is set before moving to the
					// next page.
					showNextPage();					
				}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		}
	}

	private void hideOrShowPOAndTaxOptions(Element customerElement) {
		if(!YRCPlatformUI.isVoid(customerElement)){
			hideOrShowControl(parent.pnlRoot, true);
			String customerType=YRCXmlUtils.getAttribute(customerElement, "CustomerType");
			// For type "01" the default name is hidden unless the rule is "Y" or "A"; for "02" the
			// composite PO is always hidden and the default name is hidden unless the rule is "A";
			// other types leave every control shown.
			if(YRCPlatformUI.equals(customerType, "01")){				
				if(!isTaxOptionEnabledForBusiness()){
					hideOrShowControl(parent.defaultName, false);
				}
			} else if(YRCPlatformUI.equals(customerType, "02")){
				hideOrShowControl(parent.cmpstPONumber, false);
				if(!isTaxOptionEnabledForAll()){
					hideOrShowControl(parent.defaultName, false);
				}
			}
		}
	}

	private void setInitialOrderDetails(Element order) {
		// Rule "Y" or "A": both tax and PO options can be edited, if the order allows it.
		if(isTaxOptionEnabledForBusiness()){
			if (isModificationAllowed(order)) {
				parent.lblTaxCode.setEnabled(false);
				setModel("Order", order);
				YCDUIUtils.setFocusOnFirstEditableField(parent);
				setCustomerMessage(YRCPlatformUI
						.getString("YCD_CM_TAX_PO"));
				setDefaults(order);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", true);
			} else {
				setModel("Order", order);
				parent.cbxTaxExempt.setEnabled(false);
				parent.txtTaxCode.setEnabled(false);
				parent.bttnConfirm.setEnabled(false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", false);
				parent.lblTaxCode.setEnabled(false);
				parent.txtPONumber.setEnabled(false);				
				setCustomerMessage(YRCPlatformUI
						.getString("CANNOT_CHANGE_CUST_OPTIONS"));
			}
		} else {
			// Any other rule value: only the PO number can be edited, so focus goes straight to
			// it.
			if (isModificationAllowed(order)) {
				setModel("Order", order);
				YCDUIUtils.setFocusOnFirstEditableField(parent.txtPONumber);
				setCustomerMessage(YRCPlatformUI
						.getString("YCD_CM_CUST_OPT"));
				setDefaults(order);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", true);
			} else {
				setModel("Order", order);
				parent.txtPONumber.setEnabled(false);
				parent.bttnConfirm.setEnabled(false);
				setCustomerMessage(YRCPlatformUI
						.getString("YCD_CM_PO_OPT"));
			}
		}
	}
	
  private void setInitialOrderDetailsForConsumers(Element order) {
	
	  // Consumers get tax options only under rule "A"; otherwise the confirm button is disabled
	  // and no message is set.
	  if(!isTaxOptionEnabledForAll()) {
		  setModel("Order", order);
		  parent.bttnConfirm.setEnabled(false);
	  } else {
		  if (!isModificationAllowed(order)) {
			  setModel("Order", order);
			  parent.cbxTaxExempt.setEnabled(false);
			  parent.txtTaxCode.setEnabled(false);
			  parent.bttnConfirm.setEnabled(false);
			  setCustomerMessage(YRCPlatformUI
							.getString("CANNOT_CHANGE_TAX_OPTIONS"));
		  } else if (isModificationAllowed(order)) {
			  setModel("Order", order);
			  YCDUIUtils.setFocusOnFirstEditableField(parent);
			  setCustomerMessage(YRCPlatformUI
					.getString("YCD_CM_TAX"));
			  setDefaults(order);
			  YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction", true);
		  }
	  // The root panel is shown here only when the rule is "A"; the other path leaves its
	  // visibility as it is.
	  hideOrShowControl(parent.pnlRoot, true);
	 }
	}
	
	/**
	 * Only the first child of Modifications is checked. If its type is OTHERS, the result is
	 * whether ModificationAllowed equals "Y"; any other first type, or no children, gives false.
	 * For example, a first child of type ADD_LINE followed by an OTHERS/Y child returns false.
	 */
	private boolean isModificationAllowed(Element order) {
		Element modifications = YRCXmlUtils.getChildElement(order,
				"Modifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
		if (modificationItr.hasNext()) {
			Element modification = (Element) modificationItr.next();
			String modificationType = YRCXmlUtils.getAttribute(modification,
			"ModificationType");
			if (YRCPlatformUI.equals(modificationType, "OTHERS")) {
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(modification,
						"ModificationAllowed"), "Y")) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns a minimal input for any API that is invoked automatically by the
	 * base behavior class on entering the page. This method should return a
	 * <code>null</code> since this page gets its data via its own API calls
	 * in <code>initPage()</code>
	 * 
	 * @param apiName
	 * @return null
	 */

	public Document getDocument(String apiName) {
		// The page loads its data through its own calls in initPage, so the base class gets no
		// input here.
		return null;
	}

	public void close() {
		// Ends the whole wizard task through the wizard behavior; the toolbar close action calls
		// this after its dirty check passes.
		getWizBehavior().handleTaskCompletion();
	}

	public void confirm() {
		// The target model holds the user's edits; the typed tax code, the stored order key and
		// the notes element are added to it, and its owning document becomes the changeOrder
		// input.
		Element order = getTargetModel("Order");
		YRCXmlUtils.setAttribute(order, "TaxExemptionCertificate", parent.txtTaxCode.getText());
		YRCXmlUtils.setAttribute(order, "OrderHeaderKey",orderHeaderKey);
		YRCXmlUtils.importElement(order, helper.getNotesModel());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrder");
		ctx.setInputXml(order.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard"); //$NON-NLS-1$
		// Error display is turned off for this call, so handleApiCompletion is where a failed
		// reply is handled.
		ctx.setShowError(false);
		callApi(ctx);
	}

	/**
	 * Initializes the page each time it is about to be shown.
	 * 
	 */

	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// initPage runs on every showing, so both lookups are repeated and the controls are reset
		// each time.
		initPage();
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor"; //$NON-NLS-1$
	}

	/**
	 * Returns the enterprise code of the input as the context organization.
	 * 
	 * @return The organization code to be set in the context
	 */
	public String getContextOrganizationCode() {
		// The enterprise code is also what callCustomerDetails uses to find the customer master
		// organization.
		return getInputElement().getAttribute("EnterpriseCode"); //$NON-NLS-1$
	}
	
	private boolean isTaxOptionEnabledForBusiness() {
		// "Y" turns on tax options for business customers only, and "A" turns them on for all
		// customers, as isTaxOptionEnabledForAll checks.
		String ruleValue = getRule("YCD_DISPLAY_TAX_OPTIONS");
        return(YRCPlatformUI.equals(ruleValue, "Y") || YRCPlatformUI.equals(ruleValue, "A"));
	}
	
	private boolean isTaxOptionEnabledForAll() {
		String ruleValue = getRule("YCD_DISPLAY_TAX_OPTIONS");
		return(YRCPlatformUI.equals(ruleValue, "A"));
	}
}
