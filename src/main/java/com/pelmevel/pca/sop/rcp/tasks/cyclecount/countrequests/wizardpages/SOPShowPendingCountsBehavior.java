/*
 * Drives the pending-counts wizard page. On load it builds two list queries, one for count
 * requests and one for batches, and sends both in a single multi-API call. Each query is scoped to
 * the store node and the enterprise, and matches tasks in status 1100 or 1400. On success it
 * stores the two result roots as pendingItems and pendingCountSheets and passes their record
 * totals to the owning page to set focus. Before the page shows, the messages on pendingItems go
 * to the wizard status or to error dialogs. setSelection records the chosen radio in both the
 * target model and a static string.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("deprecation")
public class SOPShowPendingCountsBehavior extends YRCWizardPageBehavior {
	private String formId = null;
	/**
	 * Holds the last value passed to setSelection by any instance; it starts empty.
	 */
	public static String ruleReturnString = "";
	private SOPShowPendingCounts parent = null;

	public SOPShowPendingCountsBehavior(Composite ownerComposite,String formId) {
		super(ownerComposite);
		this.formId = formId;
		// The cast requires the owner composite to be a SOPShowPendingCounts, which later receives
		// the record totals.
		this.parent = (SOPShowPendingCounts)ownerComposite;
	}
	
	
	/**
	 * 
	 * template function to handle the completion of api calls
	 *  
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// pageChanged runs before the status check, so it happens for every completed call, failed
		// ones included.
		pageChanged();
		// A negative status counts as failure: nothing is stored, and any models from an earlier
		// load stay in place.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetCountRequestList")) {
				// The code reads outXml[0] as the count-request result and outXml[1] as the batch
				// result. This relies on the order of the names in callMultiApi and of the inputs
				// in getInputDoc, so reordering either array swaps the two models.
				Document[] outXml = ctx.getOutputXmls();
				setModel("pendingItems", outXml[0].getDocumentElement());
				setModel("pendingCountSheets", outXml[1].getDocumentElement());
				int totalnumOfCounts = YRCXmlUtils.getIntAttribute(outXml[0].getDocumentElement(),"TotalNumberOfRecords");
				int totalnumOfCountSheets = YRCXmlUtils.getIntAttribute(outXml[1].getDocumentElement(),"TotalNumberOfRecords");
				parent.setInitialFocusandSelection(totalnumOfCounts,totalnumOfCountSheets);
			}
			
		}
	}

	/**
	 *  
	 * template function loading the pending counts on form loading 
	 */
	public void initPage() {
		 // Keeps the list API inputs in the model, then loads both lists
		 super.initPage();
		 // getInputDoc builds its own fresh copies rather than reading these model entries, so
		 // changing a query template means changing it in both places.
		 Document inputDocForCountSheetScreen = createBaseInputForAPI("getBatchList","<Batch><Tasks><Task><TaskReferences/><ComplexQuery><Or><Exp/><Exp/></Or></ComplexQuery></Task></Tasks></Batch>");
		 setModel("InputDocGetBatchList", inputDocForCountSheetScreen.getDocumentElement());
		 Document inputDocForCountRequestScreen = createBaseInputForAPI("getCountRequestList","<CountRequest RequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType()	+ "\"><Tasks><Task><TaskReferences/><ComplexQuery><Or><Exp/><Exp/></Or></ComplexQuery></Task></Tasks></CountRequest>");
		 setModel("InputDocGetCountRequestList", inputDocForCountRequestScreen.getDocumentElement());
		 callMultiApi();
	}
	
	private void callMultiApi () {
		YRCApiContext ctx = new YRCApiContext();
		String [] saAPINames = {"GetCountRequestList",	"GetBatchList"};
		ctx.setApiNames (saAPINames);
		// The form id comes from the wizard behavior, not from this page's formId field.
		ctx.setFormId (getWizBehavior().getFormId());
		ctx.setInputXmls(getInputDoc());
		callApi(ctx);
		
	
	}
	private Document[] getInputDoc() {
		return new Document[] {createBaseInputForAPI("getCountRequestList","<CountRequest RequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType()	+ "\"><Tasks><Task><TaskReferences/><ComplexQuery><Or><Exp/><Exp/></Or></ComplexQuery></Task></Tasks></CountRequest>"),
		createBaseInputForAPI("getBatchList","<Batch><Tasks><Task><TaskReferences/><ComplexQuery><Or><Exp/><Exp/></Or></ComplexQuery></Task></Tasks></Batch>")};
	}
	
	// Builds the list input for the store, matching tasks in status 1100 or 1400
	private Document createBaseInputForAPI(String sAPIName,String sRootNode) {
		// Element names in the template must match the XPaths used below, or the lookups find
		// nothing to set attributes on.
		Element elemInDoc = YRCXmlUtils.createFromString(sRootNode).getDocumentElement();
		YRCXmlUtils.setAttribute (elemInDoc,"Node",
				SOPApplicationContext.getInstance().getStoreNo());
		Element elemOr = null;
		// The comparison is case-sensitive, and any other name, including "getBatchList", takes
		// the batch branch. Count requests are keyed by EnterpriseCode, batches by
		// OrganizationCode, both from the same enterprise code.
		if(sAPIName.equals("getCountRequestList")){
			YRCXmlUtils.setAttribute (elemInDoc, "EnterpriseCode",
					SOPApplicationContext.getInstance().getEnterpriseCode());
			elemOr = YRCXmlUtils.getXPathElement (elemInDoc, "/CountRequest/Tasks/Task/ComplexQuery/Or");
			Element elemTaskReferences = YRCXmlUtils.getXPathElement(elemInDoc,"/CountRequest/Tasks/Task/TaskReferences");
			Element elemTask = YRCXmlUtils.getXPathElement(elemInDoc,"/CountRequest/Tasks/Task");
			YRCXmlUtils.setAttribute (elemTaskReferences,"BatchNoQryType","VOID");
			YRCXmlUtils.setAttribute (elemTask,"IsSummaryTask","N");
		}
		else{
			YRCXmlUtils.setAttribute (elemInDoc, "OrganizationCode",
					SOPApplicationContext.getInstance().getEnterpriseCode());
			elemOr = YRCXmlUtils.getXPathElement (elemInDoc, "/Batch/Tasks/Task/ComplexQuery/Or");
		}
		// The first and last children of Or are the template's two Exp elements. They become Exp
		// Name=TaskStatus QryType=EQ Value=1100 and Value=1400. With only one Exp, both calls
		// would hit that one element and 1400 would win.
		setAttrsToExpElem (YRCXmlUtils.getFirstChildElement(elemOr), "1100");
		setAttrsToExpElem (YRCXmlUtils.getLastChildElement(elemOr), "1400");
		return elemInDoc.getOwnerDocument();
	}

	private void setAttrsToExpElem(Element elemExp, String sTaskStatus) {
		YRCXmlUtils.setAttribute(elemExp, "Name", "TaskStatus");
		YRCXmlUtils.setAttribute(elemExp, "QryType", "EQ");
		YRCXmlUtils.setAttribute(elemExp, "Value", sTaskStatus);
	}
	

	/**
	 * 
	 * template function showing the messages of the pending items before the page is shown
	 */
	public void pageAboutToBeShown() {
		// pendingItems is set only after a successful load, so before that it is void and nothing
		// here runs.
		Element elemMessages = getModel("pendingItems");
		if (!YRCPlatformUI.isVoid(elemMessages)) {
			String strAlert = YRCXmlUtils.getAttribute(elemMessages, "Alert");
			String strMessage = YRCXmlUtils.getAttribute(elemMessages,
					"StatusMessage");
			String strError = YRCXmlUtils.getAttribute(elemMessages, "Error");

			// Only one message is shown, by priority: status message, then error, then alert. The
			// cast requires the wizard behavior to be
			// SOPCreateSystemGeneratedCountSheetWizardBehavior.
			if (!YRCPlatformUI.isVoid(strMessage)) {
				((SOPCreateSystemGeneratedCountSheetWizardBehavior)getWizBehavior()).setStatusMessageKey(strMessage);
			}

			else if (!YRCPlatformUI.isVoid(strError)) {
				YRCPlatformUI.showError("ERROR", strError);
			}

			else if (!YRCPlatformUI.isVoid(strAlert)) {
				YRCPlatformUI.showError("ERROR", strAlert);
				// With an Alert, the first show displays it, removes it, and skips the reload. The
				// next show finds no Alert and reloads.
				elemMessages.removeAttribute("Alert");
			}
			// The reload runs whenever no Alert was present, even after a status message or error
			// was handled.
			if(YRCPlatformUI.isVoid(strAlert)){
				initPage();

			}
		}

	}

		public void setSelection(String selection) {
			Element ElemRadioTarget = getTargetModel("SelectedRadio");
			YRCXmlUtils.setAttribute(ElemRadioTarget, "radioSelection", selection);
			// Being static, this value is shared across all instances, and the last call wins.
			SOPShowPendingCountsBehavior.ruleReturnString = selection ;
		}
		
}
