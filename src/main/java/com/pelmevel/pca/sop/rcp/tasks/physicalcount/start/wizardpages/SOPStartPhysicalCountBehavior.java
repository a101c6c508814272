package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards.SOPStartPhysicalCountWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class controls the user interaction with the UI Panel SOPStartPhysicalCount for action
 * Start Physical Count for a Store. It initiates the API call to get the
 * current status of the physical count. If the physical count is currently ON,
 * the SOPStartPhysicalCount panel is hidden; otherwise it is displayed and the
 * latest existing count request is loaded.
 */
public class SOPStartPhysicalCountBehavior extends YRCWizardPageBehavior
		implements ISOPTaskContributor {

	/** The form id. */
	private String formId;
	private SOPStartPhysicalCount startPhysicalCount;

	/**
	 * flag for checking if physical count can be started or not (valid date
	 * range)
	 */
	public boolean invalidDateRange = false;	
	private Document countRequestOutput;	

	/**
	 * Instantiates a new SOP start physical count behavior.
	 * 
	 * @param parent
	 *            the parent
	 * @param formId
	 *            the form id
	 */
	public SOPStartPhysicalCountBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		// The cast assumes this behavior is only ever built with its own SOPStartPhysicalCount
		// panel as parent; any other composite fails here with a ClassCastException.
		startPhysicalCount = (SOPStartPhysicalCount) parent;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
@Override
public void initPage()
{
	/*
	 * clearing the status message key and the instruction window status message
	 */
		((SOPStartPhysicalCountWizardBehavior) getWizBehavior()).setStatusMessageKey("");		
		// Both messages are cleared before the status call so text left from an earlier visit does
		// not show while the new status is loading.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
	/* making an API call so to get the current status of physical count */
		callPhysicalCountStatus();
}

/**
 * GetPhysicalCountStatus API is called to check the current status of
 * physical count. If physical count is already on, the Start Physical Count
 * panel is hidden, otherwise it is displayed.
 */
private void callPhysicalCountStatus() {
	YRCApiContext ctx = new YRCApiContext();
	ctx.setApiName("GetPhysicalCountStatus");
	ctx.setFormId(getWizBehavior().getFormId());
	ctx.setInputXml(SOPPhysicalCountUtil.getInstance()
			.getInputForPhysicalCountStatus());
	callApi(ctx);
}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
public void handleApiCompletion(YRCApiContext ctx)
{		
	// A negative invoke status means the status call failed, and then neither panel is shown or
	// bound.
	if (ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetPhysicalCountStatus")) 
	{
		if (SOPPhysicalCountUtil.getInstance().physicalCountOn(
				ctx.getOutputXml())) 
		{
		/*
		 * hide sop start physical count panel
		 */
			startPhysicalCount.hidePanle();
		
		/* Setting SOPNoStartPhysicalCount panel */
			addAndBindNewControl(startPhysicalCount.pnlStartPC);
			} else {
			// The count request list is asked for before the panel is shown; its reply arrives
			// later in this same method under the GetCountRequestList branch.
			getExistingCountRequest();
				
		/* Calling SOPStartPhysicalCount panel method to display the Panel */
			startPhysicalCount.showPanel();
				
		// An empty StatusMessage model is set so pageAboutToBeShown finds no Success attribute and
		// keeps the start button enabled.
		setModel("StatusMessage",YRCXmlUtils.createFromString(
				"<StatusMessage/>").getDocumentElement());
		}
	}
	// Unlike the status branch, this one does not check the invoke status, so a failed call still
	// reaches validateCountRequest.
	if (ctx.getApiName().equals("GetCountRequestList")) 
	{
		countRequestOutput = ctx.getOutputXml();
		validateCountRequest(countRequestOutput);
	}
		
	/*	
	 * calling setFocus on the SOPStartPhysicalCountWizard page
	 */
		startPhysicalCount.setFocus();
}


/**
 * Sets the start physical count input model from the latest count request,
 * checks its date range and shows it in the instruction window.
 * @param outXml
 */
public void validateCountRequest(Document outXml) {
	Element outXmlElement=null;
	NodeList outXmlElementList = outXml.getElementsByTagName("CountRequest");
	// The request asks for MaximumRecords 1 ordered by Createts descending, so item 0 is the
	// newest count request; with no match, the model and message stay untouched.
	outXmlElement=(Element)outXmlElementList.item(0);
	if(outXmlElement==null)
	{	
		return;
		}
	/*               
	 * 	Checking if Start Physical Count can be enabled.
	 *  validation to be performed for current time on server must be greater than “Start no earlier than” 
	 *		date in the count request
		current time on server must be less than “Finish no later than” date in the count request.
	 */         
	String startNoEarlierThan = outXmlElement.getAttribute("StartNoEarlierThan");
	String finishNoLaterThan = outXmlElement.getAttribute("FinishNoLaterThan");
	
	String EndCountSheetNo = outXmlElement.getAttribute("EndCountsheetNo");
	String StartCountSheetNo = outXmlElement.getAttribute("StartCountsheetNo");
	String CountRequestKey = outXmlElement.getAttribute("CountRequestKey");             
	Document StartPhysicalCount_Input = YRCXmlUtils
			.createFromString("<StartPhysicalCount />");
	Element StartPhysicalCount_InputElement = StartPhysicalCount_Input.getDocumentElement();
	StartPhysicalCount_InputElement.setAttribute("CountRequestKey",CountRequestKey);
	StartPhysicalCount_InputElement.setAttribute("StartCountSheetNo",StartCountSheetNo);
	StartPhysicalCount_InputElement.setAttribute("EndCountSheetNo",EndCountSheetNo);
	// The model is set before any date parsing, so a date error below still leaves the sheet range
	// ready for validate.
	setModel("StartPhysicalCount_Input",StartPhysicalCount_InputElement);		   
	/*
	 * Calculating current server date
	 */             
	Date todaysDate = YRCDateTimeUtils.newDate();               
	String todayDate = YRCDateTimeUtils.getString(todaysDate, false);           

	Date serverDate;
	try {
		/* Trimming to seconds precision */
		if (!YRCPlatformUI.isVoid(startNoEarlierThan))
			startNoEarlierThan = startNoEarlierThan.substring(0, 19);
		if (!YRCPlatformUI.isVoid(finishNoLaterThan))
			finishNoLaterThan = finishNoLaterThan.substring(0, 19);
		// The current time is formatted and parsed back with a seconds-only pattern, so both sides
		// of the comparison have the same precision.
		serverDate = YRCDateTimeUtils.getDate(todayDate, false,"yyyy-MM-dd'T'HH:mm:ss",YRCPlatformUI.getSystemLocale().getJLocale() );
		
		/* getting the date as string */
		String serverTodayDate = YRCDateTimeUtils.getString(serverDate, false);
		
		// empty dates never make the range invalid
		if(SOPDateTimeUtils.compareDates(serverTodayDate,startNoEarlierThan)==true && !YRCPlatformUI.isVoid(startNoEarlierThan))
		invalidDateRange=true;
		// invalidDateRange is only ever set to true here and never reset, so one failed check
		// stays set for the life of this behavior.
		if(SOPDateTimeUtils.compareDates(finishNoLaterThan,serverTodayDate) == true && !YRCPlatformUI.isVoid(finishNoLaterThan))
		invalidDateRange=true;

		/*
		 * Date Format should be
		 * start:20xx-xx-xx xx:xx:xx
		 * end:20xx-xx-xx xx:xx:xx
		 */
		if(YRCPlatformUI.isVoid(startNoEarlierThan))
			startNoEarlierThan=YRCPlatformUI.getFormattedString("StartPC_Null_Date",new String[]{""});
		else
			startNoEarlierThan= startNoEarlierThan.substring(0,10)+" "+startNoEarlierThan.substring(11,19);

		if(YRCPlatformUI.isVoid(finishNoLaterThan))
			finishNoLaterThan =YRCPlatformUI.getFormattedString("StartPC_Null_Date",new String[]{""});
		else
			finishNoLaterThan =finishNoLaterThan.substring(0,10)+" "+finishNoLaterThan.substring(11,19);
		String dateInfo =  YRCPlatformUI.getFormattedString("StartPC_Panel_Message",new String[]{startNoEarlierThan,finishNoLaterThan});
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(dateInfo);

	} catch (Exception e) {
		
		// Any parse or substring failure is only traced, and the instruction window then keeps the
		// empty message set in initPage.
		YRCPlatformUI.trace("!Exception while doing date calculations in the  validateCountRequest method");
	}	
}

/**
 * If physical count is off, this method calls the GetCountRequestList API
 * to get the latest count request.
 */
public void getExistingCountRequest() {
	
	YRCApiContext ctx = new YRCApiContext();
	ctx.setApiName("GetCountRequestList");
	ctx.setFormId(getWizBehavior().getFormId());
	ctx.setInputXml(getInputForCountRequest());
	callApi(ctx);

}

/**
 * Prepares the Input for GetCountRequestList API
 * @return Document
 */
private Document getInputForCountRequest() {

	Document CountRequestInput = null;
	CountRequestInput = YRCXmlUtils.createFromString("<CountRequest " +
			"RequestType=\""+SOPApplicationContext.getInstance().getPhysicalCountRequestType()+"\" " +
					"Node=\""+SOPApplicationContext.getInstance().getStoreNo()+"\" MaximumRecords=\"1\">" +
					"<OrderBy><Attribute Name =\"Createts\" Desc=\"Y\" />" +
					"</OrderBy> </CountRequest>");
	// Status 1200 with query type LT keeps only requests whose status is below 1200.
	YRCXmlUtils.setAttribute(CountRequestInput.getDocumentElement(), "Status", "1200");
	YRCXmlUtils.setAttribute(CountRequestInput.getDocumentElement(), "StatusQryType", "LT");
	return CountRequestInput;	
}
	
	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {		
		return null;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {		
		return null;
	}

	/**
	 * Disables the start button and sets the status message once the
	 * physical count was started successfully.
	 */
	@Override
	public void pageAboutToBeShown() {

		Element elemStatusMessage = getModel("StatusMessage");
		// The Success attribute is absent from the model set after the status call, so the button
		// is disabled only once something has written Success into StatusMessage.
		if (!YRCPlatformUI.isVoid(elemStatusMessage)) {
			String strSuccess = YRCXmlUtils.getAttribute(elemStatusMessage,
					"Success");
			if (!YRCPlatformUI.isVoid(strSuccess)) {
				startPhysicalCount.btnStartPC.setEnabled(false);
			    ((SOPStartPhysicalCountWizardBehavior) getWizBehavior())
						.setStatusMessageKey("Start_Physical_Count_Status_Msg");
				startPhysicalCount.layout(true, true);
			}
		}
	}
	
	/**
	 * This method does confirmation from user 
	 * @return boolean
	 */
	public boolean ConfirmForStartingPC()
	{
		return YRCPlatformUI.getConfirmation("Start_Physical_Count_Dlg_Title", "Start_Physical_Count_Confirmation_Msg");
	}
	

	/**
	 * This method does the validation for valid data range
	 * @return boolean 
	 */
	public boolean validate() {
		if(hasError()){
			YRCPlatformUI.showError("ERROR","Invalid_CountSheet_Range");
			return false;
		}

		Element targetModel = getTargetModel("StartPhysicalCount_Input");
		// Both checks read StartCountSheetNo, so an empty EndCountSheetNo alone does not skip the
		// range check.
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(targetModel,
				"StartCountSheetNo"))
				&& YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(targetModel,
						"StartCountSheetNo"))) {

			return true;
		} else {
			int startNo = YRCXmlUtils.getIntAttribute(targetModel,
					"StartCountSheetNo");
			int sEndNo = YRCXmlUtils.getIntAttribute(targetModel,
					"EndCountSheetNo");
			// An equal start and end number is accepted; only a start above the end is rejected.
			if (startNo > sEndNo) {
				YRCPlatformUI.showError("ERROR","Invalid_CountSheet_Range");
				return false;
			}

			return true;
		}
	}

	/**
	 * Returns <code>false</code>, as there is no next page for this screen.
	 * 
	 * @return boolean
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Returns <code>false</code>, as there is no next task for this screen.
	 * 
	 * @return boolean
	 */
	public boolean canPerformNextTask(Element elemTask) {
		
		return false;
	}
	

}
