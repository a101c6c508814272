package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventoryShowDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class inherits the YRCWizardPageBehavior class. It catches all the user
 * defined actions triggered by various UI components and updates the model
 * bound to the components in this page. Some of the called triggered related to
 * this page would also be passed on to the associated wizard to update them in
 * models in other pages.
 * 
 */

@SuppressWarnings("unused")
public class SOPItemSearchListPageBehavior extends YRCWizardPageBehavior {

	private SOPItemSearchListPage sopItemSearchList;
	/**
	 * This flag is set when the page is used for the Look Up Quantity
	 * scenario.
	 */
	private boolean isLookUp = false;

	private String status_Msg;
	private int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();	//maximum records shown on a page
	private int maximumRecords = SOPUIUtil.getMaximumRecords();						//total maximum records to be fetched from server 
	int totalRecordsFetched = 0;															//total number of records currently retrieved
	private SOPItemSearchListPage parent = null;
	private boolean moreResults = false;		//indicator for paging

	/**
	 * Constructor.
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param isLookup
	 */
	public SOPItemSearchListPageBehavior(final Composite ownerComposite,
			final String formId, final boolean isLookup) {
		super(ownerComposite);
		this.sopItemSearchList = (SOPItemSearchListPage) ownerComposite;
		parent = (SOPItemSearchListPage) ownerComposite;
		this.isLookUp = isLookup;

	}

	/**
	 * This method is overridden from YRCWizardPageBehavior implementation. It
	 * loads the initial data models and the unit of measure master list.
	 */
	@Override
	public void initPage() {

		loadIntialDataAndSetModel();
		callItemUOMMasterList();

	}
	
	/*
	 * This will used to call a API getItemUOMMasterList  
	 * This will be used to show Text description of UOM ..
	 */
	
	@SuppressWarnings("static-access")
	private void callItemUOMMasterList(){
		Document doc = YRCXmlUtils.createDocument("ItemUOMMaster");
		Element ele = doc.getDocumentElement();
		ele.setAttribute("CallingOrganizationCode", SOPApplicationContext.getInstance()
				.getEnterpriseCode());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getItemUOMMasterList");
		ctx.setInputXml(ele.getOwnerDocument());
		ctx.setFormId(getWizBehavior().getFormId());
		callApi(ctx);
		
		
	}

