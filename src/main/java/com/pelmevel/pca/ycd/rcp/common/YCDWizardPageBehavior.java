/*
 * Serves as the shared base for wizard page behaviors: it shows or hides a help panel when the
 * page appears, fetches common lookup lists, runs the save-then-navigate cycle and hides or shows
 * controls and table columns. Lookups are started through the helper, and their results come back
 * to handleBaseApiCompletion, which routes each API output to a protected handle method that
 * stores it as a model under a fixed namespace. Navigation records an action code with
 * setCurrentAction before saving, and handleSaveResults or the direct path reads that code to pick
 * the page move and then resets it.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.help.YCDHelpContentPainter;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDBundleComponentDisplay;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFloatingPanelUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Subclasses override the protected handle methods to react to lookup data, and override
 * isSaveRequired, savePage and getPaginationPanel; the base versions of these three show an error,
 * a warning or return null.
 */
public class YCDWizardPageBehavior extends YRCWizardPageBehavior implements IYCDBehavior {

	/**
	 * The four action codes form the contiguous range -1 to 2, which setCurrentAction relies on
	 * when it checks the range.
	 */
	public static final int YCD_PREVIOUS_ACTION = -1;
	public static final int YCD_NEXT_ACTION = 1;
	public static final int YCD_CLOSE_ACTION = 2;
	public static final int YCD_NO_ACTION = 0;

	// --- constants for action verification
	protected static final String SAVE_REQUIRED = "SAVE_REQUIRED";
	protected static final String SAVE_NOT_REQUIRED = "SAVE_NOT_REQUIRED";
	/**
	 * With DO_NOTHING, saveAndGoBack returns without moving, while saveAndClosePage and
	 * saveAndGoForward treat it the same as SAVE_NOT_REQUIRED.
	 */
	protected static final String DO_NOTHING = "DO_NOTHING";

	/**
	 * Built in the constructor with this behavior, so every delegated lookup and rule call goes
	 * through one helper per page.
	 */
	private YCDBehaviorHelper helper = null;
	/**
	 * Holds the last help element fetched by showHelp, or null when the form has no screen help.
	 */
	private Element helpContent = null;
	/**
	 * Kept so help can be scheduled on its display thread and the form id can be read;
	 * getWizardPageFormId casts it to IYRCComposite.
	 */
	private Composite parent;
	/**
	 * Holds one of the four action codes; it is set before a save and read by handleSaveResults
	 * once the save finishes.
	 */
	private int currentAction = 0;

	/**
	 * An empty value means handlePreviousAction uses the wizard's default previous page instead of
	 * a named one.
	 */
	protected String sPreviousPageID = "";

	public YCDWizardPageBehavior(Composite parent) {
		super(parent);
		this.parent = parent;
		this.helper = new YCDBehaviorHelper(this);
	}

