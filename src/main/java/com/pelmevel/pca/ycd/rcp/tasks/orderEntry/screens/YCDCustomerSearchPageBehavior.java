/*
 * Drives the customer step shared by the order, return, mispick, quote and opportunity entry
 * wizards: it searches customers, picks one, defaults its contact, addresses, tax and currency
 * options, and then builds and saves the order header from what the page shows. Search input goes
 * through getCustomerListInput to the paginated getCustomerList API. handleApiCompletion handles
 * each returned output by API name, merging search pages, applying a single match as the selected
 * customer and passing save results back to the owning wizard page behavior. State is shared
 * through named models such as selectedCustomer, CurrentContact, order_input and
 * getCustomerList_output, and through fields such as ignoreOrder, flushCustomer and
 * isOpportunityFlow that carry intent from a request to its completion. setWizardPageBehavior has
 * to be called before initPage, because initPage and nearly every later path dereference
 * parentBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDOrderEntryBusinessEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDOrderEntryConsumerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Adds customer selection, address defaulting and saving on top of the base search behavior. It
 * also listens to collapsible panel events, to UI change events from the creation popups and
 * address panels (registered in initPage and the create methods), and to address capture results
 * through update.
 */
public class YCDCustomerSearchPageBehavior extends YCDCustomerSearchPageBaseBehavior
		implements IYCDCollapsibleCompositeListener, IYCDUIChangeListener, YCDAddressCaptureWizard.AddressObserver {

	/**
	 * Gives access to the collapse helper for the criteria panel, the billing address wizard,
	 * focus handling and the exchange-order flags that save reads.
	 */
	private YCDCustomerSearchPageHelper helper;
	private String formId;
	private YCDWizardPageBehavior parentBehavior = null;
	/**
	 * Holds -1 until setLastAction is called; this class only stores it and hands it back.
	 */
	private int lastAction = -1;
	/**
	 * Set to true by customerSearch so that the customer picked from the next search result does
	 * not take addresses from the existing order. Cleared again once the getCustomerList
	 * completion has been handled.
	 */
	private boolean ignoreOrder = false;
	/**
	 * Fixed in the constructor from the page that is current at that time: true for the return and
	 * mispick wizards. It switches address labels, the missing-address message, tax option
	 * handling and customer-page skipping.
	 */
	private boolean isReturnEntry = false;
	/**
	 * Order passed to initPage, possibly void. It supplies the document type, tax exemption,
	 * currency, exchange orders and fallback bill-to and contact IDs.
	 */
	private Element initialOrder;
	/**
	 * Last output of getSalesOrderDetailsWithAddresses. While it is null the order counts as new,
	 * and isCurrencyModificationAllowed then returns true.
	 */
	private Element orderElement;
	/**
	 * Screen input kept so that save and updateContactAddresses can cast it to YRCEditorInput and
	 * read the task name.
	 */
	private Object input;
	/**
	 * CustomerKey of the last getCustomerDetails request. isDetailsCallRequired compares against
	 * it so the same customer is not fetched twice in a row, and updateContactRecord() resets it
	 * to null to allow a new fetch.
	 */
	private String sDetailsCalled = null;
	/**
	 * If true, will flush the previous customer in the model, and set the incoming
	 * as current, even if it is the same as current. This will enable reloading
	 * copies of the current - useful when a contact is updated etc.
	 */
	private boolean flushCustomer = false;
	/**
	 * When true, the left search panel is hidden and the right panel spans both grid columns (see
	 * removeSearchAndAdjust).
	 */
	private boolean removeCustomerSearch = false;
	/**
	 * Set by callCustomerDetails and hidePanelsAndSetTitle. It sends the getCustomerDetails
	 * completion down the opportunity path and makes setDefaultContact match opportunityContactId.
	 * updateContactAddresses and that completion clear it.
	 */
	private boolean isOpportunityFlow = false;
	/**
	 * Contact ID handed in by callCustomerDetails; setDefaultContact uses it to pick the current
	 * contact in the opportunity flow.
	 */
	private String opportunityContactId = null;
	// Narrower popups on low resolution displays
	private static final int POPUP_SCREEN_WIDTH = YRCPlatformUI.isDisplayResolutionLow() ? 800 : 850;

	/**
	 * Only stores its arguments and works out isReturnEntry. isReturnEntry is never recomputed
	 * afterwards, so later page switches on the desktop do not change this behavior's return-entry
	 * mode.
	 */
	public YCDCustomerSearchPageBehavior(YCDCustomerSearchPage parent, String formId, Object input,
			YCDCustomerSearchPageHelper helper) {
		super(parent, formId, input);
		isReturnEntry = YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard
				|| YRCDesktopUI.getCurrentPage() instanceof YCDMiscellaneousMispickWizard;

		this.input = input;
		this.helper = helper;
		this.formId = formId;

	}

	/**
	 * Sets up the page for the given order, which may be void for a new order. The order of steps
	 * matters: the customer_input model and its type defaults come first, then the customer
	 * lookup, then loadInitialData (which may start the order details call), then the panel
	 * listeners. If the lookup started a search, the addresses message is shown; otherwise the
	 * customer-selection message is shown.
	 */
	public void initPage(Element eOrder) {
		initialOrder = eOrder;
		// getScreenInput also toggles the customer type and business criteria controls and clears
		// the address panels before the model is bound.
		setModel("customer_input", getScreenInput(), false);
		// This is to enable or disable the fields under tax option.
		helper.enableDisableTaxExempt(parent.cbxTaxExempt.getSelection());
		if (!YRCPlatformUI.isVoid(eOrder)) {
			// Returns true only when an asynchronous getCustomerList was issued. Its result
			// arrives later in handleApiCompletion, so no customer is selected yet at this point.
			if (!getCustomerDetails(eOrder)) {
				if (parentBehavior.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) parentBehavior.getWizBehavior()).setCurrentCustomerMessage(
							YCDShowCustomerMessage.showCustomerMessage("YCD_CSTM_CUSTOMER_SELECTION"));
				}
			} else if (parentBehavior.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) parentBehavior.getWizBehavior()).setCurrentCustomerMessage(
						YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_ADDRESSES"));
			}

		}

		// Opportunity pages need the customer type up front to decide which address panel to show.
		if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior) {
			((YCDOpportunityEntryWizardPageBehavior) parentBehavior).setCustomerType(getCustomerType());

		}
		// Type "02" is the consumer type, as isConsumerCustomer tests, so consumer-only fields are
		// shown and contact and sold-to controls are hidden.
		showConsumerInfo(YRCPlatformUI.equals(getCustomerType(), "02"));
		loadInitialData(eOrder);
		hideCreateButtons();
		((YCDAddressPanel) parent.getPnlBillToAddress()).getBehavior().addChangeListener(this);
		((YCDAddressPanel) parent.getPnlShipToAddress()).getBehavior().addChangeListener(this);
		((YCDAddressPanel) parent.getPnlSoldToAddress()).getBehavior().addChangeListener(this);

		// Without an OrderHeaderKey no order details call comes back to reveal the page, so the
		// root panel is shown and the page marked clean here. For existing orders the
		// getSalesOrderDetailsWithAddresses completion does this.
		if (YRCPlatformUI.isVoid(eOrder) || YRCPlatformUI.isVoid(eOrder.getAttribute("OrderHeaderKey"))) {
			repaint();
			setDirty(false);
			hideOrShowControl(parent.pnlRoot, true, false);
		}
	}

	/**
	 * Records the flag first, because removeSearchAndAdjust reads the field rather than a
	 * parameter.
	 */
	public void removeCustomerSearch(boolean remove) {
		removeCustomerSearch = remove;
		removeSearchAndAdjust();
	}

	/**
	 * Example: a business customer with search removed gives pnlRight a span of 2 and the address
	 * holder 3 columns (bill, ship, sold). A consumer gets 2 columns. With search shown,
	 * everything stacks in 1 column.
	 */
	private void removeSearchAndAdjust() {
		hideOrShowControl(parent.pnlLeft, !removeCustomerSearch);
		((GridData) parent.pnlRight.getLayoutData()).horizontalSpan = removeCustomerSearch ? 2 : 1;
		((GridLayout) parent.cmpstAddressHolder.getLayout()).numColumns = removeCustomerSearch
				? (getCustomerType().equals("01") ? 3 : 2)
				: 1;
		repaint();
	}

	/**
	 * Re-seats both scrolled composites on their content and resets their minimum size to the
	 * current preferred size, then lays out every descendant. It is called after show/hide changes
	 * so the scrollbars match the new content.
	 */
	private void repaint() {
		parent.scrllCmpstCustomerBody.setContent(parent.pnlCustomerBody);
		parent.scrllCmpstCustomerBody.setMinSize(parent.pnlCustomerBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		parent.searchCriteriaScroll.setContent(parent.pnlCustomerSearchCriteriaBody);
		parent.searchCriteriaScroll.setMinSize(parent.pnlCustomerSearchCriteriaBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		parent.layout(true, true);

	}

	/**
	 * The call center and store applications check different permission IDs but follow the same
	 * pattern. Each create button and its matching menu action are shown and enabled only when the
	 * user holds that permission, and the billing address entry button and action are turned off
	 * in both. Other application types leave the controls as they are.
	 */
	private void hideCreateButtons() {
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			boolean isConsumerAllowed = YRCPlatformUI.hasPermission("ycdRCP0202");
			hideOrShowControl("btnCreateConsumer", isConsumerAllowed, !isConsumerAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateConsumerAction",
					isConsumerAllowed);
			boolean isBusinessAllowed = YRCPlatformUI.hasPermission("ycdRCP0203");
			hideOrShowControl("btnCreateBusinessUser", isBusinessAllowed, !isBusinessAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateBusinessAction",
					isBusinessAllowed);
			boolean isBusinessCreationAllowed = YRCPlatformUI.hasPermission("ycdRCP0300");
			hideOrShowControl("bttnBusinessCustomerCreation", isBusinessCreationAllowed, !isBusinessCreationAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageBusinessCreationAction",
					isBusinessCreationAllowed);
			hideOrShowControl("btnEntryBillingAddress", false, true);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress", false);
		} else if (YCDApplicationContext.getInstance().isStoreApplication()) {
			boolean isConsumerAllowed = YRCPlatformUI.hasPermission("SOPSOM0202");
			hideOrShowControl("btnCreateConsumer", isConsumerAllowed, !isConsumerAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateConsumerAction",
					isConsumerAllowed);
			boolean isBusinessAllowed = YRCPlatformUI.hasPermission("SOPSOM0203");
			hideOrShowControl("btnCreateBusinessUser", isBusinessAllowed, !isBusinessAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateBusinessAction",
					isBusinessAllowed);
			boolean isBusinessCreationAllowed = YRCPlatformUI.hasPermission("SOPSOM0300");
			hideOrShowControl("bttnBusinessCustomerCreation", isBusinessCreationAllowed, !isBusinessCreationAllowed);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageBusinessCreationAction",
					isBusinessCreationAllowed);
			hideOrShowControl("btnEntryBillingAddress", false, true);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress", false);
		}
	}

	/**
	 * Lets the owning page show the billing address entry button that hideCreateButtons turned
	 * off.
	 */
	public void showBillingAddressOption(boolean show) {
		hideOrShowControl("btnEntryBillingAddress", show, !show);
	}

	/**
	 * Must be called before initPage; getScreenInput, getCustomerType and
	 * getContextOrganizationCode all read from this behavior.
	 */
	public void setWizardPageBehavior(YCDWizardPageBehavior behavior) {
		this.parentBehavior = behavior;
	}

	public YCDWizardPageBehavior getWizardPageBehavior() {
		return this.parentBehavior;
	}

	/**
	 * Plain setter; nothing in this class reads lastAction except getLastAction.
	 */
	public void setLastAction(int lastAction) {
		this.lastAction = lastAction;
	}

	public int getLastAction() {
		return this.lastAction;
	}

	/**
	 * Receives the completion of every call made from this page, both asynchronous ones and the
	 * synchronous path in callApis. The base behavior handles the context first; if it consumed
	 * the context or the status is below 1, the error is traced and nothing else runs. A disposed
	 * page is also skipped so that no widget is touched.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base behavior has to handle the completion first.
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + YCDCustomerSearchWizardPage.FORM_ID + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		}
		if(parent.isDisposed()) {
			YRCPlatformUI.trace(YCDCustomerSearchWizardPage.FORM_ID + " page is disposed, ApiName " + ctx.getApiName() + ","
					+ "Exception : ");
			return;
		}

		// A context may carry several APIs (save sends up to three), so each name is matched with
		// the output at the same index.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (ctx.getApiNames()[i].equals("getCustomerList")) {

				/*
				 * The pagination panel looks for the model assigned to
				 * getCustomerList_output, so the output is always merged into that model.
				 */

				Element newModel = ctx.getOutputXmls()[i].getDocumentElement();

				// Merges the new page of results into the existing getCustomerList_output through
				// the pagination panel of the active customer type, with "Customer" as the
				// repeating element. Later pages therefore add to the list instead of replacing
				// it.
				if (YRCPlatformUI.equals(getCustomerType(), "01")) {
					newModel = ((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior()
							.mergeElems(getModel("getCustomerList_output"),
									ctx.getOutputXmls()[i].getDocumentElement(), "Customer");
				} else {
					newModel = ((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior()
							.mergeElems(getModel("getCustomerList_output"),
									ctx.getOutputXmls()[i].getDocumentElement(), "Customer");
				}

				// A non-empty result collapses the search criteria to make room for the table and
				// blanks the CSR message. An empty result shows the no-results message instead.
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(newModel, "Customer"))) {
					helper.getCollapseHelper().collapse();
					((IYCDMessage) parentBehavior.getWizBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				} else if (parentBehavior.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) parentBehavior.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_CUSTOMER_SEARCH_NO_RESULTS"));
				}
				/* Select default customer */
				if (!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("Customer").getLength() == 1) {

					/*
					 * set the old copy initially - so that detection logic works.
					 *
					 * but flush only if the customerKey has changed. Even if the customer key has
					 * not changed, it is possible that contact has been added. In such a case, we
					 * will have to forcibly refresh customer and contact too.
					 */

					setSelectedCustomer(YRCXmlUtils.getChildElement(newModel, "Customer"), true, ignoreOrder);
					// setSelectedCustomer may only have started a getCustomerDetails call, so the
					// current model is read back rather than assumed.
					Element elemSelectedCustomer = getModel("selectedCustomer");
					if (!YRCPlatformUI.isVoid(elemSelectedCustomer)
							&& !YRCPlatformUI.isVoid(elemSelectedCustomer.getAttribute("CustomerKey"))) {

						// Finds the same customer in the freshly merged list, so a reload after
						// addContact can swap in the copy that holds the new contact.
						String customerKey = elemSelectedCustomer.getAttribute("CustomerKey");
						/*
						 * get element for same customer from new model
						 */
						Element elemNewSelectedCustomer = (Element) YRCXPathUtils.evaluate(newModel,
								"Customer[@CustomerKey = '" + customerKey + "']", XPathConstants.NODE);
						// The fresh copy replaces selectedCustomer when flushCustomer is set, when
						// it is missing from the new list, or when the keys differ. flushCustomer
						// is one-shot: addContact sets it and it is reset here after use.
						if (flushCustomer || YRCPlatformUI.isVoid(getModel("selectedCustomer"))
								|| YRCPlatformUI.isVoid(elemNewSelectedCustomer)
								|| !YRCPlatformUI.equals(getModel("selectedCustomer")
										.getAttribute("CustomerKey"), elemNewSelectedCustomer.getAttribute("CustomerKey"))) {
							setSelectedCustomerModel(elemNewSelectedCustomer, true);
							flushCustomer = false;
						}

						/*
						 * Just in case there are contacts newly added. Resetting the current contact
						 * will set the new contact too in the model for refreshing the combo.
						 */
						setModel("CurrentContact", getModel("CurrentContact"));
						// Rebinding CurrentContact refreshes the contact combo with any new
						// contacts. The addresses are then reloaded for that contact, ignoring the
						// order's own addresses.
						if (!YRCPlatformUI.isVoid(getModel("CurrentContact"))) {
							parent.cmbContactList.setFocus();
							updateContactAddresses(true);
						}

					}
				}
				// Stored only after the selection logic above, so the merge and selection work
				// against the previous page's model.
				setModel("getCustomerList_output", newModel);
				// Exactly one customer means the first table row is selected to match the
				// auto-selection. More than one moves focus to the visible table for the user to
				// choose.
				if (!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("Customer").getLength() == 1) {
					if (YRCPlatformUI.equals(getCustomerType(), "01")) {
						if (parent.tblBusinessCustomer.getItemCount() > 0) {
							parent.tblBusinessCustomer.select(0);
						}
					} else {
						if (parent.tblConsumerCustomer.getItemCount() > 0) {
							parent.tblConsumerCustomer.select(0);
						}
					}
				} else if (!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("Customer").getLength() > 1) {
					if (YRCPlatformUI.equals(getCustomerType(), "01")) {
						parent.tblBusinessCustomer.setFocus();
						parent.layout(true, true);
					} else {
						parent.tblConsumerCustomer.setFocus();
					}
				}

				/*
				 * Refresh always, even if a customer is auto selected - means there is just
				 * one customer in the list.
				 */
				((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
				((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
				// Resets the flag set by customerSearch so that later order loads use the order's
				// addresses again.
				ignoreOrder = false;
				// Opportunity pages hide bill-to and whichever of ship-to or sold-to does not
				// apply to the customer type.
				if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior) {
					hidePanelsAndSetTitle();
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "copyQuote")) {
				// Copy-quote wizards receive the save result and are told the quote was copied.
				// order_input then drops CopyFromOrderHeaderKey and takes the new OrderHeaderKey,
				// so the next save chooses changeOrder instead of copying again.
				if (isCopyQuoteOrder()) {
					((YCDQuoteEntryHeaderInfoWizardPageBehavior)parentBehavior).handleSaveResults(ctx.getOutputXmls()[i].getDocumentElement(), true);
					((YCDQuoteCopyWizardBehavior)((YCDQuoteEntryHeaderInfoWizardPageBehavior)parentBehavior).getWizBehavior()).quoteIsCopied(true);
				}
				Element eInput = getModel("order_input");
				if (!YRCPlatformUI.isVoid(eInput.getAttribute("CopyFromOrderHeaderKey"))) {
					eInput.removeAttribute("CopyFromOrderHeaderKey");
				}
				eInput.setAttribute("OrderHeaderKey", ctx.getOutputXmls()[i].getDocumentElement().getAttribute("OrderHeaderKey"));
				setModel("order_input", eInput);
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrder")
					|| YRCPlatformUI.equals(ctx.getApiNames()[i], "createOrder")) {
				((YCDWizardBehavior) parentBehavior.getWizBehavior())
						.setCustomerLink(ctx.getOutputXmls()[i].getDocumentElement());
				// The wizard gets the saved order as its customer link, and the order output goes
				// to whichever page behavior owns this page. For quotes, the second argument is
				// true when the order was newly created.
				if(parentBehavior instanceof YCDOrderEntryCustomerPageBehavior) {
					((YCDOrderEntryCustomerPageBehavior)parentBehavior).handleSaveResults(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (parentBehavior instanceof YCDOrderEntryCustomerSkipPageBehavior) {
					((YCDOrderEntryCustomerSkipPageBehavior)parentBehavior).handleSaveResults(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (isQuoteOrder()) {
					((YCDQuoteEntryHeaderInfoWizardPageBehavior)parentBehavior).handleSaveResults(
							ctx.getOutputXmls()[i].getDocumentElement(),
							YRCPlatformUI.equals(ctx.getApiNames()[i], "createOrder") || YRCPlatformUI.equals(ctx.getApiNames()[i], "copyQuote"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
				// The saved customer is pushed into the wizard's customer model and replaces
				// selectedCustomer without refreshing the bindings.
				if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
					((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior())
							.setCustomerModel(ctx.getOutputXmls()[i].getDocumentElement());
				else if (getWizardPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior)
					((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior())
							.setCustomerModel(ctx.getOutputXmls()[i].getDocumentElement());
				else if (getWizardPageBehavior().getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior)
					((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior().getWizBehavior())
							.setCustomerModel(ctx.getOutputXmls()[i].getDocumentElement());
				setSelectedCustomerModel(ctx.getOutputXmls()[i].getDocumentElement(), false);
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getSalesOrderDetailsWithAddresses")) {
				// Kept for isCurrencyModificationAllowed, which reads its CHANGE_CURRENCY
				// modification entry.
				orderElement = ctx.getOutputXmls()[i].getDocumentElement();

				// A named order has its name copied to the order or quote wizard.
				if (!YRCPlatformUI.isVoid(orderElement.getAttribute("OrderName"))) {
					if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
						((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior())
								.setOrderName(orderElement.getAttribute("OrderName"));
					} else if (getWizardPageBehavior().getWizBehavior() instanceof YCDQuoteEntryBaseWizardBehavior) {
						((YCDQuoteEntryBaseWizardBehavior) getWizardPageBehavior().getWizBehavior())
								.setOrderName(orderElement.getAttribute("OrderName"));

					}
				}
				// May set order_input and skip straight to the next wizard page, so the steps
				// after it only apply when the page is still shown.
				handleOrderResults(ctx.getOutputXmls()[i].getDocumentElement());
				// Picks the contact for the current customer now that the order's contact and
				// bill-to IDs are known.
				setDefaultContact(getModel("selectedCustomer"));
				// When the page stays, the order's customer is looked up and the root panel
				// revealed, mirroring the new-order branch in initPage.
				if (!skipCustomerPage(ctx.getOutputXmls()[i].getDocumentElement())) {
					getCustomerDetails(ctx.getOutputXmls()[i].getDocumentElement());
					repaint();
					hideOrShowControl(parent.pnlRoot, true, false);
				}
				setDirty(false);

				helper.setFocus();
			} else if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
				// Completion of a details request started either by the opportunity flow or by
				// setSelectedCustomer for a child customer.
				Element customerElem = ctx.getOutputXmls()[i].getDocumentElement();
				// The opportunity path sets the customer directly, defaults the contact from
				// opportunityContactId and fills the opportunity address panel. The flag is then
				// cleared so later details calls take the normal path.
				if (isOpportunityFlow) {
					setModel("selectedCustomer", customerElem);
					showConsumerInfo(YRCPlatformUI.equals("02", customerElem.getAttribute("CustomerType")));
					setSelectedCustomerModel(ctx.getOutputXmls()[i].getDocumentElement(), true);
					setDefaultContact(customerElem);
					setDefaultAddressForOpportunity(customerElem, opportunityContactId, true);
					hideOrShowControl(parent.pnlRoot, true);
					isOpportunityFlow = false;
				} else {
					// getCustomerDetailsInput recorded this CustomerKey in sDetailsCalled, so
					// isDetailsCallRequired now returns false and the customer is selected instead
					// of being fetched again.
					setSelectedCustomer(ctx.getOutputXmls()[i].getDocumentElement(), true, true);
				}

				// Opportunity pages also receive the customer type, their opportunity details call
				// and the customer's currency list.
				if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior) {
					((YCDOpportunityEntryWizardPageBehavior) parentBehavior)
							.setCustomerType(customerElem.getAttribute("CustomerType"));
					((YCDOpportunityEntryWizardPageBehavior) parentBehavior).callOpportunityDetailsAPI();
					Element currencyElem = YRCXmlUtils.getChildElement(customerElem, "CustomerCurrencyList");
					((YCDOpportunityEntryWizardPageBehavior) parentBehavior).setCustomerCurrency(currencyElem);

				}
			}
		}
	}

	/**
	 * For return entry, if the first order line has no ship-to data, the order-level ship-to is
	 * removed and the bill-to is replaced by an empty element. The order then either skips the
	 * page (model set without refresh) or is bound, handed to the page behavior and used to fill
	 * the address panels.
	 */
	private void handleOrderResults(Element eOrder) {
		// For returns whose first line has no ship to address, drop the order level addresses.
		if (YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			Element oLinesElem = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
			Element oLine = YRCXmlUtils.getChildElement(oLinesElem, "OrderLine");
			Element linePersonInfoElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
			if (YRCPlatformUI.isVoid(linePersonInfoElem) || !linePersonInfoElem.hasAttributes()) {
				Element orderPersonInfoToRemove = YRCXmlUtils.getChildElement(eOrder,
						"PersonInfoShipTo");
				if (!YRCPlatformUI.isVoid(orderPersonInfoToRemove)) {
					eOrder.removeChild(orderPersonInfoToRemove);
				}
				orderPersonInfoToRemove = YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo");
				if (!YRCPlatformUI.isVoid(orderPersonInfoToRemove)) {
					eOrder.removeChild(orderPersonInfoToRemove);
					YRCXmlUtils.createChild(eOrder, "PersonInfoBillTo");
				}
			}
		}
		// Skipping binds order_input without refreshing widgets, since the page is about to be
		// left.
		if (skipCustomerPage(eOrder)) {
			setModel("order_input", eOrder, false);
			skipPageIfNecessary(eOrder);

		} else {
			setModel("order_input", eOrder);
			if(parentBehavior instanceof YCDOrderEntryCustomerPageBehavior) {
				((YCDOrderEntryCustomerPageBehavior)parentBehavior).handleSaveResults(eOrder);
			} else if (parentBehavior instanceof YCDOrderEntryCustomerSkipPageBehavior) {
				((YCDOrderEntryCustomerSkipPageBehavior)parentBehavior).handleSaveResults(eOrder);
			}
			// ignoreOrder false lets the order's PersonInfo elements override the customer
			// defaults in the panels.
			updateContactAddresses(false);
		}
	}

	/**
	 * Only the order entry customer page can advance by itself. Other page behaviors stay on this
	 * page even when skipCustomerPage is true.
	 */
	private void skipPageIfNecessary(Element order) {
		if (skipCustomerPage(order) && parentBehavior instanceof YCDOrderEntryCustomerPageBehavior) {
			((YCDOrderEntryCustomerPageBehavior) parentBehavior).setModelAndShowNextPage();
		}
	}

	/**
	 * Skips only when all of these hold: the order already has a bill-to PersonInfoKey, this is
	 * not return entry, the YCD_CUSTOMER_SCR_SEQ rule is "1", and the order entry customer page is
	 * on its first visit. For example, with the rule set to "2" the page is always shown.
	 */
	private boolean skipCustomerPage(Element order) {
		String personInfoBillToKey = YRCXmlUtils.getAttributeValue(order, "/Order/PersonInfoBillTo/@PersonInfoKey");
		if (!YRCPlatformUI.isVoid(personInfoBillToKey) && 
			!isReturnEntry && isFirstPage() &&
			parentBehavior instanceof YCDOrderEntryCustomerPageBehavior && 
			((YCDOrderEntryCustomerPageBehavior) parentBehavior).isFirstTime()) {
			return true;
		}
		return false;
	}

	/**
	 * Searches again by CustomerKey alone. The result goes through the getCustomerList completion,
	 * where flushCustomer forces the stored customer to be replaced.
	 */
	private void reloadCustomerDetails() {
		Element elemCustomer = getModel("selectedCustomer");
		if (!YRCPlatformUI.isVoid(elemCustomer)) {
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey", elemCustomer.getAttribute("CustomerKey"));
			callApi("getCustomerList", eCustomer.getOwnerDocument());
		}
	}

	/**
	 * Looks the order's customer up only when the wizard holds no getCustomerDetails_wizard model
	 * and no customer with attributes is selected. BillToID takes precedence over BuyerUserId; the
	 * latter is searched as a contact UserID. If the wizard already holds the customer, it is
	 * selected directly without addresses.
	 */
	private boolean getCustomerDetails(Element eOrder) {
		if (!YRCPlatformUI.isVoid(eOrder)
				&& YRCPlatformUI.isVoid(parentBehavior.getModel("getCustomerDetails_wizard"))) {
			if (!YRCPlatformUI.isVoid(eOrder.getAttribute("BillToID"))
					&& (YRCPlatformUI.isVoid(getModel("selectedCustomer"))
							|| !getModel("selectedCustomer").hasAttributes())) {
				Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
				eCustomer.setAttribute("CustomerID", eOrder.getAttribute("BillToID"));
				eCustomer.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
				callApi("getCustomerList", eCustomer.getOwnerDocument());
				return true;
			} else if (!YRCPlatformUI.isVoid(eOrder.getAttribute("BuyerUserId"))
					&& (YRCPlatformUI.isVoid(getModel("selectedCustomer"))
							|| !getModel("selectedCustomer").hasAttributes())) {
				Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
				eCustomer.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
				Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomer, "CustomerContactList"),
						"CustomerContact");
				eContact.setAttribute("UserID", eOrder.getAttribute("BuyerUserId"));
				callApi("getCustomerList", eCustomer.getOwnerDocument());
				return true;
			} else {
				// Neither ID is present, so the address panels are reset to empty with their
				// labels.
				setDefaultAddress(null, null, false);
			}
		} else if (!YRCPlatformUI.isVoid(eOrder)) {
			setSelectedCustomer(parentBehavior.getModel("getCustomerDetails_wizard"), false, false);
		}
		return false;
	}

	/**
	 * Only getCustomerList is sent with pagination and this page's form ID, which the pagination
	 * panels need to fetch later pages. Every other API goes through the base implementation.
	 */
	public void callApi(String name, Document inputXml) {
		if (YRCPlatformUI.equals(name, "getCustomerList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(this.formId);
			context.setInputXml(inputXml);
			context.setPaginationRequired(true);
			callApi(context);
		} else {
			super.callApi(name, inputXml);
		}
	}

	/**
	 * Builds a fresh Customer search element. OrganizationCode comes from the parent input's
	 * EnterpriseCode and CustomerType from getInitialCustomerType.
	 */
	private Element getScreenInput() {
		Element eCustomerInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		// A YCD_DISP_CUST_SRCH_TYPE rule of "N" hides the customer type selector.
		hideCustomerType(YRCPlatformUI.equals(getDocRule("YCD_DISP_CUST_SRCH_TYPE"), "N"));
		// Default the organization code and customer type when they are void
		if(YRCPlatformUI.isVoid(eCustomerInput.getAttribute("OrganizationCode")))
			eCustomerInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		if(YRCPlatformUI.isVoid(eCustomerInput.getAttribute("CustomerType")))
			eCustomerInput.setAttribute("CustomerType", getInitialCustomerType());
		// Business criteria show only for type "01". hideBusinessCriteria also resets the search
		// model and repaints.
		hideBusinessCriteria(!YRCPlatformUI.equals(eCustomerInput.getAttribute("CustomerType"), "01"));

		/*
		 * Need to make sure this - so as to ensure that if the screen came from a
		 * repeated action, no old stuff is visible.
		 */
		setDefaultAddress(null, null, false);
		return eCustomerInput;
	}

	/**
	 * The search input depends on the bound target model, the current customer type and the
	 * enterprise code.
	 */
	public Element getCustomerListInput() {
		return YCDCustomerUtils.getCustomerListInput(getTargetModel("getCustomerList_input"),
				getCustomerType(), getContextOrganizationCode());
	}

	/**
	 * Builds the order header for save, or returns null after showing an error. It starts from
	 * order_input (creating a draft if absent) and merges the edited fields, quote inputs, billing
	 * address, buyer and bill-to taken from the selected customer, the address panels, tax options
	 * and currency. OrderLines are then stripped. save treats null as a cancel.
	 */
	public Element getOrderInputElement() {
		Element eInput = getOrderDetailsModel();
		if (YRCPlatformUI.isVoid(eInput)) {
			return null;
		}
		YRCXmlUtils.mergeElement(getTargetModel("changeOrder_input"), eInput,
				false);

		// Quote pages contribute their own header edits on top of the page's changeOrder target.
		if (isQuoteOrder()) {
		YRCXmlUtils.mergeElement(((YCDQuoteEntryHeaderInfoWizardPageBehavior) parentBehavior).getChangeOrderInput(),
				eInput, false);
		}

		// A visible billing panel means the address came from enterBillingAddress, so its model is
		// merged into PersonInfoBillTo instead of the panels.
		if (parent.pnlBillingAddress.isVisible() && !YRCPlatformUI.isVoid(getModel("PersonInfoBillingAddress"))) {
			addressMerge(getModel("PersonInfoBillingAddress"), eInput, "PersonInfoBillTo");
		}
		Element eSelectedCustomer = getModel("selectedCustomer");
		if (!YRCPlatformUI.isVoid(eSelectedCustomer)) {
			/*
			 * Find the contact of the selected customer: the consumer contact, or the one
			 * matching the CustomerContactID, or else the one matching the BuyerUserId.
			 */
			Element eContact = null;
			// Contact lookup order: the consumer's single contact for type "02", otherwise the
			// contact matching CustomerContactID, otherwise the contact whose user matches
			// BuyerUserId.
			if (YRCPlatformUI.equals(eSelectedCustomer.getAttribute("CustomerType"), "02")) {
				eContact = YCDCustomerUtils.getConsumerContactElement(eSelectedCustomer);
			} else if (!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerContactID"))) {
				eContact = YCDCustomerUtils.getContactElement(eSelectedCustomer,
						eInput.getAttribute("CustomerContactID"));
			} else if (!YRCPlatformUI.isVoid(eInput.getAttribute("BuyerUserId"))) {
				eContact = YCDCustomerUtils.getContactElement(eSelectedCustomer, eInput.getAttribute("BuyerUserId"),
						false);
			}

			// When no contact is available, clear the buyer so the previous one is removed.
			if (!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))) {
				// The buyer is set from the resolved contact's UserID. Without one it is blanked
				// so any earlier buyer is removed on save.
				eInput.setAttribute("BuyerUserId", eContact.getAttribute("UserID"));
			} else {
				eInput.setAttribute("BuyerUserId", "");
			}
			if (!YRCPlatformUI.isVoid(eContact)) {
				eInput.setAttribute("CustomerContactID", eContact.getAttribute("CustomerContactID"));
			}

			// The selected customer's CustomerID is always written as BillToID, overriding any
			// earlier value.
			eInput.setAttribute("BillToID", eSelectedCustomer.getAttribute("CustomerID"));

			/*
			 * set buyer organization only if blank.
			 */
			if (YRCPlatformUI.isVoid(eInput.getAttribute("BuyerOrganizationCode"))
					&& YRCPlatformUI.equals(getCustomerType(), "01")) {
				// The buyer organization is derived from the customer only for business customers
				// and only when none is set, so an existing value is kept.
				eInput.setAttribute("BuyerOrganizationCode",
						YCDCustomerUtils.getBuyerOrganizationCode(eSelectedCustomer));
			}
		} else if (!YRCPlatformUI.isVoid(getModel("PersonInfoBillingAddress"))) {
			// Without a selected customer, the entered billing contact's name, email and day phone
			// fill the order's customer header fields, each only when present.
			Element eContact = getModel("PersonInfoBillingAddress");
			if (!YRCPlatformUI.isVoid(eContact)) {
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("FirstName")))
					eInput.setAttribute("CustomerFirstName", eContact.getAttribute("FirstName"));
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("LastName")))
					eInput.setAttribute("CustomerLastName", eContact.getAttribute("LastName"));
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("EmailID")))
					eInput.setAttribute("CustomerEMailID", eContact.getAttribute("EmailID"));
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("DayPhone")))
					eInput.setAttribute("CustomerPhoneNo", eContact.getAttribute("DayPhone"));
			}
		}
		// Quotes must have a customer first and then a contact; each missing item shows its own
		// error and stops the save.
		if (isQuoteOrder()) {
			if (YRCPlatformUI.isVoid(eInput.getAttribute("BillToID"))) {
				YRCPlatformUI.showError("TITLE_MISSING_CUSTOMER",
						"You_Must_Define_A_Customer_Before_Continuing_With_This_Quote");
				return null;
			}
		}
		if (isQuoteOrder()) {
			if (YRCPlatformUI.isVoid(eInput.getAttribute("CustomerContactID"))) {
				YRCPlatformUI.showError("TITLE_MISSING_CUSTOMER_CONTACT",
						"You_Must_Define_A_Contact_Before_Continuing_With_This_Quote");
				return null;
			}
		}
		// With the billing panel hidden, the bill-to panel must produce an address except on
		// quotes, and returns use the refund wording in the error. Ship-to and sold-to are merged
		// afterwards, and their failures are ignored.
		if (!parent.pnlBillingAddress.isVisible()) {
			if (!addressPanelMerge((YCDAddressPanel) parent.getPnlBillToAddress(), eInput, "PersonInfoBillTo")
					&& !isQuoteOrder()) {
				if (!this.isReturnEntry)
					YRCPlatformUI.showError("Address_Required", "Billing_Address_Required_To_Continue");
				else
					YRCPlatformUI.showError("Address_Required", "Refund_Address_Required_To_Continue");
				return null;
			}
			addressPanelMerge((YCDAddressPanel) parent.getPnlShipToAddress(), eInput, "PersonInfoShipTo");
			addressPanelMerge((YCDAddressPanel) parent.getPnlSoldToAddress(), eInput, "PersonInfoSoldTo");
		}

		/*
		 * Add tax and price information.
		 */
		if (parent.pnlCustomerOptions.isVisible()) {
			// Tax options go onto the order itself for order entry. For returns with an exchange,
			// they go onto a separate exchange Order element stored as the ExchangeOrder model,
			// which save then sends as changeOrderForExchange.
			Element taxOptions = getTargetModel("Tax_Options_Target");
			if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				YRCXmlUtils.mergeElement(taxOptions, eInput, false);
			}
			/*
			 * For the exchange fulfillment scenario the tax exemption code has to be
			 * updated on the exchange order
			 */
			else if (isReturnEntry && hasExchangeOrder()) {
				Element exchangeOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				YRCXmlUtils.setAttribute(exchangeOrder, "OrderHeaderKey",
						YRCXmlUtils.getAttributeValue(initialOrder,
								"Order/ExchangeOrders/ExchangeOrder/@OrderHeaderKey"));
				YRCXmlUtils.mergeElement(taxOptions, exchangeOrder, false);
				setModel("ExchangeOrder", exchangeOrder, false);
			}
			// The currency chosen in the options panel overrides PriceInfo, which is created if
			// missing.
			if (isCurrencyModificationAllowed()) {
				Element priceInfo = YRCXmlUtils.getChildElement(eInput, "PriceInfo");
				if (YRCPlatformUI.isVoid(priceInfo)) {
					priceInfo = YRCXmlUtils.createChild(eInput, "PriceInfo");
				}
				YRCXmlUtils.setAttribute(priceInfo, "Currency",
						YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(taxOptions, "PriceInfo"), "Currency"));
			}

		}

	// OrderLines are dropped so the saved header input carries no line data.
	Element eOrderLines = YRCXmlUtils.getChildElement(eInput, "OrderLines");
		if(!YRCPlatformUI.isVoid(eOrderLines)) {
			eInput.removeChild(eOrderLines);
		}
		
		return eInput;
	}

	/**
	 * Returns false when the panel ends up with no address attributes, or when no bill-to was
	 * entered and the customer has no default bill-to. A hidden panel removes the matching element
	 * from the input and counts as success.
	 */
	private boolean addressPanelMerge(YCDAddressPanel addressPnl, Element eInput, String sElementName) {
		if (addressPnl.isVisible()) {
			Element eAddress = addressPnl.getBehavior().getTargetModel(false);
			if (!YRCPlatformUI.isVoid(eAddress)) {
				Element ePersonInfoAddress = YRCXmlUtils.getChildElement(eInput, sElementName, true);

				boolean hasShipOrSoldAddr = false;
				// handle the Bill To address panel
				if ("PersonInfoBillTo".equals(sElementName) && !eAddress.hasAttributes()
						&& !YRCPlatformUI.isVoid(ePersonInfoAddress) && ePersonInfoAddress.hasAttributes()) {
					// Applies only when the bill-to panel is empty but the order already has a
					// bill-to. The save then stays allowed only if the customer's combined address
					// list flags a default bill-to.
					boolean hasBillToAddr = false;
					Element eSelectedCustomer = getModel("selectedCustomer");
					if (!YRCPlatformUI.isVoid(eSelectedCustomer)) {
						Element eCustomerAddressList = YCDCustomerUtils.getCombinedCustomerAdditonalAddressList(
								eSelectedCustomer, null, null, true);
						if (!YRCPlatformUI.isVoid(eCustomerAddressList)) {
							Iterator I = YRCXmlUtils.getChildren(eCustomerAddressList);
							while (I.hasNext()) {
								Element eContactAddress = (Element) I.next();
								if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo")) {
									hasBillToAddr = true;
								}
							}
						}
					}
					// An existing order bill-to with no customer default bill-to is treated as
					// missing, so save shows the address-required error.
					if (!hasBillToAddr) {
						return false;
					}
				}
				
				// handle the Ship To and Sold To address panels
				if (("PersonInfoShipTo".equals(sElementName) || "PersonInfoSoldTo".equals(sElementName)) && !eAddress.hasAttributes()
						&& !YRCPlatformUI.isVoid(ePersonInfoAddress) && ePersonInfoAddress.hasAttributes()) {
					// Same check for ship-to and sold-to, but using the matching IsDefaultShipTo
					// or IsDefaultSoldTo flag.
					Element eSelectedCustomer = getModel("selectedCustomer");
					String isShipOrSoldAddr = null;
					if ("PersonInfoShipTo".equals(sElementName))
						isShipOrSoldAddr = "IsDefaultShipTo";
					else
						isShipOrSoldAddr = "IsDefaultSoldTo";
					if (!YRCPlatformUI.isVoid(eSelectedCustomer)) {
						Element eCustomerAddressList = YCDCustomerUtils.getCombinedCustomerAdditonalAddressList(
								eSelectedCustomer, null, null, true);
						if (!YRCPlatformUI.isVoid(eCustomerAddressList)) {
							Iterator I = YRCXmlUtils.getChildren(eCustomerAddressList);
							while (I.hasNext()) {
								Element eContactAddress = (Element) I.next();
								if (YRCXmlUtils.getBooleanAttribute(eContactAddress, isShipOrSoldAddr)) {
									hasShipOrSoldAddr = true;
								}
							}
						}
					}
					// With no customer default, the order's existing ship-to or sold-to is rebuilt
					// as a copy of the bill-to. Example: a blank ship-to panel and no default
					// ship-to lead to a PersonInfoShipTo equal to PersonInfoBillTo.
					if (!hasShipOrSoldAddr) {
						Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(eInput, "PersonInfoBillTo", true);
						eInput.removeChild(ePersonInfoAddress);
						ePersonInfoAddress = YRCXmlUtils.createChild(eInput, sElementName);
						YRCXmlUtils.mergeElement(ePersonInfoBillTo, ePersonInfoAddress, false);
					}
				}
				// The panel's values go on top, blanks are stripped, and an element left without
				// attributes is removed and reported as false.
				YRCXmlUtils.mergeElement(eAddress, ePersonInfoAddress, false);
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(eInput, sElementName));
				if (!YRCXmlUtils.getChildElement(eInput, sElementName).hasAttributes()) {
					eInput.removeChild(YRCXmlUtils.getChildElement(eInput, sElementName));
					return false;
				}
			}
		} else {
			Element ePersonInfoAddress = YRCXmlUtils.getChildElement(eInput, sElementName);
			if (!YRCPlatformUI.isVoid(ePersonInfoAddress)) {
				eInput.removeChild(ePersonInfoAddress);
			}
		}
		return true;
	}

	/**
	 * Unlike addressPanelMerge, this merge never removes the element or reports failure.
	 */
	private void addressMerge(Element ePersonInfo, Element eInput, String sElementName) {
		if (!YRCPlatformUI.isVoid(ePersonInfo)) {
			Element ePersonInfoAddress = YRCXmlUtils.getChildElement(eInput, sElementName, true);
			YRCXmlUtils.mergeElement(ePersonInfo, ePersonInfoAddress, false);
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(eInput, sElementName));
		}
	}

	/**
	 * True only when the YCD_CUSTOMER_SCR_SEQ rule is exactly "1"; a missing rule gives false.
	 */
	public boolean isFirstPage() {
		String ruleValue = getDocRule("YCD_CUSTOMER_SCR_SEQ");
		if ("1".equals(ruleValue)) {
			return true;
		}
		return false;
	}

	/**
	 * Static helper that fills each blank customer header attribute from the order's
	 * PersonInfoBillTo. Example: a blank CustomerFirstName with bill-to FirstName "X" becomes "X",
	 * while a non-blank value is left alone. Orders without a bill-to are unchanged.
	 */
	public static void addOrderHeaderInfo(Element eOrder) {
		if (!YRCPlatformUI.isVoid(eOrder)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo"))) {
				if (YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerFirstName"))) {
					String firstName = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PersonInfoBillTo/@FirstName");
					eOrder.setAttribute("CustomerFirstName", firstName);
				}
				if (YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerLastName"))) {
					String lastName = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PersonInfoBillTo/@LastName");
					eOrder.setAttribute("CustomerLastName", lastName);
				}
				if (YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerEMailID"))) {
					String emailid = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PersonInfoBillTo/@EMailID");
					eOrder.setAttribute("CustomerEMailID", emailid);
				}
				if (YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerPhoneNo"))) {
					String phNumber = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PersonInfoBillTo/@DayPhone");
					eOrder.setAttribute("CustomerPhoneNo", phNumber);
				}
				if (YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerZipCode"))) {
					String zipCode = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PersonInfoBillTo/@ZipCode");
					eOrder.setAttribute("CustomerZipCode", zipCode);
				}
			}
		}
	}

	/**
	 * The wizard's already-loaded customer decides the starting type. Otherwise the
	 * YCD_DEFAULT_CUST_SRCH rule for the current document type does.
	 */
	private String getInitialCustomerType() {
		if (!YRCPlatformUI.isVoid(parentBehavior.getModel("getCustomerDetails_wizard"))
				&& !YRCPlatformUI
						.isVoid(parentBehavior.getModel("getCustomerDetails_wizard").getAttribute("CustomerType"))) {
			return parentBehavior.getModel("getCustomerDetails_wizard").getAttribute("CustomerType");
		}
		return getDocRule("YCD_DEFAULT_CUST_SRCH", getContextDocumentType());
	}
	
	/**
	 * Precedence: the selected customer, then the search input's type, then the wizard's customer,
	 * then the default search rule. The type can therefore change as soon as a customer is
	 * selected.
	 */
	private String getCustomerType() {
		if (!YRCPlatformUI.isVoid(getModel("selectedCustomer"))) {
			return getModel("selectedCustomer").getAttribute("CustomerType");
		} else if (!YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input"))
				&& !YRCPlatformUI
						.isVoid(getTargetModel("getCustomerList_input").getAttribute("CustomerType"))) {
			return getTargetModel("getCustomerList_input").getAttribute("CustomerType");
		} else if (!YRCPlatformUI.isVoid(parentBehavior.getModel("getCustomerDetails_wizard"))
				&& !YRCPlatformUI
						.isVoid(parentBehavior.getModel("getCustomerDetails_wizard").getAttribute("CustomerType"))) {
			return parentBehavior.getModel("getCustomerDetails_wizard").getAttribute("CustomerType");
		} 
		
		return getDocRule("YCD_DEFAULT_CUST_SRCH", getContextDocumentType());
	}

	/**
	 * Lazily creates order_input as a new draft for the enterprise and the initial order's
	 * document type. Copy-quote drafts point CopyFromOrderHeaderKey at the source order, and a tax
	 * exemption certificate on the initial order also sets TaxExemptFlag "Y".
	 */
	private Element getOrderDetailsModel() {
		Element orderDetailsModel = getModel("order_input");
		if (YRCPlatformUI.isVoid(orderDetailsModel)) {
			String documentType = null;
			if (!YRCPlatformUI.isVoid(initialOrder)) {
				documentType = initialOrder.getAttribute("DocumentType");
			}
			Element orderDetails = YCDOrderEntryUtils.createNewDraftOrderElement(getContextOrganizationCode(),
					documentType);
			if(isCopyQuoteOrder()) {
				orderDetails.setAttribute("CopyFromOrderHeaderKey", initialOrder.getAttribute("OrderHeaderKey"));
			}
			if (YRCXmlUtils.hasAttribute(initialOrder, "TaxExemptionCertificate")) {
				orderDetails.setAttribute("TaxExemptionCertificate",
						initialOrder.getAttribute("TaxExemptionCertificate"));
				orderDetails.setAttribute("TaxExemptFlag", "Y");
			}

			setModel("order_input", orderDetails);
		}
		return getModel("order_input");
	}
	
	/**
	 * Resolves the order key from the given order or from the draft model. Unless this is a quote
	 * copy, the key is used to request order details. The root panel is shown here only when order
	 * details were already loaded or for quote copies; otherwise the details completion shows it.
	 */
	private void loadInitialData(Element eOrder) {
		String orderHeaderKey = null;
		if (!YRCPlatformUI.isVoid(eOrder)) {
			orderHeaderKey = eOrder.getAttribute("OrderHeaderKey");
			if (YRCPlatformUI.isVoid(orderHeaderKey)) {
				Element orderDetailsModel = getOrderDetailsModel();
				orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
			}
		}
		if (!isCopyQuoteOrder()) {
			if (YRCPlatformUI.isVoid(orderElement)) {
				if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
					callSalesOrderDetailsWithAddress(orderHeaderKey);
				} 
			} else {
				if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
					callSalesOrderDetailsWithAddress(orderHeaderKey);
				} 
				repaint();
				hideOrShowControl(parent.pnlRoot, true, false);
			}
		} else {
			repaint();
			hideOrShowControl(parent.pnlRoot, true, false);
		}
	}

	/**
	 * Requests the order with addresses plus the CHANGE_CURRENCY modification status, under the
	 * order entry wizard's form ID. Passing this as handler brings the result back to
	 * handleApiCompletion.
	 */
	private void callSalesOrderDetailsWithAddress(String orderHeaderKey) {
		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setApiName("getSalesOrderDetailsWithAddresses");
		apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInputWithOrderLevelStatusModifications(orderHeaderKey,
				new String[] {"CHANGE_CURRENCY"}));
		apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		callApi(apiContext, this);
	}

	/**
	 * Builds the order input. A null input marks the order entry wizard as "CANCEL" and stops.
	 * Mispick pages store the address and move on without any API. Otherwise one order API is
	 * chosen (copyQuote, changeOrder or createOrder), and manageCustomer and the exchange order
	 * update are queued behind it, all in one context.
	 */
	private void save(boolean synch) {

		Element orderDetailsModel = getOrderInputElement();
		if (YRCPlatformUI.isVoid(orderDetailsModel)) {
			if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
				((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).setIsavablePart2("CANCEL");
			return;
		}
		
		// The order's customer email always follows the bill-to email, even when that is empty.
		String email = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@EMailID");
		orderDetailsModel.setAttribute("CustomerEMailID", email);
		if (!YRCPlatformUI.isVoid(orderDetailsModel)) {

			// Mispick wizards take the address as their CustomerAddress model and advance; no API
			// is called.
			Composite comp = YRCDesktopUI.getCurrentPage();
			if (comp instanceof YCDMiscellaneousMispickWizard) {
				((YCDMiscellaneousMispickWizard) comp).getWizardBehavior().setModel("CustomerAddress",
						orderDetailsModel);
				if(parentBehavior instanceof YCDOrderEntryCustomerPageBehavior) {
					((YCDOrderEntryCustomerPageBehavior)parentBehavior).showNextPage();
				} else if (parentBehavior instanceof YCDOrderEntryCustomerSkipPageBehavior) {
					((YCDOrderEntryCustomerSkipPageBehavior)parentBehavior).showNextPage();
				}

				return;
			}

			// manageCustomer input is built from the selected customer, the chosen contact and
			// every address on the order; it may be void when there is nothing to send.
			Element orderAddresses = getOrderAddresses();
			Document eManageCustomer = YCDCustomerUtils.getManageCustomerInput(
					getModel("selectedCustomer"),
					orderDetailsModel.getAttribute("CustomerContactID"), orderAddresses);

			String orderHeaderKey = null;
			// In the exchange flow, the exchange order's key decides between changeOrder and
			// createOrder.
			if (YRCPlatformUI.equals("Y", helper.isExchangeOrderFlow())) {
				orderHeaderKey = helper.getExchangeOrderHeaderKey();
			} else {
				orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
			}
			
			// (API Name, Input XML)
			ArrayList<String> apiNames = new ArrayList<String>();
			// apiNames and inputDoc are parallel lists: the order document is added first to match
			// the first queued name, and every later name is added together with its document.
			ArrayList<Document> inputDoc = new ArrayList<Document>();
			
			int noOfApis=0;
			
			// A copy source key means a quote copy. The new order must not carry the old
			// OrderHeaderKey, gets entry metadata and skips item validation, and falls back to the
			// default currency when none is set.
			if (!YRCPlatformUI.isVoid(orderDetailsModel.getAttribute("CopyFromOrderHeaderKey"))) {
				if (YRCPlatformUI.isVoid(orderDetailsModel.getAttribute("CopyFromOrderHeaderKey")) && !YRCPlatformUI.isVoid(orderDetailsModel.getAttribute("OrderHeaderKey"))) {
					orderDetailsModel.setAttribute("CopyFromOrderHeaderKey", orderDetailsModel.getAttribute("OrderHeaderKey"));
				}
				if (!YRCPlatformUI.isVoid(orderDetailsModel.getAttribute("OrderHeaderKey"))) {
					orderDetailsModel.removeAttribute("OrderHeaderKey");
				}
				orderDetailsModel.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
				orderDetailsModel.setAttribute("ValidateItem", "N");
				Element ePriceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo", true);
				if (YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))) {
					ePriceInfo.setAttribute("Currency", getDefaultCurrency());
				}
				apiNames.add("copyQuote");
				noOfApis++;
			} else if (!YRCPlatformUI.isVoid(orderHeaderKey)) {

				// For a business customer with a single currency, changeOrder takes the currency
				// from CurrencyList_Source, as long as changing currency is allowed.
				Element customer = getModel("selectedCustomer");
				if(!YRCPlatformUI.isVoid(customer) && isBusinessCustomer(customer)){
					Element customerCurrencyList = YRCXmlUtils.getChildElement(customer, "CustomerCurrencyList");
					if(!hasMultipleCurrencies(customerCurrencyList) && isCurrencyModificationAllowed() && !YRCPlatformUI.isVoid(getModel("CurrencyList_Source"))){
						Element ePriceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo", true);
						ePriceInfo.setAttribute("Currency", getModel("CurrencyList_Source").getAttribute("Currency"));
					}
				}
				apiNames.add("changeOrder");
			} else {
				// New orders are created as drafts stamped with the entry type and user, and fall
				// back to the default currency.
				orderDetailsModel.setAttribute("DraftOrderFlag", "Y");
				orderDetailsModel.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
				Element ePriceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo", true);
				if (YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))) {
					ePriceInfo.setAttribute("Currency", getDefaultCurrency());
				}

				apiNames.add("createOrder");
				noOfApis++;
			}

			// In the order entry task, the name kept on the page's OrderToSave model is copied
			// onto the order.
			if (YRCPlatformUI.equals(
					"YCD_TASK_ORDER_ENTRY", ((YRCEditorInput) input).getTaskName())) {
				Element elemOrderToSave = getWizardPageBehavior().getModel("OrderToSave");
				if (!YRCPlatformUI.isVoid(elemOrderToSave)) {
					orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
				}

			}
			inputDoc.add(orderDetailsModel.getOwnerDocument());
			
			Element customer = getModel("selectedCustomer");
			if(!YRCPlatformUI.isVoid(customer)) {
				// Business orders take the customer's BuyerOrganizationCode. Consumer orders blank
				// the buyer organization and any PO number, with the PO query type set to "VOID".
				if (YRCPlatformUI.equals(getCustomerType(), "01")) {
					if (!YRCPlatformUI.equals(customer.getAttribute("BuyerOrganizationCode"),
							orderDetailsModel.getAttribute("BuyerOrganizationCode"))) {
						YRCXmlUtils.setAttribute(orderDetailsModel, "BuyerOrganizationCode",
								customer.getAttribute("BuyerOrganizationCode"));
					}
				} else if (YRCPlatformUI.equals(getCustomerType(), "02")) {
					if (orderDetailsModel.hasAttribute("BuyerOrganizationCode")) {
						YRCXmlUtils.setAttribute(orderDetailsModel, "BuyerOrganizationCode", "");
					}
					if (orderDetailsModel.hasAttribute("CustomerPONo")) {
						YRCXmlUtils.setAttribute(orderDetailsModel, "CustomerPONo", "");
						YRCXmlUtils.setAttribute(orderDetailsModel, "CustomerPONoQryType", "VOID");
					}
				}
			}
			// A missing BuyerUserId is sent as an explicit empty attribute.
			if (YRCPlatformUI.isVoid(orderDetailsModel.getAttribute("BuyerUserId"))){
				orderDetailsModel.setAttribute("BuyerUserId", "");
			}

			// Call manageCustomer even in case of a change order call
			if (!YRCPlatformUI.isVoid(eManageCustomer)) {
				// Added after the order API, so the manageCustomer result is handled after the
				// order result in handleApiCompletion.
				apiNames.add("manageCustomer");
				inputDoc.add(eManageCustomer);
				noOfApis++;
			}

			// The exchange order comes from the tax options step if one was built; otherwise a
			// bare element is built for returns with an exchange. It takes the order's BillToID.
			Element exchangeElement = getModel("ExchangeOrder");
			if (YRCPlatformUI.isVoid(exchangeElement)) {
				exchangeElement = this.getExchangeOrderElement();
			}
			if (!YRCPlatformUI.isVoid(exchangeElement)) {
				exchangeElement.setAttribute("BillToID",
						YRCXmlUtils.getAttribute(orderDetailsModel, "BillToID"));
				apiNames.add("changeOrderForExchange");
				inputDoc.add(exchangeElement.getOwnerDocument());
				noOfApis++;
			}
			
			// List.toArray fills these arrays when they are long enough and otherwise returns a
			// new array sized to the list, so the call always receives every queued API and
			// document.
			String[] apiNamesArray = new String[noOfApis];
			Document[] docArray = new Document[noOfApis];
			
			callApis(apiNames.toArray(apiNamesArray), inputDoc.toArray(docArray), 
					false,synch);
		}
	}

	/**
	 * This method returns Exchange Order element required for update
	 * 
	 * @return
	 */
	private Element getExchangeOrderElement() {
		if (this.isReturnEntry && hasExchangeOrder()) {
			Element exchangeOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttribute(exchangeOrder, "OrderHeaderKey",
					YRCXmlUtils.getAttributeValue(initialOrder,
							"Order/ExchangeOrders/ExchangeOrder/@OrderHeaderKey"));
			return exchangeOrder;
		}
		return null;
	}

	/**
	 * The synchronous path invokes the API on the calling thread and then runs handleApiCompletion
	 * directly. The asynchronous path relies on the framework to call it later. save passes false
	 * for handleErrors.
	 */
	void callApis(String[] names, Document[] inputXmls, boolean handleErrors, boolean synch) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getFormId());
		context.setInputXmls(inputXmls);
		context.setShowError(handleErrors);
		if (synch) {
			YRCApiCaller temp;
			temp = new YRCApiCaller(context, true);
			temp.invokeApi();
			handleApiCompletion(context);
		} else {
			callApi(context);
		}
	}

	/**
	 * Defaults to an asynchronous save.
	 */
	public void saveData() {
		saveData(false);
	}

	/**
	 * A visible billing address panel goes through address verification instead; update, the
	 * address observer callback, then stores the address and saves. Otherwise the save runs
	 * immediately.
	 */
	public void saveData(boolean synch) {
		if (parent.pnlBillingAddress.isVisible()) {
			helper.getBillingAddressWiz().verifyAddressFromOrderEntry();
		}
		else {
			save(synch);
		}
	}

	/**
	 * To refresh the selected row, if a user/customer is being chosen.
	 *
	 */
	public void updateContactRecord() {
		Table table = parent.tblConsumerCustomer;
		if (!table.isVisible()) {
			table = parent.tblBusinessCustomer;
		}

		TableItem ti = null;
		if (table.getSelectionIndex() > -1)
			ti = table.getItem(table.getSelectionIndex());
		else if (table.getItemCount() > 0)
			ti = table.getItem(0);
		if (!YRCPlatformUI.isVoid(ti)) {
			Element customerElement = (Element) ti.getData();
			sDetailsCalled = null;
			updateContactRecord(customerElement, true);
		}

	}

	/**
	 * The wizard is given the customer, its contacts are sorted by last name and then first name,
	 * and selectedCustomer is replaced with a refresh so the combo shows the sorted order.
	 */
	private void setWizardCustomerModel(Element eModel) {
		if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).setCustomerModel(eModel);
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).setCustomerModel(eModel);
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior) {
			((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior().getWizBehavior())
					.setCustomerModel(eModel);
		}
		YRCXmlUtils.sortChildren(YRCXmlUtils.getChildElement(eModel, "CustomerContactList", true),
				new String[] { "LastName", "FirstName" });
		setSelectedCustomerModel(eModel, true);
	}

	/**
	 * For business customers each contact gets a DisplayUserID: taken from its nested User when
	 * the contact has none, otherwise set to "" when missing. This gives the contact list a value
	 * to bind. A void customer changes nothing.
	 */
	private void setSelectedCustomerModel(Element eCustomer, boolean refresh) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {

			if (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "01")) {
				Element eCustomerContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList", true);
				Iterator I = YRCXmlUtils.getChildren(eCustomerContactList);
				while (I.hasNext()) {
					Element eCustomerContact = (Element) I.next();
					if (YRCPlatformUI.isVoid(eCustomerContact.getAttribute("DisplayUserID"))
							&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerContact, "User"))
							&& !YRCPlatformUI
									.isVoid(YRCXmlUtils.getChildElement(eCustomerContact, "User").getAttribute("DisplayUserID"))) {
						eCustomerContact.setAttribute("DisplayUserID", YRCXmlUtils
								.getChildElement(eCustomerContact, "User").getAttribute("DisplayUserID"));
					} else if (YRCPlatformUI.isVoid(eCustomerContact.getAttribute("DisplayUserID"))) {
						eCustomerContact.setAttribute("DisplayUserID", "");
					}
				}
			}
			setModel("selectedCustomer", eCustomer, refresh);
		}
	}

	/**
	 * Only child customers (with a ParentCustomerKey) that were not just fetched need details. The
	 * call is skipped once their own additional addresses already flag default ship-to, bill-to
	 * and sold-to. Example: a child with only a default bill-to gets a details call to fetch
	 * inherited addresses.
	 */
	private boolean isDetailsCallRequired(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer.getAttribute("ParentCustomerKey"))
				&& !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerKey"))
				&& !YRCPlatformUI.equals(eCustomer.getAttribute("CustomerKey"), sDetailsCalled)) {
			boolean isShip = false;
			boolean isBill = false;
			boolean isSold = false;
			Iterator I = YRCXmlUtils
					.getChildren(YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList", true));
			while (I.hasNext()) {
				Element eCustomerAddress = (Element) I.next();
				if (!isShip && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")) {
					isShip = true;
				}
				if (!isBill && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")) {
					isBill = true;
				}
				if (!isSold && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo")) {
					isSold = true;
				}
				if (isShip && isBill && isSold) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Also records the key in sDetailsCalled, which stops the completion from requesting the same
	 * customer again.
	 */
	private Document getCustomerDetailsInput(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerKey"))) {
			Document outDoc = YRCXmlUtils.createDocument("Customer");
			Element eOutput = outDoc.getDocumentElement();
			eOutput.setAttribute("CustomerKey", eCustomer.getAttribute("CustomerKey"));
			eOutput.setAttribute("InheritFromParents", "Y");
			sDetailsCalled = eCustomer.getAttribute("CustomerKey");
			return outDoc;
		}
		return null;
	}

	/**
	 * Either starts a details call for a child customer missing defaults, or, when the customer
	 * differs from the current one, shows it: it updates the message, the consumer fields, the
	 * wizard model, the contact link, the options, the contact and the addresses. With
	 * setAddresses false the panels are cleared. The customer link and currency are refreshed in
	 * either case.
	 */
	private void setSelectedCustomer(Element eCustomer, boolean setAddresses, boolean ignoreOrder) {
		/*
		 * Customers with a parent whose default addresses are incomplete need the
		 * details call, so that the inherited addresses are available.
		 */
		if (isDetailsCallRequired(eCustomer)) {
			Document input = getCustomerDetailsInput(eCustomer);
			if (!YRCPlatformUI.isVoid(input)) {
				callApi("getCustomerDetails", getCustomerDetailsInput(eCustomer));
			}
		} else if (YRCPlatformUI.isVoid(getModel("selectedCustomer"))
						|| !YRCPlatformUI.equals(getModel("selectedCustomer").getAttribute("CustomerKey"),
						eCustomer.getAttribute("CustomerKey"))) {
			if (parentBehavior.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) parentBehavior.getWizBehavior())
						.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_ADDRESSES"));
			}
			showConsumerInfo(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(eCustomer, "CustomerType"), "02"));
			setWizardCustomerModel(eCustomer);
			showCreateContactLink(eCustomer);
			setCustomerOptions();
			setDefaultContact(eCustomer);
			if (setAddresses) {
				if (!YRCPlatformUI.isVoid(getModel("CurrentContact")))
					setDefaultAddress(eCustomer, getModel("CurrentContact").getAttribute("CustomerContactID"),
							ignoreOrder);
				else
					setDefaultAddress(eCustomer, null, ignoreOrder);
			} else
				setDefaultAddress(null, null, ignoreOrder);

			repaint();
		}
		// The wizard's customer link follows whatever is now selected, even if selection was
		// deferred to the details call.
		if(!YRCPlatformUI.isVoid(getModel("selectedCustomer"))) {
			((YCDWizardBehavior)parentBehavior.getWizBehavior()).setCustomerLink(getModel("selectedCustomer"));
		}
		// A currency list on the incoming customer resets the currency models even when the same
		// customer is selected again.
		Element currencyList = YRCXmlUtils.getChildElement(eCustomer, "CustomerCurrencyList");
		if(!YRCPlatformUI.isVoid(currencyList)){
			setDefaultCurrency(currencyList);
		}
	}

	/**
	 * Will set the customer options - that is, currency, tax options. These, along
	 * with the number of options will depend on the exact selected customer.
	 */
	private void setCustomerOptions() {
		// The container is first shown, then hidden for quotes, opportunities and returns without
		// an exchange, or when no customer is selected. Otherwise tax options and the PO number
		// are set. setCurrencyOptions runs last and can show the container again.
		Element customer = getModel("selectedCustomer");
		hideOrShowControl(parent.pnlCustomerOptionsContainer, true,false);
		if (((parentBehavior.getWizBehavior()) instanceof YCDQuoteEntryBaseWizardBehavior)
				|| ((parentBehavior.getWizBehavior()) instanceof YCDOpportunityEntryWizardBehavior)
				|| (isReturnEntry && !hasExchangeOrder())) {
			hideOrShowControl(parent.pnlCustomerOptionsContainer, false,true);
		} else if (!YRCPlatformUI.isVoid(customer)) {
			if (isTaxOptionEnabledForAll() || isTaxOptionEnabledForBusinessCustomer()) {
				hideOrShowControl(parent.cmpstTaxOptions, true,false);
				setModelForTaxOptions(customer);
			}
			showOrHidePONumber(customer);
		} else {
			hideOrShowControl(parent.pnlCustomerOptionsContainer, false,true);
		}
		
		setCurrencyOptions(customer);
	}

	/**
	 * The currency selector is shown only for a business customer with more than one currency,
	 * outside the opportunity flow and return entry, and only when changing currency is allowed.
	 */
	private void setCurrencyOptions(Element customer) {
		Element customerCurrencyList =YRCXmlUtils.getChildElement(customer, "CustomerCurrencyList");
		if (isCurrencyEnabled(customerCurrencyList) && isBusinessCustomer(customer) && (!isOpportunityFlow && !isReturnEntry)) {
			setDefaultCurrency(customerCurrencyList);
			hideOrShowControl(parent.cmpstCurrency, true,false);
			hideOrShowControl(parent.pnlCustomerOptionsContainer, true,false);
		}
	}

	/**
	 * Business customers see the PO number. Consumers lose currency and PO, and the whole options
	 * container unless tax options apply to all customers.
	 */
	private void showOrHidePONumber(Element customer){
		if(isBusinessCustomer(customer)){
			hideOrShowControl(parent.cmpstPONumber, true,false);
		}else if(isConsumerCustomer(customer)){
			hideOrShowControl(parent.cmpstCurrency, false, true);
			hideOrShowControl(parent.cmpstPONumber, false, true);
			if(!isTaxOptionEnabledForAll()) {
				hideOrShowControl(parent.pnlCustomerOptionsContainer, false, true);
			}
		}
	}
	
	/**
	 * Requires more than one CustomerCurrency and an allowed currency change.
	 */
	private boolean isCurrencyEnabled(Element customerCurrencyList){
		return hasMultipleCurrencies(customerCurrencyList) && isCurrencyModificationAllowed();
	}

	/**
	 * Tax options for business customers need the YCD_DISPLAY_TAX_OPTIONS rule "Y" and no quote or
	 * opportunity wizard.
	 */
	private boolean isTaxOptionEnabledForBusinessCustomer(){
		String ruleValue = getRule("YCD_DISPLAY_TAX_OPTIONS");
		return YRCPlatformUI.equals(ruleValue, "Y") && !((parentBehavior.getWizBehavior()) instanceof YCDQuoteEntryBaseWizardBehavior)
				&& !((parentBehavior.getWizBehavior()) instanceof YCDOpportunityEntryWizardBehavior);
	}

	/**
	 * Rule value "A" enables tax options for every customer, again excluding quote and opportunity
	 * wizards.
	 */
	private boolean isTaxOptionEnabledForAll(){
		String ruleValue = getRule("YCD_DISPLAY_TAX_OPTIONS");
		return YRCPlatformUI.equals(ruleValue, "A") && !((parentBehavior.getWizBehavior()) instanceof YCDQuoteEntryBaseWizardBehavior)
				&& !((parentBehavior.getWizBehavior()) instanceof YCDOpportunityEntryWizardBehavior);
	}
	
	private boolean isBusinessCustomer(Element customer) {
		return !YRCPlatformUI.isVoid(customer) && YRCPlatformUI.equals("01", customer.getAttribute("CustomerType"));
	}

	private boolean isConsumerCustomer(Element customer) {
		return !YRCPlatformUI.isVoid(customer) && YRCPlatformUI.equals("02", customer.getAttribute("CustomerType"));
	}

	/**
	 * Collects the order's bill-to and contact IDs from the wizard's OrderDetails, then
	 * order_input, then the initial order. A later source is consulted only while no contact ID
	 * has been found yet, and it then replaces the customer ID as well. The result picks the
	 * contact stored in CurrentContact.
	 */
	private void setDefaultContact(Element customer) {
		Element orderDetails = parentBehavior.getModel("OrderDetails");
		String orderCustomerID = "";
		String orderContactID = "";
		if(!YRCPlatformUI.isVoid(orderDetails)){
			orderCustomerID = orderDetails.getAttribute("BillToID");
			orderContactID = orderDetails.getAttribute("CustomerContactID");
		}
		if (!YRCPlatformUI.isVoid(getOrderDetailsModel())) {
			if(YRCPlatformUI.isVoid(orderContactID)){			
				orderCustomerID = getOrderDetailsModel().getAttribute("BillToID");
			}
			if(YRCPlatformUI.isVoid(orderContactID)){
				orderContactID = getOrderDetailsModel().getAttribute("CustomerContactID");	
			}
		}
		if(!YRCPlatformUI.isVoid(initialOrder)){
			if(YRCPlatformUI.isVoid(orderContactID)){			
				orderCustomerID = initialOrder.getAttribute("BillToID");
			}
			if(YRCPlatformUI.isVoid(orderContactID)){
				orderContactID = initialOrder.getAttribute("CustomerContactID");
			}
		}
		// The opportunity flow prefers opportunityContactId, falls back to an Opportunity initial
		// order's contact, and returns as soon as a contact with that ID is found.
		if (isOpportunityFlow) {
			orderContactID = opportunityContactId;
			/**
			 * Without a contact ID, take the contact ID from the Opportunity model.
			 */
			if (YRCPlatformUI.isVoid(orderContactID)) {
				if (YRCPlatformUI.equals(initialOrder.getNodeName(), "Opportunity"))
					orderContactID = initialOrder.getAttribute("CustomerContactID");
			}
			
			Element contactList = YRCXmlUtils.getChildElement(customer, "CustomerContactList");
			Iterator it = YRCXmlUtils.getChildren(contactList);
			while (it.hasNext()) {
				Element customerContact = (Element) it.next();
				String contactIdToCompare = null;
				if (!YRCPlatformUI.isVoid(customerContact)) {
					contactIdToCompare = customerContact.getAttribute("CustomerContactID");
					if (YRCPlatformUI.equals(orderContactID, contactIdToCompare)) {
						Element contactToDefault = customerContact;
						setModel("CurrentContact", contactToDefault, false);
						return;
					}
				}
			}
		}
		// When the customer is the order's bill-to, the order's contact wins. Otherwise a business
		// customer's contact is matched against the search criteria, falling back to the first
		// contact.
		Element contactToDefault = null;
		if (!YRCPlatformUI.isVoid(customer)) {
			if (YRCPlatformUI.equals(orderCustomerID, customer.getAttribute("CustomerID"))) {
				contactToDefault = getContactIdToDefault(customer, orderContactID);
			} else {

				Element contactList = YRCXmlUtils.getChildElement(customer, "CustomerContactList");
				// A contact matches when every criteria attribute that the contact actually has
				// equals the criteria value; blank attributes on the contact are skipped. Example:
				// criteria FirstName "X", LastName "Y" match a contact with FirstName "X" and no
				// LastName.
				if (YRCPlatformUI.equals(customer.getAttribute("CustomerType"), "01")) {
					Element cleanTarget = YCDXMLUtils.removeExtraElements(
							getTargetModel("getCustomerList_input"));
					if (!YRCPlatformUI.isVoid(cleanTarget)) {
						Element eSearchContactList = YRCXmlUtils.getChildElement(cleanTarget, "CustomerContactList");
						if (!YRCPlatformUI.isVoid(eSearchContactList)) {
							Element eSearchContact = YRCXmlUtils.getChildElement(eSearchContactList,
									"CustomerContact");

							NamedNodeMap attributes = eSearchContact.getAttributes();

							Iterator J = YRCXmlUtils.getChildren(contactList);
							while (J.hasNext()) {
								Element eContact = (Element) J.next();
								for (int i = 0; i < attributes.getLength(); i++) {
									String sAttribute = attributes.item(i).getNodeName();
									if (!YRCPlatformUI.isVoid(eContact.getAttribute(sAttribute))) {
										if (YRCPlatformUI.equals(eContact.getAttribute(sAttribute),
												attributes.item(i).getNodeValue()))
											contactToDefault = eContact;
										else {
											contactToDefault = null;
											break;
										}
									}
								}
								if (!YRCPlatformUI.isVoid(contactToDefault))
									break;
							}

						}
					}
				}
				if (YRCPlatformUI.isVoid(contactToDefault) && !YRCPlatformUI.isVoid(contactList))
					contactToDefault = YRCXmlUtils.getFirstChildElement(contactList);
			}
		}
		// An empty CustomerContact is stored when nothing matched, so CurrentContact is never void
		// after this method.
		if (YRCPlatformUI.isVoid(contactToDefault))
			contactToDefault = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		setModel("CurrentContact", contactToDefault, false);
	}

	/**
	 * With a contact ID, only the contact with that exact ID is returned, or null if none has it.
	 * Without an ID, the first contact is returned.
	 */
	private Element getContactIdToDefault(Element customer, String orderContactID) {
		Element contactToDefault = null;
		Element contactList = YRCXmlUtils.getChildElement(customer, "CustomerContactList");
		if (!YRCPlatformUI.isVoid(contactList)) {
			if (!YRCPlatformUI.isVoid(orderContactID)) {
				/*
				 * getFirstChildElement will not work for consumer as the contact list only
				 * contains the default one user.(i.e. Order user)
				 */
				Iterator contacts = YRCXmlUtils.getChildren(contactList);
				while (contacts.hasNext()) {
					Element tempElement = (Element) contacts.next();
					if (YRCPlatformUI.equals(tempElement.getAttribute("CustomerContactID"), orderContactID)) {
						contactToDefault = tempElement;
						break;
					}

				}
			} else
				contactToDefault = YRCXmlUtils.getFirstChildElement(contactList);
		}
		return contactToDefault;
	}

	/**
	 * The add-contact link is shown only for business customers, and the business-only controls
	 * are then re-enabled to match.
	 */
	private void showCreateContactLink(Element elemCustomer) {
		boolean visible = !YRCPlatformUI.isVoid(elemCustomer)
				&& YRCPlatformUI.equals("01", elemCustomer.getAttribute("CustomerType"));
		hideOrShowControl(parent.lnkAddNewContact, visible, !visible);
		enableBusinessCriteria();
	}

	public void updateContactRecord(Element eCustomer, boolean ignoreCustomer) {
		setSelectedCustomer(eCustomer, true, ignoreCustomer);

	}

	/**
	 * When the page's changeOrder target names a contact, it becomes CurrentContact first; the
	 * addresses are then loaded for that contact.
	 */
	public void updateContactAddresses(boolean ignoreOrder) {
		if (!YRCPlatformUI.isVoid(getTargetModel("changeOrder_input")
				.getAttribute("CustomerContactID")))
			setModel("CurrentContact", YCDCustomerUtils.getContactElement(getModel("selectedCustomer"),
					getTargetModel("changeOrder_input")
							.getAttribute("CustomerContactID")));
		updateContactAddresses(getModel("selectedCustomer"), getTargetModel("changeOrder_input")
				.getAttribute("CustomerContactID"), ignoreOrder);
	}

	public void updateContactAddresses(Element eContact, boolean ignoreOrder) {
		updateContactAddresses(eContact, null, ignoreOrder);
	}

	/**
	 * Merges the order's PersonInfo addresses with the customer's addresses of the given kind,
	 * restricted to the contact when one is given. Either list alone is returned as is, or null
	 * when both are void.
	 */
	private Element getEditAddresses(Element eCustomer, String sCustomerContactID, String sAddressAttribute) {
		Element eCustomerList = null;

		Element ePersonInfoList = getOrderAddresses();

		if (!YRCPlatformUI.isVoid(eCustomer)) {
			if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
				eCustomerList = YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, sCustomerContactID,
						sAddressAttribute);
			} else {
				eCustomerList = YCDCustomerUtils.getAddressList(eCustomer, sAddressAttribute, true);
			}
		}

		if (!YRCPlatformUI.isVoid(ePersonInfoList) && !YRCPlatformUI.isVoid(eCustomerList)) {
			return YCDAddressUtils.mergeAddressList(ePersonInfoList, eCustomerList);
		}

		else if (!YRCPlatformUI.isVoid(ePersonInfoList)) {
			return ePersonInfoList;
		}

		else if (!YRCPlatformUI.isVoid(eCustomerList)) {
			return eCustomerList;
		}
		return null;
	}

	/**
	 * Collects every address on the current or newly created draft order; getOrderDetailsModel
	 * never returns void, so this normally yields a list.
	 */
	private Element getOrderAddresses() {
		Element eOrder = getOrderDetailsModel();
		if (!YRCPlatformUI.isVoid(eOrder)) {
			return YCDAddressUtils.getAllAddresses(eOrder, null, false);
		}
		return null;
	}

	/**
	 * Fills the three panels in a fixed order. First come the customer's default addresses, then
	 * the order's own PersonInfo elements (unless ignoreOrder is set), then each panel's pick
	 * list, and finally blank models for panels still unset. Example: a customer default ship-to A
	 * and an order ship-to B with ignoreOrder false leave the ship-to panel showing B.
	 */
	public void updateContactAddresses(Element eCustomer, String sCustomerContactID, boolean ignoreOrder) {
		YCDAddressPanel shippingPnl = (YCDAddressPanel) parent.getPnlShipToAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel) parent.getPnlBillToAddress();
		YCDAddressPanel soldtoPnl = (YCDAddressPanel) parent.getPnlSoldToAddress();

		boolean bShippingFound = false;
		boolean bBillingFound = false;
		boolean bSoldToFound = false;

		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		soldtoPnl.getBehavior().showAddressID(true);
		String customerType = null;
		if (!YRCPlatformUI.isVoid(eCustomer))
			customerType = eCustomer.getAttribute("CustomerType");
		// Opportunity screens relabel a single panel: sold-to for business customers or when the
		// business radio is selected, ship-to otherwise.
		if (isOpportunityFlow || YRCPlatformUI.equals(((YRCEditorInput) input).getTaskName(),
				"YCD_TASK_CREATE_OPPORTUNITY")) {
			if (parent.radBusiness.getSelection() || YRCPlatformUI.equals(customerType, "01")) {
				soldtoPnl.getBehavior().setAddressLabel("Opportunity_Address");
				hideOrShowControl(soldtoPnl, true);
				hideOrShowControl(soldtoPnl.getParent(), true);
				parent.layout(true, true);
			} else {
				shippingPnl.getBehavior().setAddressLabel("Opportunity_Address");
				hideOrShowControl(shippingPnl, true);
				hideOrShowControl(shippingPnl.getParent(), true);
				parent.layout(true, true);
			}
		}
		// Cleared here, so the following checks of isOpportunityFlow in this method all see false.
		isOpportunityFlow = false;
		// Each panel is told whether the wizard already created a customer context; quote and
		// opportunity wizards are not covered here.
		if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			shippingPnl.getBehavior().isCustomerContextCreated(
					((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
			billingPnl.getBehavior().isCustomerContextCreated(
					((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
			soldtoPnl.getBehavior().isCustomerContextCreated(
					((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			shippingPnl.getBehavior().isCustomerContextCreated(
					((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
			billingPnl.getBehavior().isCustomerContextCreated(
					((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
			soldtoPnl.getBehavior().isCustomerContextCreated(
					((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior) {
			shippingPnl.getBehavior()
					.isCustomerContextCreated(((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior()
							.getWizBehavior()).isCustomerContextCreated());
			billingPnl.getBehavior()
					.isCustomerContextCreated(((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior()
							.getWizBehavior()).isCustomerContextCreated());
			soldtoPnl.getBehavior()
					.isCustomerContextCreated(((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior()
							.getWizBehavior()).isCustomerContextCreated());
		}

		if (!YRCPlatformUI.isVoid(eCustomer) && !isOpportunityFlow) {
			// Get the combined address list.
			Element eCustomerAddressList = YCDCustomerUtils.getCombinedCustomerAdditonalAddressList(eCustomer, null,
					sCustomerContactID, true);

			// For each of the addresses in the combined list, see if the address
			// is one of the defaults.
			if (!YRCPlatformUI.isVoid(eCustomerAddressList)) {
				Iterator I = YRCXmlUtils.getChildren(eCustomerAddressList);
				while (I.hasNext()) {
					Element eContactAddress = (Element) I.next();
					// Only the first address flagged for each default is used; later flagged ones
					// are ignored.
					if (!bShippingFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo")) {
						shippingPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
								getContextOrganizationCode());
						bShippingFound = true;
					}
					if (!bBillingFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo")) {
						billingPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
								getContextOrganizationCode());
						bBillingFound = true;
					}
					if (!bSoldToFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultSoldTo")) {

						soldtoPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
								getContextOrganizationCode());
						bSoldToFound = true;
					} else if (!soldtoPnl.isVisible()) {
						bSoldToFound = true;
					}
				}
			}
		}
		// Order addresses are applied after the customer defaults, so they take precedence.
		if (!ignoreOrder) {
			Element eOrder = getOrderDetailsModel();
			if (!YRCPlatformUI.isVoid(eOrder)) {
				Element eShipAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoShipTo");
				if (!YRCPlatformUI.isVoid(eShipAddress)) {
					shippingPnl.getBehavior().setAddressModel(eShipAddress, getContextOrganizationCode());
					bShippingFound = true;
				}

				Element eBillAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo");
				if (!YRCPlatformUI.isVoid(eBillAddress)) {
					billingPnl.getBehavior().setAddressModel(eBillAddress, getContextOrganizationCode());
					bBillingFound = true;
				}
				Element eSoldAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoSoldTo");
				if (!YRCPlatformUI.isVoid(eSoldAddress)) {
					soldtoPnl.getBehavior().setAddressModel(eSoldAddress, getContextOrganizationCode());
					bSoldToFound = true;
				}
			}
		}
		// Pick lists hold both order and customer addresses for the chosen contact, per address
		// kind.
		if (!YRCPlatformUI.isVoid(eCustomer) && !isOpportunityFlow) {
			shippingPnl.getBehavior().setAddressList(getEditAddresses(eCustomer, sCustomerContactID, "IsShipTo"));
			billingPnl.getBehavior().setAddressList(getEditAddresses(eCustomer, sCustomerContactID, "IsBillTo"));
			soldtoPnl.getBehavior().setAddressList(getEditAddresses(eCustomer, sCustomerContactID, "IsSoldTo"));

		}

		// Based on bShippingFound, bBillingFound and bSoldToFound a default address
		// is set on the address panels.
		if (!isOpportunityFlow) {
			// Panels still without an address get an empty model so that values from a previous
			// customer do not remain.
			if (!bShippingFound) {
				shippingPnl.getBehavior().setAddressModel();
			}
			if (!bBillingFound) {
				billingPnl.getBehavior().setAddressModel();
			}
			if (!bSoldToFound) {
				soldtoPnl.getBehavior().setAddressModel();
			}
		}

		repaint();
		// Any address refresh marks the page dirty, including the one during initial load; the
		// callers that need a clean state call setDirty(false) afterwards.
		setDirty(true);
		parent.layout(true, true);
	}

	/**
	 * Labels the panels for the flow (ship/bill, return-from/refund-to, or opportunity) and then
	 * loads addresses. With a null customer this clears the panels while keeping any order
	 * addresses unless ignoreOrder is set.
	 */
	private void setDefaultAddress(Element eCustomer, String sCustomerContactID, boolean ignoreOrder) {
		if (!this.isReturnEntry) {
			if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior){
				instaniateAddressPanels((YCDAddressPanel) parent.getPnlShipToAddress(), "Opportunity_Address");
			} else {
		instaniateAddressPanels((YCDAddressPanel) parent.getPnlShipToAddress(), "Ship_To_Address");
		}
		instaniateAddressPanels((YCDAddressPanel) parent.getPnlBillToAddress(), "Bill_To_Address");
		} else {
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlShipToAddress(), "Return_From_Address");
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlBillToAddress(), "Refund_To_Address");
		}
		if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior)
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlSoldToAddress(), "Opportunity_Address");
		else
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlSoldToAddress(), "Sold_To_Address");
		updateContactAddresses(eCustomer, sCustomerContactID, ignoreOrder);
	}

	// Populates the address panel in the Opportunity entry flow
	private void setDefaultAddressForOpportunity(Element eCustomer, String sCustomerContactID, boolean ignoreOrder) {
		// Business customers use the sold-to panel for the opportunity address and consumers the
		// ship-to panel, matching hidePanelsAndSetTitle.
		if (eCustomer.getAttribute("CustomerType").equals("01")) { // business
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlSoldToAddress(), "Opportunity_Address");
		} else { // Consumer
			instaniateAddressPanels((YCDAddressPanel) parent.getPnlShipToAddress(), "Opportunity_Address");
		}
		updateContactAddresses(eCustomer, sCustomerContactID, ignoreOrder);
	}

	/**
	 * Sets the label, name display, edit link (not for quotes) and enterprise code. Quote wizards
	 * are always treated as having a customer context.
	 */
	private void instaniateAddressPanels(YCDAddressPanel addressPnl, String sLabel) {
		addressPnl.getBehavior().setAddressLabel(sLabel);
		addressPnl.getBehavior().showName(true);
		if (!isQuoteOrder()) {
			addressPnl.getBehavior().showEditAddressLink(true);
		}
		addressPnl.getBehavior().setContextOrganizationCode(getContextOrganizationCode());
		if (getWizardPageBehavior().getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			addressPnl.getBehavior().isCustomerContextCreated(
					((YCDOrderEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			addressPnl.getBehavior().isCustomerContextCreated(
					((YCDReturnEntryWizardBehavior) getWizardPageBehavior().getWizBehavior()).isCustomerContextCreated());
		}
		else if (getWizardPageBehavior().getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior) {
			addressPnl.getBehavior()
					.isCustomerContextCreated(((YCDMiscellaneousMispickWizardBehavior) getWizardPageBehavior()
							.getWizBehavior()).isCustomerContextCreated());
		} else if (isQuoteOrder()) {
			addressPnl.getBehavior().isCustomerContextCreated(true);
		}
	}

	/**
	 * Switches the criteria between consumer and business, refreshes the enabled controls, and
	 * resets the search input.
	 */
	public void hideBusinessCriteria(boolean hideCriteria) {

		hideBusinessSearchCriteria(hideCriteria);
		enableBusinessCriteria();
		resetSearch();
		repaint();
	}

	/**
	 * Same as hideBusinessCriteria, but also toggles the address panels for the resulting customer
	 * type.
	 */
	protected void hideorShowBusinessPanels(boolean hideCriteria) {

		hideBusinessSearchCriteria(hideCriteria);
		hideOrShowpanelsBasedOnSelection();
		resetSearch();
		repaint();
	}

	private void hideOrShowpanelsBasedOnSelection() {
		// Ship-to and bill-to are always shown; sold-to is shown only for business type "01".
		boolean isBusiness = YRCPlatformUI.equals("01",getCustomerType());
		hideOrShowControl((YCDAddressPanel) parent.getPnlShipToAddress(), true);
		hideOrShowControl((YCDAddressPanel) parent.getPnlBillToAddress(), true);

		if (isBusiness) {
			hideOrShowControl((YCDAddressPanel) parent.getPnlSoldToAddress(), true);
		} else {
			hideOrShowControl((YCDAddressPanel) parent.getPnlSoldToAddress(), false);
		}
	}

	/**
	 * A true argument shows consumer controls and hides the business ID, buyer organization, table
	 * and pager, and keeps the radio buttons in step.
	 */
	private void hideBusinessSearchCriteria(boolean showConsumer) {
		hideOrShowControl("tblConsumerCustomer", showConsumer, !showConsumer);
		hideOrShowControl("tblBusinessCustomer", !showConsumer, showConsumer);
		hideOrShowControl("lblCustomerID", !showConsumer, showConsumer);
		hideOrShowControl("txtCustomerID", !showConsumer, showConsumer);
		hideOrShowControl("lblBuyerOrganization", !showConsumer, showConsumer);
		hideOrShowControl("txtBuyerOrganization", !showConsumer, showConsumer);
		hideOrShowControl(parent.getPnlBusinessCustomerPaginationPanel(), !showConsumer, showConsumer);
		hideOrShowControl(parent.getPnlConsumerCustomerPaginationPanel(), showConsumer, !showConsumer);

		parent.radConsumer.setSelection(showConsumer);
		parent.radBusiness.setSelection(!showConsumer);
	}

	/**
	 * The contact combo, add-contact link and action are enabled only for a selected business
	 * customer. The edit-address links are shown for any selected customer.
	 */
	private void enableBusinessCriteria() {
		Element elemSelectedCustomer = getModel("selectedCustomer");
		boolean enable = !YRCPlatformUI.isVoid(elemSelectedCustomer)
				&& YRCPlatformUI.equals("01",
						elemSelectedCustomer.getAttribute("CustomerType"));
		parent.cmbContactList.setEnabled(enable);
		parent.lnkAddNewContact.setEnabled(enable);

		((YCDAddressPanel) parent.getPnlShipToAddress()).getBehavior()
				.showEditAddressLink(!YRCPlatformUI.isVoid(elemSelectedCustomer));
		((YCDAddressPanel) parent.getPnlBillToAddress()).getBehavior()
				.showEditAddressLink(!YRCPlatformUI.isVoid(elemSelectedCustomer));
		((YCDAddressPanel) parent.getPnlSoldToAddress()).getBehavior()
				.showEditAddressLink(!YRCPlatformUI.isVoid(elemSelectedCustomer));
		// The add contact action is only enabled for business customers.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDAddContactAction", enable);
	}

	/**
	 * @param showConsumer
	 *            - if true consumer information is displayed
	 */
	public void showConsumerInfo(boolean showConsumer) {
		hideOrShowControl("lblContactName", showConsumer, !showConsumer);
		hideOrShowControl("txtContactName", showConsumer, !showConsumer);
		hideOrShowControl("lblOrganization", !showConsumer, showConsumer);
		hideOrShowControl("txtOrganizationName", !showConsumer, showConsumer);
		hideOrShowControl("lblSelectAContact", !showConsumer, showConsumer);
		hideOrShowControl("cmbContactList", !showConsumer, showConsumer);
		hideOrShowControl(parent.getPnlSoldToAddress(), !showConsumer, showConsumer);
		setCustomerOptions();
		hideOrShowControl(parent.lnkAddNewContact, !showConsumer, showConsumer);

	}

	/**
	 * Hides the selector label, panel and radio buttons together.
	 */
	private void hideCustomerType(boolean hideCustomerType) {
		hideOrShowControl("pnlCustomerType", !hideCustomerType, hideCustomerType);
		hideOrShowControl("lblCustomerType", !hideCustomerType, hideCustomerType);
		hideOrShowControl("pnlRadioButtons", !hideCustomerType, hideCustomerType);
	}

	/**
	 * Toggles the search criteria panel; panelCollapsed and panelExpanded then hide or show the
	 * search button.
	 */
	public void hideSearchCriteria() {
		if (helper.getCollapseHelper().isCollapsed()) {
			helper.getCollapseHelper().expand();
		} else {
			helper.getCollapseHelper().collapse();

		}
	}

	/**
	 * Brings the address side back if billing entry had replaced it. On valid criteria it empties
	 * the output, resets both pagers and searches with ignoreOrder set. Invalid criteria show a
	 * consumer- or business-specific error based on the requested type.
	 */
	public void customerSearch() {
		if (!parent.pnlRight.isVisible()) {
			hideOrShowControl("pnlRight", true, false);
			hideOrShowControl(parent.pnlBillingAddress, false, true);
			repaint();
		}
		Element inputXml = getCustomerListInput();

		if (YCDCustomerUtils.validateCustomerSearch(inputXml)) {
			this.ignoreOrder = true;
			setModel("getCustomerList_output",
					YRCXmlUtils.createDocument("CustomerList").getDocumentElement(), false);
			((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().reset();
			((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().reset();
			callApi("getCustomerList", getCustomerListInput().getOwnerDocument());
		} else {
			if (YRCPlatformUI.equals(getCustomerListInput().getAttribute("CustomerType"), "02")) {
				YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"),
						YRCPlatformUI.getString("Consumer_Search_Error_Message"));

			} else {
				YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"),
						YRCPlatformUI.getString("Business_Search_Error_Message"));

			}
		}
	}

	/**
	 * Opens the business entry popup for the order's enterprise. This page listens to its entry
	 * page, so a created customer arrives as a "newCustomer" event in actionPerformed.
	 */
	public void createBusiness() {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();

		eCustomer.setAttribute("OrganizationCode",getModel("order_input").getAttribute("EnterpriseCode"));
		eCustomer.setAttribute("IsPopup", "Y");

		YCDOrderEntryBusinessEntryWizard businessWizardPanel = new YCDOrderEntryBusinessEntryWizard(
				YRCPlatformUI.getShell(), SWT.NONE, eCustomer);

		((YCDBusinessCustomerEntryWizardPage) businessWizardPanel.getCurrentPage()).getBehavior().addChangeListener(this);

		YRCDialog dialog = new YRCDialog(businessWizardPanel, POPUP_SCREEN_WIDTH, 550,
				YRCPlatformUI.getString("TITLE_CREATE_BUSINESS_CUSTOMER"), null);
		dialog.open();

	}

	/**
	 * Uses the standalone business creation wizard in popup mode; its behavior reports the new
	 * customer to actionPerformed.
	 */
	public void businessCreationAction() {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("OrganizationCode",getModel("order_input").getAttribute("EnterpriseCode"));
		eCustomer.setAttribute("IsPopup", "Y");

		YCDBusinessCustomerEntryWizard businessWizardPanel = new YCDBusinessCustomerEntryWizard(
				YRCPlatformUI.getShell(), SWT.NONE, eCustomer);

		businessWizardPanel.getBehavior().addChangeListener(this);
		businessWizardPanel.getBehavior().setIsPopup(true);

		YRCDialog dialog = new YRCDialog(businessWizardPanel, POPUP_SCREEN_WIDTH, 550,
				YRCPlatformUI.getString("TITLE_CREATE_BUSINESS_CUSTOMER"), null);
		dialog.open();
	}

	/**
	 * Opens the consumer entry popup for the order's enterprise; a created consumer is reported to
	 * actionPerformed.
	 */
	public void createConsumer() {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("OrganizationCode",getModel("order_input").getAttribute("EnterpriseCode"));
		eCustomer.setAttribute("IsPopup", "Y");

		YCDOrderEntryConsumerEntryWizard consumerWizardPanel = new YCDOrderEntryConsumerEntryWizard(
				YRCPlatformUI.getShell(), SWT.NONE, eCustomer);

		((YCDConsumerCustomerEntryWizardPage) consumerWizardPanel.getCurrentPage()).getBehavior().addChangeListener(this);
		
		YRCDialog dialog = new YRCDialog(consumerWizardPanel, POPUP_SCREEN_WIDTH, 550,
				YRCPlatformUI.getString("TITLE_CREATE_BUSINESS_CUSTOMER"), null);
		dialog.open();

	}

	/**
	 * Starts a blank search that keeps only the current customer type.
	 */
	public void resetSearch() {
		Element newInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		newInput.setAttribute("CustomerType", getCustomerListInput().getAttribute("CustomerType"));
		setModel("customer_input", newInput);

	}

	@Override
	public void panelCollapsed(String panelId, boolean userDriven) {
		// Collapsing the criteria panel hides the search button; other panel IDs are ignored.
		if (YRCPlatformUI.equals(panelId, "pnlCustomerSearchHolder")) {
			hideOrShowControl(parent.btnSearch, false, false);
		}
	}

	@Override
	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlCustomerSearchHolder")) {
			hideOrShowControl(parent.btnSearch, true, false);
		}
	}
	
	/**
	 * Returns the pager for the current customer type, which can follow the selected customer
	 * rather than the radio buttons.
	 */
	public YCDPaginationPanel getPaginationPanel() {
		
		if (YRCPlatformUI.equals(getCustomerType(), "01")) {
			return (YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel();
		} else {
			return (YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel();
		}
	}

	/**
	 * Supplies the input the pager uses to fetch further pages; only getCustomerList has one, so
	 * other names get null.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getCustomerList")) {
			return getCustomerListInput().getOwnerDocument();
		} else {
			return null;
		}
	}

	/**
	 * Builds one entry per name in the same order; unknown names give null entries.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	/**
	 * The enterprise comes from the owning page's input element, so it is only available once
	 * setWizardPageBehavior has been called.
	 */
	public String getContextOrganizationCode() {
		return ((parentBehavior).getInputElement()).getAttribute("EnterpriseCode");
	}

	/**
	 * "newCustomer" selects the created customer with addresses and ignoring order addresses, and
	 * informs opportunity pages. "UpdatedAddress" gives the new address a temporary negative
	 * timestamp key and adds it to all three panels' lists. Other actions are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element eEvent = (Element) e.getObject();
		if (YRCPlatformUI.equals(eEvent.getAttribute("Action"), "newCustomer")) {
			Element eCustomer = YRCXmlUtils.getChildElement(eEvent, "Customer");
			if (!YRCPlatformUI.isVoid(eCustomer)) {
				updateContactRecord(eCustomer, true);
				if (parentBehavior instanceof YCDOpportunityEntryWizardPageBehavior){
					((YCDOpportunityEntryWizardPageBehavior) parentBehavior)
					.showOrHidePanelsInNewCustomerMode(eCustomer.getAttribute("CustomerType"));
				}
				setDirty(true);

			}
		} else if (YRCPlatformUI.equals(eEvent.getAttribute("Action"), "UpdatedAddress")) {

			Element eAddress = YRCXmlUtils.getChildElement(eEvent, "PersonInfo");
			eAddress.setAttribute("PersonInfoKey", "-" + (System.currentTimeMillis()));

			((YCDAddressPanel) parent.getPnlBillToAddress()).getBehavior().addAddressToList(eAddress);
			((YCDAddressPanel) parent.getPnlShipToAddress()).getBehavior().addAddressToList(eAddress);
			((YCDAddressPanel) parent.getPnlSoldToAddress()).getBehavior().addAddressToList(eAddress);
			repaint();
			setDirty(true);
		}
	}

	/**
	 * Swaps the address panels for the billing address entry; saveData then goes through address
	 * verification.
	 */
	public void enterBillingAddress() {
		hideOrShowControl(parent.pnlRight, false, true);
		hideOrShowControl("pnlBillingAddress", true, false);
		repaint();
	}

	/**
	 * Address capture callback: stores the verified billing address and saves asynchronously.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		setModel("PersonInfoBillingAddress", elemPersonInfo, false);
		save(false);

	}

	/**
	 * Focuses the first editable field anywhere in the root panel.
	 */
	public void setFocusOnFirstControl() {

		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
	
	/**
	 * True when the initial order lists at least one ExchangeOrder.
	 */
	private boolean hasExchangeOrder(){
		Element exchangeOrder = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(initialOrder,
				"ExchangeOrders"), "ExchangeOrder");
		if(!YRCPlatformUI.isVoid(exchangeOrder)){
			return true;
		}
		return false;
	}

	/**
	 * Sets CurrencyList, then picks CurrencyList_Source only when an initial order exists. A
	 * currency matching the order's Currency or PriceInfo currency wins immediately; otherwise the
	 * last entry flagged IsDefaultCurrency is used. Example: an order in currency "A" and a list
	 * holding "A" and a default "B" select "A".
	 */
	private void setDefaultCurrency(Element customerCurrencyList) {
		setModel("CurrencyList", customerCurrencyList);
		Iterator currencyItr = YRCXmlUtils.getChildren(customerCurrencyList);
		String sCurrency = null;
		if (!YRCPlatformUI.isVoid(initialOrder)) {
			if (!YRCPlatformUI.isVoid(initialOrder.getAttribute("Currency"))) {
				sCurrency = initialOrder.getAttribute("Currency");
			}
			if (YRCPlatformUI.isVoid(sCurrency)) {
				Element ePriceInfo = YRCXmlUtils.getChildElement(initialOrder, "PriceInfo");
				if (!YRCPlatformUI.isVoid(ePriceInfo))
					sCurrency = ePriceInfo.getAttribute("Currency");
			}
			Element eDefault = null;
			while (currencyItr.hasNext()) {
				Element currency = (Element) currencyItr.next();
				if (!YRCPlatformUI.isVoid(sCurrency)
						&& YRCPlatformUI.equals(sCurrency, currency.getAttribute("Currency"))) {
					setModel("CurrencyList_Source", currency);
					return;
				}
				if (YRCXmlUtils.getBooleanAttribute(currency, "IsDefaultCurrency")) {
					eDefault = currency;
				}
			}
			if (!YRCPlatformUI.isVoid(eDefault)) {
				setModel("CurrencyList_Source", eDefault);
			}
		}
	}

	/**
	 * Precedence: the chosen customer currency, then order_input's PriceInfo currency, then the
	 * enterprise currency.
	 */
	public String getDefaultCurrency() {
		if (!YRCPlatformUI.isVoid(getModel("CurrencyList_Source"))) {
			return getModel("CurrencyList_Source").getAttribute("Currency");
		} else if (!YRCPlatformUI.isVoid(getModel("order_input"))) {
			Element ePriceInfo = YRCXmlUtils.getChildElement(getModel("order_input"),
					"PriceInfo");
			if (!YRCPlatformUI.isVoid(ePriceInfo) && !YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))) {
				return ePriceInfo.getAttribute("Currency");
			}
		}
		return getEnterpriseCurrency(getContextOrganizationCode());
	}

	/**
	 * Tax fields come from the order when it belongs to this customer and has a certificate.
	 * Otherwise a business customer's buyer organization supplies them and enables the certificate
	 * field when exempt. Any PO number on the order is kept.
	 */
	private void setModelForTaxOptions(Element model) {
		Element orderElement = getModel("order_input");
		if (!YRCPlatformUI.isVoid(orderElement)) {
			Element taxOptions = YRCXmlUtils.createDocument("Order").getDocumentElement();
			boolean takeTaxOptionsFromOrder = YRCPlatformUI.equals(model.getAttribute("CustomerID"),
					orderElement.getAttribute("BillToID"))
					&& !YRCPlatformUI.isVoid(orderElement.getAttribute("TaxExemptionCertificate"));

			if (takeTaxOptionsFromOrder) {
				taxOptions.setAttribute("TaxExemptFlag", orderElement.getAttribute("TaxExemptFlag"));
				taxOptions.setAttribute("TaxExemptionCertificate",
						orderElement.getAttribute("TaxExemptionCertificate"));
			}else if (isBusinessCustomer(model)) {
				Element buyerOrganization = YRCXmlUtils.getChildElement(model, "BuyerOrganization");
				taxOptions.setAttribute("TaxExemptFlag", buyerOrganization.getAttribute("TaxExemptFlag"));
				taxOptions.setAttribute("TaxExemptionCertificate",
						buyerOrganization.getAttribute("TaxExemptionCertificate"));
				if (YRCPlatformUI.equals(buyerOrganization.getAttribute("TaxExemptFlag"), "Y")) {
					parent.txtTaxExemptionCode.setEnabled(true);
					parent.lblTaxExemptionCode.setEnabled(true);
				}
			}
			if (orderElement.hasAttribute("CustomerPONo")) {
				taxOptions.setAttribute("CustomerPONo", orderElement.getAttribute("CustomerPONo"));
			}
			setModel("Tax_Options", taxOptions);
		}
	}

	/**
	 * Counts CustomerCurrency descendants; a void list or a single currency gives false.
	 */
	private boolean hasMultipleCurrencies(Element customerCurrencyList) {
		if(!YRCPlatformUI.isVoid(customerCurrencyList)){
			NodeList currencies = customerCurrencyList.getElementsByTagName("CustomerCurrency");
			if(currencies.getLength() > 1){
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * An existing order allows a currency change only when its CHANGE_CURRENCY modification says
	 * so; a missing entry means not allowed.
	 */
	private boolean isCurrencyModificationAllowed(){
		if(!YRCPlatformUI.isVoid(orderElement)){
			Element modifications = YRCXmlUtils.getChildElement(orderElement, "Modifications");
			Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
			while(modificationItr.hasNext()){
				Element modification = (Element) modificationItr.next();
				String modificationType = YRCXmlUtils.getAttribute(modification, "ModificationType");
				if(YRCPlatformUI.equals(modificationType,"CHANGE_CURRENCY")){
					return YRCXmlUtils.getBooleanAttribute(modification, "ModificationAllowed");
				}
			}
			return false;
		}
		// Considering this is a new order hence it is allowed.
		return true;
	}


	/**
	 * Opens the contact entry popup for the selected customer, then reads CreatedContact from the
	 * wizard's models. A created contact becomes CurrentContact and forces a reloaded copy of the
	 * customer through flushCustomer.
	 */
	public void addContact() {

		Element elemCustomer = getModel("selectedCustomer");
		if (!YRCPlatformUI.isVoid(elemCustomer) && !YRCPlatformUI.isVoid(elemCustomer.getAttribute("CustomerKey"))) {

			Element elemInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			elemInput.setAttribute("CustomerKey", elemCustomer.getAttribute("CustomerKey"));
			elemInput.setAttribute("OrganizationCode", elemCustomer.getAttribute("OrganizationCode"));
			elemInput.setAttribute("IsPopup", "Y");
			YCDEditorInput editorInput = new YCDEditorInput(elemInput, null,
					YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_ENTRY");

			YCDCustomerContactEntryWizard wiz = new YCDCustomerContactEntryWizard(YRCPlatformUI.getShell(), SWT.NONE,
					editorInput);
			wiz.setPopupMode(true);
			YRCDialog dialog = new YRCDialog(wiz, 560, 600, "AddContactAction",
					"ApplicationTitleImage");
			dialog.open();
			HashMap map = (HashMap) wiz.getBehavior().getModelsMap().get(
					"com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizard");

			if (!YRCPlatformUI.isVoid(map) && map.containsKey("CreatedContact")) {
				Element elemCurrentContact = (Element) map.get("CreatedContact");
				setModel("CurrentContact", elemCurrentContact, true);
				flushCustomer = true;
				reloadCustomerDetails();
			}
		}
	}

	/**
	 * Quote pages use the quote document type; everything else uses the sales order type.
	 */
	public String getContextDocumentType() {

		if (isQuoteOrder())
			return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
		else
			return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
	}

	/**
	 * Quote mode depends only on the type of the owning page behavior.
	 */
	private boolean isQuoteOrder() {
		if (parentBehavior instanceof YCDQuoteEntryHeaderInfoWizardPageBehavior)
			return true;
		else
			return false;
	}
	
	/**
	 * A quote copy is a quote page inside a copy-quote wizard; it affects draft creation, loading
	 * and save.
	 */
	private boolean isCopyQuoteOrder() {
		if (isQuoteOrder() && ((YCDQuoteEntryHeaderInfoWizardPageBehavior) parentBehavior).getWizBehavior()
				instanceof YCDQuoteCopyWizardBehavior) {
			return true;
		} else {
			return false;
		}
	}

	public Button getCustomerRadioBttn(){
		return parent.radConsumer;
	}

	public Button getBusinessRadioBttn(){
		return parent.radBusiness;
	}

	public Composite getPnlShipToAddress() {
		return parent.getPnlShipToAddress();
	}
	
	public Composite getPnlSoldToAddress() {
		return parent.getPnlSoldToAddress();
	}

	/**
	 * Returns the search criteria panel, the same one removeCustomerSearch hides.
	 */
	public Composite pnlCustomerSearchCriteria() {
		return parent.pnlLeft;
	}

	public Composite pnlBillTo() {
		return parent.pnlBillToContainer;
	}
	
	public Composite pnlShipTo() {
		return parent.pnlShipToContainer;
	}
	
	public Composite pnlSoldTo(){
		return parent.pnlSoldToContainer;
	}
	
	public Composite pnlShipToAddress(){
		return parent.pnlShipToAddress;
	}
	
	public Composite pnlSoldToAddress(){
		return parent.pnlSoldToAddress;
	}
	
	/**
	 * Sends the caller's customer element as the getCustomerDetails input and sets the opportunity
	 * flags that its completion reads.
	 */
	public void callCustomerDetails(Element eCustomer,
			String  contactId, String opportunityKey) {
		opportunityContactId = contactId;
		isOpportunityFlow = true;
		callApi("getCustomerDetails", eCustomer.getOwnerDocument());
	}

	/**
	 * Relabels both shippable panels for opportunities, marks the opportunity flow, hides bill-to,
	 * and hides sold-to for consumers or ship-to for others.
	 */
	public void hidePanelsAndSetTitle() {
		((YCDAddressPanel) parent.getPnlSoldToAddress()).getBehavior().setAddressLabel("Opportunity_Address");
		((YCDAddressPanel) parent.getPnlShipToAddress()).getBehavior().setAddressLabel("Opportunity_Address");
		isOpportunityFlow = true;
		hideOrShowControl(pnlBillTo(), false);
		if(YRCPlatformUI.equals(getCustomerType(), "02")){
			hideOrShowControl(pnlSoldTo(), false);
		}else{
			hideOrShowControl(pnlShipTo(), false);
		}
		parent.layout(true, true);
	}
	
	/**
	 * Relabels only the panel that the opportunity uses for this type: ship-to for consumer "02",
	 * sold-to otherwise.
	 */
	public void setTitleForAddressPanels(String customerType){
		if(YRCPlatformUI.equals(customerType,"02")){
			((YCDAddressPanel) parent.getPnlShipToAddress()).getBehavior().setAddressLabel(
					"Opportunity_Address");
		}else {
			((YCDAddressPanel) parent.getPnlSoldToAddress()).getBehavior().setAddressLabel(
					"Opportunity_Address");
		}
	}
	
	public Composite getPnlRight(){
		return parent.pnlRight;
	}
}
