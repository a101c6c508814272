/*
 * Drives a cycle-count variance report wizard page. On init it sends the document of the
 * InputForCountResultAPI model to GetCountResultList_VarianceReport and binds the answer as the
 * CountResultList model, disabling the recount button when the answer reports zero records. A
 * recount takes two steps. First it sends one request-list query per checked row, looking for
 * tasks with status 1100 or 1400. If any reply has records an error is shown; otherwise one
 * ManageCountSheet call is sent with the distinct checked items, after which the page reloads and
 * the permission handler logs off the superuser. Net and absolute sums of VarianceValue attributes
 * in the CountResults model feed the summary bar through dynamic binding, formatted as currency.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPCountSummaryWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class: SOPVarianceReportBehavior
 * 
 * Description: General variance report - Cycle Count
 * 
 */
public class SOPVarianceReportBehavior extends YRCWizardPageBehavior{

    /* Instance variables  */
    private String formId = null;
    /**
     * Owning page, used to disable the recount button and to relayout after new results arrive.
     */
    private SOPVarianceReport parent = null;     

    /**
     * Constructor - Call super then do basic initialization work
     * @param ownerComposite
     * @param formId
     */
    public SOPVarianceReportBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite);
        // The cast throws ClassCastException unless the composite is a SOPVarianceReport, so only
        // that page can own this behavior.
        parent = (SOPVarianceReport) ownerComposite;
        this.formId = formId;
    }

    /** 
     * This is the main work routine that will handle completion of apis
     * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
     */
    public void handleApiCompletion(YRCApiContext apiContext) {
        
        // A negative status marks a failed call; every completion is then ignored and nothing on
        // the page changes.
        if (apiContext.getInvokeAPIStatus() >= 0) {
    
            if (apiContext.getApiName().equals("GetCountResultList_VarianceReport")){
                
                Element outXml = apiContext.getOutputXml().getDocumentElement();

                // The count is compared as text, so a missing attribute (empty string from DOM
                // getAttribute) leaves the recount button enabled.
                if ("0".equals(outXml.getAttribute("TotalNumberOfRecords"))){
                    parent.disableRecountButton();
                }
                setModel("CountResultList", outXml);
                // Relays out all descendants, so the table resizes to the new number of rows.
                parent.layout(true, true);

            }else if (apiContext.getApiName().equals("ManageCountSheet")){
                
                // After the count sheet is created, initPage runs the result query again so the
                // table shows the current state, and pageChanged makes the wizard pick up the new
                // status message key.
                initPage();
                ((SOPCountSummaryWizardBehavior) getWizBehavior()).setStatusMessageKey("Status_Manual_Count_Items_Put_On_Count");
                pageChanged();
                SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCRCIA100");
                
            }else if (apiContext.getApiName().equals("GetCountRequestList_VarianceReport")){
            	// The request-list call was made with several API names, so its replies are read
            	// with getOutputXmls, one per checked row in the order the inputs were built.
            	processItems(apiContext.getOutputXmls());
            }

        }
        
    }

    /**
     * A single reply with records aborts the whole recount. With three rows checked where only the
     * second has one open request, the error shows and ManageCountSheet is never called.
     */
    private void processItems(Document[] outDoc) {
    	for(int i=0; i<outDoc.length; i++){
    		int iNumberOfRecords = YRCXmlUtils.getIntAttribute(outDoc[i].getDocumentElement(), "TotalNumberOfRecords");
    		if (iNumberOfRecords >0){
    			YRCPlatformUI.showError("ERROR", "Error_Manual_Count_Item_Already_Count");
    			return;
    		}
    	}
    	putItemsOnCount();

    }
    
    /**
     * The net gain or loss variance value is derived for the summary bar (Total treasury value line items)
     * @return double summary variance value
     */
    private double getVariance(){
        
        // Signed sum. For VarianceValue attributes of -5.5, 3 and blank, the blank counts as 0 and
        // the result is -2.5.
        double results = 0;
        Element elemCountResultList = (Element)this.getModel("CountResults");
        
        // getElementsByTagName matches CountResult elements at any depth under the model, not only
        // direct children.
        NodeList nlCountResultList = elemCountResultList.getElementsByTagName("CountResult");
        
        for (int i = 0; i< nlCountResultList.getLength(); i++){
            
            Element elemSummaryResult = (Element)nlCountResultList.item(i);
            double dVarianceValue = 0;
            if (!YRCPlatformUI.isVoid(elemSummaryResult.getAttribute("VarianceValue"))){
                dVarianceValue = YRCXmlUtils.getDoubleAttribute(elemSummaryResult, "VarianceValue");
            }
            
            results += dVarianceValue;
        }

        return results;
        
    }

    /**
     * The Absolute variance value is derived for the summary bar (Aggregate variance value)
     * @return double absolute variance value
     */
    private double getAbsVariance(){
        
        // Sum of magnitudes. The same values -5.5, 3 and blank give 5.5 + 3 + 0 = 8.5.
        double results = 0;
        Element elemCountResultList = (Element)this.getModel("CountResults");
        
        NodeList nlCountResultList = elemCountResultList.getElementsByTagName("CountResult");
        
        for (int i = 0; i< nlCountResultList.getLength(); i++){
            
            Element elemSummaryResult = (Element)nlCountResultList.item(i);
            double dVarianceValue = 0;
            
            if (!YRCPlatformUI.isVoid(elemSummaryResult.getAttribute("VarianceValue"))){
                dVarianceValue = YRCXmlUtils.getDoubleAttribute(elemSummaryResult, "VarianceValue");
            }
            
            // Flipping the sign of negatives makes each term non-negative, so losses and gains add
            // up instead of cancelling.
            if (dVarianceValue < 0){
                dVarianceValue = dVarianceValue * -1;
            }
            results += dVarianceValue;
        }

        return results;
        
    }

    //Initialize the page
    public void initPage() {
        // The base initialization runs before the query is sent; the results come back through
        // handleApiCompletion.
        super.initPage();
        
        //Populate the result list items
        callAPI(); 
        
    }//End of initPage

    /**
     * Procedure to invoke the getCountResultList API which returns all the item(s) counted during the entire count
     */
    private void callAPI(){
        
        YRCApiContext apiContext = new YRCApiContext();
               
        apiContext.setApiName("GetCountResultList_VarianceReport");        
        // The form id comes from the wizard behavior, not from this page's formId field.
        apiContext.setFormId(this.getWizBehavior().getFormId());
        apiContext.setInputXml(getInputDoc());
        callApi(apiContext);
        
    }//End of callAPI
    
    /**
     * Get the input document for GetCountResultList API
     * @return
     */
    private Document getInputDoc(){
        
        // The whole document that owns the model element is sent as the API input.
        return ((Element)this.getModel("InputForCountResultAPI")).getOwnerDocument();
        
    }
    
    /**
     * This method selects all the rows from the count results table (selected or unselected)
     * @param selection boolean
     */
    public void SelectAllRows(boolean selection) {
        
        // Only direct children of the CountResultList model are flagged. Rows are changed in the
        // model itself, so refreshTable is needed for the table to show the new check marks.
        Element elemCountReuestList = (Element)this.getModel("CountResultList");
        
        for (Iterator itrFst = YRCXmlUtils.getChildren(elemCountReuestList); itrFst.hasNext();) {
            
            Element elemCountRequest = (Element) itrFst.next();
       
            if (selection == true) {
                YRCXmlUtils.setAttribute(elemCountRequest, "Checked", "Y");
            } else {
                YRCXmlUtils.setAttribute(elemCountRequest, "Checked", "N");
            }
        }
        
        refreshTable("tblCountResults");
    }
    
    public void recount(){
        // Only the duplicate check is started here; ManageCountSheet runs later, from
        // processItems, if every check comes back empty.
        callCountRequestList();
    }
    
    /**
     * Procedure to put the selected item(s) on count
     */
    private void putItemsOnCount(){
        // The input is built from the checked rows of the ManageCountSheet target model, the same
        // rows the earlier check examined.
        YRCApiContext apiContext = new YRCApiContext();
        apiContext.setApiName("ManageCountSheet");
        apiContext.setInputXml(getInputDocForRecount());        
        apiContext.setFormId(this.getWizBehavior().getFormId());
        callApi(apiContext);
    }


    private void callCountRequestList(){
        
        // The XPath is absolute, so it runs from the root of the target model's document, which
        // must be a ManageCountSheet element.
        Element elemManageCountSheet = (Element)this.getTargetModel("ManageCountSheet");
        NodeList nlCountRequests = (NodeList) YRCXPathUtils.evaluate(elemManageCountSheet, "/ManageCountSheet/CountRequests/CountRequest[@Checked='Y']", XPathConstants.NODESET);
        
        // With no rows checked, an error is shown and no API is called.
        if(nlCountRequests.getLength() == 0) {
            YRCPlatformUI.showError("ERROR", "Error_Recount_Select_Item");
            return;
        }
        
        // These two arrays are parallel: index i of each belongs to the i-th checked row.
        Document [] inputCountRequestList = new Document[nlCountRequests.getLength()];
        String [] sApiNames = new String[nlCountRequests.getLength()];
        
        for (int i =0 ;i < nlCountRequests.getLength(); i++){
            
            Element elemCountResult = (Element)nlCountRequests.item(i);
            String itemId = YRCXmlUtils.getAttribute(elemCountResult, "ItemID");
            // Request type and store node come from the application context and the item id is
            // escaped. The inner Or matches tasks whose TaskStatus equals 1100 or 1400.
            inputCountRequestList[i] =  YRCXmlUtils.createFromString("<CountRequest RequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType()  + "\" Node=\"" + SOPApplicationContext.getInstance().getStoreNo() + "\" ItemID=\"" + escapeXmlAttribute(itemId) + "\" >" +
                                                                     "<Tasks><Task><ComplexQuery><Or><Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1100\"/>" +
                                                                     "<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1400\"/> </Or></ComplexQuery></Task></Tasks></CountRequest>");

            // Every input uses the same API name, so each completion is handled in the
            // GetCountRequestList_VarianceReport branch.
            sApiNames[i] = "GetCountRequestList_VarianceReport";
            
        }

        YRCApiContext apiContext = new YRCApiContext();
        apiContext.setApiNames(sApiNames);
        apiContext.setInputXmls(inputCountRequestList);        
        apiContext.setFormId(getWizBehavior().getFormId());
        callApi(apiContext);
        
    }

    /**
     * Escapes the characters that would break a double-quoted XML attribute value
     */
    private static String escapeXmlAttribute(String value) {
        // A null item id is returned unchanged.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped a second time; A&"B becomes A&amp;&quot;B.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
    
    private Document getInputDocForRecount(){
    	
    	// The header fixes granularity and transaction id and takes request type, store node and
    	// enterprise code from the application context. CountRequests starts empty and receives
    	// the selected rows below.
    	Element inputXML = YRCXmlUtils.createFromString("<ManageCountSheet RequestType=\"" +
                       SOPApplicationContext.getInstance().getCycleCountRequestType() + "\"  TaskGranularity=\"REQUEST\"  TransactionId=\"CREATE_COUNT_TASKS_79\"  Node=\"" +
                       SOPApplicationContext.getInstance().getStoreNo() + "\" OrganizationCode=\"" +
                       SOPApplicationContext.getInstance().getEnterpriseCode() + "\"" +
                       "><CountRequests>" +
                       "</CountRequests></ManageCountSheet>").getDocumentElement();
    	
    	Element elemManageCountSheet = this.getTargetModel("ManageCountSheet");
    	Element elemCountRequests = (Element) YRCXPathUtils.evaluate(inputXML, "/ManageCountSheet/CountRequests", XPathConstants.NODE); 
    	NodeList nlCountRequests = (NodeList)(YRCXPathUtils.evaluate(elemManageCountSheet, "/ManageCountSheet/CountRequests/CountRequest[@Checked='Y']", XPathConstants.NODESET));

    	ArrayList list = new ArrayList();
    		
    	for(int i=0 ; i<nlCountRequests.getLength() ; i++){
    		Element elemCountResult = (Element)nlCountRequests.item(i);
    	    // LocationId is removed from the target model row itself, before it is copied into the
    	    // input.
    	    elemCountResult.removeAttribute("LocationId");
    	    String itemId = YRCXmlUtils.getAttribute(elemCountResult, "ItemID");
	        // Only the first checked row per ItemID is kept. Rows for item A at two locations plus
	        // item B give two CountRequest elements, A and B.
	        if(!list.contains(itemId)){
	            YRCXmlUtils.importElement(elemCountRequests, elemCountResult);
	            list.add(itemId);
	        }
    	}
    	// Node is written again from the same store number already in the header, and batching is
    	// turned off.
    	YRCXmlUtils.setAttribute(inputXML, "BatchRequired", false);
        YRCXmlUtils.setAttribute(inputXML, "Node", SOPApplicationContext.getInstance().getStoreNo());
    	
    	return inputXML.getOwnerDocument();
    }    

    /**
     * Returns the formatted net variance value for the "VarianceValue" control,
     * and the formatted absolute variance value for any other control
     * 
     * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#evaluateDynamicBinding(java.lang.String,
     *      org.w3c.dom.Element)
     */
    public String evaluateDynamicBinding(String fieldName, Element elem) {
  
        // Only VarianceValue gets the net sum; every other field gets the absolute sum. With
        // variances -5.5 and 3, VarianceValue shows -2.5 and the others show 8.5, each first
        // formatted with the @UnitCost pattern and then as currency in the user's locale.
        if (fieldName.equals("VarianceValue")){
            
            String formattedValue = YRCFormatUtils.getFormattedValue("@UnitCost", String.valueOf(getVariance()));
            return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
            
        }
        
        String formattedValue = YRCFormatUtils.getFormattedValue("@UnitCost", String.valueOf(getAbsVariance()));
        return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());

    }
    
    /**
     * Placeholder; does nothing
     * 
     * @param ele
     * 
     */
    private void removeDuplicates(Element ele) {
    }

    /**
     * This method returns the unit of measure (description) corresponding to the unit of measure (properties) attribute value
     * 
     * @param element
     * @return String UOM Description
     * 
     */
    
    protected String getUomDescription(Element element) {
        
        // A missing attribute gives an empty string, which is passed to the lookup as it is.
        String uomValue = element.getAttribute("UnitOfMeasure");
        return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
        
    }
}
