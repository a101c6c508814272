package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to cachce client based objects within a desktop client
 * The class uses a tree type structure that allows objects / strings / maps to
 * be stored and retrieved. The Key to the cache is a string seperated by slashes
 * i.e.: "SpecificNode/SubNode/SubSubNode".
 */

public class YCDCacheManager {
	// Maintain default Cache Keys and a possible reference used interchangeably by the Cache clients
    private static final String ASSOCIATION_RELATIONSHIPS = "AssociationRelationships";
	private static final String LOCALE_LIST = "LocaleList";
	public static final String ORGANIZATION_LIST = "OrganizationList";

	
    /** the cache based on hashmap */
    private HashMap cache = null;

	private int NUM_NODE_PROPERTIES = 4;
	private int DEFAULT_MAX_RECORDS = NUM_NODE_PROPERTIES;
	private int ROOT_MAX_RECORDS = Integer.MAX_VALUE;
	private int PATH_NODE_MAX_RECORDS = Integer.MAX_VALUE;
	
		
	/**
	 * The root is a bare HashMap with no "value" entry, so it holds three property entries.
	 * Because its limit is Integer.MAX_VALUE, top-level keys are never evicted.
	 */
	public YCDCacheManager()
	{		 
		cache = new HashMap();
		// The root needs "maxRecords" here, because isAtMaxCapacity reads it when the first
		// top-level node is created.
		addNodeObjects(cache, ROOT_MAX_RECORDS);
	}
	
	
	/**
	 * Adds an object to the cache
	 * '/' is used a delimiter, so if '/' is in the key, the key is broken.
	 * @param keyPath a String with the path to and including the key you're adding
	 * @param value the object you wish to store in the cache
	 */
	public void addCachedObject( String keyPath, Object value, int maxRecords ) {
		// This trace is written before the key and value are validated, so it also appears for
		// calls that store nothing.
		YRCPlatformUI.trace( "CLIENT_CACHE: ADDED : '" + keyPath + "' to cache" );
		if ( keyPath == null || keyPath.equals( "" ) ) {
			YRCPlatformUI.trace( "Could not add cached object. The key passed was either null or blank" );
		}
		else if ( value != null ) {
			String[] nodePath = getNodeNamesInPath( keyPath );
			HashMap current = cache;
			for ( int i = 0; i < nodePath.length; i++ ) {
				if ( !current.containsKey( nodePath[i] ) ) {
					// The last segment takes the caller's value and capacity, and every earlier
					// segment becomes a folder.
					if ( i == (nodePath.length -1) ) { // The path is a reference to an object
						current = createNode(current, nodePath[i], value, maxRecords);
					}
					else {
						// This is part of the path to the value object, just create a 'folder'
						current = createNode(current, nodePath[i], "", PATH_NODE_MAX_RECORDS);
					}
				}
				else { // the key already exists, descend into it
					// An existing segment is descended into as-is, and its stored value is not
					// replaced.
					current = (HashMap) current.get( nodePath[i] );
				}
			}
		}
		else {
			YRCPlatformUI.trace( "Could not add cached object. Object passed was NULL" );
		}
	}
	
	/**
	 * The default limit allows a new node 4 children before the oldest child is evicted.
	 */
	public void addCachedObject( String keyPath, Object value) { addCachedObject(keyPath, value, DEFAULT_MAX_RECORDS); }
	
	/**
	 * Retrieves an object given a key to the path.
	 * The key is of the form 'RootNode/SubNode/Address' where root node is at the tree root
	 * @param keyPath
	 * @return an object from the cache
	 */
	public Object getCachedObject( String keyPath )
	{
		if ( keyPath == null || keyPath.equals( "" ) ) {
			YRCPlatformUI.trace( "Could not retrieve cached object. The key passed was either null or blank" );
			return null;
		}
		
		HashMap node = getNodeFromPath( keyPath );
		if ( node == null ) return null;
		// Touching the node here keeps frequently read entries from being evicted first.
		updateObjectProperties( node );
		YRCPlatformUI.trace( "Object '" + keyPath + "' found in cache" );
		return getValueAtNode( node );
		
	}
	
	
	/**
	 * Removes an object from the cache
	 * @param keyPath the key to and including the value you wish to remove from the cache
	 */
	public void removeCachedObject( String keyPath ) {

		if ( keyPath == null || keyPath.equals( "" ) ){
			YRCPlatformUI.trace( "Could not remove cached object. The key passed was either null or blank" );
		}
		else {
			HashMap parentNode = getParentNodeFromPath( keyPath );
			if ( parentNode != null ) {
				String[] nodePath = getNodeNamesInPath( keyPath );
				// With a trailing slash, the split drops the empty last segment. In that case the
				// last remaining segment is the one removed.
				parentNode.remove( nodePath[nodePath.length -1] );
				YRCPlatformUI.trace( "Cached object '" + keyPath + "' was removed from cache" );
			}
			else {
				YRCPlatformUI.trace( "Cached object specified to be removed could not be found" );
			}
		}
	}
	
	
	/**
	 * This method will wind through the cache looking for the node reference by the passed on key
	 * @param keyPath the key in to the cache
	 * @return true if the key exists within the cache
	 */
	public boolean hasCachedObject( String keyPath) {
		if ( keyPath == null || keyPath.equals( "" ) )
		{
			YRCPlatformUI.trace( "Can not search for null object in cache" );
			return false;
		}
		String[] nodePath = getNodeNamesInPath( keyPath );
		HashMap current = cache;
		for ( int i = 0; i < nodePath.length; i++ ) {
			if ( !current.containsKey( nodePath[i] ) ) {
				YRCPlatformUI.trace( "CLIENT_CACHE: NOT FOUND : " + keyPath);
				return false;
			}
			else {
				// Every entry reached by a path segment is assumed to be a node map. A segment
				// that names a property key such as "value" ends in a ClassCastException.
				current = (HashMap) current.get( nodePath[i] );
			}
		}
		YRCPlatformUI.trace( "CLIENT_CACHE: FOUND : " + keyPath );
		return true;
	}
	
	/**
	 * Creates a node and append to the parent node passed in
	 *
	 * @param parentNode
	 * @param key
	 * @return HashMap
	 */
	private HashMap createNode(HashMap parentNode, String key, Object value, int maxRecords)
	{
		HashMap node = new HashMap();
		node.put( "value", value );
		addNodeObjects(node, maxRecords+NUM_NODE_PROPERTIES);
		// Eviction must happen before the put. Otherwise the parent's size would pass the limit,
		// and the exact equality test in isAtMaxCapacity would never match again.
		if(isAtMaxCapacity(parentNode))
			removeOldestChildNode(parentNode);
		parentNode.put(key, node);
		return node;
	}
	
	
	/**
	 * This does not set "value". Callers that need one, like createNode, put it separately, which
	 * is why the root has one fewer entry than other nodes.
	 */
	private void addNodeObjects(HashMap node, int maxRecords) {
		node.put( "modifyTS",  new Date() );
		node.put( "accessedCount", new Integer( 0 ));
		node.put( "maxRecords", new Integer(maxRecords));
	}
	
	
	/**
	 * The node is expected to have been built by addNodeObjects, since a missing "accessedCount"
	 * would fail the unboxing.
	 */
	private void updateObjectProperties(HashMap node) {
		int currentCount = ((Integer) node.get( "accessedCount" )).intValue();
		node.put( "modifyTS", new Date() );
		node.put( "accessedCount", new Integer( currentCount + 1 ) );
	}
	