	/**
	 * Help is posted with asyncExec so it runs on the UI thread after the current event finishes,
	 * not while the page is still being built.
	 */
	@Override
	public void initPage() {
		if (parent != null) {
			parent.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					showHelp();
				}
			});
		}
	}

	/**
	 * Scans every user preference for one named YCDAddtnlHlpMsgsIcons (case ignored); if several
	 * match, the last one the iterator returns wins. Only the value "Y" paints help; any other
	 * value, or no match, closes an open floating panel.
	 */
	public void showHelp() {
		String addtnlHlpMsgsIcons = "";
		HashMap<YRCPropertyIdentifier, YRCProperty> properties = null;
		Set keys = null;
		Iterator itr = null;
		YRCPropertyIdentifier ypi = null;
		String value = null;
		properties = YRCUserPreferenceManager.getProperties();
		keys = properties.keySet();
		itr = keys.iterator();
		while (itr.hasNext()) {
			ypi = (YRCPropertyIdentifier) itr.next();
			if (ypi.getName().equalsIgnoreCase("YCDAddtnlHlpMsgsIcons")) {
				value = properties.get(ypi).getValue();
				addtnlHlpMsgsIcons = value;
			}

		}
		if (YRCPlatformUI.equals(addtnlHlpMsgsIcons, "Y")) {
			// Help is looked up by the page's form id, so a page whose form has no help entry
			// takes the close branch.
			helpContent = getHelpDocument();
			if (helpContent != null) {
				YRCPlatformUI.trace("Help Content Found: " + YRCXmlUtils.getString(helpContent));
				YCDHelpContentPainter help = new YCDHelpContentPainter();
				help.paintHelpDialog(helpContent, true);
			} else {
				YRCPlatformUI.trace("Help Content Not found");
				// Check if dialog is already opened and close it
				if (YRCFloatingPanelUtils.isFloatingPanelOpened())
					YRCFloatingPanelUtils.closeFloatingPanel();
			}
		} else {
			// Check if dialog is already opened and close it
			if (YRCFloatingPanelUtils.isFloatingPanelOpened())
				YRCFloatingPanelUtils.closeFloatingPanel();
		}
	}

	/**
	 * Returns the application's screen help for this form id, or null when the application has
	 * none.
	 */
	private Element getHelpDocument() {
		Element addtnlHelpMsgs = YCDApplicationContext.getInstance().getScreenHelp(getWizardPageFormId());
		if (addtnlHelpMsgs != null) {
			return addtnlHelpMsgs;
		}
		return null;
	}

	/**
	 * The base implementation runs first, and help is again deferred with asyncExec so it reflects
	 * the page that is now showing.
	 */
	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		if (parent != null) {
			parent.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					showHelp();
				}
			});
		}
	}

	/********************************************************************
	 * 
	 * Helper class delegation
	 * 
	 ********************************************************************/

	public String getContextOrganizationCode() {
		// Runs the helper's organization check before reading the enterprise code from the
		// application context.
		helper.needOrganizationException();
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public String getContextDocumentType() {
		helper.needDocumentTypeException();
		return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
	}

	public String getContextCurrency() {
		helper.needCurrencyException();
		// The currency is derived in steps: organization code, then that enterprise's locale code,
		// then the locale's currency from the helper.
		return getEnterpriseCurrency(getContextOrganizationCode());
	}

	public String getSelectedCountry() {
		helper.needCountryException();
		// After the helper check this always returns null, so handleCountryList falls back to the
		// default country unless a subclass overrides it.
		return null;
	}

	public boolean IsCountryAllowed() {
		return YCDBehaviorHelper.IsCountryAllowed(getContextOrganizationCode());
	}

	public boolean IsStateDropdown() {
		return helper.IsStateDropdown();
	}

	public boolean isLoginThroughBrowser() {
		return helper.isLoginThroughBrowser();
	}

	public void callUomList() {
		helper.callUomList(getContextOrganizationCode(), this);
	}

	public void callCountryList(String sCommandName) {
		helper.callCountryList(sCommandName, this);
	}

	public void callStateData(String country) {
		helper.callStateData(country, this);
	}

	public void callDeliveryMethods() {
		helper.callDeliveryMethods(this);
	}

	public void callQueryType() {
		helper.callQueryType(this);
	}

	public void callPaymentTypeList() {
		helper.callPaymentTypeList(getContextOrganizationCode(), this);
	}

	public void callCreditCardTypeList() {
		helper.callCreditCardTypeList(getContextOrganizationCode(), this);
	}

	public void callCommonCodeList(String sEnterpriseCode, String sCodeType) {
		helper.callCommonCodeList(sCodeType, sEnterpriseCode, null, this);
	}

	public void callDocumentCommonCodeList(String sEnterpriseCode, String sDocumentType, String sCodeType) {
		helper.callCommonCodeList(sCodeType, sEnterpriseCode, sDocumentType, this);
	}

	public void callCurrencyList() {
		helper.callCurrencyList(this);
	}

	public void callLocaleList() {
		helper.callLocaleList(this);
	}

	public void callScacList() {
		helper.callScacList(getContextOrganizationCode(), this);
	}

	public void callAssociationRelationshipList() {
		helper.callAssociationRelationshipList(getContextOrganizationCode(), getContextDocumentType(), this);
	}

	/********************************************************************
	 * 
	 * Base overrides
	 * 
	 ********************************************************************/

	public boolean handleBaseApiCompletion(YRCApiContext ctx, boolean throwDefaultError) {
		// A status of zero or below means failure; errors go to handleExceptions only when the
		// context is not already set to show them itself, and the output root is passed when there
		// is one, otherwise null.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (!ctx.isShowError()) {
				if (YRCPlatformUI.isVoid(ctx) || YRCPlatformUI.isVoid(ctx.getOutputXml())) {
					return YCDBehaviorHelper.handleExceptions(null, ctx, throwDefaultError, this);
				} else {
					return YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx,
							throwDefaultError, this);
				}
			}
		}

		else {
			// On success each API name at index i is paired with the output at the same index, so
			// one context carrying several APIs fills several models in one pass.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getItemUOMMasterList")) {
					handleUomData(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCommonCodeList")
						&& !YRCPlatformUI.isVoid((Object) ctx.getUserData("CodeType"))) {
					Element eCommonCodeList = ctx.getOutputXmls()[i].getDocumentElement();
					// Children are sorted by CodeShortDesc before storing, so lists bound to the
					// model show in description order.
					YRCXmlUtils
							.sortChildren(eCommonCodeList, new String[] {
									"CodeShortDesc"}, true, false);
					// A DocumentType in the user data picks the document-scoped namespace; for
					// example, CodeType REASON with DocumentType DOC is stored as
					// getCommonCode_REASON_DOC_List.
					if (!YRCPlatformUI.isVoid((Object) ctx.getUserData("DocumentType"))) {
						handleDocumentCommonCodeList(eCommonCodeList, (String) ctx.getUserData("DocumentType"),
								(String) ctx.getUserData("CodeType"));
					} else {
						handleCommonCodeList(eCommonCodeList, (String) ctx.getUserData("CodeType"));
					}
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], helper.getCountryCommandName())) {
					handleCountryList(ctx.getOutputXmls()[i].getDocumentElement());

				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getStateList")) {
					// The state model comes from the helper's processing of the whole context, and
					// the region name is read from the request input rather than the output.
					handleStateData(helper.setStateRegion(ctx),
							ctx.getInputXml().getDocumentElement().getAttribute("RegionName"));
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getDeliveryMethods")) {
					handleDeliveryMethods(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getPaymentTypeList")) {
					handlePaymentTypeList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCreditCardList")) {
					handleCreditCardList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCurrencyList")) {
					handleCurrencyList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getLocaleList")) {
					handleLocaleList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getQueryTypeList")) {
					handleQueryTypeList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getAssociationRelationshipList")) {
					handleAssociationRelationshipList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getScacList")) {
					handleScacList(ctx.getOutputXmls()[i].getDocumentElement());
				}

			}

		}
		// Both the success path and a failure that shows its own error reach this line and return
		// false.
		return false;
	}

	/**
	 * @return True indicates that the error has been fully handled. Add your
	 *         ERROR_ID specific code here
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		return false;
	}

	public void handleBaseApiCompletion(YRCApiContext ctx) {
		// Passing true asks handleExceptions to raise its default error when nothing handles the
		// failure.
		handleBaseApiCompletion(ctx, true);
	}

	protected void handleDeliveryMethods(Element eDeliveryMethods) {
		setModel("getDeliveryMethods", eDeliveryMethods);
	}

	public Element getModel(String sNameSpace) {
		return super.getModel(sNameSpace);
	}

	public void setCSRMessage(String csrMessage) {
		// A null or void message becomes an empty string, so the wizard always receives a string.
		if (YRCPlatformUI.isVoid(csrMessage)) {
			csrMessage = "";
		}
		// The message is passed on only while the owner form exists and is not disposed, and only
		// when the wizard implements IYCDMessage; otherwise the call does nothing.
		if (!YRCPlatformUI.isVoid(getOwnerForm()) && !(getOwnerForm().isDisposed())
				&& getWizBehavior() instanceof IYCDMessage) {
			csrMessage = YCDShowCustomerMessage.showCustomerMessage(csrMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	public void setCustomerMessage(String customerMessage) {
		if (YRCPlatformUI.isVoid(customerMessage)) {
			customerMessage = "";
		}
		if (!YRCPlatformUI.isVoid(getOwnerForm()) && !getOwnerForm().isDisposed()
				&& getWizBehavior() instanceof IYCDMessage) {
			customerMessage = YCDShowCustomerMessage.showCustomerMessage(customerMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
	}

	public String getRule(String sRuleName) {
		return helper.getRule(sRuleName, getContextOrganizationCode(), this);
	}

	public String getRule(String sRuleName, String sEntepriseCode) {
		return helper.getRule(sRuleName, sEntepriseCode, this);
	}

	public boolean isUserExitImplemented(String sUserExit) {
		return helper.isUserExitImplemented(sUserExit, getContextOrganizationCode(), this);
	}

	/**
	 * The rule is looked up with the organization code from the application context and this
	 * behavior.
	 */
	public String getRuleWithUsersEnterpriseCode(String sRuleName) {
		String orgCode = "";
		if (YCDApplicationContext.getInstance().isStoreApplication())
			orgCode = YCDApplicationContext.getInstance().getStore();

		orgCode = YCDApplicationContext.getInstance().getEnterpriseCode();

		return helper.getRule(sRuleName, orgCode, this);
	}

	/**
	 * Uses the context organization with the application's sales order document type, unlike
	 * getDocRule, which uses a document type from the helper-checked getter.
	 */
	public String getSalesRule(String sRuleName) {
		return YCDBehaviorHelper.getRule(sRuleName, getContextOrganizationCode(), YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType(), this);
	}

	public String getDocRule(String sRuleName, String sDocumentType) {
		return YCDBehaviorHelper.getRule(sRuleName, getContextOrganizationCode(), sDocumentType, this);
	}

	public String getDocRule(String sRuleName) {
		return getDocRule(sRuleName, getContextDocumentType());
	}

	public String getHubRule(String sRuleName) {
		return helper.getRule(sRuleName, this);
	}

	public String getProperty(String sProperty) {
		return helper.getProperty(sProperty, this);
	}

	/**
	 * Stores the country list first, then starts a state lookup for the selected country, or for
	 * the organization's default country when none is selected.
	 */
	protected void handleCountryList(Element eCountryData) {
		setModel("Country", eCountryData);
		if (!YRCPlatformUI.isVoid(getSelectedCountry())) {
			helper.callStateData(getSelectedCountry(), this);
		}

		else {
			helper.callStateData(YCDApplicationContext.getInstance().getDefaultCountryCode(getContextOrganizationCode()),

			this);
		}

	}

	public String getEnterpriseCurrency(String sEnterprise) {
		return helper.getLocaleCurrency(YCDApplicationContext.getInstance().getLocaleCode(sEnterprise), this);
	}

	public String getEnterpriseSuffix(String sEnterprise) {
		return helper.getEnterpriseSuffix(sEnterprise, this);
	}

	public String getCustomerMasterOrganizationCode(String sOrganizationCode) {
		return helper.getCustomerMasterOrganizationCode(sOrganizationCode, this);
	}

	protected void handleStateData(Element eStateData, String sCountry) {
		setModel("getStateRegionList_Output", eStateData);
	}

	protected void handleUomData(Element eUomData) {
		setModel("getItemUOMMasterList", eUomData);
	}

	protected void handlePaymentTypeList(Element ePaymentTypeList) {
		setModel("getPaymentTypeList", ePaymentTypeList);
	}

	protected void handleCreditCardList(Element eCreditCardList) {
		setModel("getCreditCardList", eCreditCardList);
	}

	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		setModel("getCommonCode_" + sCodeType + "_List", eCommonCodeList);
	}

	protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType, String sCodeType) {
		setModel("getCommonCode_" + sCodeType + "_" + sDocumentType + "_List", eCommonCodeList);
	}

	protected void handleCurrencyList(Element eCurrencyList) {
		setModel("getCurrencyList", eCurrencyList);
	}

	protected void handleLocaleList(Element eLocaleList) {
		setModel("getLocaleList", eLocaleList);
	}

	protected void handleQueryTypeList(Element eQueryTypeList) {
		setModel("getQueryTypeList", eQueryTypeList);
	}

	protected void handleAssociationRelationshipList(Element eAssociationRelationship) {
		setModel("AsscRelation", eAssociationRelationship);
	}

	protected void handleScacList(Element eScacList) {
		setModel("getScacList", eScacList);
	}

	/********************************************************************
	 * 
	 * Hide Show controls
	 * 
	 ********************************************************************/
	@Override
	public void hideOrShowControl(String ctrlName, boolean show) {
		// Hiding a control also excludes it from its GridData layout, so it takes no space;
		// showing it includes it again.
		hideOrShowControl(ctrlName, show, !show);
	}

	@Override
	public void hideOrShowControl(Control ctrl, boolean show) {
		hideOrShowControl(ctrl, show, !show);
	}

	/**
	 * A name that matches no control is skipped without error.
	 */
	public void hideOrShowControl(String ctrlName, boolean visible, boolean exclude) {
		Control ctrl = getControl(ctrlName);
		if (!YRCPlatformUI.isVoid(ctrl)) {
			hideOrShowControl(ctrl, visible, exclude);
		}
	}

	public void hideOrShowControl(Control ctrl, boolean visible, boolean exclude) {
		if (!YRCPlatformUI.isVoid(ctrl) && !ctrl.isDisposed()) {
			// The hidden-extension check needs the control's "name" data; a control without it is
			// shown or hidden without this check.
			String ctrlName = (String) ctrl.getData("name");
			if (!YRCPlatformUI.isVoid(ctrlName)) {
				if (isExtendedControlHidden(ctrlName)) {
					// Only the request to show and include the control is blocked for a hidden
					// extended field; hiding it, or making it visible while still excluded, goes
					// ahead.
					if (visible == true && exclude == false) {// Do not make
																// extended
																// fields as
																// visible if it
																// is configured
																// as hide in
																// user exit
						return;
					}
				}
			}

			ctrl.setVisible(visible);
			// Exclude takes effect only for GridData; other layout data leaves layout space
			// unchanged.
			Object layoutData = ctrl.getLayoutData();
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = exclude;
			}

		}

	}

	/********************************************************************
	 * Input
	 ********************************************************************/
	public Element getInputElement() {
		// Returns null when the page has no input object; otherwise the helper derives the element
		// from it.
		if (!YRCPlatformUI.isVoid((Object) getInputObject())) {
			return YCDBehaviorHelper.getInputElement(getInputObject());
		} else {
			return null;
		}

	}

	/********************************************************************
	 * Next Page functionality
	 ********************************************************************/
	public YCDPaginationPanel getPaginationPanel() {
		return null;
	}

	/**
	 * Works only when a subclass returns a panel from getPaginationPanel; with the base null, a
	 * warning asks for that method to be overridden.
	 */
	public void getMoreRecords() {
		YCDPaginationPanel pagePanel = getPaginationPanel();
		if (!YRCPlatformUI.isVoid(pagePanel)) {
			pagePanel.getBehavior().getMoreRecords();
		} else {
			YRCPlatformUI
					.showWarning("Must Override getPaginationPanel", "The behavior class must override the getPaginationPanel method");
		}

	}

	/********************************************************************
	 * Generic close task
	 ********************************************************************/
	public boolean genericCloseTask() {
		return helper.genericCloseTask();
	}

	public String getEditorID() {
		return helper.getEditorId();
	}

	public void breadCrumbPageAboutToBeShown() {
		YRCWizardBehavior wizBehavior = getWizBehavior();
		// Only a bread-crumb wizard repaints its navigation panel for this form; other wizards
		// ignore the call.
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {
			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			breadCrumbWizBehavior.repaintNavigationPanelOnMovingToPreviousPage(getWizardPageFormId());
		}
	}

	public void setFocusOnNextButton() {

	}

	public void setFocusOnPreviousButton() {

	}

	/********************************************************************
	 * Save upon navigation cycle support
	 ********************************************************************/

	public void savePage(String pageId) {
		// Does nothing by default
	}

	/**
	 * Subclasses must override this; when a save finishes, they call handleSaveResults so the
	 * recorded action runs.
	 */
	public void savePage() {
		YRCPlatformUI.showError("Missing savePage Code", "The savePage() method must be implemented in "
				+ getClass().getName());
	}

	public void saveAndClosePage() {
		// The action is recorded before any save starts, so handleSaveResults can close the page
		// after a save that finishes later.
		setCurrentAction(YCD_CLOSE_ACTION);
		if (YRCPlatformUI.equals(isSaveRequired(), SAVE_REQUIRED))
			savePage();
		else {
			// An extraValidation result of true stops the close; in the SAVE_REQUIRED branch it is
			// never called.
			if (extraValidation())
				return;
			handleCloseAction();
		}
	}

	public void saveAndGoBack() {
		setCurrentAction(YCD_PREVIOUS_ACTION);
		String isSaveRequired = isSaveRequired();
		// Returning here leaves the current action set to YCD_PREVIOUS_ACTION until another call
		// replaces it.
		if (YRCPlatformUI.equals(isSaveRequired, DO_NOTHING))
			return;
		else if (YRCPlatformUI.equals(isSaveRequired, SAVE_REQUIRED))
			savePage();
		else {
			if (extraValidation())
				return;
			handlePreviousAction();
		}
	}

	protected String isSaveRequired() {
		// The base shows an error and returns SAVE_REQUIRED, which sends the caller into savePage,
		// whose base version also shows an error.
		YRCPlatformUI.showError("Missing isSaveRequired Code", "The isSaveRequired() method must be implemented in "
				+ getClass().getName());

		return SAVE_REQUIRED;
	}

	public boolean extraValidation() {
		return false;
	}

	/**
	 * This path skips extraValidation and treats DO_NOTHING like SAVE_NOT_REQUIRED, so the page
	 * moves forward whenever no save is needed.
	 */
	public void saveAndGoForward() {
		setCurrentAction(YCD_NEXT_ACTION);
		if (YRCPlatformUI.equals(isSaveRequired(), SAVE_REQUIRED))
			savePage();
		else {
			handleNextAction();
		}
	}

	public String getWizardPageFormId() {
		// The parent must implement IYRCComposite; a composite that does not will make this cast
		// throw ClassCastException.
		return ((IYRCComposite) parent).getFormId();
	}

	public void setCurrentAction(int iAction) {
		// Accepts values from -1 to 2; any other value, for example 5, is stored as YCD_NO_ACTION.
		if (iAction > YCD_PREVIOUS_ACTION - 1 && iAction < YCD_CLOSE_ACTION + 1)
			currentAction = iAction;
		else
			currentAction = YCD_NO_ACTION;
	}

	public int getCurrentAction() {
		return currentAction;
	}

	public void handleSaveResults() {
		// YCD_NEXT_ACTION is the fallback branch, though setCurrentAction already turns
		// out-of-range values into YCD_NO_ACTION.
		if (getCurrentAction() == YCD_CLOSE_ACTION)
			handleCloseAction();
		else if (getCurrentAction() == YCD_PREVIOUS_ACTION)
			handlePreviousAction();
		else if (getCurrentAction() == YCD_NO_ACTION)
			handleNoAction();
		else
			handleNextAction();
	}

	protected void setPreviousPage(String sPreviousPageID) {
		this.sPreviousPageID = sPreviousPageID;
	}

	protected void handlePreviousAction() {
		// With no stored page id the wizard's default previous page is used; either way a false
		// result calls handlePreviousFailure with the id tried, or null.
		if (YRCPlatformUI.isVoid(sPreviousPageID)) {
			if (!showPreviousPage())
				handlePreviousFailure(null);
		} else if (!showPreviousPage(sPreviousPageID))
			handlePreviousFailure(sPreviousPageID);

		// The stored page id and the action are cleared whether or not the move worked, so the
		// next back request starts fresh.
		setPreviousPage("");
		setCurrentAction(YCD_NO_ACTION);
	}

	protected void handlePreviousFailure(String sPreviousPageID) {
		// Allow behaviors to override this method if desired
	}

	protected void handleCloseAction() {
		// The generic close task is skipped while the workbench window itself is closing, but the
		// action is still reset.
		if (!YRCPlatformUI.isWorkbenchWindowBeingClosed())
			genericCloseTask();
		setCurrentAction(YCD_NO_ACTION);
	}

	protected void handleNextAction() {
		showNextPage();
		setCurrentAction(YCD_NO_ACTION);
	}

	protected void handleNoAction() {
		// For majority of cases no action is required
	}

	/********************************************************************
	 * Table column hiding functionality
	 ********************************************************************/

	public void hideTableClm(Table table, int clmIndexToHide, int clmIndexToAdd, boolean repaint) {
		// The repaint flag picks between the table utility's redrawing and non-redrawing forms;
		// the second suits several changes followed by a single redraw.
		if (repaint)
			YCDTableUtils.hideTableClm(table, clmIndexToHide, clmIndexToAdd);
		else
			YCDTableUtils.hideTableClmWitoutRedraw(table, clmIndexToHide, clmIndexToAdd);
	}

	public void showTableClm(Table table, int clmIndexToShow, int donatingclmIndex, int clmWidth, boolean repaint) {
		if (repaint)
			YCDTableUtils.showTableClm(table, clmIndexToShow, donatingclmIndex, clmWidth, this);
		else
			YCDTableUtils.showTableClmWitoutRedraw(table, clmIndexToShow, donatingclmIndex, clmWidth, this);
	}

	public boolean isTableColumnExtended(Table table, int index) {
		// Returns false for a null table or a negative index; the index must also be below the
		// number of column bindings, or the array read throws.
		if (!YRCPlatformUI.isVoid(table) && index > -1) {
			YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");

			if (!YRCPlatformUI.isVoid(bindingData)) {
				YRCTblClmBindingData tblClmBinding[] = bindingData.getTblClmBindings();
				YRCTblClmBindingData columnBindingToShow = tblClmBinding[index];
				// A column counts as hidden here when its binding name is configured as a hidden
				// extended control.
				return isExtendedControlHidden(columnBindingToShow.getName());
			}

		}
		return false;
	}

	public YCDStatusModController getStatusModController() {
		return null;
	}

	public void openBundleComponent(String orderHeaderKey, String orderLineKey, String sEnterpriseCode) {
		// The bundle dialog receives an Order element with the given keys and enterprise code, and
		// the context organization as seller.
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		eOrder.setAttribute("EnterpriseCode", sEnterpriseCode);
		eOrder.setAttribute("SellerOrganizationCode", getContextOrganizationCode());
		eOrder.setAttribute("OrderLineKey", orderLineKey);
		YCDBundleComponentDisplay bundleComponentDisplay = new YCDBundleComponentDisplay(YRCPlatformUI.getShell(),
				SWT.NONE, eOrder);
		// The dialog opens at 600 by 400 with a localized Component_Lines title.
		YRCDialog dialog = new YRCDialog(bundleComponentDisplay, 600, 400, YRCPlatformUI.getString("Component_Lines"),
				"ApplicationTitleImage");
		dialog.open();
	}

}
