/*
 * Runs a search page for archived cycle-count requests that loads results in batches. A new search
 * builds its query from the CountRequest target model, using the date range, store, request type
 * and the task status chosen by radio buttons, and asks for one page plus one record; doPagination
 * repeats the same query with the overall record limit. On completion, summary tasks are stripped,
 * SOPUIUtil.getResultType decides whether to drop the extra last record and whether Next is
 * enabled, the list becomes the CountList model, the status message is updated, and the first row
 * is selected when any came back. For a selected request, variance quantities and values of its
 * count results are summed for the preview panel, and the net value is shown as currency.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetsWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class:SOPViewCountArchivesBehavior
 * 
 * Description: Behavior of the View count page
 * 
 */
public class SOPViewCountArchivesBehavior extends YRCWizardPageBehavior {

    /* Instance variables  */
    private String formId = null;
    private SOPViewCountArchives parent = null;
    /**
     * Static, so the page size is read once and shared by every instance.
     */
    private static int maximumRecordsOnPage = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
    /**
     * Upper bound used when paginating, read per instance in the constructor.
     */
    private int TOTAL_RECORDS_TO_FETCH;
    /**
     * Number of CountRequest elements in the last reply, counted before the extra record is
     * trimmed; it drives the result type, the status message and whether a row is selected.
     */
    private int totalRecordsFetched = 0;
    private Element elemTargetSearchForPagination = null;
    /**
     * False for a new search and true after doPagination; passed to both SOPUIUtil helpers.
     */
    boolean moreResults = false;

    /**
     * Constructor-call super then do basic initialization work
     * @param composite
     * @param formId
     */
    public SOPViewCountArchivesBehavior(Composite composite, String formId) {

                super(composite);
                this.formId = formId;
                TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
                // The cast throws ClassCastException unless the composite is a
                // SOPViewCountArchives.
                parent = (SOPViewCountArchives) composite;
                
    }

    /** 
     * This is the main work routine that will handle completion of apis
     * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
     */
    public void handleApiCompletion(YRCApiContext ctx) {

                //Check if API status is error then exit
                if (ctx.getInvokeAPIStatus() < 0) {
                    // On failure the previous list, message and buttons stay as they were.
                    return;
                }

                String apiName = ctx.getApiName();

                //Begin to process the individual API's
                if (apiName.equals("GetCountRequestList_ViewCountArchives")) {

                                Element outElem = ctx.getOutputXml().getDocumentElement();
                                // Summary tasks are stripped before processOutput stores the
                                // model, so they never reach the table. The status message and the
                                // row selection depend on totalRecordsFetched, which processOutput
                                // sets, so the order matters.
                                removeSummaryTasks(outElem);
                                processOutput(outElem);
                                updateResultMessage();
                                
                                // With zero results no row exists to select, so the selection step
                                // is skipped.
                                if(totalRecordsFetched > 0){
                                    parent.showPreviewPanel(null, false);
                                    setDetailsPanelandFocus();
                                } else{
                                    return;
                                }
                    
                      }

    }//End of handleApiCompletion method
    
