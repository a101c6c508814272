/*
 * Base screen behavior that implements IYCDBehavior mostly by delegating to a YCDBehaviorHelper
 * built in each constructor. Most lookups default their enterprise to the session's context
 * organization code. List loads run in two steps: a callXxx method asks the helper to invoke an
 * API, and handleBaseApiCompletion later matches each returned API name to a protected handleXxx
 * method that stores the output as a named model. It also toggles control and table-column
 * visibility while respecting hidden extension fields, shows screen help, and opens the bundle
 * component dialog.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.help.YCDHelpContentPainter;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDBundleComponentDisplay;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFloatingPanelUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCFieldExtension;
import com.pelmevel.yfc.rcp.internal.YRCFormExtension;
import com.pelmevel.yfc.rcp.internal.YRCUIExtensionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDBehavior extends YRCBehavior implements IYCDBehavior {

	/**
	 * Assigned in both constructors and used by most methods below.
	 */
	private YCDBehaviorHelper helper = null;
	/**
	 * Holds the help element from the last showHelp call made with the preference enabled; it is
	 * null when that screen had no help.
	 */
	private Element helpContent = null;
	YCDHelpContentPainter help = null;
	/**
	 * Reads the YCDAddtnlHlpMsgsIcons user preference, matching the name without regard to case;
	 * if several keys match, the last one iterated wins. Only the value "Y" paints the screen's
	 * help in a dialog. When help is off or missing, an open floating panel is closed instead.
	 */
	public void showHelp(boolean popup){
		String addtnlHlpMsgsIcons = "";
		HashMap<YRCPropertyIdentifier, YRCProperty> properties = null;
		Set keys = null;
		Iterator itr = null;
		String value=null;
		properties = YRCUserPreferenceManager.getProperties();
		keys = properties.keySet();
		itr = keys.iterator();
		while(itr.hasNext())
		{
			YRCPropertyIdentifier ypi=(YRCPropertyIdentifier)itr.next();
			if(ypi.getName().equalsIgnoreCase("YCDAddtnlHlpMsgsIcons"))
				{
					 value=properties.get(ypi).getValue();
					 addtnlHlpMsgsIcons = value;
				}
		}
		if(YRCPlatformUI.equals(addtnlHlpMsgsIcons, "Y")) {
		helpContent = getHelpDocument();
		if(helpContent!=null){
			YRCPlatformUI.trace("Help Content Found: " + YRCXmlUtils.getString(helpContent));
			YCDHelpContentPainter help = new  YCDHelpContentPainter();
			
			help.paintHelpDialog(helpContent, true);
		}else{
			YRCPlatformUI.trace("Help Content Not found");
			if (YRCFloatingPanelUtils.isFloatingPanelOpened()) {
				YRCFloatingPanelUtils.closeFloatingPanel();
			}
		}
		} else {
			if(YRCFloatingPanelUtils.isFloatingPanelOpened()) {
				YRCFloatingPanelUtils.closeFloatingPanel();
			}
		}
	}

	/**
	 * Looks up help keyed by getWizardPageFormId, which a subclass may override to use an id other
	 * than the form id; returns null when no help is registered.
	 */
	private Element getHelpDocument() {
		Element e = YCDApplicationContext.getInstance().getScreenHelp(
				getWizardPageFormId());

		if (e != null) {
			return e;
		}
		return null;
	}
	
	/**
	 * Runs the helper's check before reading the session enterprise; the document type and
	 * currency getters follow the same pattern.
	 */
	public String getContextOrganizationCode() {
		helper.needOrganizationException();
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	public String getContextDocumentType() {
		helper.needDocumentTypeException();
		return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
	}
	
	/**
	 * Derives the currency in two hops: from the context enterprise to its locale code, then from
	 * that locale to a currency through the helper.
	 */
	public String getContextCurrency() {
		helper.needCurrencyException();
		return getEnterpriseCurrency(getContextOrganizationCode());
	}


	/**
	 * The helper is assigned only after super returns, so an overridden method called from the
	 * superclass constructor would see it as null.
	 */
	public YCDBehavior(Composite parent, String formId, Object inputObject) {
		super(parent, formId, inputObject);
		helper = new YCDBehaviorHelper(this);
	}

	public YCDBehavior(Composite parent, String formId) {
		super(parent, formId);
		helper = new YCDBehaviorHelper(this);
	}

	public boolean IsCountryAllowed() {
		// True only when the context enterprise's YCD_ALLOW_COUNTRY_ENTRY rule equals "Y"; any
		// other value gives false.
		return YRCPlatformUI.equals(getRule("YCD_ALLOW_COUNTRY_ENTRY"), "Y");
	}

	public boolean IsStateDropdown() {
		return helper.IsStateDropdown();
	}

	public void callUomList() {
		// The UOM, payment type, credit card and SCAC loads default to the context organization;
		// the overloads that take an enterprise code skip that lookup.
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
	
	public void callPaymentTypeList(String enterpriseCode) {
		helper.callPaymentTypeList(enterpriseCode, this);
	}

	public void callCreditCardTypeList() {
		helper.callCreditCardTypeList(getContextOrganizationCode(), this);
	}
	
	public void callCreditCardTypeList(String enterpriseCode) {
		helper.callCreditCardTypeList(enterpriseCode, this);
	}
	
	/**
	 * Both common code loads pass code type, enterprise and document type to the helper in that
	 * order. A null document type leads completion to the enterprise-wide model name.
	 */
	public void callCommonCodeList(String enterpriseCode, String sCodeType) {
		helper.callCommonCodeList(sCodeType, enterpriseCode, null, this);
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

	public void callAssociationRelationshipList() {
		helper.callAssociationRelationshipList(getContextOrganizationCode(),
			getContextDocumentType(),
			this);
	}

	public void callScacList() {
		helper.callScacList(getContextOrganizationCode(), this);
	}

	/**
	 * A status of zero or less means failure: unless the context shows the error itself, the
	 * output goes to the helper's exception handler and its result is returned. On success, each
	 * API name is paired with the output at the same index and routed to its handler, so one
	 * batched context can fill several models. Unmatched names are ignored, and false is returned.
	 */
	public boolean handleBaseApiCompletion(YRCApiContext ctx, 
		boolean throwDefaultError) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (!ctx.isShowError())
				return YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, 
					throwDefaultError, this);
		} else {
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getItemUOMMasterList")) {
					handleUomData(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCommonCodeList") &&
					!YRCPlatformUI.isVoid(ctx.getUserData("CodeType"))) {
					Element eCommonCodeList = ctx.getOutputXmls()[i].getDocumentElement();
					// Entries are sorted by CodeShortDesc before they are stored; a
					// getCommonCodeList result without CodeType user data is not routed by any
					// branch.
					YRCXmlUtils.sortChildren(eCommonCodeList,
						new String[] { "CodeShortDesc" },
						true,
						false);
					// Example: CodeType REASON with DocumentType 0001 is stored as
					// getCommonCode_REASON_0001_List; without a document type it becomes
					// getCommonCode_REASON_List.
					if (!YRCPlatformUI.isVoid(ctx.getUserData("DocumentType"))) {
						handleDocumentCommonCodeList(eCommonCodeList, (String) ctx.getUserData("DocumentType"),
								(String) ctx.getUserData("CodeType"));
					}else {
						handleCommonCodeList(eCommonCodeList, (String) ctx.getUserData("CodeType"));
					}
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], helper.getCountryCommandName())) {
					handleCountryList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getStateList")) {
					// The state element comes from the helper's setStateRegion, and the country
					// argument is the RegionName attribute of the request input, not of the
					// output.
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
				} 
				else if (YRCPlatformUI.equals(ctx.getApiNames()[i], 
						"getAssociationRelationshipList")) {
					handleAssociationRelationshipList(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getScacList")) {
					handleScacList(ctx.getOutputXmls()[i].getDocumentElement());
				}
			}// API Calls Loop.
		}
		return false;
	}

	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		return false;
	}

	public void handleBaseApiCompletion(YRCApiContext ctx) {
		handleBaseApiCompletion(ctx, true);
	}

	public Element getModel(String sNameSpace) {
		return super.getModel(sNameSpace);
	}

	/**
	 * Rule lookups: this form uses the context enterprise, getSalesRule adds the sales order
	 * document type, getDocRule takes a document type (by default the context one), and getHubRule
	 * passes no enterprise.
	 */
	public String getRule(String sRuleName) {
		return helper.getRule(sRuleName, getContextOrganizationCode(), this);
	}


	public String getRule(String sRuleName, String sEntepriseCode) {
		return helper.getRule(sRuleName, sEntepriseCode, this);	}
	
	/**
	 * Reads the organization straight from the application context instead of
	 * getContextOrganizationCode, so the helper's organization check is not run.
	 */
	public String getRuleWithUsersEnterpriseCode(String sRuleName) {
		String orgCode="";
		
		if(YCDApplicationContext.getInstance().isStoreApplication())
		      orgCode=YCDApplicationContext.getInstance().getStore();
		  	orgCode= YCDApplicationContext.getInstance().getEnterpriseCode();
		 
		return helper.getRule(sRuleName, orgCode, this);
	}
	
	public String getSalesRule(String sRuleName) {
		return YCDBehaviorHelper.getRule(sRuleName, getContextOrganizationCode(), 
			YCDApplicationContext.getInstance().getSalesOrderDocumentType(), this);
	}

	public String getDocRule(String sRuleName) {
		return getDocRule(sRuleName, getContextDocumentType());
	}

    public String getDocRule(String sRuleName, String sDocumentType) {
		return YCDBehaviorHelper.getRule(sRuleName, getContextOrganizationCode(), sDocumentType, this);
	}

	public String getHubRule(String sRuleName) {
		return helper.getRule(sRuleName, this);
	}


	public String getProperty(String sProperty) {
		return helper.getProperty(sProperty, this);
	}

	public boolean isUserExitImplemented(String sUserExit) {
		return helper.isUserExitImplemented(sUserExit, getContextOrganizationCode(), this);
	}

	// Handlers
	protected void handleCountryList(Element eCountryData) {
		// After storing the countries, requests the states for the selected country. When
		// getSelectedCountry is blank, as with the base version that returns null, the context
		// enterprise's default country is used instead.
		setModel("Country", eCountryData);
		if (!YRCPlatformUI.isVoid(getSelectedCountry())) {
			helper.callStateData(getSelectedCountry(), this);
		} else {
			helper.callStateData(YCDApplicationContext.getInstance().getDefaultCountryCode(
				getContextOrganizationCode()),
				this);
		}
	}

	/**
	 * Like the handlers below, stores the result under a fixed model name that screen bindings
	 * read; a subclass overriding a handler changes what happens after that load.
	 */
	protected void handleStateData(Element eStateData, String sCountry) {
		setModel("getStateRegionList_Output", eStateData);
	}

	protected void handleUomData(Element eUomData) {
		setModel("getItemUOMMasterList", eUomData);
	}

	protected void handleDeliveryMethods(Element eDeliveryMethods) {
		setModel("getDeliveryMethods", eDeliveryMethods);
	}
	
	protected void handlePaymentTypeList(Element ePaymentTypeList) {
		setModel("getPaymentTypeList", ePaymentTypeList);
	}
	
	protected void handleCreditCardList(Element eCreditCardList) {
		setModel("getCreditCardList", eCreditCardList);
	}

	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		setModel(("getCommonCode_" + sCodeType + "_List"), eCommonCodeList);
	}

	protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType, String sCodeType) {
		setModel(("getCommonCode_" + sCodeType + "_" + sDocumentType + "_List"), eCommonCodeList);
	}
	
	protected void handleCurrencyList(Element eCurrencyList) {
		setModel("getCurrencyList", eCurrencyList);
	}

	protected void handleLocaleList(Element eLocaleList) {
		setModel("getLocaleList", eLocaleList);
	}
	
	protected void handleQueryTypeList(Element eLocaleList) {
		setModel("getQueryTypeList", eLocaleList);
	}

	protected void handleAssociationRelationshipList(Element eAssociationRelationship) {
		setModel("AsscRelation", eAssociationRelationship);
	}

	protected void handleScacList(Element eScacList) {
		setModel("getScacList", eScacList);
	}

	/**
	 * The base version runs the helper's check and returns null, which makes handleCountryList
	 * fall back to the default country; screens with a country field override it.
	 */
	public String getSelectedCountry() {
		helper.needCountryException();
		return null;
	}

	public void hideOrShowControl(String ctrlName, boolean show) {
		hideOrShowControl(ctrlName, show, !show);
	}

	public void hideOrShowControl(Control ctrl, boolean show) {
		hideOrShowControl(ctrl, show, !show);
	}

	public void hideOrShowControl(String ctrlName, boolean visible, boolean exclude) {
		Control ctrl = getControl(ctrlName);
		hideOrShowControl(ctrl, visible, exclude);
	}

	/**
	 * For a named control hidden by a UI extension, the change applies only when hiding or
	 * excluding. Example: visible true with exclude false is skipped, so the two-argument show
	 * leaves it hidden, while visible false hides it. Unnamed controls always apply. In SWT,
	 * GridData.exclude takes effect only when the parent is laid out again.
	 */
	public void hideOrShowControl(Control ctrl, boolean visible, boolean exclude) {
		if (!YRCPlatformUI.isVoid(ctrl)) {
			String ctrlName = (String) ctrl.getData("name");
			boolean can = false;
			if (!YRCPlatformUI.isVoid(ctrlName)) {
				if (isExtendedControlHidden(ctrlName)) {
					can = false;
				} else {
					can = true;
				}

			} else {
				can = true;
			}

			if (can || !visible || exclude) {

				ctrl.setVisible(visible);
				Object layoutData = ctrl.getLayoutData();
				if (layoutData instanceof GridData) {
					((GridData) layoutData).exclude = exclude;
				}

			}
		}
	}

	/**
	 * Returns null when there is no input object; otherwise the helper converts the input into an
	 * element.
	 */
	public Element getInputElement() {
		if (!YRCPlatformUI.isVoid(getInputObject())) {
			return YCDBehaviorHelper.getInputElement(getInputObject());
		} else {
			return null;
		}
	}

	/**
	 * Screens with paging must override this; the default shows an error and returns null.
	 */
	public YCDPaginationPanel getPaginationPanel() {
		YRCPlatformUI.showError("Pagination Implementation Exception",
			"You must override the getPaginationPanel method");
		return null;
	}

	/**
	 * Forwards to the panel's own behavior. With the base getPaginationPanel, the user sees the
	 * error and then this warning.
	 */
	public void getMoreRecords() {
		YCDPaginationPanel pagePanel = getPaginationPanel();
		if (!YRCPlatformUI.isVoid(pagePanel)) {
			pagePanel.getBehavior().getMoreRecords();
		} else {
			YRCPlatformUI.showWarning("Must Override getPaginationPanel",
				"The behavior class must override the getPaginationPanel method");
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
	

	public String getWizardPageFormId() {
		return getFormId();
	}

	public boolean genericCloseTask() {
		return helper.genericCloseTask();
	}

	public String getEditorID() {
		return helper.getEditorId();
	}


	/**
	 * repaint chooses between the redrawing and the non-redrawing table utility; both take the
	 * same column indexes.
	 */
	public void hideTableClm(Table table, int clmIndexToHide, int clmIndexToAdd, boolean repaint) {
		if (repaint) {
			YCDTableUtils.hideTableClm(table, clmIndexToHide, clmIndexToAdd);
		} else {
			YCDTableUtils.hideTableClmWitoutRedraw(table, clmIndexToHide, clmIndexToAdd);
		}
	}

	public void showTableClm(Table table, int clmIndexToShow, int donatingclmIndex, int clmWidth,
			boolean repaint) {
		if (repaint) {
			YCDTableUtils.showTableClm(table, clmIndexToShow, donatingclmIndex, clmWidth, this);
		} else {
			YCDTableUtils.showTableClmWitoutRedraw(table, clmIndexToShow, donatingclmIndex, clmWidth, this);
		}
	}

	/**
	 * Returns false for a void table, a negative index, or a table with no binding data under
	 * YRCTableBindingDefination. Otherwise the column binding at index decides through
	 * isExtendedControlHidden. The index must be below the number of column bindings, or the array
	 * access throws.
	 */
	public boolean isTableColumnExtended(Table table, int index) {
		if (YRCPlatformUI.isVoid(table) || (index <= -1)) {
			return false;
		}
		YRCTableBindingData bindingData = (YRCTableBindingData) table
				.getData("YRCTableBindingDefination");
		if (!YRCPlatformUI.isVoid(bindingData)) {
			YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();

			YRCTblClmBindingData columnBindingToShow = tblClmBinding[index];
			return isExtendedControlHidden(columnBindingToShow.getName());
		} else {
			return false;
		}
	}

	/**
	 * The base behavior has no status controller, so callers must handle null.
	 */
	public YCDStatusModController getStatusModController() {
		return null;
	}
	
	
	/**
	 * Collects the names of the field extensions registered for this form id, in list order.
	 */
	public String[] getExtendedControls() {
		String[] extensions;
		ArrayList formExtension = ((YRCFormExtension) YRCUIExtensionHandler
				.getExtentionsMap().get(getFormId())).getFieldExtentions();
		extensions = new String[formExtension.size()];
		for (int i = 0; i < formExtension.size(); i++) {
			YRCFieldExtension fieldExtension = (YRCFieldExtension) formExtension
					.get(i);
			extensions[i] = fieldExtension.getName();
		}
		return extensions;
	}


	/**
	 * Builds an Order element with both keys, the given enterprise and the context organization as
	 * seller. It then opens the component display in a 600 by 400 dialog titled from the
	 * Component_Lines string.
	 */
	public void openBundleComponent(String orderHeaderKey,String orderLineKey, String sEnterpriseCode) {
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey",orderHeaderKey);
		eOrder.setAttribute("EnterpriseCode",sEnterpriseCode);
		eOrder.setAttribute("SellerOrganizationCode",getContextOrganizationCode());
		eOrder.setAttribute("OrderLineKey",orderLineKey);
		
		YCDBundleComponentDisplay createDiscounts = new YCDBundleComponentDisplay(YRCPlatformUI.getShell(), SWT.NONE,eOrder);
				YRCDialog dialog = new YRCDialog(createDiscounts, 600, 400, YRCPlatformUI.getString("Component_Lines"), "ApplicationTitleImage");		
		dialog.open();	

		
	}

}
