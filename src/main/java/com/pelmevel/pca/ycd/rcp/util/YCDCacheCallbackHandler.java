/*
 * Issues cache-loading API calls and, as their callback, stores each successful result in the
 * application cache manager according to the API name, then usually passes the context on to the
 * owning behavior. callAPI() builds a request from the stored API name, input and user data and
 * sends it through YRCPlatformUI.callApi. callAPI(YRCApiContext) runs the caller's context at once
 * and then calls handleApiCompletion itself. When getCountryRegionList returns exactly one region,
 * the handler rewrites its own fields and calls itself again to load that country's states, so one
 * instance can serve two calls in sequence.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class serves as a generic callback from APIs called in the context of caching.
 * 
 * 
 */
public class YCDCacheCallbackHandler implements IYRCApiCallbackhandler {
	public static final String ITEM_ASSOCIATION = "Function";
	/**
	 * callAPI() reads these fields, and the country-to-state chain in handleApiCompletion
	 * overwrites them before it issues its second call.
	 */
	YRCBehavior myBehavior = null;
	String apiName = null;
	Document inXML = null;
	Map userData = null;

	/**
	 * The user data map is kept as passed in, not copied, and handleApiCompletion may put
	 * ParentRegionKey into it.
	 */
	public YCDCacheCallbackHandler(String APIName, Document inDoc, YRCBehavior inBehavior, Map userData) {
		super();
		this.apiName = APIName;
		this.inXML = inDoc;
		this.myBehavior = inBehavior;
		this.userData = userData;

	}

	/**
	 * This constructor	allows the caller to specify the API name and input directly.
	 * 
	 * @param APIName
	 * @param inDoc
	 * @param inBehavior
	 */
	public YCDCacheCallbackHandler(String APIName, Document inDoc, YRCBehavior inBehavior) {
		// An empty mutable map is supplied so that the copy loop in callAPI() and the later put in
		// handleApiCompletion both work.
		this(APIName, inDoc, inBehavior, new HashMap());
	}

	/**
	 * This constructor only sets the behavior; no API name or input is set.
	 * 
	 * 
	 * @param inBehavior
	 */
	public YCDCacheCallbackHandler(YRCBehavior inBehavior) {
		// The API name and input are left null, so this form suits callAPI(YRCApiContext), where
		// the caller supplies the context. A map is still created because handleApiCompletion may
		// add to it.
		super();
		myBehavior = inBehavior;

		this.apiName = null;
		this.inXML = null;
		this.userData = new HashMap();
	}

