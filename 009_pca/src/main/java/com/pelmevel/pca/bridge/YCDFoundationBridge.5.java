package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.order.YFSQtyUomConversion;
import com.pelmevel.omp.business.order.manage.YFSManageOrder;
import com.pelmevel.shared.dbclasses.YFS_CustomerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Customer_Assignment_LookupDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_NotesDBHome;
import com.pelmevel.shared.dbi.YFS_Customer_Assignment_Lookup;
import com.pelmevel.shared.dbi.YFS_Data_Security_Group;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Notes;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPDataFilter;
import com.pelmevel.ycp.qualifier.YCPQualifiedTagManager;
import com.pelmevel.ycp.sm.server.YCPDataSecurityManager;
import com.pelmevel.ydm.business.YDMShipmentMoveStatusStruct;
import com.pelmevel.ydm.business.YDMShipmentStatusManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSRuleManager;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.ysc.core.YSCDataFilter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.w3c.dom.Document;

public class YCDFoundationBridge {
	private static YCPQualifiedTagManager qualifiedTagManager = null;

	public YFCDocument changeShipmentStatus(YFSContext env, YFCElement elemChangeShipmentStatus,
			boolean doNotRaiseEvent) {
		// With events suppressed the status manager is called directly with bDontRaiseEvents set;
		// otherwise the overload without the flag is used.
		if (doNotRaiseEvent) {
			YDMShipmentStatusManager ydmStatusManager = new YDMShipmentStatusManager();
			YDMShipmentMoveStatusStruct moveStatusStruct = new YDMShipmentMoveStatusStruct();
			moveStatusStruct.oShipment = getShipment(env, elemChangeShipmentStatus.getAttribute("ShipmentKey"));
			moveStatusStruct.sTransactionId = elemChangeShipmentStatus.getAttribute("TransactionId");
			moveStatusStruct.bDontRaiseEvents = true;

			moveStatusStruct.eShipmentStatusAuditElem = elemChangeShipmentStatus
					.getChildElement("ShipmentStatusAudit");
			YFCDocument outDoc = ydmStatusManager.changeShipmentStatus(env, moveStatusStruct, true);
			return outDoc;
		} else {
			return changeShipmentStatus(env, elemChangeShipmentStatus);
		}
	}

	public YFCDocument changeShipment(YFSContext env, YFCElement elemChangeShipment) {
		return invokeAPI(env, "changeShipment", elemChangeShipment.getOwnerDocument());
	}

	public YFCDocument changeShipment(YFSContext env, YFCElement elemChangeShipment, Document template) {
		// The template is set on the environment before the call so the API output follows it.
		env.setApiTemplate("changeShipment", template);
		return changeShipment(env, elemChangeShipment);
	}

	public void recordReasonNote(YFSContext oCtx, String tableName, String tableKey, String reasonCode,
			String reasonText) {
		YFS_Notes note = YFS_Notes.newInstance(oCtx);
		note.setTable_Name(tableName);
		note.setTable_Key(tableKey);
		note.setReason_Code(reasonCode);
		note.setNote_Text(reasonText);
		note.setContact_User(oCtx.getUserId());

		/* get current notes */
		String whereClause = "WHERE YFS_NOTES.TABLE_KEY= ?" + " AND YFS_NOTES.TABLE_NAME=  ? ";
		// Parameters are bound in the order of the placeholders: key first, then name.
		Object arr[] = { new YFCAttrType("TableKey", YFCEntityDBHome.fixDBString(tableKey), "String"),
				new YFCAttrType("TableName", YFCEntityDBHome.fixDBString(tableName), "String"), };

		List NoteList = YFS_NotesDBHome.getInstance().listEntitiesWithWhereClausePS(note.getDBContext(), whereClause,
				Integer.MAX_VALUE, null, arr);

		/* get maximum sequence number */
		long maxSeq = 0;
		Iterator i = NoteList.iterator();
		while (i.hasNext()) {
			YFS_Notes o = (YFS_Notes) i.next();
			if (o.getSequence_No() >= maxSeq) {
				maxSeq = o.getSequence_No();
			}
		}

		/* set sequence number as new maximum */
		note.setSequence_No(maxSeq + 1);

		note.setNewRecord(true);
		note.setDBAction("Create");
		YFS_NotesDBHome.getInstance().insert(oCtx, note);

		// Reset after insert so the instance holds no state from this note.
		note.reset();
	}

	public YFCDocument changeOrder(YFSContext env, YFCElement elemChangeOrder) {
		return invokeAPI(env, "changeOrder", elemChangeOrder.getOwnerDocument());
	}

