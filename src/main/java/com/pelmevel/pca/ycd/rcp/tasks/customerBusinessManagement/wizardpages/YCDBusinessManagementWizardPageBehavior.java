/*
 * Drives a wizard page that creates or edits a business customer. initPage requests common code
 * lists and the currency list, and handleApiCompletion sends getCustomerDetails output into the
 * page models and turns a finished manageCustomer call into closing the task. The currency
 * checkboxes live in a copied currency list marked Checked from the customer's own currencies. On
 * save, getTargetModel rebuilds the customer's currency list from those marks and the chosen
 * default. A parent customer is picked through a customer search wizard in lookup mode, which
 * reports the selection back to actionPerformed; the page also forwards change events to its own
 * registered listeners.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDBusinessManagementWizardPageBehavior extends
		YCDBusinessManagementWizardPageBaseBehavior implements
		IYCDUIChangeListener, IYCDUIChangeSource {

	private Object input;

	private YCDBusinessManagementWizardPageHelper helper;

	private String formId;

	/**
	 * Created on the first addChangeListener call, so it stays null until then; raiseEvent and
	 * removeChangeListener check for that.
	 */
	private ArrayList listeners = null;

	private ArrayList currencyChecks = null;

	/**
	 * Deep copy of the list passed to handleCurrencyList. handleCustomerInput writes Checked marks
	 * into this copy rather than into the caller's element.
	 */
	private Element eCurrencyList = null;

	public YCDBusinessManagementWizardPageBehavior(
			YCDBusinessManagementWizardPage parent, String formId, Object input,
			YCDBusinessManagementWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		handleBaseApiCompletion(ctx);
		// A status below 1 counts as a failed call: it is traced and no model is touched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		}

		// The page can be disposed while the call is running, and then its widgets can no longer
		// be updated.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}

		// One context can carry several API calls; each name is matched to its output by the same
		// index.
		for (int i = 0; i < ctx.getApiNames().length; i++) {

			if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
				handleCustomerInput(ctx.getOutputXmls()[i].getDocumentElement());
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			} else if (YRCPlatformUI.equals("manageCustomer",
					ctx.getApiNames()[i])) {
				// After a successful save the dirty flag is cleared before the task is completed.
				setCSRMessage("YCD_CSRM_BUSINESS_CUSTOMER_MANAGEMENT_SAVED");
				setDirty(false);
				closeAction();
			}

		}
	}

	/**
	 * Each code type requested in initPage goes to its own model; any other code type is ignored.
	 */
	protected void handleCommonCodeList(Element eCommonCodeList,
			String sCodeType) {

		if (YRCPlatformUI.equals("RELATIONSHIP_TYPE", sCodeType)) {
			setModel("getRelationshipTypeList", eCommonCodeList);

		} else if (YRCPlatformUI.equals("CUSTOMER_LEVEL", sCodeType)) {
			setModel("getCustomerLevelList", eCommonCodeList);

		} else if (YRCPlatformUI.equals("VERTICAL", sCodeType)) {
			setModel("getVerticalList", eCommonCodeList);

		} else if (YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType)) {
			setModel("getCustomerStatusList", eCommonCodeList);

		}
	}

	protected void handleCurrencyList(Element eCurrencyList) {
		this.eCurrencyList = (Element) eCurrencyList.cloneNode(true);

	}

	private void handleCustomerInput(Element eCustomer) {

		if (YRCPlatformUI.isVoid(eCustomer))
			return;

		// Currency marking only happens if handleCurrencyList has already stored a list; otherwise
		// the currency models are left unchanged here.
		if (!YRCPlatformUI.isVoid(eCurrencyList)) {
			Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
					eCustomer, "CustomerCurrencyList", true));
			while (I.hasNext()) {
				Element eCustomerCurrency = (Element) I.next();

				Iterator J = YRCXmlUtils.getChildren(eCurrencyList);
				while (J.hasNext()) {
					Element eCurrency = (Element) J.next();
					// For each customer currency, every entry with the same code in the full list
					// gets Checked=Y. If the customer entry is the default, its code is copied to
					// DefaultCurrency. Example: customer USD (default) and EUR, list USD, EUR, GBP
					// gives USD and EUR checked, GBP unmarked, and DefaultCurrency=USD.
					if (YRCPlatformUI
							.equals(
									eCurrency.getAttribute("Currency"),
									eCustomerCurrency
											.getAttribute("Currency"))) {
						eCurrency.setAttribute("Checked", "Y");
						if (YRCXmlUtils.getBooleanAttribute(eCustomerCurrency,
								"IsDefaultCurrency")) {
							eCustomer.setAttribute("DefaultCurrency",
									eCurrency.getAttribute("Currency"));
						}
					}

				}

			}
			setModel("getCurrencyList", eCurrencyList);
		}

		// A customer without a status gets status 10.
		if (YRCPlatformUI.isVoid(eCustomer.getAttribute("Status"))) {
			eCustomer.setAttribute("Status", "10");
		}

		// OptimizationType defaults to Y when either the preferences element or its attribute is
		// empty.
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomer,
				"CustomerSchedulingPreferences"))
				|| YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomer,
						"CustomerSchedulingPreferences").getAttribute(
						"OptimizationType"))) {
			YRCXmlUtils.getChildElement(eCustomer,
					"CustomerSchedulingPreferences", true).setAttribute(
					"OptimizationType", "Y");
		}

		setModel("getCustomerDetails_output", eCustomer);

		// Runs after the details model is set, so the default currency read there already reflects
		// this customer.
		updateCurrencyList();
		setTaxEnabled(eCustomer);
	}

	/**
	 * Picks the default currency from the user's edits in manageCustomer_input if present, else
	 * from the loaded details. It then re-binds the available list and publishes the default in a
	 * fresh Customer element under the defaultCurrency model.
	 */
	public void updateCurrencyList() {

		String sDefaultCurrency = "";
		if (!YRCPlatformUI.isVoid(getTargetModel("manageCustomer_input"))
				&& !YRCPlatformUI.isVoid(getTargetModel("manageCustomer_input")
						.getAttribute("DefaultCurrency"))) {
			sDefaultCurrency = getTargetModel("manageCustomer_input")
					.getAttribute("DefaultCurrency");
			// When the edited target has a default, the loaded value is blanked so the target's
			// choice is the one left in the models.
			getModel("getCustomerDetails_output").setAttribute(
					"DefaultCurrency", "");
		} else if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))
				&& !YRCPlatformUI.isVoid(getModel("getCustomerDetails_output")
						.getAttribute("DefaultCurrency"))) {
			sDefaultCurrency = getModel("getCustomerDetails_output")
					.getAttribute("DefaultCurrency");
		}
		setModel("getAvailableCurrencyList", getModel("getCurrencyList"));

		if (!YRCPlatformUI.isVoid(sDefaultCurrency)) {
			Element eDefaultCurrency = YRCXmlUtils
					.createDocument("Customer").getDocumentElement();
			eDefaultCurrency.setAttribute("DefaultCurrency", sDefaultCurrency);

			// Writes the chosen default back into the target so adjustCurrency can compare against
			// it on save.
			if (!YRCPlatformUI.isVoid(getTargetModel("manageCustomer_input"))) {
				getTargetModel("manageCustomer_input").setAttribute(
						"DefaultCurrency", sDefaultCurrency);
			}
			setModel("defaultCurrency", eDefaultCurrency);
		}

	}

	public void confirmAction() {
		savePage(formId);
	}

	/**
	 * The request is only sent when the page has no validation error; otherwise the errors are
	 * shown instead.
	 */
	public void savePage(String sForm) {
		if (hasError()) {
			showError();
		} else {
			// The request is the cleaned document built by the no-argument getTargetModel.
			callApi("manageCustomer", getTargetModel().getOwnerDocument());
		}

	}

	public void closeAction() {
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Builds the save request from the edited model. An empty CustomerKey is filled from the page
	 * input, along with the loaded OrganizationCode. The parent customer, currency list and
	 * optimization type are then adjusted, and null is returned when there is no target.
	 */
	public Element getTargetModel() {
		Element eTarget = YCDXMLUtils
				.removeExtraElements(getTargetModel("manageCustomer_input"));
		if (!YRCPlatformUI.isVoid(eTarget)){
			if (YRCPlatformUI.isVoid(eTarget.getAttribute("CustomerKey"))) {
				eTarget.setAttribute("CustomerKey", getInputElement()
						.getAttribute("CustomerKey"));
				if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output")
						.getAttribute("OrganizationCode"))) {
					eTarget.setAttribute("OrganizationCode",
							getModel("getCustomerDetails_output").getAttribute(
									"OrganizationCode"));

				}
			}
			YCDCustomerUtils.handleParentForManageCustomer(eTarget,
					getContextOrganizationCode(), getModel("parentCustomer"));
			adjustCurrency(eTarget);
			YCDCustomerUtils.cleanOptimizationType(eTarget);
			
			return eTarget;
		}
		else{
			return null;}
		}
	

	/*
	 * Drops unchecked currencies (other than the default) from the customer's
	 * currency list and marks the remaining ones as default or not.
	 */
	private void adjustCurrency(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eCustomerCurrencyList = YRCXmlUtils.getChildElement(
					eCustomer, "CustomerCurrencyList", true);
			// Reset=Y is put on the list element.
			eCustomerCurrencyList.setAttribute("Reset", "Y");
			// Walks the on-screen currency list, which carries the Checked marks, and matches each
			// entry against every customer currency with the same code.
			Iterator J = YRCXmlUtils.getChildren(getModel("getCurrencyList"));
			while (J.hasNext()) {
				Element eCurrency = (Element) J.next();
				Iterator I = YRCXmlUtils.getChildren(eCustomerCurrencyList);
				while (I.hasNext()) {

					Element eCustomerCurrency = (Element) I.next();
					if (YRCPlatformUI.equals(eCurrency
							.getAttribute("Currency"), eCustomerCurrency
							.getAttribute("Currency"))
							&& !YRCXmlUtils.getBooleanAttribute(eCurrency,
									"Checked")

							&& !YRCPlatformUI.equals(eCurrency.getAttribute("Currency"), getTargetModel(
									"manageCustomer_input").getAttribute(
									"DefaultCurrency")))

					{
						eCustomerCurrencyList.removeChild(eCustomerCurrency);
						// The node is taken out of the list element and out of the iterator that
						// is walking it.
						I.remove();
					} else if (YRCPlatformUI.equals(eCurrency
							.getAttribute("Currency"), eCustomerCurrency
							.getAttribute("Currency"))
							&& YRCPlatformUI.equals(eCurrency.getAttribute("Currency"), getTargetModel(
									"manageCustomer_input").getAttribute(
									"DefaultCurrency"))) {
						// Example: default USD with USD and EUR checked gives USD
						// IsDefaultCurrency=Y and EUR N, and Checked is removed from both.
						eCustomerCurrency.setAttribute("IsDefaultCurrency", "Y");
						eCustomerCurrency.removeAttribute("Checked");
					} else if (YRCPlatformUI.equals(eCurrency
							.getAttribute("Currency"), eCustomerCurrency
							.getAttribute("Currency"))) {
						eCustomerCurrency.setAttribute("IsDefaultCurrency", "N");
						eCustomerCurrency.removeAttribute("Checked");
					}

				}

			}

			// DefaultCurrency only served the page; by now it has been folded into the
			// IsDefaultCurrency flags, so it is dropped from the request.
			if (!YRCPlatformUI.isVoid(eCustomer.getAttribute("DefaultCurrency"))) {
				eCustomer.removeAttribute("DefaultCurrency");
			}

		}

	}

	/**
	 * Uses the organization from the page input when it is set, and otherwise the enterprise code
	 * of the application context.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getInputElement())) {
			String sOrgCode = getInputElement().getAttribute("OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode)) {
				return sOrgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void parentCustomerSearch() {
		Element customerSearchInput = YRCXmlUtils
				.createDocument("Customer").getDocumentElement();
		// The search is limited to customer type 01 in the context organization, and
		// HideCustomerType=Y is set with it.
		customerSearchInput.setAttribute("CustomerType", "01");
		customerSearchInput.setAttribute("OrganizationCode",
				getContextOrganizationCode());

		customerSearchInput.setAttribute("HideCustomerType", "Y");
		YRCEditorInput editorInput = new YRCEditorInput(customerSearchInput,
				YCDEditorStore.getCustomerEditorComparisonAttrs(),
				"YCD_TASK_CUSTOMER_SEARCH");

		YCDCustomerSearchWizard temp = new YCDCustomerSearchWizard(YRCPlatformUI
				.getShell(), 0,
				editorInput);
		if (!YRCPlatformUI.isVoid(temp)&& !temp.isDisposed()) {
			// Lookup mode plus this page as listener means a chosen customer comes back through
			// actionPerformed.
			temp.getWizardBehavior().setLookupMode(true);
			temp.getWizardBehavior().addChangeListener(this);

			try {
				YRCDialog dialog = new YRCDialog(temp, 750, 500, YRCPlatformUI
						.getString("Parent_Customer_Search"),
						"ApplicationTitleImage");

				dialog.open();
			} catch (Exception e) {
			}
		}
	}

	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_BUSINESS_CUSTOMER_MANAGEMENT_QUESTIONS");
		setCSRMessage("YCD_CSRM_BUSINESS_CUSTOMER_MANAGEMENT_QUESTIONS");
	}

	/**
	 * All four code lists and the currency list are requested for the same context organization;
	 * their results arrive through handleCommonCodeList and handleCurrencyList.
	 */
	public void initPage() {
		super.initPage();

		callCommonCodeList(getContextOrganizationCode(), "RELATIONSHIP_TYPE");
		callCommonCodeList(getContextOrganizationCode(), "CUSTOMER_LEVEL");
		callCommonCodeList(getContextOrganizationCode(), "VERTICAL");
		callCommonCodeList(getContextOrganizationCode(), "CUSTOMER_STATUS");
		callCurrencyList();
		setDefaultMessages();
		repaint();
	}

	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// The default messages are set again each time the page is shown.
		setDefaultMessages();
	}

	private void repaint() {

		parent.pnlPanelDivider
				.setContent(parent.pnlScrollHolder);
		// The minimum size is set to the holder's computed preferred size, and the whole page is
		// then laid out again.
		parent.pnlPanelDivider.setMinSize(parent.pnlScrollHolder
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		parent.layout(true, true);

	}

	/**
	 * Only txtCustomerDisplay is bound this way: it shows the selected parent's buyer organization
	 * name. It returns null for other controls or when no parent with a BuyerOrganization is
	 * chosen.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI
				.equals(ctrlName, "txtCustomerDisplay")
				&& !YRCPlatformUI.isVoid(getModel("parentCustomer"))
				&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("parentCustomer"),
						"BuyerOrganization"))) {

			return YRCXmlUtils.getChildElement(getModel("parentCustomer"),
					"BuyerOrganization").getAttribute("OrganizationName");

		}

		return null;

	}

	public Document getDocument(String apiName) {
		// Only getCustomerDetails gets an input, keyed by the page input's CustomerKey; any other
		// API name yields null.
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			Element eCustomer = YRCXmlUtils.createDocument("Customer")
					.getDocumentElement();
			eCustomer.setAttribute("CustomerKey", getInputElement()
					.getAttribute("CustomerKey"));
			return eCustomer.getOwnerDocument();
		}
		return null;
	}

	public Document[] getDocuments(String[] apiNames) {
		// One document for each API name, in the same order.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);

	}

	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			// An object that is already an event is passed on as it is; anything else is wrapped.
			// Each listener is called in the order it was registered.
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent) {
				event = (YCDUIChangeEvent) obj;
			}
			while (it.hasNext()) {
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
			}
		}

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}

	}

	/**
	 * The tax exemption fields are enabled only when the buyer organization has TaxExemptFlag set.
	 * Both are disabled when there is no BuyerOrganization, and nothing changes for an empty
	 * model.
	 */
	public void setTaxEnabled(Element model) {
		if (!YRCPlatformUI.isVoid(model)) {
			Element eOrg = YRCXmlUtils.getChildElement(model,
					"BuyerOrganization");
			if (!YRCPlatformUI.isVoid(eOrg)) {
				boolean enable = YRCXmlUtils.getBooleanAttribute(eOrg,
						"TaxExemptFlag");
				parent.lblTaxExemptionCertificate.setEnabled(enable);
				parent.txtTaxExemptionCertificate.setEnabled(enable);
			} else {
				parent.lblTaxExemptionCertificate.setEnabled(false);
				parent.txtTaxExemptionCertificate.setEnabled(false);
			}
		}
	}

	public void setTaxEnabled() {
		// Reads the live target model, so the fields follow the user's current edits.
		setTaxEnabled(getTargetModel("manageCustomer_input"));
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		Element eEvent = (Element) e.getObject();
		// Only CustomerSelected events are handled; the event's first child element is the chosen
		// customer.
		if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))
				&& YRCPlatformUI.equals("CustomerSelected", eEvent
						.getAttribute("Action"))) {
			Element eCustomer = YRCXmlUtils.getFirstChildElement(eEvent);
			// Stored as parentCustomer, which feeds txtCustomerDisplay and the parent handling in
			// getTargetModel.
			setModel("parentCustomer", eCustomer);
			setModel("getCustomerDetails_output", YCDCustomerUtils
					.handleParentResponse(eEvent, getTargetModel(
							"manageCustomer_input"), getModel(
							"getCustomerDetails_output").getAttribute(
							"OrganizationCode")));

		}
	}
}
