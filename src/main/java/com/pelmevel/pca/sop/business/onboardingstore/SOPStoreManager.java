/*
 * Onboards stores and later changes their process configuration, reading store details from an XML
 * document and writing ship node, organization and rule records. onboardStore picks the model or
 * follower path from the ShipNode's IsModelStore flag. The follower path copies template
 * configurations and pulls rules from its model store through SOPModelStoreRuleSyncher, while the
 * model path applies the input's Rules element. getStoreDetails and getStoreRules read ship node
 * and rule values back out, naming attributes through SOPStoreRulesManager.attrRuleMapping. The
 * two modify methods compare stored layout and model-store values with the input to choose between
 * full reconfiguration, a layout-free update or a resync.
 */
package com.pelmevel.pca.sop.business.onboardingstore;

import com.pelmevel.pca.sop.business.rulesyncher.SOPModelStoreRuleSyncher;
import com.pelmevel.shared.dbclasses.YFS_LocaleDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Locale;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Has no instance fields: methods share only the static logger, and every read and write goes
 * through the DB home singletons and the context passed in.
 */
public class SOPStoreManager {

	/**
	 * Entity API that getStoreDetails calls twice: once for the store itself and once to count the
	 * stores that follow it.
	 */
	public static final String GET_SHIPNODE_LIST_API = "listShipNode";
	public static final String LockPurpose = "ONBOARDSTORE";
	public static final String HubEnterprise = "DEFAULT";
	
	// Get category for logging
	private static YFCLogCategory _cat = YFCLogCategory .instance (SOPStoreManager.class);
	
	/**
	 * Validates only that the document is non-void, then hands the root element to the model or
	 * follower path. That root must carry OrganizationCode and EnterpriseCode and have ShipNode
	 * and, for model stores, Rules children.
	 */
	public void onboardStore(YFCDocument inDoc,YFSContext ctx){
		_cat.beginTimer("********generic method onboardStore () starts********");

		_cat.debug(inDoc);
		validateInputXML(inDoc);
		
		YFCElement shipNodeElem = inDoc.getDocumentElement().getChildElement("ShipNode");
		// The ShipNode child is not checked before this read, so the input must contain one.
		boolean isModelStore = shipNodeElem.getBooleanAttribute("IsModelStore");
		
		if(isModelStore){
			onboardModelStore(inDoc.getDocumentElement(), ctx);
		}
		else{
			onboardNonModelStore(inDoc.getDocumentElement(), ctx);
		}
		
		_cat.endTimer("********generic method onboardStore () ends********");
	}
	
	//Onboards a follower store: updates the ship node, creates the template based configurations
	//and synchronizes the rules with those of its model store.
	private void onboardNonModelStore(YFCElement storeElem,YFSContext ctx){
		
		YFCElement shipNodeElem = storeElem.getChildElement("ShipNode");
		String organizationCode = storeElem.getAttribute("OrganizationCode");
		String modelStore = shipNodeElem.getAttribute("ModelStoreNo");
		String enterpriseCode = storeElem.getAttribute("EnterpriseCode");
		// Stays null when EnterpriseCode is void, and the guard below turns that into a silent
		// return.
		String inventoryOrg = getEnterpriseInventoryOrg(enterpriseCode,ctx);

		// A void OrganizationCode ends the follower path with no write and no error, whereas the
		// model path throws YFS10460 for the same input.
		if(YFCObject.isVoid(organizationCode)){
			return;
		}
			
		// Each missing value is logged and the method returns before any database write, so
		// nothing is changed for incomplete follower input.
		if(YFCObject.isVoid(shipNodeElem) || YFCObject.isVoid(modelStore) || YFCObject.isVoid(enterpriseCode) || YFCObject.isVoid(inventoryOrg)){
			_cat.debug("ShipNodeElem :" +shipNodeElem);
			_cat.debug("modelStore :" +modelStore);
			_cat.debug("enterprisecode :" +enterpriseCode);
			_cat.debug("inventoryOrg :" +inventoryOrg);
			_cat.debug("Returning as one of the above values is null");
			return ;
		}
		
		//Update ship node with new details
		updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
		_cat.debug("Shipnode updated successfully");
		
		// Template configurations are created under the follower's own organization, enterprise
		// and inventory organization before its rules are synchronized.
		SOPStoreRulesManager.createConfigurationsFromTemplates(organizationCode, enterpriseCode, inventoryOrg, ctx);
		_cat.debug("Template based copying successful for follower store");
		
		// The syncher is keyed on the model store code from ModelStoreNo, not on the follower's
		// code, and synchronizeRules receives the same context for both arguments.
		SOPModelStoreRuleSyncher ruleSyncher = new SOPModelStoreRuleSyncher(modelStore);
		ruleSyncher.synchronizeRules(ctx, ctx);
		_cat.debug("Synchronizing done");
		
		return;
	}
	
