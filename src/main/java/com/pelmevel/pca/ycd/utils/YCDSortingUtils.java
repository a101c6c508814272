/*
 * Orders a list of YCDSortingWrapper order lines so that each line is followed by its children,
 * with siblings ordered by item ID. Lines with no parent relationship and no bundle parent become
 * roots. When relationship types exist, the configured line relationship types for the enterprise
 * and document type are read from the database, and children linked by a type not marked for
 * sorting are moved up to the root level. sortLines then walks the tree one level at a time and
 * inserts each parent's children right after it. The instance fields are filled by
 * initializeVariables at the start of sortLines and read by the query and the lookups, and nothing
 * here resets them between calls.
 */
package com.pelmevel.pca.ycd.utils;

import com.pelmevel.pca.ycd.business.common.YCDSortingWrapper;
import com.pelmevel.shared.dbclasses.YFS_Line_Relationship_TypeDBHome;
import com.pelmevel.shared.dbi.YFS_Line_Relationship_Type;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YCDSortingUtils {

	/**
	 * Set to true only when at least one non-void relationship type was collected, and never set
	 * back to false here.
	 */
	private boolean hasRelationship;

	/**
	 * Set to true when any line is a bundle parent, which makes sortLines take the tree walk
	 * instead of a flat sort.
	 */
	private boolean hasBundle;

	/**
	 * Taken from the last line that has any relationship entries, and used to scope the
	 * relationship type query in getWhereClauseForQuery.
	 */
	private String enterpriseCode;

	/**
	 * Taken from the same line as enterpriseCode, and used both in the configuration clause and as
	 * an explicit DOCUMENT_TYPE condition.
	 */
	private String documentType;

	/**
	 * ArrayList containing all Relationship Types.
	 */
	private ArrayList<String> relationshipTypeList = new ArrayList<String>();

	/**
	 * List storing all orderlines keys
	 */
	private List<String> orderLineKeyList = new ArrayList<String>();

	/**
	 * Example: roots R1 (item B) and R2 (item A), where R1 has children c1 (item Z) and c2 (item
	 * Y) of one relationship type. The roots sort to R2, R1, and the first pass inserts c2, c1
	 * after R1, giving R2, R1, c2, c1. With neither relationships nor bundles, the input list
	 * itself is sorted by item ID and returned.
	 */
	public List sortLines(YFSContext ctx, List sortingWrapperObjList) {

		initializeVariables(sortingWrapperObjList);

		if (!this.hasRelationship && !this.hasBundle) {
			Collections.sort(sortingWrapperObjList, new ItemComparator());
			return sortingWrapperObjList;
		}

		Map oObjMap = new HashMap();
		List oSortedList = new ArrayList();
		List oInitList = new ArrayList();
		List oNotPartiLines = new ArrayList();

		// Roots are the lines that have no parent relationship entry and no bundle parent key.
		getintitalList(sortingWrapperObjList, oInitList);

		// Relationship types need a database lookup, so this step runs only when a relationship
		// type was found.
		if (this.hasRelationship)
			getListOfLineNotParticipatingInSorting(ctx, oNotPartiLines, oObjMap,oInitList, sortingWrapperObjList);

		// Only child lines are collected, and a child line is never a root, so no line is added to
		// the root list twice.
		mergeInitialList(oInitList, oNotPartiLines, sortingWrapperObjList);
		// Sorting after the merge places the promoted children among the roots by item ID, not
		// next to their former parents.
		Collections.sort(oInitList, new ItemComparator());
		oSortedList.addAll(oInitList);
		
		List nextLevelList = null;
		
		// Each pass places one more level of the tree, and the loop ends once every input line has
		// been placed.
		while (oSortedList.size() < sortingWrapperObjList.size()) {
			List tempNextLevelList = new ArrayList();
			if (nextLevelList == null)
			{
				// The first level is a copy of the sorted roots, and later levels are the lines
				// placed in the previous pass.
				nextLevelList = new ArrayList(oSortedList);
			}

			for (int i = 0; i < nextLevelList.size(); i++) {
				List oTempList = new ArrayList();
				YCDSortingWrapper wrapperObj = (YCDSortingWrapper) nextLevelList.get(i);
				
				// A line with neither relationship children nor bundle children adds nothing to
				// the next level.
				if ((wrapperObj.getChildOrderLineRelationshipList().size() == 0) && !(wrapperObj.isBundleParent())) {
					continue;
				}
				if (wrapperObj.getChildOrderLineRelationshipList().size() != 0) {
					// Relationship children come first, grouped by relationship type in ascending
					// order and by item ID within each type.
					getUniqueListOfChildrenForParent(wrapperObj.getChildOrderLineRelationshipList(), oTempList, 
							new ArrayList(), sortingWrapperObjList);
				}
				if (wrapperObj.isBundleParent()) {

					// Bundle children are appended after any relationship children, and the whole
					// oTempList is then re-sorted by item ID, so a line with both kinds of
					// children gets them in item ID order only.
					getUniqueListOfBundleChildrenForParent(wrapperObj, oTempList,
							new ArrayList(), sortingWrapperObjList);
				}
				// Lines already placed, such as children moved up to the root level, are not added again.
				oTempList.removeAll(oSortedList);
				tempNextLevelList.addAll(oTempList);
				// Inserting right after the parent keeps each subtree together. For level parents
				// A and B, A's children land between A and B, and B's children land after B.
				int p = oSortedList.indexOf(wrapperObj);
				oSortedList.addAll(p + 1, oTempList);
			}
			nextLevelList.clear();
			// A pass that places nothing while lines are still unplaced ends the walk, for example
			// when a line's parent is not in the input. The whole input is then sorted flat by
			// item ID and returned instead.
			if (tempNextLevelList.size() == 0) {
				Collections.sort(sortingWrapperObjList, new ItemComparator());
				oSortedList = sortingWrapperObjList;
				break;
			}
			nextLevelList.addAll(tempNextLevelList);
			tempNextLevelList.clear();
		}
		return oSortedList;
	}

	/**
	 * Scans all input lines for those whose bundle parent key equals this line's order line key,
	 * and adds each one to both lists.
	 */
	private void getUniqueListOfBundleChildrenForParent(YCDSortingWrapper wrapperObj, List tempList,
			List tempNextLevelList, List colLines) {
		Iterator itr = colLines.iterator();

		while (itr.hasNext()) {
			YCDSortingWrapper tempWrapperObj = (YCDSortingWrapper) itr.next();
			if ((YFCCommon.equals(tempWrapperObj.getBundleParentKey(), wrapperObj.getOrderLineKey()))) {
				tempList.add(tempWrapperObj);
				tempNextLevelList.add(tempWrapperObj);
			}

		}
		Collections.sort(tempList, new ItemComparator());

	}

	/**
	 * Sorts the relationship entries in place by type, groups the matching child lines by type,
	 * and appends the groups to both lists.
	 */
	private void getUniqueListOfChildrenForParent(List oRelationshipList,
			List oTempList, List tempNextLevelList, List colLines) {
		Collections.sort(oRelationshipList, new OrderLineRelComparator());
		Map oRelOrderlineListMap = getSortedRelationshipOrderLineListMap(
				oRelationshipList, colLines);
		List oRelTypeList = new ArrayList(oRelOrderlineListMap.keySet());

		// HashMap key order is unspecified, so the types are sorted here to fix the group order.
		Collections.sort(oRelTypeList);

		Iterator it = oRelTypeList.iterator();

		while (it.hasNext()) {
			List oLineList = (List) oRelOrderlineListMap.get(it.next());
			Iterator iter = oLineList.iterator();

			while (iter.hasNext()) {
				YCDSortingWrapper wrapperObj = (YCDSortingWrapper) iter.next();
				oTempList.add(wrapperObj);
				tempNextLevelList.add(wrapperObj);

			}

		}
	}

	/**
	 * Maps each relationship type to the child lines it names, with each group sorted by item ID.
	 * Child keys with no matching input line are skipped, and a type whose children are all
	 * missing gets no entry.
	 */
	private Map getSortedRelationshipOrderLineListMap(List relationshipList,
			List colLines) {
		Map oMap = new HashMap();
		Iterator itr = relationshipList.iterator();

		while (itr.hasNext()) {
			YFCElement childLineElement = (YFCElement) itr.next();
			String relationType = childLineElement.getAttribute("RelationshipType");
			String childOrderLineKey = childLineElement.getAttribute("ChildOrderLineKey");
			
			if (!oMap.containsKey(relationType)) {
				List oList = new ArrayList();
				YCDSortingWrapper wrapperObj = getObjectFromKey(childOrderLineKey, colLines);
				if (wrapperObj != null) {
					oList.add(wrapperObj);
					oMap.put(relationType, oList);
				}
			} else {
				List oChildLineForRelType = (List) oMap.get(relationType);
				YCDSortingWrapper wrapperObj = getObjectFromKey(childOrderLineKey, colLines);
				if (wrapperObj != null) {
					oChildLineForRelType.add(wrapperObj);
				}

			}
		}

		Iterator iter = oMap.keySet().iterator();
		List unsortedList = null;
		while (iter.hasNext()) {
			unsortedList = (List) oMap.get(iter.next());
			Collections.sort(unsortedList, new ItemComparator());
		}
		return oMap;
	}

	/**
	 * Resolves each promoted order line key to its wrapper and appends it to the roots, dropping
	 * any key with no matching line.
	 */
	private void mergeInitialList(List oInitList, List oNotPartiLines,
			List colLines) {
		Iterator itr = oNotPartiLines.iterator();

		while (itr.hasNext()) {
			String orderLineKey = (String) itr.next();
			YCDSortingWrapper wrapperObj = getObjectFromKey(orderLineKey,
					colLines);
			if (wrapperObj != null) {
				oInitList.add(wrapperObj);
			}

		}
	}

	/**
	 * Linear scan that returns the first line with the given key, or null if none matches, at the
	 * cost of one pass over the input per call.
	 */
	private YCDSortingWrapper getObjectFromKey(String orderLineKey, List colLines) {
		Iterator itr = colLines.iterator();

		while (itr.hasNext()) {

			YCDSortingWrapper wrapperObj = (YCDSortingWrapper) itr.next();
			if (YFCCommon.equals(wrapperObj.getOrderLineKey(), orderLineKey)) {
				return wrapperObj;
			}

		}

		return null;
	}

	/**
	 * A line is a root only when it has no parent relationship entries at all, even ones with a
	 * void type, and no bundle parent key.
	 */
	private void getintitalList(List colLines, List oInitList) {

		Iterator itr = colLines.iterator();

		while (itr.hasNext()) {
			YCDSortingWrapper wrapperObj = (YCDSortingWrapper) itr.next();
			
			if ((wrapperObj.getParentOrderLineRelationshipList().size() == 0) && (YFCCommon.isVoid(wrapperObj.getBundleParentKey()))) {
				
				oInitList.add(wrapperObj);
			}
		}
	}

	/**
	 * Collects in oNotPartiLines the keys of children whose link uses a relationship type not
	 * considered for sorting, so that those children are treated as roots. Each link is seen from
	 * both ends, as the parent's child entry and as the child's parent entry, so each add checks
	 * for duplicates and requires the other end to be among the input lines.
	 */
	private void getListOfLineNotParticipatingInSorting(YFSContext ctx,
			List oNotPartiLines, Map oObjMap, List oInitList, List colLines) {
		List oLineRelationshipTypeList = new ArrayList();

		getAllRelatedRelationshpTypesFromDB(ctx, oLineRelationshipTypeList, colLines);

		List listRelTypeNotForSorting = getRelTypesNotForSorting(oLineRelationshipTypeList);
		Iterator itr = colLines.iterator();
		
		while (itr.hasNext()) {

			YCDSortingWrapper wrapperObj = (YCDSortingWrapper) itr.next();
			boolean isChildOLPresent = false;
			boolean isParentOLPresent = false;
			Iterator<YFCElement> childLineItr = null;
			
			if (!wrapperObj.getChildOrderLineRelationshipList().isEmpty()) {
				
				childLineItr = wrapperObj.getChildOrderLineRelationshipList().iterator();
				
				while (childLineItr.hasNext()) {

					YFCElement childLineElement = childLineItr.next();
					String relationType = childLineElement.getAttribute("RelationshipType");
					String childOrderLineKey = childLineElement.getAttribute("ChildOrderLineKey");

					// Entries without a relationship type are skipped, as in initializeVariables,
					// which never adds them to the query.
					if (YFCCommon.isVoid(relationType)) {
						continue;
					}

					if (listRelTypeNotForSorting.contains(relationType)) {
						if (this.orderLineKeyList.contains(childOrderLineKey) && (!oNotPartiLines.contains(childOrderLineKey))) {
								oNotPartiLines.add(childOrderLineKey);
						}
					} else {
						if (this.orderLineKeyList.contains(childOrderLineKey)) {
							isChildOLPresent = true;
						}
					}
				}
			}
			if (!wrapperObj.getParentOrderLineRelationshipList().isEmpty()) {

				Iterator<YFCElement> parentLineItr = wrapperObj.getParentOrderLineRelationshipList().iterator();
				while (parentLineItr.hasNext()) {
					YFCElement parentLineElement = parentLineItr.next();
					String relationType = parentLineElement.getAttribute("RelationshipType");
					String parentOrderLineKey = parentLineElement.getAttribute("ParentOrderLineKey");

					if (YFCCommon.isVoid(relationType)) 
						continue;
					

					if (listRelTypeNotForSorting.contains(relationType)) {
						if (this.orderLineKeyList.contains(parentOrderLineKey)
								&& (!oNotPartiLines.contains(wrapperObj.getOrderLineKey()))) {
							oNotPartiLines.add(wrapperObj.getOrderLineKey());
						}
					} else {
						if (this.orderLineKeyList.contains(parentOrderLineKey)) {
							isParentOLPresent = true;
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the types that are not considered for sorting, meaning any
	 * value other than "Y", including null.
	 */
	private List getRelTypesNotForSorting(List oLineRelationshipTypeList) {
		YFS_Line_Relationship_Type oLineRelType = null;
		List listRelTypeNotForSorting = new ArrayList();

		// Only types returned by the query are checked, so a relationship type with no
		// configuration row is never excluded and its children stay under their parent.
		for (int i = 0; i < oLineRelationshipTypeList.size(); i++) {
			oLineRelType = (YFS_Line_Relationship_Type) oLineRelationshipTypeList.get(i);
			if (!(YFCCommon.equals(oLineRelType.getConsider_For_Sorting(), "Y"))) {
				listRelTypeNotForSorting.add(oLineRelType.getRelationship_Type());
			}
		}

		return listRelTypeNotForSorting;
	}

	private void getAllRelatedRelationshpTypesFromDB(YFSContext ctx,
			List oLineRelationshipTypeList, List colLines) {
		PLTQueryBuilder builder = getWhereClauseForQuery(ctx);
		// Integer.MAX_VALUE as the record limit means every matching row is loaded.
		YFS_Line_Relationship_TypeDBHome.getInstance().listWithWhere(ctx, builder, 
				oLineRelationshipTypeList, Integer.MAX_VALUE);
	}

	/**
	 * Builds the configuration clause for enterpriseCode and documentType, AND DOCUMENT_TYPE =
	 * documentType, AND RELATIONSHIP_TYPE IN the collected types. It is reached only when
	 * hasRelationship is true, so the IN list has at least one value.
	 */
	private PLTQueryBuilder getWhereClauseForQuery(YFSContext ctx) {

		PLTQueryBuilder builder = new PLTQueryBuilder();

		/*
		 * appending configuration manager backend query.
		 */
		PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager.getInstance().getWhereClauseForConfigTablesPS(ctx,
						enterpriseCode, null, documentType, null,YFS_Line_Relationship_TypeDBHome.getInstance());
		builder.appendQueryBuilder(sConfigMrgWhereClause);

		/*
		 * appending DocumentType in query string.
		 */
		builder.appendAND().appendString("DOCUMENT_TYPE", "=", documentType);

		/*
		 * constructs the IN clause for the collected relationship types.
		 */
		String[] strarray = new String[this.relationshipTypeList.size()];
		for (int i = 0; i < relationshipTypeList.size(); i++) {

			String oRelType = this.relationshipTypeList.get(i);

			strarray[i] = oRelType;
		}

		builder.appendAND().appendStringForIN("RELATIONSHIP_TYPE", strarray);

		return builder;
	}

	/**
	 * A single pass records every order line key, notes whether any line is a bundle parent, and
	 * gathers the distinct non-void relationship types from both the child and the parent
	 * relationship entries.
	 */
	private void initializeVariables(List colLines) {
		Iterator itr = colLines.iterator();

		while (itr.hasNext()) {
			YCDSortingWrapper wrapperObj = (YCDSortingWrapper) itr.next();
			orderLineKeyList.add(wrapperObj.getOrderLineKey());

			if (!this.hasBundle) {
				if (wrapperObj.isBundleParent()) {
					this.hasBundle = true;
				}
			}

			if (!wrapperObj.getChildOrderLineRelationshipList().isEmpty()) {

				this.enterpriseCode = wrapperObj.getEnterpriseCode();

				this.documentType = wrapperObj.getDocumentType();

				Iterator<YFCElement> childLineItr = wrapperObj.getChildOrderLineRelationshipList().iterator();

				while (childLineItr.hasNext()) {

					YFCElement childLineElement = childLineItr.next();
					String relationType =

					childLineElement.getAttribute("RelationshipType");

					if (YFCCommon.isVoid(relationType)) {

						continue;
					} else {
						if (!this.relationshipTypeList.contains(relationType)) {
							this.relationshipTypeList.add(relationType);

						}
					}
				}
			}
			if (!wrapperObj.getParentOrderLineRelationshipList().isEmpty()) {
				Iterator<YFCElement> parentLineItr = wrapperObj.getParentOrderLineRelationshipList().iterator();

				while (parentLineItr.hasNext()) {

					// enterpriseCode and documentType are overwritten for each entry, so the last
					// line with relationships decides the query scope.
					this.enterpriseCode = wrapperObj.getEnterpriseCode();

					this.documentType = wrapperObj.getDocumentType();

					YFCElement parentLineElement = parentLineItr.next();
					String relationType =

					parentLineElement.getAttribute("RelationshipType");

					if (YFCCommon.isVoid(relationType)) {

						continue;
					} else {
						if (!this.relationshipTypeList.contains(relationType)) {
							this.relationshipTypeList.add(relationType);

						}
					}
				}
			}
		}

		if (!(this.relationshipTypeList.isEmpty())) {
			this.hasRelationship = true;
		}
	}

	/**
	 * Orders lines by item ID through YFCCommon.compareStrings, and is used for the roots, each
	 * sibling group and the fallback flat sort.
	 */
	class ItemComparator implements Comparator {

		public ItemComparator() {
		}

		public int compare(Object o1, Object o2) {
			YCDSortingWrapper wrapperObj = (YCDSortingWrapper) o1;
			YCDSortingWrapper secondWrapperObj = (YCDSortingWrapper) o2;
			String sItemId = wrapperObj.getItemId();
			String sOtherItemId = secondWrapperObj.getItemId();

			return YFCCommon.compareStrings(sItemId, sOtherItemId);
		}

	}

	/**
	 * Orders relationship elements by their RelationshipType attribute, so entries of the same
	 * type are adjacent before grouping.
	 */
	class OrderLineRelComparator implements Comparator {

		public OrderLineRelComparator() {
		}

		public int compare(Object o1, Object o2) {

			YFCElement oOrderLineRel = (YFCElement) o1;
			YFCElement oOtherOrderLineRel = (YFCElement) o2;
			String sRelationshipType = oOrderLineRel.getAttribute("RelationshipType");
			String sOtherRelationshipType = oOtherOrderLineRel.getAttribute("RelationshipType");

			return YFCCommon.compareStrings(sRelationshipType, sOtherRelationshipType);
		}

	}
}
