package com.pelmevel.pca.sop.business.onboardingstore;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.tools.entityguru.generator.Attribute;
import com.pelmevel.tools.entityguru.generator.Entity;
import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.tools.migrator.DefaultMigratorImpl;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.tools.localization.YCPBaseLanguageUtil;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dblayer.dbi.YFCEntityRepositoryImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCVariableResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class SOPMigrator extends DefaultMigratorImpl {
	
	/**
	 * Purpose of this class is to load entities into Database
	 */

	private static YFCLogCategory cat = YFCLogCategory.instance(SOPMigrator.class);
	

	/**
	 * 
	 * To truncate table before inserting
	 */
	boolean bTruncateTable;


	/**
	 * The following flags are read from attributes of the Entity element, e.g.:-
	 * 
	 * <Entity Class="..." XMLFile="..." 
	 * TruncateTable="N" DeleteEntity="Y" InsertEntity="Y" CommitCount="5"
	 * ResetEntityAttributes="Y" ResetVoidAttributes="Y" ResetChangedAttributes="Y"
	 * SkipAttributeProtection="N" SkipAllUpdates="N">
	 * </Entity>
	 */
	
	/**
	 * To delete entity before inserting records
	 */
	boolean bDeleteEntity;

	/**
	 * To insert the entity records
	 */
	boolean bInsertEntity;
	
	
	/**
	 * To Reset Entity Attributes
	 */
	boolean bResetEntity;
	
	/**
	 * Whether the entity records in the XML file contain child list elements
	 */
	boolean bHasListElement;
	
	/**
	 * To reset attributes inside an entity, that is present in the xml file, to just void
	 */
	boolean bResetVoidAttrs;
	
	/**
	 * Reset Changed Attributes
	 */
	boolean bResetChangedAttrs;
		
	/**
	 * To Skip Attribute Protection
	 */
	boolean bSkipAttributeProtection;
	
    /**
     * To skip all updates
     */
    boolean bSkipAllUpdates;
	
	//Method Invocation
	Method readXMLMethod;	
	Method XMLAttrNamesMethod;
	Method copyFromMethod;
	Method getTableCode;
	 
	//DBHomeMethodInvocation
	Method deleteMethod;
	Method deleteRecursiveMethod;
	Method selectWithKeyMethod;
	Method insertMethod;
	Method updateMethod;
	Method getInstance;
	
	/**
	 * Variables substituted into the attribute values of the entity xml files.
	 */
	Properties variablesProps;

	/**
	 * Directory that holds the entity xml files.
	 */
	private String entityXmlDir;
	
	private static String DBHOME_PACKAGE="com.pelmevel.shared.dbclasses";
	
	/**
	 * Interface method that is invoked while loading migrator 
	 */
	public void migrate(YFSContext oEnv, YFCElement eRestartInfo) throws Exception {
		    
		// The timer brackets the whole entity list, so a failed entity skips endTimer.
		cat.beginTimer("***********SOPMigrator:migrator()**********");
		//read element EntityList
		YFCElement eEntityList = eRestartInfo.getChildElement("EntityList");
		YFCIterable children = eEntityList.getChildren();
		//loop thro all entity elements and migrate each one of them
		while (children.hasNext()) {
			//read one entity
			YFCElement eEntity = (YFCElement) children.next();
			//call migrate entity
			migrateEntity(oEnv, eEntity);
		}
		cat.endTimer("***********SOPMigrator:migrator()**********");
	}
	
	//Migrate method, which invokes inserts
	/**private method with 2 params, oEnv-environment & eEntity is the entity element, for which entity has to be loaded
	 */
	private void migrateEntity(YFSContext oEnv, YFCElement eEntity) throws Exception { 
		  try {
			  cat.info("Loading Entity: " + eEntity.getAttribute("Class"));
			  invokeInserts(oEnv, eEntity); 
		  } catch (Exception ex) {
			  // The error is logged with the file name and then rethrown, so any remaining
			  // entities in the list are not loaded.
			  cat.error("Failed to Load entity: " + eEntity.getAttribute("Class") + ", while processing XML File: " + eEntity.getAttribute("XMLFile"));
			  throw ex;
		  }
	}
	
	/**Resolves the DBHome and entity classes of the entity and processes its XML file
	*/
	private void invokeInserts(YFSContext oEnv, YFCElement eEntity) throws Exception {		
		String sEntity = eEntity.getAttribute("Class");
		// DBHome and Base classes are located by naming convention from the Class attribute. An
		// unknown name throws ClassNotFoundException and aborts the migration.
		Class aDBHome = Class.forName(DBHOME_PACKAGE+"."+sEntity + "DBHome");
		Class aEntityBase = Class.forName(DBHOME_PACKAGE+"."+sEntity + "Base");
		// The concrete entity class is taken from a real instance, because the Base class's
		// newInstance may return a subclass.
		Class aEntity = getEntityClass(aEntityBase);
		String sDirName = getEntityXmlDir();
		setFlags(eEntity);
		setMethods(aEntity, aDBHome, aEntityBase, eEntity);
		processFile(oEnv, aEntity, aEntityBase, aDBHome, eEntity, sDirName, eEntity.getAttribute("XMLFile"));
	}
	
	
	/**
	 * The purpose of this method is to get all the Flag Attributes, 
	 * which are defined on the entity element
	 * @param eEntity - Element that holds the flag attribute values
	 */
	private void setFlags(YFCElement eEntity) {
		// The flags are fields, so each Entity element overwrites the previous entity's settings.
		// A missing attribute reads as false.
		bTruncateTable  = eEntity.getBooleanAttribute("TruncateTable");
		bDeleteEntity  = eEntity.getBooleanAttribute("DeleteEntity");
		bInsertEntity = eEntity.getBooleanAttribute("InsertEntity");
		bResetEntity = eEntity.getBooleanAttribute("ResetEntityAttributes");
		bHasListElement = eEntity.getBooleanAttribute("HasChildListInXMLFile");
		bResetVoidAttrs = eEntity.getBooleanAttribute("ResetVoidAttributes");	
		bResetChangedAttrs = eEntity.getBooleanAttribute("ResetChangedAttributes");
		bSkipAttributeProtection  = eEntity.getBooleanAttribute("SkipAttributeProtection");
        bSkipAllUpdates = eEntity.getBooleanAttribute("SkipAllUpdates");
	}
	
	/**
	 * This Method gets the method by given parameters
	 * @param aEntity - Class of the entity
	 * @param methodName - Name of the method that needs to be returned	 
	 */
	private Method getMethod(Class aEntity, String methodName) {
		// This returns the first public method with the given name regardless of parameters, or
		// null when there is none. With overloads, the one picked depends on the order getMethods
		// returns them.
		Method[] method = aEntity.getMethods();
						
		for(int i=0;i<method.length; i++){
			if(method[i].getName().equals(methodName)){
				return method[i];
			}
		}
		return null;
	}
	
	/**
	 * This Method initializes/defined Method instances
	 * It initializes Methods, that need to be invoked by 
	 * passing appropriate parameters
	 * @param aEntity - Class of the entity name
	 * @param aDBHome - DBHome class of the entity
	 * @param aEntityBase - Base class of the entity
	 * @param eEntity - Entity Element
	 */
	private void setMethods(Class aEntity, Class aDBHome, Class aEntityBase, YFCElement eEntity) throws Exception {
		readXMLMethod = aEntity.getMethod("readXML",new Class[] {com.pelmevel.yfc.dom.YFCElement.class});
		XMLAttrNamesMethod = aEntity.getMethod("getXMLAttributeNames", new Class[] {String.class});
		copyFromMethod = getMethod(aEntity, "copyFrom");
		getTableCode	= aEntity.getMethod("getTableCode");
		deleteMethod = aDBHome.getMethod("delete", new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, aEntityBase});									
		deleteRecursiveMethod = aDBHome.getMethod("deleteRecursive", new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, aEntityBase});
		selectWithKeyMethod = aDBHome.getMethod("selectWithKey", new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, com.pelmevel.yfc.dom.YFCElement.class});											
		// The insert operation defaults to updateRecursive, which handles both new and existing
		// rows. It can be replaced by naming another DBHome method in the insertMethod attribute.
		insertMethod = aDBHome.getMethod("updateRecursive", new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, aEntityBase});
		updateMethod = aDBHome.getMethod("update", new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, aEntityBase});
		getInstance = aDBHome.getMethod("getInstance");
		if(!(YFCUtils.isVoid(eEntity.getAttribute("insertMethod")))){
			// The named method must accept (YFCDBContext, entity base class), or getMethod throws
			// and the entity fails to load.
			insertMethod = aDBHome.getMethod(eEntity.getAttribute("insertMethod"), new Class[] {com.pelmevel.yfc.dblayer.YFCDBContext.class, aEntityBase});
		}
	}
	
	/** Throws Exception because the entity operations are invoked through reflection.<br>
	 * private method that actually inserts/updates records into tables
	 * @param oEnv - environment
	 * @param aEntity - Entity class
	 * @param aEntityBase - EntityBase class
	 * @param aDBHome - DBHome Entity class
	 * @param eEntity - Entity Element
	 * @param sDirName - XMLFile directory name
	 * @param sFile - filename, which needs to be loaded
	 * @return boolean
	 */
	private boolean processFile(YFSContext oEnv, Class aEntity, Class aEntityBase, Class aDBHome, YFCElement eEntity, String sDirName, String sFile) throws Exception {
		//create one entity object
		YFCEntity oEntity = (YFCEntity)aEntity.newInstance();
		oEntity.setDBContext(oEnv);
		//create instance of language processor
		YCPBaseLanguageUtil languageUtil = new YCPBaseLanguageUtil();
		//Take Table code
		String sTableCode = (String)getTableCode.invoke(oEntity);
		//form the complete file
		String sXMLFile = sDirName + "/" + sFile;
		cat.debug("processing XMLFile-[" + sXMLFile + "]");
		//read commit point from eEntity element
		long lCommitCount = eEntity.getLongAttribute("CommitCount"); 
		//create the home object
		YFCEntityDBHome oEntityDBHome = (YFCEntityDBHome)getInstance.invoke(aDBHome);
		//read XML file
		YFCElement root = SOPTemplateManager.getDocumentFromFile(sXMLFile).getDocumentElement();
		//Apply variable substitution
		applyVariableSubstitution(oEnv, sXMLFile, root);
		//declare statistics variables
		int iNumRecsProcessed = 0;
		int iNumRecsProcessedAfterCommit = 0;
		int iNumRecsInserted = 0;
		int iNumRecsUpdated = 0;
		int iNumRecsDeleted = 0;
		//read entity class
		String sEntityClass = eEntity.getAttribute("Class");
		//loop thro all entries
		YFCIterable children = root.getChildren();
		while (children.hasNext()) {

			//read one entity record
			YFCElement eCurrentEntry = (YFCElement)children.next();
			setCurrentRecord(eCurrentEntry);

			//increment counters
			iNumRecsProcessed++;
			//select with above eCurrentEntry which contains Attribute and Values
			YFCEntity oDelEntity = (YFCEntity)selectWithKeyMethod.invoke(oEntityDBHome, new Object[] {oEnv, getCurrentRecord()});
			//if not able to select(i.e., oDelEntity=null), then the entity doesnt already
			//exist in DB. In that case, the operation will be turned into an insert automatically
			if(oDelEntity != null) {
				// When a reset flag is set, an existing record of a protected entity is left
				// untouched and skipped entirely. It still counts as processed but is never
				// inserted, updated or deleted.
				if(bResetChangedAttrs || bResetVoidAttrs || bResetEntity) {
					if(isEntityProtectedFromChange(aEntity)) {
						continue;		
					}
				}				
				// Protected attributes are removed from the XML record before it is imported
				// below. The values copied from the existing row are therefore not overwritten by
				// readXML.
				if(!bSkipAttributeProtection) {
					cat.debug("Element before attribute protection:--"+eCurrentEntry.toString());
					String sProtectAttributes = getProtectedAttributes(sEntityClass);
					doAttributeProtec(oEntity, sProtectAttributes, eCurrentEntry, oEntityDBHome);
					cat.debug("Element after attribute protection:--"+eCurrentEntry.toString());
				}
			}
			
			//create one new oEntity obj for all subsequent inserts
			oEntity = null;
			if(oEntity == null) {
				oEntity = (YFCEntity)aEntity.newInstance();
				oEntity.setDBContext(oEnv);
			}
			
			//if existing entity exists...
			if(oDelEntity != null) {
				//copy from old to new
				copyFromMethod.invoke(oEntity, new Object[] {oDelEntity});
			}
			YFCDocument newDoc = YFCDocument.createDocument();
			YFCElement inElem = (YFCElement)newDoc.importNode(getCurrentRecord(), true);
			//filter element for translation before reading
			filterElementForLocalization(languageUtil, oEnv, sTableCode, inElem);
			//Apply variable substitution
			applyVariableSubstitution(oEnv, sXMLFile, inElem);
			//copy from xml as at this point all xml entries override any copied from entries.
			readXMLMethod.invoke(oEntity, new Object[] {inElem});

			try {
				//print all flags
				cat.debug("Truncate:"+bTruncateTable);
				cat.debug("DeleteEntity:"+bDeleteEntity);
				cat.debug("InsertEntity:"+bInsertEntity);  
				cat.debug("ResetEntityAttributes:"+bResetEntity);   
				cat.debug("HasChildListInXMLFile:"+bHasListElement); 
				cat.debug("ResetVoidAttributes:"+bResetVoidAttrs);
				cat.debug("ResetChangedAttributes:"+bResetChangedAttrs);
				
				if(bInsertEntity) {
					insertMethod.invoke(oEntityDBHome, new Object[] {oEnv,oEntity});
					iNumRecsInserted++;					
				} else {
					boolean bRecDeleted = false;
					//process record
					oDelEntity = preProcessRecord(oEnv, oDelEntity, oEntity);
					cat.debug(String.valueOf((oDelEntity!=null)&&(!bResetChangedAttrs)));
					// ResetChangedAttributes turns off deletion of the existing row. It also turns
					// off the write further down.
					if((oDelEntity != null) && (!bResetChangedAttrs))  {
						if(bDeleteEntity || bResetEntity || bResetVoidAttrs){
							cat.debug("Trying to Delete");
							// A recursive delete is used only when the file carries child list
							// elements. Without them a plain delete is used.
							if(bDeleteEntity && bHasListElement){
								deleteRecursiveMethod.invoke(oEntityDBHome, new Object[] {oEnv, oDelEntity});
								bRecDeleted = true;
							} else if(!bHasListElement) {
								deleteMethod.invoke(oEntityDBHome, new Object[] {oEnv, oDelEntity});
								bRecDeleted = true;
							}
							// The row was deleted above, so the entity is flagged new and the
							// later write re-creates it instead of updating it.
							if((oEntity != null) && (!bHasListElement)) 
							{	
								//mark the record as new so that it gets inserted again
								oEntity.setNewRecord(true);
							}
						}
					}
					// In DeleteEntity mode nothing is written back and only deletions are counted.
					// Otherwise a deleted-and-rewritten row counts as an insert and anything else
					// as an update.
					if(!(bDeleteEntity)) {
						//do the statistics.
						if(bRecDeleted) {
							iNumRecsInserted++;
						} else {
							iNumRecsUpdated++;
						}
						if(!(bResetChangedAttrs)) {
                            // SkipAllUpdates still lets the counters move; only the write call is
                            // suppressed.
                            if (!bSkipAllUpdates) {
                                //then we need to invoke the insert method.
                                cat.debug("Invoking insert method");
                                insertMethod.invoke(oEntityDBHome, new Object [] {oEnv, oEntity});
                            }
						}
					} else {
						//do the statistics.
						if(bRecDeleted) {
							iNumRecsDeleted++;
						}						
					}
				}				
				iNumRecsProcessedAfterCommit++;				
			} catch (Exception ex) {
				//only YFCExceptions thrown by the invoked methods are handled here
				if ( !(ex instanceof InvocationTargetException)) {
					throw new YFCException(ex);
				}							
				Throwable temp = ((InvocationTargetException)ex).getTargetException();
				if (!(temp instanceof YFCException) ) {
					throw new YFCException(ex);
				}					
				YFCException e = (YFCException)temp;
				/**
				 * Check the exception that is thrown, process accordingly.
				 * Errors other than YFC0001 are rethrown.
				 */						
				if(!YFCUtils.equals(e.getLastErrorCode(), "YFC0001")) {
					if (YFCLogManager.verboseEnabled) {
						cat.verbose ("Failed to insert Record " + getCurrentRecord().getString());
					}
					cat.error(e);
					throw e;
				}					
				// An absorbed YFC0001 is logged only in insert mode. In update mode it is skipped
				// silently.
				if(bInsertEntity) {
					if (YFCLogManager.verboseEnabled)
					{
						cat.verbose("Failed to insert Record "+getCurrentRecord().getString());
					}
					cat.error("Failed to insert Record "+getCurrentRecord().getString());
					cat.error(e);
				}					
			}
			//commit
			if(iNumRecsProcessedAfterCommit >= lCommitCount) {
				// The running total is written back onto the Entity element of the restart info
				// before each commit, so it shows how far the load had got when that commit
				// happened.
				eEntity.setAttribute("NumRecordsProcessed",iNumRecsProcessed);
				oEnv.commit();
				iNumRecsProcessedAfterCommit = 0;
			}
		} 

		// We commit the changes
		eEntity.setAttribute("NumRecordsProcessed",iNumRecsProcessed);
		oEnv.commit();

		return true;
	}
	
	//for getting Entity class
	private Class getEntityClass(Class aEntityBase) throws Exception{
		/** The concrete entity class is taken from the object returned 
		 * by the newInstance method of the entity base class
		 */
		Method newInstance = aEntityBase.getMethod("newInstance");
		Object o = newInstance.invoke(aEntityBase);		
		return o.getClass();
	}
	
	/**
	 * Method to get exclude attribute list
	 * @param oEntity
	 * @return List
	 */
	public List getExcludeAttribs(YFCElement oEntity) {
		List AttribList = new ArrayList ();
		YFCElement elemAttribList = oEntity.getChildElement("ExcludeAttributes");
		if(elemAttribList!=null)
		{
			YFCNodeList oAttribList = elemAttribList.getElementsByTagName("Attribute");								
			for(int i=0; i<oAttribList.getLength(); i++) {
				YFCElement temp = (YFCElement)oAttribList.item(i);
				String sAttrName = temp.getAttribute("Name");
				if (!(YFCObject.isVoid(sAttrName))) {
					AttribList.add(sAttrName);
				}
			}
		}
		return AttribList;
	}
	
	private void applyVariableSubstitution(YFSContext env, String sXMLFile, YFCElement inElem) {
		if (inElem == null) {
			return;
		}
		cat.debug("Applying variable substitution.....");
		//get Properties
		Properties oProps = getVariablesProps();
		processVariableSubs(env, sXMLFile, inElem, oProps);		
	}
	
	/**
	 * Children are substituted before the element's own attributes. A failure is reported with the
	 * file, element, attribute name and value added to the exception.
	 */
	private void processVariableSubs(YFSContext env, String sXMLFile, YFCElement el, Properties oProp) {
		//iterate thro all child elements
		YFCIterable children = el.getChildren();
		while (children.hasNext()) {
			YFCElement aElm = (YFCElement) children.next();
			processVariableSubs(env, sXMLFile, aElm, oProp);
		}

		//Iterate thro all attributes
		Iterator j = el.getAttributes().keySet().iterator();
		while (j.hasNext()) {
			//Take Attribute Name
			String key = (String) j.next();
			//get value of the variable and return associated value then set it into attribute
			try {
				// Variables are resolved from the supplied properties using "#" as the marker.
				el.setAttribute(key, YFCVariableResolver.getResolvedString(el.getAttribute(key), true, oProp, "#"));
			} catch (YFCException ex) {
				ex.setAttribute("FileName", sXMLFile);
				ex.setAttribute("ElementNodeName", el.getNodeName());
				ex.setAttribute("AttributeKey", key);
				ex.setAttribute("AttributeValue", el.getAttribute(key));
				throw ex;
			}
		}
	}
	
	/**
	 * The record currently being processed is kept per thread, so error logging can print the
	 * record that failed.
	 */
	private ThreadLocal _eOneRec = new ThreadLocal();
	
	protected void setCurrentRecord(YFCElement eOneRec)
	{
		/**
		 * store the current record, it might come in handy, if
		 * there is an exception.
		 */
	   _eOneRec.set(eOneRec);	
	}
	
	protected YFCElement getCurrentRecord()
	{
		return (YFCElement)_eOneRec.get();
	}
	
	private boolean isEntityProtectedFromChange(Class entityClass)
	{
		/**
		 * checks the property to see if the entity is protected from
		 * changes or not.
		 */
		String protectedentities = getProperty("yfs.migrator.protect.entities.fromchange");
		
		if(!(YFCObject.isVoid(protectedentities))) 
		{	
			// Entity names are matched against the comma-separated list exactly and
			// case-sensitively, with no trimming, so spaces after commas prevent a match.
			StringTokenizer tokens = new StringTokenizer(protectedentities, ",");
			
			// Only the simple class name is compared, not the package.
			String className = basename(entityClass.getName());		
			
			cat.verbose("Protected:"+protectedentities);
			cat.verbose("Class:"+className);
			
			while(tokens.hasMoreTokens()) {
				String token = tokens.nextToken();					
				if(token.equals(className)) {	
					cat.info("Entity "+token+" Is protected from change. ");
					return true;
				}
			}	
		}
		return false;
	}
	
	private String getProtectedAttributes(String sEntityClassName)
	{
		String sProperty = "yfs.migrator.protect.attributes." + sEntityClassName;
		cat.debug("Attribute protection property:--"+sProperty);
		String sProtectAttributes = getProperty(sProperty);
		cat.debug("Attributes to be protected:--"+sProtectAttributes);
		return sProtectAttributes;
	}
	
	/**
	 * For implementing Attribute Protection
	 **/
	private void doAttributeProtec(YFCEntity oEntity, String sProtectAttributes, YFCElement eCurrentEntry,YFCEntityDBHome oEntDBHome)
	{
		if(sProtectAttributes ==  null) return;
		
		if(sProtectAttributes.trim().length() == 0 ) return;
		
		if(oEntity == null) return;
		
		StringTokenizer tokens = new StringTokenizer(sProtectAttributes,",");
		
		while(tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			
			Collection attrVals = oEntDBHome.getAttributes();			
			Iterator attrIter = attrVals.iterator();
			
			while(attrIter.hasNext()) {
				YFCEntityDBHome.Attribute a = (YFCEntityDBHome.Attribute)attrIter.next();
			
				// The property names database columns. They are mapped here to the entity's XML
				// attribute names before removal.
				if(YFCObject.equals(a.getColumnName(),token)) {
					removeAttrb(oEntity, a.getName(), eCurrentEntry);
					break;
				}
			}			
		}
	}
	/**
	 * remove the attributes from inElem
	 */
	private YFCElement removeAttrb(YFCEntity oEnt, String sXMLName, YFCElement inElem) {
		String sXMLGroup = oEnt.getXMLGroup(sXMLName);
		cat.debug("XMLGroup of the attribute:--"+sXMLGroup);
		// An attribute is removed from the record element itself when it belongs to that group.
		// Otherwise it is removed from the matching child element, if one exists.
		if(YFCObject.equals(sXMLGroup,inElem.getNodeName())) {
			inElem.removeAttribute(sXMLName);	
		} else {
			YFCElement childElem = inElem.getChildElement(sXMLGroup);
			if(!YFCObject.isVoid(childElem)) {
				childElem.removeAttribute(sXMLName);
			}
		}
		return inElem;
	}
	
	private void filterElementForLocalization(YCPBaseLanguageUtil langUtil, YFSContext ctx, String tableCode, YFCElement elem) {
		/**
		 * Every attribute of the current element is passed through the localization
		 * processing of its table, and the processed value is set back into the element.
		 * Child elements are then processed with the table code of their own entity.
		 */
		//do validations
		if(tableCode != null) {
			//loop thro all attributes and mainly look for configured translatable attributes
			Map attr = elem.getAttributes();
			Iterator i = attr.keySet().iterator();
			while (i.hasNext()) {
				String key = (String)i.next();
				String value = (String)attr.get(key);
				//process for translation and set the value into element accordingly (this need to be stored in variable)
				value = processLocalizedValue(langUtil, ctx, tableCode, key, value);
				//set back value
				elem.setAttribute(key, value);
			}
		}

		//loop thro all child elements
		YFCIterable children = elem.getChildren();
		while(children.hasNext()) {
			YFCElement child = (YFCElement) children.next();
			// A child tag that matches no entity gets a null table code. Its attributes are then
			// left unlocalized, but its own children are still visited.
			Entity entity = getEntityRepository().getMainEntityByTableName(child.getTagName());
			String childTableCode = entity == null ? null : entity.getTableCode();
			filterElementForLocalization(langUtil, ctx, childTableCode, child);
		}

	}
	
	/**
	 * Method that processes for localization
	 */
	private String processLocalizedValue(YCPBaseLanguageUtil langUtil, YFSContext ctx, String tableCode, String key, String value) {
		//First and foremost, just in case, if this is void then why bother.
		if(YFCCommon.isVoid(value)) {
			return value;
		}

		//Check if the default locale for localization has been set.
		//if not set by default to "en","US",""

		//Get the fromLocale from the from locale
		YCPBaseLanguageUtil.LocaleStruct fromLocale;
		// The source locale is read on every non-empty attribute value. It defaults to en_US when
		// no property is set.
		String sFromLocale = getProperty("yfs.xmlmigrator.from.locale");
		if(!YFCCommon.isVoid(sFromLocale)) {
			fromLocale = new YCPBaseLanguageUtil.LocaleStruct(sFromLocale);
		} else {
			fromLocale = new YCPBaseLanguageUtil.LocaleStruct("en","US","");
		}

		// tableCode is never null here, because the caller checks it before calling.
		Entity entity = getEntityRepository().getMainEntityByTableName(tableCode);
		//Get attribute
		Attribute attr = null;
		Iterator i = entity.attributeIterator();
		while(i.hasNext()) {
			Attribute tmp = (Attribute)i.next();
			if(key.equals(tmp.getXMLName())) {
				attr = tmp;
				break;
			}
		}
		// Only attributes the repository marks translatable are passed to the language utility.
		// All other values come back unchanged.
		if(attr != null) {
			if(attr.isTranslatable()) {
				//process the value
				value = langUtil.processFactorySetupRecord(ctx, tableCode, attr.getColumnName(), fromLocale, value);
			}
		}
		return value;
	}

	/**
	 * Method to get repository
	 */
	private EntityRepository getEntityRepository() {
		return (EntityRepository)(Object)YFCEntityRepositoryImpl.getInstance();
	}
	
	/**
	 * Hook to process a record before it is written; returns the old record by default
	 * @param old Record
	 * @param new Record
	 * @return YFCEntity, if needed.
	 */
	public YFCEntity preProcessRecord(YFSContext oEnv, YFCEntity oOld, YFCEntity oNew) {
		// Subclasses can return a different existing record, or null, which makes the delete logic
		// above treat the row as not existing.
		return oOld;
	}
	
	 public Properties getVariablesProps () {
		 return variablesProps;
	 }

	 public void setVariablesProps (Properties props) {
		 variablesProps = props;
	 }

	public String getEntityXmlDir() {
		return entityXmlDir;
	}

	public void setEntityXmlDir(String entityXmlDir) {
		this.entityXmlDir = entityXmlDir;
	}
	
}