	/**
	 * Returns the locale code from the organization record whose primary key is the model store
	 * code.
	 */
	private String getLocaleCodeOfModelStore(String modelStore, YFSContext ctx){
	
		YFS_Organization oOrganization = YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, modelStore);

		return oOrganization.getLocale_Code();
	}
	
	/**
	 * A missing OrganizationCode throws YFS10460. The locale is written only when LocaleCode is
	 * present, and the ship node is always updated. Rule configuration happens only when a Rules
	 * child exists.
	 */
	private void onboardModelStore(YFCElement storeElem,YFSContext ctx){
		
		_cat.debug("*******Entered onboard model store**********");
		
		YFCElement rulesElem = storeElem.getChildElement("Rules");
		YFCElement shipNodeElem = storeElem.getChildElement("ShipNode");
		String organizationCode = storeElem.getAttribute("OrganizationCode");
		
		if(YFCObject.isVoid(organizationCode)){
			YFCException ex = new YFCException("YFS10460");
			ex.setAttribute("Attribute", "OrganizationCode");
			throw ex;
		}
		
		// LocaleCode is read from the root element here, whereas the modify methods read
		// Localecode from the ShipNode child.
		String localeCode = storeElem.getAttribute("LocaleCode");
		if(!YFCObject.isVoid(localeCode)){
			updateOrganizationDetails(ctx, organizationCode, localeCode);
		}
			
		//Update ship node with new details
		updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
		_cat.debug("*******Updated ship node details**********");
		
		//Create stores configuration
		_cat.debug("*******creating store rules**********");
		
		if(!YFCObject.isVoid(rulesElem)){
			// The parent of rulesElem is storeElem, so this reads the root element's
			// EnterpriseCode.
			String enterpriseCode = rulesElem.getParentElement().getAttribute("EnterpriseCode");
			
			String inventoryOrg = getEnterpriseInventoryOrg(enterpriseCode, ctx);
			
			SOPStoreRulesManager.createConfigurationsFromTemplates(organizationCode, enterpriseCode, inventoryOrg, ctx);
			_cat.debug("Template based copying successful for model store");
			// Runs after the template copy, so values sent in the Rules element are applied on top
			// of the template-created configuration.
			SOPStoreRulesManager.configureStoreProcesses(organizationCode, rulesElem, ctx);
			_cat.debug("configure store processes successful");
		}
		else{
			// Without Rules, the locale and ship node updates above remain in effect; only rule
			// configuration is skipped.
			_cat.debug("OnboardModelStore: Failed - Rules element is null");
		}
	}
	
	/**
	 * Returns null for a void enterprise code; otherwise returns Inventory_Organization_Code from
	 * the enterprise's organization record.
	 */
	private String getEnterpriseInventoryOrg(String enterpriseCode,YFSContext ctx){
		
		String inventoryOrg = null;
		
		if(!YFCObject.isVoid(enterpriseCode)){
			YFS_Organization orgCode = YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, enterpriseCode);
			inventoryOrg = orgCode.getInventory_Organization_Code();
		}
		
		return inventoryOrg;
	}
	
	
	/**
	 * Loads the ship node whose key is the organization code and throws SOP00004, carrying that
	 * code in Node, when none exists. It then copies the element's attributes onto the record with
	 * readXML and saves it.
	 */
	private void updateShipNodeDetails(YFSContext ctx, String organizationCode, YFCElement shipNodeElem){
		
		YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance().selectWithPK(ctx, organizationCode);
		
		if(oShipNode == null){
			YFCException ex = new YFCException("SOP00004");
			ex.setAttribute("Node", organizationCode);
			throw ex;
		}
		
		String interfaceType = shipNodeElem.getAttribute("InterfaceType");
		
		// Example: a missing InterfaceType or any value other than INTEGRATED_WMS sets
		// DcmIntegrationRealTime to N. The attribute is written into the caller's element, so
		// later readers of that element see it too.
		if(!"INTEGRATED_WMS".equals (interfaceType)) {
			shipNodeElem.setAttribute("DcmIntegrationRealTime","N");
		}
		
		oShipNode.readXML(shipNodeElem);
		YFS_Ship_NodeDBHome.getInstance().update(ctx, oShipNode);
		
		return;
	}
	
	/**
	 * Throws YFS10395 when the organization does not exist; otherwise sets its locale code and
	 * saves it with updateRecursive.
	 */
	private void updateOrganizationDetails(YFSContext ctx, String organizationCode, String localeCode){
		
		YFS_Organization oOrganization = YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, organizationCode);
		if(oOrganization == null){
			YFCException ex = new YFCException("YFS10395");
			ex.setAttribute("Attribute", "OrganizationCode");
			throw ex;
		}
		
		oOrganization.setLocale_Code(localeCode);
		oOrganization.updateRecursive();
		
		return;
	}
	
	/**
	 * Checks only that the document is non-void; its content is not inspected.
	 */
	private void validateInputXML(YFCDocument inDoc){
		
		if(YFCObject.isVoid(inDoc)){
			YFCException ex = new YFCException("YFS10363");
			throw ex;
		}
	}
	
	/**
	 * Requires a ShipNode root with a ShipnodeKey attribute and throws YFS10363 otherwise. The
	 * store is listed with a full template, the input is rewritten to count followers, that count
	 * replaces the output total, and the store's rules are attached under its ShipNode.
	 */
	public YFCDocument getStoreDetails(YFCDocument inDoc,YFSContext ctx ){

		// An attribute that is present but empty passes this check and is handled by the null
		// return below.
		if(YFCObject.isVoid(inDoc)
				||!inDoc.getDocumentElement().getNodeName().equals("ShipNode")
			|| !inDoc.getDocumentElement().hasAttribute("ShipnodeKey")
		 ){
			 YFCException ex = new YFCException("YFS10363");
			 throw ex;
		}
		String shipnodeKey = inDoc.getDocumentElement().getAttribute("ShipnodeKey");
		
		if(YFCObject.isVoid(shipnodeKey)){
			_cat.debug("******getStoreRules() is ShipnodeKey is void. Hence returning null*******");
			return null;
		}
		
		YFCDocument outDoc ;
		// The first template asks for the store's model-store fields, address and organization
		// name; the second asks only for the record count.
		YFCElement templateDoc = YFCDocument.getDocumentFor("<ShipNodeList TotalNumberOfRecords=\"\" ><ShipNode IsModelStore=\"\" ModelStoreNo=\"\" BolPrefix=\"\" Localecode=\"\" ><ShipNodePersonInfo /> <Organization OrganizationName=\"\" /></ShipNode></ShipNodeList>" ).getDocumentElement();
		YFCElement templateDocForFollowerStores = YFCDocument.getDocumentFor("<ShipNodeList TotalNumberOfRecords=\"\" />" ).getDocumentElement();

		outDoc = YCPEntityApi.getInstance().invoke(ctx ,GET_SHIPNODE_LIST_API, inDoc,  templateDoc);
		YFCElement shipNodeElem = outDoc.getDocumentElement().getChildElement("ShipNode");
		
		//Get Number of follower stores
		YFCElement inElem = inDoc.getDocumentElement();
		// The caller's input document is changed in place. ShipnodeKey is swapped for
		// ModelStoreNo, so the same document now lists stores whose model store is this key.
		inElem.setAttribute("ModelStoreNo",shipnodeKey);
		inElem.removeAttribute("ShipnodeKey");
		
		YFCDocument followerStoresOutDoc = YCPEntityApi.getInstance().invoke(ctx ,GET_SHIPNODE_LIST_API, inDoc,  templateDocForFollowerStores);
		// Example: if three stores name this key as their model store, the output's
		// TotalNumberOfRecords becomes 3, overwriting the count from the first list call.
		outDoc.getDocumentElement().setAttribute("TotalNumberOfRecords",followerStoresOutDoc.getDocumentElement().getAttribute("TotalNumberOfRecords"));
		
		// The follower query has already run when the store itself was not found; the null return
		// comes only after it.
		if(YFCObject.isVoid(shipNodeElem)){
			return null;
		}
		
		YFCElement rulesElem = this.getStoreRules(ctx, shipnodeKey).getDocumentElement();
		// The Rules element built from the rules table is attached under the store's ShipNode
		// element in the output.
		shipNodeElem.importNode(rulesElem);
		return outDoc;
	}

	/**
	 * For each rule name in attrRuleMapping, queries that store's stored rule and sets the mapped
	 * attribute to its value. Rules with no stored row leave their attribute absent. Hashtable
	 * order is unspecified, but each attribute is set by name, so the result does not depend on
	 * it.
	 */
	private YFCDocument getStoreRules(YFSContext ctx, String shipnodeKey) {
		
		YFCElement storeRulesElem = YFCDocument.createDocument("Rules").getDocumentElement();
		Hashtable ruleMap = SOPStoreRulesManager.attrRuleMapping;
		
		Enumeration rules = ruleMap.keys();
		while(rules.hasMoreElements()){

			String ruleName  = (String) rules.nextElement();
			String attrName  = (String) ruleMap.get(ruleName);
		
			//Get Rules from the database.
			YFS_Rules oRule  = getStoreRule(ctx, shipnodeKey, ruleName);
			
			if ( YFCObject.isVoid(oRule)){
				continue;
			}
			
			String ruleValue = oRule.getRule_Set_Value() ;
			storeRulesElem.setAttribute(attrName, ruleValue);

		}
		
		return storeRulesElem.getOwnerDocument();
	}
	
	/**
	 * Applies the same input checks as getStoreDetails and returns null for an empty ShipnodeKey
	 * before delegating to the key-based lookup.
	 */
	public YFCDocument getStoreRules(YFSContext ctx, YFCDocument inDoc) {
		
		if(YFCObject.isVoid(inDoc)
				||!inDoc.getDocumentElement().getNodeName().equals("ShipNode")
			|| !inDoc.getDocumentElement().hasAttribute("ShipnodeKey")
		 ){
			 YFCException ex = new YFCException("YFS10363");
			 throw ex;
		}
		String shipnodeKey = inDoc.getDocumentElement().getAttribute("ShipnodeKey");
		
		if(YFCObject.isVoid(shipnodeKey)){
			_cat.debug("******getStoreRules() is ShipnodeKey is void. Hence returning null*******");
			return null;
		}
		
		return this.getStoreRules(ctx, shipnodeKey);
	}
	
	
	
	/**
	 * Selects one row WHERE ORGANIZATION_CODE equals the store and RULE_SET_FIELD_NAME equals the
	 * rule; callers treat a void result as no stored rule. A database exception is printed and
	 * rethrown wrapped in YFCException.
	 */
	private YFS_Rules getStoreRule(YFSContext oCtx,String storeNumber,String ruleName){
		
		YFS_Rules storeRule = null;
		try
		{
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder.appendString("ORGANIZATION_CODE", "=",storeNumber);
			builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=",ruleName);
			
			_cat.sqldebug("Executing sql ["+builder.getWhereClause()+"]");
			
			_cat.beginTimer("getModelStoreRule() SQL");
			storeRule = YFS_RulesDBHome.getInstance().selectWithWhere(oCtx,builder) ;
			_cat.endTimer("getModelStoreRule() SQL");
		}
		catch(YFCDBException e)
		{
			e.printStackTrace();
			throw new YFCException(e);
		}
		
		return storeRule;
	}
	
	
	/**
	 * Missing Rules, OrganizationCode or ShipNode is logged as an error and returns null rather
	 * than throwing. The outcome depends on three inputs: whether the store stays a model, whether
	 * NoOfFollowers is positive, and whether the layout changed.
	 */
	public YFCDocument modifyModelStoreProcesses(YFCDocument inDoc, YFSContext ctx){
		
		_cat.beginTimer("**********ModifyModelStoreProcesses");
		_cat.debug(inDoc);
		validateInputXML(inDoc);
		
		boolean hasChildStores = false;
		boolean hasLayoutChange = true;
		boolean makeStoreFollower = true;
		
		//Check input doc for sanity of data.
		YFCElement storeDetailsElem = inDoc.getDocumentElement();
		if(YFCObject.isVoid(storeDetailsElem)){
			_cat.error("Input document is null");
			return null;
		}
		
		YFCElement rulesElem = storeDetailsElem.getChildElement("Rules");
		if(YFCObject.isVoid(rulesElem)){
			_cat.error("Rules elem is null");
			return null;
		}
		
		String organizationCode = storeDetailsElem.getAttribute("OrganizationCode");		
		if(YFCObject.isVoid(organizationCode)){
			_cat.error("OrganizationCode is blank for modifyModelStoreProcesses");
			return null;
		}
		
		YFCElement shipNodeElem = storeDetailsElem.getChildElement("ShipNode");
		if(YFCObject.isVoid(shipNodeElem)){
			_cat.error("ShipNode elem is null");
			return null;
		}
		//getting values from the input xml
		String localeCode = shipNodeElem.getAttribute("Localecode");
		// IsModelStore describes the wanted state, so false means this model store is being turned
		// into a follower.
		makeStoreFollower = !shipNodeElem.getBooleanAttribute("IsModelStore");
		
		if(storeDetailsElem.getIntAttribute("NoOfFollowers") > 0){
			_cat.debug("The model store :" + organizationCode + " has " + storeDetailsElem.getIntAttribute("NoOfFollowers") + " follower stores");
			hasChildStores = true;
		}
		
		//Check if Layout changed
		hasLayoutChange = hasStoreLayoutChanged(organizationCode, rulesElem, ctx);
		
		_cat.debug("Convert to follower store :" + makeStoreFollower);
		_cat.debug("Has Child Stores :" + hasChildStores);
		_cat.debug("Has Layout change :" + hasLayoutChange);
		
		// Example: IsModelStore=Y, NoOfFollowers=2 and a new STORE_LAYOUT_TYPE throw SOP00005. The
		// same request with an unchanged layout updates this store and then resynchronizes from
		// it.
		if(!makeStoreFollower){
			if(hasChildStores){
				
				if(hasLayoutChange){
					YFCException ex = new YFCException("SOP00005");
					throw ex;
				}
				else{
					//Cannot change the layout but can make other updates
					if(!YFCObject.isVoid(localeCode)){
						updateOrganizationDetails(ctx, organizationCode, localeCode);
					}
						
					if(!YFCObject.isVoid(shipNodeElem)){
						updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
					}
					
					SOPStoreRulesManager.configureStoreProcessesWithoutLayout(organizationCode, rulesElem, ctx);
					
					//Synchronize all follower stores 
					SOPModelStoreRuleSyncher ruleSyncher = new SOPModelStoreRuleSyncher(organizationCode);
					// Unlike the follower paths, the syncher is keyed on this store's own code,
					// and it runs after this store's rules have been written.
					ruleSyncher.synchronizeRules(ctx, ctx);
				}
			}
			else{
				//model store has no child stores
				if(!YFCObject.isVoid(localeCode)){
					updateOrganizationDetails(ctx, organizationCode, localeCode);
				}
					
				if(!YFCObject.isVoid(shipNodeElem)){
					updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
				}
				
				// With no followers to keep consistent, a layout change is allowed and applied
				// through the full configuration call.
				if(hasLayoutChange){
					SOPStoreRulesManager.configureStoreProcesses(organizationCode, rulesElem, ctx);
				}
				else
				{
					SOPStoreRulesManager.configureStoreProcessesWithoutLayout(organizationCode, rulesElem, ctx);
				}
			}	
		}
		else {//The model store is converted to a follower store. 
	
			// A model store that still has followers cannot be turned into a follower; this throws
			// the same SOP00005 used for a layout change with followers.
			if(hasChildStores){
				YFCException ex = new YFCException("SOP00005");
				throw ex;
			}
			else{
				//Should synchronize itself with the modelstore mentioned in the model store no
				String modelStoreNo = shipNodeElem.getAttribute("ModelStoreNo");
				
				// When ModelStoreNo is void, nothing is written, yet the method still returns the
				// success document.
				if(!YFCObject.isVoid(modelStoreNo)){
					if(!YFCObject.isVoid(shipNodeElem)){
						updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
					}				
					SOPModelStoreRuleSyncher ruleSyncher = new SOPModelStoreRuleSyncher(modelStoreNo);
					ruleSyncher.synchronizeRules(ctx, ctx);
				} 
			}
		}
		
		_cat.endTimer("**********ModifyModelStoreProcesses");
		
		return YFCDocument.createDocument("ServletSuccess");
	}
	
	/**
	 * Callers pass the organization code as shipnodeKey. The stored STORE_LAYOUT_TYPE rule is
	 * compared with the input attribute that getRuleAttr maps to that rule name.
	 */
	private boolean hasStoreLayoutChanged(String shipnodeKey, YFCElement rulesElem, YFSContext ctx){
			
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("ORGANIZATION_CODE", "=",shipnodeKey);
		builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=","STORE_LAYOUT_TYPE");
		
		YFS_Rules oLayoutRule = YFS_RulesDBHome.getInstance().selectWithWhere(ctx,builder) ;
		
		//If no layout is stored in the db yet, it is treated as changed.
		if(YFCObject.isVoid(oLayoutRule)){
			_cat.error("hasStoreLayout():OldLayout, for the shipnodeKey " + shipnodeKey + " is missing");
			return true;
		}
		
		String newLayout, oldLayout;
		
		oldLayout = oLayoutRule.getRule_Set_Value();
		newLayout = rulesElem.getAttribute(SOPStoreRulesManager.getRuleAttr("STORE_LAYOUT_TYPE"));
		
		//If the layout in the xml sent is not same as the layout already in the db, the layout has changed.
		if(!oldLayout.equals(newLayout)){
			return true;
		}
		
		//For layouts other than NO_LOC and ONE_LOC, a change in any of the back, front or dock
		//locations also counts as a layout change.
		if(	!"NO_LOC".equals(oldLayout)
			&& !"ONE_LOC".equals(oldLayout)
		){
			if( !hasLayoutMismatch("STORE_LOC_BACK", rulesElem, shipnodeKey, ctx)
					&& !hasLayoutMismatch("STORE_LOC_FRONT", rulesElem, shipnodeKey, ctx)
					&& !hasLayoutMismatch("STORE_LOC_DOCK", rulesElem, shipnodeKey, ctx)
				){
					return false;
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Compares the input attribute for locRule with the stored rule value. Both void or both
	 * present and equal count as a match; anything else is a mismatch. Example: stored B1 with a
	 * void input returns true.
	 */
	private boolean hasLayoutMismatch(String locRule, YFCElement rulesElem, String shipnodeKey, YFSContext ctx){
		
		String newValue, oldValue;
		
		newValue = rulesElem.getAttribute(SOPStoreRulesManager.getRuleAttr(locRule));
		
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("ORGANIZATION_CODE", "=",shipnodeKey);
		builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=",locRule);
		
		YFS_Rules oLayoutRule = YFS_RulesDBHome.getInstance().selectWithWhere(ctx,builder) ;
		oldValue = null;
		if(!YFCObject.isVoid(oLayoutRule)){
			oldValue = oLayoutRule.getRule_Set_Value();
		}
		
		
		//If both old and new are strings then if they don't match there will be a data issue. If both are null
		//then it is fine.
		if(!YFCObject.isVoid(oldValue) && !YFCObject.isVoid(newValue) && oldValue.equals(newValue)){
			return false;
		}
		else if (YFCObject.isVoid(oldValue) && YFCObject.isVoid(newValue)){
			return false;
		}
		else
		{
			return true;
		}
		
	}
	
	/**
	 * Applies the same input guards as the model-store method. IsModelStore=true promotes the
	 * store and reconfigures it by layout; false acts only when the follower's model store has
	 * changed.
	 */
	public YFCDocument modifyFollowerStoreProcesses(YFCDocument inDoc, YFSContext ctx){
		
		_cat.beginTimer("**********ModifyFollowerStoreProcesses");
		_cat.debug(inDoc);
		validateInputXML(inDoc);
		
		
		boolean hasLayoutChange = true;
		boolean makeStoreModel = true;
		
		//Check input doc for sanity of data.
		YFCElement storeDetailsElem = inDoc.getDocumentElement();
		if(YFCObject.isVoid(storeDetailsElem)){
			_cat.error("Input document is null");
			return null;
		}
		
		YFCElement rulesElem = storeDetailsElem.getChildElement("Rules");
		if(YFCObject.isVoid(rulesElem)){
			_cat.error("Rules elem is null");
			return null;
		}
		
		String organizationCode = storeDetailsElem.getAttribute("OrganizationCode");		
		if(YFCObject.isVoid(organizationCode)){
			_cat.error("OrganizationCode is blank for modifyModelStoreProcesses");
			return null;
		}
		
		YFCElement shipNodeElem = storeDetailsElem.getChildElement("ShipNode");
		if(YFCObject.isVoid(shipNodeElem)){
			_cat.error("ShipNode elem is null");
			return null;
		}
		//getting values from the input xml
		String localeCode = shipNodeElem.getAttribute("Localecode");
		makeStoreModel = shipNodeElem.getBooleanAttribute("IsModelStore");
		
		_cat.debug("Convert to model store :" + makeStoreModel);
		_cat.debug("Has Layout change :" + hasLayoutChange);
		
		if(makeStoreModel){
			//Update following details.
			//Locale Code
			if(!YFCObject.isVoid(localeCode)){
				updateOrganizationDetails(ctx, organizationCode, localeCode);
			}
			
			if(!YFCObject.isVoid(shipNodeElem)){
				// Clearing ModelStoreNo before the update means the saved ship node carries an
				// empty model store number.
				shipNodeElem.setAttribute("ModelStoreNo","");
				updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
			}
			
			// Checked after the ship node update, against the rules currently stored for this
			// store, to decide between full and layout-free configuration.
			hasLayoutChange = hasStoreLayoutChanged(organizationCode, rulesElem, ctx);
			
			//if there is a change in the layout then the rule copying need to happen
			if(hasLayoutChange){
				if(YFCObject.isVoid(rulesElem)){
					return null;
				}
				SOPStoreRulesManager.configureStoreProcesses(organizationCode, rulesElem, ctx);		
			}
			else{
				//if there is no change in the layout just update the other details not related to the layout.
				if(!YFCObject.isVoid(localeCode)){
					updateOrganizationDetails(ctx, organizationCode, localeCode);
				}
				if(YFCObject.isVoid(rulesElem)){
					return null;
				}
				
				SOPStoreRulesManager.configureStoreProcessesWithoutLayout(organizationCode, rulesElem, ctx);
			}
			
		}
		
		// Runs only when IsModelStore is false, because makeStoreModel is not reassigned after it
		// is read.
		if(!makeStoreModel){
			
			// An unchanged model store returns early with no writes, so ship node fields sent in
			// the input are not saved on this path.
			if(!hasModelStoreChanged(ctx, organizationCode, shipNodeElem)){
				_cat.debug("Model store for the follower store didn't change. Hence no updates made");
				return YFCDocument.createDocument("ServletSucess");
			}
			else{
				//Should synchronize itself with the modelstore mentioned in the model store no
				String modelStoreNo = shipNodeElem.getAttribute("ModelStoreNo");
				
				if(!YFCObject.isVoid(modelStoreNo)){
					updateShipNodeDetails(ctx, organizationCode, shipNodeElem);
					SOPModelStoreRuleSyncher ruleSyncher = new SOPModelStoreRuleSyncher(modelStoreNo);
					ruleSyncher.synchronizeRules(ctx, ctx);
				} 
			}
		}
		_cat.endTimer("**********ModifyFollowerStoreProcesses");
		return YFCDocument.createDocument("ServletSuccess");
	
	}
	
	/**
	 * True only when both stored and input values are non-void and differ. Example: stored M1 with
	 * input M2 gives true, while stored void with input M2, or stored M1 with input void, gives
	 * false.
	 */
	private boolean hasModelStoreChanged(YFSContext ctx, String organizationCode, YFCElement shipNodeElem ){
		
		YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance().selectWithPK(ctx, organizationCode);
		
		String oldModelStore = oShipNode.getModel_Store_No();
		String newmodelStore = shipNodeElem.getAttribute("ModelStoreNo");
		
		if(!YFCObject.isVoid(oldModelStore) && !YFCObject.isVoid(newmodelStore) && !oldModelStore.equals(newmodelStore)){
			return true;
		}
		else
			return false;
		
	}
	
	/**
	 * Reads Localecode from the ShipNode child, looks up that locale's currency and lists that
	 * currency with a template asking for its prefix and postfix symbols. Returns null when the
	 * locale code or currency is void, or when no Currency element comes back.
	 */
	public YFCDocument getStoreCurrencyDetails(YFCDocument storeDetailsDoc, YFSContext ctx){
		
		_cat.beginTimer("getStoreCurrencyDetails");
		
		YFCElement shipNodeElem = storeDetailsDoc.getDocumentElement().getChildElement("ShipNode");
		String localcode = shipNodeElem.getAttribute("Localecode");
		
		YFCDocument outDoc = null;
		if(!YFCObject.isVoid(localcode)){
		
			//call YFS_locale table and get the currency code
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder.appendString("LOCALECODE", "=",localcode);
			
			YFS_Locale locale = YFS_LocaleDBHome.getInstance().selectWithWhere(ctx,builder) ;
			String currencyCode = locale.getCurrency();
			
			if(!YFCObject.isVoid(currencyCode)){
				//call listCurrency
				//<Currency PostfixSymbol="" PrefixSymbol=""/>
				YFCDocument templateDoc = YFCDocument.createDocument("Currency");
				templateDoc.getDocumentElement().setAttribute("PrefixSymbol","");
				templateDoc.getDocumentElement().setAttribute("PostfixSymbol","");
				
				//<Currency Currency=""
				YFCDocument inDoc = YFCDocument.createDocument("Currency");
				inDoc.getDocumentElement().setAttribute("Currency",currencyCode);
				
				YFCDocument listOutput = YCPEntityApi.getInstance().invoke(ctx,"listCurrency",inDoc,templateDoc.getDocumentElement());
				YFCElement currencyElem = listOutput.getDocumentElement().getChildElement("Currency");
				
				if(currencyElem != null){
					outDoc = YFCDocument.createDocument("Currency");
					// Attributes are copied into a new document, so the caller receives a single
					// Currency root rather than the list output.
					outDoc.getDocumentElement().setAttributes(currencyElem.getAttributes());
				}
			}
			else
			{
				_cat.debug("Currency for the localecode:" + localcode +  " is blank, hence returning null outdoc");
			}
		}
		else{
			_cat.debug("Localecode is null, hence null returning null outdoc");
		}
		_cat.endTimer("getStoreCurrencyDetails");
		return outDoc;
	}
}