	public YFCDocument changeOrder(YFSContext env, YFCElement elemChangeOrder, YFCDocument template) {
		return invokeAPI(env, "changeOrder", elemChangeOrder.getOwnerDocument(), template);
	}

	public YFCDocument getShipmentDetails(YFSContext env, YFCDocument inXML, YFCDocument getShipmentDetailsTemplates) {
		env.setApiTemplate("getShipmentDetails", getShipmentDetailsTemplates.getDocument());
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			Document shipmentDetails = oApi.invoke(env, "getShipmentDetails", inXML.getDocument());
			// An empty result is turned into YFS10533 carrying the identifying attributes from the
			// input, so callers never receive a null document.
			if (YFCCommon.isVoid(shipmentDetails)) {
				// Throw error
				YFCElement inpDocElem = inXML.getDocumentElement();
				YFCException ex = new YFCException("YFS10533");
				ex.setAttribute("ShipmentKey", inpDocElem.getAttribute("ShipmentKey"));
				ex.setAttribute("ShipmentNo", inpDocElem.getAttribute("ShipmentNo"));
				ex.setAttribute("SellerOrganizationCode", inpDocElem.getAttribute("SellerOrganizationCode"));
				ex.setAttribute("ShipNode", inpDocElem.getAttribute("ShipNode"));
				throw ex;
			}

			YFCDocument outDoc = YFCDocument.getDocumentFor(shipmentDetails);
			return outDoc;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	public YFCDocument splitShipment(YFSContext env, YFCElement elemSplitShipment) {
		return invokeAPI(env, "splitShipment", elemSplitShipment.getOwnerDocument());
	}

	public YFCDocument splitShipment(YFSContext env, YFCElement elemSplitShipment, Document template) {
		env.setApiTemplate("splitShipment", template);
		return splitShipment(env, elemSplitShipment);
	}

	public YFCDocument confirmShipment(YFSContext env, YFCElement elemConfirmShipment) {
		return invokeAPI(env, "confirmShipment", elemConfirmShipment.getOwnerDocument());
	}

	public YFCDocument confirmShipment(YFSContext env, YFCElement elemConfirmShipment, Document template) {
		env.setApiTemplate("confirmShipment", template);
		return confirmShipment(env, elemConfirmShipment);
	}

	public YFCDocument translateBarCode(YFSEnvironment env, Document inXML, Document template) {
		env.setApiTemplate("translateBarCode", template);
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "translateBarCode", inXML));
			return outDoc;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	public static boolean customerExists(YFSContext ctx, YFCDocument inDoc) {
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		qryBuilder.appendQueryBuilder(
				YFS_CustomerDBHome.getInstance().getWhereClausePS(inDoc.getDocumentElement()));
		// Only the presence of a row matters, so the query fetches at most one.
		return YFS_CustomerDBHome.getInstance().listWithWhere(ctx, qryBuilder, 1).size() > 0;
	}

	public List getCustomerAccessList(YFSContext ctx, YFCDocument inDoc, boolean isManualAccessRequired) {
		YFS_User oUser = YCPDataFilter.getUser(ctx);
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		qryBuilder.appendQueryBuilder(
				YFS_CustomerDBHome.getInstance().getWhereClausePS(inDoc.getDocumentElement()));
		qryBuilder.appendAND();
		YFS_Data_Security_Group oDSG = YCPDataSecurityManager.getInstance().getDataSecurityGroup(ctx, oUser);
		// Must follow appendAND above, because the filter appends its IN clause directly after the
		// customer where clause.
		addCustomerIDFilter(ctx, qryBuilder, oUser, isManualAccessRequired, oUser.isSupervisor(), oDSG);
		// Returns at most one customer, so the list is empty or holds one element.
		return YFS_CustomerDBHome.getInstance().listWithWhere(ctx, qryBuilder, 1);
	}

	public static boolean isCustomerAccessRequired(YFSContext ctx) {
		return YSCDataFilter.customerAccessRequired(ctx);
	}