    private void processOutput(Element outElem) {
                
                NodeList nlCount = outElem.getElementsByTagName("CountRequest");
                // getElementsByTagName counts CountRequest elements at any depth under the reply
                // root.
                totalRecordsFetched = nlCount.getLength();
                
                // The query asks for one record more than wanted, so in cases 2 and 4 the last
                // record is the extra one and is removed before display. The count itself is not
                // lowered, so the status message still sees the untrimmed total.
                int resultType = SOPUIUtil.getResultType(totalRecordsFetched, maximumRecordsOnPage, TOTAL_RECORDS_TO_FETCH,moreResults);
                
                Element elemLastRecord = null;

                switch (resultType) {
                
                case 1:
                    //User can disable Next button
                    parent.disableNextButton();
                    break;
                    
                case 2:
                    //User can enable Next button
                    elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
                    ((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
                    parent.enableNextButton();
                    break;
                    
                case 3:
                    //User has reached extreme limit for total records to be fetched
                    parent.disableNextButton();
                    break;
                    
                case 4:
                    //User has reached extreme end of Search
                    elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
                    ((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
                    parent.disableNextButton();
                    break;
                    
                default:
                    break;
                }
                
                // The search criteria are hidden only when something came back, so an empty search
                // leaves them on screen for another try.
                if(0 != totalRecordsFetched){
                    parent.hideSearchCriteria();
                }
                
                // The model is set after trimming, so the table never shows the extra record.
                setModel("CountList", outElem);
    }
    
    
    private void removeSummaryTasks(Element elemOutXML){

                // Only tasks whose IsSummaryTask is exactly Y are removed; the match is at any
                // depth under the reply.
                NodeList nlTasks = elemOutXML.getElementsByTagName("Task");

                // The node list is live, so walk it backwards while removing
                for (int i = nlTasks.getLength() - 1; i >= 0; i--) {
                                Element elemTask = (Element) nlTasks.item(i);
                                Element elemParent = (Element) elemTask.getParentNode();
                                if(YRCXmlUtils.getAttribute(elemTask, "IsSummaryTask").equals("Y")){
                            elemParent.removeChild(elemTask);
                                }

                }
    }
    
    private void updateResultMessage() {
        
        // The status key comes from the same four inputs as the result type, so the message and
        // the Next button agree.
        String message = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, maximumRecordsOnPage, TOTAL_RECORDS_TO_FETCH, moreResults);
        
        ((SOPViewCountSheetsWizardBehavior)this.getWizBehavior()).setStatusMessageKey(message);
        pageChanged();
    }
    
    private void setDetailsPanelandFocus(){
                // Only reached when at least one record came back, so row 0 exists.
                parent.tblCountList.setSelection(0);
                parent.setDetailsPanel();
                parent.setFocusForFirstRow();
    }
    

    //Initialize the page (reset page to starting state)
    public void initPage() {

                super.initPage();
                
                // Query model taken from the application context's query type list.
                this.setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
                parent.setInitialFocusandSelection();

    }//End of initPage 

    /**
     * This method validates input criteria and calls the GetCountRequestList API to get the list of count request
     */
    private void callAPI(Document inDoc){
              
        // If the dates are invalid the context is simply discarded.
        YRCApiContext ctx = new YRCApiContext();
        
        // On invalid dates, validateDate has already marked the from field and shown the error, so
        // no call is made.
        if (!validateDate())
            return;

             ctx.setApiName("GetCountRequestList_ViewCountArchives");
             ctx.setFormId(this.getWizBehavior().getFormId());
             ctx.setInputXml(inDoc);
             callApi(ctx);
             // After a call is sent, both date fields get the normal Text theme, clearing any
             // earlier validation-error highlight.
             applyTheme(parent.getFromText(), "Text");
             applyTheme(parent.getToText(), "Text");
        
    }
    
    /**
     * This method validates the date criteria input for the search
     * 
     * @return
     */
    private boolean validateDate() {

        boolean bValidDate = true;

                Element elemCountRequest = (Element) this.getTargetModel("CountRequest");
                
        String sFromDate = YRCXmlUtils.getAttribute(elemCountRequest, "FromCreatets");
        String sToDate = YRCXmlUtils.getAttribute(elemCountRequest, "ToCreatets");

        // The dates are checked only when both are present. From is taken at the start of its day
        // and to at the end of its day, so equal dates pass.
        if(!YRCPlatformUI.isVoid(sFromDate) && !YRCPlatformUI.isVoid(sToDate)){
                                if (!SOPDateTimeUtils.compareDates(SOPDateTimeUtils.getBeginningOfDay(sFromDate),SOPDateTimeUtils.getEndOfDay(sToDate))) {
                                                applyTheme(parent.getFromText(), "validationError");
                                                YRCPlatformUI.showError("ERROR", "From_Date_is_greater_than_to_date");
                                                bValidDate = false;
                                }
                }
        return bValidDate;
    }
    
    /**
     * This method prepares the input document for the GetCountRequestList API
     * @return Document Input document for getCountRequestList API
     */
    private Document createInputDocForCountRequestAPI(int totalRecordsToFetch){
              
                // The target model is changed in place, so attributes and children written here
                // remain for the next search and for pagination.
                Element elemCountRequest = (Element) this.getTargetModel("CountRequest");       
                YRCXmlUtils.setAttribute(elemCountRequest, "Node", SOPApplicationContext.getInstance().getStoreNo());
                YRCXmlUtils.setAttribute(elemCountRequest, "RequestType", SOPApplicationContext.getInstance().getCycleCountRequestType());
                YRCXmlUtils.setAttribute(elemCountRequest, "StartNoEarlierThanQryType", "BETWEEN");
                YRCXmlUtils.setAttribute(elemCountRequest, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
                // The from date is copied as it is. A to date is stretched to the end of its day,
                // so requests that start on that day are included; an empty to date is copied as
                // empty.
                YRCXmlUtils.setAttribute(elemCountRequest, "FromStartNoEarlierThan",YRCXmlUtils.getAttribute(elemCountRequest, "FromCreatets"));
                
                if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemCountRequest, "ToCreatets")))
                                YRCXmlUtils.setAttribute(elemCountRequest, "ToStartNoEarlierThan",SOPDateTimeUtils.getEndOfDay(YRCXmlUtils.getAttribute(elemCountRequest, "ToCreatets")));
                else
                                YRCXmlUtils.setAttribute(elemCountRequest, "ToStartNoEarlierThan",YRCXmlUtils.getAttribute(elemCountRequest, "ToCreatets"));

                // Tasks and OrderBy children left by an earlier call are removed first, so each
                // search sends only one of each.
                NodeList nlChildren = elemCountRequest.getChildNodes();
                for (int i = nlChildren.getLength() - 1; i >= 0; i--) {
                                String sChildName = nlChildren.item(i).getNodeName();
                                if ("Tasks".equals(sChildName) || "OrderBy".equals(sChildName)) {
                                                elemCountRequest.removeChild(nlChildren.item(i));
                                }
                }
                // Rebuilt on each call from the current radio buttons.
                Element elemTasks = YRCXmlUtils.createChild(elemCountRequest, "Tasks");

            Element elemTask = YRCXmlUtils.createChild(elemTasks, "Task");
            
            //Set attribute for IsSummaryTask
            YRCXmlUtils.setAttribute(elemTask, "IsSummaryTask", "N");

            // First radio button selects status 9000, second selects 2000, and neither builds an
            // Or that matches both.
            if (parent.radioStatusOption1.getSelection() == true) {
                            YRCXmlUtils.setAttribute(elemTask, "TaskStatus", "9000");
                            
            }else if(parent.radioStatusOption2.getSelection() == true){
                            YRCXmlUtils.setAttribute(elemTask, "TaskStatus", "2000");

            }
            else{
                            
             //to apply OR Condition   
            Element elemComplexQry = YRCXmlUtils.createChild(elemTask, "ComplexQuery");
            // Operator is set to an empty string on the ComplexQuery element.
            YRCXmlUtils.setAttribute(elemComplexQry, "Operator", "");
            elemComplexQry  = YRCXmlUtils.createChild(elemComplexQry, "Or");
            // Each helper call appends a new Exp under the same Or, so the two conditions are
            // siblings.
            Element elemComplexQry1 = createAttributesforChildElement(elemComplexQry);
            YRCXmlUtils.setAttribute(elemComplexQry1, "Value", "2000");
            elemComplexQry1 = createAttributesforChildElement(elemComplexQry);
            YRCXmlUtils.setAttribute(elemComplexQry1, "Value", "9000");
            
            }

            // One record more than needed serves as a look-ahead: a page size of 20 sends 21, and
            // whether the 21st arrives tells getResultType if more records exist.
            YRCXmlUtils.setAttribute(elemCountRequest, "MaximumRecords", totalRecordsToFetch + 1);

            // Newest requests first, by creation timestamp.
            Element elemOrderBy = YRCXmlUtils.createFromString("<OrderBy><Attribute Name='Createts' Desc='Y'/></OrderBy>").getDocumentElement();
            YRCXmlUtils.importElement(elemCountRequest, elemOrderBy);   

        // The whole document that owns the target model element is sent.
        return elemCountRequest.getOwnerDocument();

    } //End of createInputDocForCountRequestAPI method
    
    private Element createAttributesforChildElement(Element elemComplexQry){
        
        // The parameter is reused to hold the new Exp child, which is returned so the caller can
        // set its Value.
        elemComplexQry  = YRCXmlUtils.createChild(elemComplexQry, "Exp");
        YRCXmlUtils.setAttribute(elemComplexQry, "Name", "TaskStatus");
        YRCXmlUtils.setAttribute(elemComplexQry, "QryType", "EQ");
        return elemComplexQry;
    
    } //End of createAttributesforChildElement method
    
    /**
     * This method starts a new search of the count sheet archives from the first page.
     */
    public void searchCountSheetArchives(){
                
                // An input error stops the search before any query is built or sent.
                if (hasError()) {
                                showError();
                                
                                return;
                }
                
                // A new search resets the pagination flag, so the first page is requested with the
                // page-size limit.
                elemTargetSearchForPagination = null;
                moreResults = false;
                
                callAPI(createInputDocForCountRequestAPI(maximumRecordsOnPage));
                
    }//End of searchCountSheet
    
    public boolean setDataForPreviewPanel(Element elemSelectedCount) {

                // Results are matched at any depth under the selected request.
                NodeList nlCountResults = elemSelectedCount.getElementsByTagName("CountResult");
                double dNetVariance = 0.0;
                double dNetVarianceCost = 0.0;
                
                for (int i = 0; i < nlCountResults.getLength(); i++) {
                                Element elemCountResult = (Element) nlCountResults.item(i);

                                // Blank attributes are skipped, so they count as 0.
                                if(!YRCPlatformUI.isVoid(elemCountResult.getAttribute("VarianceQuantity"))){
                                                dNetVariance += YRCXmlUtils.getDoubleAttribute(elemCountResult, "VarianceQuantity");
                                }
                                if(!YRCPlatformUI.isVoid(elemCountResult.getAttribute("VarianceValue"))){
                                                dNetVarianceCost += YRCXmlUtils.getDoubleAttribute(elemCountResult, "VarianceValue");
                                }
                } 
                // Data is written and the model set only when the net quantity is nonzero. Results
                // of +2 and -2 net to zero and return false, leaving the model unchanged even if
                // their values differ.
                if(dNetVariance != 0.0){
                                
                                Element elemCountResultList = YRCXmlUtils.getChildElement(elemSelectedCount, "CountResultList");
                                // The quantity gets the request's unit of measure appended, e.g.
                                // 3.0 EA; the value is left unformatted for
                                // evaluateDynamicBinding.
                                elemCountResultList.setAttribute("NetVarianceQuantity", Double.toString(dNetVariance) + " " + elemSelectedCount.getAttribute("UnitOfMeasure"));
                                elemCountResultList.setAttribute("NetVarianceValue", Double.toString(dNetVarianceCost));
                   
                                
                    
                                // The model is the whole selected request, not just its
                                // CountResultList child.
                                setModel("CountResultList", elemSelectedCount);
                                return true;                                
                } 

                return false;
                               
    }
    
    public String getTaskStatus(Element elemSelectedCount){
                
                NodeList nlTasks = elemSelectedCount.getElementsByTagName("Task");
                // Status of the first Task in document order; with no Task element, item(0) is
                // null and getAttribute throws NullPointerException.
                return ((Element)nlTasks.item(0)).getAttribute("TaskStatus");
                
    }
    
    public void doPagination() {
                
            elemTargetSearchForPagination = null;
            // The criteria already stored in the target model are reused with the larger limit.
            // The reply replaces the CountList model rather than adding to it.
            moreResults = true;
            
            callAPI(createInputDocForCountRequestAPI(TOTAL_RECORDS_TO_FETCH));
                
    }
    
    /**
     * This method returns the value for the net swing monetary value of the count sheet
     */
    public String evaluateDynamicBinding(String fieldName, Element elem) {
        
        // The field name is not used. NetVarianceValue is set by setDataForPreviewPanel; when it
        // is absent, the string XPath yields an empty string.
        String value = (String) YRCXPathUtils.evaluate(elem, "./CountResultList/@NetVarianceValue", XPathConstants.STRING);
        String formattedValue = YRCFormatUtils.getFormattedValue("@UnitCost", value);
        return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
        
    }
    
    /**
     * This method creates the blank model elements and sets them as the model into the UI
     * 
     */
    public void blankModels(){
                // Empty models so bound controls have something to read before any search.
                this.setModel("CountList", YRCXmlUtils.createFromString("<CountRequestList/>").getDocumentElement());
        this.setModel("CountRequest", YRCXmlUtils.createDocument("CountRequest").getDocumentElement());
        this.setModel("CountResultList", YRCXmlUtils.createFromString("<CountRequestList/>").getDocumentElement());
    }
}
