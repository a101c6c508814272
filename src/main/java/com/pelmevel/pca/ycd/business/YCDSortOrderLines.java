/*
 * Orders an order's lines so that each parent line is followed by its children, level by level.
 * sortOrderLines takes the root lines, plus child lines whose relationship type is not flagged for
 * sorting, and sorts them by item id. It then repeatedly inserts each current-level line's
 * relationship children and bundle children directly after that line. The helpers share one map of
 * order line keys, so no line is placed twice. When the order has no relationships and no bundle
 * parents, or when the hierarchy cannot reach every line, the input list is simply sorted by item
 * id and returned.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.shared.dbclasses.YFS_Line_Relationship_TypeDBHome;
import com.pelmevel.shared.dbi.YFS_Line_Relationship_Type;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Relationship;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * Methods in this class are used to facilitate hierarchal sorting of 
 * order lines
 */
public class YCDSortOrderLines {
	/**
	 * This method sorts the order lines based on relationship type within the order header
	 */
	@SuppressWarnings("unchecked")
	public List<YFS_Order_Line> sortOrderLines(List<YFS_Order_Line> oColLines, YFS_Order_Header oOrder) {
		// The input list is sorted in place and the same instance is returned here, whereas the
		// hierarchical path returns the new oInitList.
		if(oOrder.getOrderLineRelationshipList().size() == 0 && !hasBundleItems(oOrder)) {
			Collections.sort(oColLines, new OrderLineItemComparator());
			return oColLines;
		}
		//no sorting based on relationship when no order line relationship is present
		Map<String, YFS_Order_Line> oOrderLineMap = new HashMap<String, YFS_Order_Line>();//Map to track orderlines that are already sorted
		List<YFS_Order_Line> oInitList = new ArrayList<YFS_Order_Line>();//initial list that will contain all parent orderlines
		// Roots are lines with no parent relationship and no bundle parent key; each is recorded
		// in oOrderLineMap, which every helper checks before adding a line.
		getintitalList(oColLines, oInitList, oOrderLineMap);
		//this should be sorted org and doc type based
		if(oOrder.getOrderLineRelationshipList().size() != 0) {
			// Children whose relationship type is not configured with Consider_For_Sorting "Y" are
			// added here, so they are sorted among the roots rather than placed under their
			// parent.
			getListOfLineNotParticipatingInSorting(oOrder, oInitList, oOrderLineMap, oColLines);
		}
		Collections.sort(oInitList, new OrderLineItemComparator());//sort the initialList based on item_id
		List<YFS_Order_Line> nextLevelList = null;
		// Every added line is keyed in oOrderLineMap and comes from oColLines, so once oInitList
		// is as large as oColLines every line has been placed.
		while(oInitList.size() < oColLines.size()) {
			//keep on going level by level to find child lines
			List<YFS_Order_Line> tempNextLevelList = new ArrayList<YFS_Order_Line>();
			if(nextLevelList == null){
				// The first pass walks a copy of the sorted roots, because nextLevelList is
				// cleared after each pass while oInitList keeps growing.
				nextLevelList = new ArrayList<YFS_Order_Line>(oInitList);
			}

			for(YFS_Order_Line oOrderLine : nextLevelList) {
				if (oOrderLine.getChildOrderLineRelationshipList().size()>0 || oOrderLine.isBundleParent() ){
					List<YFS_Order_Line> oTempList = new ArrayList<YFS_Order_Line>();//temporarily store unique list of line items with same parent
					// Relationship children are collected first and bundle children second; both
					// go into the same oTempList and become the next level.
					getUniqueListOfChildrenForParent(oOrderLine.getChildOrderLineRelationshipList(), oTempList, oOrderLineMap, tempNextLevelList, oColLines);
					getUniqueListOfBundleChildrenForParent(oOrderLine, oTempList, oOrderLineMap, tempNextLevelList, oColLines);
					int p = oInitList.indexOf(oOrderLine);
					// Children go directly after their parent. For example, [Z, A] with A's
					// children c1 and c2 becomes [Z, A, c1, c2].
					oInitList.addAll(p+1, oTempList);
				}
			}
			nextLevelList.clear();
			// A pass that placed nothing while lines remain would repeat forever over an empty
			// level. This happens, for example, when oColLines holds a child line whose parent is
			// not in oColLines, so it is neither a root nor reachable.
			if(tempNextLevelList.size() == 0){
				// no further children can be placed, fall back to a plain item sort
				Collections.sort(oColLines, new OrderLineItemComparator());
				return oColLines;
			}
			nextLevelList = tempNextLevelList;
			tempNextLevelList = null;
		}
		return oInitList;
	}