	/**
	 * This method is responsible for loading the template data/model which is
	 * required by other controls in this page.
	 */
	public void loadIntialDataAndSetModel() {
		String[] apiNames = new String[3];
		// preparing input documents for the classification purpose, item and
		// query type apis
		Document[] inputDoc = new Document[3];
		apiNames[0] = "GetClassificationPurposeList";
		inputDoc[0] = YRCXmlUtils.createDocument("ClassificationPurpose");
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),
				"CallingOrganizationCode", SOPApplicationContext.getInstance()
						.getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),
				"ClassificationPurposeCode", "SPECIFICATION");
		// Only one item is fetched here; its output is kept as a sample document to work out
		// binding paths for attributes named by classification purposes.
		apiNames[1] = "GetItemListForOrderingMaxRecord1";
		inputDoc[1] = YRCXmlUtils.createDocument("Item");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),
				"CallingOrganizationCode", SOPApplicationContext.getInstance()
						.getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),
				"MaximumRecords", "1");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),
				"IsShippingCntr", "N");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),
				"ItemGroupCode", "PROD");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),
				"IgnoreOrdering", "Y");
		apiNames[2] = "GetQueryTypeList";
		inputDoc[2] = YRCXmlUtils.createDocument("QueryType");
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(inputDoc);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);

	}

	private Document getCategoryListInputXml() {
		String strAttrName = "";
		Element eleCategoryDomain = null;
		// getting the classification purpose loaded with the initial data
		Element eleClassificationPurposeList = getModel("ClassificationPurposeList");
		Element eleClassificationPurpose = YRCXmlUtils.getChildElement(
				eleClassificationPurposeList, "ClassificationPurpose");
		if (!YRCPlatformUI.isVoid(eleClassificationPurpose)) {
			strAttrName = eleClassificationPurpose.getAttribute("AttributeName");
			eleCategoryDomain = YRCXmlUtils.getChildElement(
					eleClassificationPurpose, "CategoryDomain");
			String targetBindingXPath = getTargetBindingXPath(strAttrName);
			sopItemSearchList.setSpecificationDriverBinding("ItemSearchInput:"
					+ targetBindingXPath);
		}
		Document docInput = YRCXmlUtils.createDocument("Category");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
				"CallingOrganizationCode", SOPApplicationContext.getInstance()
						.getEnterpriseCode());
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
				"GetUnpublishedCategories", "Y");
		if (!YRCPlatformUI.isVoid(eleCategoryDomain)) {
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
					"CategoryDomainKey", YRCXmlUtils.getAttribute(
							eleCategoryDomain, "CategoryDomainKey"));
		}

		return docInput;
	}

	/**
	 * This method handles the posting of events for searching.
	 */
	public void search() {
		// Clearing the output and preview models first means a failed or empty search never leaves
		// stale rows from the previous search.
		reset();
		Document docInput = getItemListForOrderingInputXml(MAX_RECORDS_ON_PAGE);
		// Results are ordered by ItemID so the first page and the paged refetch return records in
		// the same order.
		addOrderByClause(docInput.getDocumentElement());

		if (docInput != null) {
			// moreResults is false for a page-sized search and set true only by doPagination,
			// which tells processOutput and the status message which limit was applied.
			moreResults = false;
			callItemSearchApi(docInput);
		}
	}

	private void callItemSearchApi(Document docInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetItemListForOrdering");
		context.setInputXml(docInput);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	/**
	 * this will generate the input xml for getItemListForOrdering api
	 * 
	 * @param maxRecords
	 * @return
	 */
	private Document getItemListForOrderingInputXml(int maxRecords) {
		// The target model is modified in place, so ShipNodes and MaximumRecords are written into
		// the live search input each time it is built.
		Element rootElement = getTargetModel("ItemSearchInput");
		YRCXmlUtils.setAttribute(rootElement, "CallingOrganizationCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		Element eleShipNodes = YRCXmlUtils.createChild(rootElement, "ShipNodes");
		Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
		YRCXmlUtils.setAttribute(eleShipNode, "Node",
				SOPApplicationContext.getInstance().getStoreNo());
		// One record beyond the limit is requested so that getting maxRecords + 1 back shows more
		// results exist; with 20 per page, 21 are asked for and the 21st is dropped in
		// processOutput before display.
		YRCXmlUtils.setAttribute(rootElement, "MaximumRecords", maxRecords + 1);
		return rootElement.getOwnerDocument();
	}

	/**
	 * This method is responsible for handling the output XML returned by
	 * invoketAPI calls. It gets the output xml and check if errors exist in the
	 * response.
	 * 
	 * @param ctx
	 */
	@SuppressWarnings("unchecked")
	public void handleApiCompletion(YRCApiContext ctx) {
		// Check if the response is not an error
		if (ctx.getInvokeAPIStatus() >= 0) {
			// Handle different response based on the call made
			if ("GetItemListForOrdering".equalsIgnoreCase(ctx.getApiName())) {
				handleSearchApiCompletion(ctx);
			} else if ("GetCategoryList".equalsIgnoreCase(ctx.getApiName())) {
				// getting the output xml of the api and setting in to model
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModel("ItemType", outXml);
				sopItemSearchList.cmbItemIDQryType.setFocus();
			} else if ("GetCategoryList1".equalsIgnoreCase(ctx.getApiName())) {
				// getting the output xml of the api and setting in to model
				Document[] outXml = ctx.getOutputXmls();
				for (int i = 0; i < outXml.length; i++) {
					NodeList categryNodeList = outXml[i]
							.getElementsByTagName("Category");
					Element eleItemAttrName = getModel("ItemAttrName" + i);
					String strAttrName = YRCXmlUtils.getAttribute(
							eleItemAttrName, "AttributeName");
					String targetBindingXPath = getTargetBindingXPath(strAttrName);
					// An attribute whose domain has categories gets a combo of those values;
					// otherwise it gets a free text field.
					if (categryNodeList.getLength() > 0) {
						sopItemSearchList.createNewLabelAndCombo(strAttrName,
								i, targetBindingXPath);
					} else {
						sopItemSearchList.createNewLabelAndText(strAttrName,
								targetBindingXPath);
					}
					addAndBindNewControl(sopItemSearchList.pnlSearchFields);
					// AttrValues index i holds the category list feeding combo i created just
					// above.
					setModel("AttrValues" + i, outXml[i].getDocumentElement());
				}
				checkAllControlsAdded();
			} else if ("GetClassificationPurposeList".equalsIgnoreCase(ctx.getApiName())) {
				// getting the output xml of the api and setting in to model
				Element outXml = ctx.getOutputXmls()[0].getDocumentElement();
				// The three outputs arrive in the order the APIs were named in
				// loadIntialDataAndSetModel: classification purposes, sample item, query types.
				setModel("ClassificationPurposeList", outXml);

				Element outXmlAttrsList = ctx.getOutputXmls()[1]
						.getDocumentElement();
				setModel("GetItemListForOrderingMaxRecord1", outXmlAttrsList);
				// QueryTypeList
				Element element = ctx.getOutputXmls()[2].getDocumentElement();
				setModel("Query", element);
				// loading the categories of the category domain, if any
				Document inputXml = getCategoryListInputXml();
				Element e = inputXml.getDocumentElement();
				String categoryDomainKey = e.getAttribute("CategoryDomainKey");
				// With no category domain for the specification purpose, the category controls are
				// hidden and no category list call is made.
				if (YRCPlatformUI.isVoid(categoryDomainKey)) {
					sopItemSearchList.hidecontrol();
				} else {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("GetCategoryList");
					context.setInputXml(inputXml);
					context.setFormId(getWizBehavior().getFormId());
					callApi(context);
				}

			}

			// This api output is list of the ClassificationPurpose by attribute
			else if ("GetClassificationPurposeList1"
					.equalsIgnoreCase(ctx.getApiName())) {
				// getting the output xml of the api and setting in to model
				Document[] outXml = ctx.getOutputXmls();
				Document[] inXml = ctx.getInputXmls();
				callGetCategoryListApi(outXml, inXml);

			} else if ("GetItemAttributeGroupsForCategory"
					.equalsIgnoreCase(ctx.getApiName())) {
				// getting the output xml of the api and generating different
				// inputxml calls depending on the attributes number
				Element outXml = ctx.getOutputXml().getDocumentElement();
				NodeList nodelistItemAttrs = outXml
						.getElementsByTagName("ItemAttribute");
				ArrayList arrayListAttrs = new ArrayList();
				for (int i = 0; i < nodelistItemAttrs.getLength(); i++) {
					Element eleItemAttr = (Element) nodelistItemAttrs.item(i);
					String itemAttrName = YRCXmlUtils.getAttribute(
							eleItemAttr, "ItemAttributeName");
					arrayListAttrs.add(itemAttrName);
				}
				// No attribute names means no follow-up calls and no extra search fields.
				if (arrayListAttrs.size() > 0) {
					callGetClassificationPuposeListForAttr(arrayListAttrs);
				}

			} else if ("getItemUOMMasterList"
					.equalsIgnoreCase(ctx.getApiName())) {

				Document outXml = ctx.getOutputXml();
				setModel("getItemUOMMasterList_Output",
						outXml.getDocumentElement());

			} 

		}
	}

	private String getTargetBindingXPath(String strAttrName) {
		Element eleListOfItemInformation = getModel("GetItemListForOrderingMaxRecord1");
		Element eletarget = null;
		NodeList targetNodeList = (NodeList) YRCXPathUtils.evaluate(
				eleListOfItemInformation, "//*[@" + strAttrName + "]",
				XPathConstants.NODESET);
		int i = 0;
		// Only the first element holding the attribute is used; if none holds it, the path is
		// empty.
		if (i < targetNodeList.getLength()) {
			eletarget = (Element) targetNodeList.item(i);
		}
		if (eletarget == null) {
			return "";
		}
		Document doc = eletarget.getOwnerDocument();
		// The path is built relative to the first Item of the sample list returned by the
		// one-record query, not the list root.
		Element rootElement = removeExtraRecords(doc.getDocumentElement());
		String rootElementName = rootElement.getNodeName();
		String targetElementname = eletarget.getNodeName();
		String xPath = "@" + strAttrName;
		boolean toContinue = false;
		// Each pass prefixes the current element name until the Item root is reached; the parent
		// is always read from eletarget itself, so only one level of nesting above the attribute's
		// element is walked.
		while (!toContinue) {
			xPath = targetElementname + "/" + xPath;
			if (targetElementname.equals(rootElementName)) {
				toContinue = true;
			} else {
				targetElementname = eletarget.getParentNode().getNodeName();
			}
		}
		return "/" + xPath;

	}

	private Element removeExtraRecords(Element documentElement) {
		NodeList eleItems = documentElement
				.getElementsByTagName("Item");
		int i = 0;
		if (i < eleItems.getLength()) {
			return (Element) eleItems.item(i);
		}
		return null;
	}

	private void callGetCategoryListApi(Document[] outXml, Document[] inXml) {
		Document[] docInput = null;
		String[] apiNames = null;
		// A TreeMap keyed by category domain key keeps one request per distinct domain and sends
		// them in sorted key order; a duplicate key keeps the last attribute input seen.
		TreeMap strCatgryDomnKeyTreeMap = new TreeMap();
		int totalRecords = 0;
		for (int i = 0; i < outXml.length; i++) {
			// collecting the category domain key of each classification purpose
			Element eleClassificationPurposeList = outXml[i]
					.getDocumentElement();
			Element eleClassificationPurpose = YRCXmlUtils.getChildElement(
					eleClassificationPurposeList, "ClassificationPurpose");
			Element eleCategoryDomain = YRCXmlUtils.getChildElement(
					eleClassificationPurpose, "CategoryDomain");
			String strCategoryDomainKey = YRCXmlUtils.getAttribute(
					eleCategoryDomain, "CategoryDomainKey");
			if (!YRCPlatformUI.isVoid(strCategoryDomainKey)) {

				// totalRecords follows the map size, so it counts each distinct key once.
				strCatgryDomnKeyTreeMap.put(strCategoryDomainKey, inXml[i]
						.getDocumentElement());
				totalRecords = strCatgryDomnKeyTreeMap.size();
			}
		}
		if (totalRecords > 0) {
			docInput = new Document[totalRecords];
			apiNames = new String[totalRecords];
			Iterator itrKeySet = strCatgryDomnKeyTreeMap.keySet().iterator();
			for (int i = 0; i < totalRecords; i++) {
				String strCategoryDomainKey = (String) itrKeySet.next();
				if (!YRCPlatformUI.isVoid(strCategoryDomainKey)) {
					docInput[i] = YRCXmlUtils.createDocument("Category");
					YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(),
							"CallingOrganizationCode", SOPApplicationContext
									.getInstance().getEnterpriseCode());
					YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(),
							"GetUnpublishedCategories", "Y");
					YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(),
							"CategoryDomainKey", strCategoryDomainKey);
					// ItemAttrName index i must match the index of the GetCategoryList1 output it
					// belongs to, since handleApiCompletion reads both by the same position.
					setModel("ItemAttrName" + i, (Element) strCatgryDomnKeyTreeMap.get(strCategoryDomainKey));
					apiNames[i] = "GetCategoryList1";
				}
			}

		}
		if (totalRecords > 0) {
			YRCApiContext context = new YRCApiContext();
			context.setApiNames(apiNames);
			context.setInputXmls(docInput);
			context.setFormId(getWizBehavior().getFormId());
			callApi(context);
		}
	}

	private void checkAllControlsAdded() {
		sopItemSearchList.redraw();
		sopItemSearchList.getRootPanel().layout(true, true);

	}

	private void callGetClassificationPuposeListForAttr(ArrayList arrayListAttrs) {
		Document[] docInput = new Document[arrayListAttrs.size()];
		String[] apiNames = new String[arrayListAttrs.size()];
		Iterator itrAttrs = arrayListAttrs.iterator();
		int i = 0;
		while (itrAttrs.hasNext()) {
			String strAttrs = (String) itrAttrs.next();
			docInput[i] = YRCXmlUtils.createDocument("ClassificationPurpose");
			YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(),
					"AttributeName", strAttrs);
			YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(),
					"CallingOrganizationCode", SOPApplicationContext
							.getInstance().getEnterpriseCode());
			apiNames[i++] = "GetClassificationPurposeList1";
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(docInput);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	private void updateStatusMessage(Element outXmlOrderList, boolean moreResults) {

		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords, moreResults);
		((SOPInventorySearchWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMsg);
		// Set the top panel updated with the new status message
		pageChanged();
	}

	private void handleSearchApiCompletion(YRCApiContext ctx) {

		Element outXml = ctx.getOutputXml().getDocumentElement();
		// TotalItemList drives every branch below: exactly one hit outside look up opens that item
		// directly, more than zero fills the list, and zero or a missing value shows the no-record
		// message.
		totalRecordsFetched = YRCXmlUtils.getIntAttribute(outXml, "TotalItemList");

		/*
		 * A single record is fetched and Lookup Quantity is not clicked:
		 * show the single record directly
		 */
		if ((totalRecordsFetched == 1) & !isLookUp) {

			processOutput(outXml);
			updateStatusMessage(outXml, false);
			sopItemSearchList.layoutChange();
		
			Element eleSingleItem = YRCXmlUtils.getChildElement(outXml, "Item");
			sopItemSearchList.showSingleRecord(eleSingleItem);
		}
		/*
		 * Records are fetched to be shown in the list
		 */
		else if (totalRecordsFetched > 0) {
			processOutput(outXml);
			sopItemSearchList.layoutChange();
			 if (null != parent.getBtnProceed()) {
				parent.getBtnProceed().setEnabled(true);
				}
			// Unlike the single-record branch, this status message uses the current moreResults,
			// so it reflects whether this was the first page or the paging call.
			String message = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords, moreResults);
			((ISOPMessage) getWizBehavior()).setStatusMessageKey(message);

			// Set the top panel updated with the new status message
			pageChanged();
		}
		/*
		 * Record Not Found
		 * 
		 */
		else {
			status_Msg = "It_Lkup_No_Record_Found";
			setModel("GetItemListForOrdering_Output", outXml);
			sopItemSearchList.layoutChangeWithZeroRecords();
			refreshTable("tblItemSearchResults");
			((SOPInventorySearchWizardBehavior) getWizBehavior())
					.setStatusMessageKey(YRCPlatformUI.getString(status_Msg));

		}
	}

	private void processOutput(Element outElem) {

		// nlCount must be taken before any removal, since the extra record is found by position
		// totalRecordsFetched - 1, the last one returned when the server sent maxRecords + 1.
		NodeList nlCount = (NodeList) YRCXPathUtils.evaluate(outElem, "/ItemList/Item", XPathConstants.NODESET);
		// The result type comes from the count fetched, the page size, the overall maximum and
		// whether this is the paging call; cases 2 and 4 are the ones where the extra probe record
		// came back and must be removed before the model is set.
		int resultType = SOPUIUtil.getResultType(totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords, moreResults);
		Element elemLastRecord = null;

		switch (resultType) {
		case 1:
			parent.disableNextButton();
			break;
		case 2: {
			// drop the extra record fetched to detect further results
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode())
					.removeChild(elemLastRecord);

			parent.enableNextButton();
			break;
		}
		case 3:
			parent.disableNextButton();
			break;
		case 4: {
			// drop the extra record fetched beyond the maximum records
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode())
					.removeChild(elemLastRecord);
			parent.disableNextButton();
			break;
		}
		default:
			break;
		}

		// The model is set only after the probe record is removed, so the table never shows more
		// than the requested number of rows.
		setModel("GetItemListForOrdering_Output", outElem);
		parent.hideSearchCriteria();
	}

	private Element getLastElement(Element parentElem) {
		return YRCXmlUtils.getLastChildElement(parentElem);
	}

	/**
	 * This method invoke the GetItemAttributeGroupsForCategory API to fetch the
	 * attribute groups for the current selected category
	 */
	public void callGetItemAttributeGroupsForCategory() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetItemAttributeGroupsForCategory");
		context.setInputXml(getItemAttributeGroupsForCategoryInputXml());
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	/**
	 * This method generates the input xml to invoke
	 * GetItemAttributeGroupsForCategory API
	 * 
	 * @return
	 */
	private Document getItemAttributeGroupsForCategoryInputXml() {

		Document inDoc = YRCXmlUtils.createDocument("ItemAttributeGroupType");
		Element ele = inDoc.getDocumentElement();
		// category key for the currently selected category from the category
		// dropdown list on the 1st page of the wizard
		String binding = sopItemSearchList.getSpecificationsDriverBinding();
		Element elm = getTargetModel("ItemSearchInput");
		String strCategoryId = (String) YRCXPathUtils.evaluate(elm, binding
				.substring(binding.indexOf(":") + 1), XPathConstants.STRING);

		// Returns null when no loaded category has the bound ID, so CategoryKey is then set from
		// null.
		String strCategoryKey = getCategoryKeyForId(strCategoryId);
		ele.setAttribute("CategoryKey", strCategoryKey);

		YRCXmlUtils.setAttribute(ele, "ItemAttributeGroupType", "SPEC");

		return ele.getOwnerDocument();
	}

	private String getCategoryKeyForId(String catId) {
		Element elm = getModel("ItemType");
		Iterator i = YRCXmlUtils.getChildren(elm);
		while (i.hasNext()) {
			Element el = (Element) i.next();
			if (YRCPlatformUI.equals(catId, el.getAttribute("CategoryID"))) {
				return el.getAttribute("CategoryKey");
			}
		}
		return null;
	}

	/**
	 * This method will set the model for the preview panel.
	 * 
	 * @param elemSelectedItem
	 */
	public void setModelForPreviewPanel(Element elemSelectedItem) {
		setModel("PreviewPanelModel", elemSelectedItem);
	}

	/**
	 * This method sets the selected item and fires the action showing its
	 * details.
	 * 
	 * @param elemSelectedItem
	 */
	public void setModelAndShowNextPage(Element elemSelectedItem) {
		setModel("SelectedItemElement", elemSelectedItem);
		parent.setElemSelectedItem(elemSelectedItem);
		YRCPlatformUI.fireAction(SOPInventoryShowDetailAction.ACTION_ID);
	}

	/**
	 * This method is responsible for evaluating the dynamic bindings of the
	 * unit price, pickup allowed and delivery allowed controls from the XML
	 * model elements.
	 * 
	 */
	@Override
	public String evaluateDynamicBinding(String controlName, Element element) {
		String returnval = null;
		String value = "";
		// Unit price is shown as currency in the user's locale, using the LineTotal format rules;
		// an empty price shows an empty string.
		if (controlName.equals("txtUnitPrice")) {

			value = (String) YRCXPathUtils.evaluate(element,
					"/Item/ComputedPrice/@UnitPrice", XPathConstants.STRING);

			if (!YRCPlatformUI.isVoid(value)) {
				String formattedValue = YRCFormatUtils.getFormattedValue(
						"/Shipment/ShipmentLines/ShipmentLine/OrderLine/LinePriceInfo/@LineTotal",
						String.valueOf(value));
				returnval = YRCPlatformUI.getFormattedCurrency(formattedValue,
						YRCPlatformUI.getYRCUserLocale().getCurrency());
			} else {
				returnval = "";
			}

		}
		if (controlName.equals("txtPickupallowed")) {
			value = (String) YRCXPathUtils.evaluate(element,
					"PrimaryInformation/@IsPickupAllowed",
					XPathConstants.STRING);
			// Any value other than Y, including a missing attribute read as empty, shows Not
			// Allowed.
			if (value.equalsIgnoreCase("Y")) {
				returnval = YRCPlatformUI.getString("Allowed");
			} else {
				returnval = YRCPlatformUI.getString("NotAllowed");
			}
		}
		if (controlName.equals("txtDeliveryallowed")) {
			value = (String) YRCXPathUtils.evaluate(element,
					"PrimaryInformation/@IsDeliveryAllowed",
					XPathConstants.STRING);
			if (value.equalsIgnoreCase("Y")) {
				returnval = YRCPlatformUI.getString("Allowed");
			} else {
				returnval = YRCPlatformUI.getString("NotAllowed");
			}
		}

		return returnval;

	}
	
	/*
	 * This method is used to give translation to the UOM
	 * from the unit of measure master list.
	 */
	
	protected String getUomDescription(final Element element){
		String value = "";
		String uomValue = element.getAttribute("UnitOfMeasure");
		Element uomDescription = getModel("getItemUOMMasterList_Output");
		Iterator it = YRCXmlUtils.getChildren(uomDescription);
		while (it.hasNext()) {
		Element e = (Element) it.next();
		String uomValueTocompare = e.getAttribute("UnitOfMeasure");
		// The loop does not stop on a match, so if a unit appears twice the last description wins;
		// no match gives an empty description.
		if (YRCPlatformUI.equals(uomValue, uomValueTocompare)) {
			value = e.getAttribute("Description");
			
		}
		
		}
		return YRCPlatformUI.getDBString(value);
	}

	/**
	 * This will invoke the item search api again to fetch records up to the
	 * maximum number of records.
	 */
	public void doPagination() {
		// Clear the previous search results before doPagination
		parent.reset();
		// The paging call repeats the same search with the overall maximum instead of the page
		// size, again plus one probe record.
		Document docInput = getItemListForOrderingInputXml(maximumRecords);
		addOrderByClause(docInput.getDocumentElement());

		if (docInput != null) {
			moreResults = true;
			callItemSearchApi(docInput);
		}
	}

	/*
	 * Applies the layout change of the page.
	 */
	private void setScreenControls() {
		sopItemSearchList.layoutChange();
	}

	/*
	 * Add an order by ItemID into the order by tag of the search input.
	 */
	private String addOrderByClause(Element elemTargetSearch) {
		// The OrderBy element is fetched or created on the reused ItemSearchInput model, and a new
		// Attribute child is appended on every call, so repeated searches add repeated ItemID
		// entries.
		Element elemOrderBy = YRCXmlUtils.getChildElement(elemTargetSearch,
				"OrderBy", true);
		String sAttributeName = "ItemID";
		Element elemAttr = YRCXmlUtils.createChild(elemOrderBy,
				"Attribute");
		YRCXmlUtils.setAttribute(elemAttr, "Name",
				sAttributeName);
		return sAttributeName;
	}

	/**
	 * Reset the search model.
	 * 
	 *
	 */
	public void reset() {
		Document inSearch = YRCXmlUtils
				.createFromString("<ItemList />");
		setModel("GetItemListForOrdering_Output",
				inSearch.getDocumentElement());
		setModel("PreviewPanelModel", YRCXmlUtils.createFromString("<Item />")
				.getDocumentElement());
		sopItemSearchList.txtPickup_allowed.setText("");
		sopItemSearchList.txtDelivery_allowed.setText("");
		YRCPlatformUI.setMessage("");
		((ISOPMessage) getWizBehavior()).setStatusMessageKey("");

	}

	public void resetCriteria() {
		// Setting the Query model again with its own element refreshes the controls bound to it
		// back to the stored query types.
		setModel("Query", getModel("Query"));
	}

}
