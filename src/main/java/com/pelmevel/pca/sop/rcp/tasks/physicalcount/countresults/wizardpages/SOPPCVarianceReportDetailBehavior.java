/*
 * Drives the detail page of a physical-count variance report: it turns the user's search criteria
 * into query XML, calls a count-result API, trims the reply to one page and updates the page's
 * buttons and status text. initPage fills the combo models and, if a saved selection exists,
 * reruns that search. search and doPagination follow the same path: setXMLForOptions rewrites the
 * variance options as query attributes, setOrderBy fixes the sort, and callgetCountResultList
 * picks the API and sends the criteria document. handleApiCompletion then passes the reply through
 * processOutput into the "CountResultListDetail" model. The moreResults and totalRecordsFetched
 * fields carry state between the request and its reply.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCLocationLevelVarianceWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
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

public class SOPPCVarianceReportDetailBehavior extends YRCWizardPageBehavior
{
	//fields -------------------------------------------------------------------
	private String formId = null;
	/**
	 * The owner composite is cast to this type in the constructor, so this page only works inside
	 * a SOPPCVarianceReportDetail.
	 */
	private SOPPCVarianceReportDetail parent = null;
	/**
	 * This field is static, so every instance shares it. rectifyCount writes it just before asking
	 * the parent to build the next page's input.
	 */
	public static String ruleReturnString = "";
	/**
	 * Both limits are read once, when the class loads, not for each search.
	 */
	private static int maximumRecordsOnPage = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private static int maximumRecords = SOPUIUtil.getMaximumRecords();
	/**
	 * This is the number of CountResult elements in the last reply, counted before processOutput
	 * drops any extra record.
	 */
	private int totalRecordsFetched = 0;
	private Element elemTargetSearchForPagination = null;
	/**
	 * This is cleared by setEnableRectify when the editor was opened from a CountRequestList.
	 * setScreenControls checks it before enabling the details button.
	 */
	private boolean enableRectify = true;
	//Needed for lazy loading
	private boolean moreResults = false;

	//constructor --------------------------------------------------------------  
	public SOPPCVarianceReportDetailBehavior(Composite ownerComposite, String formId)
	{
		super(ownerComposite);
		parent = (SOPPCVarianceReportDetail) ownerComposite;
		this.formId = formId;		
		// This reads the current editor part, so the page must be built while a YRCEditorPart is
		// the active part.
		setEnableRectify();
	}

	//method - handleApiCompletion ---------------------------------------------
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// Negative statuses and replies from other APIs are ignored, so the page keeps its
		// previous results.
		if (ctx.getInvokeAPIStatus() >= 0)
		{
			if ((ctx.getApiName().equals("GetCountResultList") || ctx.getApiName().equals("VRDGetMissingItemsForPhysicalCount")))
			{
				Element outXml = ctx.getOutputXml().getDocumentElement();
				// The table is chosen before the model is set, so a reply from either API binds to
				// the matching table.
				parent.chooseTable();
				NodeList nlCountResult = outXml.getElementsByTagName("CountResult");
				totalRecordsFetched = nlCountResult.getLength();
				processOutput(outXml);
				// With no records, the model is still replaced by the empty reply, but the status
				// message and the focus or details-button updates are skipped.
				if (totalRecordsFetched <= 0)
				{
					return;
				}
				updateResultMessage();
				setScreenControls();
			}
		}
	}

	//method - processOutput ----------------------------------------------------  

	/**
	 * this method to handle the output XML
	 */
	private void processOutput(final Element outElem)
	{
		NodeList nlCount = outElem.getElementsByTagName("CountResult");
		totalRecordsFetched = nlCount.getLength();
		// The overall record limit goes with the page size, so a fetch of more than the limit is
		// recognised.
		int resultType =
				SOPUIUtil.getResultType(totalRecordsFetched, maximumRecordsOnPage, maximumRecords, moreResults);
		// The request asks for one record more than the limit (see getInputDocForCountResult). For
		// example, with a page size of 50, 51 records are requested, and receiving 51 shows that
		// more exist.
		Element elemLastRecord = null;

		// Types 2 and 4 drop the extra record fetched beyond the page size
		switch (resultType)
		{
			case 1:
				parent.disableNextButton();
				break;
			case 2:
				// The extra record is the last CountResult element. It is detached from its own
				// parent so that it never reaches the table.
				elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.enableNextButton();
				break;
			case 3:
				parent.disableNextButton();
				break;
			case 4:
				elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.disableNextButton();
				break;
		}
		// The model is set from the trimmed element, so removing the extra record above must
		// happen first.
		setModel("CountResultListDetail", outElem);
	}

	//method - setScreenControls ----------------------------------------------
	private void setScreenControls()
	{
		parent.setTableFocus();
		if(enableRectify)
			parent.enableDetailsButton();
	}

	//method - updateResultMessage ---------------------------------------------
	private void updateResultMessage()
	{
		String message =
				SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, maximumRecordsOnPage, totalRecordsFetched,
						moreResults);
		((ISOPMessage) getWizBehavior()).setStatusMessageKey(message);
		// This runs after the status key is set, so the wizard redraws with the new message.
		pageChanged();
	}

	//overridden method - initPage ---------------------------------------------
	@Override
	public void initPage()
	{
		super.initPage();
		setModelForCombo();
		searchForSelectedItem();
		// There is no previous-page button when the page is hosted by the location-level variance
		// wizard.
		if (isPreviousButtonRequired())
			parent.showPreviousPageButton();
	}

	private boolean isPreviousButtonRequired()
	{
		if (parent.getWizardBehavior() instanceof SOPPCLocationLevelVarianceWizardBehavior)
			return false;
		return true;
	}

	//method - setModelForCombo ------------------------------------------------
	/**
	 * this method is used to set the models for the order by and variance
	 * combo boxes
	 */
	private void setModelForCombo()
	{
		//To set model for OrderBy Combo box
		Element elemOrderByValues =
				YRCXmlUtils.createFromString("<OrderByAttrs/>").getDocumentElement();
		// The display names and the attribute values are matched by index. Both arrays must keep
		// the same length and order.
		String[] sOrderByNameList = { "Item Id", "Variance Cost" };
		String[] sOrderByValueList = { "ItemID", "NetVarianceValue" };
		for (int i = 0; i < sOrderByNameList.length; i++)
		{
			Element elemAttr = YRCXmlUtils.createChild(elemOrderByValues, "Attribute");
			YRCXmlUtils.setAttribute(elemAttr, "Name", sOrderByNameList[i]);
			YRCXmlUtils.setAttribute(elemAttr, "Value", sOrderByValueList[i]);
		}
		setModel("OrderByAttrs", elemOrderByValues);
		
		//To set model for Variance type combo box
		Element elemVarianceValues =
				YRCXmlUtils.createFromString("<VarianceAttrs/>").getDocumentElement();
		String[] sVarianceNameList = { "Cost", "Percentage" };
		String[] sVarianceValueList = { "VarianceValue", "VariancePercentage" };
		for (int i = 0; i < sVarianceNameList.length; i++)
		{
			Element elemAttr1 = YRCXmlUtils.createChild(elemVarianceValues, "Attribute");
			YRCXmlUtils.setAttribute(elemAttr1, "Name", sVarianceNameList[i]);
			YRCXmlUtils.setAttribute(elemAttr1, "Value", sVarianceValueList[i]);
		}
		setModel("VarianceAttrs", elemVarianceValues);
	}

	//method - search  ------------------------------------------------
	public void search()
	{
		// The current target model is validated first. A page with errors shows a message and
		// sends no request.
		elemTargetSearchForPagination = null;
		Element elemTargetSearch = getTargetModel("CountResults");
		if (!validateInputParams(elemTargetSearch))
			return;
		setXMLForOptions(elemTargetSearch);
		// Set <OrderBy>...</OrderBy> and call the count result API
		setOrderBy(elemTargetSearch);
		parent.changeLayoutforpnlSearch();
		// A fresh search always starts in the single-page mode, with a limit of the page size.
		moreResults = false;
		callgetCountResultList(elemTargetSearch, maximumRecordsOnPage);
	}

	/**
	 * This method sets the query attributes on the target model according to
	 * the selected variance type
	 * @param elemTargetSearch
	 */
	private void setXMLForOptions(Element elemTargetSearch)
	{
		// The variance-type choice is turned into the query form the API expects. MISSING keeps
		// its VarianceType, because callgetCountResultList uses it to pick the API. NEW and
		// VARIANCEFOUND remove it after adding quantity filters.
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType")))
		{
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("MISSING"))
			{
				YRCXmlUtils.setAttribute(elemTargetSearch, "IsLocationLevel", "Y");
			}
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("NEW"))
			{
				// NEW means items counted where the system expected none: SystemQuantity equals 0
				// and CountQuantity is not 0.
				setAttributeAndQryType(elemTargetSearch, "0", "SystemQuantity", "EQ");
				setAttributeAndQryType(elemTargetSearch, "0", "CountQuantity", "NE");
				elemTargetSearch.removeAttribute("VarianceType");
			}
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("VARIANCEFOUND"))
			{
				// The generic From/To bounds are copied onto the percentage attributes or the cost
				// attributes, with cost as the fallback. This way exactly one of the two
				// addInputsForVariance calls below finds values.
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceAttr"))
						&& YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceAttr").equals("VariancePercentage"))
				{
					YRCXmlUtils.setAttribute(elemTargetSearch, "FromVariancePercentage",
							YRCXmlUtils.getAttribute(elemTargetSearch, "FromVariance"));
					YRCXmlUtils.setAttribute(elemTargetSearch, "ToVariancePercentage",
							YRCXmlUtils.getAttribute(elemTargetSearch, "ToVariance"));
				}
				else
				{
					YRCXmlUtils.setAttribute(elemTargetSearch, "FromVarianceValue",
							YRCXmlUtils.getAttribute(elemTargetSearch, "FromVariance"));
					YRCXmlUtils.setAttribute(elemTargetSearch, "ToVarianceValue",
							YRCXmlUtils.getAttribute(elemTargetSearch, "ToVariance"));
				}
				elemTargetSearch.removeAttribute("VarianceAttr");
				elemTargetSearch.removeAttribute("FromVariance");
				elemTargetSearch.removeAttribute("ToVariance");
				// The combo value "Abs" becomes the flag "Y" and anything else becomes "N".
				// addInputsForVariance compares against "Y", so this must run first.
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance"))
						&& YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance").equals("Abs"))
					YRCXmlUtils.setAttribute(elemTargetSearch, "IsAbsoluteVariance", "Y");
				else
					YRCXmlUtils.setAttribute(elemTargetSearch, "IsAbsoluteVariance", "N");
				// A variance requires both quantities to be non-zero. This excludes the new-item
				// and missing cases.
				setAttributeAndQryType(elemTargetSearch, "0", "SystemQuantity", "NE");
				setAttributeAndQryType(elemTargetSearch, "0", "CountQuantity", "NE");
				addInputsForVariance(elemTargetSearch, "VariancePercentage");
				addInputsForVariance(elemTargetSearch, "VarianceValue");
				elemTargetSearch.removeAttribute("VarianceType");
			}
		}
	}

	/**
	 * Only the From bound, only the To bound, or both bounds are each handled separately. When
	 * neither is set, nothing is added, which is how the unselected attribute is skipped.
	 */
	private void addInputsForVariance(Element elemTargetSearch, String attribute)
	{
		// only FromVariance clause
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute))
				&& YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute)))
		{
			//Abs == Ignore Minus Sign
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance").equals("Y"))
			{
				// For example, an absolute From of 5 gives an Or of value GT 5 and value LT -5.
				createComplexQryForVariance(elemTargetSearch,
						YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute), "GT", "LT", attribute);
			}
			else
			{
				// Without the absolute option only From given is sent as a GE query, and only To
				// given as a LE query, on the same attribute.
				setAttributeAndQryType(elemTargetSearch, YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute),
						attribute, "GE");
				// The From/To attributes are removed so that only the attribute and its QryType
				// are sent.
				removeAttributeFromInputXML(elemTargetSearch, "From" + attribute, "To" + attribute);
			}
		}
		// only ToVariance clause
		else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute))
				&& YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute)))
		{
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance").equals("Y"))
			{
				// For example, an absolute To of 10 gives an And of value LT 10 and value GT -10,
				// which is a band around zero.
				createComplexQryForVariance(elemTargetSearch, YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute),
						"LT", "GT", attribute);
			}
			else
			{
				setAttributeAndQryType(elemTargetSearch, YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute),
						attribute, "LE");
				removeAttributeFromInputXML(elemTargetSearch, "From" + attribute, "To" + attribute);
			}
		}

		// FromVariance and ToVariance clause has been entered
		else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute))
				&& !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute)))
		{
			if (YRCXmlUtils.getAttribute(elemTargetSearch, "IsAbsoluteVariance").equals("Y"))
			{
				// With both bounds absolute, an Or of two ranges is built. For example, From 5 and
				// To 10 gives (GT -10 and LT -5) or (LT 10 and GT 5).
				Element elemComplex = YRCXmlUtils.createChild(elemTargetSearch, "ComplexQuery");
				YRCXmlUtils.setAttribute(elemComplex, "Operator", "");
				Element elemOr = YRCXmlUtils.createChild(elemComplex, "Or");
				Element elemAnd = YRCXmlUtils.createChild(elemOr, "And");
				// for -ve variance
				setAttrsToExpElem(elemAnd, attribute, "GT", "-" + YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute));
				setAttrsToExpElem(elemAnd, attribute, "LT", "-" + YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute));
				// for +VE variance
				elemAnd = YRCXmlUtils.createChild(elemOr, "And");
				setAttrsToExpElem(elemAnd, attribute, "LT", YRCXmlUtils.getAttribute(elemTargetSearch, "To" + attribute));
				setAttrsToExpElem(elemAnd, attribute, "GT", YRCXmlUtils.getAttribute(elemTargetSearch, "From" + attribute));
				
				removeAttributeFromInputXML(elemTargetSearch, "From" + attribute, "To" + attribute);
			}
			else
			{
				// Without the absolute option, the From/To attributes stay on the element and only
				// the QryType is set to BETWEEN.
				YRCXmlUtils.setAttribute(elemTargetSearch, attribute + "QryType", "BETWEEN");
			}

		}
	}

	/**
	 * The QryType is written next to the attribute under the name attribute + "QryType", for
	 * example SystemQuantityQryType.
	 */
	private void setAttributeAndQryType(Element elemTargetSearch, String sValue, String sAttr, String sQryType)
	{
		YRCXmlUtils.setAttribute(elemTargetSearch, sAttr + "QryType", sQryType);
		YRCXmlUtils.setAttribute(elemTargetSearch, sAttr, sValue);
	}

	private void removeAttributeFromInputXML(Element elemTargetSearch, final String FromVariable, final String ToVariable)
	{
		elemTargetSearch.removeAttribute(FromVariable);
		elemTargetSearch.removeAttribute(ToVariable);
	}

	private Element createComplexQryForVariance(Element elemTargetSearch, String value, final String QryType1,
			final String QryType2, final String Attribute)
	{
		Element elemComplex = YRCXmlUtils.createChild(elemTargetSearch, "ComplexQuery");
		YRCXmlUtils.setAttribute(elemComplex, "Operator", "");
		// A GT first comparison means an outside-the-band test, joined with Or. Otherwise it is an
		// inside-the-band test, joined with And.
		Element elemAnd = YRCXmlUtils.createChild(elemComplex, "GT".equals(QryType1) ? "Or" : "And");
		setAttrsToExpElem(elemAnd, Attribute, QryType1, value);
		// With the absolute option a single bound v gives value > v or value < -v for From
		// (outside the band), or value < v and value > -v for To (inside the band).
		setAttrsToExpElem(elemAnd, Attribute, QryType2, "-" + value);
		return elemAnd;
	}

	private void callgetCountResultList(final Element elemTargetSearch, int maxRecords)
	{
		YRCApiContext ctx = new YRCApiContext();
		// MISSING goes to the missing-items API. Every other search goes to GetCountResultList
		// with a filter that excludes rows whose VarianceType is "No Variance".
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType")) && YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("MISSING"))
		{
			ctx.setApiName("VRDGetMissingItemsForPhysicalCount");
		}else
		{
			YRCXmlUtils.setAttribute(elemTargetSearch, "VarianceTypeQryType", "NE");
			YRCXmlUtils.setAttribute(elemTargetSearch, "VarianceType", "No Variance");
			ctx.setApiName("GetCountResultList");
		}
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(getInputDocForCountResult(elemTargetSearch, maxRecords));
		callApi(ctx);
	}

	/**
	 * This takes the count request key from the "CountRequest" model and stamps the store,
	 * enterprise and key onto the criteria.
	 */
	private Document getInputDocForCountResult(final Element elemTargetSearch, final int maxRecords)
	{
		Element elemCountRequest =
				(Element) getModel("CountRequest").getElementsByTagName("CountRequest").item(0);
		String strCountRequestKey = YRCXmlUtils.getAttribute(elemCountRequest, "CountRequestKey");
		YRCXmlUtils.setAttribute(elemTargetSearch, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemTargetSearch, "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(elemTargetSearch, "CountRequestKey", strCountRequestKey);
		// The request asks for one record beyond the limit so that processOutput can tell whether
		// more exist.
		YRCXmlUtils.setAttribute(elemTargetSearch, "MaximumRecords", maxRecords + 1);
		// The whole owner document of the criteria element is sent as the API input, not only the
		// element.
		return elemTargetSearch.getOwnerDocument();
	}

	private void searchForSelectedItem()
	{
		Element elemTargetSearch = getModel("SelectedCountResult");
		// When no earlier selection is stored, the page shows an empty search with MISSING chosen
		// by default and calls no API.
		if (YRCPlatformUI.isVoid(elemTargetSearch))
		{
			elemTargetSearch = YRCXmlUtils.createFromString("<CountResult/>").getDocumentElement();
			setSelectionforRadio(elemTargetSearch);
			parent.chooseTable();
			parent.disableNextButton();
			parent.layout(true, true);
			return;
		}
		setSelectionforRadio(elemTargetSearch);
		// A stored selection is translated and searched exactly as search() does, but without
		// validation.
		setXMLForOptions(elemTargetSearch);
		setOrderBy(elemTargetSearch);
		parent.changeLayoutforpnlSearch();
		moreResults = false;
		callgetCountResultList(elemTargetSearch, maximumRecordsOnPage);
	}

	private boolean validateInputParams(Element elemTargetSearch)
	{
		if (hasError())
		{
			YRCPlatformUI.showError("ERROR", YRCPlatformUI
					.getString("Pass_a_valid_value"));
			return false;
		}
		return true;
	}

	private String setOrderBy(Element elemTargetSearch)
	{
		// Any existing OrderBy is replaced, so repeated searches do not pile up OrderBy children.
		// The sort is always ItemID, then LocationId.
		Element elemOrderBy = YRCXmlUtils.getChildElement(elemTargetSearch, "OrderBy");
		String sOrderBy = "ItemID";
		
		if (!YRCPlatformUI.isVoid(elemOrderBy))
		{
			elemOrderBy.getParentNode().removeChild(elemOrderBy);
		}
		elemOrderBy = YRCXmlUtils.createChild(elemTargetSearch, "OrderBy");
		Element elemAttr = YRCXmlUtils.createChild(elemOrderBy, "Attribute");
		YRCXmlUtils.setAttribute(elemAttr, "Name", "ItemID");
		elemAttr = YRCXmlUtils.createChild(elemOrderBy, "Attribute");
		YRCXmlUtils.setAttribute(elemAttr, "Name", "LocationId");
		sOrderBy = "ItemID";
		return sOrderBy;
	}

	private void setSelectionforRadio(Element elemTargetSearch)
	{
		// The radio index is 1 for MISSING, 2 for NEW and 3 for VARIANCEFOUND. An unknown type
		// leaves it at 0. A void type picks 1 and also writes MISSING back into the criteria.
		int iSelectedRadio = 0;
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType"))){
			if(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("MISSING")){
				iSelectedRadio = 1;
			}
			else if(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("NEW")){
				iSelectedRadio = 2;
			}else if(YRCXmlUtils.getAttribute(elemTargetSearch, "VarianceType").equals("VARIANCEFOUND")){
				iSelectedRadio = 3;
			}
		}else{
			iSelectedRadio = 1;
			YRCXmlUtils.setAttribute(elemTargetSearch, "VarianceType" ,"MISSING");
		}
		
		parent.setDefaultRadio(iSelectedRadio);
	}

	public void doPagination(boolean bNext, Element elemLastDisplay)
	{
		elemTargetSearchForPagination = null;
		Element elemTargetSearch = getTargetModel("CountResults");
		if (!validateInputParams(elemTargetSearch))
			return;
		setXMLForOptions(elemTargetSearch);
		setOrderBy(elemTargetSearch);
		parent.changeLayoutforpnlSearch();
		moreResults = true;
		// Paging asks for the larger overall limit with moreResults set. The arguments are not
		// read.
		callgetCountResultList(elemTargetSearch, maximumRecords);
	}

	private void setAttrsToExpElem(Element elemOr, final String sVariable, final String sQryType, final String sValue)
	{
		// Each call adds one Exp child holding the name, the comparison and the value under the
		// given grouping element.
		Element elemExp = YRCXmlUtils.createChild(elemOr, "Exp");
		YRCXmlUtils.setAttribute(elemExp, "Name", sVariable);
		YRCXmlUtils.setAttribute(elemExp, "QryType", sQryType);
		YRCXmlUtils.setAttribute(elemExp, "Value", sValue);
	}

	public void rectifyCount(String ruleReturn)
	{
		ruleReturnString = ruleReturn;
		parent.setInputForNextPage();
	}

	public void setInputForResearchNextPage(Element selectedElem)
	{
		// When NetVarianceValue is missing, VarianceValue is copied into it, so the next page can
		// always read NetVarianceValue.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(selectedElem, "NetVarianceValue")))
			YRCXmlUtils.setAttribute(selectedElem, "NetVarianceValue", YRCXmlUtils.getAttribute(selectedElem, "VarianceValue"));
		setModel("CountResultSelected", selectedElem);
	}

	public String setCurrencyForVarianceValue(final Element element)
	{
		final String value =
				(String) YRCXPathUtils.evaluate(element, "@VarianceValue", XPathConstants.STRING);
		// A void VarianceValue gives an empty string. Otherwise the value is formatted in the user
		// locale's currency.
		if (!YRCPlatformUI.isVoid(value))
			return YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI.getYRCUserLocale().getCurrency());
		return "";
	}

	public String setCurrencyForAbsVarianceValue(final Element element)
	{
		final String value =
				(String) YRCXPathUtils.evaluate(element, "@AbsVarianceValue", XPathConstants.STRING);
		// This works the same way as setCurrencyForVarianceValue, but reads AbsVarianceValue.
		if (!YRCPlatformUI.isVoid(value))
			return YRCPlatformUI.getFormattedCurrency(value, YRCPlatformUI.getYRCUserLocale().getCurrency());
		return "";
	}
	public void setEnableRectify(){
		YRCEditorInput editorInput =(YRCEditorInput) ((YRCEditorPart) YRCDesktopUI.getCurrentPart())
	  	    .getEditorInput();
		Element obj = editorInput.getXml();
		// When the editor has no input XML, rectify stays enabled.
		if(YRCPlatformUI.isVoid(obj))
			return;
		if(obj.getTagName().equals("CountRequestList")){
			enableRectify = false;
		}
	}

	public void reset() {
		// Each model is replaced with a new empty root. The CountResult criteria get empty
		// variance and item attributes so that the bound fields clear.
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
		// The same element is set as both the result list and the selected result, so both start
		// empty.
		setModel("SelectedCountResult", countResultList.getDocumentElement());
		
		Document countResultListDetails = YRCXmlUtils.createFromString("<CountResultList/>");
		setModel("CountResultListDetail", countResultListDetails.getDocumentElement());
	}
	protected String getUomDescription(Element element) {
		String uomValue=element.getAttribute("UnitOfMeasure");
		// The description is looked up from the row's UnitOfMeasure attribute.
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
