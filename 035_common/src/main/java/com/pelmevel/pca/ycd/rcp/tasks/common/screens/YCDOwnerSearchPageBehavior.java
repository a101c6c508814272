/*
 * Drives a search dialog that finds users and hands the chosen one back to registered listeners.
 * initPage builds the input models and requests the team list. search requests the user list.
 * handleApiCompletion stores each response as a model and, for users, collapses or expands the
 * criteria panel depending on the hit count. apply wraps the first selected user in an Owner
 * event, raises it to the listeners registered through addChangeListener, and closes the shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOwnerSearchPageBehavior extends YCDOwnerSearchPageBaseBehavior
		implements IYCDCollapsibleCompositeListener, IYCDUIChangeSource {

	/**
	 * Used only to label trace messages.
	 */
	private String formId;
	/**
	 * Null until initPage runs, so toggleSearchCriteria and the completion handling depend on
	 * initPage having been called first.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	/**
	 * Created on the first addChangeListener call, so it stays null while no listener is
	 * registered.
	 */
	private ArrayList<IYCDUIChangeListener> listeners;

	public YCDOwnerSearchPageBehavior(YCDOwnerSearchPage parent, String formId, Object input,
			YCDOwnerSearchPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.formId = formId;
	}

	/**
	 * This method is called by the helper once all bindings in the form have
	 * been created
	 *
	 */
	public void initPage() {
		// The input models are built before any API call, so getUserList always has an
		// organization and an active flag to start from.
		reset();
		collapseHelper = new YCDCollapsibleCompositeHelper(parent.YCDOwnerSearchPagepnlUserSearchCriteriaHolder,
				"YCDOwnerSearchPagepnlUserSearchCriteriaHolder");
		collapseHelper.addCollapsibleCompositeListener(this);
		callQueryType();
		callApi("getTeamList", getDocument("getTeamList"));
	}

	/**
	 * This function is called when the callApi returns, check the API
	 * completion flow and build the bindings using the output xml.
	 *
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Responses are processed only when the base handler did not consume them and the invoke
		// status is at least 1; any other outcome is traced with the context's exception.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed())
				YRCPlatformUI
						.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			else {
				// Multiple APIs can complete in one context, so each output is matched to its API
				// by index.
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserList")) {
						setModel("getUserList_output", ctx.getOutputXmls()[i].getDocumentElement());
						int size = YRCXmlUtils.getChildren(ctx.getOutputXmls()[i].getDocumentElement(), "User")
								.size();
						// One hit is preselected and the criteria panel collapses. Several hits
						// only collapse the panel, and zero hits reopen it so the criteria can be
						// changed.
						if (size == 1) {
							parent.itemUser.setSelection(0);
							collapseHelper.collapse();
						} else if (size > 0) {
							collapseHelper.collapse();
						} else {
							collapseHelper.expand();
						}
					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getTeamList")) {
						setModel("getTeamList_output", ctx.getOutputXmls()[i].getDocumentElement());
						hideOrShowControl(parent.YCDOwnerSearchPagepnlRoot, true);
						// Focus is set asynchronously so it runs after the root panel has been
						// shown and laid out.
						parent.getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								YCDUIUtils.setFocusOnFirstEditableField(parent.YCDOwnerSearchPagepnlRoot);
							}
						});
					}
				}
			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}
	}

	/**
	 * This method will reset the screen to put it in the original state
	 */
	public void reset() {
		initInput();
	}

	/**
	 * Toggle Search Criteria Panel
	 */
	public void toggleSearchCriteria() {
		collapseHelper.togglePanel();
	}

	@Override
	public void search() {
		callApi("getUserList", getDocument("getUserList"));
	}

	@Override
	public void apply() {
		Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eEvent.setAttribute("Action", "Owner");
		TableItem[] selection = parent.itemUser.getSelection();
		// Only the first non-empty selected row is used. Because of the break, a multi-row
		// selection still yields a single event. With no selection nothing is raised and the
		// dialog stays open.
		for (int i = 0; i < selection.length; i++) {
			if (YRCPlatformUI.isVoid(selection[i]))
				continue;
			Element eUser = (Element) selection[i].getData();
			YRCXmlUtils.importElement(eEvent, eUser);
			raiseEvent(eEvent);
			parent.getParent().getShell().close();
			break;
		}
	}

	@Override
	public void close() {
		parent.getParent().getShell().close();
	}

	public void initInput() {
		Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
		eInput.setAttribute("OrganizationKey", getContextOrganizationCode());
		eInput.setAttribute("Activateflag", "Y");
		setModel("input", eInput);

		// An empty UserList clears any previous results from the table.
		Element eUserList = YRCXmlUtils.createDocument("UserList").getDocumentElement();
		setModel("getUserList_output", eUserList);
	}

	@Override
	public String getContextOrganizationCode() {
		Element temp = getInputElement();
		// Falls back to the application's enterprise code when the screen input is absent or has
		// no OrganizationCode.
		if (!YRCPlatformUI.isVoid(temp) && !YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode"))) {
			return temp.getAttribute("OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		// The search buttons are hidden with the criteria panel and reappear when it expands.
		hideOrShowControl(parent.YCDOwnerSearchPagePnlSearchButtons, false, false);
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		hideOrShowControl(parent.YCDOwnerSearchPagePnlSearchButtons, true, false);
	}

	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getUserList")) {
			Element eUser = YCDXMLUtils.removeExtraElements(getTargetModel("getUserList_input"));
			eUser.setAttribute("OrganizationKey", getContextOrganizationCode());
			// A non-empty Loginid is searched with the FLIKE query type.
			if (!YRCPlatformUI.isVoid(eUser.getAttribute("Loginid"))) {
				eUser.setAttribute("LoginidQryType", "FLIKE");
			} else if (!YRCPlatformUI.isVoid("LoginidQryType")) {
				eUser.removeAttribute("LoginidQryType");
			}

			return eUser.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getTeamList")) {
			Document dOut = YRCXmlUtils.createDocument("Team");
			Element eOutput = dOut.getDocumentElement();
			// The Or of two Exp elements selects teams owned by either the context organization or
			// its customer master organization.
			Element complexQuery = YRCXmlUtils.createChild(eOutput, "ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OrganizationCode");
			exp.setAttribute("Value", getContextOrganizationCode());
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OrganizationCode");
			exp.setAttribute("Value", getCustomerMasterOrganizationCode(getContextOrganizationCode()));
			return dOut;
		} else
			return null;
	}

	/**
	 * Results keep the order of apiNames, and any name not handled by getDocument gives a null
	 * entry.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] out = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			out[i] = getDocument(apiNames[i]);
		}
		return out;
	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listener)) {
			if (YRCPlatformUI.isVoid(listeners))
				listeners = new ArrayList<IYCDUIChangeListener>();
			// Duplicates are not checked, so a listener added twice is notified twice per event.
			listeners.add(listener);
		}
	}

	@Override
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			// A single event object wrapping obj is shared by every listener, in registration
			// order.
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			for (IYCDUIChangeListener listener : listeners) {
				listener.actionPerformed(event);
			}
		}
	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			// Removes one registration of the listener; a listener added twice stays registered
			// once.
			listeners.remove(listener);
		}

	}
}
