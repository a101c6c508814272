/*
 * Drives the quote wizard page: it builds API input documents, stores API results as page models
 * and shows, hides or restyles page controls. initPage asks for the reason-code list when the
 * wizard supplies a code type, calls getCompleteOrderDetails and sets the default note through the
 * shared helper. Calls made through callApis get their inputs from getDocument, which prefers the
 * wizard's documents and otherwise builds defaults from the input's OrderHeaderKey. Completed
 * calls reach handleApiCompletion, which stores the outputs as models that evaluateDynamicBinding,
 * openOpportunity and openOrder read later, and then passes the context on to the wizard behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteWizardPageBehavior extends YCDQuoteWizardPageBaseBehavior {
	
	/**
	 * Raw text of the "<formId>_note" resource, kept so initPage can check it for a {0}
	 * placeholder.
	 */
	private String quoteMessage;
	

	public YCDQuoteWizardPageBehavior(YCDQuoteWizardPage parent,
			String strSampleWizardPageID, Object oInputData,
			YCDQuoteWizardPageHelper helper) {
		super(parent, strSampleWizardPageID, oInputData);
		// Stores the input so that getInputElement can supply OrderHeaderKey and EnterpriseCode
		// when API inputs are built.
		this.setInputObject(oInputData);
		this.helper = helper;
		// The page ID, used only to label trace messages.
		this.formId=strSampleWizardPageID;
	}

	private YCDQuoteWizardPageHelper helper;
	private String formId;

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Page-level handling runs only when the base handler returns false and the invoke status
		// is at least 1.
		if (!super.handleBaseApiCompletion(ctx, true)
		        && ctx.getInvokeAPIStatus() >= 1) {
			// Defense Code
			if (parent.isDisposed()) {
				YRCPlatformUI
				        .trace(formId + " page is disposed, ApiName "
				                + ctx.getApiName() + ",Exception : ");
				return;
			}
			// Handle called APIs here
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i],
				        "getCompleteOrderDetails")) {
					Element eOrder = ctx.getOutputXmls()[i].getDocumentElement();
					setModel("getCompleteOrderDetails_output", eOrder);
					// Loading order details hides the order-number label and link. If getOrderList
					// comes later in the same context, that result decides whether they are shown
					// again.
					hideOrShowControl(parent.lblOrderNo,false);
					hideOrShowControl(parent.lnkOrderNo,false);
					YCDUIUtils.setFocusOnFirstEditableField(parent);
				}else if("getOrderList".equals(ctx.getApiNames()[i])){
					setModel("getOrderList_output",ctx.getOutputXmls()[i].getDocumentElement());
					// The label and link are shown only when the list output has at least one
					// Order child, and that first Order is what openOrder opens.
					boolean isOrderListEmpty = YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ctx.getOutputXmls()[i].getDocumentElement(), "Order"));
					if(isOrderListEmpty){
						hideOrShowControl(parent.lblOrderNo,false);
						hideOrShowControl(parent.lnkOrderNo,false);
					}else{
						hideOrShowControl(parent.lblOrderNo,true);
						hideOrShowControl(parent.lnkOrderNo,true);
					}
					YCDUIUtils.setFocusOnFirstEditableField(parent);
				}
			}
			// The wizard behavior gets the context only after the page has stored its models.
			getWizardBehavior().handleApiCompletion(ctx);
		}else{
			// Reached when the base handler returns true or the status is below 1, and the
			// context's exception is traced.
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ", ctx.getException());
		}
	}

	@Override
	protected void handleDocumentCommonCodeList(Element eCommonCodeList,
	        String sDocumentType, String sCodeType) {
		// Keeps the reason-code list as a model for the reason-code combo, whatever the document
		// or code type.
		setModel("getCommonCodeList_output", eCommonCodeList);
	}

	@Override
	public void initPage() {
		super.initPage();
		
		// The wizard's reason code is used as the code type for the common-code lookup. With no
		// code type, the combo holder is hidden and the combo is disabled and disposed, so later
		// code must not use cmbReasonCode.
		if (!YRCPlatformUI.isVoid(getWizardBehavior().getReasonCode())) {
			callDocumentCommonCodeList(getContextOrganizationCode(),
			        getContextDocumentType(),
			        getWizardBehavior().getReasonCode());
			hideOrShowControl(parent.pnlReasonCodeHolder, true);
			parent.cmbReasonCode.setEnabled(true);
		} else {
			hideOrShowControl(parent.pnlReasonCodeHolder, false);
			parent.cmbReasonCode.setEnabled(false);
			// Removing the reason code dropdown from the page.
			parent.cmbReasonCode.dispose();
		}
		
		// Sends no explicit input documents, so getDocument builds the request from the input's
		// OrderHeaderKey.
		callApis(new String[]{"getCompleteOrderDetails"});
		
		quoteMessage = YRCPlatformUI.getString(getWizardBehavior().getFormId()+"_note");
		// For a resource such as "Quote for {0}" and customer name "X", the default note becomes
		// "Quote for X". Text without a placeholder is used as it is.
		if(quoteMessage.contains("{0}")){
			helper.setDefaultNote(YRCPlatformUI.getFormattedString(getWizardBehavior().getFormId()+"_note", new String[]{getWizardBehavior().getCustomerName()}));
		}else{
			helper.setDefaultNote(YRCPlatformUI.getString(getWizardBehavior().getFormId()+"_note"));
		}
		// The customer message key is "CM_" followed by the wizard's form ID.
		setCustomerMessage("CM_"+getWizardBehavior().getFormId());
	}

	@Override
	public Document getDocument(String APIName) {

		// The wizard behavior's document for this API comes first, and defaults are built only
		// when it gives no root element.
		Document output = getWizardBehavior().getDocument(APIName);
		Element eOutput = null;
		if (!YRCPlatformUI.isVoid(output))
			eOutput = output.getDocumentElement();
		
		
		if(YRCPlatformUI.isVoid(eOutput)){
			// The default order-details request carries the quote's OrderHeaderKey with
			// RepriceOrder set to "N".
			if ("getCompleteOrderDetails".equals(APIName)) {
	        	Element eOrder = YRCXmlUtils.createDocument(
				        "Order").getDocumentElement();
				eOrder.setAttribute("OrderHeaderKey", getInputElement()
				        .getAttribute("OrderHeaderKey"));			
				eOrder.setAttribute("RepriceOrder",
				        "N");
				return eOrder.getOwnerDocument();
			}
			else if ("getOrderList".equals(APIName)) {
				// Linked orders are found by matching LinkedSourceKey against the quote's
				// OrderHeaderKey.
				Document order = YRCXmlUtils.createDocument("Order");
	        	Element eOrder = order.getDocumentElement();
				eOrder.setAttribute("LinkedSourceKey", getInputElement()
				        .getAttribute("OrderHeaderKey"));			
				return order;
			}
		}

		// Whatever the wizard supplied, changeOrder always gets the quote's OrderHeaderKey and the
		// note composite's notes are copied into it.
		if ("changeOrder".equals(APIName)) {
			if(YRCPlatformUI.isVoid(eOutput)){
				eOutput = YRCXmlUtils.createDocument("Order").getDocumentElement();
			}
			eOutput.setAttribute("OrderHeaderKey", getInputElement()
					.getAttribute("OrderHeaderKey"));
			Element eNotes = getNotesModel();
			if (!YRCPlatformUI.isVoid(eNotes)) {
				YRCXmlUtils.importElement(eOutput, eNotes);
			}
		}

		// Other APIs get the wizard's document unchanged.
		return eOutput.getOwnerDocument();
	}

	public Document[] getDocuments(String apiNames[]) {
		// Builds one input document per name, in the same order, so names and inputs line up by
		// index in the API context.
		Document output[] = new Document[apiNames.length];
		int i = 0;
		for (String api : apiNames) {
			output[i++] = getDocument(api);
		}
		return output;
	}

	protected YCDQuoteWizardBehavior getWizardBehavior() {
		// Assumes the page's wizard behavior is a YCDQuoteWizardBehavior. Any other type fails
		// this cast.
		return (YCDQuoteWizardBehavior) getWizBehavior();
	}

	void callApis(String[] name) {
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(name);
        // The context uses the wizard's ID, not the page's ID, as its form ID.
        context.setFormId(getWizardBehavior().getWizardID());
        context.setInputXmls(getDocuments(name));
        callApi(context);
    }

	@Override
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getWizardBehavior().getWizardID());
		context.setInputXmls(inputXmls);
		// Unlike the single-argument overload, this one sets showError to false on the context.
		context.setShowError(false);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				// Every user-data key and value must be a String, or these casts throw.
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}

	@Override
	public void cancelAction() {
		getWizardBehavior().cancelAction();
	}

	@Override
	public void confirmAction() {
		// confirmApis is called twice, so names and documents pair up by index only if both calls
		// return the same names in the same order.
		callApis(getWizardBehavior().confirmApis(), getDocuments(getWizardBehavior().confirmApis()), null);
	}

	public Element getNotesModel() {
		// The note panel is created as a YCDNoteComposite by the helper's embedExistingScreen,
		// which this cast depends on.
		return ((YCDNoteComposite) parent.cstmNotePanel)
		        .getTargetModelForNotes();
	}

	@Override
	public String evaluateDynamicBinding(String controlName,
	        Element modelElement) {

		// OverallStatus is shown when present, otherwise the plain Status attribute.
		if (YRCPlatformUI.equals(controlName, "txtOverallStatus")) {
			if (!YRCPlatformUI.isVoid(modelElement
			        .getAttribute("OverallStatus")))
				return modelElement.getAttribute("OverallStatus");
			else
				return modelElement.getAttribute("Status");
		} else if (YRCPlatformUI.equals(controlName, "txtExpirationDate")) {
			// A computed expiration date is greyed out and flagged by a warning label whose
			// tooltip repeats the formatted date. With no date at all, this branch falls through
			// and returns null.
			if (YRCXmlUtils.getBooleanAttribute(modelElement,
					"IsExpirationDateComputed")) {
				hideOrShowControl(parent.lblExpirationDateWarning, true);
				parent.txtExpirationDate
						.setForeground(YRCPlatformUI
								.getForeGroundColor("DisabledText"));
				parent.lblExpirationDateWarning.setToolTipText(YRCPlatformUI
						.getFormattedString("Expiration_Date_Warning",
								new String[] { (String) YRCFormatUtils
										.getFormattedValue("@ExpirationDate",
												modelElement
														.getAttribute("ExpirationDate")) }));
				
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement
	                    .getAttribute("ExpirationDate"));
			}
			else if (!YRCPlatformUI.isVoid(modelElement
					.getAttribute("ExpirationDate")))
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement
		                    .getAttribute("ExpirationDate"));
			
		} else if(YRCPlatformUI.equals(controlName,
                "lblApprovalStatus")){
			// The document rule names the hold type that marks order approval for the quote
			// document type.
			String value = getDocRule(
					"HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL",
					YCDApplicationContext
							.getInstance().getQuoteOrderDocumentType());
			for (Iterator it = YRCXmlUtils.getChildren(
					YRCXmlUtils.getChildElement(modelElement,
							"OrderHoldTypes", true), "OrderHoldType")
					.iterator(); it.hasNext();) {
				Element elemHoldType = (Element) it.next();
				String holdStatus = elemHoldType.getAttribute("Status");
				// Only a hold of that type with a non-empty status counts. For example, Status
				// "1100.10" returns PendingApproval, while a status matching neither prefix lets
				// the loop move on to the next hold.
				if (YRCPlatformUI.equals(elemHoldType
						.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(holdStatus)) {
					if (holdStatus.startsWith("1100")) {
						parent.lblApprovalStatus
								.setToolTipText(YRCPlatformUI.getString("Pending_Approval"));
						return "PendingApproval";
					} else if (holdStatus.startsWith("1200")) {
						parent.lblApprovalStatus
								.setToolTipText(YRCPlatformUI.getString("Approval_Rejected"));
						return "ApprovalRejected";
					}
				} 
			}
			
		}
		// Controls without a match, and bindings whose conditions fail, return null.
		return null;
	}

	@Override
	public String getContextOrganizationCode() {
		return getInputElement().getAttribute("EnterpriseCode");
	}

	@Override
	public String getContextDocumentType() {
		return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
	}

	/**
	 * Activates an already open editor for the quote's opportunity, or opens a
	 * new one.
	 */
	@Override
	public void openOpportunity() {
		// The opportunity is read from the stored order-details model, so openOpportunity does
		// nothing useful until getCompleteOrderDetails has completed.
		Element opportunityElem = YRCXmlUtils.getChildElement(
		        getModel("getCompleteOrderDetails_output"), "Opportunity",
		        true);
		String ohk = opportunityElem.getAttribute("OpportunityKey");
		if (!YRCPlatformUI.isVoid(ohk)) {
			boolean isOpportunityEditorFound = false;

			IEditorReference[] editorReferences = PlatformUI.getWorkbench()
			        .getActiveWorkbenchWindow().getActivePage()
			        .getEditorReferences();

			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i]
					        .getEditorInput();
					// getEditor(false) does not restore editors, so references that have not been
					// restored return null and are skipped.
					IEditorPart tEditor = editorReferences[i].getEditor(false);

					if (tEditor == null)
						continue;
					else if (tEditor instanceof YCDOpportunityEditor) {
						Element opportunityEditorInput = YCDBehaviorHelper
						        .getInputElement(tEditorInput);

						if (!YRCPlatformUI.isVoid(opportunityEditorInput)
						        && (YRCPlatformUI.equals(ohk,
						                opportunityEditorInput
						                        .getAttribute("OpportunityKey")))) {
							// Opening with the matched editor's own input reuses that editor
							// rather than creating a second one.
							YCDEditorInputUtils
							        .openEditor(
							                "com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
							                (YRCEditorInput) tEditorInput);
							isOpportunityEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					// A failure on one reference is traced, and the search goes on with the next
					// editor.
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
	
	/**
	 * Opens the order linked to the quote: a confirmed order in the order
	 * editor, a draft order in the order entry editor.
	 */
	@Override
	public void openOrder() {

		// Uses the first Order in the stored getOrderList model.
		Element orderElement = YRCXmlUtils.getChildElement(
		        getModel("getOrderList_output"),	                
		        "Order");
				// Only a DraftOrderFlag of "N" or "Y" (ignoring case) opens anything, and any
				// other value does nothing.
				if (orderElement
				        .getAttribute("DraftOrderFlag").equalsIgnoreCase("N")) {
			        String ohk = orderElement.getAttribute("OrderHeaderKey");
			        
			        boolean isOrderEntryEditorFound = false;
			
			        IEditorReference[] editorReferences = PlatformUI
			                .getWorkbench().getActiveWorkbenchWindow()
			                .getActivePage().getEditorReferences();
			        for (int i = 0; i < editorReferences.length; i++) {
				        try {
					        IEditorInput tEditorInput = editorReferences[i]
					                .getEditorInput();
					        IEditorPart tEditor = editorReferences[i]
					                .getEditor(false);
	
					        if (tEditor == null) {
						        continue;
					        } else if (tEditor instanceof YCDOrderEntryEditor) {
						        // Open YCDOrderEntryEditor instances are matched by
						        // OrderHeaderKey, and a match is reopened with its own input under
						        // the order editor ID.
						        Element orderEntryEditorInput = YCDBehaviorHelper
						                .getInputElement(tEditorInput);

						        if (!YRCPlatformUI
						                .isVoid(orderEntryEditorInput)
						                && (YRCPlatformUI.equals(ohk,
						                        orderEntryEditorInput
						                                .getAttribute("OrderHeaderKey")))) {
							        YCDEditorInputUtils
							                .openEditor(
							                        "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							                        (YRCEditorInput) tEditorInput);
							        isOrderEntryEditorFound = true;
							        break;
						        }
					        }
				        } catch (Exception e) {
					        YRCPlatformUI.trace(
					                "Exception in getOpenDraftOrderList : ", e);
				        }
			        }

			        // With no matching open editor, a new order-summary editor is opened on the
			        // order element.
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
		        } else if (orderElement
		                .getAttribute("DraftOrderFlag").equalsIgnoreCase("Y")){
					// A draft order opens in the order-entry editor, with OrderHeaderKey as the
					// only attribute used for comparison.
					YRCEditorInput in = new YRCEditorInput(orderElement,
					        new String[] { "OrderHeaderKey" },
					        "YCD_TASK_ORDER_ENTRY");
	
					YCDEditorInputUtils
					        .openEditor(
					                "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
					                in);
		        }
	}
	

}
