/*
 * Opens the opportunity editor as a related task, picking its seed data by the root node name of
 * the current editor's XML: Customer, CustomerContact, or anything else, which is treated as an
 * enterprise-level start. Each path first settles an enterprise code. That code comes from a
 * selection dialog when the customer or user spans several enterprises, otherwise from the input's
 * OrganizationCode, otherwise from the application context. The path then builds a new Opportunity
 * element carrying that code, a time-based editor key and the opportunity document type. A
 * customer contact that lacks an organization code or customer ID is filled in by a
 * getCustomerList call keyed by its CustomerKey. After opening, the customer and contact paths
 * send an OpportunitySelectedEvent to an editor that already matched the input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The static openers are public, so they can be called without an action instance; the action
 * itself only dispatches to them.
 */
public class YCDOpportunityEntryAction extends YRCRelatedTaskAction {

	/**
	 * Dispatches on the root node name only. Any root other than Customer or CustomerContact goes
	 * to the enterprise path with a null item, so no customer or BillToID is prefilled.
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element eInput = editorInput.getXml();
		if (YRCPlatformUI.equals(eInput.getNodeName(), "Customer"))
			// Input is Customer
			openCustomerOpportunityEntry(eInput);
		else if (YRCPlatformUI.equals(eInput.getNodeName(), "CustomerContact"))
			// Input is Customer Contact
			openCustomerContactOpportunityEntry(eInput);
		else
			// Input is Enterprise
			handleMultipleEnterprise$openOpportunityEntry(null);
	}

	/**
	 * Resolves the enterprise code and bill-to customer ID for a contact, then opens the editor
	 * with the contact's CustomerContactID. The contact element is changed in place: when it lacks
	 * OrganizationCode, the code fetched for its customer is written back onto it, so the
	 * multi-enterprise check below sees it.
	 */
	private void openCustomerContactOpportunityEntry(Element eContact) {
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";
		String sCustomerID = "";
		Element eCustomer = null;

		if (!YRCPlatformUI.isVoid(eContact)) {
			// Store applications take the application enterprise outright and never show the
			// enterprise dialog.
			if (!YCDApplicationContext.getInstance().isStoreApplication()) {

				// The fetched OrganizationCode is assigned to enterpriseCode directly, so a
				// single-enterprise customer keeps it through the fallbacks below; with several
				// enterprises, the dialog's choice replaces it.
				if (YRCPlatformUI.isVoid(eContact.getAttribute("OrganizationCode"))) {
					//customer contact  doesnt have orgcode so get it from call to customer level
					Document dInput = YRCXmlUtils.createDocument("Customer");
					Element eInput = dInput.getDocumentElement();
					eInput.setAttribute("CustomerKey", eContact.getAttribute("CustomerKey"));
					YRCApiContext ctx = new YRCApiContext();
					ctx.setApiName("getCustomerList");
					ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
					ctx.setInputXml(dInput);

					callAPI(ctx);
					// The first child of the list output is taken as the customer. The same
					// element later becomes the editor's second input and is imported into the
					// selection event.
					eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
					sCustomerID = eCustomer.getAttribute("CustomerID");
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
					eContact.setAttribute("OrganizationCode", enterpriseCode);
				}
				// If customer has multiple enterprises,
				// Display 'Enterprise Search' Dialog
				if (YCDOrderEntryUtils.hasMultipleCustomerEnterprises(eContact
						.getAttribute("OrganizationCode"))) {
					// The selection dialog is scoped to the contact's organization code. A
					// cancelled or empty selection returns without opening anything.
					YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(YRCPlatformUI
							.getShell(), 0, eContact.getAttribute("OrganizationCode"));
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
							"ApplicationTitleImage");
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					if (YRCPlatformUI.isVoid(enterpriseCode)) {
						return;
					}
				}
				// The fallback order is: selected enterprise, then the contact's OrganizationCode,
				// then the application enterprise. Example: with no dialog, an empty
				// OrganizationCode and application enterprise E1, the result is E1.
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					// there is just one customer enterprise
					enterpriseCode = eContact.getAttribute("OrganizationCode");
				}

				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					// default to the application enterprise
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = eContact.getAttribute("OrganizationCode");
				}

