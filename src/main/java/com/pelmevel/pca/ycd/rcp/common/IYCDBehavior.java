/*
 * Declares the contract that screen behaviors implement. It covers session context lookups
 * (enterprise, currency, and rules by enterprise, document type or hub) and list-loading calls
 * whose results are handled on API completion. It also covers control and table-column visibility,
 * and access to the input, models and pagination panel. A caller typically invokes a callXxx
 * method and later reads the loaded list from the model stored under its name.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public interface IYCDBehavior {
	/*
	 * Enterprise code for the current pca session.
	 */
	public String getContextOrganizationCode();

	/*
	 * Currency for the current pca session.
	 */
	public String getContextCurrency();

	/**
	 * Looks up a named rule; in the shown implementation this form resolves it for the context
	 * organization, while the two-argument form takes the enterprise explicitly.
	 */
	public String getRule(String sRuleName);

	public String getRuleWithUsersEnterpriseCode(String sRuleName);

	public String getEnterpriseCurrency(String sEnterprise);

	public String getEnterpriseSuffix(String sEnterprise);

	public String getCustomerMasterOrganizationCode(String sOrganizationCode);

	public String getSalesRule(String sRuleName);

	public String getDocRule(String sRuleName, String sDocumentType);

	public String getHubRule(String sRuleName);

	public String getRule(String sRuleName, String sEntepriseCode);

	public String getProperty(String sProperty);

	/**
	 * Hook for an API error element and its context; the shown base implementation returns false.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx);

	public boolean isUserExitImplemented(String sUserExit);

	public void handleApiCompletion(YRCApiContext ctx);

	public boolean IsCountryAllowed();

	public boolean IsStateDropdown();

	public Element getInputElement();

	public void callUomList();

	public void callCountryList(String sCommandName);

	public void callStateData(String country);

	public void callDeliveryMethods();

	public void callQueryType();

	public void callPaymentTypeList();

	public void callCreditCardTypeList();

	public void callCommonCodeList(String enterpriseCode, String sCodeType);

	public void callDocumentCommonCodeList(String sEnterpriseCode, String sDocumentType, String sCodeType);

	public void callCurrencyList();

	public void callLocaleList();

	public void callAssociationRelationshipList();

	public void callScacList();

	public Object getInputObject();

	public String getEditorID();

	public boolean genericCloseTask();

	public String getSelectedCountry();

	public void hideOrShowControl(String ctrlName, boolean visible, boolean exclude);

	public void hideOrShowControl(Control ctrl, boolean visible, boolean exclude);

	/**
	 * The two-argument forms pass the inverse of show as the exclude flag, so hiding a control
	 * also drops it from a GridData layout.
	 */
	public void hideOrShowControl(String ctrlName, boolean show);

	public void hideOrShowControl(Control ctrl, boolean show);

	YCDPaginationPanel getPaginationPanel();

	public void hideTableClm(Table table, int clmIndexToHide, int clmIndexToAdd, boolean repaint);

	public void showTableClm(Table table, int clmIndexToShow, int donatingclmIndex, int clmWidth, boolean repaint);

	public boolean isTableColumnExtended(Table table, int index);

	/**
	 * Returns the model element stored under the namespace, such as getCurrencyList after a
	 * currency load completes.
	 */
	public Element getModel(String sNameSpace);

	public YCDStatusModController getStatusModController();

	public void openBundleComponent(String orderHeaderKey, String orderLineKey, String sEnterpriseCode);
	

}
