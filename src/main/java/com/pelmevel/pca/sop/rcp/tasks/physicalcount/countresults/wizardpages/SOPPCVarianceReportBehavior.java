/*
 * Runs a wizard page that searches the physical count results of the store's count request and
 * shows them one page at a time. initPage builds the combo models and either reuses the
 * "CountRequest" model or fetches it with VRGetCountRequestList. search and doPagination rewrite
 * the "CountResult" target model into query attributes for the variance type, range and sort
 * order, then call one of two list APIs. handleApiCompletion drops the extra record, stores
 * "CountResultList", switches the parent's buttons and sets the status message. All widget and
 * layout changes go through the parent, which must be a SOPPCVarianceReport.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCVarianceReportWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPPCVarianceReportBehavior extends YRCWizardPageBehavior {

	private String formId = null;

	private SOPPCVarianceReport parent = null;

	/**
	 * Static, so every instance of this page shares one value; rectifyCount and setRuleString
	 * overwrite it.
	 */
	public static String ruleReturnString = "";

	/**
	 * Row limit for the first search; doPagination uses maximumRecords instead.
	 */
	private int maximumRecordsOnPage = SOPUIUtil.getMaximumNumberOfRecordsOnPage();

	private int maximumRecords = SOPUIUtil.getMaximumRecords();

	/**
	 * Count of CountResult elements in the latest response, taken before processOutput removes the
	 * extra record, so updateResult's message sees the untrimmed count.
	 */
	private int totalRecordsFetched = 0;

	/**
	 * False for search and true for doPagination; it selects the result type and status message
	 * computed by SOPUIUtil.
	 */
	private boolean moreResults = false;

	/**
	 * Cleared by setEnableRectify when the editor input is an audit; it stops setScreenControls
	 * from enabling the details button.
	 */
	private boolean enableRectify = true;
	
	/**
	 * Set only when initPage had to fetch the count request itself, which keeps the Previous
	 * button hidden.
	 */
	private boolean hidePrevButton = false;

	/**
	 * The owner composite is cast to SOPPCVarianceReport, so any other composite fails here with a
	 * ClassCastException; setEnableRectify also reads the active editor part during construction.
	 */
	public SOPPCVarianceReportBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.parent = (SOPPCVarianceReport) ownerComposite;
		this.formId = formId;
		setEnableRectify();
	}

	/**
	 * Responses with a negative invoke status are ignored, so on failure no model, button or
	 * message changes.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if(ctx.getInvokeAPIStatus() >= 0) {
		if (ctx.getApiName().equals("VRGetCountResultListForStore") || ctx.getApiName().equals("VRGetMissingItemsForPhysicalCount")) {
			Element outXml = ((Document)ctx.getOutputXml()).getDocumentElement();
			// Counts any child node of the response root, so the view details button is enabled
			// whenever the root is not empty.
			if(outXml.getChildNodes().getLength() != 0){
			this.parent.enableViewDetailsBtn();
			}
			this.parent.modifyTable();
			NodeList nlCountResult = outXml.getElementsByTagName("CountResult");
			totalRecordsFetched = nlCountResult.getLength();
			processOutput(outXml);
			updateResult(outXml);

			// With no results, processOutput has already disabled view details and hidden the
			// search panel, so focus and layout updates are skipped.
			if (totalRecordsFetched <= 0) {
				return;
			}

			setScreenControls();
			parent.layout(true, true);

		}else if (ctx.getApiName().equals("VRGetCountRequestList")){
	         // The whole response root becomes the CountRequest model; getInputDocForCountResult
	         // and print later read its first CountRequest descendant.
	         setModel("CountRequest", ctx.getOutputXml().getDocumentElement());
	         parent.setInitialFocus();
	         this.parent.modifyTable();
		}else if (ctx.getApiName().equals("PrintVarianceReport")) {
			((ISOPMessage)getWizBehavior()).setStatusMessageKey("View_Physical_Count_Variance_Report_Success_Message");
			pageChanged();
		}
		}
	}
	

	/**
	 * Cases 2 and 4 remove the last CountResult, the one extra record asked for through
	 * MaximumRecords + 1; only case 2 enables Next. A result type outside 1 to 4 leaves the Next
	 * button as it was.
	 */
	private void processOutput(Element outElem) {
		NodeList nlCount = outElem.getElementsByTagName("CountResult");
		totalRecordsFetched = nlCount.getLength();

		if(totalRecordsFetched == 0){
			parent.disableViewDetailsBtn();
			parent.bHideSearchPanel =  true;
			parent.changeLayoutforpnlSearch();
		}
		else
		{
			parent.bHideSearchPanel =  false;
			parent.changeLayoutforpnlSearch();
		}

		int resultType = SOPUIUtil.getResultType(totalRecordsFetched,	maximumRecordsOnPage,
				maximumRecords, moreResults);
		Element elemLastRecord = null;

		switch (resultType) {
		case 1:
			parent.disableNextButton();
			break;
		case 2:
			// nlCount was read before the removal, so item(total - 1) is the extra trailing
			// record; with a page size of 20 and 21 returned, the 21st is removed.
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode())
					.removeChild(elemLastRecord);
			parent.enableNextButton();
			break;
		case 3:
			parent.disableNextButton();
			break;
		case 4:
			elemLastRecord =  (Element) nlCount.item(totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode())
					.removeChild(elemLastRecord);
			parent.disableNextButton();
			break;
		}

		// Set after trimming, so the table binding never shows the extra record.
		setModel("CountResultList", outElem);
	}

	private void setScreenControls() {
		parent.setTableFocus();
		if(enableRectify){
			this.parent.enableDetailsButton();
		}
		parent.layout(true, true);
	}

	private void updateResult(Element elem) {

		String message = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, maximumRecordsOnPage, maximumRecords, moreResults);
		((ISOPMessage)getWizBehavior()).setStatusMessageKey(message);
		pageChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initPage() {
		super.initPage();
		setModelForCombo();
		// Reuses the model only when it exists and its root has no CountRequestKey; otherwise,
		// including when there is no model yet, the request list is fetched and Previous stays
		// hidden.
		if(!YRCPlatformUI.isVoid(getModel("CountRequest")) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(getModel("CountRequest"),"CountRequestKey") )){
		this.parent.setInitialFocus();
        this.parent.modifyTable();
		}else{
		callCountRequest();
		hidePrevButton = true;
		}
		// Because the fetch branch sets hidePrevButton, Previous can only appear in the reuse
		// branch and never under SOPPCVarianceReportWizardBehavior.
		if(isPreviousButtonRequired())
			this.parent.showPreviousButton();
		((ISOPMessage)getWizBehavior()).setStatusMessageKey("DUMMY");
	}

	private boolean isPreviousButtonRequired(){
		if(!(this.parent.getWizardBehavior() instanceof SOPPCVarianceReportWizardBehavior) && !hidePrevButton)
		return true;
		return false;
	}
	
	/**
	 * This method creates the 'OrderByAttrs' and 'VarianceAttrs' models required for the populating data in
	 * 'Order By' and 'Variance Option' combo box in the Variance Report screen.
	 */
	private void setModelForCombo() {
		//Setting OrderByAttrs Model
		Element elemOrderByValues = YRCXmlUtils.createFromString(
				"<OrderByAttrs/>").getDocumentElement();
		// Name and value arrays are paired by index and must stay the same length; the values are
		// the codes that addOrderByClause matches against.
		String[] sOrderByNameList = { "Item Id",
				"Variance Cost", "Percentage Variance" };
		String[] sOrderByValueList = { "ITEM_ID", "VARIANCE_VALUE",
				"VARIANCE_PERCENTAGE" };
		for (int i = 0; i < sOrderByNameList.length; i++) {
			Element elemAttr = YRCXmlUtils.createChild(elemOrderByValues,
					"Attribute");
			YRCXmlUtils.setAttribute(elemAttr, "Name", sOrderByNameList[i]);
			YRCXmlUtils.setAttribute(elemAttr, "Value", sOrderByValueList[i]);
		}
		setModel("OrderByAttrs", elemOrderByValues);

		//Setting VarianceAttrs Model
		Element elemVarianceValues = YRCXmlUtils.createFromString(
				"<VarianceAttrs/>").getDocumentElement();
		String[] sVarianceNameList = { YRCPlatformUI.getString("Cost_Variance"),
				YRCPlatformUI.getString("Percentage_Variance")};
		// "VariancePercentage" is the value setInputXMLForOptions tests for; any other choice is
		// treated as a cost variance.
		String[] sVarianceValueList = { "VarianceValue","VariancePercentage"};

		for (int i = 0; i < sVarianceNameList.length; i++) {
			Element elemAttr = YRCXmlUtils.createChild(elemVarianceValues,
					"Attribute");
			YRCXmlUtils.setAttribute(elemAttr, "Name", sVarianceNameList[i]);
			YRCXmlUtils.setAttribute(elemAttr, "Value", sVarianceValueList[i]);
		}
		setModel("VarianceAttrs", elemVarianceValues);

	}

	private void callCountRequest() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("VRGetCountRequestList");

		ctx.setFormId(getWizBehavior().getFormId());

		ctx.setInputXml(SOPPhysicalCountUtil.getInstance().getInputForCountRequest());
		callApi(ctx);
	}

	/**
	 * First page: moreResults is reset to false and the limit is maximumRecordsOnPage. The target
	 * model element itself is changed and sent.
	 */
	public void search() {
		this.parent.disableDetailsButton();

		Element elemTargetSearch = getTargetModel("CountResult");
		if (!validateInputParams(elemTargetSearch))
			return;
		setInputXMLForOptions(elemTargetSearch);
		addOrderByClause(elemTargetSearch);
		moreResults = false;
		callgetCountResultList(elemTargetSearch, maximumRecordsOnPage);

	}

	/**
	 * MISSING sets CountQuantity EQ 0 and IsLocationLevel N, and NEW sets SystemQuantity EQ 0.
	 * VARIANCEFOUND moves FromVariance and ToVariance onto the percentage or the value attribute
	 * pair, then requires both quantities to be non-zero.
	 */
	private void setInputXMLForOptions(Element elemTargetSearch) {
		// Scenario VariantType ='MISSING'
		if (YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals(
				"MISSING")) {
			setAttributeAndQryType(elemTargetSearch, "0", "CountQuantity",
					"EQ");
			YRCXmlUtils.setAttribute(elemTargetSearch, "IsLocationLevel", "N");
		}
		// Scenario VariantType ='NEW'
		if (YRCXmlUtils
				.getAttribute(elemTargetSearch, "VarianceType").equals("NEW")) {
			setAttributeAndQryType(elemTargetSearch, "0", "SystemQuantity",
					"EQ");
		}

		// Scenario VariantType ='VARIANCE FOUND'
		if (YRCXmlUtils
				.getAttribute(elemTargetSearch, "VarianceType").equals(
						"VARIANCEFOUND")) {
			// For example, VarianceAttr=VariancePercentage and FromVariance=5 give
			// FromVariancePercentage=5, which addInputsForVariance turns into VariancePercentage=5
			// with VariancePercentageQryType=GE.
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceAttr")) && YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceAttr").equals("VariancePercentage")){
				YRCXmlUtils.setAttribute(elemTargetSearch, "FromVariancePercentage", YRCXmlUtils
						.getAttribute(elemTargetSearch, "FromVariance"));
				YRCXmlUtils.setAttribute(elemTargetSearch, "ToVariancePercentage", YRCXmlUtils
						.getAttribute(elemTargetSearch, "ToVariance"));
			}else{
				YRCXmlUtils.setAttribute(elemTargetSearch, "FromVarianceValue", YRCXmlUtils
						.getAttribute(elemTargetSearch, "FromVariance"));
				YRCXmlUtils.setAttribute(elemTargetSearch, "ToVarianceValue", YRCXmlUtils
						.getAttribute(elemTargetSearch, "ToVariance"));
			}
			// The generic UI attributes are removed so that only the translated query attributes
			// reach the API.
			elemTargetSearch.removeAttribute("VarianceAttr");
			removeAttributeFromInputXML(elemTargetSearch, "FromVariance",
					"ToVariance");
			
			// The "Abs" choice becomes Y; an empty value or any other value becomes N.
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance")) && YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance").equals("Abs")){
				YRCXmlUtils.setAttribute(elemTargetSearch, "IsAbsoluteVariance", "Y");
			}
			else{
				YRCXmlUtils.setAttribute(elemTargetSearch, "IsAbsoluteVariance", "N");
				
			}
			// Both quantities must differ from 0, so items that were missing or newly found are
			// left out of the variance results.
			setAttributeAndQryType(elemTargetSearch, "0", "SystemQuantity", "NE");
			setAttributeAndQryType(elemTargetSearch, "0", "CountQuantity", "NE");
			addInputsForVariance(elemTargetSearch,"VariancePercentage");
			addInputsForVariance(elemTargetSearch,"VarianceValue");
		}
	}

	private void setAttributeAndQryType(Element elemTargetSearch,
			String sValue, String sAttr, String sQryType) {
		YRCXmlUtils.setAttribute(elemTargetSearch, sAttr + "QryType", sQryType);
		YRCXmlUtils.setAttribute(elemTargetSearch, sAttr, sValue);
	}

	/**
	 * When only From is set, the result is GE From; when only To is set, it is LE To, and both
	 * bounds are removed. When both or neither are set, only QryType LE is written and any From
	 * and To attributes stay as they are.
	 */
	private void addInputsForVariance(Element elemTargetSearch,String varianceName) {

		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch,
				"From"+varianceName)) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
				elemTargetSearch, "To"+varianceName))) {

			YRCXmlUtils.setAttribute(elemTargetSearch, varianceName+"QryType", "GE");
			YRCXmlUtils.setAttribute(elemTargetSearch, varianceName, YRCXmlUtils
					.getAttribute(elemTargetSearch, "From"+varianceName));
			removeAttributeFromInputXML(elemTargetSearch, "From"+varianceName,
					"To"+varianceName);
		} else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch,
				"To"+varianceName)) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
				elemTargetSearch, "From"+varianceName))) {

			YRCXmlUtils.setAttribute(elemTargetSearch, varianceName+"QryType", "LE");
			YRCXmlUtils.setAttribute(elemTargetSearch, varianceName, YRCXmlUtils
					.getAttribute(elemTargetSearch, "To"+varianceName));
			removeAttributeFromInputXML(elemTargetSearch, "From"+varianceName,
					"To"+varianceName);
		} else {

			YRCXmlUtils.setAttribute(elemTargetSearch, varianceName+"QryType", "LE");
		}
	}

	private void removeAttributeFromInputXML(Element elemTargetSearch,
			String FromVariable, String ToVariable) {
		elemTargetSearch.removeAttribute(FromVariable);
		elemTargetSearch.removeAttribute(ToVariable);
	}

	/**
	 * Relies on the base class error state from field validation; when errors exist it shows a
	 * message and stops the search before any model change.
	 */
	private boolean validateInputParams(Element elemTargetSearch) {
		if (hasError()) {
			YRCPlatformUI.showError("ERROR", YRCPlatformUI
					.getString("Pass_a_valid_value"));

			return false;
		}

		return true;
	}

	/**
	 * MISSING goes to VRGetMissingItemsForPhysicalCount; every other variance type uses
	 * VRGetCountResultListForStore.
	 */
	private void callgetCountResultList(Element elemTargetSearch, int maxRecords) {
		
		String strApiName = "VRGetCountResultListForStore"; 

		YRCApiContext ctx = new YRCApiContext();
		if (YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals(
				"MISSING")) {
			strApiName =  "VRGetMissingItemsForPhysicalCount";
		} 
		ctx.setApiName(strApiName);

		ctx.setFormId(getWizBehavior().getFormId());

		ctx
				.setInputXml(getInputDocForCountResult(elemTargetSearch, maxRecords));
		callApi(ctx);
	}

	private Document getInputDocForCountResult(Element elemTargetSearch, int maxRecords) {
		System.out.println(YRCXmlUtils.getString(getModel("CountRequest")));
		// getElementsByTagName searches descendants, so this takes the first CountRequest under
		// the model root.
		Element elemCountRequest = (Element) getModel(
				"CountRequest").getElementsByTagName("CountRequest").item(
				0);

		String strCountRequestKey = YRCXmlUtils.getAttribute(elemCountRequest,
				"CountRequestKey");
		
		if(YRCPlatformUI.isVoid(strCountRequestKey))
		{
			strCountRequestKey = "DUMMY";
		}
		// Node and EnterpriseCode come from the application context, so the search is always
		// scoped to the current store.
		YRCXmlUtils.setAttribute(elemTargetSearch, "Node", SOPApplicationContext
				.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemTargetSearch, "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(elemTargetSearch, "CountRequestKey",
				strCountRequestKey);
		// One extra record is requested to detect whether more results exist
		YRCXmlUtils.setAttribute(elemTargetSearch, "MaximumRecords", maxRecords + 1);
		
		// The whole owner document of the target model is sent as the API input.
		return elemTargetSearch.getOwnerDocument();
	}

	public void setInputForResearchNextPage(Element selectedElem) {
		// When NetVarianceValue is absent, VarianceValue is copied in so
		// setCurrencyForNetVarianceValue has a value to format.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(selectedElem, "NetVarianceValue"))){
		YRCXmlUtils.setAttribute(selectedElem, "NetVarianceValue", YRCXmlUtils.getAttribute(selectedElem, "VarianceValue"));
		}
		setModel("CountResultSelected", selectedElem);
	}

	public void setInputForLocationlevelPage(Element selectedElem) {
		// The target search element itself gets ItemID and is stored as SelectedCountResult, so
		// both models hold the same element.
		Element elemTargetSearch = getTargetModel("CountResult");
		YRCXmlUtils.setAttribute(elemTargetSearch, "ItemID", YRCXmlUtils
				.getAttribute(selectedElem, "ItemID"));
		setModel("SelectedCountResult", elemTargetSearch);
	}

	/**
	 * Same steps as search, but moreResults is true and the limit is maximumRecords, so a limit of
	 * 200 asks for 201 records.
	 */
	public void doPagination() {

		this.parent.disableDetailsButton();

		Element elemTargetSearch = getTargetModel("CountResult");

		if (!validateInputParams(elemTargetSearch))
			return;
		setInputXMLForOptions(elemTargetSearch);
		addOrderByClause(elemTargetSearch);
		moreResults = true;
		callgetCountResultList(elemTargetSearch, maximumRecords);
	}

	/**
	 * An existing OrderBy is left unchanged and only mapped to an attribute name. When there is
	 * none, OrderBy/Attribute Name=ITEM_ID is added so the results sort by item.
	 */
	private String addOrderByClause(Element elemTargetSearch) {
		Element elemOrderBy = YRCXmlUtils.getChildElement(elemTargetSearch,
				"OrderBy");
		String sAttributeName = "ItemID";
		if (!YRCPlatformUI.isVoid(elemOrderBy)) {

			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOrderBy,
					"Attribute"))) {
				if (YRCXmlUtils.getChildElement(elemOrderBy, "Attribute")
						.getAttribute("Name").equals("VARIANCE_VALUE"))
					sAttributeName = "VarianceValue";
				else if (YRCXmlUtils.getChildElement(elemOrderBy, "Attribute")
						.getAttribute("Name")
						.equals("VARIANCE_PERCENTAGE"))
					sAttributeName = "VariancePercentage";
				else
					sAttributeName = "ItemID";
			}
		} else {
			elemOrderBy = YRCXmlUtils.createChild(elemTargetSearch, "OrderBy");
			Element elemAttr = YRCXmlUtils.createChild(elemOrderBy, "Attribute");

			YRCXmlUtils.setAttribute(elemAttr, "Name", "ITEM_ID");

			sAttributeName ="ItemID";

		}

		return sAttributeName;
	}

	/**
	 * The rule string is stored in the shared static field before the parent builds the research
	 * page input, which may read it.
	 */
	public void rectifyCount(String ruleString) {
		ruleReturnString = ruleString;
		this.parent.setInputForResearchPage();

	}
	public void setRuleString(String ruleString) {
		ruleReturnString = ruleString;
	}

	public Element getCountRequestElement(){
		return getModel("CountRequest");
	
	}
	
	/**
	 * Does nothing when the first CountRequest has no key. Otherwise it raises
	 * callPrintPCVarianceService with DataType 1 and a CountResult element, text inside CDATA,
	 * naming the store, the request key and the enterprise.
	 */
	public void print() {
		Element elemCountRequest = (Element) getModel(
				"CountRequest").getElementsByTagName("CountRequest").item(
				0);
		String strCountRequestKey = YRCXmlUtils.getAttribute(elemCountRequest,
				"CountRequestKey");
		if(YRCPlatformUI.isVoid(strCountRequestKey))
		{
			return;
		}
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPCVarianceService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext
				.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		Document docDataType = YRCXmlUtils
				.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCData = YRCXmlUtils
				.createFromString("<XMLData><![CDATA[ <CountResult Node=\""
						+ SOPApplicationContext.getInstance().getStoreNo() + "\" CountRequestKey=\""
						+ strCountRequestKey + "\" EnterpriseCode=\""
						+ SOPApplicationContext.getInstance().getEnterpriseCode()
						+ "\"/> ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("PrintVarianceReport");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(doc);
		callApi(ctx);

	}

	/**
	 * The XPath string value of a missing attribute is empty, so rows without VarianceValue show
	 * an empty cell rather than a formatted zero.
	 */
	public String setCurrencyForVarianceValue(Element element)
	{
		String value = (String) YRCXPathUtils.evaluate(element, "@VarianceValue", XPathConstants.STRING);
		if (!YRCPlatformUI.isVoid(value)) {
		return YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI.getYRCUserLocale().getCurrency());
		}
		return "";    
	}
	public String setCurrencyForAbsVarianceValue(Element element)
	{
		String value = (String) YRCXPathUtils.evaluate(element, "@AbsVarianceValue", XPathConstants.STRING);
		if (!YRCPlatformUI.isVoid(value)) {
		return YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI
				.getYRCUserLocale().getCurrency());
		}
		return "";    
	}
	
	public String setCurrencyForNetVarianceValue(Element element)
	{
		String value = (String) YRCXPathUtils.evaluate(element, "@NetVarianceValue", XPathConstants.STRING);
		if (!YRCPlatformUI.isVoid(value)) { 
		return YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI
				.getYRCUserLocale().getCurrency());
		}
		return "";    
	}
	
	/**
	 * The current part must be a YRCEditorPart whose input is a YRCEditorInput. Only an
	 * AuditPhysicalCount root turns rectify off; a void input leaves it on.
	 */
	public void setEnableRectify(){
		YRCEditorInput editorInput = (YRCEditorInput)((YRCEditorPart)YRCDesktopUI.getCurrentPart()).getEditorInput();
		Element obj = editorInput.getXml();
		
		if(YRCPlatformUI.isVoid(obj)){
			return;
		}
		if(obj.getTagName().equals("AuditPhysicalCount")){
			enableRectify = false;
		}
		
	}
	
	/**
	 * Replaces the search, rectify, result and detail models with empty elements; CountResultList
	 * and SelectedCountResult share one element.
	 */
	public void reset(){
		Document resetDoc = YRCXmlUtils.createFromString("<CountResult/>");
		Element resetDocElement = resetDoc.getDocumentElement();
		resetDocElement.setAttribute("FromVariance", "");
		resetDocElement.setAttribute("IsAbsoluteVariance", "");
		resetDocElement.setAttribute("ItemID", "");
		resetDocElement.setAttribute("ToVariance", "");
		resetDocElement.setAttribute("VarianceAttr", "");
		setModel("CountResult", resetDocElement);
		
		Document rectifyCountDoc = YRCXmlUtils.createFromString("<RectifyCount/>");
		setModel("RectifyCount", rectifyCountDoc.getDocumentElement());
		
		Document countResultList = YRCXmlUtils.createFromString("<CountResult/>");
		setModel("CountResultList", countResultList.getDocumentElement());
		setModel("SelectedCountResult", countResultList.getDocumentElement());
		
		Document countResultListDetails = YRCXmlUtils.createFromString("<CountResultList/>");
		setModel("CountResultListDetail", countResultListDetails.getDocumentElement());
		
		((ISOPMessage)getWizBehavior()).setStatusMessageKey("DUMMY");
	}

	/**
	 * Maps the row's UnitOfMeasure code to a display description through SOPDomUtils.
	 */
	protected String getUomDescription(Element element) {
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
	
	
}