	/**
	 * Builds a fresh context from the fields, copies every user data entry into it and registers
	 * this handler as the callback, so the result comes back through handleApiCompletion.
	 */
	public void callAPI() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(inXML);
		// The owner control is set only when a behavior is present.
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			ctx.setOwnerControl(myBehavior.getOwnerForm());
		}
		// The form id is fixed to this class's name for every call made here, whichever behavior
		// owns it.
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
		Set keys = userData.keySet();
		Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			Object key = iter.next();

			ctx.setUserData(key, userData.get(key));
		}
		YRCPlatformUI.callApi(ctx, this);
	}

	/**
	 * This variant runs the supplied context through YRCApiCaller and then passes the same context
	 * straight to handleApiCompletion.
	 */
	public void callAPI(YRCApiContext ctx){

		if (YRCPlatformUI.isTraceEnabled()) {
			// The input is serialised only when tracing is on.
			YRCPlatformUI.trace(ctx.getApiName() + " Cache call: " + YRCXmlUtils.getString(ctx.getInputXml().getDocumentElement()));
		}
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			ctx.setOwnerControl(myBehavior.getOwnerForm());
		}
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
		YRCApiCaller caller = new YRCApiCaller(ctx, true);
		caller.invokeApi();
		handleApiCompletion(ctx);
	}

	/**
	 * Loops over every API name in the context and, unless the call failed, sends the matching
	 * output to a cache manager method. callPageCallback is shared across iterations and decides
	 * at the end whether the behavior is told. For example, names [getProperty, getCurrencyList]
	 * leave it false, because getCurrencyList never sets it, while [getProperty,
	 * getOrganizationList] end with it true.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		boolean callPageCallback = true;

		for (int i = 0; i < ctx.getApiNames().length; i++) {

			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getStateList")) {
				if (!apiFailed(ctx)) {
					// Descriptions are filled in before caching, so the cached state list always
					// carries RegionDescription. This branch reads the single output, not the
					// i-th.
					setDescriptionToDisplayValue(ctx.getOutputXml());
					YCDApplicationContext.getInstance().getCacheManager().addStateList(ctx);
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCountryRegionList")) {
				// This branch notifies the behavior itself, either through the chained
				// getStateList call or directly further down, so the shared callback is switched
				// off.
				callPageCallback = false;

				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addCountryRegionKey(ctx);
					NodeList nl = ctx.getOutputXmls()[i].getElementsByTagName("Region");
					// If exactly one country is returned, fetch its state list
					if (nl.getLength() == 1) {
						// Builds the getStateList input: the region schema, level State, and the
						// single region's key as parent.
						Document outXML = YRCXmlUtils.createDocument("Region");
						Element stRegionElem = outXML.getDocumentElement();
						String parentRegKey = "";
						// The schema is chosen for the behavior's context organization when the
						// behavior is an IYCDBehavior, and for the enterprise code otherwise.
						if (myBehavior instanceof IYCDBehavior) {
							stRegionElem.setAttribute("RegionSchemaKey",YCDApplicationContext.getInstance().getRegionSchemaForStateDropdown(((IYCDBehavior) myBehavior)
							.getContextOrganizationCode()));
						} else {
							stRegionElem.setAttribute("RegionSchemaKey",YCDApplicationContext.getInstance().getRegionSchemaForStateDropdown(YCDApplicationContext.getInstance().getEnterpriseCode()));
						}
						stRegionElem.setAttribute("RegionLevelName", "State");

						parentRegKey = ((Element) nl.item(0)).getAttribute("RegionKey");
						stRegionElem.setAttribute("ParentRegionKey", parentRegKey);
						// Repointing the fields makes callAPI() send getStateList. Its completion
						// comes back to this handler through the getStateList branch, which leaves
						// callPageCallback true, so the behavior receives the state list.
						// ParentRegionKey goes into the user data so that callAPI() copies it into
						// the new context.
						this.apiName = "getStateList";
						this.inXML = outXML;
						ctx.setOutputXml(null);
						userData.put("ParentRegionKey", parentRegKey);
						callAPI();
					} else {
						// With zero or several regions, the country context itself is passed to
						// addStateList and renamed getStateList, so the behavior sees it as a
						// state list completion.
						YCDApplicationContext.getInstance().getCacheManager().addStateList(ctx);
						ctx.setApiName("getStateList");
						myBehavior.handleApiCompletion(ctx);
					}

				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCommonCodeList")) {
				if (!apiFailed(ctx)) {
					// When a CodeType is given, the list is cached by organization and code type;
					// otherwise the result is cached as the country list.
					if (!YRCPlatformUI.isVoid((Object) ctx.getUserData("CodeType"))) {
						YCDApplicationContext.getInstance().getCacheManager().addCommonCodeList(ctx.getOutputXmls()[i],
								(String) ctx.getUserData("OrganizationCode"), (String) ctx.getUserData("CodeType"));
					} else {
						YCDApplicationContext.getInstance().getCacheManager().addCountryList(ctx);
					}
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCurrencyList")) {

				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addCurrencyList(ctx.getOutputXmls()[i]);
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getRuleDetails")) {
				callPageCallback = false;
				if (!apiFailed(ctx)) {
					// The document type comes from the root of the i-th input, not from user data.
					YCDApplicationContext.getInstance().getCacheManager().addRule(ctx.getOutputXmls()[i],
							(String) ctx.getUserData("OrganizationCode"),
							ctx.getInputXmls()[i].getDocumentElement().getAttribute("DocumentType"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getProperty")) {
				callPageCallback = false;
				if (!apiFailed(ctx)) {
					// The property is cached under the PropertyName attribute of the i-th input.
					YCDApplicationContext.getInstance().getCacheManager().addProperty(ctx.getOutputXmls()[i],
							ctx.getInputXmls()[i].getDocumentElement().getAttribute("PropertyName"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "invokeUE")) {
				callPageCallback = false;
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance()
							.getCacheManager()
							.addUserExit(ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"),
									(String) ctx.getUserData("UserExit"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getItemUOMMasterList")) {

				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance()
							.getCacheManager()
							.addUomList(ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getPaymentTypeList")) {

				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance()
							.getCacheManager()
							.addPaymentTypeList(ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCreditCardList")) {

				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance()
							.getCacheManager()
							.addCreditCardList(ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationHierarchy")) {

				callPageCallback = false;
				if (!apiFailed(ctx)) {

					YCDApplicationContext.getInstance()
							.getCacheManager()
							.addCustomerMaster(ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationHierarchyDetails")) {

				callPageCallback = false;
				if (!apiFailed(ctx)) {

					YCDApplicationContext.getInstance().getCacheManager()
							.addOrganizationDetails(
									ctx.getOutputXmls()[i], (String) ctx.getUserData("OrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getAssociationRelationshipList")) {

				// Setting the flag true here, as in several branches below, turns the behavior
				// callback back on even if an earlier API name in the same context had turned it
				// off.
				callPageCallback = true;
				if (!apiFailed(ctx)) {
					String docType = (String)ctx.getUserData("DocumentType");
					YCDApplicationContext.getInstance().getCacheManager()
																	.addAssociationRelationships(
																		ctx.getOutputXmls()[i],
																		(String) ctx.getUserData("CallingOrganizationCode"), docType);

				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getLocaleListForCountry")) {
				callPageCallback = true;
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addLocaleCode(ctx.getOutputXmls()[i],
							(String) ctx.getUserData("CallingOrganizationCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getLocaleListForCurrency")) {
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager()
							.addCurrency(ctx.getOutputXmls()[i], (String) ctx.getUserData("LocaleCode"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getEnterprise")) {
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager()
							.addEnterprise(ctx.getOutputXmls()[i], (String) ctx.getUserData("EnterpriseCode"));
				}
			}else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getLocaleList")) {
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addLocaleList(ctx.getOutputXmls()[i]);
				}
			}else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationList")) {
				callPageCallback = true;
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addOrgList(ctx.getOutputXmls()[i]);
				}
			}else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getIndexOrderByFields")) {
				callPageCallback = true;
				if (!apiFailed(ctx)) {
					YCDApplicationContext.getInstance().getCacheManager().addIndexOrderByFields(ctx.getOutputXmls()[i]);
				}
			}else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getScacList")) {
					callPageCallback = true;
					if (!apiFailed(ctx)) {
						YCDApplicationContext.getInstance().getCacheManager().addScacList(ctx.getOutputXmls()[i],
								(String)ctx.getUserData("OrganizationCode"));
				}
			}
		}
		// The behavior callback is also skipped when no behavior was given.
		if (callPageCallback && !YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.handleApiCompletion(ctx);
		}
	}

	/**
	 * A status of zero or below counts as failure, and any positive status as success.
	 */
	private boolean apiFailed(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * This method sets RegionDescription to be RegionName if Region Description is void.
	 * @param outXML
	 */
	private void setDescriptionToDisplayValue(Document outXML) {		
		// getElementsByTagName on the root element matches descendants only, so a root that is
		// itself a Region is not touched. For example, a Region with RegionName "Ohio" and a void
		// RegionDescription ends with RegionDescription "Ohio". getAttribute returns an empty
		// string for a missing attribute.
		NodeList regList = outXML.getDocumentElement().getElementsByTagName("Region");
		for (int i=0; i < regList.getLength(); i++) {
			Element stateElem = (Element) regList.item(i);
			if(YRCPlatformUI.isVoid(stateElem.getAttribute("RegionDescription"))) {
				stateElem.setAttribute("RegionDescription",stateElem.getAttribute("RegionName"));
			}
		}
	}
}