	/**
	 * This uses exact equality. It relies on every insert going through createNode, which evicts
	 * at the limit so the size never grows past it.
	 */
	private boolean isAtMaxCapacity(HashMap node){
		if(node.size() == ((Integer)node.get("maxRecords")).intValue())
			return true;
		else
			return false;
	}
	
	/**
	 * Only entries whose values are HashMaps count as children. The Date, Integer and String
	 * property entries are skipped. The child with the earliest modifyTS is removed, which is
	 * either the last one read through getCachedObject or the one created first. If no child
	 * exists, oldestKey stays "" and nothing is removed.
	 */
	private void removeOldestChildNode(HashMap node){
		String oldestKey = "";
		Date oldestTs = null;
		
		// Pull all KeySets out, the iterate though all Objects looking for old
		// value nodes.  Remove as late as possible as to not mess up the iterator
		Set nodeObjects = node.entrySet();
		for (Iterator i = nodeObjects.iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry) i.next();
			if (entry.getValue().getClass().getName().startsWith("java.util.HashMap")) {
				Date ts = (Date) ((HashMap) entry.getValue()).get("modifyTS");
				// On equal timestamps the first child found in iteration order is kept as the
				// candidate. HashMap iteration order is not defined, so which of the tied children
				// goes is not fixed.
				if (oldestTs == null || oldestTs.after(ts)) { // if modify is older than current mark for removal
					oldestTs = ts;
					oldestKey = (String) entry.getKey();
				}
			}
		}
		
