/*
 * Drives the return-entry wizard page where each return line gets a reason, a disposition, an
 * exchange flag and a policy override, and then saves the return order and any exchange order. On
 * init or show, initializePage requests either the return policy or the existing order details,
 * plus the reason and disposition lists, in one multi-API call. handleApiCompletion then routes
 * each output by API name into the page models. Edits act directly on line elements of the
 * SelectedReturnOrder model. Next or Save runs updateModel and then the return save, whose
 * completion chains into the exchange create, change or delete call before navigating. The
 * returnOrder and exchangeOrder fields hold the fetched baseline that change calls are diffed
 * against.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionOrderDetailPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Behavior half of the reason-selection page. Widgets live in the owning
 * YCDReturnEntryReturnReasonSelectionPage and are reached through ownerComposite, while state and
 * server calls live here. It registers as an IYCDUIChangeListener so the add-note popup can hand
 * its result back through actionPerformed during overrideSelected.
 */
@SuppressWarnings("rawtypes")
public class YCDReturnEntryReturnReasonSelectionPageBehavior extends
		YCDWizardPageBehavior implements IYCDUIChangeListener {

	/**
	 * Message key shown as the customer message whenever initializePage reloads data. It goes
	 * through YCDShowCustomerMessage into the customer slot, not the CSR slot.
	 */
	private static final String CM_REASON_SELECTION = "CM_INITIATE_RETURN_REASON_SELECTION";

	/**
	 * Service lines added on this page that the wizard's new-line model does not hold yet. The key
	 * is the product line's OrderLineKey, or its TransactionalLineId when it has none. Each value
	 * maps "OrderLine" to the service line and "ProductServiceAssoc" to its association.
	 * addAccessoryAsItem adds entries, removeProdServAssoc deletes them, and
	 * promoteNewLinesToNewLinesModel hands them to the wizard.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String,HashMap> newLinesToAddToNewLineModel = new HashMap<String,HashMap>();

	/**
	 * Enterprise of the return, read from the NewReturnLines model in initializePage. It must be
	 * set before callMultiApiForData builds the reason and disposition inputs. It is reused for
	 * the service relationship lookup, the user exit input and the related-items popup.
	 */
	private String sEnterpriseCode;

	/**
	 * XML behind the editor input given to the constructor. It supplies EnterpriseCode for
	 * getContextOrganizationCode, the customer ids passed to the related-items popup, and the
	 * input of the order editor opened by closeTaskAction.
	 */
	private Element inputElement;

	/**
	 * Existing return order as fetched by getCompleteOrderDetailsForReturnAndExchange, with its
	 * ExchangeOrders child removed. It stays null until a return order exists, and that null
	 * decides several branches. These are create versus change in changeOrderInputForReturn,
	 * CREATE-only actions in determineChangeOrderActionForLine, no cancellations in
	 * addCancelledLinesToChangeOrderCall, and every line deletable in isDeletable.
	 */
	private Element returnOrder;

	/**
	 * Exchange order split off the fetched return order. When it is set,
	 * changeOrderInputForExchange sends a change for its OrderHeaderKey instead of creating an
	 * order, and hasMatchingLineOnExchange checks its lines for duplicates. setExchangeOrderOutput
	 * sets it to null after the exchange is deleted.
	 */
	private Element exchangeOrder;

	/**
	 * Owning page composite, cast from the constructor's parent. The table, checkboxes and combos
	 * are read and set through it directly.
	 */
	private YCDReturnEntryReturnReasonSelectionPage ownerComposite;

	/**
	 * Line element behind the table row last passed to setOrderLineModel. Most single-line checks
	 * and actions dereference it, such as isReturnable(), canOverrideReturnPolicy,
	 * overrideSelected, addAccessoryAsItem and showRelatedLinesPopup. A row must therefore have
	 * been selected before they run.
	 */
	private Element selectedElement;

	/**
	 * Return policy lines from the last getReturnPolicy response, rebuilt in
	 * createMapOfOrderLines. The values are mixed: the key "BLIND" holds a HashMap of blind-line
	 * keys to lists, and every other key holds a single policy Element, so readers cast by key.
	 */
	private HashMap<String, Object> salesOrderLineReturnPolicyList = new HashMap<String, Object>();

	/**
	 * Reason description last chosen in the combo via setReturnReason.
	 * setReasonToAllSelectedOrderLines writes it only when it is not null, so until a reason is
	 * chosen that method leaves ReturnReason as it is.
	 */
	private String returnReason;

	/**
	 * True when the user holds either of the two permissions checked in the constructor. It is
	 * computed once per page instance. mergeReturnPolicyAndOrderLineElements uses it to turn a
	 * server CanOverridePolicy of Y into N.
	 */
	private boolean csrHasPermissionToOverrideReturnPolicy;

	/**
	 * Mirror of the exchange checkbox, set by setExchangeCheckBoxSelection and
	 * setExistingReturnAndExchangOrders. After the return is saved, true leads to an exchange
	 * create or change, while false with an exchange key leads to deleting the exchange. It also
	 * decides whether the delivery-method user exit is called.
	 */
	private boolean exchangeChekBoxSelected;

	/**
	 * Written as FulfillmentType only when a new return order is created. The constructor sets its
	 * only value.
	 */
	private String returnFulfillmentType;

	/**
	 * Maps a reason description to its code, built from CommonCode elements. Lines carry the
	 * description while the page is open, and changeOrderInputForReturn maps it back to the code.
	 * When two codes share a description, the one read last wins; for example, codes A and B both
	 * described as Damaged leave Damaged mapped to B.
	 */
	private HashMap<String, String> returnReasonListDescToValue = new HashMap<String, String>();

	/**
	 * Maps a reason code to its description, the reverse of returnReasonListDescToValue.
	 * setReturnReasonAndDispositionDisplayValuesForReturnLines uses it to show codes from an
	 * existing return order as descriptions.
	 */
	private HashMap<String, String> returnReasonListValueToDesc = new HashMap<String, String>();

	/**
	 * Source of temporary TransactionalLineId values for lines that have no OrderLineKey yet. It
	 * is static, so every instance of this page in the running client draws from one sequence
	 * starting at 1. This class only increments it and never resets it between tasks.
	 */
	private static int transactionalLineIDIncrementor = 1;

	/**
	 * Maps a disposition description to its code, used like the reason map when building the
	 * change call. createMapForReturnDispositions fills it.
	 */
	private HashMap<String, String> returnDispositionListDescToCode = new HashMap<String, String>();

	/**
	 * Maps a disposition code to its description. It is used only in the store application, to
	 * show dispositions of an existing return order as descriptions.
	 */
	private HashMap<String, String> returnDispositionListCodeToDesc = new HashMap<String, String>();

	/**
	 * Disposition description last chosen through setReturnDisposition. An empty or null value
	 * makes setReturnDispositionToAllSelectedOrderLines clear DispositionCode on the selected
	 * lines.
	 */
	private String returnDisposition;

	/**
	 * Note handed back by the add-note popup through actionPerformed. overrideSelected reads it
	 * right after openNotesPopupForOverride returns and resets it to null once the note is
	 * attached, so a later cancel is not confused with an earlier confirm.
	 */
	private Element addNoteElem = null;

	/**
	 * Wizard behavior cast to the return-entry type in initPage. Methods that use it, including
	 * the data call made from initializePage, need initPage to have run first.
	 */
	private YCDReturnEntryWizardBehavior wizardBehavior;

	/**
	 * OrderLineKeys sent with Action MODIFY in the last change call. getNewLineOrderLineKeys
	 * treats any line in the server's answer whose key is not in this list as new.
	 */
	private ArrayList<String> knownOrderLineKeysBeforeChangeOrder;

	/**
	 * Lines from the last save response whose keys were not sent as MODIFY. They are handed to the
	 * wizard's new-line model.
	 */
	private ArrayList<Element> updatedNewLineElements;

	/**
	 * True makes initializePage fetch and rebuild everything, while false keeps the current model
	 * and only reselects the first row. initPage sets it to true. The price match and appeasement
	 * actions set it to false, so returning from those pages keeps unsaved edits.
	 */
	private boolean isReloadOfDataRequired = true;

	/**
	 * Editor input given to the constructor. After a return create or change, its input object is
	 * replaced by the returned order, and setExchangeOrderToConfigData records the exchange in its
	 * config data.
	 */
	private Object inputObject = null;

	/**
	 * Set by saveAndClosePage. When true, proceedToNextPage completes the task with close method
	 * closeAction instead of moving to the next page.
	 */
	private boolean closeAfterChangeOrder = false;

	/**
	 * Form id of the target page for backward navigation after saving. An empty value means the
	 * plain previous page. savePage sets it and pageAboutToBeShown clears it.
	 */
	private String pageToBeShown = "";

	/**
	 * Delivery-method flags returned by the override user exit, keyed by item id, unit of measure
	 * and product class. getAllowedDeliveryMethodSet consults it when choosing the delivery method
	 * of exchange lines.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<YCDItem, Element> overrideDeliveryMethodMap = new HashMap<YCDItem, Element>();
	
	/**
	 * Table selection index recorded when leaving for the price match or appeasement page.
	 */
	protected int index; 
	
	/**
	 * parent must be the reason-selection page and inputObject a YCDEditorInput. Both are cast
	 * here without checks, so other types fail with a ClassCastException. wizardBehavior is not
	 * available yet, which is why data loading waits for initPage.
	 */
	public YCDReturnEntryReturnReasonSelectionPageBehavior(Composite parent,
			String formId, Object inputObject) {
		super(parent);
		ownerComposite = (YCDReturnEntryReturnReasonSelectionPage) parent;
		csrHasPermissionToOverrideReturnPolicy = YRCPlatformUI
				.hasPermission("ycdRCP0005")
				|| YRCPlatformUI.hasPermission("SOPSOM0037");
		this.inputObject = inputObject;
		this.inputElement = ((YCDEditorInput) inputObject).getXml();
		returnFulfillmentType = "RETURN_FULFILLMENT";
	}

	@Override
	public void initPage() {
		wizardBehavior = (YCDReturnEntryWizardBehavior) getWizBehavior();
		isReloadOfDataRequired = true;
		initializePage();
		initNavigationPanel();
		
		// initializePage has already set the customer message. The CSR message slot starts blank
		// here and is replaced after a save by the created or changed messages.
		String csrMessage = YCDShowCustomerMessage
		.showCustomerMessage("YCD_CSRM_BLANK");;
		((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		
		// The base class runs last, once the models and navigation are in place.
		super.initPage();
	}

	/**
	 * With reload, SelectedReturnOrder is rebuilt from the wizard's NewReturnLines model and the
	 * lookup data is requested again; without reload, only the first row is reselected. In both
	 * cases the appointment rule data is reset to N. changeOrderInputForReturn raises it to Y only
	 * when a provided service is sent.
	 */
	private void initializePage() {
		if (isReloadOfDataRequired) {
			Element returnOrderModel = getWizBehavior()
					.getWizardModel("NewReturnLines");
			setModel("SelectedReturnOrder", YRCXmlUtils.getCopy(returnOrderModel),
					false);
			// Read before callMultiApiForData, whose reason and disposition inputs need it.
			sEnterpriseCode = returnOrderModel.getAttribute("EnterpriseCode");
			// The outputs come back through handleApiCompletion. It fills ReturnReasons,
			// ReturnDispositions, and either ReturnPolicy or the merged existing order.
			callMultiApiForData(returnOrderModel);
			setCustomerAndCSRMessage();
			setModel("WizardInput", inputElement, false);
		} else {
			ownerComposite.selectFirstRow();
		}
		if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizBehavior())
					.addDataForRules("ReturnOrderNeedsAppointment", "N");
		}
	}

	@Override
	public void pageAboutToBeShown() {
		pageToBeShown = "";
		initializePage();
		initNavigationPanel();
		super.breadCrumbPageAboutToBeShown();
		ArrayList linesToRemove = wizardBehavior.getLinesToRemove();
		boolean doLinesRemain = false;
		// Whether lines will remain is computed before callChangeOrderToRemoveLines mutates the
		// table model. If every row is being removed, the base pageAboutToBeShown is skipped.
		if((ownerComposite.tblOrderLines.getItemCount()-linesToRemove.size())>0){
			doLinesRemain = true;
		}
		// For example, four rows and one key to remove leave three, so doLinesRemain is true and
		// the base class still runs.
		if (linesToRemove.size() > 0) {
			// Passing true makes callChangeOrderToRemoveLines match rows by
			// DerivedFromOrderLineKey, because the child task reports sales-side keys.
			callChangeOrderToRemoveLines(linesToRemove, true);
		} 
		if(doLinesRemain){
			super.pageAboutToBeShown();
		}
	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}

	/**
	 * Hands the breadcrumb composite of the page's navigation panel to the wizard, which paints
	 * the breadcrumbs into it. initPage and pageAboutToBeShown repeat this on each display, and
	 * proceedToNextPage disposes the painter before leaving.
	 */
	public void initNavigationPanel() {
		YCDReturnEntryNavigationPanel navPanel = (YCDReturnEntryNavigationPanel) ownerComposite.cmpstNavigationBreadcrumbs;
		wizardBehavior.getNavigationPanelPainter(navPanel.getHelper()
				.getBreadCrumbsComposite());
	}

	/**
	 * Entry point for backward navigation. pageId is stored first, so that on Save the save chain
	 * can navigate to it once the return and exchange calls finish. On Discard, or on a clean
	 * page, the move happens at once. Cancel, or any choice that maps to no key, leaves the page
	 * where it is.
	 */
	public void savePage(String pageId) {
		this.pageToBeShown = pageId;
		if (this.isDirty()) {
			String save = saveOnPrevious();
			if (YRCPlatformUI.equals(save, "Save_Changes")) {
				// isPrevious set to true travels as IsPrevious user data through the return and
				// exchange calls. The last completion handler therefore goes back instead of
				// forward.
				savePageAction(true);

			} else if (YRCPlatformUI.equals(save, "Discard_Changes")) {
				if (YRCPlatformUI.isVoid(pageToBeShown))
					showPreviousPage();
				else
					showPreviousPage(pageToBeShown);
			}

		} else {
			if (YRCPlatformUI.isVoid(pageToBeShown))
				showPreviousPage();
			else
				showPreviousPage(pageToBeShown);

		}
	}

	/**
	 * Asks whether to save, discard or cancel, and returns the matching bundle key, or an empty
	 * string if the chosen text matches none. The message depends on whether the order is a draft
	 * and whether an exchange order key exists, which gives four texts. For example, a non-draft
	 * return with an exchange uses Confirm_Message_Return_And_Exchange_Non_Draft.
	 */
	public String saveOnPrevious() {
		ArrayList<String> options = new ArrayList<String>();
		options.add(YRCPlatformUI.getString("Save_Changes"));
		options.add(YRCPlatformUI.getString("Discard_Changes"));
		options.add(YRCPlatformUI.getString("Cancel_Button"));
		String messageTextBundleKey = null;
		if (wizardBehavior.isDraftOrder) {
			if (YRCPlatformUI.isVoid(wizardBehavior.getExchangeOrderKey())) {
				messageTextBundleKey = "Confirm_Message";
			} else {
				messageTextBundleKey = "Confirm_Message_Return_And_Exchange";
			}
		} else {
			if (YRCPlatformUI.isVoid(wizardBehavior.getExchangeOrderKey())) {
				messageTextBundleKey = "Confirm_Message_Non_Draft";
			} else {
				messageTextBundleKey = "Confirm_Message_Return_And_Exchange_Non_Draft";
			}
		}
		String[] buttonTextKeys = options.toArray(new String[0]);
		YCDOptionDialog dialog = new YCDOptionDialog(
				"Title_Confirm", messageTextBundleKey, buttonTextKeys, 4,
				buttonTextKeys[0]);
		// The index points into options, whose entries are localized texts. The result is compared
		// with the localized strings and then translated back to keys.
		int selectedOptions = dialog.getSelectedIndex();
		String returnString = "";

		if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI
				.getString("Save_Changes"))) {
			returnString = "Save_Changes";
		} else if (YRCPlatformUI.equals(options.get(selectedOptions),
				YRCPlatformUI.getString("Discard_Changes"))) {
			returnString = "Discard_Changes";
		} else if (YRCPlatformUI.equals(options.get(selectedOptions),
				YRCPlatformUI.getString("Cancel_Button"))) {
			returnString = "Cancel_Button";
		}
		return returnString;
	}

	/**
	 * Builds one multi-API call whose first entry depends on whether the wizard already has a
	 * return order. An existing return fetches its full details, while a new one fetches the
	 * return policy for the lines directly. For example, with a return order key the call is
	 * getCompleteOrderDetailsForReturnAndExchange, getCommonCodeList, getReturnDispositionList.
	 * The existing-order path requests the policy later, from setExistingReturnAndExchangOrders,
	 * once the lines are merged.
	 */
	private void callMultiApiForData(Element returnOrderModel) {

		ArrayList<String> apiNamesArray = new ArrayList<String>();
		if(!YRCPlatformUI.isVoid(wizardBehavior.getReturnOrderKey())){
			apiNamesArray.add("getCompleteOrderDetailsForReturnAndExchange");
		}else{
			apiNamesArray.add("getReturnPolicy");
		}
		apiNamesArray.add("getCommonCodeList");
		apiNamesArray.add("getReturnDispositionList");		
		String[] apiNames = apiNamesArray.toArray(new String[0]);

		// Each input is placed at the same index as its API name. handleApiCompletion depends on
		// the outputs lining up with apiNames in the same way.
		Document[] inputDocs = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			String apiName  = apiNames[i];
			if ( YRCPlatformUI.equals(apiName, "getCompleteOrderDetailsForReturnAndExchange")) {
				inputDocs[i] = createGetCompleteReturnAndExchangeDetails(returnOrderModel);
			}else if(YRCPlatformUI.equals(apiName, "getReturnPolicy")){
				inputDocs[i] = createGetReturnPolicyInput(returnOrderModel);
			} else if (YRCPlatformUI.equals(apiName, "getCommonCodeList")) {
				inputDocs[i] = YCDInputXMLUtils.getCommonCodeListInput("RETURN_REASON",
						sEnterpriseCode, YCDApplicationContext.getInstance()
								.getReturnOrderDocumentType());
			}else if (YRCPlatformUI.equals(apiName, "getReturnDispositionList")) {
				inputDocs[i] = YCDInputXMLUtils.getReturnDispositionListInput(sEnterpriseCode,YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType());
			}

		}
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		context.setApiNames(apiNames);
		context.setInputXmls(inputDocs);
		callApi(context);

	}

	/**
	 * The input holds just the OrderHeaderKey taken from the wizard's return order key.
	 */
	private Document createGetCompleteReturnAndExchangeDetails(
			Element returnOrderModel) {
		Document getReturnAndExchangeInput = YRCXmlUtils.createDocument("Order");
		getReturnAndExchangeInput.getDocumentElement().setAttribute("OrderHeaderKey",wizardBehavior.getReturnOrderKey());
		
		return getReturnAndExchangeInput;
	}

	/**
	 * Sets only the customer-facing message, and only when the wizard implements IYCDMessage.
	 */
	private void setCustomerAndCSRMessage() {
		String customerMessage = YCDShowCustomerMessage
				.showCustomerMessage(CM_REASON_SELECTION);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}	

	/**
	 * Routes each output of a completed call by API name. Several chains pass through here: the
	 * initial lookup call, the follow-up getReturnPolicy, the return save (optionally preceded by
	 * the delivery-method user exit), the exchange save or delete, and the removal-only return
	 * change. The API names and the user data keys IsPrevious, CancelExchange and
	 * removeLinesAfterChildTask tell them apart.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// Output is processed only when the base handler did not consume the response and the
		// invoke status is positive.
		if (!super.handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() > 0) {

				// These flags defer work until after the loop, when every output of this call has
				// been handled.
				boolean returnPolicyApiReturned = false;
				boolean getCompleteReturnDetailsCallReturn = false;

				String[] apiNames = ctx.getApiNames();

				for (int i = 0; i < apiNames.length; i++) {
					String apiName = apiNames[i];
					if (YRCPlatformUI.equals(apiName, "getReturnPolicy")) {
						setReturnPolicy(ctx.getOutputXmls()[i]);
						returnPolicyApiReturned = true;
					} else if (YRCPlatformUI.equals(apiName,
							"getCommonCodeList")) {
						setReturnReasonList(ctx.getOutputXmls()[i]);
					} else if(YRCPlatformUI.equals(apiName,"overrideDeliveryMethodUE")){
						// The user exit response is handled before the return create/change in the
						// same multi-API call, because apiNames lists it first. This fills
						// overrideDeliveryMethodMap before any exchange order lines choose a
						// delivery method.
						updateOverrideDeliveryMethodForItem(ctx.getOutputXmls()[i].getDocumentElement());
					} else if (YRCPlatformUI.equals(apiName, "changeOrderForReturn")||YRCPlatformUI.equals(apiName, "createOrderForReturn")) {
						((YCDEditorInput)inputObject)
						.setInputObject(ctx.getOutputXmls()[i]
								.getDocumentElement());
						// Service lines added on this page are pushed into the wizard's new-line
						// model only after the server accepts the return order.
						this.promoteNewLinesToNewLinesModel();
						if(!YRCPlatformUI.equals(ctx.getUserData("removeLinesAfterChildTask"),"Y")){
							Document outDoc = ctx.getOutputXmls()[i];
							if( YRCPlatformUI.equals(apiName, "createOrderForReturn")){
								// OrderNo is passed to the wizard only on create; a change keeps
								// the number already known.
								String orderNo = outDoc.getDocumentElement().getAttribute("OrderNo");
								wizardBehavior.setReturnOrderNo(orderNo);
							}
							// IsPrevious is set only when saving on backward navigation. When it
							// is absent, the chain moves forward.
							boolean isPrevious = YRCXmlUtils.getBoolean((String) ctx.getUserData("IsPrevious"));							
							// Continues the save chain: it records the return order and then saves
							// or deletes the exchange, or navigates.
							setReturnOrderOutput(outDoc,isPrevious);
						}else{
							// For a removal-only call, the request rather than the response says
							// which lines went away. Each of those lines is flagged on
							// returnOrder.
							Document inputXml = ctx.getInputXml();
							Element inputElem = inputXml.getDocumentElement();
							Element inOLinesElem = YRCXmlUtils.getChildElement(inputElem, "OrderLines");
							updateReturnOrderForCancelledLines(inOLinesElem);
						}
					} else if (YRCPlatformUI.equals(apiName,
							"getCompleteOrderDetailsForReturnAndExchange")){
								// Stores the fetched return and exchange, merges them with the
								// wizard's new lines, and starts a separate getReturnPolicy call.
								setExistingReturnAndExchangOrders(ctx.getOutputXmls()[i]);
							 getCompleteReturnDetailsCallReturn = true;
							}else if (YRCPlatformUI.equals(apiName, "changeOrderForExchange") || YRCPlatformUI.equals(apiName, "createOrderForExchange")) {
							// Exchange save or delete. setExchangeOrderOutput runs first and
							// already navigates; only then are the exchange baseline stored in
							// config data and the ReturnableOrder model updated. A CancelExchange
							// value of Y marks the delete call from callDeleteExchangeOrder, and
							// it also inverts the flag passed to
							// updateReturnableOrderWithExchangeOrder.
							boolean isPrevious = YRCXmlUtils.getBoolean((String) ctx.getUserData("IsPrevious"));
							setExchangeOrderOutput(ctx.getOutputXmls()[i], YRCXmlUtils.getBoolean((String)ctx.getUserData("CancelExchange")),isPrevious);
							setExchangeOrderToConfigData(ctx.getOutputXmls()[i].getDocumentElement());
							updateReturnableOrderWithExchangeOrder(ctx.getOutputXmls()[i].getDocumentElement(), !YRCXmlUtils.getBoolean((String) ctx.getUserData("CancelExchange")));
							}else if(YRCPlatformUI.equals(apiName, "getReturnDispositionList")){
								setReturnDispositionList(ctx.getOutputXmls()[i]);

					}

				}
				// Display descriptions are applied after the whole loop, because the reason and
				// disposition maps are filled by getCommonCodeList and getReturnDispositionList in
				// the same response.
				if(getCompleteReturnDetailsCallReturn){
					this.setReturnReasonAndDispositionDisplayValuesForReturnLines();
				}
				if (returnPolicyApiReturned) {	
					// A policy answer can change which lines are returnable or overridable, so the
					// table selection and layout are refreshed.
					ownerComposite.selectTable();
					ownerComposite.layout(true, true);
				}
				// The page stays dirty while draft line removals are still pending.
				// addCancelledLinesToChangeOrderCall empties that list when it builds the next
				// change call.
				if(wizardBehavior.getRemovedDraftReturnLineKeys().size() > 0){
					this.setDirty(true);
				}else{
					this.setDirty(false);
				}
			}
		}

	}

	/**
	 * Matches each line in the removal request against the fetched return order and flags it.
	 * addCancelledLinesToChangeOrderCall then skips each flagged line once and removes the flag.
	 */
	private void updateReturnOrderForCancelledLines(Element inOLinesElem) {
		Iterator orderLineItr = YRCXmlUtils.getChildren(inOLinesElem);
		while(orderLineItr.hasNext()){
			Element orderLine = (Element) orderLineItr.next();
			Element matchingLine = wizardBehavior.getMatchingLine(orderLine,returnOrder);
			YRCXmlUtils.setAttribute(matchingLine, "LineRemovedFromOrder", "Y");
		}
	}

	/**
	 * Reads the user exit output at XMLData/Order/OrderLines and records each line's
	 * PrimaryInformation under a YCDItem key. The item id and unit of measure come from
	 * ItemDetails and the product class from Item. getAllowedDeliveryMethodSet looks up all three
	 * values from Item, so an entry is found only when those sources agree. A later line for the
	 * same item replaces an earlier one.
	 */
	private void updateOverrideDeliveryMethodForItem(Element invokeUEOutput) {
		Element xmlData = YRCXmlUtils.getChildElement(invokeUEOutput,"XMLData");
		Element orderElement = YRCXmlUtils.getChildElement(xmlData,"Order");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
		Iterator<Element> orderLineItr = YRCXmlUtils.getChildren(orderLinesElement);
		while(orderLineItr.hasNext()){
			Element orderLineElement = orderLineItr.next();
			Element itemElement = YRCXmlUtils.getChildElement(orderLineElement,"Item");
			String productClass = YRCXmlUtils.getAttribute(itemElement,"ProductClass");
			Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement,"ItemDetails");
			String itemId = YRCXmlUtils.getAttribute(itemDetailsElement, "ItemID");
			String unitOfMeasure = YRCXmlUtils.getAttribute(itemDetailsElement, "UnitOfMeasure");
			Element primaryInformationElement = YRCXmlUtils.getChildElement(itemDetailsElement,"PrimaryInformation");
			overrideDeliveryMethodMap.put(new YCDItem(itemId,unitOfMeasure,productClass), primaryInformationElement);
		}
		
	}

	/**
	 * Stores the exchange order, as first seen, under OldExchangeOrderDetails in the config map of
	 * the editor input; once an entry is present it is not replaced. A draft exchange is stored as
	 * a shallow clone, which is the element with its attributes but no children. A confirmed
	 * exchange is stored with all its lines.
	 */
	private void setExchangeOrderToConfigData(Element exchangeOrderElement) {
		if(inputObject instanceof YCDEditorInput){
			HashMap<String,Element> configData = ((YCDEditorInput) inputObject).getConfigData();
			if(YRCPlatformUI.isVoid(configData)){
				configData = new HashMap<String,Element>();
			}
			Element oldExchangeOrderDetails = configData.get("OldExchangeOrderDetails");
			if(YRCPlatformUI.isVoid(oldExchangeOrderDetails)){
				String exchangeDraftOrderFlag = exchangeOrderElement.getAttribute("DraftOrderFlag");
				if(YRCPlatformUI.equals(exchangeDraftOrderFlag, "Y")){
					configData.put("OldExchangeOrderDetails", (Element) exchangeOrderElement.cloneNode(false));
				}else{
					configData.put("OldExchangeOrderDetails", (Element) exchangeOrderElement.cloneNode(true));
				}
			}
		}
		
	}

	private void setExistingReturnAndExchangOrders(Document document) {		
		 // The fetched return order becomes the baseline that later change calls are diffed
		 // against. The exchange order is split off into its own field, and its element is
		 // detached from the return order.
		 returnOrder = document.getDocumentElement();
		 Element exchangeOrders = YRCXmlUtils.getChildElement(returnOrder,"ExchangeOrders");		
		 Element temp = YRCXmlUtils.getChildElement(exchangeOrders,"ExchangeOrder");
		 if(!YRCPlatformUI.isVoid(temp)){
		 exchangeOrder = YRCXmlUtils.getCopy(temp);
		 returnOrder.removeChild(exchangeOrders);
		 // When the wizard has no exchange key yet, the fetched exchange supplies the key and
		 // number before the breadcrumbs are redrawn. Otherwise the wizard's key is kept and only
		 // the breadcrumbs are refreshed.
		 if(YRCPlatformUI.isVoid(wizardBehavior.getExchangeOrderKey())){
			 	wizardBehavior.setExchangeOrderKey(exchangeOrder.getAttribute("OrderHeaderKey"));
			 	wizardBehavior.setExchangeOrderNo(exchangeOrder.getAttribute("OrderNo"));
			 	wizardBehavior.refreshBreadcrumbs();
			 }else if(!YRCPlatformUI.isVoid(exchangeOrder.getAttribute("OrderHeaderKey"))){
			 	wizardBehavior.refreshBreadcrumbs();
			 }
		 // An existing exchange forces the exchange checkbox on. On a non-draft return the
		 // checkbox is also locked, so the exchange cannot be dropped.
		 ownerComposite.chkBoxExchangeReturnedItems.setSelection(true);
		 exchangeChekBoxSelected = true;
		 if(!YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag")){
		 ownerComposite.chkBoxExchangeReturnedItems.setEnabled(false);
		 }
		 }else{
			 ownerComposite.chkBoxExchangeReturnedItems.setSelection(false);
			 exchangeChekBoxSelected = false;
		 }
		 // Passing the checkbox state applies its side effects. When it is unchecked, every line
		 // is set to IsExchangeable N and the exchange-flow rule is cleared.
		 setExchangeCheckBoxSelection(ownerComposite.chkBoxExchangeReturnedItems.getSelection());
		 
		 ((YCDReturnEntryWizardBehavior) this.getWizBehavior()).setReturnSellerOrg(returnOrder.getAttribute("SellerOrganizationCode"));
			
		 Element newLinesModel = getModel("NewReturnLines");
		 // Attributes from the wizard's NewReturnLines model overwrite the same-named attributes
		 // on the fetched return order. Header values set earlier in the wizard therefore win.
		 NamedNodeMap nnm = newLinesModel.getAttributes();
		 for(int i=0;i<nnm.getLength();i++){
			Node attr = nnm.item(i);			
			String name = attr.getNodeName();
			String value = attr.getNodeValue();
			returnOrder.setAttribute(name, value);
		 }
		 
		 // Must follow the attribute copy above, because the merged model takes its header from
		 // returnOrder.
		 mergeExistingAndNewLines();
		 // The return policy is fetched again for the merged line set so that new and existing
		 // lines both carry policy data.
		 callGetReturnPolicy();
	}

	/**
	 * Turns code values on the merged lines into the descriptions shown in the combos; for
	 * example, ReturnReason R1 becomes Damaged if R1 is described that way. It runs only when both
	 * the SelectedReturnOrder and ReturnReasons models exist. Dispositions are converted only in
	 * the store application.
	 */
	private void setReturnReasonAndDispositionDisplayValuesForReturnLines() {
		if(!YRCPlatformUI.isVoid(getModel("SelectedReturnOrder")) &&!YRCPlatformUI.isVoid(getModel("ReturnReasons"))){
			Element oLinesElem = YRCXmlUtils.getChildElement(getModel("SelectedReturnOrder"), "OrderLines");
			Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
			while(oLineIter.hasNext()){
				Element oLine = (Element) oLineIter.next();
				String oLineReturnReason = oLine.getAttribute("ReturnReason");
				if(!YRCPlatformUI.isVoid(oLineReturnReason)){
					oLine.setAttribute("ReturnReason", returnReasonListValueToDesc.get(oLineReturnReason));
				}
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					String oLineDispositionCode = oLine.getAttribute("DispositionCode");
					if(!YRCPlatformUI.isVoid(oLineDispositionCode)){
						oLine.setAttribute("DispositionCode", returnDispositionListCodeToDesc.get(oLineDispositionCode));
					}
				}
			}
		}
		
	}

	/**
	 * Rebuilds SelectedReturnOrder from returnOrder. New lines come first, in the wizard's order,
	 * followed by existing return lines that were not reselected. For example, with new lines A
	 * and B, where B matches saved line K2, and saved lines K1 and K2, the result is A, K2, K1. On
	 * a draft return, lines queued for removal and their linked services are dropped from the
	 * result.
	 */
	private void mergeExistingAndNewLines() {
		// This copy is shallow. Children are rebuilt below so that OrderLines can be replaced by
		// the merged list while every other child is copied over as is.
		Element tempReturnOrderCopy = YRCXmlUtils.getCopy(returnOrder, false);
		Element displayModelOLinesElem = null;
		Iterator iter = YRCXmlUtils.getChildren(returnOrder);
		while(iter.hasNext()){
			Element child = (Element) iter.next();
			if(YRCPlatformUI.equals(child.getNodeName(), "OrderLines")){
				displayModelOLinesElem = YRCXmlUtils.createChild(tempReturnOrderCopy, "OrderLines");
			}else{
				YRCXmlUtils.importElement(tempReturnOrderCopy, child);
			}
		}
		// OrderLineKeys of saved lines already placed in the first pass, so that the second pass
		// does not add them twice.
		HashSet<String > returnOrderLineElementAlreadyPresentInDisplayOLinesElement = new HashSet<String>();
		Element newLinesModel = getModel("SelectedReturnOrder");
		Element newOLinesElem = YRCXmlUtils.getChildElement(newLinesModel,"OrderLines");
		Iterator  oLineIter = YRCXmlUtils.getChildren(newOLinesElem);
		while(oLineIter.hasNext()){
			Element newOLine = (Element) oLineIter.next();
			// New lines that match an existing return line reuse that line, and on a draft order
			// the new line's values are merged into it. The OrderLineKey is recorded so the second
			// pass does not add the line again.
			Element match = wizardBehavior.getMatchingLine(newOLine, returnOrder);
			if(YRCPlatformUI.isVoid(match)){
				YRCXmlUtils.importElement(displayModelOLinesElem, newOLine);
			}else{
				if(!YRCPlatformUI.isVoid(tempReturnOrderCopy) && YRCXmlUtils.getBooleanAttribute(tempReturnOrderCopy, "DraftOrderFlag")){
					mergeMatchingOLine(newOLine,match);
				}
				returnOrderLineElementAlreadyPresentInDisplayOLinesElement.add(match.getAttribute("OrderLineKey"));
				YRCXmlUtils.importElement(displayModelOLinesElem, match);
			}
		}
		Element returnOrderLinesElement = YRCXmlUtils.getChildElement(returnOrder, "OrderLines");
		Iterator<Element> returnOrderLinesItr = YRCXmlUtils.getChildren(returnOrderLinesElement);
		while(returnOrderLinesItr.hasNext()){
			Element returnOrderLineElement = returnOrderLinesItr.next();
			String returnOrderLineKey = returnOrderLineElement.getAttribute("OrderLineKey");
			// Existing return lines that this wizard did not reselect are still shown; they are
			// appended after the new lines.
			if(!returnOrderLineElementAlreadyPresentInDisplayOLinesElement.contains(returnOrderLineKey)){
				YRCXmlUtils.importElement(displayModelOLinesElem, (Element) returnOrderLineElement.cloneNode(true));
			}
		}
		// findAssocLinesToRemove may append linked service keys to the wizard's pending list. It
		// deletes the matching associations from the copy before the lines themselves are removed.
		if(!YRCPlatformUI.isVoid(tempReturnOrderCopy) && YRCXmlUtils.getBooleanAttribute(tempReturnOrderCopy, "DraftOrderFlag")){
			ArrayList<String> removedReturnOrderLineKeys = wizardBehavior.getRemovedDraftReturnLineKeys();
			if(!YRCPlatformUI.isVoid(removedReturnOrderLineKeys)){
				Element order = tempReturnOrderCopy;
				this.findAssocLinesToRemove(removedReturnOrderLineKeys, order);
				Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
				Iterator oLineIter1 = YRCXmlUtils.getChildren(oLinesElem);
				while (oLineIter1.hasNext()) {
					Element oLine = (Element) oLineIter1.next();
					String returnOLineKey = oLine.getAttribute("OrderLineKey");
					if(removedReturnOrderLineKeys.contains(returnOLineKey)){
						oLinesElem.removeChild(oLine);
					}
				}
			}
		}
		setModel("SelectedReturnOrder", tempReturnOrderCopy, false);
		
	}

	/**
	 * Copies the new line onto the saved one. Every attribute overwrites the same-named one, and
	 * ItemDetails is replaced whole. Each other child is added when missing, or otherwise handed
	 * to mergeElement with the saved child of the same name. For example, a new ReturnReason of X
	 * replaces the saved reason.
	 */
	private void mergeMatchingOLine(Element oLine,Element match) {
		NamedNodeMap nnm = oLine.getAttributes();
		 for(int i=0;i<nnm.getLength();i++){
			Node attr = nnm.item(i);			
			String name = attr.getNodeName();
			String value = attr.getNodeValue();
			match.setAttribute(name, value);
		 }
		  Iterator childIter = YRCXmlUtils.getChildren(oLine);
		  while(childIter.hasNext()){
			  Element child = (Element) childIter.next();
			  String nodeName = child.getNodeName();
			  if(YRCPlatformUI.equals(nodeName, "ItemDetails")){
				  Element matchElem = YRCXmlUtils.getChildElement(match, nodeName);
				  match.removeChild(matchElem);
				  YRCXmlUtils.importElement(match, child);
			  }else{
				  Element matchElem = YRCXmlUtils.getChildElement(match, nodeName);
				  if(YRCPlatformUI.isVoid(matchElem)){
					  YRCXmlUtils.importElement(match, child);
				  }else{
					   YRCXmlUtils.mergeElement(child, matchElem, false);
				  }
			  }
		  }
		 
		
	}

	/**
	 * Requests the policy for the merged line set. The answer returns through handleApiCompletion
	 * to setReturnPolicy, which merges it line by line.
	 */
	private void callGetReturnPolicy() {
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");		
		context.setApiName("getReturnPolicy");
		context.setInputXml(createGetReturnPolicyInput(getModel("SelectedReturnOrder")));
		callApi(context);
		
	}

	/**
	 * Fills the disposition maps before publishing the list as the ReturnDispositions model.
	 */
	private void setReturnDispositionList(Document returnDispositionList) {
		Element returnDispositionListElement = returnDispositionList.getDocumentElement();
		createMapForReturnDispositions(returnDispositionListElement) ;
		setModel("ReturnDispositions", returnDispositionListElement, false);		
	}
	
	/**
	 * getElementsByTagName searches all descendants, so ReturnDisposition elements at any depth
	 * are read. Descriptions pass through getDBString before becoming map keys, which is the form
	 * the lines hold. The maps are added to and not cleared, so a reload keeps older entries and
	 * overwrites those with the same key.
	 */
	private void createMapForReturnDispositions(Element e) {
		NodeList nodeList = e.getElementsByTagName("ReturnDisposition");
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Element returnDispositionElement = (Element) nodeList.item(i);
			String dispositionCode = returnDispositionElement.getAttribute("DispositionCode");
			String description = (YRCPlatformUI.getDBString(returnDispositionElement.getAttribute("Description")));
			returnDispositionListDescToCode.put(description, dispositionCode);			
			returnDispositionListCodeToDesc.put(dispositionCode, description);			
		}		
	}

	/**
	 * Publishes the exchange result and ends the save chain by navigating. For a delete, an empty
	 * element named Empty is used as the output, so every attribute read from it is the empty
	 * string. The wizard's exchange key, ExchangeOrderNo and ExchangeSellerOrgCode are therefore
	 * cleared.
	 */
	private void setExchangeOrderOutput(Document outXml,boolean isCancelExchangeCall,boolean isPrevious) {

		Element exchangeOrderOutput = null;
		// Captured before the delete branch sets exchangeOrder to null, so the CSR message can
		// tell a change from a first creation.
		boolean didExchangeOrderExistBefore = !YRCPlatformUI
				.isVoid(exchangeOrder);
		if (!isCancelExchangeCall) {
			exchangeOrderOutput = outXml.getDocumentElement();
		} else {

			exchangeOrderOutput = YRCXmlUtils.createDocument("Empty")
					.getDocumentElement();
			exchangeOrder = null;
			wizardBehavior.clearModel("generateWorkOrder");
		}

		setModel("OrderDetails", exchangeOrderOutput);
		wizardBehavior.setExchangeOrderKey(exchangeOrderOutput
				.getAttribute("OrderHeaderKey"));
		wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo",
				exchangeOrderOutput.getAttribute("OrderNo"));
		wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode",
				exchangeOrderOutput.getAttribute("SellerOrganizationCode"));
		
		if (getWizBehavior() instanceof IYCDMessage) {
			String csrMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BLANK");
			if (isCancelExchangeCall) {
				csrMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_RETURN_ENTRY_EXCHANGE_ORDER_DELETED");
			} else if (didExchangeOrderExistBefore) {
				csrMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_RETURN_ENTRY_EXCHANGE_ORDER_CHANGED");
			} else {
				csrMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_RETURN_ENTRY_EXCHANGE_ORDER_CREATED");
			}
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
		// Follows the same navigation rule as setReturnOrderOutput. When IsPrevious was set it
		// goes back to pageToBeShown or the previous page; otherwise it moves forward as a
		// completed page.
		if(isPrevious){
			if(YRCPlatformUI.isVoid(pageToBeShown))
				showPreviousPage();
			else
				this.showPreviousPage(pageToBeShown);
		}else{
			proceedToNextPage(true);
		}

	}

	/**
	 * Keeps the ExchangeOrders child of the ReturnableOrder model in step with the exchange. After
	 * a delete it is removed. Otherwise it is created if missing, with an ExchangeOrder that
	 * carries only OrderHeaderKey. An ExchangeOrder already present is left untouched. The
	 * parameters shadow the fields of the same names.
	 */
	private void updateReturnableOrderWithExchangeOrder(Element exchangeOrder, boolean hasExchangeOrders) {
		Element returnOrder = getModel("ReturnableOrder");	
		if(!hasExchangeOrders) {
			Element exchangOrdersElem = YRCXmlUtils.getChildElement(returnOrder, "ExchangeOrders");
			if(!YRCPlatformUI.isVoid(exchangOrdersElem)){
				returnOrder.removeChild(exchangOrdersElem);
			}
		} else {
			Element exchangOrdersElem = YRCXmlUtils.getChildElement(returnOrder, "ExchangeOrders");
			if(YRCPlatformUI.isVoid(exchangOrdersElem)){
				exchangOrdersElem = YRCXmlUtils.createChild(returnOrder, "ExchangeOrders");
			}
			Element existingExchange = YRCXmlUtils.getChildElement(exchangOrdersElem, "ExchangeOrder");
			if(YRCPlatformUI.isVoid(existingExchange)){
				existingExchange = YRCXmlUtils.createChild(exchangOrdersElem, "ExchangeOrder");
				existingExchange.setAttribute("OrderHeaderKey", exchangeOrder.getAttribute("OrderHeaderKey"));
			}
		}
		setModel("ReturnableOrder", returnOrder,false);
	}
	

	/**
	 * Second step of the save chain. The before-call flag is read ahead of setReturnOrderKey,
	 * which overwrites the key. The server's order becomes ReturnableOrder, and new lines are
	 * reported to the wizard. A checked exchange box then leads to an exchange save and an
	 * unchecked box with an exchange key to a delete. Otherwise the chain ends here with a created
	 * or changed message and navigation.
	 */
	private void setReturnOrderOutput(Document outXml, boolean isPrevious) {
		boolean didReturnOrderExistBeforeCall = !YRCPlatformUI
				.isVoid(wizardBehavior.getReturnOrderKey());
		Element returnOrderOutput = outXml.getDocumentElement();
		wizardBehavior.setReturnOrderKey(returnOrderOutput
				.getAttribute("OrderHeaderKey"));
		setModel("ReturnableOrder", returnOrderOutput, false);
		getNewLineOrderLineKeys();
		if (isExchangeCheckBoxSelected()) {
			callChangeOrderForExchange(isPrevious);
		} else if (!YRCPlatformUI.isVoid(wizardBehavior.getExchangeOrderKey())){
			callDeleteExchangeOrder(isPrevious);
		} else{
			if (getWizBehavior() instanceof IYCDMessage) {
				String csrMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_BLANK");
				if(!didReturnOrderExistBeforeCall){
				csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_RETURN_ENTRY_RETRN_ORDER_CREATED");
				}else{
					csrMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_RETURN_ENTRY_RETRN_ORDER_CHANGED");
				}
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(csrMessage);
			}
			if(!isPrevious){
			    proceedToNextPage(true);}
			else{
				if(YRCPlatformUI.isVoid(pageToBeShown))
				   showPreviousPage();
				else
					this.showPreviousPage(pageToBeShown);
			}
		}

	}

	/**
	 * Reports lines to the wizard: any line in the saved ReturnableOrder whose OrderLineKey was
	 * not sent as MODIFY is treated as new. For example, with MODIFY keys [K1] and an answer
	 * holding K1 and K2, only K2 goes to updateNewLineModel. changeOrderInputForReturn must have
	 * filled the key list first.
	 */
	private void getNewLineOrderLineKeys() {
		Element returnableOrder = getModel("ReturnableOrder");
		Element oLinesElem = YRCXmlUtils.getChildElement(returnableOrder, "OrderLines");
		updatedNewLineElements = new ArrayList<Element>();
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while (oLineIter.hasNext()) {
			Element oLine = (Element) oLineIter.next();
			String oLineKey = oLine.getAttribute("OrderLineKey");
			if (!knownOrderLineKeysBeforeChangeOrder.contains(oLineKey)) {
				updatedNewLineElements.add(oLine);
			}
		}
		wizardBehavior.updateNewLineModel(updatedNewLineElements);
	}

	/**
	 * pageComplete marks this page, and the line-selection page is marked complete on every
	 * forward move. The price match and appeasement actions pass false, which leaves this page
	 * incomplete.
	 */
	private void proceedToNextPage(boolean pageComplete) {
		if (!closeAfterChangeOrder) {
			wizardBehavior.disposeNavigationPanelPainter();
			wizardBehavior.showNextPage();
			wizardBehavior.getNavigationPanel().setPageComplete(
					YCDReturnEntryLineSelectionPage.FORM_ID, true);
			wizardBehavior.getNavigationPanel().setPageComplete(
					ownerComposite.getFormId(), pageComplete);
		} else {
			// After saveAndClosePage, the wizard closes the task instead of moving on.
			wizardBehavior.setCloseMethod("closeAction");
			wizardBehavior.handleTaskCompletion();
		}

	}

	/**
	 * Creates the exchange order when the built input has no OrderHeaderKey, adding the entry
	 * type, authorized client and entering user; otherwise it changes the order. The response
	 * returns to the exchange branch of handleApiCompletion, which ends the chain.
	 */
	private void callChangeOrderForExchange(boolean isPrevious) {
		Element orderElement = changeOrderInputForExchange();
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		context.setShowError(false);
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			orderElement.setAttribute("EntryType", YCDApplicationContext.getInstance()
						.getEntryType());
			orderElement.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance()
						.getEntryType());
			orderElement.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
			context.setApiName("createOrderForExchange");
		} else {
			context.setApiName("changeOrderForExchange");
		}
		if(isPrevious){
			context.setUserData("IsPrevious", "Y");
		}
		context.setInputXml(orderElement.getOwnerDocument());
		callApi(context);

	}

	/**
	 * Deletes the whole exchange with a header-level REMOVE through changeOrderForExchange. The
	 * CancelExchange user data makes handleApiCompletion treat the answer as a delete: it clears
	 * the exchange key and drops ExchangeOrders from ReturnableOrder.
	 */
	private void callDeleteExchangeOrder(boolean isPrevious) {
		String orderHeaderKey = wizardBehavior.getExchangeOrderKey();
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		orderElement.setAttribute("Action", "REMOVE");
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		context.setApiName("changeOrderForExchange");
		context.setUserData("CancelExchange", "Y");
		if(isPrevious){
			context.setUserData("IsPrevious", "Y");
		}
		context.setInputXml(orderElement.getOwnerDocument());
		callApi(context);
	}

	/**
	 * Publishes the raw policy as ReturnPolicy, then merges it into each line of
	 * SelectedReturnOrder.
	 */
	private void setReturnPolicy(Document document) {
		Element e = document.getDocumentElement();
		setModel("ReturnPolicy", e, false);
		mergeReturnPolicyAndOrderLineElements(e);
		ownerComposite.layout(true, true);

	}

	/**
	 * Copies each line's policy onto it. Derived lines look up the policy by
	 * DerivedFromOrderLineKey, which matches because createGetReturnPolicyInput sent that key as
	 * OrderLineKey. Blind lines look up by their identifying key under BLIND.
	 */
	private void mergeReturnPolicyAndOrderLineElements(Element returnPolicyElement) {
		createMapOfOrderLines(returnPolicyElement);

		Element orderElement = getModel("SelectedReturnOrder");
		// getElementsByTagName reaches every OrderLine descendant of the order.
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String salesOrderLineKey = orderLineElement
					.getAttribute("DerivedFromOrderLineKey");
			Element returnPolicy = null;
			if (YRCPlatformUI.isVoid(salesOrderLineKey)) {
				HashMap blindLines = (HashMap) salesOrderLineReturnPolicyList
						.get("BLIND");
				String key = YCDReturnEntryUtils.getBlindLineIdentifyingKey(orderLineElement,false);
				ArrayList blindLinesMatchingKey = (ArrayList) blindLines
						.get(key);
				if (!YRCPlatformUI.isVoid(blindLinesMatchingKey)) {
					// For blind lines (no sales order line), the first policy entry whose
					// identifying key matches is used. All lines sharing that key get the same
					// policy.
					returnPolicy = (Element) blindLinesMatchingKey.get(0);
				}
			} else {
				returnPolicy = (Element) salesOrderLineReturnPolicyList
						.get(salesOrderLineKey);
			}

			// The identifying attributes and the Item child are stripped from the copy so that the
			// merge does not overwrite the return line's own keys and item.
			Element returnPolicyClone = YRCXmlUtils.getCopy(returnPolicy);
			if (!YRCPlatformUI.isVoid(returnPolicyClone)) {
				returnPolicyClone.removeAttribute("OrderLineKey");
				returnPolicyClone.removeAttribute("PrimeLineNo");
				returnPolicyClone.removeAttribute("SubLineNo");
				returnPolicyClone.removeChild(YRCXmlUtils.getChildElement(
						returnPolicyClone, "Item"));
			}
			// If no policy matched, returnPolicyClone may be null here; what mergeElement does
			// with that depends on YRCXmlUtils.
			YRCXmlUtils.mergeElement(returnPolicyClone, orderLineElement, true);
			String overridePolicy = orderLineElement
				.getAttribute("CanOverridePolicy");
			// The server's CanOverridePolicy=Y is downgraded when the user lacks both override
			// permissions checked in the constructor.
			if (overridePolicy.equalsIgnoreCase("Y")
					&& !csrHasPermissionToOverrideReturnPolicy) {
				orderLineElement.setAttribute("CanOverridePolicy", "N");
			}
			// On an existing return order, a saved line that the policy marks as not returnable
			// must already have been overridden to be on the order. It is therefore flagged as
			// override-selected instead of non-returnable.
			if(!YRCPlatformUI.isVoid(wizardBehavior.getReturnOrderKey()) &&  !YRCPlatformUI.isVoid(orderLineElement
					.getAttribute("OrderLineKey"))){ 
				if (!this.isReturnable(orderLineElement)) {
					orderLineElement.setAttribute("IsReturnable",
							"OVERRIDE_CHECK_BOX_SELECTED");
				}
			}
				
		}
		setModel("SelectedReturnOrder", orderElement, false);
	}

	/**
	 * Indexes the policy response. For example, policy line S1 plus two keyless lines sharing
	 * blind key X give {S1: line, BLIND: {X: [first, second]}}, and the merge uses the first of
	 * the two.
	 */
	private void createMapOfOrderLines(Element orderLinesElement) {
		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");

		int length = nodeList.getLength();

		HashMap<String, ArrayList> blindLines = new HashMap<String, ArrayList>();
		// The map is rebuilt on every policy response. Key "BLIND" holds a map from blind-line key
		// to a list of policy lines, and every other key is a sales OrderLineKey mapped to its
		// policy line.
		salesOrderLineReturnPolicyList = new HashMap<String, Object>();
		salesOrderLineReturnPolicyList.put("BLIND", blindLines);
		for (int i = 0; i < length; i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			if (YRCPlatformUI.isVoid(orderLineKey)) {
				String key = YCDReturnEntryUtils.getBlindLineIdentifyingKey(orderLineElement,false);
				ArrayList<Element> blindLinesArray = (ArrayList<Element>) blindLines.get(key);
				if (YRCPlatformUI.isVoid(blindLinesArray)) {
					blindLinesArray = new ArrayList<Element>();
					blindLines.put(key, blindLinesArray);
				}
				blindLinesArray.add(orderLineElement);
			} else {
				salesOrderLineReturnPolicyList.put(orderLineKey, orderLineElement);
			}

		}

	}

	/**
	 * Fills the reason maps before publishing ReturnReasons, so the display conversion after the
	 * loop in handleApiCompletion can use them.
	 */
	private void setReturnReasonList(Document outXml) {
		Element commonCodeListElement = outXml.getDocumentElement();
		createMapForReturnReasons(commonCodeListElement);
		setModel("ReturnReasons", commonCodeListElement, false);
	}

	/**
	 * Follows the same pattern as createMapForReturnDispositions: it reads all CommonCode
	 * descendants, passes descriptions through getDBString, and adds to the maps without clearing
	 * them.
	 */
	private void createMapForReturnReasons(Element e) {
		NodeList nodeList = e.getElementsByTagName("CommonCode");
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement.getAttribute("CodeValue");
			String codeShortDesc = YRCPlatformUI
					.getDBString(commonCodeElement
							.getAttribute("CodeShortDescription"));
			returnReasonListDescToValue.put(codeShortDesc, codeValue);
			returnReasonListValueToDesc.put(codeValue, codeShortDesc);
		}

	}

	/**
	 * Builds the getReturnPolicy input from an order's OrderLines, copying every line attribute
	 * and then the Item and LinePriceInfo children. For example, a return line with OrderLineKey
	 * R1, DerivedFromOrderLineKey S1 and DerivedFromOrderHeaderKey H1 is sent as OrderLineKey S1
	 * and OrderHeaderKey H1, so the answer is keyed by the sales line.
	 */
	private Document createGetReturnPolicyInput(Element e) {
		Document inputDoc = YRCXmlUtils.createDocument("ReturnPolicy");
		Element rootElem = inputDoc.getDocumentElement();
		rootElem.setAttribute("EnterpriseCode", e
				.getAttribute("EnterpriseCode"));

		Element oLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element inputOLines = YRCXmlUtils.createChild(rootElem, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLines);
		while (oLineIter.hasNext()) {
			Element oLine = (Element) oLineIter.next();
			Element inputOLine = YRCXmlUtils.createChild(inputOLines,
					"OrderLine");
			YRCXmlUtils.setAttributes(oLine, inputOLine);
			// The policy API is asked about the sales order line, so the derived-from keys are
			// moved into OrderLineKey and OrderHeaderKey. Blind lines send no keys and are
			// identified by Item and LinePriceInfo instead.
			String dflk = inputOLine.getAttribute("DerivedFromOrderLineKey");
			if (!YRCPlatformUI.isVoid(dflk)) {
				inputOLine.setAttribute("OrderLineKey", dflk);
				inputOLine.setAttribute("OrderHeaderKey", inputOLine
						.getAttribute("DerivedFromOrderHeaderKey"));
				inputOLine.removeAttribute("DerivedFromOrderHeaderKey");
				inputOLine.removeAttribute("DerivedFromOrderLineKey");
			}else{
				inputOLine.removeAttribute("OrderHeaderKey");
				inputOLine.removeAttribute("OrderLineKey");
			}
			YRCXmlUtils.importElement(inputOLine, YRCXmlUtils.getChildElement(
					oLine, "Item"));
			YRCXmlUtils.importElement(inputOLine, YRCXmlUtils.getChildElement(
					oLine, "LinePriceInfo"));
		}

		return inputDoc;

	}

	/**
	 * Called for the selected table row. The row's data element becomes selectedElement, and its
	 * ReturnPolicy attribute serves as a bundle key for the displayed policy text. The element is
	 * then published under namespace for the detail widgets.
	 */
	public void setOrderLineModel(String namespace, TableItem ti) {
		selectedElement = (Element) ti.getData();
		String returnPolicy = selectedElement.getAttribute("ReturnPolicy");
		String returnPolicyUrl = selectedElement.getAttribute("ReturnPolicyUrl");

		ownerComposite.setReturnPolicy(YRCPlatformUI.getString(returnPolicy));
		ownerComposite.setReturnPolicyUrl(returnPolicyUrl);

		setModel(namespace, selectedElement);

	}
	
	public Element getSelectedElement(){
		return selectedElement;
	}

	/**
	 * Applies the chosen reason to every selected row that is not marked N. It also copies the
	 * focused row's IsExchangeable onto them when the focused row has that attribute. Rows marked
	 * OVERRIDE_CHECK_BOX_SELECTED count as editable here.
	 */
	public void setReasonToAllSelectedOrderLines(Table orderLinesTable) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (returnReason != null) {
					orderLineElement.setAttribute("ReturnReason", returnReason);					
				}
				if (selectedElement.hasAttribute("IsExchangeable")) {
					String isExchangeable = selectedElement
							.getAttribute("IsExchangeable");
					orderLineElement.setAttribute("IsExchangeable",
							isExchangeable);
				}
			}
		}

	}

	public void setReturnReason(String returnReason) {

		this.returnReason = returnReason;
	}
	public boolean isReturnable() {

		return isReturnable(selectedElement);
	}
	
	/**
	 * Only a case-insensitive Y counts. OVERRIDE_CHECK_BOX_SELECTED returns false, so callers that
	 * accept overridden lines also call isOverrideAndReturnable.
	 */
	public boolean isReturnable(Element oLineElem){
		String isReturnable = oLineElem.getAttribute("IsReturnable");
		if (isReturnable.equalsIgnoreCase("Y")) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isOverrideAndReturnable() {
		return isOverrideAndReturnable(selectedElement);
	}
	
	/**
	 * True for lines marked OVERRIDE_CHECK_BOX_SELECTED, either by the user or by the policy merge
	 * for saved lines; the comparison ignores case.
	 */
	private boolean isOverrideAndReturnable(Element returnLine){
		String isReturnable = returnLine.getAttribute("IsReturnable");
		if (isReturnable.equalsIgnoreCase("OVERRIDE_CHECK_BOX_SELECTED")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Requires an exact, case-sensitive Y. mergeReturnPolicyAndOrderLineElements has already
	 * turned Y into N for users without the override permissions.
	 */
	public boolean canOverrideReturnPolicy() {

		String canOverridePolicy = selectedElement.getAttribute("CanOverridePolicy");
		if (canOverridePolicy.equals("Y")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Forward save. It takes the same path as Save on backward navigation, with isPrevious false,
	 * so the chain ends by moving to the next page.
	 */
	public void nextPageAction() {
		
		savePageAction(false);
	}

	/**
	 * Field errors stop the save first, and then updateModel validates the lines and builds
	 * ReturnableOrder. The customer rule data comes from the fetched return order when one exists,
	 * and otherwise from the page model. The return change call then starts the save chain.
	 */
	public void savePageAction(boolean isPrevious) {
		if (hasError()) {
			showError();
		} else {
			if (updateModel()) {
				wizardBehavior.addDataForRules("YCD_CUSTOMER_SEARCH",
						this.getRule("YCD_CUSTOMER_SEARCH"));
				if(!YRCPlatformUI.isVoid(returnOrder)){
					wizardBehavior.addDataForRules("BillToKey", returnOrder.getAttribute("BillToKey"));
					wizardBehavior.addDataForRules("BillToID", returnOrder.getAttribute("BillToID"));
					wizardBehavior.addDataForRules("BuyerUserId", returnOrder.getAttribute("BuyerUserId"));
					wizardBehavior.addDataForRules("CustomerContactID", returnOrder.getAttribute("CustomerContactID"));
				}else{
					Element selectedOrder = this.getModel("SelectedReturnOrder");
					wizardBehavior.addDataForRules("BillToKey", selectedOrder.getAttribute("BillToKey"));
					wizardBehavior.addDataForRules("BillToID", selectedOrder.getAttribute("BillToID"));
					wizardBehavior.addDataForRules("BuyerUserId", selectedOrder.getAttribute("BuyerUserId"));					
					wizardBehavior.addDataForRules("CustomerContactID", selectedOrder.getAttribute("CustomerContactID"));
					
				}
				callChangeOrderForReturn(isPrevious);
			}
		}
	}

	/**
	 * EnterpriseCode of the editor input, used for open-box checks and popup inputs.
	 */
	public String getContextOrganizationCode() {
		return inputElement.getAttribute("EnterpriseCode");
	}

	/**
	 * Runs the same save as Next, but proceedToNextPage completes and closes the task once the
	 * chain finishes.
	 */
	public void saveAndClosePage() {
		closeAfterChangeOrder = true;
		savePageAction(false);
	}
	
	/**
	 * Builds a removal call for requested lines. Keys in linesToRemove may be order line keys,
	 * sales line keys, temp ids or blind keys.
	 */
	void callChangeOrderToRemoveLines(ArrayList linesToRemove,boolean useDerivedSalesOrderKey){
		// Works on the live SelectedReturnOrder element, so removed lines leave the page model at
		// once. Only lines with an OrderLineKey on a saved return go into the server request. For
		// example, when useDerivedSalesOrderKey is true, a row with OrderLineKey R1 and
		// DerivedFromOrderLineKey S1 is matched as S1, and a blind row with no keys is matched by
		// its blind-line key.
		Element order = getModel("SelectedReturnOrder");
		Document inDoc = YRCXmlUtils.createDocument("Order");
		Element inElem = inDoc.getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", order.getAttribute("OrderHeaderKey"));
		Element inOLinesElem = YRCXmlUtils.createChild(inElem, "OrderLines");
		Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");	
		// Associated service lines are appended to linesToRemove before the scan. That way a
		// product's provided-service line is removed in the same pass and its ProductServiceAssoc
		// is dropped from the model.
		findAssocLinesToRemove(linesToRemove, order);
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);	
		while(oLineIter.hasNext()){
			Element oLine = (Element) oLineIter.next();
			String oLineKey  = oLine.getAttribute("OrderLineKey");
			// When useDerivedSalesOrderKey is true, lines are matched by their sales order line
			// key even if they have a return OrderLineKey. This is because linesToRemove from the
			// child task holds sales-side keys. Each fallback below applies only when the previous
			// key is empty: TransactionalLineId, then the blind-line key.
			if(YRCPlatformUI.isVoid(oLineKey) || useDerivedSalesOrderKey){
				oLineKey = oLine.getAttribute("DerivedFromOrderLineKey");
			}
			if(YRCPlatformUI.isVoid(oLineKey)){
				oLineKey = oLine.getAttribute("TransactionalLineId");
			}
			if(YRCPlatformUI.isVoid(oLineKey)){
				oLineKey = YCDReturnEntryUtils.getBlindLineIdentifyingKey(oLine,false);
			}
			if(YRCPlatformUI.isVoid(oLineKey)){
				continue;
			}
			if(linesToRemove.contains(oLineKey)){
				String oLineKeyToRemove = oLine.getAttribute("OrderLineKey");
				if(!YRCPlatformUI.isVoid(order.getAttribute("OrderHeaderKey")) && !YRCPlatformUI.isVoid(oLineKeyToRemove) ){
					// Only lines created in this wizard session are sent to the server for
					// removal. Other lines are removed from the display model only.
					if(wizardBehavior.isNewLineInThisWizard(oLine)){
						Element oLineElem = YRCXmlUtils.createChild(inOLinesElem, "OrderLine");
						// Draft lines are deleted with REMOVE, and lines on a confirmed return are
						// cancelled. addCancelledLinesToChangeOrderCall uses the same rule.
						if(isDraftOrder(returnOrder)){
							oLineElem.setAttribute("Action", "REMOVE");
						}else{
							oLineElem.setAttribute("Action", "CANCEL");	
						}						
						oLineElem.setAttribute("OrderLineKey", oLineKeyToRemove);				
					}
				}
				removeLineFromModels(oLine,oLinesElem);		
				// The found key is removed so the loop can stop early once every requested line is
				// handled. This mutates the caller's list.
				linesToRemove.remove(oLineKey);
			}
			// This break exits on the first line where nothing remains to remove. An empty
			// linesToRemove on entry therefore scans only one line.
			if(linesToRemove.size()==0){
				break;
			}
		}
		// The server call is skipped when no removed line had been saved, as for a return order
		// not created yet.
		if(YRCXmlUtils.getChildren(inOLinesElem).hasNext()){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("changeOrderForReturn");
			ctx.setInputXml(inDoc);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
			// This marker makes handleApiCompletion skip navigation and instead flag the matching
			// return lines as LineRemovedFromOrder. addCancelledLinesToChangeOrderCall then leaves
			// those lines out of its CANCEL/REMOVE set.
			ctx.setUserData("removeLinesAfterChildTask", "Y");
			callApi(ctx);
		}
		// When no lines remain, the user picks between closing the task (FS_NO) and going back to
		// line selection (FS_YES). On close, the method returns before the model is reset.
		if(!YRCXmlUtils.getChildren(oLinesElem).hasNext()){
			ArrayList<String> options = new ArrayList<String>();
			options.add(YRCPlatformUI.getString("FS_YES"));
			options.add(YRCPlatformUI.getString("FS_NO"));
			String[] buttonTextKeys = {"FS_YES","FS_NO"};
			// Index 0 is FS_YES and index 1 is FS_NO, matching the options list used to read the
			// answer; FS_YES is the default button.
			YCDOptionDialog dialog = new YCDOptionDialog("No_More_Lines_On_Return_Title", "No_More_Lines_On_Return_Desc", buttonTextKeys, 4, "FS_YES");	
			int selectedOption = dialog.getSelectedIndex();
			if(YRCPlatformUI.equals(options.get(selectedOption), YRCPlatformUI.getString("FS_NO"))){
				wizardBehavior.setCloseMethod("allLinesRemoved");
				wizardBehavior.handleTaskCompletion();
				return;
			}
			showPreviousPage(YCDReturnEntryLineSelectionPage.FORM_ID);
		}
		setModel("SelectedReturnOrder", order);

	}

	/**
	 * Sends the return save. When the exchange box is checked and the delivery-method user exit is
	 * implemented, the user exit becomes the first entry of the same multi-API call, for example
	 * overrideDeliveryMethodUE followed by createOrderForReturn. An input with no OrderLine
	 * elements, cancellations included, shows an error and sends nothing.
	 */
	private void callChangeOrderForReturn(boolean isPrevious) {
		Element inputForReturn = changeOrderInputForReturn();
		String orderHeaderKey = inputForReturn.getAttribute("OrderHeaderKey");
		NodeList oLines = inputForReturn.getElementsByTagName("OrderLine");
		if (oLines.getLength() > 0) {
			ArrayList<String> apiNames = new ArrayList<String>();
			ArrayList<Document> inputDocs = new ArrayList<Document>();
			
			//Add the invokeUE input here if returning for exchange wizard
			if(isExchangeCheckBoxSelected()){
				boolean isOverrideDeliveryMethodUEImplemented = isUserExitImplemented("com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE");
				if(isOverrideDeliveryMethodUEImplemented){
					String store="";
					// A store code is passed only in the store application; elsewhere an empty
					// string is sent.
					if(YCDApplicationContext.getInstance().isStoreApplication()){
						store = YCDApplicationContext.getInstance().getStore();
					}
					Document overrideDeliveryMethodInputDoc = YCDInputXMLUtils.getOrderInputForOverrideDeliveryMethodUE(getModel("SelectedReturnOrder"),store,true);
					Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT","com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",this.sEnterpriseCode,overrideDeliveryMethodInputDoc);
					apiNames.add("overrideDeliveryMethodUE");
					inputDocs.add(UIUEInput);
				}
			}
			if (YRCPlatformUI.isVoid(orderHeaderKey)) {
				apiNames.add("createOrderForReturn");
				// Only a new return order gets the entry type, authorized client and entering
				// user.
				inputForReturn.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
				inputForReturn.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());
				inputForReturn.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
				inputDocs.add(inputForReturn.getOwnerDocument());
			} else {
				apiNames.add("changeOrderForReturn");
				inputDocs.add(inputForReturn.getOwnerDocument());
			}
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
			context.setShowError(false);
			context.setApiNames(apiNames.toArray(new String[0]));
			context.setInputXmls(inputDocs.toArray(new Document[0]));			
			if(isPrevious){
				context.setUserData("IsPrevious", "Y");
			}
			callApi(context);

		} else {
			YRCPlatformUI.showError("",
					"No_Lines_Selected_For_Return");
		}
	}

	/**
	 * Validates a deep clone of SelectedReturnOrder, so a rejected save leaves the page model
	 * unchanged; on success the clone is published as ReturnableOrder for
	 * changeOrderInputForReturn. For example, in the store application a PROD line held in hand
	 * with a reason but no disposition is rejected with the disposition error.
	 */
	private boolean updateModel() {
		Element orderElement = getModel("SelectedReturnOrder");
		Element selectedOrderElement = (Element) orderElement.cloneNode(true);
		
		// Any line still marked N blocks the save. The removal of N lines below therefore only
		// acts as a safeguard.
		if(hasNotReturnableLines(selectedOrderElement)){
			YRCPlatformUI.showError("Error", "Some_of_the_items_cannot_be_returned");
			return false;
		}
		selectedOrderElement = YCDXMLUtils.removeElements(selectedOrderElement,"OrderLines/OrderLine[@IsReturnable = 'N']");
		NodeList orderLineList = selectedOrderElement.getElementsByTagName("OrderLine");
		
		int orderLineLength = orderLineList.getLength();
		// Reached when the order has no lines at all, since lines marked N were already rejected.
		if(orderLineLength == 0){
			YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Items_Unavailable");
			return false;
		}
		for (int i = 0; i < orderLineLength; i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			// DS lines skip validation. PS lines need no reason, and PS lines need no disposition
			// either. In the store application, a disposition is required only for items in hand.
			if(!YRCPlatformUI.equals(orderLineElement.getAttribute("ItemGroupCode"), "DS")){
				String returnReason = orderLineElement.getAttribute("ReturnReason");
				String returnDisposition = orderLineElement.getAttribute("DispositionCode");
				String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
				if(YRCPlatformUI.isVoid(returnReason) && !YRCPlatformUI.equals(itemGroupCode, "PS")) {
					YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Reason_Selection");
					return false;
				}
				if(YCDApplicationContext.getInstance().isStoreApplication() &&
						YRCPlatformUI.isVoid(returnDisposition) && (!YRCPlatformUI.equals(itemGroupCode,"PS"))  && 
						isItemInHand(orderLineElement))	{
					YRCPlatformUI.showError("Error", "Create_Store_Return_Error_Return_Disposition_Selection");
					return false;
				}
			}
		}
		setModel("ReturnableOrder", selectedOrderElement);
		return true;
	}

	/**
	 * Looks only at direct OrderLine children and at an exact N.
	 */
	private boolean hasNotReturnableLines(Element selectedOrderElement) {
		Element orderLines = YRCXmlUtils.getChildElement(selectedOrderElement, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);

		while(orderLineItr.hasNext()){
			Element orderLine = (Element)orderLineItr.next();
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLine,"IsReturnable"), "N")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the return create or change input from ReturnableOrder, so updateModel must have run
	 * first. Each line gets an action from determineChangeOrderActionForLine, and lines without
	 * one are left out. Bundle components, DS lines, and provided services whose product is not on
	 * the return are skipped. Saved lines that vanished from the model are added afterwards as
	 * cancellations or removals.
	 */
	private Element changeOrderInputForReturn() {
		// This is reset on every build. MODIFY lines record their keys here so that
		// getNewLineOrderLineKeys can later pick out server-created lines as new.
		this.knownOrderLineKeysBeforeChangeOrder = new ArrayList<String>();
		Element returnOrderElement = getModel("ReturnableOrder");
		boolean returnOrderExists = !YRCPlatformUI.isVoid(returnOrder);
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// All header attributes of the page model are copied. For an existing return only the
		// header key is replaced, while a new one also gets the defaults below.
		YRCXmlUtils.setAttributes(returnOrderElement, orderElement);
		if (returnOrderExists) {
			orderElement
					.setAttribute("OrderHeaderKey", wizardBehavior.getReturnOrderKey());
		} else {
			orderElement.setAttribute("ApplyDefaultTemplate", "Y");
			orderElement.setAttribute("CreatedAtNode", "N");
			orderElement.setAttribute("DraftOrderFlag", "Y");
			orderElement.setAttribute("EnterpriseCode", returnOrderElement.getAttribute("EnterpriseCode"));
			orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance()
					.getReturnOrderDocumentType());
			orderElement.setAttribute("SellerOrganizationCode", returnOrderElement.getAttribute("SellerOrganizationCode"));
			((YCDReturnEntryWizardBehavior) this.getWizBehavior()).setReturnSellerOrg(returnOrderElement.getAttribute("SellerOrganizationCode"));
			orderElement.setAttribute("FulfillmentType", returnFulfillmentType);
			orderElement.setAttribute("BillToID", returnOrderElement.getAttribute("BillToID"));
			orderElement.setAttribute("BuyerUserID", returnOrderElement.getAttribute("BuyerUserID"));
			orderElement.setAttribute("CustomerContactID", returnOrderElement
					.getAttribute("CustomerContactID"));
			orderElement.setAttribute("ShipToKey", returnOrderElement.getAttribute("ShipToKey"));
			orderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
			orderElement.setAttribute("BuyerOrganizationCode",returnOrderElement.getAttribute("BuyerOrganizationCode"));
		} 
		
		// The gift-return flag goes to the rule data whether or not the order is new.
		String giftReturn = returnOrderElement.getAttribute("ReturnByGiftRecipient");
		((YCDReturnEntryWizardBehavior)this.getWizBehavior()).addDataForRules("ReturnByGiftRecipient", giftReturn);
			
		boolean hasProvidedReturnService = false;
		
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement,
				"OrderLines");
		// getElementsByTagName reaches every OrderLine descendant of the order.
		NodeList nodeList = returnOrderElement
				.getElementsByTagName("OrderLine");
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Element changeReturnLineElement = null;
			
			Element lineToChange = (Element) nodeList.item(i);
			
			Element bundleElem = YRCXmlUtils.getChildElement(lineToChange, "BundleParentLine");			
			String bundleParentLineKey = null;
			// bundle components are not sent separately
			if(!YRCPlatformUI.isVoid(bundleElem) && !YRCPlatformUI.isVoid(bundleParentLineKey = bundleElem.getAttribute("OrderLineKey"))){
				continue;
			}
			
			String itemGroupCode = lineToChange.getAttribute("ItemGroupCode");
			if(YRCPlatformUI.equals(itemGroupCode, "DS")){
				continue;
			}
			if(YRCPlatformUI.equals(itemGroupCode, "PS")){
				Element prodServAssocElem = YRCXmlUtils.getChildElement(returnOrderElement, "ProductServiceAssocs");
				// A provided service with no associations at all cannot be tied to a product, so
				// it is not sent.
				if(YRCPlatformUI.isVoid(prodServAssocElem)){
					continue;
				}
				Element prodServAssoc = null;
				Element assocLineElem = null;
				Element assocProdLine = null;
				Iterator iter = YRCXmlUtils.getChildren(prodServAssocElem);
				// The loop looks for the association whose ServiceLine matches this PS line, by
				// OrderLineKey when one is set and otherwise by TransactionalLineId. It then
				// resolves the product line from the association's ProductLine.
				while (iter.hasNext()) {
					prodServAssoc =  (Element) iter.next();
					assocLineElem = YRCXmlUtils.getChildElement(prodServAssoc, "ServiceLine");
					String id = assocLineElem.getAttribute("OrderLineKey");
					String inputLineId = ""; 
					if(!YRCPlatformUI.isVoid(id)){
						inputLineId = lineToChange.getAttribute("OrderLineKey");
					}else{
						id = assocLineElem.getAttribute("TransactionalLineId");
						inputLineId = lineToChange.getAttribute("TransactionalLineId");
					}
					if(YRCPlatformUI.equals(id, inputLineId)){
						String oLineKeyToFind = "";						
						String oLineIdToFind = "";
						Element lineToFind = null;
						lineToFind =  YRCXmlUtils.getChildElement(prodServAssoc,"ProductLine");
						oLineKeyToFind  = lineToFind.getAttribute("OrderLineKey");
						oLineIdToFind = lineToFind.getAttribute("TransactionalLineId");
						Element oLinesElem = YRCXmlUtils.getChildElement(returnOrderElement, "OrderLines");
						Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
						while(oLineIter.hasNext()){
							Element oLine = (Element) oLineIter.next();
							String oLineKey = oLine.getAttribute("OrderLineKey");
							String oLineId = oLine.getAttribute("TransactionalLineId");
							if(YRCPlatformUI.equals(oLineKeyToFind, oLineKey) || YRCPlatformUI.equals(oLineIdToFind, oLineId)){
								assocProdLine = oLine;
								break;
							}							
						}	
					}
					if(!YRCPlatformUI.isVoid(assocProdLine)){
						break;
					}
				}	
				// A provided service is sent only when its product line is on the return. If no
				// association matched, assocProdLine stays null and the service is skipped.
				if(YRCPlatformUI.isVoid(assocProdLine) || (!this.isReturnable(assocProdLine) && !this.isOverrideAndReturnable(assocProdLine))){
					continue;
				}
				
				Element inputProdServAssocElem = YRCXmlUtils.getChildElement(orderElement, "ProductServiceAssocs");
				if(YRCPlatformUI.isVoid(inputProdServAssocElem)){
					inputProdServAssocElem = YRCXmlUtils.createChild(orderElement,"ProductServiceAssocs");
				}
				// The matching association is copied into the input so that the server links the
				// two lines.
				YRCXmlUtils.importElement(inputProdServAssocElem, prodServAssoc);
				hasProvidedReturnService = true;
				
			}
			String action = determineChangeOrderActionForLine(lineToChange);
			if(!YRCPlatformUI.isVoid(action)){	
				changeReturnLineElement  = YRCXmlUtils.createChild(orderLinesElement,"OrderLine");

				changeReturnLineElement.setAttribute("Action", action);

				if(YRCPlatformUI.equals(action, "MODIFY")){
					String oLineKey = lineToChange.getAttribute("OrderLineKey");
					changeReturnLineElement.setAttribute("OrderLineKey",oLineKey);
					// Recorded so that getNewLineOrderLineKeys does not report this saved line as
					// new.
					knownOrderLineKeysBeforeChangeOrder.add(oLineKey);
				}else{
					// A new line derived from a sales line, which the server finds through
					// DerivedFrom. When several OrderStatus elements exist, the release key and
					// ship node of the last one are kept.
					String salesOrderLineKey = lineToChange.getAttribute("DerivedFromOrderLineKey");	
					if(!YRCPlatformUI.isVoid(salesOrderLineKey)){		
						Element derivedFromElement = YRCXmlUtils.createChild(changeReturnLineElement, "DerivedFrom");		
						derivedFromElement.setAttribute("OrderLineKey", salesOrderLineKey);				
						changeReturnLineElement.setAttribute("ShipToKey", lineToChange.getAttribute("ShipToKey"));
						NodeList returnOrderStatusList = lineToChange.getElementsByTagName("OrderStatus");
						for(int j = 0; j < returnOrderStatusList.getLength(); j++){
							Element returnOrderStatusElement = (Element) returnOrderStatusList.item(j);
							derivedFromElement.setAttribute("OrderReleaseKey", returnOrderStatusElement.getAttribute("OrderReleaseKey"));
							changeReturnLineElement.setAttribute("ShipNode", returnOrderStatusElement.getAttribute("ShipNode"));							
						}
					}else{

						// Blind line: the item is named from ItemDetails, with the product class
						// taken from the wizard.
						Element itemElem = YRCXmlUtils.createChild(changeReturnLineElement, "Item");
						Element sOLineItemELem = YRCXmlUtils.getChildElement(lineToChange,"ItemDetails");
						itemElem.setAttribute("ItemID", sOLineItemELem.getAttribute("ItemID"));
						itemElem.setAttribute("UnitOfMeasure", sOLineItemELem.getAttribute("UnitOfMeasure"));
						itemElem.setAttribute("ProductClass", wizardBehavior.getProductClassForItem(sOLineItemELem));
					}
				}
				
				// The temporary id lets the association in ProductServiceAssocs point at a line
				// that has no OrderLineKey yet.
				String tranLineId = lineToChange.getAttribute("TransactionalLineId");
				if(!YRCPlatformUI.isVoid(tranLineId)){						
					changeReturnLineElement.setAttribute("TransactionalLineId", tranLineId);
				}
	
				String returnReasonDesc = lineToChange.getAttribute("ReturnReason");
				// Lines hold display descriptions, which are mapped back to codes here. A
				// description with no map entry results in a null value.
				changeReturnLineElement
						.setAttribute("ReturnReason", returnReasonListDescToValue.get(returnReasonDesc));
				
				// The disposition is mapped from description to code in the same way as the
				// reason, through returnDispositionListDescToCode.
				String returnDispositionDesc = lineToChange.getAttribute("DispositionCode");
				changeReturnLineElement.setAttribute("DispositionCode", returnDispositionListDescToCode.get(returnDispositionDesc));
				
				String itemIsInHand = lineToChange.getAttribute("ItemIsInHand");			
				changeReturnLineElement
						.setAttribute("ItemIsInHand", itemIsInHand);
				// Items the customer has in hand are returned at the current store as a pickup.
				if(YRCXmlUtils.getBoolean(itemIsInHand)){
					changeReturnLineElement.setAttribute("DeliveryMethod", "PICK");
					changeReturnLineElement.setAttribute("ShipNode", YCDApplicationContext.getInstance().getStore());
				}
				changeReturnLineElement.setAttribute("LineType", lineToChange.getAttribute("LineType"));
				// The line's OrderLineTranQuantity element is imported as it is.
				Element returnOrderLineTranQty = YRCXmlUtils.getChildElement(lineToChange,"OrderLineTranQuantity");
				YRCXmlUtils.importElement(changeReturnLineElement, returnOrderLineTranQty);
				String salesOrderLineKey = lineToChange.getAttribute("DerivedFromOrderLineKey");
				// Only blind lines send their own price; derived lines take pricing from the sales
				// line.
				if(YRCPlatformUI.isVoid(salesOrderLineKey)){					
					Element linePriceInfoElem = YRCXmlUtils.getChildElement(lineToChange,"LinePriceInfo");
					YRCXmlUtils.importElement(changeReturnLineElement, linePriceInfoElem);
				}
				if(isOverrideAndReturnable(lineToChange) && !YRCPlatformUI.equals(lineToChange.getAttribute("ItemGroupCode"), "PS")){

					Element note = getOverrideNote(lineToChange);
					// An override note is sent only if it has no NotesKey, which means it has not
					// been saved yet.
					if(!YRCPlatformUI.isVoid(note) && YRCPlatformUI.isVoid(note.getAttribute("NotesKey"))){
						Element lineNotes =  YRCXmlUtils.createChild(changeReturnLineElement,"Notes");
						YRCXmlUtils.importElement(lineNotes, getOverrideNote(lineToChange));
					}
				}
			}		
		}
		// Runs after the loop, so removals follow the created and modified lines.
		addCancelledLinesToChangeOrderCall(orderLinesElement);
		// The order's PriceInfo is carried over to the input.
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, returnPriceInfoElement);
		if(hasProvidedReturnService && this.getWizBehavior() instanceof YCDReturnEntryWizardBehavior){
			 ((YCDReturnEntryWizardBehavior) getWizBehavior()).addDataForRules("ReturnOrderNeedsAppointment", "Y");			
		}
		
		return orderElement;
	}

	/**
	 * Chooses CREATE, MODIFY or null for one edited line. Without a fetched return order, a line
	 * is created when it is returnable, overridden or a provided service. With one, a line not
	 * found on it, or found without an OrderLineKey, is created on the same terms. For example, an
	 * overridden new line that matches no saved line gets CREATE.
	 */
	private String determineChangeOrderActionForLine(Element lineToChange) {
		boolean returnOrderExists = !YRCPlatformUI.isVoid(returnOrder);
		if(!returnOrderExists){
			String itemGroupCode = lineToChange.getAttribute("ItemGroupCode");
			if(isReturnable(lineToChange) || isOverrideAndReturnable(lineToChange)||YRCPlatformUI.equals(itemGroupCode, "PS")){
				return "CREATE";
			}else{
				return null;
			}
		}
		// For a line that already exists on the return: non-draft orders never get a line action,
		// and draft orders always get MODIFY because hasChanged always returns true.
		Element origOLine = wizardBehavior.getMatchingLine(lineToChange,returnOrder);
		if(YRCPlatformUI.isVoid(origOLine) || YRCPlatformUI.isVoid(origOLine.getAttribute("OrderLineKey"))){
			String itemGroupCode = lineToChange.getAttribute("ItemGroupCode");
			if(YRCPlatformUI.equals(itemGroupCode, "PS")){
				return "CREATE";
			}else{
				if(isReturnable(lineToChange) || isOverrideAndReturnable(lineToChange)){
					return "CREATE";
				}else{
					return null;
				}
			}		
		}else{
			if(!isDraftOrder(returnOrder)){
				return null;
			}else{
				if(hasChanged(origOLine,lineToChange)){
					return "MODIFY";
				}else{
					return null;
				}
			}
		}
		
	}

	/**
	 * Compares the fetched return order with the edited ReturnableOrder and adds a line for each
	 * saved line the user dropped. Pending draft removals from the wizard are then added unless
	 * already present. For example, pending keys K1 and K2, with K1 already dropped, add only K2
	 * with REMOVE, and both keys leave the pending list.
	 */
	private void addCancelledLinesToChangeOrderCall(Element changeOrderOrderLinesElement) {
		
		if(YRCPlatformUI.isVoid(returnOrder)){
			return;
		}	
		Element modifiedReturnDetails = getModel("ReturnableOrder");
		ArrayList<Element> linesToRemove = new ArrayList<Element>();
		Element oLinesElem = YRCXmlUtils.getChildElement(returnOrder, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while (oLineIter.hasNext()) {
			Element oLine = (Element) oLineIter.next();
			boolean isMatchFound = false;
			// An existing return line that is missing from the edited model becomes a removal,
			// except for DS lines and lines already removed by the child task. The
			// LineRemovedFromOrder flag is consumed here, so it applies once.
			if(!YRCPlatformUI.isVoid(wizardBehavior.getMatchingLine(oLine, modifiedReturnDetails))){
				isMatchFound = true;
				continue;
			}else if(YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"), "DS")){
				continue;
			}
			if(YRCXmlUtils.getBooleanAttribute(oLine, "LineRemovedFromOrder")){
				oLine.removeAttribute("LineRemovedFromOrder");
				continue;
			}
			if (!isMatchFound) {	
				linesToRemove.add(oLine);
			} 
		}
		if(linesToRemove.size() > 0){
			// Confirmed returns receive CANCEL and drafts receive REMOVE, decided from the status
			// prefix in isDraftOrder. The pending-key step below tests DraftOrderFlag instead.
			boolean isDraftOrder = isDraftOrder(returnOrder);
			Iterator iter =linesToRemove.iterator();
			while(iter.hasNext()){
				Element oLineToRemove  =  (Element) iter.next();
				Element newOLine = YRCXmlUtils.createChild(changeOrderOrderLinesElement, "OrderLine");
				newOLine.setAttribute("OrderLineKey", oLineToRemove.getAttribute("OrderLineKey"));
				if(isDraftOrder){
					newOLine.setAttribute("Action", "REMOVE");
				}else{
					newOLine.setAttribute("Action", "CANCEL");
				}				
			}
		}	
		if(!YRCPlatformUI.isVoid(returnOrder) && YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag")){
			ArrayList<String> removedReturnOrderLineKeys = wizardBehavior.getRemovedDraftReturnLineKeys();
			if(!YRCPlatformUI.isVoid(removedReturnOrderLineKeys)){
				Iterator iter = removedReturnOrderLineKeys.iterator();
				while (iter.hasNext()) {
					String returnOLineKey = (String) iter.next();
					boolean alreadyAdded = false;
					for(Element removedLine : linesToRemove){
						if(YRCPlatformUI.equals(removedLine.getAttribute("OrderLineKey"), returnOLineKey)){
							alreadyAdded = true;
							break;
						}
					}
					if(!alreadyAdded){
						Element newOLine = YRCXmlUtils.createChild(changeOrderOrderLinesElement, "OrderLine");
						newOLine.setAttribute("OrderLineKey", returnOLineKey);
						newOLine.setAttribute("Action", "REMOVE");
					}
					// Pending draft removals are emptied once they are written into the call.
					iter.remove();
				}
				
			}
		}
	}

	private boolean isDraftOrder(Element order) {
		Element origOrdStatus = YRCXmlUtils.getChildElement(order, "OrderStatuses");
		Iterator statusIter = YRCXmlUtils.getChildren(origOrdStatus);
		while (statusIter.hasNext()) {
			Element ordStatus = (Element) statusIter.next();
			// Draft status is detected by prefix: any OrderStatuses child whose Status starts with
			// "10" marks the order as draft, so "1000" and "1100.01" both count. An order with no
			// OrderStatuses element yields false and is treated as non-draft, which turns removals
			// into CANCEL actions.
			if (ordStatus.getAttribute("Status").startsWith("10")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Because this always returns true, every matched existing line on a draft return order is
	 * resent with Action MODIFY. Any comparison added here decides which lines get into the change
	 * call and which keys land in knownOrderLineKeysBeforeChangeOrder.
	 */
	private boolean hasChanged(Element original, Element modified) {
		// every line is treated as changed
		return true;
	}

	/**
	 * Builds the exchange create or change input. A new exchange is a draft EXCHANGE order for the
	 * same customer, enterprise and seller as the return, linked through
	 * ReturnOrderHeaderKeyForExchange. That key comes from ReturnableOrder, which by now holds the
	 * server's saved return. The exchange type comes from a rule, and the currency from the
	 * wizard's Currency model.
	 */
	private Element changeOrderInputForExchange() {
		Element returnOrderElement = getModel("ReturnableOrder");
		boolean exchangeOrderExists = !YRCPlatformUI.isVoid(exchangeOrder);
		Element changeExchangeOrderElement = YRCXmlUtils
				.createDocument("Order").getDocumentElement();
		if (exchangeOrderExists) {
			changeExchangeOrderElement.setAttribute("OrderHeaderKey",
					exchangeOrder.getAttribute("OrderHeaderKey"));
		} else {
			changeExchangeOrderElement.setAttribute("ApplyDefaultTemplate",
					"Y");
			changeExchangeOrderElement.setAttribute("DraftOrderFlag", "Y");
			changeExchangeOrderElement.setAttribute("IgnoreOrdering", "Y");
			changeExchangeOrderElement.setAttribute("ExchangeType", getRule("YCD_DEFAULT_EXCHANGE_TYPE"));
			changeExchangeOrderElement.setAttribute("OrderPurpose",
					"EXCHANGE");
			changeExchangeOrderElement.setAttribute("CustomerContactID",
					returnOrderElement.getAttribute("CustomerContactID"));

			changeExchangeOrderElement.setAttribute("BillToID", returnOrderElement.getAttribute("BillToID"));
			changeExchangeOrderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
			changeExchangeOrderElement.setAttribute("BuyerOrganizationCode", returnOrderElement.getAttribute("BuyerOrganizationCode"));

			changeExchangeOrderElement.setAttribute("EnterpriseCode",
					returnOrderElement.getAttribute("EnterpriseCode"));
			changeExchangeOrderElement.setAttribute("DocumentType",
					YCDApplicationContext.getInstance().getExchangeOrderDocumentType());
			changeExchangeOrderElement.setAttribute(
					"ReturnOrderHeaderKeyForExchange", returnOrderElement
							.getAttribute("OrderHeaderKey"));
			changeExchangeOrderElement.setAttribute("SellerOrganizationCode", returnOrderElement.getAttribute("SellerOrganizationCode"));
			changeExchangeOrderElement.setAttribute("ShipToKey", returnOrderElement.getAttribute("ShipToKey"));
			Element pricInfo = YRCXmlUtils.createChild(changeExchangeOrderElement, "PriceInfo");
			pricInfo.setAttribute("Currency", getCurrencyElem().getAttribute("Currency"));
		}
		setOrderLinesToExchangeOrder(changeExchangeOrderElement);
		return changeExchangeOrderElement;
	}

	/**
	 * Adds an exchange line for each line on the return that is marked exchangeable, skipping
	 * bundle components and items already on the existing exchange. It works on a deep clone of
	 * SelectedReturnOrder, so stripping or locking prices does not touch the page model. The two
	 * rules are read once per call.
	 */
	private void setOrderLinesToExchangeOrder(
			Element exchangeOrderElement) {
		
		String defaultDeliveryMethodFromRule = getRule("YCD_DEFAULT_DELIVERY_METHOD");		
		String storePickupEnabledRule = getRule("YCD_STORE_ENABLED");
		
		Element exchangeOrderLinesElem = YRCXmlUtils.createChild(exchangeOrderElement, "OrderLines");
		Element e = getModel("SelectedReturnOrder");
		Element returnOrderElement = (Element) e.cloneNode(true);
		NodeList returnOrderLineList = returnOrderElement.getElementsByTagName("OrderLine");
		int length = returnOrderLineList.getLength();
		for (int i = 0; i < length; i++) {
			Element returnOrderLineElement = (Element) returnOrderLineList
					.item(i);
			Element bundleElem = YRCXmlUtils.getChildElement(returnOrderLineElement, "BundleParentLine");			
			String bundleParentLineKey = null;
			if(!YRCPlatformUI.isVoid(bundleElem) && !YRCPlatformUI.isVoid(bundleParentLineKey = bundleElem.getAttribute("OrderLineKey"))){
				continue;
			}
			boolean isLineOnReturn = this.isReturnable(returnOrderLineElement) || this.isOverrideAndReturnable(returnOrderLineElement);
			boolean isEvenExchange = YRCXmlUtils.getBooleanAttribute(returnOrderLineElement, "IsExchangeable");
			if(isLineOnReturn && isEvenExchange){
				Element linepriceInfoElement = YRCXmlUtils.getChildElement(returnOrderLineElement, "LinePriceInfo",false);
				// Open-box items and bundle parents drop their price so the exchange order
				// reprices them. Other lines keep the return price and lock it.
				if(YCDOpenBoxUtils.isOpenBoxItem(returnOrderLineElement, this.getContextOrganizationCode())){
						if (!YRCPlatformUI.isVoid(linepriceInfoElement)) {
							returnOrderLineElement.removeChild(linepriceInfoElement);
						}
						Element invAttReqElem = YRCXmlUtils.getChildElement(returnOrderLineElement, "OrderLineInvAttRequest");
						if(!YRCPlatformUI.isVoid(invAttReqElem)){
							returnOrderLineElement.removeChild(invAttReqElem);
						}
				}else if(YCDBundleUtil.isBundleParent(returnOrderLineElement)){					
					if(!YRCPlatformUI.isVoid(linepriceInfoElement)){
						returnOrderLineElement.removeChild(linepriceInfoElement);
					}
				}else{
					if (!YRCPlatformUI.isVoid(linepriceInfoElement)) {
						linepriceInfoElement.setAttribute("IsPriceLocked", "Y");
					}
				}
				// An item already on the exchange with the same ItemID and UOM is not added again.
				if(!this.hasMatchingLineOnExchange(returnOrderLineElement)){
					Element newOLine = YRCXmlUtils.createChild(exchangeOrderLinesElem, "OrderLine");

					YRCXmlUtils.setAttribute(newOLine, "ValidateItem", "N");
					newOLine.setAttribute("DeliveryMethod", this.getValidDeliveryMethodForExchange(returnOrderLineElement,defaultDeliveryMethodFromRule,storePickupEnabledRule));
					// The exchange quantity falls back to OrderedQty when ReturnQty is empty.
					String exchangeQty = returnOrderLineElement.getAttribute("ReturnQty");
					if(YRCPlatformUI.isVoid(exchangeQty)){
						exchangeQty = returnOrderLineElement.getAttribute("OrderedQty");
					}
					newOLine.setAttribute("OrderedQty", exchangeQty);
					newOLine.setAttribute("ShipToKey", returnOrderLineElement.getAttribute("ShipToKey"));
					YRCXmlUtils.importElement(newOLine, YRCXmlUtils.getChildElement(returnOrderLineElement, "Item"));
					YRCXmlUtils.importElement(newOLine, YRCXmlUtils.getChildElement(returnOrderLineElement, "LinePriceInfo"));
				}
			}
		}

	}

	/**
	 * Picks a delivery method for an exchange line from the methods its item allows. For example,
	 * in the store application with rule default DEL, an item that disallows delivery but allows
	 * pickup gets PICK. A line without ItemDetails or PrimaryInformation gets SHP, as does an
	 * empty allowed set or an application that is neither store nor call center.
	 */
	private String getValidDeliveryMethodForExchange(Element orderLineElement,String defaultDeliveryMethodFromRule,String storePickupEnabledRule) {
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
		if(!YRCPlatformUI.isVoid(itemDetailsElement)){
			Element primaryInformationElement = YRCXmlUtils.getChildElement(itemDetailsElement, "PrimaryInformation");
			if(!YRCPlatformUI.isVoid(primaryInformationElement)){
				//check if the default delivery method is allowed.
				HashSet<String> allowedDeliveryMethodSet = getAllowedDeliveryMethodSet(primaryInformationElement,itemElement,storePickupEnabledRule);
				// The rule's default delivery method is used when the item allows it. Otherwise
				// the preference order is PICK, DEL, SHP for the store application and DEL, SHP,
				// PICK for the call center. Anything else falls back to SHP.
				if(allowedDeliveryMethodSet.contains(defaultDeliveryMethodFromRule)){
					return defaultDeliveryMethodFromRule;
				}else{
					if(YCDApplicationContext.getInstance().isStoreApplication()){
						if(allowedDeliveryMethodSet.contains("PICK")){
							return "PICK";
						}else if(allowedDeliveryMethodSet.contains("DEL")){
							return "DEL";
						}else if(allowedDeliveryMethodSet.contains("SHP")){
							return "SHP";
						}
					}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
						if(allowedDeliveryMethodSet.contains("DEL")){
							return "DEL";
						}else if(allowedDeliveryMethodSet.contains("SHP")){
							return "SHP";
						}else if(allowedDeliveryMethodSet.contains("PICK")){
							return "PICK";
						}
					}
				}
			}
		}
		return "SHP";
	}
	
	/**
	 * An empty or missing flag counts as allowed, since only N excludes a method. For example, an
	 * empty IsPickupAllowed and an IsShippingAllowed of N, with no override, give DEL and PICK. A
	 * store-enabled rule of N then leaves only DEL.
	 */
	private HashSet<String> getAllowedDeliveryMethodSet(Element primaryInformationElement,Element itemElement,String storePickupEnabledRule) {
		String itemId = itemElement.getAttribute("ItemID");
		String unitOfMeasure = itemElement.getAttribute("UnitOfMeasure");
		String productClass = itemElement.getAttribute("ProductClass");
		// The lookup uses the three values from Item, compared by the equals and hashCode of
		// YCDItem.
		Element overridenPrimaryInformation = this.overrideDeliveryMethodMap.get(new YCDItem(itemId,unitOfMeasure,productClass));
		HashSet<String> deliveryAllowedSet = new HashSet<String>();
		// A method is allowed unless the item's flag is exactly "N". A user-exit override that is
		// not "N" re-enables it. PICK is always removed when the store-enabled rule is "N".
		if(!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInformationElement, "IsDeliveryAllowed"), "N")||
				(!YRCPlatformUI.isVoid(overridenPrimaryInformation) && !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(overridenPrimaryInformation, "IsDeliveryAllowed"), "N"))){
			deliveryAllowedSet.add("DEL");
		}
		if(!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInformationElement, "IsPickupAllowed"), "N")||
				(!YRCPlatformUI.isVoid(overridenPrimaryInformation) && !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(overridenPrimaryInformation, "IsPickupAllowed"), "N"))){
			deliveryAllowedSet.add("PICK");
		}
		if(!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInformationElement, "IsShippingAllowed"), "N")||
				(!YRCPlatformUI.isVoid(overridenPrimaryInformation) && !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(overridenPrimaryInformation, "IsShippingAllowed"), "N"))){
			deliveryAllowedSet.add("SHP");
		}
		if(YRCPlatformUI.equals(storePickupEnabledRule, "N")){
			deliveryAllowedSet.remove("PICK");
		}
		return deliveryAllowedSet;
	}

	/**
	 * Reports whether the existing exchange already holds a line with the same ItemID and
	 * UnitOfMeasure as this return line. With no exchange order it returns false at once. A return
	 * line that is a bundle component never matches, because the bundle test is made on the return
	 * line.
	 */
	private boolean hasMatchingLineOnExchange(Element returnOrderLineElement) {
		Element returnItemElem = YRCXmlUtils.getChildElement(returnOrderLineElement, "Item");
		String returnItemID = returnItemElem.getAttribute("ItemID");
		String returnUOM = returnItemElem.getAttribute("UnitOfMeasure");
		if (YRCPlatformUI.isVoid(exchangeOrder)) {
			return false;
		}
		Element exchangeOLinesElem = YRCXmlUtils.getChildElement(exchangeOrder,"OrderLines");
		Iterator exchangOLineIter = YRCXmlUtils.getChildren(exchangeOLinesElem);
		while (exchangOLineIter.hasNext()) {
			Element exchangeOLine = (Element) exchangOLineIter.next();
			boolean isBundleLine = false;
			Element bundleElem = YRCXmlUtils.getChildElement(returnOrderLineElement, "BundleParentLine");
			if(!YRCPlatformUI.isVoid(bundleElem)){
				String bundleParentLineKey = bundleElem.getAttribute("OrderLineKey");							 
				if(!YRCPlatformUI.isVoid(bundleParentLineKey)){
					isBundleLine = true;
				}
			}	
			Element exchangeItemElem = YRCXmlUtils.getChildElement(exchangeOLine,"Item");
			String exchangeItemID = exchangeItemElem.getAttribute("ItemID");
			String exchangeUOM = exchangeItemElem.getAttribute("UnitOfMeasure");
	
			if (!isBundleLine && YRCPlatformUI.equals(returnItemID, exchangeItemID) && YRCPlatformUI.equals(returnUOM, exchangeUOM)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the order summary editor for the editor input, keyed by OrderHeaderKey.
	 */
	public void closeTaskAction() {
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput(inputElement,
						new String[]{"OrderHeaderKey"},
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * Records the checkbox state and redraws the breadcrumbs. Unchecking resets IsExchangeable to
	 * N on every line and clears CustomerScreenShownAsExchangeFlow in the ExchangeEntryRules
	 * model. Checking changes no line.
	 */
	public void setExchangeCheckBoxSelection(boolean selection) {
		this.exchangeChekBoxSelected = selection;
		if(!selection){
			Element orderElement = getModel("SelectedReturnOrder");
			Element e = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			NodeList nodeList = e.getElementsByTagName("OrderLine");
			int nodeLength = nodeList.getLength();
			for (int i = 0; i < nodeLength; i++) {
				Element orderLineElement = (Element) nodeList.item(i);
				orderLineElement.setAttribute("IsExchangeable", "N");
				
			}
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			YRCXmlUtils.setAttribute(rulesNamespaceElement, "CustomerScreenShownAsExchangeFlow","");
		
		}
	
	wizardBehavior.refreshBreadcrumbs();
		
	}

	public boolean isExchangeCheckBoxSelected() {

		return exchangeChekBoxSelected;
	}

	/**
	 * Sets the override state on every selected row, then refreshes the table. Clearing the
	 * override marks the rows N and empties their reason and disposition. updateModel then refuses
	 * to save while any row stays N.
	 */
	public void updateOrderLine(Table tblOrderLines,
			boolean isOverrideCheckboxSelected) {

		TableItem[] tableItems = tblOrderLines.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (isOverrideCheckboxSelected) {
				orderLineElement.setAttribute("IsReturnable",
						"OVERRIDE_CHECK_BOX_SELECTED");

			} else {
				
				orderLineElement.setAttribute("IsReturnable", "N");
				orderLineElement.setAttribute("ReturnReason", "");
				orderLineElement.setAttribute("DispositionCode", "");
			}

		}

		refreshTable(tblOrderLines);

	}

	public void setReturnDisposition(String returnDisposition) {
		this.returnDisposition = returnDisposition;
	}

	/**
	 * Writes the chosen disposition, or an empty one, on every selected row not marked N.
	 */
	public void setReturnDispositionToAllSelectedOrderLines(
			Table orderLinesTable) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (!YRCPlatformUI.isVoid(returnDisposition)) {					
					orderLineElement.setAttribute("DispositionCode", returnDisposition);				
				} else {
					orderLineElement.setAttribute("DispositionCode", "");
				}
			}
		}
	}

	/**
	 * Sets IsExchangeable to Y or N on every selected row not marked N.
	 */
	public void setIsExchangeableToAllSelectedOrderLines(Table orderLinesTable,
			boolean isExchangeItemSelected) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (isExchangeItemSelected) {
					orderLineElement.setAttribute("IsExchangeable", "Y");
				} else {
					orderLineElement.setAttribute("IsExchangeable", "N");
				}
			}
		}
	}

	/**
	 * Copies the focused row's reason and exchange flag to every line that is not N and that
	 * isDeletable allows, and copies its disposition only to lines held in hand. For example, on a
	 * confirmed return, lines saved earlier are left untouched while new lines take the values.
	 */
	public void setReturnDetailsToAllOrderLines() {
		ownerComposite.focusOnApplyButton();
		Element orderElement = getModel("SelectedReturnOrder");
		Element e = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		NodeList nodeList = e.getElementsByTagName("OrderLine");
		int nodeLength = nodeList.getLength();
		for (int i = 0; i < nodeLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			if (!orderLineElement.getAttribute("IsReturnable").equals("N") && this.isDeletable(orderLineElement)) {
				if (selectedElement.hasAttribute("ReturnReason")) {
					String returnReasonDesc = selectedElement.getAttribute("ReturnReason");												
						orderLineElement
								.setAttribute("ReturnReason", returnReasonDesc);
					
				}
				if(YRCPlatformUI.equals(orderLineElement.getAttribute("ItemIsInHand"),"Y") && selectedElement.hasAttribute("DispositionCode")){
					String returnDispositionDesc = selectedElement.getAttribute("DispositionCode");
					orderLineElement.setAttribute("DispositionCode", returnDispositionDesc);
				}
				if (selectedElement.hasAttribute("IsExchangeable")) {
					String isExchangeable = selectedElement
							.getAttribute("IsExchangeable");
					orderLineElement.setAttribute("IsExchangeable",
							isExchangeable);
				}
			}
		}
		refreshTable("tblOrderLines");

	}
	
	/**
	 * Leaves for the price match page. The current desktop page must be the return-entry wizard;
	 * otherwise nothing happens. The input model is stored, pending service lines are promoted,
	 * and the reload flag is cleared so that coming back keeps the edits.
	 */
	public void priceMatchSelectedItem() { 
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			YCDReturnEntryWizard wiz = (YCDReturnEntryWizard) comp;
			index = ownerComposite.tblOrderLines.getSelectionIndex();
			YCDReturnEntryWizardBehavior wizBeh = wiz.getWizardBehavior();
			wizBeh.setWizardModel("priceMatchInput", getPriceMatchWizardInput());
			promoteNewLinesToNewLinesModel();
			proceedToNextPage(false);
			isReloadOfDataRequired = false;
		}
	}

	/**
	 * Points price match at the selected line's sales order through its derived header and line
	 * keys. canPriceMatchBePerformed requires a derived line key.
	 */
	private Element getPriceMatchWizardInput() {
		Element priceMatchInput = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		priceMatchInput.setAttribute("EnterpriseCode",
				getContextOrganizationCode());
		priceMatchInput.setAttribute("CustomerFirstName", this
				.getModel("SelectedReturnOrder")
				.getAttribute("CustomerFirstName"));
		priceMatchInput.setAttribute("CustomerLastName", this
				.getModel("SelectedReturnOrder")
				.getAttribute("CustomerLastName"));
		Element selectedElem = this.getSelectedElement();
		priceMatchInput.setAttribute("OrderHeaderKey", selectedElem
				.getAttribute("DerivedFromOrderHeaderKey"));
		priceMatchInput.setAttribute("OrderLineKey", selectedElem
				.getAttribute("DerivedFromOrderLineKey"));

		return priceMatchInput;
		
	}

	/**
	 * Follows the same flow as priceMatchSelectedItem, with appeasementInput as the stored model.
	 */
	public void createAppeasementForSlectedItem() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			YCDReturnEntryWizard wiz = (YCDReturnEntryWizard) comp;
			index = ownerComposite.tblOrderLines.getSelectionIndex();
			YCDReturnEntryWizardBehavior wizBeh = wiz.getWizardBehavior();
			wizBeh.setWizardModel("appeasementInput", getCustomerAppeasementInput());
			promoteNewLinesToNewLinesModel();
			proceedToNextPage(false);
			isReloadOfDataRequired = false;
		}
		
	}
	
	/**
	 * Hands each pending service line and its association to the wizard's new-line model. Entries
	 * stay in the map afterwards; only removeProdServAssoc deletes them.
	 */
	private void promoteNewLinesToNewLinesModel() {
		if(!this.newLinesToAddToNewLineModel.isEmpty()){
			Iterator iter = newLinesToAddToNewLineModel.keySet().iterator();
			while(iter.hasNext()){
				String key = (String) iter.next();
				HashMap newLineElems = newLinesToAddToNewLineModel.get(key);
				wizardBehavior.addServiceLineToNewLineModel((Element)newLineElems.get("OrderLine"), (Element)newLineElems.get("ProductServiceAssoc"));
			}
		}
		
	}

	/**
	 * Appeasement is raised on the sales order, so the input carries the sales document type, the
	 * selected line's derived keys and the wizard currency.
	 */
	private Element getCustomerAppeasementInput() {
		Element appeasementInput = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		appeasementInput.setAttribute("EnterpriseCode",
				getContextOrganizationCode());
		appeasementInput.setAttribute("CustomerFirstName", this
				.getModel("SelectedReturnOrder")
				.getAttribute("CustomerFirstName"));
		appeasementInput.setAttribute("CustomerLastName", this
				.getModel("SelectedReturnOrder")
				.getAttribute("CustomerLastName"));
		appeasementInput.setAttribute("DocumentType", YCDApplicationContext
				.getInstance().getSalesOrderDocumentType());
		appeasementInput.setAttribute("OrderHeaderKey", this.getSelectedElement().getAttribute("DerivedFromOrderHeaderKey"));
		appeasementInput.setAttribute("OrderLineKey", this.getSelectedElement().getAttribute("DerivedFromOrderLineKey"));
		Element priceInfo = YRCXmlUtils.createChild(appeasementInput, "PriceInfo");
		priceInfo.setAttribute("Currency", this.getCurrencyElem().getAttribute("Currency"));
		return appeasementInput;
	}

	/**
	 * Opens the related-items popup for the selected line and turns each chosen service into a
	 * line. Nothing changes when the popup returns no selection. The model is set again
	 * afterwards, and the layout is redone.
	 */
	public void addReturnService() {

		Element serviceLines = showRelatedLinesPopup();
		if (YRCPlatformUI.isVoid(serviceLines)) {
			return;
		}

		Iterator serviceIter = YRCXmlUtils.getChildren(serviceLines);
		while (serviceIter.hasNext()) {
			Element serviceItem = (Element) serviceIter.next();
			this.addAccessoryAsItem(serviceItem);
		}
		setModel("SelectedReturnOrder", getModel("SelectedReturnOrder"), false);
		ownerComposite.layout(true, true);

	}

	/**
	 * Adds one chosen service item as a line. Only items with ServiceItemGroupCode PS are added,
	 * and only when the enterprise has a service relationship type; other items are ignored. For
	 * example, an item with no Quantity, on a product line with OrderedQty 2, becomes a line with
	 * OrderedQty 2.
	 */
	private void addAccessoryAsItem(Element itemElem) {

		String serviceRelationShip = YCDApplicationContext.getInstance()
				.getServiceRelationShip(sEnterpriseCode);

		String parentOrderLineKey = selectedElement.getAttribute("OrderLineKey");

		Double quantity = YRCXmlUtils.getDoubleAttribute(itemElem, "Quantity");
		boolean isQtyBasedOnLine = false;
		// A missing or zero quantity defaults to the selected line's OrderedQty, or 0 when that is
		// absent. The popup's AssociatedQuantity then scales it: for example, OrderedQty 2 ×
		// AssociatedQuantity 1.5 gives DefaultQtyforItem 3.0.
		if (YRCPlatformUI.isVoid(quantity) || quantity.doubleValue() == 0.0) {
			Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(
					selectedElement, "OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
				if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity
						.getAttribute("OrderedQty"))) {
					quantity = YRCXmlUtils.getDoubleAttribute(
							eOrderLineTranQuantity, "OrderedQty");
				} else {
					quantity = 0.0;
				}
			} else {
				quantity = 0.0;
			}

			isQtyBasedOnLine = true;
		}

		if (itemElem.hasAttribute("ServiceItemGroupCode")
				&& YRCPlatformUI.equals(itemElem
						.getAttribute("ServiceItemGroupCode"), "PS")) {
			if (YRCPlatformUI.isVoid(serviceRelationShip)) {
				YRCPlatformUI.showError("Error",
						"Provided_Service_Relationship_Type_Not_Defined");
			} else {
				addAccessoryAsItem(itemElem, serviceRelationShip, quantity
						.doubleValue(), parentOrderLineKey, isQtyBasedOnLine);
			}
		}
	}

	/**
	 * Creates the service line and its CREATE association. For example, with the counter at 5 and
	 * a product without a temporary id, the product gets id 5, the service line gets 6, and the
	 * counter ends at 7. The service line's OrderedQty is transactionalQty, while the scaled value
	 * goes only onto the popup item's DefaultQtyforItem.
	 */
	private void addAccessoryAsItem(Element elem, String assocType,
			double transactionalQty, String parentOrderLineKey,
			boolean isQtyBasedOnLine) {
		if (isQtyBasedOnLine) {
			elem.setAttribute("DefaultQtyforItem", String.valueOf(transactionalQty * YRCXmlUtils.getDoubleAttribute(elem, "AssociatedQuantity")));

		}

		String transactionLineId = selectedElement.getAttribute("TransactionalLineId");
		if (YRCPlatformUI.isVoid(transactionLineId)) {
			// The counter is static and shared across all page instances, so temporary line ids
			// stay unique within the session. A product without one gets an id first, so the
			// association below can point to it.
			transactionLineId = Integer.toString(transactionalLineIDIncrementor);
			selectedElement.setAttribute("TransactionalLineId",transactionLineId);
			transactionalLineIDIncrementor++;
		}

		Element orderDetail = this.getModel("SelectedReturnOrder");
		Element oLinesElem = YRCXmlUtils.getChildElement(orderDetail, "OrderLines");
		Element psItemElem = YRCXmlUtils.getChildElement(elem, "Item");
		Node nextOrderLine = selectedElement.getNextSibling();
		boolean insertNewLine = false;
		// Insertion needs an OrderLine element as the next sibling; a text node or any other
		// element after the product does not qualify.
		if(nextOrderLine instanceof Element && YRCPlatformUI.equals(nextOrderLine.getNodeName(), "OrderLine")){
			insertNewLine = true;
		}
		Element newOrderLine = YCDReturnLineSelectionOrderDetailPanelBehavior.convertItemToLine(oLinesElem, psItemElem, "BLIND",false);
		// The service line is placed directly after its product when another line follows.
		// Otherwise it stays where convertItemToLine put it.
		if(insertNewLine){
			oLinesElem.insertBefore(newOrderLine, (Element) nextOrderLine);
		}
		newOrderLine.setAttribute("TransactionalLineId",Integer.toString(transactionalLineIDIncrementor));
		transactionalLineIDIncrementor++;
		Element oLineTranQty = YRCXmlUtils.getChildElement(newOrderLine,"OrderLineTranQuantity");
		YRCXmlUtils.setAttribute(oLineTranQty,"OrderedQty", transactionalQty);
		
		Element prodServAssocs = YRCXmlUtils.getChildElement(orderDetail, "ProductServiceAssocs");
		if (YRCPlatformUI.isVoid(prodServAssocs)) {
			prodServAssocs = YRCXmlUtils.createChild(orderDetail,"ProductServiceAssocs");
		}
		Element prodServAssoc = YRCXmlUtils.createChild(prodServAssocs,"ProductServiceAssoc");
		// Action CREATE is sent as it is when the association is copied into the save input.
		// ProductLine points at the product by OrderLineKey, or by temporary id for an unsaved
		// product, and ServiceLine points at the new line's temporary id.
		prodServAssoc.setAttribute("Action", "CREATE");
		Element prodLine = YRCXmlUtils.createChild(prodServAssoc, "ProductLine");
		String oLineKey = selectedElement.getAttribute("OrderLineKey");
		if (!YRCPlatformUI.isVoid(oLineKey)) {
			prodLine.setAttribute("OrderLineKey", oLineKey);
		}else{
			prodLine.setAttribute("TransactionalLineId",selectedElement.getAttribute("TransactionalLineId"));
		}
	
		Element serviceLine = YRCXmlUtils.createChild(prodServAssoc,"ServiceLine");
		serviceLine.setAttribute("TransactionalLineId",newOrderLine.getAttribute("TransactionalLineId"));		
		
		HashMap<String, Element> lineAssocMap = new HashMap<String, Element>();
		lineAssocMap.put("OrderLine", newOrderLine);
		lineAssocMap.put("ProductServiceAssoc", prodServAssoc);
		// setDirty makes backward navigation ask whether to save.
		this.setDirty(true);
		
		// Pending associations are keyed by the product line's key or temp id. A second service on
		// the same product replaces the first entry in this map.
		if(!YRCPlatformUI.isVoid(oLineKey)){
			newLinesToAddToNewLineModel.put(oLineKey, lineAssocMap);
		}else{
			newLinesToAddToNewLineModel.put(selectedElement.getAttribute("TransactionalLineId"), lineAssocMap);
		}
		
		
		
	}

	/**
	 * Opens the related-items popup in return mode for the selected line and returns the chosen
	 * lines after dialog.open returns. The item id and unit of measure are read by path from the
	 * selected element.
	 */
	public Element showRelatedLinesPopup() {

		// setting item ID and UOM in a hash map and pass it on the related
		// items popup
		String itemId = YRCXmlUtils.getAttributeValue(selectedElement,
				"OrderLine/Item/@ItemID");
		String itemDesc = YCDItemUtils.getItemDisplay(selectedElement,
				"DISPLAY");
		String uom = YRCXmlUtils.getAttributeValue(selectedElement,
				"OrderLine/Item/@UnitOfMeasure");

		HashMap<String, String> itemInfo = new HashMap<String, String>();
		itemInfo.put("itemDesc", itemDesc);
		itemInfo.put("itemid", itemId);
		itemInfo.put("uom", uom);

		YCDRelatedLinesPopup relatedLinesPopup = new YCDRelatedLinesPopup(
				YRCPlatformUI.getShell(), 0, this.getCurrencyElem(),
				itemInfo, null, null, 1.0, sEnterpriseCode, null,
				getCustomerUserId(), getCustomerID(), true, null,
				YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		relatedLinesPopup.getPanelBehavior()
				.setReturnMode(true);
		YRCDialog dialog = new YRCDialog(relatedLinesPopup, 507, 400,
				YRCPlatformUI.getString("Related_Items"),
				"ApplicationTitleImage");
		dialog.open();
		return relatedLinesPopup
				.getPanelBehavior().getSelectedLines();

	}
	
	/**
	 * Later checks win: UserID beats BuyerUserId, which beats SearchReference1, and for a Customer
	 * input the first contact's UserID beats them all. For example, an input with BuyerUserId B
	 * and UserID U yields U.
	 */
	private String getCustomerUserId() {
		String sUserID = "";
		if (inputElement.hasAttribute("SearchReference1")) {
			sUserID = inputElement.getAttribute("SearchReference1");
		}
		if (inputElement.hasAttribute("BuyerUserId")) {
			sUserID = inputElement.getAttribute("BuyerUserId");
		}
		if (inputElement.hasAttribute("UserID")) {
			sUserID = inputElement.getAttribute("UserID");
		}
		if (YRCPlatformUI.equals(inputElement.getNodeName(), "Customer")
				&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						inputElement, "CustomerContactList"))) {

			Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils
							.getChildElement(inputElement, "CustomerContactList"),
							"CustomerContact");
			if (!YRCPlatformUI.isVoid(eContact)
					&& !YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))) {
				sUserID = eContact.getAttribute("UserID");
			}
		}
		return sUserID;
	}

	/**
	 * BillToID, when present, wins over CustomerID.
	 */
	private String getCustomerID() {
		String sCustomerID = "";
		if (inputElement.hasAttribute("CustomerID")) {
			sCustomerID = inputElement.getAttribute("CustomerID");
		}
		if (inputElement.hasAttribute("BillToID")) {
			sCustomerID = inputElement.getAttribute("BillToID");
		}
		return sCustomerID;
	}

	/**
	 * Currency comes from the wizard's Currency model and is used by the exchange, appeasement and
	 * related-items inputs.
	 */
	private Element getCurrencyElem() {
		return wizardBehavior.getWizardModel("Currency");
	}

	/**
	 * Toggles the override on the selected line. Setting it needs an override note: when the line
	 * has none, the notes popup opens, and a cancelled popup leaves the line unchanged. A line
	 * that already carries such a note, saved or not, is overridden without a popup. Clearing the
	 * override resets the line, and updateOrderLine then marks the selected rows N.
	 */
	public void overrideSelected() {
		boolean override = !this.isOverrideAndReturnable();
		if(override){
			// The override needs a note. If the popup is cancelled, addNoteElem stays null and the
			// line is left unchanged.
			if(YRCPlatformUI.isVoid(getOverrideNote())){
				ownerComposite.openNotesPopupForOverride();
				Element note = addNoteElem;
				if(YRCPlatformUI.isVoid(note)){
					return;
				}else{
					addNotesToLine(note);
					addNoteElem = null;
				}
			}
		}else{
			// Undoing an override removes any unsaved note, drops the line's service associations
			// and clears the reason, disposition and exchange values.
			Element note = getOverrideNote();
			if(!YRCPlatformUI.isVoid(note) && YRCPlatformUI.isVoid(note.getAttribute("NotesKey"))){
				Element notesElem = YRCXmlUtils.getChildElement(selectedElement,"Notes");
				notesElem.removeChild(note);
			
			}
			Element selectedLine = this.getSelectedElement();
			findAndRemoveProdServAssoc(selectedLine,getModel("SelectedReturnOrder"));
			selectedLine.setAttribute("ReturnReason", "");
			selectedLine.setAttribute("DispositionCode", "");
			selectedLine.setAttribute("IsExchangeable", "N");
			ownerComposite.chkBoxExchangeThisItem.setSelection(false);
			ownerComposite.cmbReturnDisposition.select(0);
			ownerComposite.cmbReturnReason.select(0);			
		}
		updateOrderLine(ownerComposite.tblOrderLines, override);
		ownerComposite.showOrHideComponentsOnTableSelection();
	}
	
	private Element getOverrideNote(){
		return getOverrideNote(selectedElement);
	}
	
	/**
	 * Finds the first note whose ReasonCode equals the override note type configured for return
	 * orders. It returns null when the line has no Notes element or no such note.
	 */
	private Element getOverrideNote(Element oLine) {
		Element notesElem = YRCXmlUtils.getChildElement(oLine, "Notes");
		if(YRCPlatformUI.isVoid(notesElem)){
			return null;
		}
    	String overrideNoteType = this.getDocRule("YCD_OVERRIDE_RETURN_POLICY_NOTE_TYPE", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		Iterator noteIter = YRCXmlUtils.getChildren(notesElem);
    	while(noteIter.hasNext()){
    		Element noteElem = (Element) noteIter.next();
    		String noteType = noteElem.getAttribute("ReasonCode");
    		if(YRCPlatformUI.equals(noteType, overrideNoteType)){
    			return noteElem;
    		}
    	}
    	return null;
	}

	/**
	 * Expects the popup's Notes wrapper with a Note child and does nothing otherwise. A note
	 * without ReasonCode gets the override note type, which lets getOverrideNote find it again.
	 */
	private void addNotesToLine(Element notes) {
    	Element note = YRCXmlUtils.getChildElement(notes,"Note");
    	if(YRCPlatformUI.isVoid(note)){
    		return;
    	}
		Element notesElem = YRCXmlUtils.getChildElement(selectedElement,"Notes");
		if(YRCPlatformUI.isVoid(notesElem)){
			notesElem = YRCXmlUtils.createChild(selectedElement, "Notes");
		}	
		String reasonCode = note.getAttribute("ReasonCode");
		if(YRCPlatformUI.isVoid(reasonCode)){
			note.setAttribute("ReasonCode", this.getDocRule("YCD_OVERRIDE_RETURN_POLICY_NOTE_TYPE",YCDApplicationContext.getInstance().getReturnOrderDocumentType()));
		}
		YRCXmlUtils.importElement(notesElem, note);
	}
	
	/**
	 * Input for the notes popup, carrying only the enterprise code.
	 */
	public Element getOverrideNotesPopupInput(){
		Element notesInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		notesInput.setAttribute("EnterpriseCode", this.getContextOrganizationCode());
		return notesInput;
	}

	@Override
	public YCDWizardBehavior getWizBehavior() {
		return (YCDWizardBehavior) super.getWizBehavior();
	}

	/**
	 * A line is on the return when it is returnable or overridden; lines marked N are not.
	 */
	public boolean isItemOnReturn() {
		return (isReturnable()||isOverrideAndReturnable());
	}
	
	/**
	 * Only an exact PROD item group counts, so only products can take services.
	 */
	boolean selectedLineIsProduct(){
		Element selectedLine = this.getSelectedElement();
		return YRCPlatformUI.equals(selectedLine.getAttribute("ItemGroupCode"), "PROD");
	}
	
	/**
	 * Handles only events from the add-note popup. CONFIRM stores the popup's Data element, any
	 * other action clears it, and other event keys are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		HashMap eventData = (HashMap) e.getSource();
		String eventKey = (String) eventData.get("EventKey");
		if(YRCPlatformUI.equals(eventKey, "com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDAddNotePopupBehavior")){
			String action = (String) eventData.get("Action");
			if(YRCPlatformUI.equals(action,"CONFIRM")){
				this.addNoteElem = (Element) eventData.get("Data");
			}else{
				this.addNoteElem = null;
			}
		}
	}
	
	public boolean isModifiable(){
		return isModifiable(getSelectedElement());
	}
	
	public boolean isModifiable(Element returnLine){
		// On an existing non-draft return, only lines added in this wizard can be modified.
		// Otherwise the result depends on whether the line is returnable or
		// override-returnable.
		if(((!YRCPlatformUI.isVoid(returnOrder)&& !YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag")) && 
				!wizardBehavior.isNewLineInThisWizard(returnLine))|| 
				(!(this.isReturnable(returnLine) || this.isOverrideAndReturnable(returnLine)))){
			return false;
		}
		return true;
		
	}
	
	/**
	 * Without a fetched return order, or on a draft, any line can be deleted. On a confirmed
	 * return, only lines added in this wizard can be deleted.
	 */
	public boolean isDeletable(Element element){
		if(YRCPlatformUI.isVoid(returnOrder)){
			return true;
		}
		if(YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag")){
			return true;
		}
		return wizardBehavior.isNewLineInThisWizard(element);
		
	}

	/**
	 * Returns true as soon as one line passes isDeletable; an order without lines gives false.
	 */
	public boolean hasDeletableLines() {
		Element order = getModel("SelectedReturnOrder");
		Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator oLinesIter = YRCXmlUtils.getChildren(oLinesElem);
		while(oLinesIter.hasNext()){
			Element oLine = (Element) oLinesIter.next();
			if(isDeletable(oLine)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Drops every association that touches a line being removed and queues its service line. For
	 * example, with [P1] to remove and an association from P1 to S1, the association is deleted
	 * and the list becomes [P1, S1]. A service whose key is already listed is not queued again.
	 */
	private void findAssocLinesToRemove(ArrayList oLinesToRemove,Element orderElem){
		Element prodServAssocElem = YRCXmlUtils.getChildElement(orderElem, "ProductServiceAssocs");
		if(!YRCPlatformUI.isVoid(prodServAssocElem)){
			ArrayList<String> associatedLines = new ArrayList<String>();
			Iterator iter = YRCXmlUtils.getChildren(prodServAssocElem);
			while (iter.hasNext()) {
				Element prodServAssoc = (Element) iter.next();
				Element prodElem = YRCXmlUtils.getChildElement(prodServAssoc,"ProductLine");
				String prodLineKey = prodElem.getAttribute("OrderLineKey");
				String prodLineTransId = prodElem.getAttribute("TransactionalLineId");
				Element serviceElem = YRCXmlUtils.getChildElement(prodServAssoc, "ServiceLine");
				String servLineKey = serviceElem.getAttribute("OrderLineKey");
				String servLineTransId =serviceElem.getAttribute("TransactionalLineId");
				// An association is removed when either of its lines is being removed. Its service
				// line is then queued for removal too, after the loop so the list is not changed
				// during iteration.
				if(!oLinesToRemove.contains(prodLineKey) && !oLinesToRemove.contains(servLineKey)
						&& !oLinesToRemove.contains(prodLineTransId) && !oLinesToRemove.contains(servLineTransId)){
					continue;
				}else if(!YRCPlatformUI.isVoid(servLineKey) && !oLinesToRemove.contains(servLineKey)){
					associatedLines.add(servLineKey);
				}else if(!YRCPlatformUI.isVoid(servLineTransId) && !oLinesToRemove.contains(servLineTransId)){
					associatedLines.add(servLineTransId);
				}				
				removeProdServAssoc(prodServAssoc, prodServAssocElem);				
			}
			Iterator iter1 = associatedLines.iterator();
			while(iter1.hasNext()){
				String additionalLineToRemove = (String) iter1.next();
				oLinesToRemove.add(additionalLineToRemove);
			}
			
		}
	}
	
	/**
	 * Removes the service links of a line whose override is being undone. For a PS line, only its
	 * first matching association is removed. For a PROD line, every association naming it as the
	 * product is collected, and each linked service line is then removed from OrderLines together
	 * with its association.
	 */
	private void findAndRemoveProdServAssoc(Element orderLine,Element orderElem){
		Element prodServAssocElem = YRCXmlUtils.getChildElement(orderElem, "ProductServiceAssocs");
		if(!YRCPlatformUI.isVoid(prodServAssocElem)){
			ArrayList<Element> associatedLines = new ArrayList<Element>();
			String itemGroupCode = orderLine.getAttribute("ItemGroupCode");
			Iterator iter = YRCXmlUtils.getChildren(prodServAssocElem);
			 while(iter.hasNext()){
				 Element prodServAssoc  =  (Element) iter.next();
				Element assocLineElem = null;
				if(YRCPlatformUI.equals(itemGroupCode, "PROD")){
					assocLineElem = YRCXmlUtils.getChildElement(prodServAssoc, "ProductLine");
				} else{
					assocLineElem = YRCXmlUtils.getChildElement(prodServAssoc, "ServiceLine");	
				}
				String id = assocLineElem.getAttribute("OrderLineKey");
				String inputLineId = ""; 
				if(!YRCPlatformUI.isVoid(id)){
					inputLineId = orderLine.getAttribute("OrderLineKey");
				}else{
					id = assocLineElem.getAttribute("TransactionalLineId");
					inputLineId = orderLine.getAttribute("TransactionalLineId");
				}
				if(!YRCPlatformUI.equals(id, inputLineId)){
					continue;
				}else if(YRCPlatformUI.equals(itemGroupCode, "PS")){
					removeProdServAssoc(prodServAssoc,prodServAssocElem);
					break;
				}else{
					associatedLines.add(prodServAssoc);
				}
					
			 }
			 if(associatedLines.size()>0){
				 Iterator iter1 = associatedLines.iterator();
				 while(iter1.hasNext()){
					 Element prodAssoc = (Element) iter1.next();
					 Element lineToCompare = null;
					 if(YRCPlatformUI.equals(itemGroupCode, "PROD")){
						 lineToCompare = YRCXmlUtils.getChildElement(prodAssoc, "ServiceLine");
					 }else{
						 lineToCompare = YRCXmlUtils.getChildElement(prodAssoc, "ProductLine");
					 }
					// A line matches only when both its OrderLineKey and its TransactionalLineId
					// equal those of the association, empty values included. For example, an
					// unsaved service with temporary id 6 matches a ServiceLine that carries only
					// id 6.
					String compLineKey = lineToCompare.getAttribute("OrderLineKey");
					String compLineId = lineToCompare.getAttribute("TransactionalLineId");
					Element oLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
					Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
					while(oLineIter.hasNext()){
						Element oLine = (Element) oLineIter.next();
						String oLineKey = oLine.getAttribute("OrderLineKey");
						String oLineId = oLine.getAttribute("TransactionalLineId");
						// Candidate lines are searched in the order's OrderLines list.
						if(YRCPlatformUI.equals(oLineKey, compLineKey) && YRCPlatformUI.equals(oLineId, compLineId)){
							removeLineFromModels(oLine,oLinesElem);
							removeProdServAssoc(prodAssoc,prodServAssocElem);
							break;
						}
							
					}
				 }
			 }
		}
	}
	
	/**
	 * Removes an association from the wizard's new-line model when it was already promoted, and
	 * otherwise from the pending map. In both cases it is also removed from its parent element.
	 */
	private void removeProdServAssoc(Element assocToRemove, Element parentAssocElem){
		boolean wasExistingNewLine = wizardBehavior.removeServiceAssocFromNewLines(assocToRemove);
		if(!wasExistingNewLine){
			Iterator iter = newLinesToAddToNewLineModel.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				HashMap newLineElems = newLinesToAddToNewLineModel.get(key);
				// Associations that are not yet in the wizard's new-line model are also cleared
				// from the pending map, so they are not promoted later.
				if(YRCPlatformUI.equals(newLineElems.get("ProductServiceAssoc"), assocToRemove)){
					iter.remove();
					break;
				}				
			}
		}
		parentAssocElem.removeChild(assocToRemove);
	}
	
	/**
	 * The wizard's new-line model is updated before the element is detached.
	 */
	private void removeLineFromModels(Element lineToRemove, Element parentElement){
		wizardBehavior.removeNewLineFromModel(lineToRemove);
		parentElement.removeChild(lineToRemove);
	}

	/**
	 * Price match needs a sales line behind the return line, so blind lines and provided services
	 * are refused.
	 */
	public boolean canPriceMatchBePerformed() {
		Element selectedElement = this.getSelectedElement();
		String itemGroupCode = selectedElement.getAttribute("ItemGroupCode");
		String derivedFromLine = selectedElement.getAttribute("DerivedFromOrderLineKey");
		if(YRCPlatformUI.equals(itemGroupCode, "PS")||YRCPlatformUI.isVoid(derivedFromLine)){
			return false;
		}
		return true;
	}
	
	public boolean canServiceBeAdded(){
		return selectedLineIsProduct();
	}
	
	/**
	 * Uses the same conditions as canPriceMatchBePerformed.
	 */
	public boolean canAppeasementBePerformed() {
		Element selectedElement = this.getSelectedElement();
		String itemGroupCode = selectedElement.getAttribute("ItemGroupCode");
		String derivedFromLine = selectedElement.getAttribute("DerivedFromOrderLineKey");
		if(YRCPlatformUI.equals(itemGroupCode, "PS")||YRCPlatformUI.isVoid(derivedFromLine)){
			return false;
		}
		return true;
	}
	
	public boolean isProvidedServiceItem(){
		Element selectedElement = this.getSelectedElement();
		String itemGroupCode = selectedElement.getAttribute("ItemGroupCode");
		return YRCPlatformUI.equals(itemGroupCode, "PS");		
	}
	
	public boolean isItemInHand(){
		return isItemInHand(getSelectedElement());
	}
	
	/**
	 * Reads ItemIsInHand as a boolean attribute. hasItemsInHand and the disposition check in
	 * updateModel depend on it.
	 */
	private boolean isItemInHand(Element orderLineElement){
		return YRCXmlUtils.getBooleanAttribute(orderLineElement, "ItemIsInHand");
	}
	
	/**
	 * True when any direct line is held in hand.
	 */
	boolean hasItemsInHand(){
		Element order = getModel("SelectedReturnOrder");
		Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator oLinesIter = YRCXmlUtils.getChildren(oLinesElem);
		while(oLinesIter.hasNext()){
			Element oLine = (Element) oLinesIter.next();
			if(isItemInHand(oLine)){
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Counts every OrderLine descendant, so more than one line of any kind gives true.
	 */
	public boolean hasMultipleLines(){
		Element order = getModel("SelectedReturnOrder");
		int oLineCount = order.getElementsByTagName("OrderLine").getLength();
		return oLineCount > 1;
	}
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}

	@Override
	public boolean genericCloseTask() {
		return super.genericCloseTask();
	}
	
	/**
	 * Key for overrideDeliveryMethodMap, made of item id, unit of measure and product class;
	 * equals compares all three with YRCPlatformUI.equals. As an inner class, each instance holds
	 * a reference to the page behavior, which setFocusOnNextButton uses.
	 */
	public class YCDItem{
		String itemId="";
		String uom="";
		String productClass="";
		public YCDItem(String itemId,String uom,String productClass){
			this.itemId = itemId;
			this.uom = uom;
			this.productClass = productClass;
		}
		
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof YCDItem){
				YCDItem itemStore = (YCDItem) obj;
				if(YRCPlatformUI.equals(itemId,itemStore.getItemId()) && 
						YRCPlatformUI.equals(uom, itemStore.getUom()) &&
						YRCPlatformUI.equals(productClass,itemStore.getProductClass())){
					return true;
				}
			}
			return false;
		}
		
		@Override
		public int hashCode(){
			// The hash is a sum of the non-empty parts. This stays consistent with equals because
			// equal fields give equal sums.
			int hash = 0;
			if(!YRCPlatformUI.isVoid(itemId)){
				hash+= itemId.hashCode(); 
			}
			if(!YRCPlatformUI.isVoid(uom)){
				hash+=uom.hashCode(); 
			}
			if(!YRCPlatformUI.isVoid(productClass)){
				hash+= productClass.hashCode(); 
			}
			return hash;
		}

		public String getItemId() {
			return itemId;
		}

		public String getProductClass() {
			return productClass;
		}

		public String getUom() {
			return uom;
		}
		
		/**
		 * Reaches the enclosing page's navigation panel and moves focus to its Next button.
		 */
		public void setFocusOnNextButton(){
			((YCDReturnEntryNavigationPanel)ownerComposite.getReturnNavigationPanel()).getHelper().setFocusOnNext();
		}
		
	}
	
}
