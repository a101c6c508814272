/*
 * Drives the customer step of an order entry wizard by hosting an inner customer search page,
 * passing Next, Previous, Close and Skip to it and acting on the save result. Each button handler
 * records a last-action code on the inner behavior (1 next, 0 previous, 2 close) and asks it to
 * save. When handleSaveResults receives the saved order, it reads that code to advance, go back or
 * close the editor, then resets the code to -1. State shared across steps lives in named models:
 * "OrderDetails", "ActionModel" with its CustomerScreenTraversed and SKIP_CUSTOMER_IDENTIFICATION
 * flags, "order_input" and the locale models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryCustomerPageBehavior extends YCDOrderEntryCustomerPageBaseBehavior
{

	/**
	 * Supplies the inner customer search page once, in the constructor.
	 */
	private YCDOrderEntryCustomerPageHelper helper;
	private String formId;
	/**
	 * Page id that Previous should return to; empty means the wizard's default previous page, and
	 * it is reset to empty after every backward move.
	 */
	private String previousPageToGoTo = "";
	private YCDCustomerSearchPage innerPage = null;

	/**
	 * Stays true until pageAboutToBeShown first runs; initPage does not clear it.
	 */
	private boolean isFirstTime = true;

	public YCDOrderEntryCustomerPageBehavior(YCDOrderEntryCustomerPage parent, String formId, Object input, YCDOrderEntryCustomerPageHelper helper)
	{
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		// Fetched once; every getInnerPageBehavior call depends on this reference.
		innerPage = helper.getCustomerSearchPage();
	}

	/**
	 * Initializes the page: loads the locale list, lays out the bread crumb
	 * and mispick panels depending on the task, enables or disables the skip
	 * action and initializes the inner customer search page with either the
	 * order details model or the input element.
	 */
	@Override
	public void initPage()
	{
		getLocaleListData();
		Element inputElem = getInputElement();
		// Bread crumbs are painted only under the order entry wizard, and the mispick composite is
		// hidden there.
		if (parent.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior)
		{
			parent.excludeField("cmpstMispick", true);
			((YCDOrderEntryWizardBehavior) parent.getWizardBehavior()).getNavigationPanelPainter(parent.pnlBreadCrumbs);
			parent.layout(true, true);

		}
		// The mispick task hides the bread crumbs, shows the mispick composite and disables Skip;
		// every other task enables Skip.
		if (((YRCEditorInput) getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
		{

			parent.excludeField("pnlBreadCrumbHolder", true);

			parent.showField("pnlBreadCrumbHolder", false);
			parent.excludeField("cmpstMispick", false);
			parent.showField("cmpstMispick", true);
			parent.layout(true, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction", false);
			/*
			 * For the mispick task the document type is the return order
			 * document type.
			 */
			inputElem.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		}
		else
		{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction", true);
		}
		// The inner page must know this behavior before its initPage runs, so it can call back
		// into this page.
		getInnerPageBehavior().setWizardPageBehavior(this);

		// A saved order in "OrderDetails" takes priority over the editor input, so re-initializing
		// shows the saved order.
		if (!YRCPlatformUI.isVoid(getModel("OrderDetails")))
		{
			getInnerPageBehavior().initPage(getModel("OrderDetails"));
		}
		else
		{
			getInnerPageBehavior().initPage(inputElem);
		}

		// Previous is hidden when the sales rule makes this the first screen.
		setControlVisible("btnPrevious", !isFirstPage());
		hideOrShowControl(parent.pnlRoot, true);
		setDirty(false);
		super.initPage();
		getInnerPageBehavior().setFocusOnFirstControl();
	}

	public boolean isFirstTime()
	{
		return isFirstTime;
	}

	public void pageAboutToBeShown()
	{
		super.breadCrumbPageAboutToBeShown();
		hideOrShowControl(parent.pnlRoot, true);
		getInnerPageBehavior().initPage(getModel("OrderDetails"));
		isFirstTime = false;
		super.pageAboutToBeShown();
	}

	public YCDCustomerSearchPageBehavior getInnerPageBehavior()
	{
		return innerPage.getBehavior();
	}

	/**
	 * Sets last action 0 so that a save started here returns to the previous page through
	 * handleSaveResults. Dialog result 0 saves and leaves navigation to handleSaveResults, result
	 * 1 discards and goes back with a blank CSR message, and any other result stays on the page.
	 */
	private void handlePreviousButtonSelected(String pageId)
	{
		previousPageToGoTo = pageId;
		getInnerPageBehavior().setLastAction(0);
		if (isDirty())
		{
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0)
			{
				getInnerPageBehavior().saveData();
			}
			else if (saveData == 1)
			{
				setCSRMessage("YCD_CSRM_BLANK");
				showPreviousPageBasedOnSelection();
			}
		}
		else
		{
			showPreviousPageBasedOnSelection();
		}
	}

	private void showPreviousPageBasedOnSelection()
	{

		// The page is marked incomplete in both the page and the bread crumb panel, so the user
		// must pass it again.
		setPageComplete(parent.getFormId(), false);
		if (getWizBehavior() instanceof YCDBreadCrumbWizardBehavior)
		{
			((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior()).getNavigationPanel().setPageComplete(parent.getFormId(), false);
			parent.layout(true, true);
		}

		if (YRCPlatformUI.isVoid(previousPageToGoTo))
		{
			showPreviousPage();
		}
		else
		{
			showPreviousPage(previousPageToGoTo);
		}
		// Clearing the target and the last action means a later Previous uses the default page.
		previousPageToGoTo = "";
		getInnerPageBehavior().setLastAction(-1);
	}

	public boolean isFirstPage()
	{
		// Returns true only for the exact value "1"; a missing or different value returns false.
		String ruleValue = getSalesRule("YCD_CUSTOMER_SCR_SEQ");
		if ("1".equals(ruleValue))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Handles the output of a save done from this page and continues with the
	 * action that triggered the save (close, next or previous).
	 * 
	 * @param eOutput
	 */
	public void handleSaveResults(Element eOutput)
	{
		// Whatever the last action was, the save output becomes "OrderDetails", and the screen is
		// marked as traversed.
		String orderNumber = eOutput.getAttribute("OrderNo");
		setActionModel();
		setModel("OrderDetails", eOutput);
		Element personInfo = YRCXmlUtils.getChildElement(eOutput, "PersonInfoBillTo");
		if (!YRCPlatformUI.isVoid(personInfo))
		{
			setCSRMessage("YCD_CSRM_BILLING_ADDRESS_SAVED");
		}
		// Code 2 (Close) closes the current order entry editor without prompting, unless the
		// workbench window is already closing.
		if (getInnerPageBehavior().getLastAction() == 2)
		{
			if (!YRCPlatformUI.isWorkbenchWindowBeingClosed())
			{
				WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
				YRCEditorInput edIn1 = (YRCEditorInput) ((YRCEditorPart) workbenchPart).getEditorInput();
				new YRCEditorInput(eOutput, eOutput, YCDEditorStore.getOrderEditorComparisonAttrs(), ((YRCEditorInput) getInputObject()).getTaskName());
				YRCPlatformUI.closeEditor(edIn1, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			}
		}
		else
		{
			Element priceInfo = YRCXmlUtils.getChildElement(eOutput, "PriceInfo", true);
			// Fills in a missing Currency from the "OrgLocaleForCurrency" locale model.
			if (!priceInfo.hasAttribute("Currency"))
				priceInfo.setAttribute("Currency", YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"), "/LocaleList/Locale/@Currency"));
			// The saved order replaces the input of the editor, the wizard and this page, so later
			// steps work on the saved order.
			YRCEditorInput edIn = new YRCEditorInput(eOutput, eOutput, YCDEditorStore.getOrderEditorComparisonAttrs(), ((YRCEditorInput) getInputObject()).getTaskName());
			if (((YRCEditorInput) getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY") && YRCDesktopUI.getCurrentPart() instanceof YCDOrderEntryEditor)
			{
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart()).setOrderNo(orderNumber);
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
			}
			else if (YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor)
			{
				((YCDReturnEditor) YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
			}

			getWizBehavior().setInputObject(edIn);
			setInputObject(edIn);
			// Code 1 advances and code 0 goes back; any other code leaves the user on the page.
			if (getInnerPageBehavior().getLastAction() == 1)
			{
				setModelAndShowNextPage();
			}
			else if (getInnerPageBehavior().getLastAction() == 0)
			{
				showPreviousPageBasedOnSelection();
			}
		}
		// Reset so a later save without a button press triggers no navigation.
		getInnerPageBehavior().setLastAction(-1);
	}

	/**
	 * Requests the locale list for the enterprise's locale from the cache
	 * manager.
	 */
	private void getLocaleListData()
	{
		String enterpriseCode;

		// The locale code comes from the input's EnterpriseCode; this behavior is passed as the
		// handler, and handleApiCompletion stores the returned list.
		enterpriseCode = getInputElement().getAttribute("EnterpriseCode");
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList, this);
	}

	/**
	 * Method shows the next page by calling <code> showNextPage</code> method.
	 */
	public void setModelAndShowNextPage()
	{
		// Records the traversal and SKIP_CUSTOMER_IDENTIFICATION "N", then marks the page complete
		// before hiding the root panel and moving on.
		setActionModel();
		setActionModelWithSkipCustIdentification("N");
		setPageComplete(parent.getFormId(), true);
		if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
		{
			((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior()).getNavigationPanel().setPageComplete(parent.getFormId(), true);
			parent.layout(true, true);
		}

		hideOrShowControl(parent.pnlRoot, false);
		showNextPage();
	}

	/**
	 * This method will get the model which represents order details. The model
	 * will be obtained from this page's model or, if that is empty, from the
	 * inner page behavior. If that is also empty then a draft order element is
	 * created.
	 * 
	 * @return Model - Order
	 */
	private Element getOrderDetailsModel()
	{
		Element orderDetailsModel = getModel("order_input");
		if (YRCPlatformUI.isVoid(orderDetailsModel))
		{
			orderDetailsModel = getInnerPageBehavior().getModel("order_input");
			if (YRCPlatformUI.isVoid(orderDetailsModel))
			{
				orderDetailsModel = YCDOrderEntryUtils.createNewDraftOrderElement(getContextOrganizationCode());
			}
			// Storing the fallback makes later calls return the same element instead of building a
			// new draft.
			setModel("order_input", orderDetailsModel);
		}

		return getModel("order_input");
	}

	public void handleNextButtonSelected()
	{
		// Only starts the save; the move forward happens in handleSaveResults when the last action
		// is 1.
		getInnerPageBehavior().setLastAction(1);
		getInnerPageBehavior().saveData();

	}

	public void handlePreviousButtonSelected()
	{
		// Ignored while Previous is hidden, which it is when this is the first screen.
		if (parent.btnPrevious.isVisible())
		{
			handlePreviousButtonSelected("");
		}

	}

	public void handleCloseButtonSelected()
	{

		// Code 2 makes handleSaveResults close the editor once the save returns.
		getInnerPageBehavior().setLastAction(2);
		getInnerPageBehavior().saveData();
	}

	public void handleSkipButtonSelected()
	{
		// Skip runs only while its button is enabled.
		if (parent.btnSkip.isEnabled())
		{
			setActionModel();
			Element orderDetailsModel = null;
			if (!YRCPlatformUI.isVoid(getModel("OrderDetails")))
			{
				orderDetailsModel = getModel("OrderDetails");
			}
			else
			{
				// A copy is used so the draft held in "order_input" keeps no skip flag.
				orderDetailsModel = YRCXmlUtils.getCopy(getOrderDetailsModel());
			}
			orderDetailsModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", "Y");

			String creatorOrganization = orderDetailsModel.getAttribute("CreatorOrganizationCode");
			if (YRCPlatformUI.isVoid(creatorOrganization))
			{
				// Defaults the creator organization to the current store when the order has none.
				orderDetailsModel.setAttribute("CreatorOrganizationCode", YCDApplicationContext.getInstance().getStore());
			}
			setModel("OrderDetails", orderDetailsModel);
			setModelAndSkipThisPage();
		}
	}

	/**
	 * Marks customer identification as skipped and shows the next page.
	 */
	private void setModelAndSkipThisPage()
	{
		// Unlike setModelAndShowNextPage, this path does not mark the page complete.
		setActionModelWithSkipCustIdentification("Y");
		hideOrShowControl(parent.pnlRoot, false);
		showNextPage();
	}

	private void setActionModel()
	{
		Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		setModel("ActionModel", actionModel);
	}

	private void setActionModelWithSkipCustIdentification(String value)
	{
		Element actionModel = getActionModel();
		actionModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", value);
		setModel("ActionModel", actionModel);
	}

	private Element getActionModel()
	{
		// Created on first use and stored, so both flag setters share one element.
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel))
		{
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	public String getWizardPageFormId()
	{
		return formId;
	}

	/**
	 * Moves back to the given page, offering to save pending changes first.
	 * 
	 * @param pageId
	 */
	public void savePage(String pageId)
	{
		handlePreviousButtonSelected(pageId);
	}

	public void setFocusOnNextButton()
	{
		getControl("btnNext").setFocus();
	}

	public void setFocusOnPreviousButton()
	{
		getControl("btnPrevious").setFocus();

	}

	public Document getDocument(String apiName)
	{
		// Returns null for every API name, so getDocuments yields an array of nulls with the same
		// length as its input.
		return null;
	}

	public Document[] getDocuments(String[] apiNames)
	{
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++)
		{
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void handleApiCompletion(YRCApiContext ctx)
	{
		if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleListForCountry"))
		{
			setModel("OrgLocale", ctx.getOutputXml().getDocumentElement());
		}
	}

	public String getContextOrganizationCode()
	{
		// Also used as the organization when a new draft order is created.
		return getInputElement().getAttribute("EnterpriseCode");
	}

	public YCDPaginationPanel getPaginationPanel()
	{
		return getInnerPageBehavior().getPaginationPanel();
	}

	public String getEditorID()
	{
		// Chooses the return editor id when a return editor is active, and otherwise the order
		// entry editor id.
		if (YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor)
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		else
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}
}
