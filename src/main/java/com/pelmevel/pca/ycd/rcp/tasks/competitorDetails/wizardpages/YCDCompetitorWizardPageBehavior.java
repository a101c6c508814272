/*
 * Runs the competitor add/modify page. initPage chooses the mode from the input XML. With a
 * CompetitorKey it loads existing details and status codes in one combined call. Without one, it
 * seeds the enterprise from popup config data or from the application context, or in a call-center
 * application it first fetches organizations. handleApiCompletion routes each response by API name
 * into the CompetitorModel, organization-list and common-code models. Confirm then sends
 * manageCompetitor as CREATE or MODIFY, and its completion posts a message and closes either the
 * lookup shell or the competitor editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCompetitorWizardPageBehavior
		extends
		YCDCompetitorWizardPageBaseBehavior 
{

	
	private Object input;
	private YCDCompetitorWizardPageHelper helper;
	private String formId;
	/**
	 * Becomes true only when the popup config's LOOKUPMODE is "Y", and is read only in
	 * new-competitor mode.
	 */
	private boolean isLookupMode = false;
	private YRCEditorInput edinput;
    private Element elem = null;
    /**
     * A non-void key means an existing competitor is being modified. It picks CREATE or MODIFY and
     * the added or modified message.
     */
    private String competitorKey = null;
    /**
     * Holds only the CompetitorKey and serves as the getCompetitorDetails input.
     */
    private Document competitor= null;
    private Element elemCompetitor = null;

	public YCDCompetitorWizardPageBehavior(YCDCompetitorWizardPage parent,
			String formId, Object input, YCDCompetitorWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		elem = ((YRCEditorInput) input).getXml();
		edinput  = (YRCEditorInput) input;
		
	}

	public boolean isLookupMode() {
		return isLookupMode;
	}

	
	public void initPage() {
		super.initPage();	
		// Without any attributes on the input element no key is read, so elemCompetitor stays null
		// and the page runs in create mode.
		boolean chkMode = elem.hasAttributes();	
		setDefaultMessages();
		if (chkMode) {
			competitorKey = elem.getAttribute("CompetitorKey");
			if (! YRCPlatformUI.isVoid(competitorKey)) {
				competitor= YRCXmlUtils.createDocument("Competitor");
				elemCompetitor = competitor.getDocumentElement();
				elemCompetitor.setAttribute("CompetitorKey", competitorKey);
			}
		}
		
		// A null elemCompetitor means create mode, which includes a present but void
		// CompetitorKey.
		if (YRCPlatformUI.isVoid(elemCompetitor))  {
			String enterpriseCodePopUp = null;
			if (edinput instanceof YCDEditorInput) {
				HashMap hm = ((YCDEditorInput)edinput).getConfigData();
				if (! YRCPlatformUI.isVoid(hm)) {
					String strLookupMode = (String)hm.get("LOOKUPMODE");
					isLookupMode = YRCPlatformUI.equals(strLookupMode, "Y");
					enterpriseCodePopUp = (String)hm.get("EnterpriseCode");
				}
			}
			// A popup enterprise code is used as a one-entry organization list. The organization
			// field is hidden, the model is preset, and status codes load for that code.
			if (!YRCPlatformUI.isVoid(enterpriseCodePopUp)) {
				Document orgOut= YRCXmlUtils.createDocument("OrganizationList");
				Element orgOutElem = orgOut.getDocumentElement();
				Element organizationElem = YRCXmlUtils.createChild(
						orgOutElem, "Organization");
				YRCXmlUtils.setAttribute(organizationElem,
						"OrganizationCode", enterpriseCodePopUp);
				setModel("getOrganizationList_output", orgOutElem);
				Element competitorElem = YRCXmlUtils.createDocument("Competitor").getDocumentElement();
				YRCXmlUtils.setAttribute(competitorElem,"EnterpriseCode",enterpriseCodePopUp);
				setModel("CompetitorModel",competitorElem);
				helper.hideOrganizationField();
				Element input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCodePopUp,"YCD_COMPETITOR_STS").getDocumentElement();
 				callApi("getCommonCodeList",input.getOwnerDocument());
			} else {
	            YCDApplicationContext appContext = YCDApplicationContext.getInstance();
				// A call-center application asks the server for organizations. The
				// getOrganizationList completion branch then sets the models and requests the
				// status codes.
				if (appContext.isCallCenterApplication()) {
		            Document input = getDocument("getOrganizationList");
		            callApi("getOrganizationList", input);
				}else {
					// Other applications work like the popup case but use the context's enterprise
					// code.
					String enterpriseCode = appContext.getEnterpriseCode();
					Document orgOut= YRCXmlUtils.createDocument("OrganizationList");
					Element orgOutElem = orgOut.getDocumentElement();
					Element organizationElem = YRCXmlUtils.createChild(
							orgOutElem, "Organization");
					YRCXmlUtils.setAttribute(organizationElem,
							"OrganizationCode", enterpriseCode);
					setModel("getOrganizationList_output", orgOutElem);
					helper.hideOrganizationField();
					Document competitorDoc= YRCXmlUtils.createDocument("Competitor");
					Element competitorElem = competitorDoc.getDocumentElement();
					YRCXmlUtils.setAttribute(competitorElem,"EnterpriseCode",enterpriseCode);
					setModel("CompetitorModel",competitorElem);
					Element input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_COMPETITOR_STS").getDocumentElement();
	 				callApi("getCommonCodeList",input.getOwnerDocument());
				}
			}
		} else {
			// Existing competitor: controls are locked first if permissions are missing. Then both
			// APIs run together, with the status codes keyed to the input element's
			// EnterpriseCode.
			checkPermissionsForEnabling();
			String enterpriseCodeExist = elem.getAttribute("EnterpriseCode");
			Document input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCodeExist,"YCD_COMPETITOR_STS");
			HashMap<String, String> userData = new HashMap<String, String>();
			// This user-data flag lets handleApiCompletion tell the combined response apart from
			// single calls.
			userData.put("MultiApi", "ApiNames");
			callApis(new String[] {"getCommonCodeList","getCompetitorDetails"}, new Document[] {input, competitor}, userData);

		}	
	}
	
	private void checkPermissionsForEnabling() {
		// Controls are disabled only when the user has neither permission. Either one alone keeps
		// them enabled.
		if (!YRCPlatformUI.hasPermission("ycdRCP0257")
				&& !YRCPlatformUI.hasPermission("SOPSOM0256")) {
			getControl("cmpstDetails").setEnabled(false);
			getControl("bttnConfirm").setEnabled(false);
		}
	}

	private void setDefaultMessages() {
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_COMPETITOR_ADD_ASK_DETAILS");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);

		}
	}

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Work goes on only when the base handler did not consume the result and the status is at
		// least 1.
		if (!handleBaseApiCompletion(ctx,true)
				&& ctx.getInvokeAPIStatus() >= 1) {
			// Returns before touching widgets, because the page may already be disposed when an
			// async call completes.
			if (parent.isDisposed()) {
				YRCPlatformUI
						.trace(formId + " page is disposed, ApiName "
								+ ctx.getApiName() + ",Exception : ");
				return;
			}
			
			if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ApiNames")){
				ctx.getOutputXmls();
				String[] apiNames = ctx.getApiNames();
				Document compDetailsDoc = null;
				// Outputs are matched to API names by array index. compDetailsDoc stays null if
				// getCompetitorDetails is absent.
				for(int i=0;i<apiNames.length;i++){
					String apiName = apiNames[i];
					if (YRCPlatformUI.equals(apiName, "getCompetitorDetails")) {
						compDetailsDoc = ctx.getOutputXmls()[i];
						
					} else if (YRCPlatformUI.equals(apiName, "getCommonCodeList")) {
						Element commonCode = ctx.getOutputXmls()[i].getDocumentElement();
						setModel("getCommonCodeList_output", commonCode);
						
						
					}
				}			
				// Runs after the loop, so the common-code model is already set when the competitor
				// model is applied.
				setCompetitorDetails(compDetailsDoc);
				
				
			}else
			if (ctx.getApiName().equals("getCommonCodeList")) {
				Document outXml = ctx.getOutputXml();
				setModel("getCommonCodeList_output",outXml.getDocumentElement());
				// A single common-code reply also stamps the price-match percentage rule into the
				// model.
				checkPercentageRuleAndSetModel();
				
				
			}
			else if (ctx.getApiName().equals("getOrganizationList")) {
				Document outXml = ctx.getOutputXml();
				setModel("getOrganizationList_output", outXml.getDocumentElement());
				String defaultOrgCode = null;
				// With exactly one Organization the field is hidden and the context's default org
				// code is used. With two or more, the field stays visible and the context
				// enterprise code is used.
				if(	outXml.getDocumentElement().getElementsByTagName("Organization").getLength() == 1){  // enterprise code is hidden if there is only 1 organization and defaulted
					helper.hideOrganizationField();
					defaultOrgCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
				}
				
				String initialEnterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				Document competitor = YRCXmlUtils.createDocument("Competitor");
				if(!YRCPlatformUI.isVoid(defaultOrgCode))
					competitor.getDocumentElement().setAttribute("EnterpriseCode",defaultOrgCode);
				else
					competitor.getDocumentElement().setAttribute("EnterpriseCode",initialEnterpriseCode);
				setModel("CompetitorModel", competitor.getDocumentElement());
				// Marks the seeded defaults as unchanged, so confirm with no edits closes without
				// calling manageCompetitor.
				setDirty(false);
				// Status codes are requested for the context enterprise code, even when the model
				// was seeded with the default org code.
				Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(initialEnterpriseCode,"YCD_COMPETITOR_STS");
				callApi("getCommonCodeList", commonCodeDoc);
														
							
				
			}
			else if (ctx.getApiName().equals("manageCompetitor")) {
				Document outXml = ctx.getOutputXml();
				setManageCompetitor(outXml.getDocumentElement());

			}
		}
		
	}

	private void checkPercentageRuleAndSetModel() {
		
		// Copies the rule value into PercentPriceMatch and re-applies the model, then moves focus
		// to the first editable field.
		String percentage = getRule("YCD_PRICE_MATCH_PERCENTAGE_APPLIED");                       // percentage applied for price match
		Element compElem = getTargetModel("CompetitorModel");
		YRCXmlUtils.setAttribute(compElem ,"PercentPriceMatch", percentage);
		setModel("CompetitorModel", compElem);
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstMain);
		
	}
	
	
	public String getContextOrganizationCode() // enterprise code from the target model
	{
		// Read from the target model, so it follows the enterprise the user picked rather than the
		// input.
		return getTargetModel("CompetitorModel").getAttribute("EnterpriseCode");
	}
	private void setManageCompetitor(Element documentElement) {
		
		// The message choice follows competitorKey: void gives Competitor_Added, otherwise
		// Competitor_Modified.
		if(YRCPlatformUI.isVoid(competitorKey)){
			
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI.getString("Competitor_Added"));
			} 
		}else{
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI.getString("Competitor_Modified"));
			}
		}
		
		if (isLookupMode) {
			// Lookup mode passes the saved competitor back as a CompetitorAdd event carrying the
			// manageCompetitor output, then closes the popup shell.
			Element event = YRCXmlUtils.createDocument(
					"Event")
					.getDocumentElement();
			YRCXmlUtils.setAttribute(event,
					"Action", "CompetitorAdd");
			YRCXmlUtils.importElement(event, documentElement);
			if (getWizBehavior() instanceof IYCDUIChangeSource) {
				((IYCDUIChangeSource) getWizBehavior())
						.raiseEvent(event);
			}
			parent.getShell().close();
		} else {
			
			// Outside lookup mode it scans the open editors. Only the first
			// YCDCompetitorSearchEditor found gets actionPerformed with the current model.
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			YRCEditorPart firstEditor =null ;
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					// An editor whose input is not a YRCEditorInput throws on the cast. The catch
					// traces it and the loop moves on to the next editor.
					IEditorInput tEditorInput = editorReferences[i]
							.getEditorInput();
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);

					((YRCEditorInput) tEditorInput).getXml();

					if (tEditor != null
							&& tEditor instanceof YCDCompetitorSearchEditor){
						if(YRCPlatformUI.isVoid(firstEditor)){
							firstEditor = (YRCEditorPart) tEditor;
							((YCDCompetitorSearchEditor)tEditor).actionPerformed(getTargetModel("CompetitorModel"));
						}
					}
				} catch (Exception e) {
					YRCPlatformUI
							.trace("Exception in getOpenDraftOrderList : ",
									e);

				}

			}
			// The competitor editor is then closed with false, whereas closeButtonSelected passes
			// true.
			YRCPlatformUI.closeEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor", false);
			

		}
		
	}
	
	private void setCompetitorDetails(Document outputXml) {
		// The details output becomes the CompetitorModel, and its enterprise fills a one-entry
		// organization list for the combo.
		Element competitorModel = outputXml.getDocumentElement();
		String enterprise = YRCXmlUtils.getAttribute(competitorModel,"EnterpriseCode");

		Document orgOut= YRCXmlUtils.createDocument("OrganizationList");
		Element orgOutElem = orgOut.getDocumentElement();
		Element organizationElem = YRCXmlUtils.createChild(
				orgOutElem, "Organization");
		YRCXmlUtils.setAttribute(organizationElem,
				"OrganizationCode", enterprise);
		setModel("getOrganizationList_output", orgOutElem);
		setModel("CompetitorModel", competitorModel);
		// Name and enterprise are locked, so an existing competitor keeps its identity when
		// modified.
		getControl("txtCompetitorName").setEnabled(false);
		getControl("cmbEnterpriseCode").setEnabled(false);
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstMain);
	}
	

	
	public void closeButtonSelected() {
		// An empty Event is raised, then either the lookup shell or the competitor editor is
		// closed.
		if (getWizBehavior() instanceof IYCDUIChangeSource) {
			Element event = YRCXmlUtils.createDocument(
					"Event").getDocumentElement();
			((IYCDUIChangeSource) getWizBehavior())
					.raiseEvent(event);
		}
		if(isLookupMode){
			parent.getShell().close();
		}else{
			YRCPlatformUI.closeEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor", true);
		}
	}

	

	
	public void confirmButtonSelected() {
		// Validation errors are shown and stop the save.
		if(hasError()){
			showError();
			return;
		}
		Control ctrl = getControl("bttnConfirm");

				// Saving proceeds only if the confirm button is both enabled and visible, and the
				// permission check can disable it.
				if(ctrl.isEnabled() && ctrl.isVisible())
				{
			
			// An unchanged page just closes the editor without calling the API.
			if(!isDirty()){
				YRCPlatformUI.closeEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor", false);
				return;
			}
		
			Element targetModel = getTargetModel("CompetitorModel");
			// With no key the model is sent as CREATE, otherwise as MODIFY with the stored key
			// added.
			if(YRCPlatformUI.isVoid(competitorKey)){
				targetModel.setAttribute("Operation", "CREATE");
				callManageCompetitorApi(targetModel.getOwnerDocument());
			}else{
				targetModel.setAttribute("Operation", "MODIFY");
				targetModel.setAttribute("CompetitorKey", competitorKey);
				callManageCompetitorApi(targetModel.getOwnerDocument());
				
			}
			
		}
	}
	private void callManageCompetitorApi(Document document) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("manageCompetitor");
		context.setFormId(WIZARD_ID);
		context.setInputXml(document);
		// Error display is switched off in the context before the call.
		context.setShowError(false);
		callApi(context);
	}

	public Document getDocument(String apiName) {
		// Only getOrganizationList gets an input, built from the current user id. Any other API
		// name yields null.
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			return YCDInputXMLUtils.getOrganizationListInput(
					YRCPlatformUI.getUserId()).getOwnerDocument();
		}
		return null;
	}

	public void enterpriseCodeSelected(TypedEvent e) {
		Combo tempSource = (Combo) e.getSource();
		String enterpriseCode = tempSource.getText();
		Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_COMPETITOR_STS");
		// Re-enables the status combo, reloads status codes for the chosen enterprise and
		// re-applies the percentage rule.
		getControl("cmbStatus").setEnabled(true);
		callApi("getCommonCodeList", commonCodeDoc);
		checkPercentageRuleAndSetModel();
	
		
	}
	
	public boolean customApiHandler(Element eError,YRCApiContext ctx){
		
		// Two known ErrorCode values are mapped to their messages and return true. Any other code
		// returns false.
		if(YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),"YCP0429")){
			YRCPlatformUI.showError("Error", "Competitor_Invalid_Enterprise_Error");
			return true;
			
		}if(YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),"YCD00013")){
			YRCPlatformUI.showError("Error", "Competitor_Already_Exists");
			return true;
			
		}
		
		return false;
	}
}