	/**
	 * Restricts qryBuilder to customers assigned to the user. Non-managers match on their own
	 * login (manual assignment) or their team ID; managers match on every child team key plus
	 * their own group ID. All branches are also limited to the user's organization.
	 */
	private static void addCustomerIDFilter(YFSContext ctx, PLTQueryBuilder qryBuilder, YFS_User oUser,
			boolean isManualAssgnRequired, boolean isManager, YFS_Data_Security_Group oDSG) {

		// Presumably a builder not bound to an entity, since raw SELECT text is appended to it.
		PLTQueryBuilder builder = new PLTQueryBuilder(false);
		if (!isManager) {
			if (isManualAssgnRequired) {
				builder.append("SELECT DISTINCT CUSTOMER_ID FROM YFS_CUSTOMER_ASSIGNMENT_LOOKUP").appendWHERE()
						.appendString("YFS_CUSTOMER_ASSIGNMENT_LOOKUP.USER_ID", "=", oUser.getLoginid());
			} else {
				builder.append("SELECT DISTINCT CUSTOMER_ID FROM YFS_CUSTOMER_ASSIGNMENT_LOOKUP").appendWHERE()
						.appendString("YFS_CUSTOMER_ASSIGNMENT_LOOKUP.TEAM_ID", "=",
								oUser.getData_Security_Group_Id());
			}
		} else {
			builder.append(
					"SELECT DISTINCT CUSTOMER_ID FROM YFS_CUSTOMER_ASSIGNMENT_LOOKUP WHERE YFS_CUSTOMER_ASSIGNMENT_LOOKUP.TEAM_ID IN")
					.appendOpenParenthesis();
			// Each child key is written followed by a comma, so the user's own group ID must come
			// last to close the IN list without a trailing comma. With no child teams the list
			// holds only the user's group.
			addChildTeamsToFilter(builder, false, oDSG);
			builder.append(new StringBuilder("'").append(oUser.getData_Security_Group_Id()).toString())
					.append("'").appendCloseParenthesis();
		}
		builder.appendAND();
		builder.appendString("YFS_CUSTOMER_ASSIGNMENT_LOOKUP.ORGANIZATION_CODE", "=",
				oUser.getOrganization().getOrganization_Code());
		YFS_Customer_Assignment_Lookup.newInstance(ctx);
		Set<String> columnNameSet = new HashSet<>();
		columnNameSet.add("CustomerID");
		// The result of this call is discarded; the IDs used come from getUniqueCustomerIds below,
		// which reruns the same builder.
		YFS_Customer_Assignment_LookupDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE,
				columnNameSet);
		String[] resultsOutput = getUniqueCustomerIds(builder, ctx);
		qryBuilder.appendStringForIN(
				YFS_CustomerDBHome.getInstance().getColumnName("CustomerID"), resultsOutput);

	}

	/**
	 * Runs the built lookup query directly over the lookup entity's connection and returns every
	 * non-empty CUSTOMER_ID in result order. Empty or null IDs are dropped, so the array can be
	 * empty but never holds a void entry.
	 */
	private static String[] getUniqueCustomerIds(PLTQueryBuilder builder, YFSContext ctx) {
		ArrayList<String> customerIds = new ArrayList<>();
		String customerId = null;
		StringBuffer sQuery = new StringBuffer();
		sQuery = sQuery.append(builder.getReadableWhereClause(true));
		PreparedStatement preStmnt = null;
		ResultSet oRS = null;
		try {
			preStmnt = YSCExecuteSqlUtil
					.getConnectionForEntity(ctx, YFS_Customer_Assignment_LookupDBHome.getInstance())
					.prepareStatement(sQuery.toString());
			oRS = preStmnt.executeQuery();
			while (oRS.next()) {
				customerId = oRS.getString(1);
				if (!YFCObject.isVoid(customerId)) {
					customerIds.add(customerId);
				}
			}
		} catch (SQLException sqlex) {
			// SQL failures surface as YFCException; the finally block still closes the result set
			// and the statement.
			YFCException.throwException(new YFCException(sqlex));
		} finally {
			try {
				if (oRS != null) {
					oRS.close();
				}
			} catch (SQLException se) {
				throw new YFCException(se);
			}
			YFSEntityDBHome.closeStatement(preStmnt);
		}
		return customerIds.toArray(new String[customerIds.size()]);
	}

	/**
	 * Both branches append the same quoted key followed by a comma; classificationMode has no
	 * effect here. A void team appends nothing.
	 */
	private static void addChildTeamsToFilter(PLTQueryBuilder qryBuilder, boolean classificationMode,
			YFS_Data_Security_Group oTeam) {
		if (!YFCCommon.isVoid(oTeam)) {
			List colChildTeams = oTeam.getChildTeamList();
			for (Iterator iter = colChildTeams.iterator(); iter.hasNext();) {
				YFS_Data_Security_Group oDSG = (YFS_Data_Security_Group) iter.next();
				if (classificationMode) {
					qryBuilder.append(new StringBuilder("'").append(oDSG.getData_Security_Group_Key())
							.append("',").toString());
				} else {
					qryBuilder.append(new StringBuilder("'").append(oDSG.getData_Security_Group_Key())
							.append("',").toString());
				}
			}

		}
	}

	/**
	 * Defaults to "N" when the rule is missing or reading it throws. A data security group with
	 * customer access mode "03" forces the answer to true even when the rule says "N".
	 */
	public static boolean isManualUserAssignmentRequired(YFSContext oEnv) {
		YFS_User oUser = YCPDataFilter.getUser(oEnv);
		YFCDataBuf oDataBuf = new YFCDataBuf();
		oDataBuf.append("EnterpriseCode", oUser.getOrganization_Key());
		String sManualUserToCustomerAssignment = "N";
		try {
			sManualUserToCustomerAssignment = YFSRuleManager.getSystemRules(oEnv, oDataBuf, "ORDER",
					"MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED");
		} catch (YFCException ex) {
			sManualUserToCustomerAssignment = "N";
		}

		if (YFCUtils.equals(sManualUserToCustomerAssignment, "N")) {
			YFS_Data_Security_Group oDSG = YCPDataSecurityManager.getInstance().getDataSecurityGroup(oEnv, oUser);
			if (YFCUtils.equals(oDSG.getCustomer_Access_Mode(), "03")) {
				sManualUserToCustomerAssignment = "Y";
			}
		}
		return YFCUtils.equals(sManualUserToCustomerAssignment, "Y");
	}

	/**
	 * Builds WHERE inventory org = calling org AND ((item AND uom AND class) OR ...), one group
	 * per entry in colItems. Entries are order lines or items; an item with no default product
	 * class matches on a single space.
	 */
	private static List getInventoryItemList(YFSContext oEnv, PLTQueryBuilder builder, List colItems,
			String sCallingOrganizationCode) {
		builder.append(" WHERE ");
		builder.appendString(
				YFS_Inventory_ItemDBHome.getInstance().getColumnName("InventoryOrganizationCode"), "=",
				getCallingOrg(oEnv, sCallingOrganizationCode).getInventory_Organization_Code());
		boolean isFirst = true;
		for (Iterator iter = colItems.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			// The outer parenthesis opens only with the first entry, so the close below is guarded
			// on a non-empty list; with no entries only the organization filter applies.
			if (isFirst) {
				builder.appendAND();
				builder.appendOpenParenthesis();
				isFirst = false;
			} else {
				builder.appendOR();
			}
			builder.appendOpenParenthesis();
			String itemID = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getItem_Id() : ((YFS_Item) obj).getItem_Id();
			String uom = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getUom() : ((YFS_Item) obj).getUom();
			String productClass = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getProduct_Class() : (((YFS_Item) obj).getDefault_Product_Class() == null ? " " : ((YFS_Item) obj).getDefault_Product_Class());
			builder.appendString(
					YFS_Inventory_ItemDBHome.getInstance().getColumnName("ItemID"), "=", itemID);
			builder.appendAND();
			builder.appendString(
					YFS_Inventory_ItemDBHome.getInstance().getColumnName("UnitOfMeasure"), "=", uom);
			builder.appendAND();
			builder.appendString(
					YFS_Inventory_ItemDBHome.getInstance().getColumnName("ProductClass"), "=",
					productClass);
			builder.appendCloseParenthesis();

		}

		if (colItems.size() > 0) {
			builder.appendCloseParenthesis();
		}

		List invItemList = YFS_Inventory_ItemDBHome.getInstance()
				.listWithWhere(oEnv, builder, Integer.MAX_VALUE);
		return invItemList;

	}

	public YFCDocument manageStopDeliveryRequest(YFSEnvironment env, YFCDocument inDoc, Document template) {
		env.setApiTemplate("manageStopDeliveryRequest", template);
		return invokeAPI(env, "manageStopDeliveryRequest", inDoc);
	}

	public static String getSystemRule(YFSContext oEnv, String sEnterpriseCode, String sDocumentType, String sRuleName) {
		YFCDataBuf oDataBuf = new YFCDataBuf();
		if (!YFCCommon.isVoid(sEnterpriseCode)) {
			oDataBuf.append("EnterpriseCode", sEnterpriseCode);
		}
		if (!YFCCommon.isVoid(sDocumentType)) {
			oDataBuf.append("DocumentType", sDocumentType);
		}
		// The rule is read with an empty process type; enterprise and document type are added only
		// when given. A void rule value comes back as an empty string, never null.
		String value = YFSRuleManager.getSystemRules(oEnv, oDataBuf, "", sRuleName);
		if (YFCCommon.isVoid(value)) {
			return "";
		}
		return value;

	}

	public static double convertQtyUOM(YFSContext env, double qty, YFS_Order_Line line, String sTranUOM,
			YFS_Item itemDetails) {
		YFSQtyUomConversion qtyConv = new YFSQtyUomConversion();
		return qtyConv.convertTranQty(env, qty, line, sTranUOM, itemDetails);

	}

	public static YFS_Order_Header repriceOrder(YFSContext oEnv, YFCDocument outDoc, YFCElement root,
			YFS_Order_Header oOrderHeader, boolean bForceReprice) {
		return YFSManageOrder.repriceOrder(oEnv, outDoc, root, oOrderHeader, bForceReprice);
	}

	/**
	 * Gets a shipment line from the shipment. The shipmentLineKey can be passed as
	 * null, in which case the line is matched on shipmentLineNo and
	 * shipmentSubLineNo.
	 */
	public YFS_Shipment_Line getshipmentLine(YFS_Shipment shipment, String shipmentLineKey, String shipmentLineNo,
			String shipmentSubLineNo) {
		YFS_Shipment_Line line = null;
		List lines = shipment.getShipmentLineList();
		for (Iterator iter = lines.iterator(); iter.hasNext();) {
			line = (YFS_Shipment_Line) iter.next();
			// A null or empty key switches matching to line number plus sub line number; both must
			// match. The first matching line in list order is returned.
			if (YFCCommon.isVoid(shipmentLineKey)) {
				// Since there is no shipmentLineKey, we need to check it using ShipmentLineNo.
				if ((Long.valueOf(line.getShipment_Line_No()) instanceof Long)
						&& ((Long.valueOf(line.getShipment_Sub_Line_No()) instanceof Long))) {
					String sShipmentLineNo = Long.valueOf(line.getShipment_Line_No()).toString();
					String sShipmentSubLineNo = Long.valueOf(line.getShipment_Sub_Line_No()).toString();
					if (YFCCommon.equals(sShipmentLineNo, shipmentLineNo)
							&& YFCCommon.equals(sShipmentSubLineNo, shipmentSubLineNo)) {
						return line;
					}
				} else if (((Object) Long.valueOf(line.getShipment_Line_No()) instanceof String)
						&& ((Object) Long.valueOf(line.getShipment_Sub_Line_No()) instanceof String)) {
					// If it is string then use the code below.
					if (YFCCommon.equals(Long.valueOf(line.getShipment_Line_No()), shipmentLineNo)
							&& YFCCommon.equals(Long.valueOf(line.getShipment_Sub_Line_No()),
									shipmentSubLineNo)) {
						return line;
					}
				}
			} else {
				// Shipmentlinekey is available..
				if (YFCCommon.equals(line.getShipment_Line_Key(), shipmentLineKey)) {
					return line;
				}
			}
		}
		// Returns null when no line matches, including when the shipment has no lines.
		return null;
	}

	public static List getOrderTagList(YFS_Order_Header order) {
		return order.getOrderTagList();
	}

	public static int getSupportLevelForTag(YFSContext env, String qualifiedTagID, String appCode, String appVersion) {

		// The manager is created lazily and shared across calls through this static field; the
		// check is not synchronized.
		if (YFCCommon.isVoid(qualifiedTagManager)) {
			qualifiedTagManager = new YCPQualifiedTagManager();
		}

		boolean validateQualifiedTagForVersion = qualifiedTagManager.validateQualifiedTagForVersion(env, appCode,
				appVersion, qualifiedTagID);

		// A tag that validates for the version reports level 0; otherwise the app's level is
		// mapped.
		if (!validateQualifiedTagForVersion) {
			return getReturnValue(qualifiedTagManager.getLevelForApp(env, appCode, appVersion, qualifiedTagID));
		} else {
			return 0;
		}

	}

	/**
	 * Maps Full to 0, Medium to 1 and Minimum to 2; any other value, including null, gives 0, the
	 * same as Full.
	 */
	private static int getReturnValue(String levelForApp) {
		if ("Full".equals(levelForApp)) {
			return 0;
		} else if ("Medium".equals(levelForApp)) {
			return 1;
		} else if ("Minimum".equals(levelForApp)) {
			return 2;
		}
		return 0;
	}

}
