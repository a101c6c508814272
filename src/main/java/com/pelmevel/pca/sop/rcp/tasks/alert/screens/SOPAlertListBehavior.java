/*
 * Shows the alert list screen and opens an alert's details. Loading runs in a fixed order:
 * loadResults calls getExceptionList, and its completion stores the alerts and then calls
 * getExceptionTypeList. That second completion stores the type list as the ExceptionTypeList model
 * and only then fills the alert table. A context-menu item and a table double-click both go
 * through execute, which copies the selected row's InboxKey and Status into a new Inbox element
 * and passes it to the static viewAlertDetails to open the editor. getExceptionDescription turns
 * an alert's ExceptionType code into its description using the stored type list.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Behavior class for SOPAlertList.
 * 
 */
public class SOPAlertListBehavior extends YRCBehavior implements ISOPAlertConstants, ISOPTaskContributor {

	/**
	 * The owning composite, kept to reach the alert table, add its menu actions and move focus.
	 */
	SOPAlertList view = null;
	private Element alertsListElemForMenu;
	/**
	 * Action code used by both the context-menu item and the table double-click, and dispatched by
	 * execute.
	 */
	final static int VIEW_DETAIL_ACTION = 1;

	/**
	 * Holds the getExceptionList output until the getExceptionTypeList call completes, because the
	 * table is filled only in that second completion.
	 */
	private Element eleAlertList = null;

	private boolean actionsAdded = false;

