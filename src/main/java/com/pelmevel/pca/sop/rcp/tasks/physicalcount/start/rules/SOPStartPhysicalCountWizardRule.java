/*
 * Runs the wizard step that starts a physical count and returns Success or Failure as the
 * transition. execute stores the model map. doProceedAction then logs in a superuser and builds
 * the release input, which also decides whether a count request key exists, and calls either
 * StartPC or StartPhysicalCount. handleApiCompletion chains the calls: a successful StartPC
 * triggers ReleaseCountRequest, and only a successful StartPhysicalCount or ReleaseCountRequest
 * sets Success. setStatusMessage then writes the result onto the StatusMessage model element.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPStartPhysicalCountWizardRule implements IYRCWizardRule{
	private static String Wizard_ID  = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards.SOPStartPhysicalCountWizard";
	private static String transitionValue = "Failure"; 
	private HashMap namespaceModelMap = null;
	private boolean countExists ;
	private Document releaseCountInput;
	
	/**
	 * The map must hold the StartPhysicalCount_Input and StatusMessage elements; both are used
	 * without a null check.
	 */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		// the result is shared between runs, so start each run as a failure
		transitionValue = "Failure";

		doProceedAction();
		setStatusMessage();

		return transitionValue;
	}

	private void setStatusMessage() {

		Element elemStatusMessage=(Element) namespaceModelMap.get("StatusMessage");

		if(transitionValue.equals("Success")){
			elemStatusMessage.setAttribute("Success", "Start_Physical_Count_Status_Msg");
			YRCPlatformUI.showInformation("Start_Physical_Count_Success_Title", "Start_Physical_Count_Success_Message");
		}else{
			elemStatusMessage.setAttribute("Error", "Error");
		}

	}

	private void doProceedAction() {
		
		// If the superuser login fails, no API is called and the run ends as Failure.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPPCSTPCA1"))
			return;
		
		// Called for its side effects: it sets countExists and releaseCountInput, and both are
		// needed before either start call.
		getReleasePhysicalCountInputXml();
		
		// Example: CountRequestKey "123" gives StartPC followed by ReleaseCountRequest, while a
		// void key gives a single StartPhysicalCount call.
		if(countExists)
			callStartPC();
		else
			callStartPhysicalCount();
			
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPPCSTPCA1");
	}

	
	private void releaseCount(){
		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("ReleaseCountRequest");
		ctx.setFormId(Wizard_ID);

		ctx.setInputXml(releaseCountInput);

		YRCPlatformUI.callApi(ctx, null);

		handleApiCompletion(ctx);

	}

	public void callStartPhysicalCount() {

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("StartPhysicalCount");
		ctx.setFormId(Wizard_ID);

		ctx.setInputXml(getStartPhysicalCountInputXml());

		YRCPlatformUI.callApi(ctx, null);

		handleApiCompletion(ctx);

	}

	private Document getStartPhysicalCountInputXml() {

		Document docInput = YRCXmlUtils.createDocument("StartPhysicalCountForStore");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "RequestType", SOPApplicationContext.getInstance().getPhysicalCountRequestType());
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "TaskGenerationLevel", "ALL_LOCATIONS");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "TaskGranularity", "REQUEST");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "TransactionId", "CREATE_COUNT_TASKS_79");
		
		// The sheet range comes from the same StartPhysicalCount_Input namespace that the page's
		// text fields are bound to.
		Element countSheetRange = (Element) namespaceModelMap.get("StartPhysicalCount_Input");	
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "StartCountSheetNo", countSheetRange.getAttribute("StartCountSheetNo"));
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "EndCountSheetNo", countSheetRange.getAttribute("EndCountSheetNo"));
		
		return docInput;
	}

	
	private Document getReleasePhysicalCountInputXml() {
		
		String countRequestKey= null;	
		Element startPhysicalCountInput = (Element) namespaceModelMap.get("StartPhysicalCount_Input");
		countRequestKey = startPhysicalCountInput.getAttribute("CountRequestKey");	
		
		// A non-void key selects the StartPC-then-release path in doProceedAction; the release
		// document is built even when the key is void.
		countExists = !YRCPlatformUI.isVoid(countRequestKey);
		
		releaseCountInput = YRCXmlUtils.createDocument("ReleaseCountRequest");
		releaseCountInput.getDocumentElement().setAttribute("CountRequestKey", countRequestKey);

		YRCXmlUtils.setAttribute(releaseCountInput.getDocumentElement(), "TaskGenerationLevel", "ALL_LOCATIONS");
		YRCXmlUtils.setAttribute(releaseCountInput.getDocumentElement(), "TaskGranularity", "REQUEST");
		YRCXmlUtils.setAttribute(releaseCountInput.getDocumentElement(), "TransactionId", "CREATE_COUNT_TASKS_79");
		YRCXmlUtils.setAttribute(releaseCountInput.getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		
		return releaseCountInput;
	}

	
	private void callStartPC() {

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("StartPC");
		ctx.setFormId(Wizard_ID);

		ctx.setInputXml(getStartPCXml());

		YRCPlatformUI.callApi(ctx, null);

		handleApiCompletion(ctx);

	}

	/**
	 * Only the store node goes into this input, unlike the StartPhysicalCount request, which also
	 * carries the sheet range.
	 */
	private Document getStartPCXml(){
		Document inXml = YRCXmlUtils.createDocument("PhysicalCount");
		inXml.getDocumentElement().setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());

		return inXml;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status overrides everything. Trace: StartPC returns 0, so releaseCount runs
		// and re-enters this method; if ReleaseCountRequest then returns -1, the result is Failure
		// even though StartPC succeeded.
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Failure";
		} else if (ctx.getApiName().equals("StartPhysicalCount")) {
			transitionValue = "Success";
		} else if (ctx.getApiName().equals("StartPC")) {
			releaseCount();
		} else if (ctx.getApiName().equals("ReleaseCountRequest")) {
			transitionValue = "Success";
		}
	}
}