		// The removal happens after the loop so the entry-set iterator is not changed during
		// iteration.
		if (!oldestKey.equals("")) {
			node.remove(oldestKey);
			YRCPlatformUI.trace( "Cached object '" + oldestKey + "' was removed from cache" );
		}
		 
	}
	
	
	/**
	 * An empty path returns the root map itself. A missing segment returns null, and no nodes are
	 * created.
	 */
	private HashMap getNode(String[] nodesInPath) {
		HashMap current = cache;
		for ( int i = 0; i < nodesInPath.length; i++ ) {
			 if ( !current.containsKey( nodesInPath[i] ) ){
			 	 return null;
			 }
			 else {
				 current = (HashMap)current.get( nodesInPath[i] );
			 }
		}
		
		return current;
	}
	
	private HashMap getNodeFromPath(String keyPath) {
		String [] nodesInPath = getNodeNamesInPath( keyPath );
		return getNode(nodesInPath);
	}
	
	/**
	 * For a single-segment key the parent path is empty, so getNode returns the root. For example,
	 * "Uom/ORG1" yields the parent path {"Uom"}.
	 */
	private HashMap getParentNodeFromPath(String keyPath) {
		String [] fullPath = getNodeNamesInPath( keyPath );
		ArrayList parentPathAL = new ArrayList();
		for ( int i = 0; i < fullPath.length - 1; i++ )
			parentPathAL.add( fullPath[i] );
		// The array is sized to match the list, so toArray fills it in place.
		String [] parentPath = new String[ fullPath.length - 1 ];
		parentPath = (String[]) parentPathAL.toArray( parentPath );
		return getNode( parentPath );
	}
	
	
	/**
	 * Used to spit a path into a string array for easy parsing 
	 * @param keyPath contains a path in the form of 'Var0/Var1/Var2'
	 * @return string array containing the name variables
	 */
	private String[] getNodeNamesInPath(String keyPath) {
		String regEx = Pattern.compile( "/" ).pattern();
		return keyPath.split( regEx );
	}

	
	/**
	 * Retrieves the objects that resides in associated in the cache with passed in node variable
	 * @param node
	 * @return This is the actual object that the cache is storing
	 */
	private Object getValueAtNode( HashMap node ) {
		return node.get( "value" );
	}
	
	
	/** This method returns a dump and resemblance of the cache */
	public String getCacheDump() {
		YRCPlatformUI.trace( "CLIENT CACHE DUMP REQUESTED" );
		return getDumpForNode( cache, "\\" ).toString();
		
	}
	

	/**
	 * this is a recursive method that creates the cache dump
	 * @param Hashmap node
	 * @param String path
	 * @return StringBuffer containing the dump of the cache
	 */
	private StringBuffer getDumpForNode( HashMap node, String path ) {
		StringBuffer output = new StringBuffer();
		Iterator iter = node.keySet().iterator();
		while ( iter.hasNext() ) {
			String key = (String) iter.next();
			// Node maps are recursed into. Any stored value that is itself a HashMap is also
			// walked like a node.
			if ( node.get( key ) instanceof HashMap ) {
				output.append( getDumpForNode( (HashMap) node.get( key ), path + key + "\\" ) );
			}
			else {
				output.append( path ).append( ":[" ).append( key ).append( "=" ).append( node.get( key ) ).append( "]\n" );
			}
		}
		return output;
	}


	/**
	 * This method returns a document with the UOM list for the passed in organization
	 * If the list is in the cache, the caallback handler will not make a server call,
	 * otherwise it will.
	 * @param sOrganizationCode the organization to get a uom list for
	 * @param inBehavior the object that will be caled back with the result.
	 */
	public void getUom( String sOrganizationCode, YRCBehavior inBehavior ) {
		Document inXML = YCDInputXMLUtils.getItemUOMMasterList( sOrganizationCode );
		if (hasCachedObject("Uom/"+sOrganizationCode)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getItemUOMMasterList");
			 ctx.setInputXml( inXML );
			 ctx.setUserData( "OrganizationCode", sOrganizationCode);
			 ctx.setInvokeAPIStatus( 1 );
			try{
				ctx.setOutputXml((Document) getCachedObject("Uom/"+sOrganizationCode));
			} catch(ClassCastException e) {
				Object obj = getCachedObject("Uom/"+sOrganizationCode);
				StringBuffer strBuff = new StringBuffer("The Cached Object is a: ");
				strBuff.append(obj.getClass().getName());
				strBuff.append(".  With a value of: ");
				strBuff.append(obj.toString());
				YRCPlatformUI.trace(strBuff.toString());
				throw e;
			}
			ctx.setFormId(inBehavior.getFormId());
			inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getItemUOMMasterList");
			ctx.setInputXml( inXML );
			ctx.setUserData( "OrganizationCode", sOrganizationCode);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( ctx );
		}    	
	}
	
	/**
	 * Adds the uom document to the cache
	 * @param Document doc
	 * @param String sOrganizationCode
	 */
	public void addUomList( Document doc, String sOrganizationCode) {
		if (doc != null) {
			// The folder is created first with a limit of 3, because adding the child path alone
			// would create it with unlimited capacity.
			if (!hasCachedObject("Uom"))
				addCachedObject("Uom", "Uom Lists", 3);
			addCachedObject("Uom/"+sOrganizationCode, doc);
		}
	}
	
	
	
	/**
	 * Adds the payment type list to the cache
	 * @param doc A document containing the payment types currently defined on the server
	 * @param sOrganizationCode This is the organization this list of payment types is for
	 */
	public void addPaymentTypeList(Document doc, String sOrganizationCode) {
		if (doc != null) {
			if (!hasCachedObject("PaymentType")) 
				addCachedObject("PaymentType", "PaymentType Lists", 3);
			addCachedObject("PaymentType/"+sOrganizationCode, doc);
		}
	}
	
	/**
	 * Adds the credit card types to the cache
	 * @param doc Document containging the credit card types
	 * @param sOrganizationCode Organization this listing corresponds to
	 */
	public void addCreditCardList(Document doc, String sOrganizationCode) {
		if (doc != null) {
			if (!hasCachedObject("CreditCardList"))
				addCachedObject("CreditCardList", "Credit Card Lists", 3);
			addCachedObject("CreditCardList/"+sOrganizationCode, doc);
		}
	}
	
	/**
	 * This adds the common code list to the cache
	 * @param doc The document holding the chance.
	 * @param sOrganizationCode This is the organization that havs this code list
	 * @param sCodeType This is the name of the code type that is getting added
	 */
	public void addCommonCodeList(Document doc, String sOrganizationCode, String sCodeType)
	{
		if (doc != null) {
			if (!hasCachedObject("CommonCodeList"))
				addCachedObject("CommonCodeList", "CommonCodeLists", 5);
			if (!hasCachedObject("CommonCodeList/"+sOrganizationCode))
				addCachedObject("CommonCodeList/"+sOrganizationCode, "CommonCodeLists", 3);
			Element eCommonCodeList = doc.getDocumentElement();
			// The list is sorted by CodeShortDesc before caching. Readers of the cached document
			// therefore get it already sorted, and the document passed in is also sorted in place.
			YRCXmlUtils.sortChildren( eCommonCodeList, new String[] { "CodeShortDesc" }, true, false );
			addCachedObject("CommonCodeList/"+sOrganizationCode+"/"+sCodeType, doc); 
		}
	}
	
	/**
	 * This method will add a currency document to the cache
	 * @param doc The document for the entire currency list
	 */
	public void addCurrencyList( Document doc) {
	   if (!YRCPlatformUI.isVoid(doc)){
		 addCachedObject("CurrencyList",doc);     
	   }
	}

	
	/**
	 * If the passed in locale is not cached, call the call back handler, which will make a server call
	 * @param sLocaleCode
	 * @param inBehavior
	 */
	public void getCurrency( String sLocaleCode, YRCBehavior inBehavior ) {
		if ( !hasCachedObject("Currency/"+sLocaleCode) ) {
			Element eInput = YRCXmlUtils.createDocument( "Locale" ).getDocumentElement();
			eInput.setAttribute( "Localecode",  sLocaleCode );
			YRCApiContext newCtx = new YRCApiContext();
			newCtx.setUserData( "LocaleCode", sLocaleCode ); 		
			newCtx.setApiName( "getLocaleListForCurrency" );
			newCtx.setInputXml( eInput.getOwnerDocument() );
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( newCtx ); 
		}
	}
	
	
	/**
	 * This method will grap the enterprise suffix for an enterprise along with details and place it into the cache manager
	 * @param doc The Document with details about the enterprise
	 * @param sEnterpriseCode The Enterprise Code of the enterprise that we are addign to the cache
	 */
	public void addEnterprise(Document doc, String sEnterpriseCode){
		if (doc != null){
			if (!hasCachedObject("Enterprise")) addCachedObject("Enterprise", "Enterprises",3);
			if (!hasCachedObject("EnterpriseSuffix")) addCachedObject("EnterpriseSuffix", "EnterpriseSuffix",3);
			Element outputElem = doc.getDocumentElement();
			addCachedObject("Enterprise/" + sEnterpriseCode,outputElem);
			String sSuffix = outputElem.getAttribute("OrganizationSuffix");
			if (!YRCPlatformUI.isVoid(sSuffix)){
				addCachedObject("EnterpriseSuffix/"+sEnterpriseCode, sSuffix);
			}
		}
	}
	
	/**
	 * This method will retrieve the enterprise suffix from the server in the event that it is not already cached
	 * @param sEnterpriseCode  The Enterprise code we want a suffix for
	 * @param inBehavior  The object that will notified when the result comes back from the server
	 */
	public void getEnterprise(String sEnterpriseCode, YRCBehavior inBehavior) {
		if ( !hasCachedObject("Enterprise/"+sEnterpriseCode) ) {
			Element eInput = YRCXmlUtils.createDocument( "Organization" ).getDocumentElement();
			eInput.setAttribute( "OrganizationCode",  sEnterpriseCode );
			YRCApiContext newCtx = new YRCApiContext();
			newCtx.setUserData( "EnterpriseCode", sEnterpriseCode ); 		
			newCtx.setApiName( "getEnterprise" );
			newCtx.setInputXml( eInput.getOwnerDocument() );
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( newCtx ); 
		}
		
	}

	
	/**
	 * This method retrieves the organization details for the purposes of provding us with the customer master
	 * @param sOrganizationCode The code of the organization we are trying to get a customer master for
	 * @param inBehavior The object that will be notified when the customer master object has been retrieved
	 */
	public void getCustomerMaster(String sOrganizationCode, YRCBehavior inBehavior){
		if (!hasCachedObject("CustomerMaster/"+sOrganizationCode)) {
			Element eInput = YRCXmlUtils.createDocument("Organization").getDocumentElement();
			eInput.setAttribute("OrganizationCode", sOrganizationCode);
			YRCApiContext newCtx = new YRCApiContext();
			newCtx.setUserData("OrganizationCode", sOrganizationCode);
			newCtx.setApiName("getOrganizationHierarchy");
			newCtx.setInputXml(eInput.getOwnerDocument());
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( newCtx );
		} 
	}

	
	
	/**
	 * This method is used to add  a particular Rule entery to the cache to maintain and manager
	 * @param doc Contains the rule which was recieved from the server
	 * @param sOrganizationCode The Organization cande of the rule we are currently evaluating
	 * @param sDocumentType The document type of the rule to perform the lookup
	 */
	public void addRule(Document doc, String sOrganizationCode, String sDocumentType)
	{
		if (doc != null){
			if (!hasCachedObject("Rules")) addCachedObject("Rules", "Organization Rules",3);
			if (!hasCachedObject("Rules/"+sDocumentType)) addCachedObject("Rules/"+sDocumentType,"Organization DocumentType",3);
			if (!hasCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode))
				addCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode, sOrganizationCode+ " Rules",50);
			
			Element outputElem = doc.getDocumentElement();
			String sRuleSetFieldName = outputElem.getAttribute("RuleSetFieldName");
			String sRuleSetValue = outputElem.getAttribute("RuleSetValue");
				
			if (!YRCPlatformUI.isVoid(sRuleSetFieldName) && sRuleSetValue != null){
				addCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode+"/"+sRuleSetFieldName, sRuleSetValue);
			}
		}
	}
	
	
	/**
	 * This method retrieves a rule from the server if it is not already cached.  The value of the rule will
	 * be contained in the apicontext result that is passed back to the object that called this method
	 * @param sOrganizationCode The Organization code of the organization we are getting the rule for
	 * @param sRuleName An array of rules to be retrieved
	 * @param sDocumentType The document type that requires a rule for the organization
	 * @param inBehavior The object that will be called back with the results
	 */
	public void getRule( String sOrganizationCode, String[] sRuleName, String sDocumentType, YRCBehavior inBehavior) 
	{
		ArrayList newRules = new ArrayList();
		for ( int i = 0; i < sRuleName.length; i++ ){
			if (!hasCachedObject("Rules/" + sDocumentType +"/"+sOrganizationCode+"/"+sRuleName[i])){
				newRules.add( sRuleName[i] );
			}
		}
		
		if ( newRules.size() > 0 ) {
			String [] api = new String[ newRules.size() ];
			Document [] input = new Document[ newRules.size() ];
			for ( int i = 0; i < newRules.size(); i++ ) {
				api[i] = "getRuleDetails";
				input[i] = YCDInputXMLUtils.getRulesInputXML((String) newRules.get(i), sOrganizationCode,sDocumentType);
			}
			YRCApiContext newCtx = new YRCApiContext();
			newCtx.setUserData("OrganizationCode", sOrganizationCode);
			newCtx.setApiNames( api );
			newCtx.setInputXmls( input );
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( newCtx ); 
		}
	}

	/**
	 * The Property folder holds up to 10 names. The PropertyValue attribute is stored as a String,
	 * and a missing attribute is stored as an empty string, not skipped.
	 */
	public void addProperty(Document doc, String sPropertyName)
	{
		if (doc != null){
			if (!hasCachedObject("Property")) addCachedObject("Property", "Proeprty Cache", 10);
			Element outputElem = doc.getDocumentElement();
			String sPropertyValue = outputElem.getAttribute("PropertyValue");
			addCachedObject("Property/"+sPropertyName, sPropertyValue);
					
		}
	}
	
	/**
	 * This always issues the request, even when the property is already cached.
	 */
	public void getProperty(String sProperty,YRCBehavior inBehavior) {
		YRCApiContext newCtx = new YRCApiContext();
		newCtx.setApiName("getProperty");
		newCtx.setInputXml(YCDInputXMLUtils.getPropertyInput(sProperty));
		YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
		cbHandler.callAPI( newCtx ); 
		
	}
	
	/**
	 * Each organization folder holds up to 10 user exits. The IsUserExitImplemented flag is stored
	 * only when it is non-void.
	 */
	public void addUserExit(Document doc, String sOrganizationCode, String sUserExit){
		if (doc != null){
			if (!hasCachedObject("UserExits")) addCachedObject("UserExits", "UserExits Impl",3);
			if (!hasCachedObject("UserExits/"+sOrganizationCode)) addCachedObject("UserExits/"+sOrganizationCode, sOrganizationCode+ " User Exit",10);
			Element invokeUEOutput = doc.getDocumentElement();
			String isUEImplemented = YRCXmlUtils.getAttribute( invokeUEOutput, "IsUserExitImplemented");
			if (!YRCPlatformUI.isVoid(isUEImplemented)) {
				addCachedObject("UserExits/"+sOrganizationCode+"/"+sUserExit, isUEImplemented);
			}
		}
	}
	
	
	public void getUserExitImp(String sOrganizationCode, String sUserExit, YRCBehavior inBehavior){
		Document dRoot = YCDInputXMLUtils.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT", sUserExit, sOrganizationCode);
		YRCApiContext newCtx = new YRCApiContext();
		newCtx.setUserData("OrganizationCode",sOrganizationCode);
		newCtx.setUserData("UserExit",sUserExit);
		newCtx.setApiName( "invokeUE" );
		newCtx.setInputXml( dRoot );
		YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
		cbHandler.callAPI( newCtx ); 
	}
	
	/**
	 * The delivery method list is cached only once, and later documents are ignored.
	 */
	public void addDeliveryMethods(Document doc){
		if (doc != null) {
		 if (!hasCachedObject("DeliveryMethodList"))
			addCachedObject("DeliveryMethodList", doc);
		}
	}
	
	public void getDeliveryMethods(YRCBehavior inBehavior ) {
		
		Document inputXml = YCDInputXMLUtils.getCommonCodeListInput("DELIVERY_METHOD", null, null);
		if (hasCachedObject("DeliveryMethodList")) {
			
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getDeliveryMethods");
			ctx.setInputXml(inputXml);
			ctx.setInvokeAPIStatus( 1 );
			ctx.setOutputXml((Document) getCachedObject("DeliveryMethodList"));
			ctx.setFormId(inBehavior.getFormId());
			inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getDeliveryMethods");
			ctx.setInputXml(inputXml);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
		
	}
	
	public void getQueryTypes(YRCBehavior inBehavior){
		Document inputXml = YRCXmlUtils.createDocument("QueryType");
		if (hasCachedObject("QryTypeList")) {
			
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getQueryTypeList");
			ctx.setInputXml(inputXml);
			ctx.setInvokeAPIStatus( 1 );
			ctx.setOutputXml((Document) getCachedObject("QryTypeList"));
			// The form id passed back is the callback handler's class name, not inBehavior's own
			// form id as in getUom.
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getQueryTypeList");
			ctx.setInputXml(inputXml);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	public void getItemIndexOrderByOptions(YRCBehavior inBehavior, String callingOrgCode){
		Document inputXml = YRCXmlUtils.createDocument("CatalogSearch");
		// String.valueOf turns a null code into the text "null", so the attribute is always set.
		inputXml.getDocumentElement().setAttribute("CallingOrganizationCode", String.valueOf(callingOrgCode));
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getIndexOrderByFields");
		ctx.setInputXml(inputXml);
		// The cache key uses the code as given, while addIndexOrderByFields stores under the
		// CallingOrganizationCode of the response document.
		if (hasCachedObject("ItemIndexOrderByOptions/" + callingOrgCode)){
			ctx.setInvokeAPIStatus( 1 );
			ctx.setOutputXml((Document) getCachedObject("ItemIndexOrderByOptions/" + callingOrgCode));
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			inBehavior.handleApiCompletion( ctx );
		}
		else {
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	public void getPaymentTypeList( String sOrganizationCode, YRCBehavior inBehavior) {
		Document inXML = YCDInputXMLUtils.getPaymentTypeListInput(sOrganizationCode);
		if (hasCachedObject("PaymentType/"+sOrganizationCode)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getPaymentTypeList");
			 ctx.setInputXml( inXML);
			 ctx.setUserData("OrganizationCode", sOrganizationCode);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("PaymentType/"+sOrganizationCode));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getPaymentTypeList");
			ctx.setInputXml(inXML);
			ctx.setUserData("OrganizationCode", sOrganizationCode);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	public void getCreditCardTypeList(String sOrganizationCode, YRCBehavior inBehavior) {
		Document inXML = YCDInputXMLUtils.getCommonCodeListInput(sOrganizationCode, "YCD_CREDIT_CARD_TYPE");
		if (hasCachedObject("CreditCardList/"+sOrganizationCode)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getCreditCardList");
			 ctx.setInputXml( inXML);
			 ctx.setUserData("OrganizationCode", sOrganizationCode);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("CreditCardList/"+sOrganizationCode));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCreditCardList");
			ctx.setInputXml(inXML);
			ctx.setUserData("OrganizationCode", sOrganizationCode);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}

	public void getCommonCodeList( String sCodeType, String sOrganizationCode, String sDocumentType, YRCBehavior inBehavior ) {
		Document inXML = YCDInputXMLUtils.getCommonCodeListInput(sCodeType,sOrganizationCode,sDocumentType);
		
		// Without a document type, the cache key is CommonCodeList/<org>/<codeType>, which matches
		// where addCommonCodeList stores entries.
		if (YRCPlatformUI.isVoid(sDocumentType)){
		 if (hasCachedObject("CommonCodeList/"+sOrganizationCode+"/"+ sCodeType)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getCommonCodeList");
			 ctx.setInputXml( inXML);
			 ctx.setUserData("OrganizationCode", sOrganizationCode);
			 ctx.setUserData("CodeType", sCodeType);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("CommonCodeList/"+sOrganizationCode+"/"+sCodeType));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		 }
		 else {
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getCommonCodeList");
				ctx.setInputXml(inXML);
				ctx.setUserData("CodeType", sCodeType);
				ctx.setUserData("OrganizationCode", sOrganizationCode);
				YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
				cbHandler.callAPI(ctx);
		 }
		 		 
		}
		else {
			/*
			 * When a document type is given, the cache lookup also uses the document type.
			 */
			if (hasCachedObject("CommonCodeList/"+sOrganizationCode+"/"+sDocumentType+"/"+ sCodeType)) {
				 YRCApiContext ctx = new YRCApiContext();
				 ctx.setApiName("getCommonCodeList");
				 ctx.setInputXml( inXML);
				 ctx.setUserData("OrganizationCode", sOrganizationCode);
				 ctx.setUserData("CodeType", sCodeType);
				 ctx.setUserData("DocumentType",sDocumentType);
				 ctx.setInvokeAPIStatus( 1 );
				 ctx.setOutputXml((Document) getCachedObject("CommonCodeList/"+sOrganizationCode+"/"+sDocumentType+"/"+sCodeType));
				 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
				 inBehavior.handleApiCompletion( ctx );
			}
			else {
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getCommonCodeList");
				ctx.setInputXml(inXML);
				ctx.setUserData("CodeType", sCodeType);
				ctx.setUserData("DocumentType", sDocumentType);
				ctx.setUserData("OrganizationCode", sOrganizationCode);
				YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
				cbHandler.callAPI(ctx);
			}
		}
	}
	
	public void getCurrencyList( YRCBehavior inBehavior) {
		Document inXML = YCDInputXMLUtils.getCurrencyListInput();
		if (hasCachedObject("CurrencyList")) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getCurrencyList");
			 ctx.setInputXml( inXML);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("CurrencyList"));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCurrencyList");
			ctx.setInputXml(inXML);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}

	public void getLocaleList( YRCBehavior inBehavior) {
		Document inXML = YCDInputXMLUtils.getLocaleListInput();
		if (hasCachedObject("SystemLocaleList")) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getLocaleList");
			 ctx.setInputXml( inXML);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("SystemLocaleList"));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getLocaleList");
			ctx.setInputXml(inXML);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	public void getScacList( String sOrganizationCode, YRCBehavior inBehavior) {
		Document inXML = YCDInputXMLUtils.getScacList(sOrganizationCode);
		if (hasCachedObject("Scac/"+sOrganizationCode)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getScacList");
			 ctx.setInputXml( inXML);
			 ctx.setUserData("OrganizationCode", sOrganizationCode);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("Scac/"+sOrganizationCode));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getScacList");
			ctx.setInputXml(inXML);
			ctx.setUserData("OrganizationCode", sOrganizationCode);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	/**
	 * States are looked up in two stages. First the country's region key is found, through a
	 * cached CountryRegionKeys entry or a getCountryRegionList call. Then the states under that
	 * parent key are found, through a cached StateLists entry or a getStateList call. A blank
	 * country name returns an empty Region document right away.
	 */
	public void getStateList( String countryName, YRCBehavior inBehavior) {
		if ( !YRCPlatformUI.isVoid( countryName ) ) {
			Document inXML = YRCXmlUtils.createDocument("Region");
			Element regionElem = inXML.getDocumentElement();
			String schemaKey = "";
			
			// The region schema comes from the behavior's context organization when it is an
			// IYCDBehavior, and from the application enterprise otherwise.
			if (inBehavior instanceof IYCDBehavior)
				schemaKey = YCDApplicationContext.getInstance().getRegionSchemaForStateDropdown(((IYCDBehavior)inBehavior).getContextOrganizationCode());
			else
				schemaKey = YCDApplicationContext.getInstance().getRegionSchemaForStateDropdown(YCDApplicationContext.getInstance().getEnterpriseCode());
			
			if ( !YRCPlatformUI.isVoid( schemaKey ) ) { // if the keys where not set up, we can not lookup the states
				regionElem.setAttribute( "RegionSchemaKey", schemaKey );
				if ( hasCachedObject("CountryRegionKeys/"+countryName)) {
					regionElem.setAttribute( "RegionLevelName", "State" );
					Element countryRegion = (Element) ((Document) getCachedObject("CountryRegionKeys/"+countryName)).getElementsByTagName( "Region" ).item( 0 );
					String parentRegionKey = "";

					// If the cached country document has no Region element, inBehavior receives a
					// blank result containing only the country name, and no state lookup is made.
					if ( YRCPlatformUI.isVoid( countryRegion )) {
						Element elemRegion = YRCXmlUtils.createDocument("Region").getDocumentElement();
						elemRegion.setAttribute( "RegionName", countryName );
						returnBlank( "getStateList", elemRegion.getOwnerDocument(), inBehavior );
						return;
					}
					else
						parentRegionKey = ((Element) ((Document) getCachedObject("CountryRegionKeys/"+countryName)).getElementsByTagName( "Region" ).item( 0 )).getAttribute( "RegionKey" );
					
					regionElem.setAttribute( "ParentRegionKey", parentRegionKey );
					
					if ( hasCachedObject("StateLists/"+parentRegionKey)) {
						 YRCApiContext ctx = new YRCApiContext();
						 ctx.setApiName("getStateList");
						 ctx.setInputXml( inXML);
						 ctx.setInvokeAPIStatus( 1 );
						 ctx.setOutputXml((Document) getCachedObject("StateLists/"+parentRegionKey));
						 ctx.setFormId(inBehavior.getFormId());
						 inBehavior.handleApiCompletion( ctx );
					}
					else {
						// ParentRegionKey is passed as user data so addStateList can store the
						// response under StateLists/<key>.
						HashMap userData = new HashMap();
						userData.put( "ParentRegionKey", parentRegionKey );
						YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( "getStateList", inXML, inBehavior, userData);
						cbHandler.callAPI();
					}
				}
				else {
					// On a country miss, only the country region is requested. The state list
					// follows on a later call, after addCountryRegionKey has cached the key.
					regionElem.setAttribute( "RegionLevelName", "Country" );
					regionElem.setAttribute( "RegionName", countryName );
					HashMap userData = new HashMap();
					userData.put( "RegionName", countryName );
					YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( "getCountryRegionList", inXML, inBehavior, userData);
					cbHandler.callAPI();	
				}
			}
			else { 
				// Without a region schema, an empty RegionList is returned as a completed result.
				YRCApiContext ctx = new YRCApiContext();
				 ctx.setApiName("getStateList");
				 ctx.setInputXml( inXML);
				 ctx.setInvokeAPIStatus( 1 );
				 ctx.setOutputXml(YRCXmlUtils.createDocument("RegionList"));
				 ctx.setFormId(inBehavior.getFormId());
				 inBehavior.handleApiCompletion( ctx );
			}
		}
		else { // return blank args
			returnBlank( "getStateList", YRCXmlUtils.createDocument("Region"), inBehavior );
		}
	}
	
	public void addStateList(YRCApiContext ctx) {
		Document doc = ctx.getOutputXml();
		// The folder is created under "StateList/", which splits to "StateList", while the check
		// and the entries use "StateLists". As a result, StateLists/<key> is created as a folder
		// with unlimited capacity.
		if (!hasCachedObject("StateLists")) addCachedObject("StateList/", "State Lists", 10);
		NodeList regionSchemaNl = doc.getDocumentElement().getElementsByTagName( "RegionSchema" );
		// Sorting by RegionName is done only when the response holds exactly one RegionSchema
		// element.
		if ( regionSchemaNl.getLength() == 1 ) {
			Element regionSchemaElem = (Element) regionSchemaNl.item( 0 );
			YRCXmlUtils.sortChildren( regionSchemaElem, new String[] { "RegionName" }, true, false );
		}
		String parentRegionkey = (String) ctx.getUserData( "ParentRegionKey" );
		addCachedObject("StateLists/"+ parentRegionkey,doc );
		YRCPlatformUI.trace( "CLIENT_CACHE: StateList for '" + parentRegionkey + "' was added to cache" );
	}
	
	/**
	 * The LocaleList folder holds up to 3 locale codes.
	 */
	public void addLocaleCode(Document doc, String sLocaleCode) {
		if (doc != null) {
			if (!hasCachedObject(LOCALE_LIST))
				addCachedObject(LOCALE_LIST, "Locale List", 3);
			addCachedObject(LOCALE_LIST + "/"+sLocaleCode, doc);
		} 
	}
	
	public void addLocaleList(Document doc) {
    	if (doc != null) {
    		addCachedObject("SystemLocaleList", doc);
    	}
    }
    
    public void addScacList(Document dScacList,String sOrganizationCode) {
		if (dScacList != null) {
		 if (!hasCachedObject("Scac"))
			addCachedObject("Scac", "Scac Customer Master", 3);
		 addCachedObject("Scac/"+sOrganizationCode, dScacList);
		}	
	}
    
    /**
     * The RegionName user data set in getStateList becomes the key under CountryRegionKeys, which
     * holds up to 10 countries.
     */
    public void addCountryRegionKey( YRCApiContext ctx ) {
		if ( !hasCachedObject("CountryRegionKeys") ) addCachedObject("CountryRegionKeys", "Country Region Keys", 10);
		Document doc = ctx.getOutputXml();
		String countryCode = (String) ctx.getUserData( "RegionName" );
		addCachedObject("CountryRegionKeys/"+countryCode, doc );
	}
    
    public void addCountryList( YRCApiContext ctx) {
		Document doc = ctx.getOutputXml();
		// The country list is sorted by CodeLongDescription before caching, so cache hits return
		// it already sorted.
		YRCXmlUtils.sortChildren( doc.getDocumentElement(), new String[] { "CodeLongDescription" }, true, false );
		addCachedObject("CountryCommonCodes", doc );
		YRCPlatformUI.trace( "CLIENT_CACHE: Common codes for country list were added to cache" );
	}

	public void getCountryList( String apiName, Document inXML, YRCBehavior inBehavior) {
		
		if ( hasCachedObject("CountryCommonCodes") ) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName(apiName);
			 ctx.setInputXml( inXML);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject("CountryCommonCodes"));
			 ctx.setFormId(inBehavior.getFormId());
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			// When country entry is not allowed for either the context organization or the
			// enterprise, the request is narrowed to the default country through CodeValue, and
			// the input document is changed in place.
			if (inBehavior instanceof IYCDBehavior && YCDApplicationContext.getInstance().isCountryEntryAllowed(((IYCDBehavior)inBehavior).getContextOrganizationCode())){
				YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( apiName, inXML, inBehavior );
				cbHandler.callAPI();
			} else {
				if (YCDApplicationContext.getInstance().isCountryEntryAllowed(YCDApplicationContext.getInstance().getEnterpriseCode())) {
					YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( apiName, inXML, inBehavior );
					cbHandler.callAPI();
				}
				else{
					String country;
					if (inBehavior instanceof IYCDBehavior)
						country = YCDApplicationContext.getInstance().getDefaultCountryCode(((IYCDBehavior)inBehavior).getContextOrganizationCode());
					else
						country = YCDApplicationContext.getInstance().getDefaultCountryCode(YCDApplicationContext.getInstance().getEnterpriseCode());
					inXML.getDocumentElement().setAttribute("CodeValue",country);
					YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( apiName, inXML, inBehavior );
					cbHandler.callAPI();
				}	
			}
		}
		
	}
	
	public void getLocaleList(Document inXML, YRCBehavior inBehavior) {
		String localeCode = inXML.getDocumentElement().getAttribute("Localecode");
		if ( hasCachedObject("LocaleList/"+localeCode) ) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getLocaleListForCountry");
			 ctx.setInputXml( inXML);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setUserData("CallingOrganizationCode",localeCode);
			 ctx.setOutputXml((Document) getCachedObject("LocaleList/"+localeCode));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getLocaleListForCountry");
			ctx.setUserData("CallingOrganizationCode",localeCode);
			ctx.setInputXml(inXML);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
    
	/**
	 * This is keyed by organization and document type under a folder of 3 organizations. Each
	 * organization folder is created with unlimited capacity.
	 */
	public void addAssociationRelationships(Document doc, String sOrganizationCode, String documentType) {
		if (doc != null) {
			if (!hasCachedObject(ASSOCIATION_RELATIONSHIPS))
				addCachedObject(ASSOCIATION_RELATIONSHIPS, "Association Relationships", 3);
			addCachedObject(ASSOCIATION_RELATIONSHIPS + "/"+sOrganizationCode+"/"+documentType, doc);
		}
	}

	
	public void getAssociationRelationshipList(String apiName, Document inXML, YRCBehavior inBehavior) {
		String sOrganizationCode = inXML.getDocumentElement().getAttribute("CallingOrganizationCode");
		String documentType = inXML.getDocumentElement().getAttribute("DocumentType");
		if ( hasCachedObject(ASSOCIATION_RELATIONSHIPS + "/"+sOrganizationCode+"/"+documentType) ) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getAssociationRelationshipList");
			 ctx.setInputXml( inXML);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setUserData("CallingOrganizationCode",sOrganizationCode);
			 ctx.setUserData("DocumentType", documentType);
			 ctx.setOutputXml((Document) getCachedObject(ASSOCIATION_RELATIONSHIPS + "/"+sOrganizationCode+"/"+documentType));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		}
		else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getAssociationRelationshipList");
			ctx.setUserData("CallingOrganizationCode",sOrganizationCode);
			ctx.setUserData("DocumentType", documentType);
			ctx.setInputXml(inXML);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	
	
	
	/**
	 * This reports a completed call with the given output and a new Region input, without
	 * contacting the server.
	 */
	private void returnBlank(String apiName, Document outDoc, YRCBehavior inBehavior) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName( apiName );
		ctx.setInvokeAPIStatus( 1 );
		ctx.setOutputXml( outDoc );
		ctx.setInputXml(YRCXmlUtils.createDocument("Region"));
		ctx.setFormId( inBehavior.getFormId() );
		inBehavior.handleApiCompletion( ctx );
	}


	/**
	 * A rule with no document type is looked up under "Rules//org/name", where the empty segment
	 * is the document type. The second lookup finds a value only if the request has filled the
	 * cache by the time getRule returns. Otherwise an error is shown and null is returned.
	 */
	public String getRuleValue(String sRuleName, String sOrganizationCode, YRCBehavior inBehavior){
		if (hasCachedObject("Rules//"+sOrganizationCode+"/"+sRuleName))
			return (String)getCachedObject("Rules//"+sOrganizationCode+"/"+sRuleName);
		else {
			getRule(sOrganizationCode,new String[]{sRuleName},"",inBehavior);
			if (hasCachedObject("Rules//"+sOrganizationCode+"/"+sRuleName))
				return (String)getCachedObject("Rules//"+sOrganizationCode+"/"+sRuleName);
			else {
				YRCPlatformUI.showError("Rule Not Found","Rule " + sRuleName + " Not Found");
				return null;
			}
				
		}
	}
	/**
	 * The rule is looked up under "Rules/<docType>/<org>/<rule>", the same key addRule writes. The
	 * cached value is cast to String.
	 */
	public String getRuleValue(String sRuleName, String sOrganizationCode,String sDocumentType, YRCBehavior inBehavior){
		if (hasCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode+"/"+sRuleName))
			return (String)getCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode+"/"+sRuleName);
		else {
			getRule(sOrganizationCode,new String[]{sRuleName},sDocumentType,inBehavior);
			if (hasCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode+"/"+sRuleName))
				return (String)getCachedObject("Rules/"+sDocumentType+"/"+sOrganizationCode+"/"+sRuleName);
			else {
				YRCPlatformUI.showError("Rule Not Found","Rule " + sRuleName + " Not Found");
				return null;
			}
				
		}
	}
	
	/**
	 * After getProperty, the cache is checked again. It succeeds only if the response was stored
	 * before the call returned.
	 */
	public String getPropertyValue(String sProperty, YRCBehavior inBehavior) {
		if (hasCachedObject("Property/"+sProperty))
			return (String)getCachedObject("Property/"+sProperty);
		else {
			getProperty(sProperty,inBehavior);
			if (hasCachedObject("Property/"+sProperty))
				return (String)getCachedObject("Property/"+sProperty);
			else {
				YRCPlatformUI.showError("Property Not Found","Property " + sProperty + " Not Found");
				return null;
			}
				
		}
	}
	
	/**
	 * This returns true only when the cached flag equals "Y". A missing entry after the request
	 * shows an error and returns false.
	 */
	public boolean isUserExitImpl(String sUserExit,String sOrganizationCode,YRCBehavior inBehavior){
		if (hasCachedObject("UserExits/"+sOrganizationCode+"/"+sUserExit))
			return YRCPlatformUI.equals(getCachedObject("UserExits/"+sOrganizationCode+"/"+sUserExit),"Y");
		else {
			getUserExitImp(sOrganizationCode, sUserExit, inBehavior);
			if (hasCachedObject("UserExits/"+sOrganizationCode+"/"+sUserExit))
				return YRCPlatformUI.equals(getCachedObject("UserExits/"+sOrganizationCode+"/"+sUserExit),"Y");
			else {
				YRCPlatformUI.showError("Impl Not Found","User Exit " + sUserExit + " Not Found");
				return false;
			}
				
		}		
	}
	
	/**
	 * The Currency folder holds up to 3 locales. It stores the Currency attribute of the first
	 * Locale child, and only when it is non-void.
	 */
	public void addCurrency(Document doc, String sLocaleCode){
		if (doc != null){
			if (!hasCachedObject("Currency")) addCachedObject("Currency", "Locale Currencies",3);
			Element outputElem = YRCXmlUtils.getChildElement(doc.getDocumentElement(), "Locale");
			String sCurrency = outputElem.getAttribute("Currency");
			if (!YRCPlatformUI.isVoid(sCurrency)){
				addCachedObject("Currency/" + sLocaleCode, sCurrency);
			}
		}
	}

	/**
	 * The CustomerMaster folder holds up to 3 organizations, and the entry is stored only when
	 * CustomerMasterOrganizationCode is non-void.
	 */
	public void addCustomerMaster(Document doc, String sOrganizationCode) {
		if (doc != null){
			if (!hasCachedObject("CustomerMaster")) addCachedObject("CustomerMaster", "Locale Customer Master",3);
			Element outputElem = doc.getDocumentElement();
			String sCustomerMaster = outputElem.getAttribute("CustomerMasterOrganizationCode");
			if (!YRCPlatformUI.isVoid(sCustomerMaster)){
				addCachedObject("CustomerMaster/" + sOrganizationCode, sCustomerMaster);
			}
		}
	}
	
	/**
	 * When the suffix is still missing after the request, only a trace is written, with no error
	 * dialog, and null is returned.
	 */
	public String getEnterpriseSuffix(String sEnterpriseCode, YRCBehavior inBehavior) {
		if (hasCachedObject("EnterpriseSuffix/"+sEnterpriseCode))
			return (String)getCachedObject("EnterpriseSuffix/"+sEnterpriseCode);
		else {
			getEnterprise(sEnterpriseCode, inBehavior);
			if (hasCachedObject("EnterpriseSuffix/"+sEnterpriseCode))
				return (String)getCachedObject("EnterpriseSuffix/"+sEnterpriseCode);
			else {
				YRCPlatformUI.trace("Enterprise Suffix Not Found","EnterpriseSuffix " + sEnterpriseCode + " Not Found");
				return null;
			}
				
		}		
	}
	public String getLocaleCurrency(String sLocaleCode, YRCBehavior inBehavior) {
		if (!hasCachedObject("Currency/"+sLocaleCode))
			getCurrency(sLocaleCode, inBehavior);
		if (hasCachedObject("Currency/"+sLocaleCode))
			return (String)getCachedObject("Currency/"+sLocaleCode);
		YRCPlatformUI.showError("Currency Not Found","Currency for locale " + sLocaleCode + " Not Found");
		return null;
	}

	/**
	 * Returns the customer master organization code for the passed in OrganizationCode
	 * @param sOrganizationCode
	 * @param inBehavior
	 * @return
	 */
	public String getCustomerMasterOrganizationCode(String sOrganizationCode, YRCBehavior inBehavior) {
		if (hasCachedObject("CustomerMaster/"+sOrganizationCode))
			return (String)getCachedObject("CustomerMaster/"+sOrganizationCode);
		else {
			getCustomerMaster(sOrganizationCode, inBehavior);
			if (hasCachedObject("CustomerMaster/"+sOrganizationCode))
				return (String)getCachedObject("CustomerMaster/"+sOrganizationCode);
			else {
				YRCPlatformUI.showError("Customer Master Not Found","Customer Master " + sOrganizationCode + " Not Found");
				return null;
			}
				
		}		
	}


	public void getOrganizationList(YRCBehavior inBehavior) {
		Document docInput = YRCXmlUtils.createDocument("Organization");
		if(hasCachedObject(ORGANIZATION_LIST)) {
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName("getOrganizationList");
			 ctx.setInputXml( docInput);
			 ctx.setInvokeAPIStatus( 1 );
			 ctx.setOutputXml((Document) getCachedObject(ORGANIZATION_LIST));
			 ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDCacheCallbackHandler");
			 inBehavior.handleApiCompletion( ctx );
		} else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getOrganizationList");
			ctx.setInputXml(docInput);
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler(inBehavior);
			cbHandler.callAPI(ctx);
		}
	}
	
	/**
	 * The organization-key-to-code map is attached to the document as DOM user data under
	 * "HashMap", so cache readers can get it back through getUserData. Only the first list is
	 * kept, and later documents are ignored.
	 */
	public void addOrgList(Document document) {
		if (document != null){
			HashMap<String, String> orgList = getHashMapOrganizationList(document);
			if (!hasCachedObject("OrganizationList")) {
				document.setUserData("HashMap", orgList, null);
				addCachedObject("OrganizationList", document);
			}
		}
	}
	
	/**
	 * The ItemIndexOrderByOptions line passes a null value, which addCachedObject ignores, so no
	 * limited folder is created by it. The next line then creates the folder with unlimited
	 * capacity.
	 */
	public void addIndexOrderByFields(Document document){
		if (document != null){
			Element root = document.getDocumentElement();
			String orgCode = root.getAttribute("CallingOrganizationCode");
			if (!hasCachedObject("ItemIndexOrderByOptions"))
				addCachedObject("ItemIndexOrderByOptions", null, 10);
			if (!hasCachedObject("ItemIndexOrderByOptions/" + orgCode))
				addCachedObject("ItemIndexOrderByOptions/" + orgCode, document);
		}
	}
	
    /**
     * Duplicate OrganizationKey values keep the last OrganizationCode seen.
     */
    private HashMap getHashMapOrganizationList(Document document) {
        HashMap<String, String> orgList = new HashMap<String, String>();
        ArrayList children = YRCXmlUtils.getChildren(document.getDocumentElement(), "Organization");
        for (Object object : children) {
                orgList.put(((Element)object).getAttribute("OrganizationKey"), ((Element)object).getAttribute("OrganizationCode"));
        }
        return orgList;
    }
    

    
    
    /**
     * Get the Catalog Organization Code for the passes in Organization.
     * @param sOrganizationCode
     * @param inBehavior
     */
    public String getCatalogOrgCode(String sOrganizationCode, YRCBehavior inBehavior) {
		if (hasCachedObject("OrganizationHierarchyDetails/"+sOrganizationCode)) {
			return getCatalogOrgCode(sOrganizationCode);
		} else {
			getOrgDetails(sOrganizationCode, inBehavior);
			if (hasCachedObject("OrganizationHierarchyDetails/"+sOrganizationCode)){
				return getCatalogOrgCode(sOrganizationCode);
			} else {
				YRCPlatformUI.showError("Organization hierarchy details Not Found","Catalog Organization " + sOrganizationCode + " Not Found");
			}
		}
		return null;
	}

	/**
	 * The cached entry is the root Element stored by addOrganizationDetails, not a Document.
	 */
	private String getCatalogOrgCode(String sOrganizationCode) {
		Element orgDetails = (Element) getCachedObject("OrganizationHierarchyDetails/"+sOrganizationCode);
		return YRCXmlUtils.getAttribute(orgDetails, "CatalogOrganizationCode");
	}

	
	private void getOrgDetails(String sOrganizationCode, YRCBehavior inBehavior) {
		if (!hasCachedObject("OrganizationHierarchyDetails/"+sOrganizationCode)) {
			Element eInput = YRCXmlUtils.createDocument("Organization").getDocumentElement();
			eInput.setAttribute("OrganizationCode", sOrganizationCode);
			YRCApiContext newCtx = new YRCApiContext();
			newCtx.setUserData("OrganizationCode", sOrganizationCode);
			newCtx.setApiName("getOrganizationHierarchyDetails");
			newCtx.setInputXml(eInput.getOwnerDocument());
			YCDCacheCallbackHandler cbHandler = new YCDCacheCallbackHandler( inBehavior );
			cbHandler.callAPI( newCtx );
		} 
	}

	/**
	 * The OrganizationHierarchyDetails folder holds up to 3 organizations. The document element is
	 * stored, and not the document itself, which getCatalogOrgCode relies on.
	 */
	public void addOrganizationDetails(Document doc, String sOrganizationCode) {
		if (doc != null){
			if (!hasCachedObject("OrganizationHierarchyDetails")) addCachedObject("OrganizationHierarchyDetails", "Organization Hierarchy Details",3);
			Element outputElem = doc.getDocumentElement();
			if (!YRCPlatformUI.isVoid(outputElem)){
					addCachedObject("OrganizationHierarchyDetails/" + sOrganizationCode,outputElem);
			}
		}
	}
	
}