	/**
	 * Behavior constructor, loads the alert list for the given input xml
	 *
	 */
	public SOPAlertListBehavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite, formId);
		// The owner composite must be a SOPAlertList, or this cast throws.
		this.view = (SOPAlertList) ownerComposite;
		// With null input no API is called, so the table stays empty until loadResults is called
		// directly.
		if (inputElem != null) {
			loadResults(inputElem);
		}
	}

	private void callGetExceptionTypeList() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionTypeList");
		// The request is an ExceptionType root with no attributes, so it sets no filter.
		context.setInputXml(getExceptionTypeListForUserInput());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertList");
		callApi(context);
	}

	private Document getExceptionTypeListForUserInput() {
		return YRCXmlUtils.createDocument("ExceptionType");
	}

	/*
	 * Call the getExceptionList API with the input document
	 */
	public void loadResults(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionList");
		// The API gets the whole document that owns inputElem, not just the element.
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertList");
		callApi(context);
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips both branches, so the stored alerts and the table stay as they
		// were.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (YRCPlatformUI.equals("getExceptionList", ctx.getApiName())) {
				eleAlertList = ctx.getOutputXml().getDocumentElement();
				// Chains the second API call, so the type list is always reloaded after the
				// alerts.
				callGetExceptionTypeList();			
			}
			if (YRCPlatformUI.equals("getExceptionTypeList", ctx.getApiName())) {
				this.setModel("ExceptionTypeList", ctx.getOutputXml().getDocumentElement());
				// The ExceptionTypeList model is set before the table model, so exception-type
				// descriptions can be resolved once rows are shown.
				updateAlertListView(eleAlertList);
			}
			

		}
	}
		/*
		 * Updating the Alert list model, alert table and creating action menu
		 */
	public void updateAlertListView(Element alertsListElem) {
			setModel(SOPAlertList.ALERT_TABLE_NAMESPACE, alertsListElem);
			// The View Details item and the table listener are added on the first call only, so
			// repeated loads do not duplicate them.
			if (!actionsAdded) {
				this.addActionMenu(view.getAlertTable(), alertsListElem);
			}
			// Unlike the guarded steps, this view call runs on every update and is given the
			// current alert list.
			view.addActionMenu(alertsListElem);
			if (!actionsAdded) {
				addTableListener();
				actionsAdded = true;
			}
			view.setFocus();
    }
    public void setExceptionTypeListModel(Element elemAlertList){
                 setModel("ExceptionTypeList",elemAlertList);
	}
	/*
	 * Add actions for the alert table using swt menu.
	 */
	private void addActionMenu(Table alertTable, Element alertsListElem) {
		// Uses the menu already attached to the table and appends to it rather than creating a new
		// one.
		Menu menu = alertTable.getMenu();

		addMenuItem(menu);
		alertTable.setMenu(menu);
	}

	/*
	 * Add different menu items to alert list menu
	 */
	private void addMenuItem(Menu menu) {
		addViewDetailsItem(menu);
	}

	/*
	 * View Details Action for menu item
	 */
	private void addViewDetailsItem(Menu menu) {
		MenuItem item = new MenuItem(menu, SWT.CASCADE);
		item.setText(YRCPlatformUI.getString("View_Details"));
		addListenersForAction(item, VIEW_DETAIL_ACTION);
	}

	/*
	 * Add selection listener to alert list menu
	 */
	private void addListenersForAction(MenuItem item, final int action) {
		item.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// action is the final value captured when the listener was added, here always
				// VIEW_DETAIL_ACTION.
				execute(action);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/*
	 * Double click action listener
	 */
	private void addTableListener() {
		view.getAlertTable().addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// For an SWT table the default selection is a double-click or Enter on a row.
				execute(VIEW_DETAIL_ACTION);
			}

		});
	}

	private Element getInboxElementWithInboxKey() {
		Element selectedAlertElem = getSelectedAlert();
		// Gives null when no row is selected; viewAlertDetails then does nothing.
		return (selectedAlertElem == null) ? null : getInboxElementWithInboxKey(selectedAlertElem);
	}

	/*
	 * Trigger action depending upon parameter passed
	 */
	private void execute(int action) {
		switch (action) {
			case VIEW_DETAIL_ACTION :
				viewAlertDetails(getInboxElementWithInboxKey());
				break;
			default :
		}
	}

	/*
	 * Creation an element with inbox key from alert list element
	 */
	private Element getInboxElementWithInboxKey(Element selectedAlertElem) {
		Element inboxElem = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// DOM getAttribute returns an empty string for a missing attribute, so a row without
		// InboxKey yields an empty key, which viewAlertDetails rejects.
		inboxElem.setAttribute("InboxKey", selectedAlertElem.getAttribute("InboxKey"));
        inboxElem.setAttribute("Status", selectedAlertElem.getAttribute("Status"));
		return inboxElem;
	}

	/*
	 * Get selected alert from table
	 */
	 Element getSelectedAlert() {
		Table table = view.getAlertTable();
		// SWT returns -1 when no row is selected.
		int selectionIndex = table.getSelectionIndex();
		if (selectionIndex < 0) {
			return null;
		}
		TableItem item = table.getItem(selectionIndex);
		// Each row's data must be the alert Element, or this cast fails.
		return (Element) item.getData();
	}

	/*
	 * Open view details editor for corresponding Inbox/alert element
	 */
	public static void viewAlertDetails(Element getExceptionDetailsInputElem) {
		// The editor opens only when the element exists and its InboxKey is not void; otherwise
		// the call does nothing.
		if (getExceptionDetailsInputElem != null && !YRCPlatformUI.isVoid(getExceptionDetailsInputElem.getAttribute("InboxKey"))) {
			SOPAlertEditorInput alertEditorInput = new SOPAlertEditorInput(getExceptionDetailsInputElem, 4, getExceptionDetailsInputElem.getAttribute("InboxKey"));

			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor", alertEditorInput);
		}
	}

	//==============================================
	// Methods required for interface implementation
	//==============================================

	public String[] getAssociatedTaskCategories() {
		return new String[] { "GLOBAL_RELATED" };
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element taskElem) {
		return true;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null. Item search and order search each get a one-attribute element
		// whose value is a single space, and any other task gets null.
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")) {

			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		} else {
			return null;
		}
	}
	
	
	public String getExceptionDescription(Element element) {
	String  strException = YRCXmlUtils.getAttribute(element, "ExceptionType");
	Element eleExceptionTypeList = getModel("ExceptionTypeList");
	// With no type list loaded, the raw ExceptionType code is passed through unchanged.
	if (!YRCPlatformUI.isVoid(eleExceptionTypeList) ) {
		NodeList nodeList = eleExceptionTypeList.getElementsByTagName("ExceptionType");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element exceptionTypeElem = (Element) nodeList.item(i);
			// Every matching entry overwrites strException, so with duplicate codes the last match
			// wins. With no match, the code itself is kept.
			if (YRCXmlUtils.getAttribute(exceptionTypeElem, "ExceptionType").equals(strException)) {
				strException = YRCXmlUtils.getAttribute(exceptionTypeElem, "ExceptionTypeDescription");
			}
		}
	}
	return  YRCPlatformUI.getDBString(strException  );
	}
			
}
