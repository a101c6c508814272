/*
 * Drives the count sheet search page. It builds a GetBatchListCountSheetSearch request ordered by
 * batch number and sends it. When the call completes, it trims the result, binds it as the
 * BatchList model, and updates the paging buttons and status message. searchCountSheet and
 * doPagination differ only in the record limit and the moreResults flag, and both of these later
 * feed SOPUIUtil's result type and status message. The count request number is read once from the
 * owning page at construction and reused in every request. A chosen batch is either opened in a
 * detail editor or, inside the view status wizard, passed to the next wizard page as the
 * BatchDetails model.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPPCCountSheetSearchBehavior extends YRCWizardPageBehavior{

	private String formId = null;
    private SOPPCCountSheetSearch parent = null;
    private String strCntRqstNo=null; 
    /**
     * Record limit for a fresh search; maximumRecords below is the limit used by doPagination, and
     * both are passed to SOPUIUtil when classifying results and building the status message.
     */
    private int maximumRecordsOnPage=SOPUIUtil.getMaximumNumberOfRecordsOnPage();
    private int maximumRecords=0;
    private Element elemTargetSearchForPagination = null;
    private int totalRecordsFetched=0;
    /**
     * True after doPagination and false after searchCountSheet, so the result type and status
     * message can tell the two kinds of request apart.
     */
    private boolean moreResults = false;
	
	public SOPPCCountSheetSearchBehavior(Composite ownerComposite,String formId) {
        super(ownerComposite);
        maximumRecords=SOPUIUtil.getMaximumRecords();
        this.formId = formId;
        // ownerComposite must be a SOPPCCountSheetSearch because of this cast, and parent has to
        // be set before setCountRequestNumber, which reads from it.
        this.parent = (SOPPCCountSheetSearch)ownerComposite;
        setCountRequestNumber();
        changeButtonText();
    }

	private void setCountRequestNumber() 
	{
		Element elemCountRequestList=parent.getElemCountRequest();
		Element elemCountRequest =null;

		if(!YRCPlatformUI.isVoid(elemCountRequestList)){
			// Only the first CountRequest element is used; if the list is void, elemCountRequest
			// stays null when the attribute is read.
			elemCountRequest = (Element)elemCountRequestList.getElementsByTagName("CountRequest").item(0);
		}
		strCntRqstNo=YRCXmlUtils.getAttribute(elemCountRequest, "CountRequestNo");
	}
	
	
	
    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
     */
    public void handleApiCompletion(YRCApiContext ctx) 
    {
    	int status = ctx.getInvokeAPIStatus();
        // Negative statuses are ignored, so a failed call leaves the table and buttons as they
        // were.
        if(status >= 0)
        {
			String strApiName = ctx.getApiName();	
			// Only the batch list call is handled; completions for other API names change nothing.
			if (strApiName.equals("GetBatchListCountSheetSearch")){
				Element outXml = ctx.getOutputXml().getDocumentElement();
				NodeList nlBatch = outXml.getElementsByTagName("Batch");
				totalRecordsFetched=nlBatch.getLength();
				// Previous and Proceed are enabled once at least one Batch came back; nothing here
				// disables them when none did.
				if(totalRecordsFetched>0)
				{
					parent.btnPreviousPage.setEnabled(true);
					parent.btnProceed.setEnabled(true);
				}
				processOutput(outXml);
				updateResult();
				parent.setFocusForFirstRow();
			}
        }
    }
    
    
    private void processOutput(Element outElem) 
    {
    	NodeList nlCount = outElem.getElementsByTagName("Batch");
		totalRecordsFetched = nlCount.getLength();
		
		// get result types
		int resultType = SOPUIUtil.getResultType(totalRecordsFetched,
				maximumRecordsOnPage, maximumRecords, moreResults);

		Element elemLastRecord = null;
		// Cases 2 and 4 drop the last Batch, the extra row requested through MaximumRecords set to
		// the limit plus one; case 2 enables Next, and the other cases disable it. For example,
		// with a page limit of 20 the request asks for 21 rows, and if 21 come back in case 2 or
		// 4, 20 are bound.
		switch (resultType) {
		case 1:
			parent.disableNextButton();
			break;
		case 2:
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			Element parentElement = (Element) elemLastRecord.getParentNode();
			parentElement.removeChild(elemLastRecord);
			parent.enableNextButton();
			break;
		case 3:

			parent.disableNextButton();
			break;
		case 4:
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			Element parentEle = (Element) elemLastRecord.getParentNode();
			parentEle.removeChild(elemLastRecord);
			parent.disableNextButton();
			break;
		}
		// setting the batch list model
		setModel("BatchList", outElem);
		
		// totalRecordsFetched was counted before any row was removed, so a batch opens straight in
		// an editor only when exactly one came back.
		if (totalRecordsFetched == 1)
			parent.openSelectedItemInNewEditor((Element) outElem
					.getElementsByTagName("Batch").item(0));

		
	}
    
    private void updateResult() 
	{
		// The same pre-removal count and flags choose the status message key, which is set on the
		// wizard behavior, so that behavior must implement ISOPMessage.
		String message = SOPUIUtil.getStatusMessageForLazyLoading(
				totalRecordsFetched, maximumRecordsOnPage, maximumRecords, moreResults);
		((ISOPMessage) getWizBehavior()).setStatusMessageKey(message);
		pageChanged();
	}

    @Override
    public void initPage()
    {
    	super.initPage();

        // Previous is shown unless the page is hosted by the search wizard's own behavior.
        if (isPreviousButtonRequired())
            parent.showPreviousButton();
    	
        ISOPMessage page = (ISOPMessage) getWizBehavior();
		page.setStatusMessageKey("DUMMY");
    }
    
    private boolean isPreviousButtonRequired()
    {
    	if (this.parent.getWizardBehavior() instanceof SOPPCCountSheetSearchWizardBehavior)
    	{
			return false;
		} else {
			return true;
		}
    }
    
    
    
    private void callAPI(Document inDoc) 
    {
		// preparing api context
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetBatchListCountSheetSearch");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(inDoc);
		callApi(ctx);
		
	}
    
    private Document createInputDocForgetBatchListAPI(int maxRecords) 
    {
		elemTargetSearchForPagination = null;
		
		// The batch number entered in the Batch target model becomes a filter, and the count
		// request number read at construction is added to every request.
		Element elemTargetModel = getTargetModel("Batch");
		String sBatchNo=YRCXmlUtils.getAttribute(elemTargetModel, "BatchNo");

		Document inDoc = YRCXmlUtils.createFromString(
		   "<Batch>"
		   + "<OrderBy>"
		   +"<Attribute Name =\"BatchNo\"/>"
		   +"</OrderBy>"
		   +"</Batch>");
		// values are set through the DOM so that they are escaped
		inDoc.getDocumentElement().setAttribute("BatchNo", String.valueOf(sBatchNo));
		inDoc.getDocumentElement().setAttribute("CountRequestNo", String.valueOf(strCntRqstNo));
		
		// One more than maxRecords is requested so processOutput can remove that extra last row in
		// cases 2 and 4.
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),"MaximumRecords",maxRecords+1);
		
	
		elemTargetSearchForPagination = YRCXmlUtils.getCopy(inDoc.getDocumentElement());

		return inDoc;
	}


    
    /**
	 * Searches the count sheets, ordered by batch number.
	 */
    public void searchCountSheet() 
    {
    	moreResults = false;
		callAPI(createInputDocForgetBatchListAPI(maximumRecordsOnPage));
	}

	public void doPagination(boolean next, Element elemLastDisplay) 
	{
		moreResults = true;
		callAPI(createInputDocForgetBatchListAPI(maximumRecords));
	}
	
	public void callNextPage(Element eleBatchDetails) 
	{
		// Outside the view status wizard, the wizard input and the chosen batch are merged under a
		// temporary root and opened in the detail editor keyed by BatchNo. Inside it, the batch
		// becomes the BatchDetails model, the name SOPViewRecordedCountSheet binds its count sheet
		// number to, and the wizard moves on.
		if (!(this.getWizBehavior() instanceof SOPViewPCStatusWizardBehavior)) 
		{
			Element tmpinput; 
			tmpinput = YRCXmlUtils.createFromString("<tmpinput/>").getDocumentElement();
			YRCXmlUtils.importElement(tmpinput, (Element) this.getWizBehavior().getInputObject());
			YRCXmlUtils.importElement(tmpinput, eleBatchDetails);
			tmpinput.setAttribute("BatchNo", eleBatchDetails.getAttribute("BatchNo"));
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors.SOPPCCountSheetSearchDetailEditor",
					new YRCEditorInput(tmpinput, new String[]{"BatchNo"},
							"SOP_PCCOUNTSHEET_DETAIL"));
		} 
		else 
		{
			setModel("BatchDetails", eleBatchDetails);
			this.getWizBehavior().showNextPage();
		}

	}
	public void changeButtonText()
	{
		// get the xml
		YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) YRCDesktopUI.getCurrentPart())
				.getEditorInput();
		Element obj = editorInput.getXml();
		if (YRCPlatformUI.isVoid(obj)) return;
		if (YRCDesktopUI.getCurrentPage() instanceof SOPPCCountSheetSearchWizard) {
			parent.btnProceed.setVisible(false);
		}
	}

	

	

}
