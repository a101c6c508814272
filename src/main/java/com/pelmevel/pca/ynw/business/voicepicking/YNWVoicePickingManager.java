/*
 * Pushes changes to warehouse records to the voice application instance that is configured on a
 * ship node, and checks the check digits and reason codes that voice picking relies on.
 * exportDataChanges finds the node and parses its instance's Name/Value attribute XML. From that
 * XML it derives a classpath template path and a service name, builds a one-entity list document,
 * and calls the service only for deletes or when an attribute present in that XML has changed.
 * canBeExported filters a single in-memory entity, and getAdditionalClauses gives SQL fragments
 * for the same table rules. The SuppressVoiceDataLoad system property turns export off entirely.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_EquipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Execution_ExceptionDBHome;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Task_TypeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason;
import com.pelmevel.shared.dbi.YFS_Location;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Task;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.dbi.YFS_Voice_Application_Instance;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xml.sax.SAXException;

public class YNWVoicePickingManager {

	/**
	 * Shared logger; every beginTimer call in this class is paired with an endTimer in a finally
	 * block.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWVoicePickingManager.class);

	private static final String SUPPRESS_VOICE_DATA_LOAD = "SuppressVoiceDataLoad";

	/**
	 * Reads a JVM system property, not a YFSSystem property. "Y" or "true" in any case suppresses
	 * export, and the default "N" means an unset property lets export proceed.
	 */
	private static boolean shouldSuppressVoiceDataLoad() {
		String val = System.getProperty(SUPPRESS_VOICE_DATA_LOAD, "N");
		return ("Y".equalsIgnoreCase(val) ||

		"true".equalsIgnoreCase(val));
	}

	/**
	 * This method loop for all the nodes and sends the data change to Voice
	 * Application. If a particular change should not be sent to Voice
	 * application on basis of rules of the target Voice Application.
	 * 
	 * @param ctx
	 * @param oEntity
	 */
	public static void exportDataChangesForAllNodes(YFSContext ctx,
			YFCEntity oEntity, boolean bDelete) {

		// The always-true WHERE with an Integer.MAX_VALUE limit reads every ship node without a
		// row cap.
		List<YFS_Ship_Node> nodeList = YFS_Ship_NodeDBHome.getInstance()
				.listWithWhereUnCommited(ctx, " WHERE 1=1 ",
						Integer.MAX_VALUE);

		Iterator<YFS_Ship_Node> ite = nodeList.iterator();

		while (ite.hasNext()) {
			YFS_Ship_Node oNode = ite.next();
			// Nodes with no voice instance key return early in exportDataChanges, so only
			// configured nodes lead to a service call. If oEntity is itself a ship node, the sNode
			// passed here is ignored and that entity's own configuration is used on each pass.
			exportDataChanges(ctx, oNode.getShip_Node(), oEntity, bDelete);
		}
	}

	/**
	 * This method sends the data change to Voice Application. If a particular
	 * change should not be sent to Voice application on basis of rules of the
	 * target Voice Application.
	 * 
	 * @param ctx
	 * @param oEntity
	 */
	public static void exportDataChanges(YFSContext ctx, String sNode,
			YFCEntity oEntity) {
		// Defaults to an update rather than a delete, so both the export rules and the
		// changed-attribute check apply.
		exportDataChanges(ctx, sNode, oEntity, false);
	}

	public static void exportDataChanges(YFSContext ctx, String sNode,
			YFCEntity oEntity, boolean bDelete) {
		cat.beginTimer("exportDataChanges");
		try {
			// Suppression is checked before any database read, so a suppressed load costs no
			// queries.
			if (shouldSuppressVoiceDataLoad()) {
				cat
						.info("Not sending data change to Voice Application as it is system data load");
				return;
			}
			cat.debug("Exporting Changes For the Entity:"
					+ oEntity.getEntityMetaName());
			YFS_Ship_Node oShipNode = null;
			// A ship node entity supplies its own voice instance key, so sNode is not looked up in
			// this case.
			if (oEntity instanceof YFS_Ship_Node) {
				oShipNode = (YFS_Ship_Node) oEntity;
			} else {
				oShipNode = YFS_Ship_NodeDBHome.getInstance()
						.selectWithShipNode(ctx, sNode);
			}
			if (oShipNode == null) {
				return;
			}
			String sVoiceApplInstanceKey = oShipNode
					.getVoice_Application_Instance_Key();
			// A node not linked to a voice instance sends nothing and raises no error.
			if (YFCObject.isVoid(sVoiceApplInstanceKey)) {
				return;
			}
			// Deletes bypass canBeExported, so a record that fails the rules (for example an item
			// whose status is not 3000) still sends its delete.
			if (bDelete || canBeExported(oEntity)) {
				YFS_Voice_Application_Instance oApplInst = YFS_Voice_Application_InstanceDBHome
						.getInstance().selectWithPK(ctx,
								sVoiceApplInstanceKey);
				cat.debug("Voice Application Instance Id:"
						+ oApplInst.getInstance_Id());
				YFCElement instanceAttrs = getApplicationInstanceAttributes(oApplInst);
				String sEntityXMLName = oEntity.getDBHomeInstance()
						.getXMLName();
				cat.debug("sEntityXMLName:" + sEntityXMLName);
				// Returns null when the template resource is absent, and the entity is then
				// serialized with basicGetXML instead of a template.
				YFCElement templateElem = getEntityTemplate(sEntityXMLName,
						instanceAttrs);
				// Looks up the instance attribute named WMS<XMLName>DataUploadService. If it is
				// empty, the instance handles no such entity type and the export stops silently.
				String sInvokedService = getInvokedService(sEntityXMLName,
						instanceAttrs);
				if (YFCObject.isVoid(sInvokedService)) {
					return;
				}
				cat.debug("Invoked Service:" + sInvokedService);
				// The root element takes the entity's list XML name, and exactly one entity
				// element is appended beneath it.
				YFCDocument entityListDoc = YFCDocument.createDocument(oEntity
						.getDBHomeInstance().getListXMLName());
				YFCElement entityListElem = entityListDoc.getDocumentElement();
				YFCElement entityElem = null;
				if (templateElem != null) {
					entityElem = oEntity.getXML(entityListDoc, templateElem);
				} else {
					entityElem = oEntity.basicGetXML(entityListDoc);
				}
				if (bDelete) {
					// Action="Delete" is how the receiving service tells a removal from an upsert,
					// since both use the same service.
					entityElem.setAttribute("Action", "Delete");
				}
				entityListElem.appendChild(entityElem);
				// Updates are sent only if an attribute present in the built XML changed. Edits
				// confined to attributes left out of the template therefore cause no call.
				if (!bDelete && !hasMappingAttributesChanged(oEntity, entityElem)) {
					return;
				}
				try {
					YNWAPIUtil.executeService(ctx, sInvokedService,
							entityListDoc);
				} catch (YFCException ex) {
					// Wraps the failure as YNW00027. It adds the instance name and id, the
					// parameter name and value that chose the service, and the inner error's code,
					// description, extra info and stack, so the failing configuration can be
					// identified.
					YFCException voiceEx = new YFCException("YNW00027");
					voiceEx
							.setAttribute("Voice Application", oApplInst
									.getVoiceApplication()
									.getVoice_Application_Name());
					voiceEx.setAttribute("Voice Instance Id", oApplInst
							.getInstance_Id());
					voiceEx
							.setAttribute("Voice Instance Parameter Name",
									getVoiceDataUploadServiceParam(sEntityXMLName));
					voiceEx.setAttribute("Voice Instance Parameter Value",
							sInvokedService);
					voiceEx.setAttribute("Contained Error Code", ex
							.getAttribute("ErrorCode"));
					voiceEx.setAttribute("Contained ErrorDescription", ex
							.getAttribute("ErrorDescription"));
					voiceEx.setAttribute("Contained ErrorRelatedMoreInfo", ex
							.getAttribute("ErrorRelatedMoreInfo"));
					voiceEx.setAttribute("Contained ErrorStack", ex
							.getXMLErrorBuf());
					throw voiceEx;
				}
			} else {
				cat.debug("Cannot Export the Data");
			}
		} finally {
			cat.endTimer("exportDataChanges");
		}
	}

	/**
	 * Uses the user's organization key as the ship node. Returns null when the user, the node or
	 * the instance cannot be found, and otherwise returns the parsed attribute root.
	 */
	public static YFCElement getVoiceApplicationInstanceAttrsXML(
			YFSContext ctx, String userId) {
		YFS_User user = YCPFactory.getInstance().getCache(ctx)
				.getUser(ctx, userId, "");
		if (YFCObject.isNull(user)) {
			return null;
		}
		String node = user.getOrganization_Key();
		YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance()
				.selectWithShipNode(ctx, node);
		if (YFCObject.isNull(oShipNode)) {
			return null;
		}
		String sVoiceApplInstanceKey = oShipNode
				.getVoice_Application_Instance_Key();
		YFS_Voice_Application_Instance oApplInst = null;
		if (!YFCObject.isVoid(sVoiceApplInstanceKey)) {
			oApplInst = YFS_Voice_Application_InstanceDBHome.getInstance()
					.selectWithPK(ctx, sVoiceApplInstanceKey);
		}
		if (YFCObject.isNull(oApplInst)) {
			return null;
		}
		return getApplicationInstanceAttributes(oApplInst);
	}

	
	

	/**
	 * Walks the element tree recursively and returns true at the first attribute the entity
	 * reports as changed. Attributes sitting directly on an element tagged Extn are checked with
	 * an "Extn_" prefix, so Color is checked as Extn_Color. Child elements are checked against the
	 * same entity.
	 */
	public static boolean hasMappingAttributesChanged(YFCEntity oEntity, YFCElement element ) {
		
		Set mappingAttributes =element.getAttributes().keySet();
		
		Iterator iter = mappingAttributes.iterator();
		
		while(iter.hasNext())
		{
			String attribute =(String) iter.next();
			
			
			if(element.getTagName().equals("Extn"))
			{
				attribute = "Extn_" + attribute;
			}
			
			if(oEntity.hasAttributeChanged("",attribute))
				return true;
			
		}
		
		if(element.getChildNodes().getLength() > 0)
		{
			YFCIterable<YFCElement> ite = element.getChildren();
			
			while(ite.hasNext())
			{
				if(hasMappingAttributesChanged(oEntity,ite.next()))
				{
					return true;
				}
					
			}
		}
		
		return false;
	}
	
	
	/**
	 * Rejects a task type with no VoiceWorkFlowId, and a location, zone, equipment or execution
	 * exception with no CheckDigit. It also rejects an exception of type DEPOSIT and an item whose
	 * Status is not "3000". Every other entity, including all other tables, returns true.
	 */
	public static boolean canBeExported(YFCEntity oEntity) {
		String sTableName = oEntity.getTableName();
		if (YFCObject.equals(sTableName, YFS_Task_TypeDBHome.getInstance()
				.getTableName())
				&& YFCObject.isVoid(oEntity.getAttrForXMLName("VoiceWorkFlowId"))) {
			return false;
		}
		if (YFCObject.equals(sTableName, YFS_LocationDBHome
				.getInstance().getTableName())
				|| YFCObject.equals(sTableName, YFS_ZoneDBHome.getInstance()
						.getTableName())
				|| YFCObject.equals(sTableName,
						YFS_EquipmentDBHome.getInstance().getTableName())
				|| YFCObject.equals(sTableName,
						YFS_Execution_ExceptionDBHome.getInstance()
								.getTableName())) {
			if (YFCObject.isVoid(oEntity.getAttrForXMLName("CheckDigit"))) {
				return false;
			}
		}
		if (YFCObject.equals(sTableName,
				YFS_Execution_ExceptionDBHome.getInstance().getTableName())
				&& YFCObject.equals("DEPOSIT", oEntity
						.getAttrForXMLName("ExceptionType"))) {
			return false;
		}
		if (YFCObject.equals(sTableName, YFS_ItemDBHome.getInstance()
				.getTableName())) {
			cat.info("Item Status: "
					+ oEntity.getAttrForXMLName("Status"));
			// Do not export Item unless Status = 3000.
			if (!YFCObject.equals("3000", oEntity.getAttrForXMLName("Status"))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a fragment starting with "AND" that is appended to an existing WHERE clause, or ""
	 * for tables without rules.
	 */
	public static String getAdditionalClauses(YFCEntityDBHome oDBHome) {
		String sTableName = oDBHome.getTableName();
		if (YFCObject.equals(sTableName, YFS_Task_TypeDBHome.getInstance()
				.getTableName())) {
			// A value above a single space drops null and blank work flow ids, matching the isVoid
			// test on VoiceWorkFlowId.
			return "AND VOICE_WORK_FLOW_ID > ' ' ";
		} else if (YFCObject.equals(sTableName, YFS_LocationDBHome
				.getInstance().getTableName())
				|| YFCObject.equals(sTableName, YFS_ZoneDBHome.getInstance()
						.getTableName())
				|| YFCObject.equals(sTableName,
						YFS_EquipmentDBHome.getInstance().getTableName())
				|| YFCObject.equals(sTableName,
						YFS_Execution_ExceptionDBHome.getInstance()
								.getTableName())) {
			if (YFCObject.equals(sTableName,
					YFS_Execution_ExceptionDBHome.getInstance().getTableName())) {
				// The explicit IS NULL is needed because "<> 'DEPOSIT'" is not true for a null
				// type in SQL. canBeExported does export exceptions that have no type.
				String sExcTypeCol = oDBHome.getColumnName("ExceptionType");
				return "AND CHECK_DIGIT IS NOT NULL AND (" + sExcTypeCol
						+ " IS NULL OR " + sExcTypeCol + " <> 'DEPOSIT') ";
			}
			return "AND CHECK_DIGIT IS NOT NULL ";
		} else if (YFCObject.equals(sTableName, YFS_ItemDBHome.getInstance()
				.getTableName())) {
			return "AND " + oDBHome.getColumnName("Status") + " = '3000' ";
		}
		return "";
	}

	/**
	 * Returns null when no attributes are given or the resource is missing. Read and parse errors
	 * become a YFCException carrying the FileName.
	 */
	private static YFCElement getEntityTemplate(String entityName,
			YFCElement instanceAttrs) {
		String sTemplateFilePath = null;
		YFCDocument file = null;
		try {

			if (instanceAttrs == null) {
				return null;
			}

			sTemplateFilePath = getEntityTemplateFilePath(entityName,
					instanceAttrs);

			InputStream inStream = YNWVoicePickingManager.class
					.getResourceAsStream(sTemplateFilePath);

			if (inStream == null) {
				return null;
			}

			String fileencoding = null;

			// Falls back to UTF-8 when yfs.file.encoding is null or void.
			fileencoding = YFSSystem.getProperty("yfs.file.encoding");

			if (fileencoding != null) {
				if (YFCUtils.isVoid(fileencoding)) {
					fileencoding = "UTF-8";
				}
			} else {
				fileencoding = "UTF-8";
			}

			InputStreamReader reader = new InputStreamReader(
					inStream, fileencoding);
			file = YFCDocument.parse(reader);
			inStream.close();
			return file.getDocumentElement();
		} catch (IOException e) {
			YFCException ex = new YFCException(e);
			ex.setAttribute("FileName", sTemplateFilePath);
			throw ex;
		} catch (SAXException e) {
			YFCException ex = new YFCException(e);
			ex.setAttribute("FileName", sTemplateFilePath);
			throw ex;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	public static String getEntityTemplateFilePath(String entityName,
			YFCElement instanceAttrs) {
		if (instanceAttrs != null) {
			String sTempDirValue = getAttributeFromInstanceAttrList(
					instanceAttrs, "DataTemplateDirectory");
			cat.verbose("getEntityTemplateFilePath returning: "
					+ sTempDirValue + entityName + ".xml");
			// No separator is inserted, so the directory value must end with "/": "/voice/" plus
			// "Location" gives "/voice/Location.xml". A missing attribute yields "Location.xml",
			// which getResourceAsStream resolves against this class's package.
			return sTempDirValue + entityName + ".xml";
		} else {
			return null;
		}
	}

	/**
	 * Expects child elements that each carry Name and Value. The first matching Name wins, and ""
	 * is returned when there is no match.
	 */
	public static String getAttributeFromInstanceAttrList(
			YFCElement instanceAttrs, String sAttrName) {
		cat.verbose("getEntityTemplateFilePath instanceAttrs:"
				+ instanceAttrs);
		Iterator i = instanceAttrs.getChildren();
		while (i.hasNext()) {
			YFCElement attrElement = (YFCElement) i.next();
			cat.verbose("getEntityTemplateFilePath attrElement:"
					+ attrElement);
			if (YFCObject.equals(attrElement.getAttribute("Name"), sAttrName)) {
				return attrElement.getAttribute("Value");
			}
		}
		return "";
	}

	public static String getInvokedService(String sEntityName,
			YFCElement instanceAttrs) {
		String sDataLoadServiceParam = getVoiceDataUploadServiceParam(sEntityName);
		if (instanceAttrs != null) {
			String sServiceName = getAttributeFromInstanceAttrList(
					instanceAttrs, sDataLoadServiceParam);
			cat.verbose("getInvokedService returning: " + sServiceName);
			return sServiceName;
		} else {
			return null;
		}
	}

	/**
	 * For example, "Item" gives "WMSItemDataUploadService". The same name is reported in YNW00027.
	 */
	public static String getVoiceDataUploadServiceParam(String sEntityName) {
		return "WMS" + sEntityName + "DataUploadService";
	}

	/**
	 * Any parse failure of the stored attribute string is rethrown as a YFCException.
	 */
	public static YFCElement getApplicationInstanceAttributes(
			YFS_Voice_Application_Instance oInstance) {
		YFCElement instanceAttrs = null;
		try {
			instanceAttrs = YFCDocument.parse(
					oInstance.getApplication_Instance_Attributes())
					.getDocumentElement();
			return instanceAttrs;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	/**
	 * Does nothing when CheckDigit is void. Otherwise it counts rows at the same Node with the
	 * same CheckDigit but a different primary key, and any such row raises YNW00024 with the table
	 * name.
	 */
	public static void validateCheckDigitUniqueness(YFCEntity oEntity) {
		try {
			cat.beginTimer("validateCheckDigitUniqueness");
			if (YFCObject.isVoid(oEntity.getAttrForXMLName("CheckDigit"))) {
				return;
			}
			YFCEntityDBHome oDBHome = oEntity.getDBHomeInstance();
			StringBuffer sWhere = new StringBuffer(" WHERE ");
			// Values are embedded as SQL literals, so they pass through escapeQuotes: O'Neil
			// becomes O''Neil.
			sWhere.append(getPrimaryKeyColumn(oDBHome)).append(" != '").append(
					escapeQuotes(oEntity.getPrimaryKey())).append("' ");
			sWhere.append(" AND ").append(oDBHome.getColumnName("Node"))
					.append(" = '").append(
							escapeQuotes(oEntity.getAttrForXMLName("Node"))).append("' ");
			sWhere.append(" AND ").append(oDBHome.getColumnName("CheckDigit"))
					.append(" = '").append(
							escapeQuotes(oEntity.getAttrForXMLName("CheckDigit"))).append(
							"' ");
			if (oDBHome.countWithWhere(oEntity.getDBContext(), sWhere
					.toString()) > 0) {
				YFCException e = new YFCException("YNW00024");
				e.setAttribute("TableName", oEntity.getTableName());
				throw e;
			}
		} finally {
			cat.endTimer("validateCheckDigitUniqueness");
		}
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal.
	private static String escapeQuotes(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the column of the first attribute flagged as primary key, or "" if none is flagged.
	 */
	private static String getPrimaryKeyColumn(YFCEntityDBHome oDBHome) {
		String sPrimaryKeyCol = "";
		Iterator i = oDBHome.getAttributeNames().iterator();
		while (i.hasNext()) {
			String name = (String) i.next();
			YFCEntityDBHome.Attribute attribute = oDBHome.getAttribute(name);
			if (attribute.isPrimaryKey()) {
				sPrimaryKeyCol = attribute.getColumnName();
				break;
			}
		}
		return sPrimaryKeyCol;
	}

	/**
	 * For each check-digit attribute the template asks for, looks up the zone or location by the
	 * task's id and node and copies its check digit. Lookups happen only for requested attributes,
	 * and unmatched ones stay unset.
	 */
	public static void setVoiceTaskExecutionRelatedAttributes(
			YFSContext env, YFS_Task oTask, YFCElement returnElem,
			YFCElement templateElem) {
		try {
			cat.beginTimer("setVoiceTaskExecutionRelatedAttributes");
			if (templateElem.hasAttribute("SourceZoneCheckDigit")) {
				PLTQueryBuilder oQueryBuilder = new PLTQueryBuilder();
				oQueryBuilder.appendString("ZONE_ID", "=", oTask
						.getSource_Zone_Id());
				oQueryBuilder.appendAND();
				oQueryBuilder.appendString("NODE_KEY", "=", oTask.getNode_Key());

				YFS_Zone sourceZone = YFS_ZoneDBHome.getInstance()
						.selectWithWhere(env, oQueryBuilder);
				if (sourceZone != null) {
					returnElem.setAttribute("SourceZoneCheckDigit", sourceZone
							.getCheck_Digit());
				}
			}
			if (templateElem.hasAttribute("SourceLocationCheckDigit")) {
				PLTQueryBuilder oQueryBuilder = new PLTQueryBuilder();
				oQueryBuilder.appendString("LOCATION_ID", "=", oTask
						.getSource_Location_Id());
				oQueryBuilder.appendAND();
				oQueryBuilder.appendString("NODE_KEY", "=", oTask.getNode_Key());

				YFS_Location sourceLocation = YFS_LocationDBHome.getInstance()
						.selectWithWhere(env, oQueryBuilder);
				if (sourceLocation != null) {
					returnElem.setAttribute("SourceLocationCheckDigit",
							sourceLocation.getCheck_Digit());
				}
			}
			if (templateElem.hasAttribute("TargetZoneCheckDigit")) {
				PLTQueryBuilder oQueryBuilder = new PLTQueryBuilder();
				oQueryBuilder.appendString("ZONE_ID", "=", oTask
						.getTarget_Zone_Id());
				oQueryBuilder.appendAND();
				oQueryBuilder.appendString("NODE_KEY", "=", oTask.getNode_Key());

				YFS_Zone targetZone = YFS_ZoneDBHome.getInstance()
						.selectWithWhere(env, oQueryBuilder);
				if (targetZone != null) {
					returnElem.setAttribute("TargetZoneCheckDigit", targetZone
							.getCheck_Digit());
				}
			}
			if (templateElem.hasAttribute("TargetLocationCheckDigit")) {
				PLTQueryBuilder oQueryBuilder = new PLTQueryBuilder();
				oQueryBuilder.appendString("LOCATION_ID", "=", oTask
						.getTarget_Location_Id());
				oQueryBuilder.appendAND();
				oQueryBuilder.appendString("NODE_KEY", "=", oTask.getNode_Key());

				YFS_Location targetLocation = YFS_LocationDBHome.getInstance()
						.selectWithWhere(env, oQueryBuilder);
				if (targetLocation != null) {
					returnElem.setAttribute("TargetLocationCheckDigit",
							targetLocation.getCheck_Digit());
				}
			}
		} finally {
			cat.endTimer("setVoiceTaskExecutionRelatedAttributes");
		}
	}

	/**
	 * Any string Integer.parseInt accepts with a value of zero or more passes, so "007" is fine.
	 * "-1", "12a" or a value beyond int range raises YNW00028 with the entity table and value.
	 */
	public static void validateIsCheckDigitNumber(YFCEntity oEntity) {
		try {
			cat.beginTimer("validateIsCheckDigitNumber");
			String checkDigitStr = (String) oEntity.getAttrForXMLName("CheckDigit");
			if (YFCObject.isVoid(checkDigitStr)) {
				return;
			}
			boolean throwNumberFormatException= false;
			try {
				int checkDigitInt = Integer.parseInt(checkDigitStr);
				if(checkDigitInt < 0){
					throwNumberFormatException= true;
				}
			} catch (NumberFormatException ne){
				throwNumberFormatException= true;
			}
			if (throwNumberFormatException){
				YFCException ex = new YFCException("YNW00028");
				ex.setAttribute("Entity", oEntity.getTableName());
				ex.setAttribute("Check Digit", checkDigitStr);
				throw ex;
			}
		} finally {
			cat.endTimer("validateIsCheckDigitNumber");
		}
	}

	/**
	 * Applies only to nodes that have both a voice instance and an overallocation reason code. The
	 * reason must exist and its accounting bin location id must name a location at the node, or
	 * WMS85_001 is raised.
	 */
	public static void throwIfVoiceReasonCodeIsNotAssociatedWithBin(
			YFSContext ctx, YFS_Ship_Node oShipNode) {
		if (YFCObject.isNull(oShipNode)) {
			return;
		}
		if (YFCObject.isVoid(oShipNode.getVoice_Application_Instance_Key())) {
			return;
		}
		if (YFCObject.isVoid(oShipNode.getOver_Alloc_Adj_Rsn_Code())) {
			return;
		}
		YFS_Adjustment_Reason oReason = getAdjustmentReason(ctx, oShipNode
				.getShip_Node(), oShipNode.getOver_Alloc_Adj_Rsn_Code());
		YFS_Location oBinLocation = null;
		if (oReason != null
				&& !YFCObject.isVoid(oReason.getAccounting_Bin_Location_Id())) {
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder.appendString("NODE_KEY", "=", oShipNode.getShip_Node());
			builder.appendAND();
			builder.appendString("LOCATION_ID", "=", oReason
					.getAccounting_Bin_Location_Id());
			// A limit of 1 is enough because only existence matters.
			List locationList = YFS_LocationDBHome.getInstance()
					.listWithWhereUnCommited(ctx, builder, 1);
			if (locationList != null && locationList.size() > 0) {
				oBinLocation = (YFS_Location) locationList.get(0);
			}
		}
		if (oBinLocation == null) {
			YFCException e = new YFCException("WMS85_001");
			e.setAttribute("ReasonCode", oShipNode
					.getOver_Alloc_Adj_Rsn_Code());
			e.setAttribute("Node", oShipNode.getShip_Node());
			throw e;
		}
	}

	/**
	 * Never returns null: a missing reason at the node raises WMS00071 with the code and node.
	 */
	private static YFS_Adjustment_Reason getAdjustmentReason(
			YFSContext ctx, String nodeKey, String reasonCode) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("NODE_KEY", "=", nodeKey);
		builder.appendAND();
		builder.appendString("REASON_CODE", "=", reasonCode);
		YFS_Adjustment_Reason oReason = YFS_Adjustment_ReasonDBHome
				.getInstance().selectWithWhere(ctx, builder);
		if (oReason == null) {
			YFCException e = new YFCException("WMS00071");
			e.setAttribute("ReasonCode", reasonCode);
			e.setAttribute("Node", nodeKey);
			throw e;
		}
		return oReason;
	}
	
}