	private void getUniqueListOfBundleChildrenForParent(YFS_Order_Line orderLine, List<YFS_Order_Line> tempList, Map<String, YFS_Order_Line> orderLineMap, List<YFS_Order_Line> tempNextLevelList, List<YFS_Order_Line> colLines) {
		for(YFS_Order_Line oNewOrderLine : colLines) {
			// Bundle children already present in orderLineMap are skipped, so a line that is both
			// a bundle child and a relationship child is inserted only once.
			if(YFCCommon.equals(oNewOrderLine.getBundle_Parent_Order_Line_Key(), orderLine.getOrder_Line_Key()) && orderLineMap.get(oNewOrderLine.getOrder_Line_Key()) == null) {
				tempList.add(oNewOrderLine);
				tempNextLevelList.add(oNewOrderLine);
				orderLineMap.put(oNewOrderLine.getOrder_Line_Key(), oNewOrderLine);
			}
		}
		// This sorts all of oTempList, including the relationship children added just before, so
		// the block inserted after the parent ends up ordered by item id overall.
		Collections.sort(tempList,new OrderLineItemComparator());
	}

	@SuppressWarnings({ "cast", "unchecked" })
	private void getUniqueListOfChildrenForParent(List<YFS_Order_Line_Relationship> childOrderLineRelationshipList, List<YFS_Order_Line> tempList, Map<String, YFS_Order_Line> orderLineMap, List<YFS_Order_Line> tempNextLevelList, List<YFS_Order_Line> colLines) {
		// This reorders the parent line's own relationship list in place.
		Collections.sort(childOrderLineRelationshipList, new OrderLineRelComparator());
		Map<String, List<YFS_Order_Line>> oRelOrderlineListMap = getSortedRelationshipOrderLineListMap(childOrderLineRelationshipList);
		List<String> oRelTypeList = new ArrayList<String>(oRelOrderlineListMap.keySet());
		// Relationship types are processed in ascending order, and within each type the lines are
		// already sorted by item id.
		Collections.sort(oRelTypeList);
		for(String sRelationshipType : oRelTypeList) {
			List<YFS_Order_Line> oLineList = (List) oRelOrderlineListMap.get(sRelationshipType);
			for(YFS_Order_Line oOrderLine : oLineList) {
				// A relationship child may be a line outside oColLines; only lines in the
				// collection, and not yet placed, are taken.
				if(orderLineMap.get(oOrderLine.getOrder_Line_Key()) == null && isLineContainedinCollection(oOrderLine, colLines)) {
					tempList.add(oOrderLine);
					tempNextLevelList.add(oOrderLine);
					orderLineMap.put(oOrderLine.getOrder_Line_Key(), oOrderLine);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, List<YFS_Order_Line>> getSortedRelationshipOrderLineListMap(List<YFS_Order_Line_Relationship> childOrderLineRelationshipList) {
		// Groups child lines by relationship type. For example, types "B" with items X and A, and
		// "A" with item M, give {"A":[M], "B":[A, X]}.
		Map<String, List<YFS_Order_Line>> oMap = new HashMap<String, List<YFS_Order_Line>>();
		for(YFS_Order_Line_Relationship oOrderLineRel : childOrderLineRelationshipList){
			if(oMap.get(oOrderLineRel.getRelationship_Type()) == null){
				List<YFS_Order_Line> oList = new ArrayList<YFS_Order_Line>();
				oList.add(oOrderLineRel.getChildLine());
				oMap.put(oOrderLineRel.getRelationship_Type(), oList);
			} else {
				List<YFS_Order_Line> oChildLineForRelType = (List<YFS_Order_Line>) oMap.get(oOrderLineRel.getRelationship_Type());
				oChildLineForRelType.add(oOrderLineRel.getChildLine());
			}
		}
		for(String sRelationshipType : oMap.keySet()) {
			List<YFS_Order_Line> unsortedList = oMap.get(sRelationshipType);
			Collections.sort(unsortedList, new OrderLineItemComparator());
		}
		return oMap;
	}

	private void getintitalList(List<YFS_Order_Line> colLines, List<YFS_Order_Line> initList, Map<String, YFS_Order_Line> orderLineMap) {
		for(YFS_Order_Line oOrderLine : colLines) {
			// A line counts as a root only by its own data; whether its parent is in colLines is
			// not checked.
			if(oOrderLine.getParentOrderLineRelationshipList().size() == 0 &&
					YFCCommon.isVoid(oOrderLine.getBundle_Parent_Order_Line_Key())) {
				initList.add(oOrderLine);
				orderLineMap.put(oOrderLine.getOrder_Line_Key(), oOrderLine);
			}
		}
	}

	private void getListOfLineNotParticipatingInSorting(YFS_Order_Header oOrder, List<YFS_Order_Line> oNotPartiLines, Map<String, YFS_Order_Line> oOrderLineMap, List<YFS_Order_Line> colLines) {
		List<YFS_Line_Relationship_Type> oLineRelationshipTypeList = new ArrayList<YFS_Line_Relationship_Type>();
		getAllRelatedRelationshpTypesFromDB(oOrder, oOrder.getOrderLineRelationshipList(), oLineRelationshipTypeList);
		for(Iterator<?> iter = oOrder.getOrderLineRelationshipList().iterator(); iter.hasNext();) {
			YFS_Order_Line_Relationship oOrderLineRel = (YFS_Order_Line_Relationship) iter.next();
			// A relationship type missing from the query result, or present with a flag other than
			// "Y", counts as not participating.
			if(!isRelTypeValidForSorting(oOrderLineRel.getRelationship_Type(), oOrder.getEnterpriseKey(), oLineRelationshipTypeList)) {
				// The key check keeps a child shared by several non-participating relationships
				// from being added twice.
				if(oOrderLineMap.get(oOrderLineRel.getChildLine().getOrder_Line_Key()) == null  && isLineContainedinCollection(oOrderLineRel.getChildLine(), colLines)) {
					oNotPartiLines.add(oOrderLineRel.getChildLine());
					oOrderLineMap.put(oOrderLineRel.getChildLine().getOrder_Line_Key(), oOrderLineRel.getChildLine());
				}
			}
		}
	}

	private boolean isLineContainedinCollection(YFS_Order_Line childLine, List<YFS_Order_Line> colLines) {
		for(YFS_Order_Line oOrderLine : colLines) {
			// Lines are matched by order line key rather than by object identity, with a linear
			// scan of the collection.
			if(YFCCommon.equals(oOrderLine.getOrder_Line_Key(), childLine.getOrder_Line_Key())) {
				return true;
			}
		}
		return false;
	}

	private void getAllRelatedRelationshpTypesFromDB(YFS_Order_Header oOrder, List<YFS_Order_Line_Relationship> orderLineRelationshipList, List<YFS_Line_Relationship_Type> lineRelationshipTypeList) {
		// The query result fills lineRelationshipTypeList, which isRelTypeValidForSorting then
		// searches.
		PLTQueryBuilder builder = getWhereClauseForQuery(oOrder, orderLineRelationshipList);
		YFS_Line_Relationship_TypeDBHome.getInstance().listWithWhere(oOrder.getDBContext(), builder, lineRelationshipTypeList, Integer.MAX_VALUE);
	}

	private PLTQueryBuilder getWhereClauseForQuery(YFS_Order_Header oOrder, List<YFS_Order_Line_Relationship> orderLineRelationshipList) {
		List<String> oRelTypeList = new ArrayList<String>();
		for(YFS_Order_Line_Relationship oOrderLineRel : orderLineRelationshipList){
			// Collects each relationship type once for the IN list.
			if(!oRelTypeList.contains(oOrderLineRel.getRelationship_Type())){
				oRelTypeList.add(oOrderLineRel.getRelationship_Type());
			}
		}
		PLTQueryBuilder builder = new PLTQueryBuilder();

		// The configuration where clause is built for the order's enterprise key and document
		// type; the document type and the relationship types are then ANDed onto it.
		PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager.getInstance().getWhereClauseForConfigTablesPS((YFSContext) oOrder.getDBContext(), oOrder.getEnterpriseKey(), null, oOrder.getDocument_Type(), null, YFS_Line_Relationship_TypeDBHome.getInstance());
		builder.appendQueryBuilder(sConfigMrgWhereClause);
		builder.appendAND().appendString("DOCUMENT_TYPE", "=", oOrder.getDocument_Type());
		String[] arrayRelType = new String[oRelTypeList.size()];
		for(int i=0;i<oRelTypeList.size();i++) {
			arrayRelType[i] = oRelTypeList.get(i);
		}
		builder.appendAND().appendStringForIN("RELATIONSHIP_TYPE", arrayRelType);
		return builder;
	}

	private boolean isRelTypeValidForSorting(String relationship_Type, String sEnterpriseCode, List<YFS_Line_Relationship_Type> lineRelationshipTypeList) {
		for(int i=0;i< lineRelationshipTypeList.size(); i++) {
			YFS_Line_Relationship_Type oLineRelType = lineRelationshipTypeList.get(i);
			// Both the type and a Consider_For_Sorting value of "Y" must match for a type to take
			// part in hierarchical placement.
			if(YFCCommon.equals(relationship_Type, oLineRelType.getRelationship_Type()) && YFCCommon.equals(oLineRelType.getConsider_For_Sorting(), "Y")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Orders relationships by relationship type; used to sort a parent's relationship list before
	 * its children are grouped.
	 */
	class OrderLineRelComparator implements Comparator<YFS_Order_Line_Relationship> {

		public OrderLineRelComparator() {}

		public int compare(YFS_Order_Line_Relationship oOrderLineRel, YFS_Order_Line_Relationship oOtherOrderLineRel) {
			String sRelationshipType = oOrderLineRel.getRelationship_Type();
			String sOtherRelationshipType = oOtherOrderLineRel.getRelationship_Type();
			return YFCCommon.compareStrings(sRelationshipType, sOtherRelationshipType);
		}
	}
	
	/**
	 * Orders lines by item id; every item sort in this class uses it, including the fallback and
	 * the per-type groups.
	 */
	class OrderLineItemComparator implements Comparator<YFS_Order_Line> {

		public OrderLineItemComparator() {}

		public int compare(YFS_Order_Line oOrderLine, YFS_Order_Line oOtherOrderLine) {
			String sItemId = oOrderLine.getItem_Id();
			String sOtherItemId = oOtherOrderLine.getItem_Id();
			return YFCCommon.compareStrings(sItemId, sOtherItemId);
		}
	}

	/**
	 * Checks the order's full line list, not the collection being sorted, for any bundle parent.
	 */
	private boolean hasBundleItems(YFS_Order_Header oOrder) {
		for(Iterator it = oOrder.getOrderLineList().iterator(); it.hasNext();)
		{
			YFS_Order_Line ol = (YFS_Order_Line) it.next();
			if(ol.isBundleParent()) {
				return true;
			}
		}
		return false;
	}
}
