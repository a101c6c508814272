/*
 * Drives a wizard page that researches a physical count variance for one selected item. initPage
 * sends one batched server request for count results, count sheets, tasks and, when no location is
 * selected, missing locations; handleApiCompletion turns the replies into models and one
 * dynamically created panel per location. Printing is a chain: printAction asks for the store
 * printer, and that reply triggers printReport, which builds an Item report from the stored models
 * and sends it wrapped in a RaiseEvent request. Counters, missingRequired, BatchDoc and CntReqno
 * are filled by the first round trip and read later by printReport and setInputForNextPage, so
 * those must run after it completes.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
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
 * 
 * Behavior class for the physical count variance research wizard page.
 * 
 */
public class SOPVarianceResearchBehaviour extends YRCWizardPageBehavior
		implements ISOPTaskContributor{

	/* model names */
	public static final String CountResultListModel = "CountResultListModel";
	public static final String CountListModel = "CountListModel";
	public static final String MissingItemsForPhysialCountModel = "MissingItemsForPhysialCount";
	public static final String BatchListModel = "BatchListModel";
	private String formId;
	/**
	 * The CountResultSelected model element; it supplies the item, unit of measure and optional
	 * location for every request and becomes ItemModel for the report header.
	 */
	private Element elemSelectedItem = null;
	/**
	 * True when the selected row has no LocationId; it adds the missing-items call and moves the
	 * task list reply from output index 2 to index 3.
	 */
	private boolean missingRequired = false;
	private SOPVarianceResearch varianceResearch;
	/**
	 * Number of element children in the count result reply; it bounds both the panel loop and the
	 * report's per-location loop.
	 */
	private int CountResultCount = 0;
	/**
	 * Number of missing-location rows; reset to 0 when the missing-items call was not made, so
	 * printReport adds no missing locations.
	 */
	private int MissingCount = 0;
	/**
	 * Task list reply, kept so setInputForNextPage can find a batch number by task id after the
	 * page is built.
	 */
	private Document BatchDoc;
	/**
	 * Printer alias from the GetPrinter reply; on the print path it is set just before printReport
	 * runs.
	 */
	private String printer;
	private String CntReqno;
	/**
	 * Outcome of the last setInputForNextPage call; false until that method runs.
	 */
	private boolean inputForNextPageSet;

	/**
	 * Constructor for SOPVarianceResearchBehaviour.
	 * @param parent Composite
	 * @param formId String
	 */
	public SOPVarianceResearchBehaviour(Composite parent, final String formId) {
		super(parent);
		this.formId = formId;
		// The parent must be the SOPVarianceResearch page, otherwise this cast throws; the page
		// creates the per-location panels and is relaid out after each one.
		this.varianceResearch = (SOPVarianceResearch)parent;
	}
	
	
	@Override
	public void initPage() {
		callMultiApi();
	}

	/**
	 * Builds the parallel apiNames and inputDocs arrays for one batched request. idx++ keeps both
	 * arrays aligned, so the reply outputs come back in the same order: count results, count
	 * sheets, missing items when needed, then tasks.
	 */
	public void callMultiApi(){
		Element elemCountRequest = getModel("CountRequest");
		int idx = 0;
		// Sized for the four-call case; with three calls the last slot stays null.
		Document inputDocs[] = new Document[4];
		elemSelectedItem = getModel("CountResultSelected");
		missingRequired = YRCPlatformUI.isVoid(elemSelectedItem.getAttribute("LocationId"));
		// the missing items API is only needed when no location is selected
		int apiNeeded = missingRequired?4:3; 
		String apiNames[] = new String[apiNeeded];
		Element CountRequest =YRCXmlUtils.getChildElement(elemCountRequest, "CountRequest");
		CntReqno = YRCXmlUtils.getAttribute(CountRequest, "CountRequestNo");
		String CntReqKey = YRCXmlUtils.getAttribute(CountRequest, "CountRequestKey");
		String selectedItem = YRCXmlUtils.getAttribute(elemSelectedItem, "ItemID");			
		String selectedLocation = YRCXmlUtils.getAttribute(elemSelectedItem, "LocationId");		
		
		// call VRS_GetCountResultList
		apiNames[idx] = "VRSGetCountResultList";
		// Always slot 0, which the location restriction below and handleApiCompletion's
		// getOutputXmls()[0] rely on.
		inputDocs[idx++] = YRCXmlUtils.createFromString("<CountResult ItemID=\""+selectedItem+"\" CountRequestKey=\""+CntReqKey+"\" Node=\""+SOPApplicationContext.getInstance().getStoreNo()+"\"></CountResult>");
		//restrict VRS_GetCountResultList to the selected location id
		if(!YRCPlatformUI.isVoid(selectedLocation)){
			// Narrows the count results to a single location when one is selected; without it the
			// reply covers every location of the item.
			YRCXmlUtils.setAttribute(inputDocs[0].getDocumentElement(), "LocationId", selectedLocation);
		}
		
		//call GetCountList
		apiNames[idx] = "GetCountList";
		// Returns count sheets for the item and unit of measure across locations; printReport
		// later picks the ones whose LocationId matches each count result.
		inputDocs[idx++] = YRCXmlUtils.createFromString("<Count ItemID=\""+selectedItem+"\" UnitOfMeasure=\""+YRCXmlUtils.getAttribute(elemSelectedItem, "UnitOfMeasure")+"\" CountRequestKey=\""+CntReqKey+"\" Node=\""+SOPApplicationContext.getInstance().getStoreNo()+"\"></Count>");
		//call VRS_GetMissingItemsForPhysicalCount
		if(missingRequired){
			apiNames[idx] = "VRSGetMissingItemsForPhysicalCount";
			// Only present when no location is selected, so its reply lands at output index 2 and
			// pushes the task list to index 3.
			inputDocs[idx++] = YRCXmlUtils.createFromString("<CountResult ItemIDQryType=\"EQ\" ItemID=\""+selectedItem+"\" CountRequestKey=\""+CntReqKey+"\" Node=\""+SOPApplicationContext.getInstance().getStoreNo()+"\" EnterpriseCode=\""+SOPApplicationContext.getInstance().getEnterpriseCode()+"\" IsLocationLevel=\""+"Y"+"\"></CountResult>");
		}//call GetTaskList
		apiNames[idx] = "GetTaskList";
		// Always the last call: index 3 with missing items, index 2 without. SourceLocationId is
		// empty when no location was selected.
		inputDocs[idx++] = YRCXmlUtils.createFromString("<Task SourceLocationId=\""+YRCXmlUtils.getAttribute(elemSelectedItem, "LocationId")+"\" IsParent=\""+"N"+"\"> <Inventory ItemId=\""+YRCXmlUtils.getAttribute(elemSelectedItem, "ItemID")+"\"  UnitOfMeasure=\""+YRCXmlUtils.getAttribute(elemSelectedItem, "UnitOfMeasure")+"\" /> <TaskReferences  CountRequestKey=\""+CntReqKey+"\" /></Task>");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}
	
	private void invokeGetPrinter() {
		// Asks for the store's printer preference for the STORE_COUNT_VARIANCE document; the reply
		// is handled under the name GetPrinter.
		String inputXml = "<GetPrinter PrintDocumentId=\"STORE_COUNT_VARIANCE\"> <PrinterPreference OrganizationCode=\"" + SOPApplicationContext.getInstance().getStoreNo() + "\" />" + "</GetPrinter>"; 
		Document inputDoc = YRCXmlUtils.createFromString(inputXml);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetPrinter");
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(inputDoc);
		callApi(ctx);
	}
	
	/*
	* @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	*/
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips all processing, so no models, panels or printer are set for a
		// failed call.
		int invokeAPIStatus=ctx.getInvokeAPIStatus();
		if(invokeAPIStatus >= 0){
			// Reply to the print request sent by printReport; it only shows a success message and
			// relays out the page.
			if(ctx.getApiName().equals("GetPrint")){
				SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("View_Physical_Count_Variance_Research_Report_Success_Message");
				varianceResearch.getRootPanel().layout(true,true);
			}
			else if(ctx.getApiName().equals("GetPrinter")){	
				// Under standard XPath a missing attribute gives an empty string, so printReport
				// still runs and sends an empty PrinterName.
				printer = (String) YRCXPathUtils.evaluate(ctx.getOutputXml().getDocumentElement(),
	    		"/Printer/PrinterParams/Attributes/Attribute[@Name='StorePrinterAlias']/@Value",
	    		XPathConstants.STRING);
				printReport();
			}		
			else if (ctx.getApiName().equals("VRSGetCountResultList")){
				
				//get the children and process it
				NodeList ItemList = ctx.getOutputXmls()[0].getDocumentElement().getChildNodes();
		    	// The array is sized to all child nodes, text nodes included, but only elements
		    	// are packed at the front. Example: whitespace, element, whitespace, element,
		    	// whitespace gives length 5 and CountResultCount 2.
		    	Element[] CountResultLists = new Element[ItemList.getLength()];
		    	CountResultCount = 0;
		    	for (int i=0; i<ItemList.getLength(); i++) {
		    	       if (ItemList.item(i) instanceof Element) {
		    	            Element Item = (Element) ItemList.item(i);
		    	            CountResultLists[CountResultCount++] = Item;
		    	        }
		    	   }
		    	
		    	// Picks the task list by position. With missing items the outputs are 0 results, 1
		    	// sheets, 2 missing, 3 tasks; without them tasks are at 2.
		    	if(missingRequired){
		    		BatchDoc = ctx.getOutputXmls()[3];
		    	}
		    	else{
		    		BatchDoc = ctx.getOutputXmls()[2];
		    	}

		    	
				//setmodel ListModel
				setModel(CountResultListModel, ctx.getOutputXmls()[0].getDocumentElement());
				
		    	
		    	// One panel per count result, named by its index. XPath positions are 1-based,
		    	// hence x+1; each row gets its own model CountResultListModel0,
		    	// CountResultListModel1 and so on.
		    	for(int x = 0; x < CountResultCount; x++){					
					//Get Location id of Count Result
					String Locationid = (String) YRCXPathUtils.evaluate(ctx.getOutputXmls()[0].getDocumentElement(), "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@LocationId",
				    		XPathConstants.STRING);
		    		//XML Formation to populate page
		    		addAndBindNewControl(varianceResearch.createPnlRecurringDetails(String.valueOf(x),Locationid));
		    		varianceResearch.getRootPanel().layout(true,true);			
		    		String Model = CountResultListModel+x;
		    		setModel(Model, CountResultLists[x]);    		
		    		// These two models are set inside the loop, so they exist only when at least
		    		// one count result came back; each pass writes the same value.
		    		setModel(CountListModel, ctx.getOutputXmls()[1].getDocumentElement());
		    		if(missingRequired){
		    			setModel(BatchListModel, ctx.getOutputXmls()[3].getDocumentElement());
			    	}
			    	else{
			    		setModel(BatchListModel, ctx.getOutputXmls()[2].getDocumentElement());
			    	}
					
					
		    	}
		    	
		    	if(missingRequired){
		    		//get the children and process it
			    	NodeList MissingList = ctx.getOutputXmls()[2].getDocumentElement().getChildNodes();
			    	Element[] MissingResultLists = new Element[MissingList.getLength()];
					MissingCount = 0;
					for (int i=0; i<MissingList.getLength(); i++) {
				    	       if (MissingList.item(i) instanceof Element) {
				    	            Element MissingItem = (Element) MissingList.item(i);
				    	            MissingResultLists[MissingCount++] = MissingItem;
				    	        }
				    	}
					// One panel per missing location, each bound to its own model
					// MissingItemsForPhysialCount0, MissingItemsForPhysialCount1 and so on.
					for(int y=0; y < MissingCount; y++){
						addAndBindNewControl(varianceResearch.createComposite(String.valueOf(y)));
						varianceResearch.getRootPanel().layout(true,true);
						
						String MModel = MissingItemsForPhysialCountModel+y;
						setModel(MModel, MissingResultLists[y]);
						
					}
					// Whole list under the same name as MissingItemsForPhysialCountModel, which
					// printReport reads with indexed XPath.
					setModel("MissingItemsForPhysialCount", ctx.getOutputXmls()[2].getDocumentElement());
		    	}
				else{
					MissingCount = 0;
				}
				
		    	// printReport reads the report header fields from this model, so printing before
		    	// this reply arrives finds no item.
		    	setModel("ItemModel", elemSelectedItem);
		    	varianceResearch.adjustHeight();
				varianceResearch.getRootPanel().layout(true,true);
			}	
		}
	}
	
	/**
	 * Starts the print chain; the report is sent only after the GetPrinter reply arrives.
	 */
	public void printAction(){
		invokeGetPrinter();
	}

	/**
	 * Assembles an Item document with header attributes, one Location per count result with its
	 * matching CountSheet children, and one Location per missing location. It depends on
	 * ItemModel, CountListModel, BatchListModel, CountResultListModel, the counters and printer
	 * set by earlier replies.
	 */
	public void printReport(){
		Element Item = getModel("ItemModel");
		
		Document Inputxml = YRCXmlUtils.createDocument("Item");
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"Localecode","en_US_EST");			
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"PrinterName",printer);
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"ItemId",YRCXmlUtils.getAttribute(Item, "ItemID"));
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"SystemQuantity",YRCXmlUtils.getAttribute(Item, "SystemQuantity"));
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"UOM",YRCXmlUtils.getAttribute(Item, "UnitOfMeasure"));
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"CountQuantity",YRCXmlUtils.getAttribute(Item, "CountQuantity"));
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"VarianceQuantity",YRCXmlUtils.getAttribute(Item, "VarianceQuantity"));
		// formatCurrency turns an empty value into an empty string instead of a formatted zero.
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"VarianceValue",formatCurrency(YRCXmlUtils.getAttribute(Item, "NetVarianceValue")));
		String des = YRCXmlUtils.getAttribute(Item, "Description");
		// Falls back to a nested Item element's Description, the same rule the tbdDescription
		// binding uses.
		if(!YRCPlatformUI.isVoid(des)){
			YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"Description", des);
			}
		else{
			YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"Description", (String) YRCXPathUtils.evaluate(Item, "Item/@Description",
			    XPathConstants.STRING));
		}				
		YRCXmlUtils.setAttribute(Inputxml.getDocumentElement(),"Currency",YRCPlatformUI.getYRCUserLocale().getCurrency());
		
		// Counts only element children so the 1-based XPath positions below cover exactly the
		// count sheets.
		int CountLineCount = 0;
		NodeList LineList = getModel(CountListModel).getChildNodes();
    	for (int i=0; i<LineList.getLength(); i++) {
    	       if (LineList.item(i) instanceof Element) {
    	    	   CountLineCount++;
    	        }
    	}
    	
    	int BatchCount = 0;
		NodeList BatchList = getModel(BatchListModel).getChildNodes();
    	for (int i=0; i<BatchList.getLength(); i++) {
    	       if (BatchList.item(i) instanceof Element) {
    	    	   BatchCount++;
    	        }
    	}

		
		// Reads the summary list model, not the per-row models, addressing each result by its
		// 1-based position.
		for(int x = 0; x < CountResultCount; x++){
			Element Location = YRCXmlUtils.createChild(Inputxml.getDocumentElement(), "Location");
			Element CountResultModelelem = getModel(CountResultListModel);
			
			String LocationId = (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@LocationId",
		    		XPathConstants.STRING);
			
			YRCXmlUtils.setAttribute(Location,"LocationId", (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@LocationId",
		    		XPathConstants.STRING));			
			YRCXmlUtils.setAttribute(Location,"SystemQuantity", (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@SystemQuantity",
		    		XPathConstants.STRING));			
			YRCXmlUtils.setAttribute(Location,"CountQuantity", (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@CountQuantity",
		    		XPathConstants.STRING));			
			YRCXmlUtils.setAttribute(Location,"VarianceQuantity", (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@VarianceQuantity",
		    		XPathConstants.STRING));			
			YRCXmlUtils.setAttribute(Location,"VarianceValue", formatCurrency((String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@VarianceValue",
		    		XPathConstants.STRING)));			
			YRCXmlUtils.setAttribute(Location,"UOM", (String) YRCXPathUtils.evaluate(CountResultModelelem, "/CountResultList/SummaryResultList["+(x+1)+"]/CountResult/@UnitOfMeasure",
		    		XPathConstants.STRING));			
			YRCXmlUtils.setAttribute(Location,"Currency",YRCPlatformUI.getYRCUserLocale().getCurrency());
			Element CountList = getModel(CountListModel);
			Element BatchResultList = getModel(BatchListModel);
			// Every count sheet is checked against every location and every task, so the work is
			// CountResultCount × CountLineCount × BatchCount XPath lookups.
			for(int p = 0; p < CountLineCount; p++){
				int pos = p + 1; 
				String CountLocation = (String) YRCXPathUtils.evaluate(CountList, "/CountList/Count["+pos+"]/@LocationId",
			    		XPathConstants.STRING);
				// Case-insensitive match. Example: location A1 with sheets at A1 and B2 gives one
				// CountSheet under A1; B2 goes under its own location, if listed.
				if(LocationId.equalsIgnoreCase(CountLocation)){
					Element CountSheet = YRCXmlUtils.createChild(Location, "CountSheet");
					YRCXmlUtils.setAttribute(CountSheet, "CountSheetLineNo", (String) YRCXPathUtils.evaluate(CountList, "/CountList/Count["+pos+"]/@SequenceNumber",
				    		XPathConstants.STRING));
					YRCXmlUtils.setAttribute(CountSheet, "CountQuantity", (String) YRCXPathUtils.evaluate(CountList, "/CountList/Count["+pos+"]/@CountQuantity",
				    		XPathConstants.STRING));
					YRCXmlUtils.setAttribute(CountSheet, "UOM", (String) YRCXPathUtils.evaluate(CountList, "/CountList/Count["+pos+"]/@UnitOfMeasure",
				    		XPathConstants.STRING));
					String TaskId = (String) YRCXPathUtils.evaluate(CountList, "/CountList/Count["+pos+"]/@TaskId",
							XPathConstants.STRING);
					
					for(int q = 0; q < BatchCount; q++){
						int position = q+1;
						String BatchTaskId = (String) YRCXPathUtils.evaluate(BatchResultList, "/TaskList/Task["+position+"]/@TaskId",
								XPathConstants.STRING);
						
						// A sheet without TaskId yields an empty string, which also matches any
						// task lacking TaskId; when several tasks match, the last one's BatchNo
						// and user id stay.
						if(TaskId.equalsIgnoreCase(BatchTaskId)){
							YRCXmlUtils.setAttribute(CountSheet, "BatchNo", (String) YRCXPathUtils.evaluate(BatchResultList, "/TaskList/Task["+position+"]/TaskReferences/@BatchNo",
									XPathConstants.STRING));
							YRCXmlUtils.setAttribute(CountSheet, "UserId", (String) YRCXPathUtils.evaluate(BatchResultList, "/TaskList/Task["+position+"]/@Createuserid",
									XPathConstants.STRING));							
						}
						
					}					
				}				

			}
		}
	
		// Missing locations are reported with CountQuantity fixed at 0 and no count sheets or
		// variance value.
		if(missingRequired){
					for(int y=0; y < MissingCount; y++){
					Element MisssingItem = getModel(MissingItemsForPhysialCountModel);
					Element Location = YRCXmlUtils.createChild(Inputxml.getDocumentElement(), "Location");
					YRCXmlUtils.setAttribute(Location,"LocationId", (String) YRCXPathUtils.evaluate(MisssingItem, "/CountResultList/CountResult["+(y+1)+"]/@LocationId",
					    		XPathConstants.STRING));
					YRCXmlUtils.setAttribute(Location,"SystemQuantity", (String) YRCXPathUtils.evaluate(MisssingItem, "/CountResultList/CountResult["+(y+1)+"]/@SystemQuantity",
				    		XPathConstants.STRING));
					YRCXmlUtils.setAttribute(Location,"CountQuantity", "0");
					YRCXmlUtils.setAttribute(Location,"UOM", (String) YRCXPathUtils.evaluate(MisssingItem, "/CountResultList/CountResult["+(y+1)+"]/@UnitOfMeasure",
				    		XPathConstants.STRING));
					}
		}
		
		// The report goes out as a RaiseEvent for the print service, tagged with the store as ship
		// node.
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele,"EventId","callPrintPCVarianceResearchService");
		YRCXmlUtils.setAttribute(inele,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele,"TransactionId","SOP_PCA_PRINT");
		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());					
		// The report is serialised to text and placed in a CDATA section, so it travels as a
		// string inside XMLData, not as child elements.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(Inputxml) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		YRCApiContext ctx = new YRCApiContext();
		// Named GetPrint so handleApiCompletion can show the success message when it completes.
		ctx.setApiName("GetPrint");
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(doc);
		callApi(ctx);
	}
	
	/**
	 * Sets the batch of the selected count sheet as input for the next page. Implementation of the method provided in the interface 
	 * <code>ISOPTaskContributor</code>
	 */
	public void setInputForNextPage() {
		Element selectedElement = varianceResearch.getSelectedItem();
		// With no count sheet selected it shows an error, clears the flag and sets no BatchDetails
		// model.
		if(YRCPlatformUI.isVoid(selectedElement)){
			YRCPlatformUI.showError("Error", "Please_Select_A_Count_Sheet");
			inputForNextPageSet = false;
			return;
		}
		inputForNextPageSet = true;
		String Taskid = selectedElement.getAttribute("TaskId");
		// Finds the batch of the task that owns the selected sheet; with no matching task BatchNo
		// is an empty string. BatchDoc is null until the first batched reply has been handled.
		String BatchNo = (String) YRCXPathUtils.evaluate(BatchDoc.getDocumentElement(), "/TaskList/Task [@TaskId = '"+Taskid+"']/TaskReferences/@BatchNo",
	    		XPathConstants.STRING);
		Document ModelDoc = YRCXmlUtils.createDocument("Batch");
		YRCXmlUtils.setAttribute(ModelDoc.getDocumentElement(), "BatchNo", BatchNo);
		YRCXmlUtils.setAttribute(ModelDoc.getDocumentElement(), "CountRequestNo", CntReqno);
		// The next page receives the batch number together with the count request number read in
		// callMultiApi.
		setModel("BatchDetails", ModelDoc.getDocumentElement());
	}
	
	/**
	 * Gets the task categories associated with the implementer of this interface.
	 * Implementation of the method provided in the interface <code>ISOPTaskContributor</code>
	 * @return String[] always null, no categories are associated
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/**
	 * Computes the input to be used as focused input for getting the <code>TaskList</code> for the selected category.
	 * Implementation of the method provided in the interface <code>ISOPTaskContributor</code>
	 * @param categoryId, the category id to render the input xml
	 * @param taskId, the task id
	 * @return Element always null
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#evaluateDynamicBinding(java.lang.String, org.w3c.dom.Element)
	 */
	@Override
	public String evaluateDynamicBinding(String name, Element elem) {
		// Names starting tbdI read from a nested CountResult (summary rows), tbdM read the
		// element's own attribute (missing rows), and tbdVarianceValue reads the item's
		// NetVarianceValue. An empty value and any unknown name give an empty string.
		String formattedValue = null;
		if (name.equals("tbdIVarianceValue")) {
			formattedValue = (String) YRCXPathUtils.evaluate(elem, "CountResult/@VarianceValue",
							XPathConstants.STRING);
			if (!YRCPlatformUI.isVoid(formattedValue)) {
				return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
				}
			return "";
		}
		else if (name.equals("tbdMVarianceValue")) {
			formattedValue = (String) YRCXPathUtils.evaluate(elem, "@VarianceValue",
							XPathConstants.STRING);
			if (!YRCPlatformUI.isVoid(formattedValue)) {
				return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
				}
			return "";
		}
		else if (name.equals("tbdVarianceValue")) {
			formattedValue = (String) YRCXPathUtils.evaluate(elem, "@NetVarianceValue",
							XPathConstants.STRING);
			if (!YRCPlatformUI.isVoid(formattedValue)) {
				return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
				}
			return "";
		}
		else if (name.equals("tbdDescription")){
			formattedValue = (String) YRCXPathUtils.evaluate(elem, "@Description",
							XPathConstants.STRING);
			if (!YRCPlatformUI.isVoid(formattedValue)) {
				return formattedValue;
			}
			return (String) YRCXPathUtils.evaluate(elem, "Item/@Description",
		    XPathConstants.STRING);
		}
		else if(YRCPlatformUI.equals(name, "tbdSQUOM") || YRCPlatformUI.equals(name, "tbdCQUOM") || YRCPlatformUI.equals(name, "tbdVQUOM") || YRCPlatformUI.equals(name, "tbdISQUOM") || YRCPlatformUI.equals(name, "tbdICUOM") || YRCPlatformUI.equals(name, "tbdIVQUOM")){
			String uomDesc = null;
			String uomValue = elem.getAttribute("UnitOfMeasure");
			uomDesc = SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
			return uomDesc;
		}
		return "";	
	}
	
	/**
	 * Formats a number in the user locale's currency; a void value returns an empty string, so
	 * report attributes are never left unset.
	 */
	public String formatCurrency(String value){
		String returnVal = "";
		if(!(YRCPlatformUI.isVoid(value))){
			returnVal =  YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI.getYRCUserLocale().getCurrency());
		}
		return returnVal;
	}
	/**
	 * Never allows moving to the next editor.
	 * @return boolean
	 */
	public boolean canMoveToNextEditor() {
		// The page never lets the wizard move to the next editor.
		return false;
	}

	/**
	 * Verifies set input fields for wizard begins.
	 * Implementation of the method provided in the interface <code>ISOPTaskContributor</code>
	 * 
	 * @param elemTask Element
	 * @return boolean
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * Reports whether the last setInputForNextPage call found a selected count sheet.
	 */
	public boolean isInputSetForNextPage() {
		return inputForNextPageSet;
	}
	
	/**
	 * Same lookup as the unit-of-measure bindings, for callers holding an element directly.
	 */
	protected String getUomDescription(Element element){
		
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
	
}
