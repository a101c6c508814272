/*
 * Static helpers for the order entry task. They build draft Order XML, open order-entry and
 * item-search editors and the enterprise-selection dialogs, send Previous, Close and Confirm
 * actions to whichever wizard page is current, and process item validation output: rolling up
 * bundle component errors, flagging lines and keeping override notes. Three static Elements hold
 * shared state. Two hold navigation panel metadata, which callers register and read back; the
 * third holds the rule list that setRuleNameSpace must store before getRuleValue can query it.
 * Dialog helpers return the index read from the dialog right after it is built, and API helpers
 * call the back end and read its output as soon as the call returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards.YCDAddReturnLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards.YCDAddReturnLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangeSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLineBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class YCDOrderEntryUtils {

	/**
	 * Attribute name for the display string of the item being replaced. It matches the literal
	 * that modifyItemListIteratorAndUpdateRemovedItemsCounter writes onto a confirmed superseding
	 * item.
	 */
	public final static String ITEM_BEING_SUPERSEDED_BY = "DescriptionOfItemBeingSuperseded";
	/**
	 * Marker attribute that getRolledUpErrors sets to "Y" on a bundle parent's Errors element when
	 * a component line has errors. getValidationErrorElement, hasValidationErrors and
	 * setValidationErrorAtOrderLine all treat it as an error even when the parent's Errors element
	 * has no children of its own.
	 */
	public final static String HAS_COMPONENT_ERRORS = "HasComponentErrors";
	/**
	 * Result of showConfirmationPopup that means the first button key, "Yes_Button_Popup". Any
	 * other index leaves the superseded item removed with no replacement.
	 */
	private final static int SUPER_SEDING_CONFIRM = 0;

	/**
	 * Static and shared by every caller in the process. It stays null until
	 * registerNavigationPanelMetaData runs, and each later registration replaces the earlier one.
	 */
	private static Element navigationPanelMetaData = null;
	/**
	 * Rule list that getRuleValue queries with XPath. It is null until setRuleNameSpace stores it,
	 * so rule lookups depend on that call happening first.
	 */
	private static Element ruleDetailsElement;

	/**
	 * Separate slot from navigationPanelMetaData, so registering metadata for the add lines task
	 * leaves the main order entry metadata untouched.
	 */
	private static Element navigationPanelMetaDataForAddLinesTask = null;

	/**
	 * Stores the caller's element reference itself, not a copy, so later changes the caller makes
	 * to it are seen by getRegisteredNavigationPanelMetaData.
	 */
	public static void registerNavigationPanelMetaData(Element navigationPanelMetaDataToRegister) {
		navigationPanelMetaData = navigationPanelMetaDataToRegister;
	}

	/**
	 * Returns whatever was last registered, or null if nothing has been registered yet.
	 */
	public static Element getRegisteredNavigationPanelMetaData() {
		return navigationPanelMetaData;
	}

	/**
	 * Replaces any earlier add-lines registration; it has the same reference semantics as
	 * registerNavigationPanelMetaData.
	 */
	public static void registerNavigationPanelMetaDataForAddLinesTask(Element navigationPanelMetaDataToRegister) {
		navigationPanelMetaDataForAddLinesTask = navigationPanelMetaDataToRegister;
	}

	/**
	 * Null until registerNavigationPanelMetaDataForAddLinesTask has been called.
	 */
	public static Element getRegisteredNavigationPanelMetaDataForAddLinesTask() {
		return navigationPanelMetaDataForAddLinesTask;
	}

	/**
	 * Builds a new Order element that carries over only the enterprise and the order key from an
	 * existing order element. A void element falls back to the single-argument overload, which
	 * also sets SellerOrganizationCode; this path does not set it.
	 */
	public static Element createNewDraftOrderElement(Element element, String enterpriseCode) {
		// Void input means there is no order to copy from, so the result is the same as a brand
		// new draft for the given enterprise.
		if (YRCPlatformUI.isVoid(element)) {
			return createNewDraftOrderElement(enterpriseCode);
		}
		Element orderDetails = YRCXmlUtils.createDocument("Order").getDocumentElement();

		// The element's own EnterpriseCode wins over the parameter. For example, an element with
		// EnterpriseCode "E1" and a parameter of "E2" produce an Order with "E1".
		if (!YRCPlatformUI.isVoid(element.getAttribute("EnterpriseCode"))) {
			enterpriseCode = element.getAttribute("EnterpriseCode");
		}

		String ohk = element.getAttribute("OrderHeaderKey");

		// The key is copied only when present, so a draft that was never saved stays without an
		// OrderHeaderKey attribute rather than getting an empty one.
		if (!YRCPlatformUI.isVoid(ohk)) {
			orderDetails.setAttribute("OrderHeaderKey", ohk);
		}

		orderDetails.setAttribute("EnterpriseCode", enterpriseCode);
		// DocumentType always comes from the application context's sales order document type,
		// whatever the input element holds.
		orderDetails.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		return orderDetails;
	}

	/**
	 * Each call creates a new document, so the returned element is never shared with other
	 * callers.
	 */
	public static Element createNewDraftOrderElement(String enterpriseCode) {
		Element orderDetails = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderDetails.setAttribute("EnterpriseCode", enterpriseCode);
		orderDetails.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		// The seller is the store from the application context, not the enterprise passed in.
		orderDetails.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		return orderDetails;
	}

	public static boolean openNewOrderEntryEditor(Element itemElement) {
		// Thin alias; the boolean result is false only when the user cancels enterprise selection.
		return YCDOrderEntryUtils.handleMultipleEnterprise$openOrderEntry(itemElement);
	}

	public static Element createActionModel() {
		// An empty root element; callers add attributes to describe the action.
		return YRCXmlUtils.createFromString("<OrderEntryAction/>").getDocumentElement();
	}

	/**
	 * Shows the save prompt for leaving an order and returns the dialog's selected index, which
	 * follows the order of buttonTextKeys. Either permission adds a fourth button for deleting the
	 * draft; without one, only the first three buttons exist.
	 */
	public static int openYesNoCancelDialogForOrderEntry(Shell parent, String title, String message) {

		// Both branches below overwrite this initial value, so the returned value is always the
		// dialog's index.
		int result = -1;
		if (YRCPlatformUI.hasPermission("ycdRCP0186") || YRCPlatformUI.hasPermission("SOPSOM0186")) {
			String[] buttonTextKeys = { "Save_Changes", "Discard_Changes", "Cancel_Button", "Delete_Draft_Order" };
			YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4,
					buttonTextKeys[0]);
			result = dialog.getSelectedIndex();
		} else {
			String[] buttonTextKeys = { "Save_Changes", "Discard_Changes", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4,
					buttonTextKeys[0]);
			result = dialog.getSelectedIndex();
		}
		return result;
	}

	/**
	 * Despite the method name, only two buttons are offered, Yes and No, with Yes as the default.
	 */
	public static int openYesNoCancelDialog(Shell parent, String title, String message) {

		String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup" };
		YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4,
				"Yes_Button_Popup");
		return dialog.getSelectedIndex();

	}

	public static int openYesNoCancelDialogForMultiLines(Shell parent, String title, String message) {

		// The extra third button lets the user drop only the newly entered lines; Cancel moves to
		// the fourth position.
		String[] buttonTextKeys = { "Save_Changes", "Discard_Changes", "Cancel_New_lines", "Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4,
				buttonTextKeys[0]);
		return dialog.getSelectedIndex();
	}

	public static int saveBeforeMovingToPreviousPage(Shell parent) {

		// Title and message are fixed resource keys; buttons are Yes, No and Cancel in that order.
		String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup", "Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog("Save_Title", "Save_Message", buttonTextKeys,
				4, buttonTextKeys[0]);
		return dialog.getSelectedIndex();

	}

	/**
	 * Treats person info as blank when every attribute that checkNode accepts is void. Audit and
	 * bookkeeping fields are skipped, so UseCount="3" with FirstName="" still counts as blank,
	 * while FirstName="A" makes it non-blank. A void element also counts as blank.
	 */
	public static boolean isPersonInfoBlank(Element elemPersonInfo) {
		if (YRCPlatformUI.isVoid(elemPersonInfo)) {
			return true;
		}
		NamedNodeMap personInfoAttrs = elemPersonInfo.getAttributes();
		int noOfAttrs = personInfoAttrs.getLength();
		String nodeName = null;
		for (int i = 0; i < noOfAttrs; i++) {
			nodeName = personInfoAttrs.item(i).getNodeName();
			// Attributes that checkNode rejects are ignored, whatever their value.
			if (checkNode(nodeName)) {
				if (!YRCPlatformUI.isVoid(elemPersonInfo.getAttribute(nodeName))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns false for the nine bookkeeping attribute names listed, so isPersonInfoBlank never
	 * treats them as real data; any other name returns true.
	 */
	private static boolean checkNode(String attrName) {
		if (YRCPlatformUI.equals("UseCount", attrName) || YRCPlatformUI.equals("IsAddressVerified", attrName)
				|| YRCPlatformUI.equals("Lockid", attrName) || YRCPlatformUI.equals("Modifyprogid", attrName)
				|| YRCPlatformUI.equals("Modifyts", attrName) || YRCPlatformUI.equals("Modifyuserid", attrName)
				|| YRCPlatformUI.equals("Createprogid", attrName) || YRCPlatformUI.equals("Createts", attrName)
				|| YRCPlatformUI.equals("Createuserid", attrName)) {
			return false;
		}
		return true;
	}

	/**
	 * Collapses a control: zero size hints, no horizontal grab, then a relayout of the parent so
	 * the freed space is reclaimed. The control's layout data must already be a GridData, because
	 * it is cast and changed in place.
	 */
	public static void hideWidget(Control ctrl) {
		if (YRCPlatformUI.isVoid(ctrl)) {
			return;
		}
		GridData gd = new GridData();
		// The GridData created on the previous line is replaced by the control's existing layout
		// data, so the control's own object is the one changed.
		gd = (GridData) ctrl.getLayoutData();
		gd.widthHint = 0;
		gd.heightHint = 0;
		gd.grabExcessHorizontalSpace = false;
		ctrl.setLayoutData(gd);
		ctrl.setVisible(false);
		// Without layout(true) on the parent, the hidden control would keep its old space until
		// the next layout pass.
		ctrl.getParent().layout(true);
	}

	/**
	 * Reverses hideWidget. It restores SWT.DEFAULT size hints and turns horizontal grab on,
	 * whatever value the control had before it was hidden.
	 */
	public static void showWidget(Control ctrl) {
		if (YRCPlatformUI.isVoid(ctrl)) {
			return;
		}
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.widthHint = SWT.DEFAULT;
		gd.heightHint = SWT.DEFAULT;
		gd.grabExcessHorizontalSpace = true;
		ctrl.setLayoutData(gd);
		ctrl.setVisible(true);
		ctrl.getParent().layout(true);
	}

	/**
	 * Formats the "OrderEntryPageTitle" resource with the localized task name and the form's
	 * "<formID>_Title" string. Input that is not a YRCEditorInput contributes an empty task name.
	 */
	public static String getPageTitle(Object inputObject, String formID) {
		String taskName = "";
		if (inputObject instanceof YRCEditorInput) {
			taskName = ((YRCEditorInput) inputObject).getTaskName();
		}
		return YRCPlatformUI.getFormattedString("OrderEntryPageTitle",
				new String[] { YRCPlatformUI.getString(taskName), YRCPlatformUI.getString(formID + "_Title") });
	}

	/**
	 * Counts children by walking the iterator from YRCXmlUtils.getChildren, so it counts exactly
	 * what that helper returns.
	 */
	public static int getNoOfChildren(Element element) {
		int noOfChildren = 0;
		Iterator childIterator = YRCXmlUtils.getChildren(element);
		noOfChildren = 0;

		while (childIterator.hasNext()) {
			childIterator.next();
			noOfChildren++;
		}
		return noOfChildren;
	}

	/**
	 * Looks up RuleSetValue for the Rules entry whose RuleSetFieldName equals ruleName, by
	 * building the XPath around the name in single quotes. It reads the static ruleDetailsElement,
	 * so setRuleNameSpace must have run first.
	 */
	public static String getRuleValue(String ruleName) {
		return (String) YRCXPathUtils.evaluate(ruleDetailsElement,
				"/RuleList/Rules[@RuleSetFieldName='" + ruleName + "']/@RuleSetValue", XPathConstants.STRING);
	}

	/**
	 * Stores the reference shared by all later getRuleValue calls; each call replaces the previous
	 * rule list.
	 */
	public static void setRuleNameSpace(Element ruleNameSpace) {
		ruleDetailsElement = ruleNameSpace;
	}

	/**
	 * Closes the whole workbench; it is reached only from closeOtherEditors when no order entry
	 * editor is open.
	 */
	private static void closeApplication() {
		PlatformUI.getWorkbench().close();
	}

	/**
	 * Acts only once the order entry editor's static close-application flag is set, so calling it
	 * at other times does nothing.
	 */
	public static void checkAndCloseApplication() {
		if (YCDOrderEntryEditor.isCloseApplicationFired()) {
			closeOtherEditors();
		}
	}

	/**
	 * Counts the YCDOrderEntryEditor instances among the active page's editor references.
	 * getEditor(false) does not restore editors that have not been created yet, so those
	 * references return null and are not counted.
	 */
	private static int getNoOfOpenEditors() {
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		int noOfOpenEditors = 0;
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null) {
					if (tEditor instanceof YCDOrderEntryEditor) {
						noOfOpenEditors++;
					}
				}
			} catch (Exception e) {
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception in addListeners : ", e);

			}

		}
		return noOfOpenEditors;
	}

	/**
	 * Closes order entry editors one at a time. If any is open, handleClose is called on the first
	 * one found and the method returns at once; only when none are open does it close the
	 * application.
	 */
	public static void closeOtherEditors() {
		int noOfOpenOrderEntryEditors = getNoOfOpenEditors();
		if (noOfOpenOrderEntryEditors > 0) {
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences();

			for (int i = 0; i < editorReferences.length; i++) {
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null) {
					if (tEditor instanceof YCDOrderEntryEditor) {
						((YCDOrderEntryEditor) tEditor).handleClose();
						// Returns after the first editor, so each call closes at most one order
						// entry editor.
						return;
					}

				}
			}
		} else {
			closeApplication();
		}

	}

	/**
	 * returns arraylist of multiple AssocationType which are allows to show UI for
	 */
	public static ArrayList getAssociationTypeForUI(Element asscRelationshipList) {
		// Never returns null: null input gives an empty list, which callers can iterate safely.
		ArrayList associationTypeList = new ArrayList();
		if (null == asscRelationshipList) {
			return associationTypeList;
		}
		NodeList list = asscRelationshipList.getChildNodes();
		Object obj = null;
		Element elem = null;
		for (int k = 0; k < list.getLength(); k++) {
			obj = list.item(k);
			// getChildNodes also yields text and whitespace nodes; only Element children are
			// checked.
			if (obj instanceof Element) {
				elem = (Element) obj;
				// Only entries flagged ShowInUI="Y" are kept, in document order.
				if (YRCPlatformUI.equals(elem.getAttribute("ShowInUI"), "Y")) {
					associationTypeList.add(elem.getAttribute("AssociationType"));
				}
			}

		}

		return associationTypeList;
	}

	/**
	 * returns the RelationType for related Line Based on the AssociationType
	 */
	public static String getRelationShipType(Element asscRelationshipList, String associationType) {
		String relationType = "";
		Iterator it = YRCXmlUtils.getChildren(asscRelationshipList);
		Element childElem;
		while (it.hasNext()) {
			childElem = (Element) it.next();
			if (YRCPlatformUI.equals(childElem.getAttribute("AssociationType"), associationType)) {
				relationType = childElem.getAttribute("RelationshipType");
				// The first match wins, so later duplicates with the same AssociationType are
				// never read.
				return relationType;
			}
		}
		if (YRCPlatformUI.isVoid(associationType)) {
			YRCPlatformUI.showError("Error", "NO_ASSOCIATION_TYPE_DEFINED");
		}
		if (YRCPlatformUI.equals(associationType, "sth_Rong")) {
			YRCPlatformUI.showError("Error", "NO_ASSOCIATION_TYPE_DEFINED");
		}

		return associationType;
	}

	/**
	 * Disposes every direct child. The children array is taken once before any disposal, so
	 * disposing does not disturb the loop.
	 */
	public static void disposeChildren(Composite parentPnl) {
		Control[] ctrl = parentPnl.getChildren();
		for (int count = 0; count < ctrl.length; count++) {
			ctrl[count].dispose();
		}
	}

	/**
	 * Joins the id and the optional value with a comma. For example, 3 and "Red" give "3,Red",
	 * while 3 and a void value give "3".
	 */
	public static String getStringForLines(int Id, String key, String additinalValue) {
		String concatenatedString = Integer.toString(Id);
		if (!YRCPlatformUI.isVoid(additinalValue)) {
			concatenatedString = concatenatedString + "," + additinalValue;
		}

		return concatenatedString;
	}

	/*
	 * This method is used to launch customer Order Entry page
	 */
	public static void openCustomerOrderEntry(Element eCustomer) {

		// Gives focus to the current part before any dialog opens or any editor is opened.
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";
		String sCustomerID = "";
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			// Only the non-store application chooses among enterprises; the store application
			// always uses the context enterprise.
			if (!YCDApplicationContext.getInstance().isStoreApplication()) {
				// hasMultipleCustomerEnterprises is true for zero matches as well as for two or
				// more, so a customer whose organization maps to no enterprise also gets the
				// selection dialog.
				if (hasMultipleCustomerEnterprises(eCustomer.getAttribute("OrganizationCode"))) {
					YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(
							YRCPlatformUI.getShell(), SWT.NONE, eCustomer.getAttribute("OrganizationCode"));
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
							"ApplicationTitleImage");
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					// An empty selection means the user dismissed the dialog, so no editor is
					// opened.
					if (YRCPlatformUI.isVoid(enterpriseCode)) {
						return;
					}

				} else {
					// Exactly one enterprise matched, so its OrganizationCode is taken directly.
					Element eOrgList = getCustomerEnterpriseList(eCustomer.getAttribute("OrganizationCode"));
					if (!YRCPlatformUI.isVoid(eOrgList)) {
						Element eOrg = YRCXmlUtils.getChildElement(eOrgList, "Organization");
						if (!YRCPlatformUI.isVoid(eOrg)) {
							enterpriseCode = eOrg.getAttribute("OrganizationCode");
						}
					}
				}

				// Fallbacks run in this order: the context enterprise first, then the customer's
				// own OrganizationCode.
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}

				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}

				sCustomerID = eCustomer.getAttribute("CustomerID");
			}

			else {
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				sCustomerID = eCustomer.getAttribute("CustomerID");

			}
		}

		// Covers a void customer, where none of the branches above set an enterprise.
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}

		String editorId = YCDEditorStore.getOrderEntryEditorId();

		String attrs[] = YCDEditorStore.getOrderEntryEditorComparisonAttrs();

		Element buyerOrgElem = YRCXmlUtils.getChildElement(eCustomer, "BuyerOrganization");

		Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// IsOrderEntry="Y" together with the enterprise and the per-launch clock value make up the
		// new order entry editor input.
		eInput.setAttribute("IsOrderEntry", "Y");
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		// System.currentTimeMillis gives each launch its own OrderEntryEditorKey value.
		YRCXmlUtils.setAttribute(eInput, "OrderEntryEditorKey", System.currentTimeMillis());

		eInput.setAttribute("BillToID", sCustomerID);
		// The tax exemption certificate is copied only when the buyer organization has the
		// attribute and its value is non-void.
		if (YRCXmlUtils.hasAttribute(buyerOrgElem, "TaxExemptionCertificate")) {
			if (!YRCPlatformUI.isVoid(buyerOrgElem.getAttribute("TaxExemptionCertificate"))) {
				eInput.setAttribute("TaxExemptionCertificate", buyerOrgElem.getAttribute("TaxExemptionCertificate"));
			}
		}

		YRCEditorInput editorInput = null;

		// With no customer element, the Order input is also used as the editor's second argument.
		if (null == eCustomer) {
			editorInput = new YRCEditorInput(eInput, eInput, attrs, "YCD_TASK_ORDER_ENTRY");
		} else {
			editorInput = new YRCEditorInput(eInput, eCustomer, attrs, "YCD_TASK_ORDER_ENTRY");
		}

		// The lookup runs before openEditor, so a non-null result means a matching editor already
		// existed before this call.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);

		boolean b = YRCPlatformUI.openEditor(editorId, editorInput);

		// Only an editor that already existed, and opened successfully, is told about the
		// selection. It receives an OrderSelectedEvent that holds the customer and the editor's
		// current input XML.
		if (null != editorPart) {
			if (b) {
				Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
				Element selectedOrderElement = ((YRCEditorInput) editorPart.getEditorInput()).getXml();
				YRCXmlUtils.importElement(eventXML, eCustomer);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);
				if (!YRCPlatformUI.isVoid(editorPart)) {
					// The cast requires the order entry editor part to implement
					// IYCDUIChangeListener.
					IYCDUIChangeListener focusListener = (IYCDUIChangeListener) editorPart;
					YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
					focusListener.actionPerformed(event);
				}
			}
		}

	}

	/*
	 * This method is used to launch customer Order Entry page
	 */
	public static void openCustomerContactOrderEntry(Element eContact) {

		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		Element eCustomer = null;
		String enterpriseCode = "";
		String sCustomerID = "";
		if (!YRCPlatformUI.isVoid(eContact)) {
			if (!YCDApplicationContext.getInstance().isStoreApplication()) {
				if (YRCPlatformUI.isVoid(eContact.getAttribute("OrganizationCode"))) {
					// Contact without an organization: look up its customer
					Document dInput = YRCXmlUtils.createDocument("Customer");
					Element eInput = dInput.getDocumentElement();
					// The lookup uses only CustomerKey; the first customer in the API output is
					// taken.
					eInput.setAttribute("CustomerKey", eContact.getAttribute("CustomerKey"));

					// Invoke Api
					YRCApiContext ctx = new YRCApiContext();
					ctx.setApiName("getCustomerList");
					ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
					ctx.setInputXml(dInput);
					callAPI(ctx);
					eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
					sCustomerID = eCustomer.getAttribute("CustomerID");
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
					// The caller's contact element is changed here, so the enterprise checks below
					// read the customer's organization.
					eContact.setAttribute("OrganizationCode", enterpriseCode);
				}

				// The enterprise dialog runs even after the lookup above; a selection made here
				// replaces the enterprise taken from the customer.
				if (hasMultipleCustomerEnterprises(eContact.getAttribute("OrganizationCode"))) {
					YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(
							YRCPlatformUI.getShell(), SWT.NONE, eContact.getAttribute("OrganizationCode"));
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
							"ApplicationTitleImage");
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					if (YRCPlatformUI.isVoid(enterpriseCode)) {
						return;
					}
				}

				// Fallback order: the contact's organization, then the context enterprise, then
				// the looked-up customer's organization.
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = eContact.getAttribute("OrganizationCode");
				}

				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}

				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}

				// A CustomerID on the contact replaces the one found through the lookup.
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID"))) {
					sCustomerID = eContact.getAttribute("CustomerID");
				}
			}

			else {
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				if (!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID"))) {
					sCustomerID = eContact.getAttribute("CustomerID");
				}

			}
		}

		// Without a customer ID, a second getCustomerList lookup by CustomerKey runs. This also
		// covers the store application and contacts that already had an organization; its
		// enterprise is used only if none was chosen.
		if (YRCPlatformUI.isVoid(sCustomerID)) {
			// - CustID is called from contact making another call to getCustomerList
			Document dInput = YRCXmlUtils.createDocument("Customer");
			Element eInput = dInput.getDocumentElement();
			eInput.setAttribute("CustomerKey", eContact.getAttribute("CustomerKey"));

			// Invoke Api
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCustomerList");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
			ctx.setInputXml(dInput);
			callAPI(ctx);
			eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
			sCustomerID = eCustomer.getAttribute("CustomerID");
			if (YRCPlatformUI.isVoid(enterpriseCode)) {
				enterpriseCode = eCustomer.getAttribute("OrganizationCode");
			}
		}

		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}

		String editorId = YCDEditorStore.getOrderEntryEditorId();

		String attrs[] = YCDEditorStore.getOrderEntryEditorComparisonAttrs();

		Element buyerOrgElem = YRCXmlUtils.getChildElement(eCustomer, "BuyerOrganization");

		Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eInput.setAttribute("IsOrderEntry", "Y");
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		YRCXmlUtils.setAttribute(eInput, "OrderEntryEditorKey", System.currentTimeMillis());

		eInput.setAttribute("BillToID", sCustomerID);
		// Only this method adds the contact's CustomerContactID to the Order input.
		eInput.setAttribute("CustomerContactID", eContact.getAttribute("CustomerContactID"));
		if (YRCXmlUtils.hasAttribute(buyerOrgElem, "TaxExemptionCertificate")) {
			if (!YRCPlatformUI.isVoid(buyerOrgElem.getAttribute("TaxExemptionCertificate"))) {
				eInput.setAttribute("TaxExemptionCertificate", buyerOrgElem.getAttribute("TaxExemptionCertificate"));
			}
		}

		YRCEditorInput editorInput = null;

		if (null == eCustomer) {
			editorInput = new YRCEditorInput(eInput, eInput, attrs, "YCD_TASK_ORDER_ENTRY");
		} else {
			editorInput = new YRCEditorInput(eInput, eCustomer, attrs, "YCD_TASK_ORDER_ENTRY");
		}

		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);

		boolean b = YRCPlatformUI.openEditor(editorId, editorInput);

		// As in openCustomerOrderEntry, only an editor that already existed gets the
		// OrderSelectedEvent.
		if (null != editorPart) {
			if (b) {
				Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
				Element selectedOrderElement = ((YRCEditorInput) editorPart.getEditorInput()).getXml();
				YRCXmlUtils.importElement(eventXML, eCustomer);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);
				if (!YRCPlatformUI.isVoid(editorPart)) {
					IYCDUIChangeListener focusListener = (IYCDUIChangeListener) editorPart;
					YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
					focusListener.actionPerformed(event);
				}
			}
		}

	}

	/**
	 * Opens a new order entry editor, optionally seeded from an item or customer element. It
	 * returns false only when the user dismisses the enterprise dialog, and true in every other
	 * case, including when openEditor itself fails.
	 */
	public static boolean handleMultipleEnterprise$openOrderEntry(Element itemElement) {
		final WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";

		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			// Users with several enterprises pick one; others get the context's default
			// organization code.
			if (YCDApplicationContext.getInstance().userHasMultipleEnterprises()) {
				YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(
						YRCPlatformUI.getShell(), SWT.NONE);
				YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise",
						"ApplicationTitleImage");
				dialog.open();
				enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
				if (YRCPlatformUI.isVoid(enterpriseCode)) {
					return false;
				}

			} else {
				enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
			}
		}
		// The store application, or a void default, falls back to the context enterprise.
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}

		String editorId = YCDEditorStore.getOrderEntryEditorId();

		String attrs[] = YCDEditorStore.getOrderEntryEditorComparisonAttrs();

		// The Order input is built from a string with the enterprise code and the clock value
		// placed into the attributes; OrderHeaderKey is set empty because this is a new order.
		Element input = YRCXmlUtils
				.createFromString("<Order OrderHeaderKey='' IsOrderEntry='Y' EnterpriseCode='" + enterpriseCode
						+ "' OrderEntryEditorKey='" + System.currentTimeMillis() + "'/>")
				.getDocumentElement();
		// The seller is the store in the store application and the chosen enterprise otherwise.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			input.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		} else {
			input.setAttribute("SellerOrganizationCode", enterpriseCode);

		}

		if (!YRCPlatformUI.isVoid(itemElement)) {
			// SearchReference1 on the incoming element becomes the order's BuyerUserId.
			if (!YRCPlatformUI.isVoid(itemElement.getAttribute("SearchReference1"))) {
				input.setAttribute("BuyerUserId", itemElement.getAttribute("SearchReference1"));
			}
		}

		if (!YRCPlatformUI.isVoid(itemElement)) {
			// CustomerID on the incoming element becomes the order's BillToID.
			if (!YRCPlatformUI.isVoid(itemElement.getAttribute("CustomerID"))) {
				input.setAttribute("BillToID", itemElement.getAttribute("CustomerID"));
			}
		}

		YRCEditorInput editorInput = null;

		if (null == itemElement) {
			editorInput = new YRCEditorInput(input, input, attrs, "YCD_TASK_ORDER_ENTRY");
		} else {
			editorInput = new YRCEditorInput(input, itemElement, attrs, "YCD_TASK_ORDER_ENTRY");
		}

		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);

		boolean b = YRCPlatformUI.openEditor(editorId, editorInput);

		// As in openCustomerOrderEntry, only an editor that existed before this call gets the
		// OrderSelectedEvent.
		if (null != editorPart) {
			if (b) {
				Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
				Element selectedOrderElement = ((YRCEditorInput) editorPart.getEditorInput()).getXml();
				YRCXmlUtils.importElement(eventXML, itemElement);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);
				if (!YRCPlatformUI.isVoid(editorPart)) {
					IYCDUIChangeListener focusListener = (IYCDUIChangeListener) editorPart;
					YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
					focusListener.actionPerformed(event);
				}
			}
		}
		return true;

	}

	/**
	 * Picks the customer-facing message. The "shipping address saved" text is the default; when
	 * the order has no ship-to PersonInfoKey, action 0 gives "order created" and any other action
	 * gives "order updated". For example, action 1 on an order with no ship-to key returns the
	 * updated message.
	 */
	public static String getCSRMessage(Element orderDetails, int action) {

		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_SHIPPING_ADDRESS_SAVED");

		// The XPath is evaluated from the /Order root, so orderDetails is expected to be an Order
		// element.
		String shipToKey = YRCXmlUtils.getAttributeValue(orderDetails, "/Order/PersonInfoShipTo/@PersonInfoKey");

		if (YRCPlatformUI.isVoid(shipToKey)) {

			if (action == 0) {
				csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_CREATED");
			}

			else {
				csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_UPDATED");
			}

		}

		return csrMessage;

	}

	/**
	 * Sends a Previous action to the behavior of the current page. The instanceof chains are
	 * checked in order and the first match wins, so a page class that extends an earlier one is
	 * handled by the earlier branch. In the order entry wizard, unmatched pages fall back to the
	 * wizard's showPreviousPage. In the multi-add-line and configure-line wizards, and in any
	 * other wizard, unmatched pages are ignored.
	 */
	public static void handlePreviousAction(YRCWizard wizard) {
		if (wizard instanceof YCDOrderEntryWizard) {
			IYRCComposite currentWizardPage = (IYRCComposite) wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {

				YCDCreateStoreReturnPaymentDetailsPage wizardPage = (YCDCreateStoreReturnPaymentDetailsPage) currentWizardPage;
				YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnPaymentDetailsPageBehavior) wizardPage
						.getWizardPageBehavior();
				pageBehavior.goToPreviousPage();

			} else if (currentWizardPage instanceof YCDAddPaymentMethod) {
				YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
				wizardPage.getPageBehavior().back();
			} else if (currentWizardPage instanceof YCDAddBillToAddressforCreditCard) {
				YCDAddBillToAddressforCreditCard wizardPage = (YCDAddBillToAddressforCreditCard) currentWizardPage;
				wizardPage.getPageBehavior().back();
			} else if (currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
				YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			} else if (currentWizardPage instanceof YCDOrderEntryCustomerIdentificationPage) {
				YCDOrderEntryCustomerIdentificationPage wizardPage = (YCDOrderEntryCustomerIdentificationPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryCustomerSearchPage) {
				YCDOrderEntryCustomerSearchPage wizardPage = (YCDOrderEntryCustomerSearchPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryBillingAddressPage) {
				YCDOrderEntryBillingAddressPage wizardPage = (YCDOrderEntryBillingAddressPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage wizardPage = (YCDOrderEntryAddItemPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				YCDOrderEntryChangeDeliveryOptionsPage wizardPage = (YCDOrderEntryChangeDeliveryOptionsPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
				YCDOrderEntryDeliveryInstructionsPage wizardPage = (YCDOrderEntryDeliveryInstructionsPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryServiceGroupingPage) {
				YCDOrderEntryDeliveryServiceGroupingPage page = (YCDOrderEntryDeliveryServiceGroupingPage) currentWizardPage;
				page.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {
				YCDCreateStoreReturnPaymentDetailsPage wizardPage = (YCDCreateStoreReturnPaymentDetailsPage) currentWizardPage;
				YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnPaymentDetailsPageBehavior) wizardPage
						.getWizardPageBehavior();
				pageBehavior.goToPreviousPage();
			} else if (currentWizardPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
				YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) currentWizardPage;
				YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) wizardPage
						.getWizardPageBehavior();
				pageBehavior.goToPreviousPage();
			}

			else if (currentWizardPage instanceof YCDOrderEntryBillingAddressSelectionPage) {
				YCDOrderEntryBillingAddressSelectionPage wizardPage = (YCDOrderEntryBillingAddressSelectionPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntrySummaryPage) {
				YCDOrderEntrySummaryPage wizardPage = (YCDOrderEntrySummaryPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDCreateStoreReturnAndExchangeSummaryPage) {
				YCDCreateStoreReturnAndExchangeSummaryPage wizardPage = (YCDCreateStoreReturnAndExchangeSummaryPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryFulfillmentSummaryPage) {
				YCDOrderEntryFulfillmentSummaryPage wizardPage = (YCDOrderEntryFulfillmentSummaryPage) currentWizardPage;
				wizardPage.getPageBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage) {
				YCDOrderEntryDeliveryFulfillmentSummaryPage wizardPage = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentWizardPage;
				YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior = (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior) wizardPage
						.getPageBehavior();
				behavior.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryCustomerPage) {
				((YCDOrderEntryCustomerPage) currentWizardPage).getBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryCustomerSkipPage) {
				((YCDOrderEntryCustomerSkipPage) currentWizardPage).getBehavior().handlePreviousButtonSelected();

			} else if ((currentWizardPage instanceof YCDAdvancedAddItemPage)) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentWizardPage;
				page.getBehavior().handlePreviousButtonSelected();
			} else {
				((YCDOrderEntryWizard) wizard).getWizardBehavior().showPreviousPage();
			}
		} else if (wizard instanceof YCDMultiAddLineWizard) {
			IYRCComposite currentWizardPage = (IYRCComposite) wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDOrderEntryFulfillmentSummaryPage) {
				((YCDOrderEntryFulfillmentSummaryPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				((YCDOrderEntryChangeDeliveryOptionsPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
				((YCDOrderEntryDeliveryInstructionsPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage) {
				YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior = (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior) ((YCDOrderEntryDeliveryFulfillmentSummaryPage) currentWizardPage)
						.getPageBehavior();
				behavior.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentWizardPage;
				page.getBehavior().handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryServiceGroupingPage) {
				YCDOrderEntryDeliveryServiceGroupingPage page = (YCDOrderEntryDeliveryServiceGroupingPage) currentWizardPage;
				page.getPageBehavior().handlePreviousButtonSelected();
			}

		} else if (wizard instanceof YCDConfigureOrderLineWizard) {
			IYRCComposite currentWizardPage = (IYRCComposite) wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDOrderEntryFulfillmentSummaryPage) {
				((YCDOrderEntryFulfillmentSummaryPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				((YCDOrderEntryChangeDeliveryOptionsPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
				((YCDOrderEntryDeliveryInstructionsPage) currentWizardPage).getPageBehavior()
						.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage) {
				YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior = (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior) ((YCDOrderEntryDeliveryFulfillmentSummaryPage) currentWizardPage)
						.getPageBehavior();
				behavior.handlePreviousButtonSelected();
			} else if (currentWizardPage instanceof YCDConfigureOrderLine) {
				YCDConfigureOrderLineBehavior behavior = ((YCDConfigureOrderLine) currentWizardPage).getPageBehavior();
				behavior.handlePreviousButtonSelected();
			}

		}

	}

	/**
	 * Sends a Close action for the given wizard. It is ignored for a null wizard and for wizard
	 * types not listed.
	 */
	public static void handleCloseAction(YRCWizard wizard) {
		if (wizard != null) {
			// The page is taken before the type checks because the multi-add-line branches need it
			// to tell their special pages apart.
			IYRCComposite multiaddLinePage = (IYRCComposite) wizard.getCurrentPage();
			if (wizard instanceof YCDOrderEntryWizard) {

				// For order entry, the page is taken from the desktop's current page, which must
				// therefore be a YRCWizard, and not from the wizard argument.
				YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
				
				IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
				
				// Two pages handle close themselves; every other order entry page goes through the
				// wizard behavior's handleClose.
				if (currentPage instanceof YCDCreateStoreReturnAndExchangeSummaryPage) {
					
					YCDCreateStoreReturnAndExchangeSummaryPage page = (YCDCreateStoreReturnAndExchangeSummaryPage) currentPage;
					page.getPageBehavior().handleCloseSelected();
					
				} else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
					
					YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
					page.getPageBehavior().handleCloseSelected();
					
				} else {
					
					YCDOrderEntryWizardBehavior orderEntryWizBeh = ((YCDOrderEntryWizard) wizard).getWizardBehavior();
					orderEntryWizBeh.handleClose();
				}

			} else if (wizard instanceof YCDMultiAddLineWizard
					&& multiaddLinePage instanceof YCDMultiAddLineCannotAddItemPage) {
				YCDMultiAddLineCannotAddItemPage page = (YCDMultiAddLineCannotAddItemPage) multiaddLinePage;
				YCDMultiAddLineCannotAddItemPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleCancelButtonSelected();
			} else if (wizard instanceof YCDMultiAddLineWizard
					&& multiaddLinePage instanceof YCDMultiAddLineOrderBeyondStatusPage) {
				YCDMultiAddLineOrderBeyondStatusPage page = (YCDMultiAddLineOrderBeyondStatusPage) multiaddLinePage;
				YCDMultiAddLineCannotAddItemPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleCancelButtonSelected();
			} else if (wizard instanceof YCDMultiAddLineWizard) {
				YCDMultiAddLineWizardBehavior multiAddLineWizBeh = ((YCDMultiAddLineWizard) wizard).getWizardBehavior();
				multiAddLineWizBeh.handleClose();
			} else if (wizard instanceof YCDConfigureOrderLineWizard) {
				YCDConfigureOrderLineWizardBehavior configOrderLineWizBeh = ((YCDConfigureOrderLineWizard) wizard)
						.getWizardBehavior();
				// The task is marked complete before handleTaskCompletion runs.
				configOrderLineWizBeh.setTaskComplete(true);
				configOrderLineWizBeh.handleTaskCompletion();
			} else if (wizard instanceof YCDMiscellaneousMispickWizard) {
				YCDMiscellaneousMispickWizardBehavior beh = ((YCDMiscellaneousMispickWizard) wizard).getWizardBehavior();
				beh.handleClose();
			} else if (wizard instanceof YCDReturnEntryWizard) {
				// Return entry closes the return editor found through the wizard's editor input
				// under the fixed editor id.
				YRCPlatformUI.closeEditor((YRCEditorInput) ((YCDReturnEntryWizard) wizard).getWizardBehavior().getInputObject(), "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
			}
		}
	}

	/**
	 * Sends a Confirm action to the page's behavior. On the order summary page Confirm means
	 * close, and on the return-and-exchange summary page it means cancel the order. Any other page
	 * type is ignored.
	 */
	public static void handleConfirm(IYRCComposite currentPage) {

		if (currentPage instanceof YCDAddPaymentMethod) {
			YCDAddPaymentMethod page = (YCDAddPaymentMethod) currentPage;
			page.getPageBehavior().confirm();
		} else if (currentPage instanceof YCDAddBillToAddressforCreditCard) {
			YCDAddBillToAddressforCreditCard page = (YCDAddBillToAddressforCreditCard) currentPage;
			// The bill-to address page treats Confirm as its Next action.
			page.getPageBehavior().handleNextButtonSelected();
		} else if (currentPage instanceof YCDPaymentAddCouponEntryPage) {
			YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentPage;
			wizardPage.getPageBehavior().confirm();
		} else if (currentPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
			YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) currentPage;
			wizardPage.getPageBehavior().confirmPageAction();
		} else if (currentPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {
			YCDCreateStoreReturnPaymentDetailsPage wizardPage = (YCDCreateStoreReturnPaymentDetailsPage) currentPage;
			YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnPaymentDetailsPageBehavior) wizardPage
					.getWizardPageBehavior();
			pageBehavior.confirmPageAction();
		}

		else if (currentPage instanceof YCDConfirmPayment) {
			YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentPage;
			wizardPage.getPageBehavior().confirm();
		} else if (currentPage instanceof YCDOrderEntrySummaryPage) {
			YCDOrderEntrySummaryPage page = (YCDOrderEntrySummaryPage) currentPage;
			page.getPageBehavior().handleCloseSelected();
		} else if (currentPage instanceof YCDCreateStoreReturnAndExchangeSummaryPage) {
			YCDCreateStoreReturnAndExchangeSummaryPage page = (YCDCreateStoreReturnAndExchangeSummaryPage) currentPage;
			page.getPageBehavior().handleCancelOrderSelected();
		}
	}

	/**
	 * True when any direct child of the model's OrderLines has an OrderLineKey equal to key, so
	 * only lines present in the model can be cancelled.
	 */
	public static boolean getCancelAllowed(Element model, String key) {
		Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(model, "OrderLines"));
		while (it.hasNext()) {
			if (YRCPlatformUI.equals(((Element) it.next()).getAttribute("OrderLineKey"), key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as the full overload with an empty buyer user id, so no BuyerUserId is added.
	 */
	public static void openItemSearch(String ItemidDescription, String org, String sUserID, boolean lookupMode,
			boolean productonly, String launchedFor, String sCurrency, Timestamp sPricingDate) {
		openItemSearch(ItemidDescription, org,sUserID,lookupMode,productonly,launchedFor,sCurrency,sPricingDate , "");
	}

	/**
	 * Builds an Item search input and its "Data" configuration, then opens the advanced item
	 * search editor. Any item search editor is closed first, so only one is open and it holds the
	 * new criteria. The item id is matched with the LIKE query type.
	 */
	public static void openItemSearch(String ItemidDescription, String org, String sUserID, boolean lookupMode,
			boolean productonly, String launchedFor, String sCurrency, Timestamp sPricingDate, String buyerUserId) {
		Element apiElement;
		apiElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
		apiElement.setAttribute("ItemID", ItemidDescription);
		apiElement.setAttribute("ItemIDQryType", "LIKE");
		apiElement.setAttribute("EnterpriseCode", org);
		apiElement.setAttribute("CallingOrganizationCode", org);
		apiElement.setAttribute("HideDropDown", "Y");
		
		if (!YRCPlatformUI.isVoid(sUserID)) {
			Element customerInformation = YRCXmlUtils.createChild(apiElement,"CustomerInformation");
			customerInformation.setAttribute("CustomerID", sUserID);
		}
		
		if (!YRCPlatformUI.isVoid(buyerUserId)) {
			// Uses the CustomerInformation child created just above when a customer id was given;
			// the BuyerUserId goes onto that same child.
			Element customerInformation = YRCXmlUtils.getChildElement(apiElement, "CustomerInformation", true);
			customerInformation.setAttribute("BuyerUserId", buyerUserId);
		}

		// The nested Input/Item child repeats the enterprise and item id for the search screen's
		// own input.
		Element itemElem = YRCXmlUtils.createChild(YRCXmlUtils.createChild(apiElement, "Input"), "Item");
		itemElem.setAttribute("EnterpriseCode", org);
		itemElem.setAttribute("CallingOrganizationCode", org);
		itemElem.setAttribute("ItemID", ItemidDescription);

		Element itemSearchConfigElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
		// LookupMode is always written, as "Y" or "N".
		if (lookupMode) {
			itemSearchConfigElem.setAttribute("LookupMode", "Y");
		} else {
			itemSearchConfigElem.setAttribute("LookupMode", "N");
		}

		if (!YRCPlatformUI.isVoid(launchedFor)) {
			itemSearchConfigElem.setAttribute("LaunchedFrom", launchedFor);
		}

		// Product-only searches set select mode and restrict the search type to "PROD"; otherwise
		// neither attribute is set.
		if (productonly) {
			itemSearchConfigElem.setAttribute("SelectMode", "Y");
			itemSearchConfigElem.setAttribute("TypeOfSearch", "PROD");
		}

		if (!YRCPlatformUI.isVoid(sCurrency)) {
			itemSearchConfigElem.setAttribute("Currency", sCurrency);
		}

		if (!YRCPlatformUI.isVoid(sPricingDate)) {
			YRCXmlUtils.setAttribute(itemSearchConfigElem, "PricingDate", sPricingDate, false);
		}

		// The editor reads the configuration through the "ConfigInputData" key of this map.
		HashMap itemSearchData = new HashMap();
		itemSearchData.put("ConfigInputData", itemSearchConfigElem);

		YRCPlatformUI.closeEditor(YCDEditorStore.getItemSearchEditorId(), false);

		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", new YCDEditorInput(
				apiElement, apiElement, new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH", itemSearchData));
	}

	/**
	 * Removes every attribute with a void value. The NamedNodeMap is live, so a removal shifts
	 * later attributes down one place; the index and the length are both decreased so the shifted
	 * attribute is checked next. For example, with A="" and B="x", A is removed at index 0, i goes
	 * back to 0 and B is checked there.
	 */
	public static void removeEmptyAttributesFromElement(Element element) {
		if (YRCPlatformUI.isVoid(element)) {
			return;
		}
		NamedNodeMap nodeMap = element.getAttributes();

		int nodeLength = nodeMap.getLength();

		for (int i = 0; i < nodeLength; i++) {
			Attr attr = (Attr) nodeMap.item(i);
			if (YRCPlatformUI.isVoid(attr.getValue())) {
				element.removeAttributeNode(attr);
				i--;
				nodeLength--;
			}
		}
	}

	/**
	 * Chooses between the multi-line and advanced line entry pages. Without the
	 * YCD_SHOW_ADVANCED_ADD_ITEM_PAGE rule set to "Y", the result is always the multi-line page.
	 * With it, a minimum-lines rule of "1" always gives the advanced page, a new order gives the
	 * multi-line page, and an existing order depends on its line count.
	 */
	public static String getTypeOfLineEntryPage(String enterpriseCode, String orderHeaderKey) {
		String documentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		String showAdvancedAddItemPage = YCDApplicationContext.getInstance()
				.getRule("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE", enterpriseCode, documentType);
		if (YRCPlatformUI.equals("Y", showAdvancedAddItemPage)) {
			String minLines = YCDApplicationContext.getInstance().getRule("YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM",
					enterpriseCode, documentType);

			if ("1".equals(minLines)) {
				// Advanced line page will be displayed even for new orders
				return "AdvancedLineEntryPage";
			}

			if (YRCPlatformUI.isVoid(orderHeaderKey)) {
				// New order: multi-line entry page
				return "MultiLineEntryPage";
			}

			// For example, a rule of "5" and an order with 3 lines gives the multi-line page,
			// while 5 or more lines give the advanced page.
			return getPageBasedOnNoOfLines(orderHeaderKey, minLines);

		}

		return "MultiLineEntryPage";
	}

	/**
	 * Asks getOrderLineListForRule for the order's lines and compares TotalNumberOfRecords with
	 * the rule value. A rule or count that is not an integer raises NumberFormatException, which
	 * is caught, and missing output also gives the multi-line page, so any failure falls back to
	 * the simpler page.
	 */
	private static String getPageBasedOnNoOfLines(String orderHeaderKey, String minLines) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getOrderLineListForRule");
		Document inputXML = getOrderLineListInput(orderHeaderKey);
		ctx.setInputXml(inputXML);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		callAPI(ctx);

		if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {
			Element output = ctx.getOutputXml().getDocumentElement();
			String totalNoOfLines = output.getAttribute("TotalNumberOfRecords");
			try {
				int ruleValue = Integer.parseInt(minLines);
				int noOflines = Integer.parseInt(totalNoOfLines);

				if (noOflines < ruleValue) {
					return "MultiLineEntryPage"; // Multiline entry page will be displayed.
				} else {
					return "AdvancedLineEntryPage"; // Advance line page will be displayed.
				}
			} catch (Exception e) {
				return "MultiLineEntryPage";
			}

		}

		return "MultiLineEntryPage";
	}

	/**
	 * Callers read ctx's output as soon as this returns, so invokeApi has finished the call by
	 * then.
	 */
	private static void callAPI(YRCApiContext ctx) {
		YRCApiCaller apiCaller = new YRCApiCaller(ctx, true);
		apiCaller.invokeApi();
	}

	/**
	 * Input filters only by OrderHeaderKey; its owner document is what gets passed to the API.
	 */
	private static Document getOrderLineListInput(String orderHeaderKey) {
		Element toReturn = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		toReturn.setAttribute("OrderHeaderKey", orderHeaderKey);
		return toReturn.getOwnerDocument();
	}

	/**
	 * Wraps the page type in a TypeOfLineEntryPage element so it can be stored as a model and read
	 * back with getTypeOfLineEntryPageFromModel.
	 */
	public static Element getModelForTypeOfLineEntryPage(String typeOfLineEntryPage) {
		Element modelForTypeOfLineEntryPage = YRCXmlUtils.createDocument("TypeOfLineEntryPage").getDocumentElement();
		modelForTypeOfLineEntryPage.setAttribute("Type", typeOfLineEntryPage);
		return modelForTypeOfLineEntryPage;
	}

	/**
	 * A void model gives the multi-line page; a model without Type returns the empty string, since
	 * DOM getAttribute returns "" for a missing attribute.
	 */
	public static String getTypeOfLineEntryPageFromModel(Element model) {
		if (YRCPlatformUI.isVoid(model)) {
			return "MultiLineEntryPage";
		}
		return model.getAttribute("Type");
	}

	/**
	 * First maps the given code to its customer master organization through the cache manager. It
	 * then collects copies of every enterprise whose CustomerMasterOrganizationCode equals that
	 * value into a new OrganizationList. It never returns null; with no matches the list is empty.
	 */
	public static Element getCustomerEnterpriseList(String sEnterpriseCode) {
		sEnterpriseCode = YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(sEnterpriseCode, null);
		Element enterpriseList = YCDApplicationContext.getInstance().getEnterpriseList();
		Element temp = YRCXmlUtils.createDocument("OrganizationList").getDocumentElement();

		Iterator enterpriseItr = YRCXmlUtils.getChildren(enterpriseList);

		while (enterpriseItr.hasNext()) {
			Element eEnterprise = (Element) enterpriseItr.next();
			if (YRCPlatformUI.equals(eEnterprise.getAttribute("CustomerMasterOrganizationCode"), sEnterpriseCode)) {
				YRCXmlUtils.importElement(temp, eEnterprise);
			}
		}

		return temp;

	}

	public static boolean hasMultipleCustomerEnterprises(String sEnterpriseCode) {
		// Any count other than exactly one counts as multiple, so zero matching enterprises also
		// returns true.
		return getCustomerEnterpriseList(sEnterpriseCode).getElementsByTagName("Organization").getLength() != 1;
	}

	/**
	 * Like the single-argument overload, except that a void documentType falls back to the sales
	 * order document type.
	 */
	public static Element createNewDraftOrderElement(String enterpriseCode, String documentType) {
		Element orderDetails = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderDetails.setAttribute("EnterpriseCode", enterpriseCode);
		if (!YRCPlatformUI.isVoid(documentType)) {
			orderDetails.setAttribute("DocumentType", documentType);
		} else {
			orderDetails.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		}
		orderDetails.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		return orderDetails;
	}

	/**
	 * Replaces superseded items in place. An item that is neither substitutable on order nor
	 * valid, but is flagged IsItemSuperseded, is removed, and when the user agrees its superseding
	 * item is appended. The same element is changed and returned.
	 */
	public static Element getSupersededItemList(Element itemListElement) {
		Iterator itemListIterator = YRCXmlUtils.getChildren(itemListElement);
		ArrayList<Element> confirmedSupersessions = new ArrayList<Element>();
		while (itemListIterator.hasNext()) {
			Element itemElement = (Element) itemListIterator.next();
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
			if ((!YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsSubOnOrderAllowed"))
					&& (!YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsValid"))) {
				if (YRCXmlUtils.getBooleanAttribute(itemElement, "IsItemSuperseded")) {
					modifyItemListIteratorAndUpdateRemovedItemsCounter(itemListElement, confirmedSupersessions,
							itemElement);
				}
			}
		}
		// Replacements are appended only after the loop, so the loop never sees them.
		addSupersedingItemsToItemList(itemListElement, confirmedSupersessions);
		return itemListElement;
	}

	private static void addSupersedingItemsToItemList(Element itemListElement,
			ArrayList<Element> confirmedSupersessions) {
		Iterator<Element> iterator = confirmedSupersessions.iterator();
		while (iterator.hasNext()) {
			Element confirmedSuperSessionsItemElem = iterator.next();
			YRCXmlUtils.importElement(itemListElement, confirmedSuperSessionsItemElem);
		}
	}

	private static void modifyItemListIteratorAndUpdateRemovedItemsCounter(Element itemListElement,
			ArrayList<Element> confirmedSupersessions, Element itemElement) {
		// Uses the first Association in the "Substitutions" association type as the superseding
		// item. It asks the user once and returns after the first such type that has a displayable
		// item.
		Element elemitemAssociationTypeList = YRCXmlUtils.getChildElement(itemElement, "AssociationTypeList");
		Iterator itemAssociationTypeItr = YRCXmlUtils.getChildren(elemitemAssociationTypeList);
		while (itemAssociationTypeItr.hasNext()) {
			Element associationTypeElem = (Element) itemAssociationTypeItr.next();
			String associationType = YRCXmlUtils.getAttribute(associationTypeElem, "Type");
			if (YRCPlatformUI.equals(associationType, "Substitutions")) {
				Element associationListElem = YRCXmlUtils.getFirstChildElement(associationTypeElem);
				Element associationElem = YRCXmlUtils.getFirstChildElement(associationListElem);
				Element superSedingItemElem = YRCXmlUtils.getChildElement(associationElem, "Item");
				String superSedingItemDisplay = YCDItemUtils.getItemDisplay(superSedingItemElem, "DISPLAYITEMID");
				if (!YRCPlatformUI.isVoid(superSedingItemDisplay)) {
					String parentItemIDConfigurableDisplay = YCDItemUtils.getItemDisplay(itemElement, "DISPLAYITEMID");
					int result = showConfirmationPopup(parentItemIDConfigurableDisplay, superSedingItemDisplay);
					// The superseded item is removed whatever the user chooses; answering No
					// leaves it out with no replacement.
					itemListElement.removeChild(itemElement);
					switch (result) {
					case SUPER_SEDING_CONFIRM:
						if (YRCPlatformUI.isTraceEnabled()) {
							YRCPlatformUI.trace("Supersession of " + parentItemIDConfigurableDisplay
									+ "is being done by: " + superSedingItemDisplay);
						}
						// The replacement records which item it replaced so that later screens can
						// show it.
						superSedingItemElem.setAttribute("DescriptionOfItemBeingSuperseded",
								parentItemIDConfigurableDisplay);
						confirmedSupersessions.add(superSedingItemElem);
						break;
					default:
						break;
					}
					return;
				}
			}
		}
	}

	/**
	 * Asks whether to replace the first item display with the second, using the formatted
	 * "Superseding_Confirm_Message", and returns the selected button index; 0 is Yes.
	 */
	private static int showConfirmationPopup(String parentItemIDConfigurableDisplay, String superSedingItemDisplay) {
		String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup" };
		YCDOptionDialog dialog = new YCDOptionDialog("Item_Has_Been_Replaced", YRCPlatformUI.getFormattedString(
				"Superseding_Confirm_Message", new String[] { parentItemIDConfigurableDisplay, superSedingItemDisplay }),
				buttonTextKeys, 4, "Yes_Button_Popup");
		return dialog.getSelectedIndex();
	}

	/**
	 * Finds the Errors element of the validation line whose OrderLineKey matches the given line.
	 * It returns that element only if it has any child node or carries the HasComponentErrors
	 * marker, and null otherwise, including for void inputs.
	 */
	public static Element getValidationErrorElement(Element validateItemModel, Element orderLineToValidate) {
		if (!YRCPlatformUI.isVoid(validateItemModel)) {
			// getElementsByTagName searches all descendants, so OrderLine elements at any depth
			// are checked.
			NodeList nl = validateItemModel.getElementsByTagName("OrderLine");
			int noOfLines = nl.getLength();
			for (int i = 0; i < noOfLines; i++) {
				Element orderLine = (Element) nl.item(i);
				if (!YRCPlatformUI.isVoid(orderLine)) {
					if (!YRCPlatformUI.isVoid(orderLineToValidate)) {
						if (YRCPlatformUI.equals(orderLineToValidate.getAttribute("OrderLineKey"),
								orderLine.getAttribute("OrderLineKey"))) {

							Element errors = YRCXmlUtils.getChildElement(orderLine, "Errors");
							if (!YRCPlatformUI.isVoid(errors)) {
								if (errors.hasChildNodes()
										|| YRCXmlUtils.hasAttribute(errors, HAS_COMPONENT_ERRORS))
								{
									return errors;
								}
							}

						}
					}
				}
			}
		}
		return null;
	}

	public static Element getEventXMLForErrorsOverridden(Element orderLine, Element validateOrder,
			Element overrideResult) {
		// Builds an Event with EventAction "ErrorValidationOverridden" that holds copies of the
		// line and the override result.
		Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
		temp.setAttribute("EventAction", "ErrorValidationOverridden");
		YRCXmlUtils.importElement(temp, orderLine);
		YRCXmlUtils.importElement(temp, overrideResult);
		return temp;
	}

	public static Element getEventXMLForLineCancelled(Element orderLine) {
		// The event holds an imported copy of the cancelled line under EventAction
		// "YCD_LINE_CANCELLED".
		Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
		temp.setAttribute("EventAction", "YCD_LINE_CANCELLED");
		YRCXmlUtils.importElement(temp, orderLine);
		return temp;
	}

	/**
	 * True when any line not in the ignore set is a bundle parent flagged with component errors,
	 * or has an error child with a non-void ErrorCode. The roll-up step first changes
	 * validateOrderOutput in place, adding HasComponentErrors to bundle parents.
	 */
	public static boolean hasValidationErrors(Element validateOrderOutput, Element orderLinesToIgnore) {
		validateOrderOutput = getRolledUpErrors(validateOrderOutput);
		ArrayList orderLineKeysToIgnore = new ArrayList();
		getListOfOrderLinesToIgnore(orderLinesToIgnore, orderLineKeysToIgnore);
		if (!YRCPlatformUI.isVoid(validateOrderOutput)) {
			NodeList orderLinesInValidateOrderOutput = validateOrderOutput.getElementsByTagName("OrderLine");
			for (int i = 0; i < orderLinesInValidateOrderOutput.getLength(); i++) {
				Element orderLineToCheck = (Element) orderLinesInValidateOrderOutput.item(i);
				boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineToCheck, "IsBundleParent");
				// Ignored lines are skipped completely, including their rolled-up component flag.
				if (!orderLineKeysToIgnore.contains(orderLineToCheck.getAttribute("OrderLineKey"))) {
					Element errors = YRCXmlUtils.getChildElement(orderLineToCheck, "Errors");
					if (isBundleParent && YRCXmlUtils.hasAttribute(errors, HAS_COMPONENT_ERRORS)) {
						return true;
					}
					Iterator errorItr = YRCXmlUtils.getChildren(errors);
					while (errorItr.hasNext()) {
						Element error = (Element) errorItr.next();
						if (!YRCPlatformUI.isVoid(error)) {
							String errorCode = YRCXmlUtils.getAttribute(error, "ErrorCode");
							if (isOrderValidationError(errorCode)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sets HasComponentErrors="Y" on a bundle parent's Errors element when any of its component
	 * lines has errors. For example, a line whose BundleParentLine has OrderLineKey "P1" and whose
	 * Errors element has children causes line P1's Errors element to be flagged.
	 */
	private static Element getRolledUpErrors(Element validateOrderOutput) {
		HashMap<String, String> bundleErrors = getBundleComponentsErrorMap(validateOrderOutput);
		Element orderLines = YRCXmlUtils.getChildElement(validateOrderOutput, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while (orderLineItr.hasNext()) {
			Element orderLine = (Element) orderLineItr.next();
			boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLine, "IsBundleParent");
			String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
			Element orderLineErrors = YRCXmlUtils.getChildElement(orderLine, "Errors");

			if (isBundleParent) {
				String hasComponentError = bundleErrors.get(orderLineKey);
				if (YRCPlatformUI.equals(hasComponentError, "Y")) {
					YRCXmlUtils.setAttribute(orderLineErrors, HAS_COMPONENT_ERRORS, "Y");
				}
			}

		}
		return validateOrderOutput;
	}

	/**
	 * Maps each bundle parent key to "Y" when at least one direct OrderLine child of OrderLines
	 * names it in BundleParentLine and has children in Errors. Parents with no failing component
	 * are absent from the map.
	 */
	private static HashMap<String, String> getBundleComponentsErrorMap(Element validateOrderOutput) {
		HashMap<String, String> bundleComponentsError = new HashMap<String, String>();
		Element orderLines = YRCXmlUtils.getChildElement(validateOrderOutput, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while (orderLineItr.hasNext()) {
			Element orderLine = (Element) orderLineItr.next();
			Element bundleParentOrderLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
			String bundleParentOrderLineKey = YRCXmlUtils.getAttribute(bundleParentOrderLine, "OrderLineKey");
			if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
				Element orderLineErrors = YRCXmlUtils.getChildElement(orderLine, "Errors");
				// A component line without an Errors element counts as having no errors.
				if (orderLineErrors != null && orderLineErrors.hasChildNodes()) {
					bundleComponentsError.put(bundleParentOrderLineKey, "Y");
				}

			}
		}
		return bundleComponentsError;
	}

	/**
	 * Accepts a single OrderLine or any element holding OrderLine descendants and adds their keys
	 * to the caller's list.
	 */
	private static void getListOfOrderLinesToIgnore(Element orderLinesToIgnore, ArrayList orderLineKeysToIgnore) {
		if (!YRCPlatformUI.isVoid(orderLinesToIgnore)) {
			if (YRCPlatformUI.equals("OrderLine", orderLinesToIgnore.getNodeName())) {
				orderLineKeysToIgnore.add(orderLinesToIgnore.getAttribute("OrderLineKey"));
			} else {
				NodeList orderLinesToIgnoreList = orderLinesToIgnore.getElementsByTagName("OrderLine");
				for (int i = 0; i < orderLinesToIgnoreList.getLength(); i++) {
					Element orderLineToIgnore = (Element) orderLinesToIgnoreList.item(i);
					orderLineKeysToIgnore.add(orderLineToIgnore.getAttribute("OrderLineKey"));
				}
			}
		}
	}

	/**
	 * Any non-void error code counts as a validation error.
	 */
	private static boolean isOrderValidationError(String errorCode) {
		if (!YRCPlatformUI.isVoid(errorCode)) {
			return true;
		}
		return false;
	}

	public static boolean isValidationCallRequired(String taskName) {
		// These two tasks skip the validation call; every other task name, null included, requires
		// it.
		if ("YCD_CHANGE_ITEM_STYLE".equals(taskName) || "YCD_TASK_MULTI_ITEM_ADDLINE".equals(taskName)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the validateItemForOrdering context for the order. It stores when validation was
	 * triggered and the change order context as user data, so whoever handles the response can
	 * read them back.
	 */
	public static YRCApiContext getAPIContextForValidateOrderAPICall(String whenApiIsInvoked,
			YRCApiContext changeOrderContext, String orderHeaderKey) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("validateItemForOrdering");
		ctx.setInputXml(YCDInputXMLUtils.getValidateOrderInput(orderHeaderKey));
		ctx.setUserData("WHEN_VALIDATION_INVOKED", whenApiIsInvoked);
		if (!YRCPlatformUI.isVoid(ctx)) {
			ctx.setUserData("CHANGE_ORDER_CTX", changeOrderContext);
		}
		return ctx;
	}

	/**
	 * Adds HasValidationError="Y" to each sales order line whose key appears among validation
	 * lines with error children or the component-error marker. Lines without errors are left as
	 * they are, so a flag set earlier is never cleared here.
	 */
	public static void setValidationErrorAtOrderLine(Element salesOrderModel, Element validateItemModel) {
		Element validateOrderLinesElem = YRCXmlUtils.getChildElement(validateItemModel, "OrderLines");
		ArrayList validateOrderModelOLs = YRCXmlUtils.getChildren(validateOrderLinesElem, "OrderLine");
		List<String> errorLinesMap = new ArrayList();
		for (Iterator iterator = validateOrderModelOLs.iterator(); iterator.hasNext();) {
			Element validateOrderOrderLineElem = (Element) iterator.next();
			Element errors = YRCXmlUtils.getChildElement(validateOrderOrderLineElem, "Errors");
			Iterator errorItr = YRCXmlUtils.getChildren(errors);
			if (errorItr.hasNext() || YRCXmlUtils.hasAttribute(errors, HAS_COMPONENT_ERRORS)) {
				String olKey = YRCXmlUtils.getAttribute(validateOrderOrderLineElem, "OrderLineKey");
				errorLinesMap.add(olKey);
			}
		}

		Element salesOrderOrderLinesElem = YRCXmlUtils.getChildElement(salesOrderModel, "OrderLines");
		Iterator salesOrderOrderLinesIterator = YRCXmlUtils.getChildren(salesOrderOrderLinesElem);
		while (salesOrderOrderLinesIterator.hasNext()) {
			Element orderLine = (Element) salesOrderOrderLinesIterator.next();
			String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
			if (errorLinesMap.contains(orderLineKey)) {
				orderLine.setAttribute("HasValidationError", "Y");
			}
		}

	}

	/**
	 * Keeps the behavior's override note model in step with an override event. It returns null
	 * when the event has no OverrideNote/Note. Otherwise it removes or adds the note depending on
	 * the quantity limit override result, and returns the updated notes element.
	 */
	public static Element setUpdatedNotesModelForValidationErrors(Element eventXML, YRCBehavior behavior) {
		Element orderNotesModel = null;
		Element overrideNote = YRCXmlUtils.getChildElement(eventXML, "OverrideNote");
		if (!YRCPlatformUI.isVoid(overrideNote)) {
			Element noteElement = YRCXmlUtils.getChildElement(overrideNote, "Note");
			if (!YRCPlatformUI.isVoid(noteElement)) {
				if (behavior instanceof YCDOrderEntryAddItemPageBehavior) {
					((YCDOrderEntryAddItemPageBehavior) behavior).getModel("OverrideNoteModel");
				} else if (behavior instanceof YCDAdvancedAddItemPageBehavior) {
					((YCDAdvancedAddItemPageBehavior) behavior).getModel("OverrideNoteModel");
				}
				// The note is removed when QuantityLimitOverridden is void or "N", and added for
				// any other value.
				if (shouldRemoveOrderHeaderNoteForValidationError(eventXML)) {
					orderNotesModel = getOrderNotesModelAfterRemovingNote(noteElement, orderNotesModel, behavior);
				} else {
					orderNotesModel = getOrderNotesModelAfterAddingNote(noteElement, orderNotesModel, behavior);
				}
			}
		}
		return orderNotesModel;
	}

	/**
	 * For example, QuantityLimitOverridden="Y" returns false, so the note is added; a missing
	 * value returns true, so it is removed.
	 */
	private static boolean shouldRemoveOrderHeaderNoteForValidationError(Element eventXML) {
		Element overrideResult = YRCXmlUtils.getChildElement(eventXML, "OverrideResult");
		String overrideResultValue = YRCXmlUtils.getAttributeValue(overrideResult,
				"/OverrideResult/OrderLine/OrderOverride/@QuantityLimitOverridden");
		if (!YRCPlatformUI.isVoid(overrideResultValue) && !YRCPlatformUI.equals(overrideResultValue, "N")) {
			return false;
		}
		return true;
	}

	/**
	 * Adds an imported copy of the note only if no note with the same NoteText and ReasonCode is
	 * already there, so repeated overrides do not create duplicates.
	 */
	private static Element getOrderNotesModelAfterAddingNote(Element noteElement, Element orderNotesModel,
			YRCBehavior behavior) {
		Element validationOverrideNoteModel = getValidationOverrideNoteModel(behavior);
		Element noteElementMatching = getMatchingNoteElement(noteElement, validationOverrideNoteModel);
		if (YRCPlatformUI.isVoid(noteElementMatching)) {
			YRCXmlUtils.importElement(validationOverrideNoteModel, noteElement);
		}

		return validationOverrideNoteModel;
	}

	/**
	 * Removes the first note that matches on NoteText and ReasonCode; if none matches, the model
	 * is returned unchanged.
	 */
	private static Element getOrderNotesModelAfterRemovingNote(Element noteElement, Element orderNotesModel,
			YRCBehavior behavior) {
		Element validationOverrideNoteModel = getValidationOverrideNoteModel(behavior);
		Element noteElementMatching = getMatchingNoteElement(noteElement, validationOverrideNoteModel);
		if (!YRCPlatformUI.isVoid(noteElementMatching)) {
			validationOverrideNoteModel.removeChild(noteElementMatching);
		}

		return validationOverrideNoteModel;
	}

	/**
	 * Notes match when both NoteText and ReasonCode are equal; the first match in the model's
	 * children is returned, or null when none matches.
	 */
	private static Element getMatchingNoteElement(Element noteElement, Element validationOverrideNoteModel) {
		if (!YRCPlatformUI.isVoid(validationOverrideNoteModel)) {
			Iterator iterator = YRCXmlUtils.getChildren(validationOverrideNoteModel);
			String noteTextFromNoteElement = noteElement.getAttribute("NoteText");
			String reasonCodeFromNoteElement = noteElement.getAttribute("ReasonCode");
			while (iterator.hasNext()) {
				Element noteElementFromModel = (Element) iterator.next();
				String noteTextFromNoteElementFromModel = noteElementFromModel.getAttribute("NoteText");
				String reasonCodeFromNoteElementFromModel = noteElementFromModel.getAttribute("ReasonCode");
				if (YRCPlatformUI.equals(noteTextFromNoteElementFromModel, noteTextFromNoteElement)
						&& YRCPlatformUI.equals(reasonCodeFromNoteElementFromModel, reasonCodeFromNoteElement)) {
					return noteElementFromModel;
				}
			}
		}

		return null;
	}

	/**
	 * Reads the "OverrideNoteModel" model from either add-item page behavior. For any other
	 * behavior, or when the model is void, it returns a new detached Notes element, and changes to
	 * it reach the page only through the returned value.
	 */
	private static Element getValidationOverrideNoteModel(YRCBehavior behavior) {
		Element validationOverrideNoteModel = null;
		if (behavior instanceof YCDOrderEntryAddItemPageBehavior) {
			validationOverrideNoteModel = ((YCDOrderEntryAddItemPageBehavior) behavior)
					.getModel("OverrideNoteModel");
		} else if (behavior instanceof YCDAdvancedAddItemPageBehavior) {
			validationOverrideNoteModel = ((YCDAdvancedAddItemPageBehavior) behavior).getModel("OverrideNoteModel");
		}
		if (YRCPlatformUI.isVoid(validationOverrideNoteModel)) {
			validationOverrideNoteModel = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		}
		return validationOverrideNoteModel;
	}

	/**
	 * Removes from the validation output's OrderLines the direct child lines whose keys are in the
	 * ignore set, and returns the same element with those lines removed.
	 */
	public static Element getTrimmedValidateOrderXML(Element validateOrderOutput, Element orderLinesToIgnore) {
		ArrayList orderLineKeysToIgnore = new ArrayList();
		getListOfOrderLinesToIgnore(orderLinesToIgnore, orderLineKeysToIgnore);
		if (!YRCPlatformUI.isVoid(validateOrderOutput)) {
			Element orderLinesElement =YRCXmlUtils.getChildElement(validateOrderOutput, "OrderLines");
			Iterator orderLinesInValidateOrderOutput = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLinesInValidateOrderOutput.hasNext()) {
				Element orderLineToCheck = (Element) orderLinesInValidateOrderOutput.next();
				if (orderLineKeysToIgnore.contains(orderLineToCheck.getAttribute("OrderLineKey"))) {
					orderLinesElement.removeChild(orderLineToCheck);
				}
			}
		}
		return validateOrderOutput;
	}

	/**
	 * True as soon as any selected associated line has Function "Replace", compared without regard
	 * to case.
	 */
	public static boolean isReplaceRequired(Element selectedAssociatedLines) {
		Iterator selectedRelatedItemsItr = YRCXmlUtils.getChildren(selectedAssociatedLines);
		while (selectedRelatedItemsItr.hasNext()) {
			Element associatedElement = (Element) selectedRelatedItemsItr.next();
			if ("Replace".equalsIgnoreCase(YRCXmlUtils.getAttribute(associatedElement, "Function"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets Level and Purpose on the input element; OrderLineKey is copied from the line only when
	 * the level is "OrderLine".
	 */
	public static void modifyInputForChargesAndDiscounts(Object input, String level, String purpose, Element orderLine) {
		Element inputElement = YCDBehaviorHelper.getInputElement(input);
		YRCXmlUtils.setAttribute(inputElement,"Level", level);
		YRCXmlUtils.setAttribute(inputElement,"Purpose", purpose);
		if (YRCPlatformUI.equals(level, "OrderLine")) {
			String orderLineKey = YRCXmlUtils.getAttribute(orderLine,"OrderLineKey");
			YRCXmlUtils.setAttribute(inputElement,"OrderLineKey", orderLineKey);
		}
	}

	/**
	 * An exchange order key takes precedence over the order's own key when it is present.
	 */
	public static String getOrderHeaderKey(Element inputElement) {
		String orderHeaderKey = "";
		String exchangeOrderHeaderKey = YRCXmlUtils.getAttribute(inputElement,"ExchangeOrderHeaderKey");
		if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
			orderHeaderKey = exchangeOrderHeaderKey;
		} else {
			orderHeaderKey = YRCXmlUtils.getAttribute(inputElement,"OrderHeaderKey");
		}
		return orderHeaderKey;
	}

	/**
	 * Reports the items from the input list that are missing, by ItemID, from the extracted list.
	 * All missing items are collected into one formatted "Entitlement_error" message. For example,
	 * input A and B with only A extracted shows one error that lists B.
	 */
	public static void handleEntitlements(Element inputItemList, Element extractedItemList) {
		Iterator oldItemItr = YRCXmlUtils.getChildren(inputItemList);
		String itemsNotEntitledto = "";
		while (oldItemItr.hasNext()) {
			Element oldItem = (Element) oldItemItr.next();
			String oldItemID = YRCXmlUtils.getAttribute(oldItem,"ItemID");
			Iterator newItemItr = YRCXmlUtils.getChildren(extractedItemList);
			boolean itemFound = false;
			while (newItemItr.hasNext()) {
				Element newItem = (Element) newItemItr.next();
				String newItemID = YRCXmlUtils.getAttribute(newItem,"ItemID");
				if (YRCPlatformUI.equals(oldItemID, newItemID)) {
					itemFound = true;
					break;
				}
			}
			if (!itemFound) {
				itemsNotEntitledto = itemsNotEntitledto + "\n" + YCDItemUtils.getItemDisplay(oldItem, "DISPLAY") + "\n";
			}
		}
		if (!YRCPlatformUI.isVoid(itemsNotEntitledto)) {
			itemsNotEntitledto = YRCPlatformUI.getFormattedString("Entitlement_error", itemsNotEntitledto);
			YRCPlatformUI.showError("Error", itemsNotEntitledto);
		}

	}

	/**
	 * Builds one ItemList from the API's several outputs, taking only the first Item of each
	 * output whose root is ItemList. Outputs with any other root are skipped.
	 */
	public static Element extractItems(YRCApiContext ctx) {
		Document outXmls[] = ctx.getOutputXmls();
		int noOfItems = outXmls.length;
		Element newItemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		for (int i = 0; i < noOfItems; ++i) {
			Element outXml = outXmls[i].getDocumentElement();
			if (YRCPlatformUI.equals(outXml.getNodeName(), "ItemList")) {
				YRCXmlUtils.importElement(newItemList, YRCXmlUtils.getChildElement(outXml, "Item"));
			}
		}
		return newItemList;
	}

	public static int confirmLooseDataBeforeMovingToPreviousPage(Shell parent) {
		// Yes and No buttons, with Yes as the default; callers check the index to decide whether
		// to discard the entered data.
		String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup" };
		YCDOptionDialog dialog = new YCDOptionDialog("Title_Confirm", "Should_Loose_Entered_Data", buttonTextKeys,
				4, buttonTextKeys[0]);
		return dialog.getSelectedIndex();
	}

	/**
	 * True when both enterprises resolve to the same catalog organization through the cache
	 * manager.
	 */
	public static boolean hasSameCatalogOrg(String itemEnterprise, String orderEnterprise, YRCBehavior behavior) {
		String itemCatalogOrg = YCDApplicationContext.getInstance().getCacheManager().getCatalogOrgCode(itemEnterprise, behavior);
		String orderCatalogOrg = YCDApplicationContext.getInstance().getCacheManager().getCatalogOrgCode(orderEnterprise, behavior);
		if (YRCPlatformUI.equals(itemCatalogOrg, orderCatalogOrg)) {
			return true;
		}
		return false;
	}

	/**
	 * True when any association relationship has InventoryChkRequired="Y"; a void list gives
	 * false.
	 */
	public static boolean isInventoryCheckRequired(Element associationList) {
		if (!YRCPlatformUI.isVoid(associationList)) {
			Iterator it = YRCXmlUtils.getChildren(associationList);
			Element asscRelationship;
			while (it.hasNext()) {
				asscRelationship = (Element) it.next();
				String check = asscRelationship.getAttribute("InventoryChkRequired");
				if (YRCPlatformUI.equals(check, "Y")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds a REMOVE ProductServiceAssoc with copies of the ProductLine and ServiceLine for each
	 * delivery association. Results build up in the given element, or in a new
	 * ProductServiceAssocs root when it is void, so repeated calls can extend one input.
	 */
	public static Element createModifyDeliveryAssociationsInput(Element deliveryAssociations, Element prodServiceAssociationsInput) {
		if (YRCPlatformUI.isVoid(prodServiceAssociationsInput)) {
			prodServiceAssociationsInput = YRCXmlUtils.createDocument("ProductServiceAssocs").getDocumentElement();
		}
		Iterator deliveryAssoctionsIter = YRCXmlUtils.getChildren(deliveryAssociations);
		while (deliveryAssoctionsIter.hasNext()) {
			Element e = (Element) deliveryAssoctionsIter.next();
			Element p = YRCXmlUtils.createChild(prodServiceAssociationsInput,"ProductServiceAssoc");
			p.setAttribute("Action", "REMOVE");
			YRCXmlUtils.importElement(p, YRCXmlUtils.getChildElement(e, "ProductLine"));
			YRCXmlUtils.importElement(p, YRCXmlUtils.getChildElement(e, "ServiceLine"));
		}
		return prodServiceAssociationsInput;
	}

	/**
	 * Adds a Delete entry for the order line's LineNo under the WorkOrder for currentWorkOrderKey,
	 * building up into modifyWorkOrdersInput, or into a new WorkOrders root when it is void.
	 * Nothing is added when the line is not found in the original work order.
	 */
	public static Element createModifyWorkOrderInput(String currentWorkOrderKey, String sOrderLineKey, Element modifyWorkOrdersInput,
			Element originalWorkOrders) {
		if (YRCPlatformUI.isVoid(modifyWorkOrdersInput)) {
			modifyWorkOrdersInput = YRCXmlUtils.createDocument("WorkOrders").getDocumentElement();

		}
		String lineNo = getWorkOrderLineNo(sOrderLineKey, currentWorkOrderKey, originalWorkOrders);
		if (!YRCPlatformUI.isVoid(lineNo)) {

			Element woProdDelToBeModified = getWOProdDelToBeModified(modifyWorkOrdersInput, currentWorkOrderKey);
			Element woProdDel = YRCXmlUtils.createChild(woProdDelToBeModified,"WorkOrderProdDelivery");
			woProdDel.setAttribute("LineNo", lineNo);
			woProdDel.setAttribute("Action", "Delete");

		}
		return modifyWorkOrdersInput;

	}

	/**
	 * Returns the LineNo of the product delivery in the original work order whose OrderLine key
	 * matches, or null when the work order or the line is not found.
	 */
	private static String getWorkOrderLineNo(String sOrderLineKey, String currentWorkOrderKey,
			Element originalWorkOrders) {
		Element matchingWO = YCDChangeDeliveryOptionUtils.getWorkOrder(originalWorkOrders, currentWorkOrderKey);
		if (!YRCPlatformUI.isVoid(matchingWO)) {
			Element elemWorkOrderProdDels = YRCXmlUtils.getChildElement(matchingWO,"WorkOrderProdDeliveries",true);
			Iterator itWorkOrderProdDel = YRCXmlUtils.getChildren(elemWorkOrderProdDels);
			while (itWorkOrderProdDel.hasNext()) {
				Element elemWorkProdDel = (Element) itWorkOrderProdDel.next();

				Element elemOrderLineInWO = YRCXmlUtils.getChildElement(elemWorkProdDel,"OrderLine",true);
				if (YRCPlatformUI.equals(elemOrderLineInWO.getAttribute("OrderLineKey"), sOrderLineKey)) {
					return elemWorkProdDel.getAttribute("LineNo");
				}
			}

		}
		return null;

	}

	/**
	 * Reuses the WorkOrder entry that already has this key and creates one only when none exists.
	 * For example, two deletions for work order "W1" end up under a single WorkOrder with two
	 * WorkOrderProdDelivery children.
	 */
	private static Element getWOProdDelToBeModified(Element modifyWorkOrdersInput, String currentWorkOrderKey) {
		Element toReturn = null;
		if (!YRCPlatformUI.isVoid(modifyWorkOrdersInput)) {
			Iterator itWorkOrder = YRCXmlUtils.getChildren(modifyWorkOrdersInput);
			while (itWorkOrder.hasNext()) {
				Element e = (Element) itWorkOrder.next();
				if (YRCPlatformUI.equals(currentWorkOrderKey, e.getAttribute("WorkOrderKey"))) {
					toReturn = YRCXmlUtils.getChildElement(e,"WorkOrderProdDeliveries",true);
					break;
				}
			}
			if (YRCPlatformUI.isVoid(toReturn)) {
				Element wo = YRCXmlUtils.createChild(modifyWorkOrdersInput,"WorkOrder");
				wo.setAttribute("WorkOrderKey", currentWorkOrderKey);
				toReturn = YRCXmlUtils.getChildElement(wo,"WorkOrderProdDeliveries",true);

			}

			return toReturn;
		}
		return toReturn;
	}

	/**
	 * Reads the repricing flag from the order entry or return entry wizard behavior; any other
	 * wizard gives false.
	 */
	public static boolean isRepricingRequired(YRCWizardPageBehavior beh) {
		YRCWizardBehavior wizBehavior = beh.getWizBehavior();
		boolean repricingRequired = false;
		if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
			repricingRequired = ((YCDOrderEntryWizardBehavior) wizBehavior).isRepricingRequired();
		} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
			repricingRequired = ((YCDReturnEntryWizardBehavior) wizBehavior).isRepricingRequired();
		}
		return repricingRequired;
	}

	/**
	 * Clears the wizard's repricing flag only when the input just sent had RepriceOrder="Y".
	 */
	public static void resetRepricingRequiredFlag(Element inXML, YRCWizardPageBehavior beh) {
		if ("Y".equals(inXML.getAttribute("RepriceOrder"))) {
			YRCWizardBehavior wizBehavior = beh.getWizBehavior();
			if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
				((YCDOrderEntryWizardBehavior) wizBehavior).setRepricingRequired(false);
			} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
				((YCDReturnEntryWizardBehavior) wizBehavior).setRepricingRequired(false);
			}
		}

	}

	/**
	 * Opens the item search wizard in a dialog to pick a related product line. When a service item
	 * id is given, an ItemServiceAssoc filter with that id and UOM is added to the search input.
	 * It returns the element the wizard holds as selected once the dialog has been opened.
	 */
	public static Element openRelatedProdLinePopup(String sEnterpriseCode, String sBillToID, String itemID, String uom) {

		Element input = createItemSearchInputElemForOrder(null, sEnterpriseCode, sBillToID);

		if (!YRCPlatformUI.isVoid(itemID)) {
			Element itemInputElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(input,"Input"),"Item");
			Element itemServiceAssocElem = YRCXmlUtils.createChild(itemInputElem,"ItemServiceAssoc");
			YRCXmlUtils.setAttribute(itemServiceAssocElem, "ServiceItemId", itemID);
			YRCXmlUtils.setAttribute(itemServiceAssocElem, "ServiceUOM", uom);
		}
		YCDEditorInput editorInput = getEditorInputForItemSearch(input);

		YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(YRCPlatformUI.getShell(), SWT.NONE, editorInput);
		YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600, YRCPlatformUI.getString("YCD_ITEM_SEARCH_PAGE_TITLE"),
				"ApplicationTitleImage");
		dialog.open();
		return itemSearchWizard.getSelectedItemElement();
	}

	/**
	 * Builds the same Item and Input/Item structure as openItemSearch, without BuyerUserId or the
	 * search configuration.
	 */
	public static Element createItemSearchInputElemForOrder(String ItemidDescription, String org, String sUserID) {

		Element apiElement;
		apiElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
		apiElement.setAttribute("ItemID", ItemidDescription);
		apiElement.setAttribute("ItemIDQryType", "LIKE");
		apiElement.setAttribute("EnterpriseCode", org);
		apiElement.setAttribute("CallingOrganizationCode", org);
		apiElement.setAttribute("HideDropDown", "Y");
		if (!YRCPlatformUI.isVoid(sUserID)) {
			Element customerInformation = YRCXmlUtils.createChild(apiElement,"CustomerInformation");
			customerInformation.setAttribute("CustomerID", sUserID);
		}

		Element itemElem = YRCXmlUtils.createChild(YRCXmlUtils.createChild(apiElement,"Input"),"Item");
		itemElem.setAttribute("EnterpriseCode", org);
		itemElem.setAttribute("CallingOrganizationCode", org);
		itemElem.setAttribute("ItemID", ItemidDescription);
		return apiElement;
	}

	/**
	 * The search opens in lookup, select and service association modes, passed through the
	 * "ConfigInputData" entry.
	 */
	private static YCDEditorInput getEditorInputForItemSearch(Element input) {
		Element itemSearchConfigElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
		itemSearchConfigElem.setAttribute("LookupMode", "Y");
		itemSearchConfigElem.setAttribute("SelectMode", "Y");
		itemSearchConfigElem.setAttribute("ServiceAssciationMode", "Y");

		HashMap<String, Element> itemSearchData = new HashMap<String, Element>();
		itemSearchData.put("ConfigInputData", itemSearchConfigElem);
		return new YCDEditorInput(input, new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH",
				itemSearchData);
	}

	public static int openConfirmDialog(Shell shell, String title, String message){
		// Yes and No buttons with FS_ resource keys, Yes being the default; the dialog's selected
		// index is returned.
		String[] buttonTextKeys = {"FS_YES", "FS_NO"};
		YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4, "FS_YES");
		return dialog.getSelectedIndex();
	}

	/**
	 * Has the current wizard's bread crumb behavior paint its navigation panel into the given
	 * composite; nothing happens when the current page has no such behavior.
	 */
	public static void paintBreadCrumbs(Composite compositeBreadCrumbs) {
		YRCWizardBehavior wizBehavior = getBreadCrumbWizBehavior();
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {

			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			breadCrumbWizBehavior.getNavigationPanelPainter(compositeBreadCrumbs);

		}
	}

	/**
	 * Repaints the navigation panel for the given form. It makes the same behavior call as
	 * breadCrumbPageAboutToBeShown.
	 */
	public static void refreshActiveBreadCrumbs(String formID) {
		YRCWizardBehavior wizBehavior = getBreadCrumbWizBehavior();
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {

			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			breadCrumbWizBehavior.repaintNavigationPanelOnMovingToPreviousPage(formID);

		}

	}

	/**
	 * Selects the page in the navigation panel and then enables it, skipping both when the panel
	 * is void.
	 */
	public static void enablePage(String pageIdToBeShown) {
		YRCWizardBehavior wizBehavior = getBreadCrumbWizBehavior();
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {

			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			if (!YRCPlatformUI.isVoid(breadCrumbWizBehavior.getNavigationPanel())) {
				breadCrumbWizBehavior.getNavigationPanel().setCurrentPageSelection(
				pageIdToBeShown);

				breadCrumbWizBehavior.getNavigationPanel().enablePage(pageIdToBeShown, true);

			}

		}
	}

	public static void breadCrumbPageAboutToBeShown(String pageID) {
		YRCWizardBehavior wizBehavior = getBreadCrumbWizBehavior();
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {

			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			breadCrumbWizBehavior.repaintNavigationPanelOnMovingToPreviousPage(pageID);

		}
	}

	/**
	 * Marks the page complete in the navigation panel of the current bread crumb wizard.
	 */
	public static void setPageComplete(String pageID) {
		YRCWizardBehavior wizBehavior = getBreadCrumbWizBehavior();
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {

			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior) wizBehavior;
			breadCrumbWizBehavior.getNavigationPanel().setPageComplete(pageID, true);

		}

	}

	/**
	 * Resolves the wizard behavior from the desktop's current page for the five wizard types
	 * listed; any other page gives null, which callers filter out with their instanceof checks.
	 */
	private static YCDBreadCrumbWizardBehavior getBreadCrumbWizBehavior() {
		Object o = null;
		Composite ownerComposite = YRCDesktopUI.getCurrentPage();
		if (ownerComposite instanceof YCDOrderEntryWizard) {
			o = ((YCDOrderEntryWizard) ownerComposite).getWizardBehavior();
		} else if (ownerComposite instanceof YCDMultiAddLineWizard) {
			o = ((YCDMultiAddLineWizard) ownerComposite).getWizardBehavior();
		} else if (ownerComposite instanceof YCDAddReturnLineWizard) {
			o = (YCDAddReturnLineWizardBehavior) ((YCDAddReturnLineWizard) ownerComposite).getWizardBehavior();
		} else if (ownerComposite instanceof YCDCreateExchangeForReturnOrderWizard) {
			o = (YCDCreateExchangeForReturnOrderWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard)ownerComposite).getWizardBehavior();
		} else if (ownerComposite instanceof YCDReturnEntryWizard) {
			o = ((YCDReturnEntryWizard)ownerComposite).getWizardBehavior();
		}
		
		return (YCDBreadCrumbWizardBehavior) o;
	}

}
