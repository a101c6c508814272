package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationData;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDQuoteApproval;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDQuoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Subclasses supply the page id, the panels and the handlers for the details output. This class
 * implements the note helper, collapsible-composite listener and quote approval interfaces, so
 * those panels and helpers can call back into it.
 */
public abstract class YCDCustomerDetailsBehavior extends
		YCDWizardPageBehavior implements YCDNoteDisplayPopupBehavior.IYCDNoteHelper, IYCDCollapsibleCompositeListener, IYCDQuoteApproval {

	/**
	 * Kept so late API results can be dropped once the page is disposed, and so the whole page can
	 * be laid out again after the details load.
	 */
	private Composite parent;
	
	/**
	 * True while the order tab shows recent orders and false while it shows history orders. It
	 * chooses the model that getOrderList results merge into, the pagination data the panel holds,
	 * the ReadFromHistory value in getDocument and the switch link text.
	 */
	private boolean isCurrentOrderCall = true;
	/**
	 * Set from the wizard's user permission in initPage. When false, a details result only stores
	 * the model, sets messages and shows the assignment link; addresses, payment methods, notes
	 * and tab loading are skipped.
	 */
	private boolean hasAccess = true;
	/**
	 * Team permission from the wizard. Together with a false hasAccess, it enables the assign
	 * action and the self-assignment link.
	 */
	private boolean canHaveAccess = false;
	/**
	 * Table selections saved when leaving one order mode, so they can be put back when the user
	 * switches to it again.
	 */
	private TableItem[] lastSelectedHistoryRecords = null;
	private TableItem[] lastSelectedRecentRecords = null;

	/**
	 * One order pagination panel serves both modes, so each mode keeps its own paging state here
	 * and baseSwitchHistoryAction swaps the right one into the panel. Both are set in initPage.
	 */
	private YCDPaginationData historyYcdPaginationData = null;
	private YCDPaginationData recentYcdPaginationData = null;
	
	/**
	 * Created in initPage; each collapses its search criteria when a result for its list holds at
	 * least one order.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	private YCDCollapsibleCompositeHelper  quoteCollapseHelper  = null;
	
	/**
	 * Keys are order header keys of quotes pending approval. The map is created lazily by
	 * getApprovalOrders and replaced with an empty one whenever the quote search runs again.
	 */
	private HashMap<String, String> orderPendingApproval;
	
	abstract String getWizardPageID();
	abstract void setDefaultAddress(Element eCustomerDetails);
	abstract void setDefaultMessages();
	abstract void setAdditionalAddresses(Element eCustomerDetails);
	abstract void setPaymentMethods(Element eCustomerDetails);
	abstract void handleCustomerDetailsOutput();
	abstract YCDNoteDisplayPanel getPnlNotes();
	abstract YCDPaymentMethodsPanel getPnlPaymentMethodList();
	abstract void viewCustomer(boolean isAccessEnabled);
	abstract YCDPaginationPanel getPnlCustomerReturnOrderListPaginationPanel();
	abstract YCDPaginationPanel getPnlCustomerDraftOrderListPaginationPanel();
	abstract YCDPaginationPanel getPnlCustomerQuoteOrderListPaginationPanel();
	abstract YCDPaginationPanel getPnlCustomerOpportunityListPaginationPanel();
	abstract YCDPaginationPanel getPnlCustomerOrderListPaginationPanel();
	
	/**
	 * The parent is passed to the base behavior and also kept for disposal checks and layout.
	 */
	public YCDCustomerDetailsBehavior(Composite parent) {
		super(parent);
		this.parent = parent;

	}

	/**
	 * A status below 1 counts as failure: the error is traced and nothing else runs, and a failed
	 * manageCustomerAssignment also has its output passed to the customer-assignment error
	 * handler. One context can carry several APIs, so the loop pairs each API name with the output
	 * document at the same index.
	 */
	public void baseHandleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"manageCustomerAssignment"))
				YCDCustomerUtils.handleManageUserError(ctx
						.getOutputXml().getDocumentElement(), true);
			YRCPlatformUI.trace("API exception in " + getWizardPageID()
					+ " page, ApiName " + ctx.getApiName() + ",Exception : "
					, ctx.getException());
			return;
		}
		// A page closed while a call was in flight must not touch its widgets, because SWT throws
		// when a disposed widget is used.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(getWizardPageID() + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		}
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
				// Stored before anything else, because getContextOrganizationCode, getNotes and
				// the list input builders read this model.
				setModel("getCustomerDetails_output", ctx.getOutputXmls()[i].getDocumentElement());
				if (hasAccess) {
					setDefaultAddress(ctx.getOutputXmls()[i].getDocumentElement());
					setAdditionalAddresses(ctx.getOutputXmls()[i]
							.getDocumentElement());
	
					// Payment methods are filled only when the rule value is "Y". The panel gets
					// the organization code before its data is set.
					if (YRCPlatformUI.equals("Y",
							getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {
						getPnlPaymentMethodList()
								.getBehavior()
								.setContextOrganizationCode(
										getContextOrganizationCode());
						setPaymentMethods(ctx.getOutputXmls()[i]
								.getDocumentElement());
	
					}
	
					getPnlNotes().getBehavior().setNoteList(getNotes(),
							getContextOrganizationCode());
	
					// Issues the first list call for whichever tab is selected. getDocument builds
					// that call's input from the details model stored just above.
					loadTabFolder("tabFolder");
					handleCustomerDetailsOutput();
				}
	
				// Messages and the assignment link are handled even without access, so a user
				// without access can still see how to get it.
				setDefaultMessages();
	
				showAssignmentLink();
				parent.layout(true, true);
				
				// The root panel stays hidden until a details result has been handled.
				hideOrShowControl(getControl("pnlRoot"), true);
				} else if (ctx.getApiNames()[i].equals("getOrderList")) {
					YCDPaginationPanel pnlOrderListPanel = getPnlCustomerOrderListPaginationPanel();
					Element eOrderList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					
					// Counts the orders in this page only. Collapsing the criteria when there are
					// results gives the table more room.
					int size = YRCXmlUtils.getChildren(eOrderList, "Order").size();
					if (size > 0) {
						collapseHelper.collapse();
					}
					
					Element newModel;
					// mergeElems combines the mode's stored model with the new page.
					// getOrderList_output is then pointed at the same merged element, so the table
					// follows whichever mode is active.
					if (isCurrentOrderCall)  {
						newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getRecentOrderList_output"), eOrderList, "Order");
						setModel("getRecentOrderList_output", newModel);
						setModel("getOrderList_output", getModel("getRecentOrderList_output"));
					} else {
						newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getHistoryOrderList_output"), eOrderList, "Order");
						setModel("getHistoryOrderList_output", newModel);	
						setModel("getOrderList_output", getModel("getHistoryOrderList_output"));
					}
					
					// The first row is focused and selected only when this page is a first load,
					// not a more-records request, so paging does not move the user's selection.
					if (size >= 1) {
						if (!pnlOrderListPanel.getBehavior()
								.getYCDPaginationData().isMoreRecordCall()) {
							getControl("tblOrderHistory").setFocus();
							((Table) getControl("tblOrderHistory")).select(0);
						}
					}
					// Pagination is refreshed before layout so the panel shows the new record
					// counts.
					pnlOrderListPanel.getBehavior()
							.refreshPaginationPanel();
					getControl("tblOrderHistory").getParent().layout(true, true);
				} else if (ctx.getApiNames()[i].equals("getReturnOrderList")) {
					YCDPaginationPanel pnlOrderListPanel = getPnlCustomerReturnOrderListPaginationPanel();
					Element eOrderList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					Element newModel;
					
					newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getReturnOrderList_output"), eOrderList, "Order");
					setModel("getReturnOrderList_output", newModel);
	
					if (!pnlOrderListPanel.getBehavior()
							.getYCDPaginationData().isMoreRecordCall()) {
						getControl("tblReturnHistory").setFocus();
						((Table) getControl("tblReturnHistory")).select(0);
					}
	
					pnlOrderListPanel.getBehavior()
							.refreshPaginationPanel();
					getControl("tblReturnHistory").getParent().layout(true, true);
	
				} else if (ctx.getApiNames()[i]
						.equals("getQuoteOrderList")) {
					YCDPaginationPanel pnlOrderListPanel = getPnlCustomerQuoteOrderListPaginationPanel();
					Element eOrderList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					// Runs before the merge so the approval map, reached through this object's
					// IYCDQuoteApproval methods, is filled for the quotes in this page.
					YCDQuoteUtils.handlePendingApproval(eOrderList, this);
					int size = YRCXmlUtils.getChildren(eOrderList, "Order").size();
					if (size > 0) {
						quoteCollapseHelper.collapse();
					}
					Element newModel;
					newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getQuoteOrderList_output"), eOrderList, "Order");
					setModel("getQuoteOrderList_output", newModel);

	
					if (!pnlOrderListPanel.getBehavior()
							.getYCDPaginationData().isMoreRecordCall()) {
						getControl("tblQuoteHistory").setFocus();
						((Table) getControl("tblQuoteHistory")).select(0);
					}
	
					pnlOrderListPanel.getBehavior()
							.refreshPaginationPanel();
					getControl("tblQuoteHistory").getParent().layout(true, true);
	
				} else if (ctx.getApiNames()[i]
						.equals("getOpportunityList")) {
					YCDPaginationPanel pnlOrderListPanel = getPnlCustomerOpportunityListPaginationPanel();
					Element eOrderList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					Element newModel;
	
					newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getOpportunityList_output"), eOrderList, "Opportunity");
					// Adds a Currency attribute to the merged opportunity model, taken from the
					// enterprise currency of the context organization.
					newModel.setAttribute("Currency", getEnterpriseCurrency(getContextOrganizationCode()));
					setModel("getOpportunityList_output", newModel);

	
					if (!pnlOrderListPanel.getBehavior()
							.getYCDPaginationData().isMoreRecordCall()) {
						getControl("tblOpportunities").setFocus();
						((Table) getControl("tblOpportunities")).select(0);
					}
	
					pnlOrderListPanel.getBehavior()
							.refreshPaginationPanel();
					getControl("tblOpportunities").getParent().layout(true, true);
	
				} else if (ctx.getApiNames()[i]
						.equals("getDraftOrderList")) {
					YCDPaginationPanel pnlOrderListPanel = getPnlCustomerDraftOrderListPaginationPanel();
					Element eOrderList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					Element newModel;
					newModel = pnlOrderListPanel.getBehavior().mergeElems(getModel("getDraftOrderList_output"), eOrderList, "Order");
					setModel("getDraftOrderList_output", newModel);

	
					if (!pnlOrderListPanel.getBehavior()
							.getYCDPaginationData().isMoreRecordCall()) {
						getControl("tblDraftOrders").setFocus();
						((Table) getControl("tblDraftOrders")).select(0);
					}
					pnlOrderListPanel.getBehavior()
							.refreshPaginationPanel();
					getControl("tblDraftOrders").getParent().layout(true, true);
	
				} else if (ctx.getApiNames()[i].equals("manageCustomer")) {
					// manageCustomer returns the updated customer, which replaces the details
					// model, so the note lists read afterwards include the saved note. The note
					// popup, if it started the save, is refreshed first.
					Element eCustomer = ctx.getOutputXmls()[i]
							.getDocumentElement();
					setModel("getCustomerDetails_output", eCustomer);
					setElementForNote(ctx);
					setCSRMessage("YCD_CSRM_CUSTOMER_DETAILS_NOTES_SAVED");
					getPnlNotes().getBehavior().setNoteList(getNotes(),	getContextOrganizationCode());
	
				} else if (ctx.getApiNames()[i]
						.equals("manageCustomerAssignment")) {
					// The customer editor is closed and reopened with the same input, so the page
					// is built again and initPage reads the changed permissions.
					YRCPlatformUI.closeEditor((YRCEditorInput) getInputObject(),
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
							false);
					YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", (YRCEditorInput) getInputObject());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerList")) {
					setModel("getCustomerList_output", ctx.getOutputXmls()[i].getDocumentElement());
				} else if (ctx.getApiNames()[i].equals("getHoldTypeList")) {
					setModel("getHoldTypeList_output", ctx.getOutputXmls()[i].getDocumentElement());
	
				} else if (ctx.getApiNames()[i].equals("getQuoteHoldTypeList")) {
					setModel("getQuoteHoldTypeList_output", ctx.getOutputXmls()[i].getDocumentElement());
					Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
					eInput.setAttribute("OrderComplete", "N");
					setModel("quoteInput", eInput);
				}
			}

	}


	

	/**
	 * Order matters: permissions are read before viewCustomer and the action state, tabs are
	 * removed before the helpers and pagination are set up, and the recent pagination data is
	 * captured only after the panel's initPagination has run.
	 */
	public void initPage() {
		super.initPage();
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS");		
		
		hasAccess = ((YCDCustomerWizardBehavior) getWizBehavior())
				.hasUserPermission();
		canHaveAccess = ((YCDCustomerWizardBehavior) getWizBehavior())
		.hasTeamPermission();
		
		// The assign action is enabled only when the user lacks their own access but the team
		// permission allows it; otherwise it is disabled.
		if (!hasAccess && canHaveAccess ) { 		
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDConsumerDetailsAssign", true);
		} else {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDConsumerDetailsAssign", false);
		}
		
		viewCustomer(hasAccess);
		
		hidePanels();
		
		collapseHelper = new YCDCollapsibleCompositeHelper((Composite)getControl("pnlOrderSearchCriteriaHolder"), "pnlOrderSearchCriteriaHolder");
		collapseHelper.addCollapsibleCompositeListener(this);

		quoteCollapseHelper = new YCDCollapsibleCompositeHelper((Composite)getControl("pnlQuoteSearchCriteriaHolder"), "pnlQuoteSearchCriteriaHolder");
		quoteCollapseHelper.addCollapsibleCompositeListener(this);
		
		// Each list panel is bound to its table and a record count name. Orders, drafts, returns
		// and quotes share getOrderRecordCount; opportunities use getOpportunityRecordCount.
		getPnlCustomerOrderListPaginationPanel().getBehavior().initPagination(this,
				(Table) getControl("tblOrderHistory"),
				"getOrderRecordCount");
		getPnlCustomerDraftOrderListPaginationPanel().getBehavior().initPagination(this,
				(Table) getControl("tblDraftOrders"),
				"getOrderRecordCount");
		getPnlCustomerReturnOrderListPaginationPanel().getBehavior().initPagination(this,
				(Table) getControl("tblReturnHistory"),
				"getOrderRecordCount");
		getPnlCustomerQuoteOrderListPaginationPanel().getBehavior().initPagination(this,
				(Table) getControl("tblQuoteHistory"),
				"getOrderRecordCount");
		getPnlCustomerOpportunityListPaginationPanel().getBehavior().initPagination(this,
				(Table) getControl("tblOpportunities"),
				"getOpportunityRecordCount");
		
        // The recent state is the object the panel already holds. History gets a copy so the two
        // modes page on their own.
        recentYcdPaginationData = getPnlCustomerOrderListPaginationPanel().getBehavior()
                .getYCDPaginationData();
        historyYcdPaginationData = recentYcdPaginationData.getCopy();
	}
	
	/**
	 * Each of the four blocks removes one tab when the running application lacks its permission:
	 * the call center application and the store application each check their own permission. The
	 * tab is found by matching its control's "name" data, and only the first match is disposed.
	 * When neither application type applies, or tabFolder is not a TabFolder, the tab stays.
	 */
	private void hidePanels() {
		
		// Hides Draft Orders Tab.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& !YRCPlatformUI.hasPermission("ycdRCP0183"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0009"))) {
			Control control = getControl("tabFolder");
			if (control instanceof TabFolder) {
				TabFolder tFolder = (TabFolder) control;
				TabItem items[] = tFolder.getItems();
				for (int i = 0; i < items.length; i++) {					
					Control control2 = items[i].getControl(); 

					// Guards tab items that have no control before their name data is read.
					if (!YRCPlatformUI.isVoid(control2) &&  "pnlDraftOrders".equals(control2.getData("name"))) {
						items[i].dispose();
						break;
					}
				}
			}
		}

		
		// Hides Quote History Tab.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& !YRCPlatformUI.hasPermission("ycdRCP0500"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0500"))) {
			Control control = getControl("tabFolder");
			if (control instanceof TabFolder) {
				TabFolder tFolder = (TabFolder) control;
				TabItem items[] = tFolder.getItems();
				for (int i = 0; i < items.length; i++) {					
					Control control2 = items[i].getControl(); 

					if (!YRCPlatformUI.isVoid(control2) &&  "pnlQuoteHistory".equals(control2.getData("name"))) {
						items[i].dispose();
						break;
					}
				}
			}
		}		
		
		// Hides Opportunities Tab.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& !YRCPlatformUI.hasPermission("ycdRCP0516"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0516"))) {
			Control control = getControl("tabFolder");
			if (control instanceof TabFolder) {
				TabFolder tFolder = (TabFolder) control;
				TabItem items[] = tFolder.getItems();
				for (int i = 0; i < items.length; i++) {					
					Control control2 = items[i].getControl(); 

					if (!YRCPlatformUI.isVoid(control2) &&  "pnlOpportunities".equals(control2.getData("name"))) {
						items[i].dispose();
						break;
					}
				}
			}
		}		
					
		// Hides Return History Tab.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& !YRCPlatformUI.hasPermission("ycdRCP0232"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0232"))) {
			Control control = getControl("tabFolder");
			if (control instanceof TabFolder) {
				TabFolder tFolder = (TabFolder) control;
				TabItem items[] = tFolder.getItems();
				for (int i = 0; i < items.length; i++) {					
					Control control2 = items[i].getControl(); 

					if (!YRCPlatformUI.isVoid(control2) &&  "pnlReturnHistory".equals(control2.getData("name"))) {
						items[i].dispose();
						break;
					}
				}
			}
		}			
		
	}

	/**
	 * Requires a selected tab. A list API is called only when the selected tab's model is still
	 * empty, so going back to a tab that already loaded does not fetch it again. Each call issues
	 * at most one API. A tab with no matching branch issues none. The get-more-records action is
	 * enabled in every case.
	 */
	public void loadTabFolder(String controlName) {

		TabFolder tabFolder = (TabFolder) getControl(controlName);
		String selectedPanel = (String) tabFolder.getItem(
						tabFolder.getSelectionIndex()).getControl().getData(
								"name");

		if (YRCPlatformUI.equals(selectedPanel, "pnlOrderHistory")
				&& YRCPlatformUI.isVoid(getModel("getOrderList_output")))
			callApi("getOrderList", getDocument("getOrderList"));

		else if (YRCPlatformUI.equals(selectedPanel, "pnlReturnHistory")
				&& YRCPlatformUI.isVoid(getModel("getReturnOrderList_output")))
			callApi("getReturnOrderList",
					getDocument("getReturnOrderList"));

		else if (YRCPlatformUI.equals(selectedPanel, "pnlDraftOrders")
				&& YRCPlatformUI.isVoid(getModel("getDraftOrderList_output")))
			callApi("getDraftOrderList",
					getDocument("getDraftOrderList"));

		else if (YRCPlatformUI.equals(selectedPanel, "pnlChildCustomers")
				&& YRCPlatformUI.isVoid(getModel("getCustomerList_output")))
			callApi("getCustomerList", getDocument("getCustomerList"));
		
		else if (YRCPlatformUI.equals(selectedPanel, "pnlQuoteHistory")
				&& YRCPlatformUI.isVoid(getModel("getQuoteOrderList_output")))
			callApi("getQuoteOrderList",
					getDocument("getQuoteOrderList"));

		else if (YRCPlatformUI.equals(selectedPanel, "pnlOpportunities")
				&& YRCPlatformUI.isVoid(getModel("getOpportunityList_output")))
			callApi("getOpportunityList",
					getDocument("getOpportunityList"));

		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction",
				true);
	}

	/**
	 * getCustomerDetails reuses the page input's own document. The two hold type inputs differ
	 * only in document type, sales or quote. The customer list is filtered by this customer's key
	 * as parent, so it needs the details model. Any other name, including the order, draft, return
	 * and opportunity lists, falls through to the last branch.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			return getInputElement().getOwnerDocument();

		} else if (YRCPlatformUI.equals(apiName, "getHoldTypeList")) {
			Element eHoldType = YRCXmlUtils.createDocument("HoldType")
					.getDocumentElement();
			eHoldType.setAttribute("CallingOrganizationCode",
					getContextOrganizationCode());
			eHoldType.setAttribute("DocumentType", YCDApplicationContext
					.getInstance().getSalesOrderDocumentType());
			/* Sets the order hold type for filter */
			eHoldType.setAttribute("HoldLevel", "ORDER");
			return eHoldType.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getQuoteHoldTypeList")) {
			Element eHoldType = YRCXmlUtils.createDocument("HoldType")
					.getDocumentElement();
			eHoldType.setAttribute("CallingOrganizationCode",
					getContextOrganizationCode());
			eHoldType.setAttribute("DocumentType", YCDApplicationContext
					.getInstance().getQuoteOrderDocumentType());
			/* Sets the order hold type for filter */
			eHoldType.setAttribute("HoldLevel", "ORDER");
			return eHoldType.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getCustomerList")) {
			Element eCustomerList = YRCXmlUtils.createDocument("Customer")
					.getDocumentElement();
			eCustomerList.setAttribute("ParentCustomerKey", getModel(
					"getCustomerDetails_output").getAttribute("CustomerKey"));
			eCustomerList.setAttribute("CallingOrganizationCode",
					getContextOrganizationCode());
			return eCustomerList.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getQuoteOrderList")) {
			return YCDCustomerUtils.getOrderListDocuments(apiName,
					getModel("getCustomerDetails_output"),
					getTargetModel("getQuoteOrderList_input"), getModel("getQuoteHoldTypeList_output"));
		} else {
			Element eTarget = getTargetModel("getOrderList_input");
			// The same getOrderList_input target element is updated on every call, so
			// ReadFromHistory follows the current mode: N for recent, Y for history. Draft, return
			// and opportunity inputs are built from that element too.
			if (isCurrentOrderCall) {
				eTarget.setAttribute("ReadFromHistory", "N");
			} else {
				eTarget.setAttribute("ReadFromHistory", "Y");
			}
			return YCDCustomerUtils.getOrderListDocuments(apiName, getModel(
					"getCustomerDetails_output"), eTarget, getModel("getHoldTypeList_output"));
		}
	}

	public void closeEditor() {
		getWizBehavior().handleTaskCompletion();

	}

	/**
	 * Prefers the details model's OrganizationCode as soon as that model exists, even if the
	 * attribute is empty. Next it uses the page input's attribute when that attribute is
	 * non-empty, and last the base class value.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))) {
			return getModel("getCustomerDetails_output").getAttribute(
					"OrganizationCode");
		} else if (!YRCPlatformUI.isVoid(getInputElement())
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute(
						"OrganizationCode"))) {
			return getInputElement().getAttribute("OrganizationCode");
		} else
			return super.getContextOrganizationCode();
	}

	/**
	 * The five paged list APIs are flagged as needing pagination; every other name is sent without
	 * that flag. Both kinds carry this page's id as form id.
	 */
	void callApi(String name, Document inputXml) {

		if (YRCPlatformUI.equals(name, "getOrderList")
				|| YRCPlatformUI.equals(name, "getDraftOrderList")
				|| YRCPlatformUI.equals(name, "getQuoteOrderList")
				|| YRCPlatformUI.equals(name, "getOpportunityList")
				|| YRCPlatformUI.equals(name, "getReturnOrderList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setPaginationRequired(true);
			context.setInputXml(inputXml);
			callApi(context);
		} else {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setInputXml(inputXml);
			callApi(context);
		}

	}

	public static void launchURL(Element eCustomerDetails) {
		String eURL = YRCXmlUtils.getChildElement(eCustomerDetails,
				"BuyerOrganization").getAttribute("PrimaryUrl");

		if (!YRCPlatformUI.isVoid(eURL)) {
			if (eURL.startsWith("http://") || eURL.startsWith("https://")) {
				// Program has a class-method to open a file
				Program.launch(eURL);
			} else {
				Program.launch("http://" + eURL);
			}
		}
	}

	/**
	 * Maps the selected tab to its list's pagination panel. Other tabs, such as child customers,
	 * return null, so callers must handle null.
	 */
	public YCDPaginationPanel getPaginationPanel() {
		String selectedPanel = getSelectedTab();
		if (YRCPlatformUI.equals(selectedPanel, "pnlOrderHistory")) {
			return getPnlCustomerOrderListPaginationPanel();
		} else if (YRCPlatformUI
				.equals(selectedPanel, "pnlReturnHistory")) {
			return getPnlCustomerReturnOrderListPaginationPanel();
		} else if (YRCPlatformUI
				.equals(selectedPanel, "pnlDraftOrders")) {
			return getPnlCustomerDraftOrderListPaginationPanel();
		} else if (YRCPlatformUI
                .equals(selectedPanel, "pnlQuoteHistory")) {
			return getPnlCustomerQuoteOrderListPaginationPanel();
		} else if (YRCPlatformUI
                .equals(selectedPanel, "pnlOpportunities")) {
			return getPnlCustomerOpportunityListPaginationPanel();
		} else {
			return null;
		}
	}

	/**
	 * Assumes a tab is selected and that its control carries "name" data.
	 */
	protected String getSelectedTab() {
		TabFolder tabFolder = (TabFolder) getControl("tabFolder");
		return (String) tabFolder.getItem(tabFolder.getSelectionIndex()).getControl().getData("name");
	}

	/**
	 * Keeps only the customer status code list that initPage requested; other code types are
	 * ignored.
	 */
	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		if (YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType)) {
			setModel("getCustomerStatusList", eCommonCodeList);
		}	
	}
	
	/**
	 * DraftOrderFlag "N" (case ignored) reuses the input of an open order entry editor for the
	 * same OrderHeaderKey if there is one, and otherwise opens the order editor on a new summary
	 * input. "Y" opens the order entry editor keyed on OrderHeaderKey alone. Any other value opens
	 * nothing.
	 */
	public void openOrderDetails(Element orderElement) {
		if(orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("N")) {
			String ohk = orderElement.getAttribute("OrderHeaderKey");
			boolean isOrderEntryEditorFound = false;
			IEditorReference[] editorReferences = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				// Each editor reference is checked inside its own try, so a reference that throws,
				// for example on the cast of its input, is traced and the search continues.
				try {
					IEditorInput tEditorInput = editorReferences[i]
							.getEditorInput();
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);
					if (tEditor != null
							&& tEditor instanceof YCDOrderEntryEditor) {
						Element orderEntryEditorInput = ((YRCEditorInput) tEditorInput).getXml();
						if (!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
							YRCPlatformUI
									.openEditor(
											"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
											(YRCEditorInput) tEditorInput);
							isOrderEntryEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
				}
			}

			if (!isOrderEntryEditorFound) {
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput(
										orderElement,
										YCDEditorStore
												.getOrderEditorComparisonAttrs(),
										"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		} else if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("Y")) {
			YRCEditorInput in = new YRCEditorInput(orderElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_ORDER_ENTRY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);			
		}
	}
	
	/**
	 * Works like the non-draft branch of openOrderDetails, but matches open quote editors and
	 * names a new input "Quote".
	 */
	public void openQuoteOrderDetails(Element orderElement) {
		String ohk = orderElement.getAttribute("OrderHeaderKey");
		boolean isOrderEntryEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();
				IEditorPart tEditor = editorReferences[i]
						.getEditor(false);
				if (tEditor != null
						&& tEditor instanceof YCDQuoteEditor) {
					Element orderEntryEditorInput = ((YRCEditorInput) tEditorInput).getXml();
					if (!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
						YRCPlatformUI
								.openEditor(
										"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
										(YRCEditorInput) tEditorInput);
						isOrderEntryEditorFound = true;
						break;
					}
				}
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}

		if (!isOrderEntryEditorFound) {
			YRCEditorInput temp = new YRCEditorInput(
					orderElement,
					YCDEditorStore
							.getQuoteEntryEditorComparisonAttrs(),
					"YCD_TASK_QUOTE_SUMMARY");

			temp.setName("Quote");
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
							temp);
		}

	}

	/**
	 * Opportunities without a key are ignored. Otherwise an open opportunity editor for the same
	 * key is reused before a new create-opportunity input is opened.
	 */
	public void openOpportunity(Element opportunityElem) {
		String ohk = opportunityElem.getAttribute("OpportunityKey");
		if(!YRCPlatformUI.isVoid(ohk)) {
			boolean isOpportunityEditorFound = false;
			IEditorReference[] editorReferences = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i]
							.getEditorInput();
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);
					if (tEditor != null
							&& tEditor instanceof YCDOpportunityEditor) {
						Element opportunityEditorInput = ((YRCEditorInput) tEditorInput).getXml();
						if (!YRCPlatformUI.isVoid(opportunityEditorInput) && YRCPlatformUI.equals(ohk, opportunityEditorInput.getAttribute("OpportunityKey"))) {
							YRCPlatformUI
									.openEditor(
											"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
											(YRCEditorInput) tEditorInput);
							isOpportunityEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception", e);
				}
			}
			if (!isOpportunityEditorFound) {
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
								new YRCEditorInput(
										opportunityElem,
										YCDEditorStore
												.getOpportunityEditorComparisonAttributes(),
										"YCD_TASK_CREATE_OPPORTUNITY"));
			}
		}
	}
	
	private boolean isDraftOrder(Element selectedTableElement) {
		return YRCXmlUtils.getBooleanAttribute(selectedTableElement, "DraftOrderFlag");		
	}
	
	/**
	 * A non-draft return is reshaped for return and exchange and opened for its summary. A draft
	 * keeps the row element and also passes it in a map under ReturnOrder, opening the entry task
	 * instead.
	 */
	public void openReturnOrder(Element selectedTableElement) {
		if(!isDraftOrder(selectedTableElement)) {
			selectedTableElement = YCDEditorInputUtils.makeOrderEditorInputForReturnAndExchange(selectedTableElement);
			YRCPlatformUI
				.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
						new YCDEditorInput(selectedTableElement,
								YCDEditorStore.getReturnEditorComparisonAttrs(),
								"YCD_TASK_RETURN_SUMMARY"));
		} else {
			HashMap inputData = new HashMap();
			inputData.put("ReturnOrder", selectedTableElement);
			
			YRCPlatformUI
					.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YCDEditorInput(selectedTableElement,
									YCDEditorStore.getReturnEditorComparisonAttrs(),
									"YCD_TASK_RETURN_ENTRY"
							, inputData));
		}
	}
	
	/**
	 * Each of these five actions reads the data element of the selected row in its table and
	 * passes it to the matching opener. A row must be selected.
	 */
	public void openOrderAction() {
		Element orderElement = null;
		Table table = (Table) getControl("tblOrderHistory");
		TableItem ti = table.getItem(table.getSelectionIndex());
		if (!YRCPlatformUI.isVoid(ti)) {
			orderElement = (Element) ti.getData();
			openOrderDetails(orderElement);
		}
	}
	
	public void openDraftOrderAction() {
		Element orderElement = null;
		Table table = (Table) getControl("tblDraftOrders");
		TableItem ti = table.getItem(table.getSelectionIndex());
		if (!YRCPlatformUI.isVoid(ti)) {
			orderElement = (Element) ti.getData();
			openOrderDetails(orderElement);
		}
	}
	
	public void openReturnOrderAction() {
		Element orderElement = null;
		Table table = (Table) getControl("tblReturnHistory");
		TableItem ti = table.getItem(table.getSelectionIndex());
		if (!YRCPlatformUI.isVoid(ti)) {
			orderElement = (Element) ti.getData();
			openReturnOrder(orderElement);
		}
	}
	
	public void openQuoteOrderAction() {
		Element orderElement = null;
		Table table = (Table) getControl("tblQuoteHistory");
		TableItem ti = table.getItem(table.getSelectionIndex());
		if (!YRCPlatformUI.isVoid(ti)) {
			orderElement = (Element) ti.getData();
			openQuoteOrderDetails(orderElement);
		}
	}
	
	public void openOpportunityAction() {
		Element orderElement = null;
		Table table = (Table) getControl("tblOpportunities");
		TableItem ti = table.getItem(table.getSelectionIndex());
		if (!YRCPlatformUI.isVoid(ti)) {
			orderElement = (Element) ti.getData();
			openOpportunity(orderElement);
		}
	}	

	/**
	 * Acts only when the save came from the note popup, which saveNote stores under CurrentPage.
	 * The popup's list is then refilled from the updated details model.
	 */
	private void setElementForNote(YRCApiContext ctx) {
		if (!YRCPlatformUI.isVoid(ctx.getUserData("CurrentPage"))
				&& ctx.getUserData("CurrentPage") instanceof YCDNoteDisplayPopup) {
			Element elemNote = YRCXmlUtils.getChildElement(
					getModel("getCustomerDetails_output"), "NoteList", true);
			YCDNoteDisplayPopup p = (YCDNoteDisplayPopup) ctx
					.getUserData("CurrentPage");
			p.getBehavior().setNoteList(elemNote,
					getContextOrganizationCode());
		}
	}

	/**
	 * A search on the quote tab clears the quote model, the approval map and the quote paging, so
	 * the next merge starts from an empty OrderList. Any other tab forces recent mode, clears both
	 * order models and both paging states, and puts the recent state back into the panel before
	 * calling getOrderList.
	 */
	protected void baseOpenOrderSearch() {
		if ("pnlQuoteHistory".equals(getSelectedTab())) {

			Element newOrderListElem = YRCXmlUtils.createFromString(
					"<OrderList/>").getDocumentElement();
			setModel("getQuoteOrderList_output", newOrderListElem);
			this.resetApprovalOrder();
			getPnlCustomerQuoteOrderListPaginationPanel().getBehavior()
			.getYCDPaginationData().reset();
	        callApi("getQuoteOrderList", getDocument("getQuoteOrderList"));
			
		} else {
			isCurrentOrderCall = true;
			Element newOrderListElem = YRCXmlUtils.createFromString(
					"<OrderList/>").getDocumentElement();
			setModel("getRecentOrderList_output", newOrderListElem);
			setModel("getHistoryOrderList_output", newOrderListElem);
	        
	        historyYcdPaginationData.reset();
	        recentYcdPaginationData.reset();
	        setHistoryOrderLink();
			
			getPnlCustomerOrderListPaginationPanel().getBehavior()
					.setYCDPaginationData(recentYcdPaginationData);
			
			callApi("getOrderList", getDocument("getOrderList"));
			
			
		}
	}
	
    /**
     * The link offers the mode the user is not in: in recent mode it reads as the view-history
     * text, and otherwise as the view-recent text. The switch action's key is added through the
     * button text format, and the text is wrapped in an anchor so the SWT Link shows it as a link.
     */
    private void setHistoryOrderLink() {
        String[] array;

        String key = YRCPlatformUI
                .getKey("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchHistoryRecentSwitchAction",
                        YCDItemSearchPage.FORM_ID);

        if (isCurrentOrderCall) {
            array = new String[] { YRCPlatformUI.getString("View_History_Orders"), key};
        } else {
            array = new String[] { YRCPlatformUI.getString("View_Recent_Orders"), key};
        }
        String btnString = YRCPlatformUI.getFormattedString(
                "Key_Display_Format_For_Button_Text", array);
        ((Link) getControl("lnkHistoryRecentSwitch")).setText("<a>" + btnString + "</a>");
    }    
    
	/**
	 * Flips the mode first, then saves the selection of the mode being left. If the new mode
	 * already holds orders, its model and paging state are swapped in without an API call.
	 * Otherwise its paging state is put in the panel and getOrderList runs, with ReadFromHistory
	 * set from the new mode.
	 */
	public void baseSwitchHistoryAction() {
		isCurrentOrderCall = !isCurrentOrderCall;
		Table tblOrderHistory = (Table) getControl("tblOrderHistory");
		YCDPaginationPanel pnlCustomerOrderListPaginationPanel = getPnlCustomerOrderListPaginationPanel();
		if(isCurrentOrderCall) {
			lastSelectedHistoryRecords = tblOrderHistory.getSelection();
			if(hasOrdersLoaded()) {
				setModel("getOrderList_output", getModel("getRecentOrderList_output"));
				if(!YRCPlatformUI.isVoid(lastSelectedHistoryRecords)){
					tblOrderHistory.setSelection(lastSelectedRecentRecords);
				}
				pnlCustomerOrderListPaginationPanel.getBehavior().setYCDPaginationData(recentYcdPaginationData);
				pnlCustomerOrderListPaginationPanel.getBehavior().refreshPaginationPanel();
			} else {
				pnlCustomerOrderListPaginationPanel.getBehavior().setYCDPaginationData(recentYcdPaginationData);
				callApi("getOrderList", getDocument("getOrderList"));
			}
		} else {
			lastSelectedRecentRecords = tblOrderHistory.getSelection();
			if(hasOrdersLoaded()) {
				setModel("getOrderList_output", getModel("getHistoryOrderList_output"));
				if(!YRCPlatformUI.isVoid(lastSelectedHistoryRecords)){
					tblOrderHistory.setSelection(lastSelectedHistoryRecords);
				}
				pnlCustomerOrderListPaginationPanel.getBehavior().setYCDPaginationData(historyYcdPaginationData);
				pnlCustomerOrderListPaginationPanel.getBehavior().refreshPaginationPanel();
			} else {
				pnlCustomerOrderListPaginationPanel.getBehavior().setYCDPaginationData(historyYcdPaginationData);
				callApi("getOrderList", getDocument("getOrderList"));
			}
		}
        setHistoryOrderLink();
		
		pnlCustomerOrderListPaginationPanel.layout(true, true);
    	
    	
	}

	/**
	 * True only when the current mode's model exists and contains at least one Order element at
	 * any depth, since getElementsByTagName searches all descendants.
	 */
	private boolean hasOrdersLoaded() {
		if(isCurrentOrderCall) {
			return !YRCPlatformUI.isVoid(getModel("getRecentOrderList_output")) && getModel("getRecentOrderList_output").getElementsByTagName("Order").getLength() > 0;
		} else {
			return !YRCPlatformUI.isVoid(getModel("getHistoryOrderList_output")) && getModel("getHistoryOrderList_output").getElementsByTagName("Order").getLength() > 0;
		}
	}
	
	/**
	 * Toggles only the order search criteria; the quote criteria have their own helper.
	 */
	public void hideSearchCriteria() {
        if (collapseHelper.isCollapsed()) {
            collapseHelper.expand();
        } else {
            collapseHelper.collapse();
        }
	}

	/**
	 * Both listener callbacks are deliberately empty; nothing reacts to collapsing or expanding.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		// no operation when collapsing
		
	}

	public void panelExpanded(String panelId, boolean userDriven) {
    }
	
	/**
	 * The link is shown only when the user lacks their own access, the team permission allows
	 * access, and the running application grants the assignment permission.
	 */
	private void showAssignmentLink() {
		hideOrShowControl(getControl("lnkSelfAssignment"),  !hasAccess && canHaveAccess 
				&& ((YCDApplicationContext.getInstance().isStoreApplication() &&
					 YRCPlatformUI.hasPermission("SOPSOM0209"))
				|| (YCDApplicationContext.getInstance().isCallCenterApplication()
						 && YRCPlatformUI
						.hasPermission("ycdRCP0209"))));
	}
	
	 /**
	  * Reads the NoteList child of the details model, which manageCustomer results keep up to
	  * date.
	  */
	 public Element getNotes() {
        return YRCXmlUtils.getChildElement(
                getModel("getCustomerDetails_output"), "NoteList", true);
    }
	 
	/**
	 * Does nothing for an empty note. The note's ContactUser is set to the current user before it
	 * is imported under a new Customer element carrying this customer's key. If the note popup is
	 * the current page, it rides along as user data so the result handler can refresh it.
	 */
	public void saveNote(Element eNote) {
		if (!YRCPlatformUI.isVoid(eNote)) {
			Element eCustomer = YRCXmlUtils.createDocument(
					"Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey",
					getModel("getCustomerDetails_output").getAttribute(
							"CustomerKey"));

			Element eNoteList = YRCXmlUtils.createChild(eCustomer, "NoteList");
			eNote.setAttribute("ContactUser", YRCPlatformUI.getUserId());
			YRCXmlUtils.importElement(eNoteList, eNote);

			YRCApiContext context = new YRCApiContext();
			context.setApiName("manageCustomer");
			context.setFormId(getWizardPageID());

			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			if (currentWizard instanceof YCDNoteDisplayPopup) {
				YCDNoteDisplayPopup page = (YCDNoteDisplayPopup) currentWizard;
				context.setUserData("CurrentPage", page);
			}
			context.setInputXml(eCustomer.getOwnerDocument());
			callApi(context);
		}
	}
	
   /**
    * Without the manual assignment rule and outside access mode "03", the customer is assigned to
    * the team only; otherwise the user's login id is passed as well. Errors are not shown by the
    * call, because the result handler passes a failed assignment to its own error handler.
    */
   protected void assignCustomer() {
		if (!YRCPlatformUI.equals(getRule("MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED"), "Y") && !YRCPlatformUI.equals("03",
				YCDApplicationContext.getInstance().getCustomerAccessMode())) {
			callApi(
					"manageCustomerAssignment",
					YCDCustomerUtils.getCreationDocForTeam(
							getInputElement().getAttribute("CustomerKey"),
							YCDApplicationContext.getInstance().getTeamID(),
							getContextOrganizationCode()), false);
		} else
			callApi(
					"manageCustomerAssignment",
					YCDCustomerUtils.getCreationDocForTeam(
							getInputElement().getAttribute("CustomerKey"),
							YCDApplicationContext.getInstance().getTeamID(),
							getContextOrganizationCode(),
							YRCPlatformUI.getUserElement().getAttribute(
									"Loginid")), false);
    }
   
   /**
    * Same as the two-argument form for non-list APIs, except the caller decides whether errors are
    * shown.
    */
   void callApi(String name, Document inputXml, boolean showError) {
       YRCApiContext context = new YRCApiContext();
       context.setApiName(name);
       context.setShowError(showError);
       context.setFormId(getWizardPageID());
       context.setInputXml(inputXml);
       callApi(context);
   }
   
   /**
    * Looks up the order's header key in the pending-approval map. Before any quote list loads the
    * map is empty, so every lookup returns false.
    */
   public boolean isApprovalRequired(Element eOrder) {
		 return isApprovalRequired(eOrder.getAttribute("OrderHeaderKey"));
	}

	@Override
	public boolean isApprovalRequired(String sOrderHeaderKey) {
		return getApprovalOrders().containsKey(sOrderHeaderKey);
	}
	
	/**
	 * Creates the map on first use, so callers never receive null.
	 */
	@Override
	public HashMap<String, String> getApprovalOrders() {
		if(this.orderPendingApproval == null) {
			this.resetApprovalOrder();
		}
		return this.orderPendingApproval;
	}
	
	@Override
	public void resetApprovalOrder() {
		this.orderPendingApproval = new HashMap<String, String>();
	}	
	
}