				// A CustomerID on the contact overrides one fetched from getCustomerList above.
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID")))
					sCustomerID = eContact.getAttribute("CustomerID");
			} else {
				// Defaulting the enterprise code to store associated enterprise
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID")))
					sCustomerID = eContact.getAttribute("CustomerID");

			}
		}
		// This second lookup runs whenever no customer ID was resolved, for example for a store
		// contact without CustomerID. It fills enterpriseCode only if that is still empty, so a
		// dialog choice or the store enterprise is kept.
		if(YRCPlatformUI.isVoid(sCustomerID)){
			//proceed to get the customer level info via getCustomerList
			Document dInput = YRCXmlUtils.createDocument("Customer");
			Element eInput = dInput.getDocumentElement();
			eInput.setAttribute("CustomerKey", eContact.getAttribute("CustomerKey"));
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCustomerList");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
			ctx.setInputXml(dInput);

			callAPI(ctx);
			eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
			sCustomerID = eCustomer.getAttribute("CustomerID");
			if(YRCPlatformUI.isVoid(enterpriseCode)){
				enterpriseCode = eCustomer.getAttribute("OrganizationCode");
			}
		}
		// This last default applies when the contact was void and the lookup returned no
		// OrganizationCode either.
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		// Open Opportunity Entry Page
		String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor";
		String[] attrs = YCDEditorStore.getOpportunityEditorComparisonAttributes();
		Element input = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		input.setAttribute("EnterpriseCode", enterpriseCode);
		// Stamps the input with the current time in milliseconds, so two requests made in
		// different milliseconds carry different keys.
		YRCXmlUtils.setAttribute(input, "OpportunityEntryEditorKey", System.currentTimeMillis());
		input.setAttribute("BillToID", sCustomerID);
		input.setAttribute("CustomerContactID", eContact.getAttribute("CustomerContactID"));
		input.setAttribute("DocumentType", YCDApplicationContext.getInstance().getOpportunityDocumentType());
			YRCEditorInput editorInput = null;
		// eCustomer is set only by a getCustomerList call. Without one, the Opportunity element
		// serves as both editor inputs; otherwise the fetched customer is the second input.
		if (null == eCustomer)
			editorInput = new YRCEditorInput(input, input, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		else
			editorInput = new YRCEditorInput(input, eCustomer, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		editorInput.setName("Opportunity");
		// findEditor runs before openEditor, so editorPart is non-null only when a matching editor
		// already existed. The selection event is sent only in that case, and only if opening
		// succeeded.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);
		boolean opened = YRCPlatformUI.openEditor(editorId, editorInput);
		if (null != editorPart && opened) {
			// The event root gets the customer and the existing editor's own input XML imported
			// under it.
			Element eventXML = YRCXmlUtils.createFromString("<OpportunitySelectedEvent/>").getDocumentElement();
			Element selectedOpportunityElement = ((YRCEditorInput) editorPart.getEditorInput()).getXml();
			YRCXmlUtils.importElement(eventXML, eCustomer);
			YRCXmlUtils.importElement(eventXML, selectedOpportunityElement);

			// The part is cast to IYCDUIChangeListener, so the opportunity editor must implement
			// that interface, or the cast throws ClassCastException.
			if (!YRCPlatformUI.isVoid(editorPart)) {
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) editorPart).actionPerformed(event);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// open customer opportunity entry
	// ///////////////////////////////////////////////////////////////////////////
	public static void openCustomerOpportunityEntry(Element eCustomer) {
		// Uses the same resolution as the contact path but makes no getCustomerList call:
		// OrganizationCode and CustomerID are read straight from the customer element.
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();
		String enterpriseCode = "";
		String sCustomerID = "";

		if (!YRCPlatformUI.isVoid(eCustomer)) {
			// In store mode, the application enterprise is used and CustomerID is read as is.
			if (!YCDApplicationContext.getInstance().isStoreApplication()) {
				// If customer has multiple enterprises,
				// Display 'Enterprise Search' Dialog
				if (YCDOrderEntryUtils.hasMultipleCustomerEnterprises(eCustomer
						.getAttribute("OrganizationCode"))) {
					// Cancelling the dialog or selecting nothing aborts without opening the
					// editor.
					YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(YRCPlatformUI
							.getShell(), 0, eCustomer.getAttribute("OrganizationCode"));
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
							"ApplicationTitleImage");
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					if (YRCPlatformUI.isVoid(enterpriseCode)) {
						return;
					}
				}
				// Example: a single-enterprise customer with OrganizationCode C1 gives C1; an
				// empty OrganizationCode falls back to the application enterprise.
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					// there is just one customer enterprise
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}

				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					// default to the application enterprise
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}

				sCustomerID = eCustomer.getAttribute("CustomerID");
			} else {
				// Defaulting the enterprise code to store associated enterprise
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				sCustomerID = eCustomer.getAttribute("CustomerID");

			}
		}
		// The code is still empty here only if the customer was void or every source above was
		// empty.
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		// Open Opportunity Entry Page
		String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor";
		String[] attrs = YCDEditorStore.getOpportunityEditorComparisonAttributes();
		Element eInput = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		YRCXmlUtils.setAttribute(eInput, "OpportunityEntryEditorKey", System.currentTimeMillis());
		eInput.setAttribute("BillToID", sCustomerID);
		// Unlike the contact path, the customer's CustomerType goes onto the opportunity instead
		// of a CustomerContactID.
		eInput.setAttribute("CustomerType", eCustomer.getAttribute("CustomerType"));
		eInput.setAttribute("DocumentType", YCDApplicationContext.getInstance().getOpportunityDocumentType());
		YRCEditorInput editorInput = null;
		if (null == eCustomer)
			editorInput = new YRCEditorInput(eInput, eInput, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		else
			editorInput = new YRCEditorInput(eInput, eCustomer, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		editorInput.setName("Opportunity");
		// As in the contact path, only an editor that matched before opening receives the
		// OpportunitySelectedEvent.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);
		boolean opened = YRCPlatformUI.openEditor(editorId, editorInput);
		if (null != editorPart && opened) {
			Element eventXML = YRCXmlUtils.createFromString("<OpportunitySelectedEvent/>").getDocumentElement();
			Element selectedOrderElement = ((YRCEditorInput) editorPart.getEditorInput()).getXml();
			YRCXmlUtils.importElement(eventXML, eCustomer);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);

			if (!YRCPlatformUI.isVoid(editorPart)) {
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) editorPart).actionPerformed(event);
			}
		}
	}

	/**
	 * Both checks always report false.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

	/**
	 * Opens an opportunity editor not tied to a customer. It returns false only when the
	 * enterprise dialog closes without a selection, and true otherwise. The dialog appears only
	 * outside store mode for users with several enterprises; in all other cases getDefaultOrgCode
	 * supplies the code, not getEnterpriseCode as in the customer paths.
	 */
	public static boolean handleMultipleEnterprise$openOpportunityEntry(Element itemElement) {
		// If user has multiple enterprises,
		// Display 'Enterprise Search' Dialog
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();
		String enterpriseCode = "";
		if (!YCDApplicationContext.getInstance().isStoreApplication()
				&& YCDApplicationContext.getInstance().userHasMultipleEnterprises()) {
			YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(),
					SWT.NONE);
			YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
					"ApplicationTitleImage");
			dialog.open();
			enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
			if (YRCPlatformUI.isVoid(enterpriseCode))
				return false;
		}
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
		}

		String[] attrs = YCDEditorStore.getOpportunityEditorComparisonAttributes();
		Element input = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		input.setAttribute("OpportunityKey", "");
		input.setAttribute("EnterpriseCode", enterpriseCode);
		YRCXmlUtils.setAttribute(input, "OpportunityEntryEditorKey", System.currentTimeMillis());
		input.setAttribute("DocumentType", YCDApplicationContext.getInstance().getOpportunityDocumentType());
		// With a non-void item, its SearchReference1 becomes BuyerUserId and its CustomerID
		// becomes BillToID, each only when non-void. A null item leaves both unset.
		if (!YRCPlatformUI.isVoid(itemElement) && !YRCPlatformUI.isVoid(itemElement.getAttribute("SearchReference1")))
			input.setAttribute("BuyerUserId", itemElement.getAttribute("SearchReference1"));
		if (!YRCPlatformUI.isVoid(itemElement) && !YRCPlatformUI.isVoid(itemElement.getAttribute("CustomerID")))
			input.setAttribute("BillToID", itemElement.getAttribute("CustomerID"));
		YRCEditorInput editorInput = null;
		if (null == itemElement)
			editorInput = new YRCEditorInput(input, input, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		else
			editorInput = new YRCEditorInput(input, itemElement, attrs, "YCD_TASK_CREATE_OPPORTUNITY");
		editorInput.setName("Opportunity");
		// No selection event is sent here, and the openEditor result does not affect the returned
		// value.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", editorInput);
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", editorInput);
		if(editorPart==null){
			editorPart = YRCPlatformUI.findEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", editorInput);
		}
		return true;
	}

	/**
	 * Callers read the response through ctx.getOutputXml() right after this returns.
	 */
	private static void callAPI(YRCApiContext ctx) {
		YRCApiCaller caller = new YRCApiCaller(ctx, true);
		caller.invokeApi();		
	}
}
