package com.pelmevel.pca.bridge;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.customdbhelper.YFSGetXMLHelper;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_HDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Work_Order;
import com.pelmevel.shared.dbi.YPM_Pricing_Rule;
import com.pelmevel.shared.omp.OMPFactory;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ypm.YPMFactory;
import com.pelmevel.shared.ypm.YPMTransactionCache;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.w3c.dom.Document;

public class YCDFoundationBridge  {

	
	private PLTQueryBuilder getWhereClauseForOrderLineContainers(	
		YFSContext oEnv,
		YFS_Order_Line oOrderLine, 
		boolean bHistory )
	{
		// Chained line keys come from YFSNTierUtils, so containers holding any line in the chain
		// match along with those holding this line directly.
		Collection colChainedLineKeys = 
			YFSNTierUtils.getChainedLineKeySet(oEnv, oOrderLine);
		
		String sContainerTableName = bHistory? "YFS_SHIPMENT_CONTAINER_H" : "YFS_SHIPMENT_CONTAINER";
		String sDetailTableName = bHistory? "YFS_CONTAINER_DETAILS_H" : "YFS_CONTAINER_DETAILS";
		
		PLTQueryBuilder qry = new PLTQueryBuilder();
		// The subquery links detail rows to the outer container table by name, so the caller's
		// query must select from the same table (history or live) that bHistory picks here.
		qry.append(" EXISTS ( SELECT 1 FROM " + sDetailTableName);
		qry.appendWHERE().appendSpace().append(
					sDetailTableName + ".SHIPMENT_CONTAINER_KEY=" +
					sContainerTableName + ".SHIPMENT_CONTAINER_KEY");
		// The key is written between quotes into the SQL text rather than bound as a parameter.
		qry.append(" AND ( " + sDetailTableName + ".ORDER_LINE_KEY='").append(oOrderLine.getOrder_Line_Key()).append("'");
		
		// With an empty chain the OR branch is left out entirely, since "IN ( )" would not be
		// valid SQL.
		if ( colChainedLineKeys.size() > 0 ) {
			qry.append(" OR " + 
					sDetailTableName + ".ORDER_LINE_KEY IN ( ");
			qry.appendQueryBuilder(getWhereClauseForSet(colChainedLineKeys));
			qry.append(" ) ");
		}
		// Closes both the AND group and the EXISTS subquery opened above; every branch must reach
		// this line so the parentheses balance.
		qry.append(" ) )");
		
		return qry;
	}

	private PLTQueryBuilder getSalesOrderDetails_getWhereClauseForContainers(
			YFSContext oEnv, 
			Collection colChainedKeys,
			boolean bHistory,
			YFS_Order_Header _oOrder )
		{
			String sContainerTableName = bHistory? "YFS_SHIPMENT_CONTAINER_H" : "YFS_SHIPMENT_CONTAINER";
			String sDetailTableName = bHistory? "YFS_CONTAINER_DETAILS_H" : "YFS_CONTAINER_DETAILS";
			
			PLTQueryBuilder qry = new PLTQueryBuilder();
			qry.append(" EXISTS ( SELECT 1 FROM " + sDetailTableName);
			qry.appendWHERE().appendSpace().append(
						sDetailTableName + ".SHIPMENT_CONTAINER_KEY=" +
						sContainerTableName + ".SHIPMENT_CONTAINER_KEY");
			// Unlike the per-line variant, this matches on the whole order header, and the chained
			// keys are still compared against ORDER_LINE_KEY.
			qry.append(" AND ( " + sDetailTableName + ".ORDER_HEADER_KEY='").append(_oOrder.getOrder_Header_Key()).append("'");
			
			if ( colChainedKeys.size() > 0 ) {
				qry.append(" OR " + 
						sDetailTableName + ".ORDER_LINE_KEY IN ( ");
				qry.appendQueryBuilder(getWhereClauseForSet(colChainedKeys));
				qry.append(" ) ");
			}
			qry.append(" ) )");
			
			return qry;
		}

	
	/**
	 * Builds a quoted, comma-separated list for an IN clause, for example keys A and B give " 'A'
	 * , 'B' ". Each key must be a String or the cast fails. An empty collection gives a lone "' "
	 * with no opening quote, so callers only use it when the collection is non-empty.
	 */
	private static PLTQueryBuilder getWhereClauseForSet(Collection col) {
		PLTQueryBuilder qry = new PLTQueryBuilder(false);
		boolean first = true;
		for (Iterator i = col.iterator(); i.hasNext(); )
		{
			String sKey = (String) i.next();
			if (!first) {
				qry.append("' , '");
			}
			else {
				qry.append(" '");
			}
			qry.append(sKey);
			first = false;
		}
		qry.append("' ");
		return qry;
	}
	
	/**
	 * Produces the same list format as getWhereClauseForSet and has the same rule for an empty
	 * collection.
	 */
	public static PLTQueryBuilder getWhereClauseContainers(Collection col) {
		PLTQueryBuilder qry = new PLTQueryBuilder(false);
		boolean first = true;
		for (Iterator i = col.iterator(); i.hasNext(); )
		{
			String sKey = (String) i.next();
			if (!first) {
				qry.append("' , '");
			}
			else {
				qry.append(" '");
			}
			qry.append(sKey);
			first = false;
		}
		qry.append("' ");
		return qry;
	}
	
	/**
	 * Copies the keys into an array in iteration order; the array length is the collection size,
	 * so an empty collection gives an empty array. The query builder and flag declared here are
	 * never read.
	 */
	public static String[] getSalesOrderDetails_getWhereClauseForSet(Collection col) {
		PLTQueryBuilder qry = new PLTQueryBuilder();
		boolean first = true;
		
		String[] arrayKey = new String[col.size()];
		int count = 0;
		for (Iterator i = col.iterator(); i.hasNext(); )
		{
			String sKey = (String) i.next();
			
			arrayKey[count] = sKey;
			count++;
			
		}
		return arrayKey;
	}
	

	
	public void getSalesOrderDetails_processLineContainersForOutput(
			YFSContext oEnv, 
			List colContainers,
			YFCElement eOutContainers,
			YFCElement eTmplContainer,
			boolean bIsChained,
			Map _mapContainersForLines,
			YFCDocument _outDoc )
	{
		Iterator itrContainers = colContainers.iterator();
		while ( itrContainers.hasNext() ) {
			YFS_Shipment_Container oContainer = (YFS_Shipment_Container ) itrContainers.next();
			// Each container is recorded by its key, so a container already in the map is replaced
			// by this one.
			_mapContainersForLines.put(oContainer.getShipment_Container_Key(), oContainer);
			YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
			// IsChainedLine is written only when the template asks for it, so outputs whose
			// template omits it stay unchanged.
			if ( eTmplContainer.hasAttribute("IsChainedLine") ) {
				eOutContainer.setAttribute("IsChainedLine", bIsChained);
			}
			eOutContainers.appendChild(eOutContainer);
		}		
	}
	
	public void getSalesOrderDetails_processShipmentLines(
			YFSContext oEnv, 
			PLTQueryBuilder builder,
			YFCElement eOutShipmentLines,
			YFCElement eTmplShipmentLine,
			boolean bIsChained,
			Set _shipmentKeys,
			YFCDocument _outDoc)
	
	{
		// Integer.MAX_VALUE sets no row limit; every matching shipment line is loaded.
		List colShipmentLines = YFS_Shipment_LineDBHome.getInstance().listWithWhere(
																					oEnv, 
																					builder,
																					Integer.MAX_VALUE);

		getSalesOrderDetails_processLineShipmentLinesForOutput(
				oEnv, 
				colShipmentLines,
				eOutShipmentLines,
				eTmplShipmentLine,
				bIsChained,
				_shipmentKeys,
				_outDoc);

	}
	

	public  Collection<YFS_Shipment_Line> getShipmentLinesForOrderLines(YFSContext oEnv,YFS_Order_Line oLine){
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("ORDER_LINE_KEY","=",oLine.getOrder_Line_Key());
		Collection<YFS_Shipment_Line>  result = YFS_Shipment_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE);
		return  result;
	} 

	
	public List<YFS_Shipment_Line> getShipmentLinesForOrderLines(YFSContext oEnv,String[] oLineList){
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		
		pltQryBuilder.appendStringForIN("ORDER_LINE_KEY",oLineList);
		
		
		List<YFS_Shipment_Line>  result = YFS_Shipment_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE);
		return  result;
	} 
	
	private void getSalesOrderDetails_processLineShipmentLinesForOutput(
			YFSContext oEnv, 
			List colShipmentLines,
			YFCElement eOutShipmentLines,
			YFCElement eTmplShipmentLine,
			boolean bIsChained,
			Set _shipmentKeys,
			YFCDocument _outDoc )
	{
		for (
				Iterator itrShipmentLines = colShipmentLines.iterator(); 
				itrShipmentLines.hasNext(); 
			) 
		{
			YFS_Shipment_Line oShipmentLine = (YFS_Shipment_Line ) itrShipmentLines.next();
			// Shipment keys are gathered in the caller's set so that each shipment can be handled
			// once later, even when it has several lines.
			_shipmentKeys.add(oShipmentLine.getShipment_Key());
			YFCElement eOutShipmentLine = oShipmentLine.getXML(_outDoc, eTmplShipmentLine);
			
			if ( eTmplShipmentLine.hasAttribute("IsChainedLine") ) {
				eOutShipmentLine.setAttribute("IsChainedLine", bIsChained);
			}
			eOutShipmentLines.appendChild(eOutShipmentLine);
		}
		
		
	}
	
	public void getSalesOrderDetails_processLineWorkOrders(
			YFSContext oEnv,
			YFS_Order_Line oLine,
			YFCElement eTmplWorkOrders,
			YFCElement eOutOrderLine,
			Map _workOrders,
			YFCDocument _outDoc)
		{
			YFCElement eOutWorkOrders = eOutOrderLine.createChild("WorkOrders");
			YFCElement eTmplWorkOrder = eTmplWorkOrders.getChildElement("WorkOrder");

			List colWorkOrders = oLine.getWorkOrderList();
			// The count covers every work order on the line, including ones the loop below skips
			// when the template has no WorkOrder child.
			if (eTmplWorkOrders.hasAttribute("NumberOfWorkOrders")) {
				eOutWorkOrders.setAttribute("NumberOfWorkOrders", colWorkOrders.size());
			}
			
			
			if(	eTmplWorkOrder != null) {
				for (Iterator itrWorkOrders = colWorkOrders.iterator(); itrWorkOrders.hasNext(); ) {
					YFS_Work_Order oWorkOrder = (YFS_Work_Order) itrWorkOrders.next();
					// Work orders without a key are still written to the output but are not added
					// to the shared map, so processWorkOrders will not list them.
					if(  oWorkOrder.getWork_Order_Key() != null )
						_workOrders.put(oWorkOrder.getWork_Order_Key(), oWorkOrder);
					
					YFCElement eOutWorkOrder = oWorkOrder.getXML(_outDoc, eTmplWorkOrder);
					eOutWorkOrders.appendChild(eOutWorkOrder);
				}
			}
		}
	
	
	public YFCElement getSalesOrderDetails_processWorkOrders(
			YFSContext oEnv,
			YFCElement eTmplWorkOrders,
			Map _workOrders,	//If we were collecting work orders from the lines, they will be here 
			YFCDocument _outDoc,
			YFS_Order_Header _oOrder,
			YFCLogCategory cat)
	{
		YFCElement eTmplWorkOrder = eTmplWorkOrders.getChildElement("WorkOrder");
		YFCElement eOutWorkOrders = _outDoc.createElement("WorkOrders");
		
		if( eTmplWorkOrder != null ) {
			// A non-null map, even an empty one, means the lines were already scanned; in that
			// case no database query is run and an empty map gives an empty WorkOrders element.
			if (_workOrders != null) {
				cat.debug("Using work order information from lines");
				//We'll use the work orders we found in processLineWorkOrders
				for (Iterator i = _workOrders.values().iterator(); i.hasNext();) {
					YFS_Work_Order oWorkOrder = (YFS_Work_Order) i.next();
					YFCElement eOutWorkOrder = oWorkOrder.getXML(_outDoc, eTmplWorkOrder);
					eOutWorkOrders.appendChild(eOutWorkOrder);
				}
			}
			else {
				cat.debug("Using work order information from db query");
				//We need to find all work orders associated with this order header, independent of line
				PLTQueryBuilder builder = new PLTQueryBuilder();
				builder.appendString("ORDER_HEADER_KEY", "=",_oOrder.getOrder_Header_Key());
				List colWorkOrders;
				// History orders keep their work orders in the history table, so the lookup must
				// use the same table as the order.
				if (_oOrder.isHistory()){
					colWorkOrders = YFS_Work_Order_HDBHome.getInstance().listWithWhere(oEnv,builder, Integer.MAX_VALUE); }
				else {
					colWorkOrders = YFS_Work_OrderDBHome.getInstance().listWithWhere(oEnv,builder, Integer.MAX_VALUE); }
				for (Iterator i = colWorkOrders.iterator(); i.hasNext();) {
					YFS_Work_Order oWorkOrder = (YFS_Work_Order) i.next();
					YFCElement eOutWorkOrder = oWorkOrder.getXML(_outDoc, eTmplWorkOrder);
					eOutWorkOrders.appendChild(eOutWorkOrder);		
				}
			}
		}
		
		return eOutWorkOrders;
	}
	
	public void getSalesOrderDetails_processLineItemDetails(
			YFSContext oEnv,
			YFS_Order_Line oLine,
			YFCElement eTmplItemDetails,
			YFCElement eOutOrderLine,
			Map _items,
			YFCDocument _outDoc,
			YFCElement _AttributeFilter)
	{	
		// The cache key joins item id, UOM and product class with no separator.
		String keyAttribs = oLine.getItem_Id() + oLine.getUom() + oLine.getProduct_Class();
		YFS_Item oItem = (YFS_Item ) _items.get(keyAttribs);
		if(oItem == null)
		{
			// On a cache miss the item is loaded from the line; an item with no id is neither
			// cached nor written out.
			oItem = oLine.getItemDetails(false);
		}
		
		if ((oItem != null) && (oItem.getItem_Id() != null)) {
			if (!_items.containsKey(keyAttribs)) {
				_items.put(keyAttribs, oItem);
			}
			YFCElement eTmplItemAttributes=null;
			if( !YFCCommon.isVoid(eTmplItemDetails.getChildElement("ItemAttributeGroupTypeList"))  && !YFCCommon.isVoid(_AttributeFilter)) {
				//Item attributes are built separately with the attribute filter, so take them out of the item template
				eTmplItemAttributes = eTmplItemDetails.getChildElement("ItemAttributeGroupTypeList");
				// This removes the child from the caller's template element, so the change
				// persists for later lines that use the same template; attributes are then built
				// only through the filter below.
				eTmplItemDetails.removeChild(eTmplItemAttributes);
			}
			
			YFCElement eOutItemDetails = oItem.getXML(_outDoc, eTmplItemDetails, "ItemDetails");
			if(eTmplItemAttributes != null) {
				YCMFactory.getInstance().getItemFactory().getItemAttributeGroupTypeListXMLForItem(oEnv,oItem,eOutItemDetails,eTmplItemAttributes,_AttributeFilter);
			}
			eOutOrderLine.appendChild(eOutItemDetails);
		}
	}
	
	public static YFS_Order_Header findOrder(YFSContext oEnv, YFCElement root) 
	{
		YFS_Order_Header oOrder = OMPFactory.getInstance().getOrderHeader(
				oEnv, 
				root.getAttribute("OrderHeaderKey"), 
				root.getAttribute("EnterpriseCode"), 
				root.getAttribute("OrderNo"), 
				root.getAttribute("DocumentType"),
				root.getAttribute("SelectMethod"),
				false);
		// Throws YFS10003 with the lookup attributes so the error shows which identifiers failed
		// to match.
		if (oOrder == null) {
			YFCException ex = new YFCException("YFS10003");
			ex.setAttribute("OrderHeaderKey", root.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode", root.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo", root.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType", root.getAttribute("DocumentType"));
			throw ex;
		}
		return oOrder;
	}

	public static YPM_Pricing_Rule getPricingRule( YFSContext oEnv, 
			String sPricingRuleKey,
			String sEnterpriseCode,
			String sPricingRuleName  
			)
	{
		YPMTransactionCache oCache = YPMFactory.getInstance().getCache(oEnv);
		return oCache.getPricingRule(oEnv, sPricingRuleKey, sEnterpriseCode, sPricingRuleName);
	}
	
	public static String getChargeDescription(
		YFSContext oEnv, 
		String sCallingOrganization,
		String sDocumentType, 
		String sChargeCategory,
		String sChargeName) {
		String sOutput;
		// The charge name takes priority; the category is looked up only when no charge name is
		// given. The raw name or category is returned when no description comes back.
		if (!YFCCommon.isVoid(sChargeName)) {
			sOutput = sChargeName;
			//Build output template
			YFCElement eTemplate = YFCDocument.createDocument("ChargeNameList").getDocumentElement();
			YFCElement eCharge = eTemplate.createChild("ChargeName");
			eCharge.setAttribute("Description", "");
			eCharge.setAttribute("ChargeName", "");
			  
			//Build Charge Name to get description for
			YFCElement eChargeName = YFCDocument.createDocument("ChargeName").getDocumentElement();
			eChargeName.setAttribute("CallingOrganizationCode", sCallingOrganization);
			eChargeName.setAttribute("DocumentType", sDocumentType);
			eChargeName.setAttribute("ChargeCategory", sChargeCategory);
			eChargeName.setAttribute("ChargeName", sChargeName);
			  
			//Attempt to obtain the Charge Description
			YFCDocument output =
				invokeAPI(oEnv,
						"getChargeNameList",
						eChargeName.getOwnerDocument(),
						eTemplate.getOwnerDocument());
			if (!YFCCommon.isVoid(output)) {
				YFCElement eChargeNameOutput = output.getDocumentElement().getFirstChildElement();
				if (!YFCCommon.isVoid(eChargeNameOutput) && !YFCCommon.isVoid(eChargeNameOutput.getAttribute("Description"))) {
					// The description is passed through getDBString with the context locale before
					// it is returned.
					sOutput =
						YFSSystem.getDBString(oEnv.getYFCLocale(), eChargeNameOutput.getAttribute("Description"));
				}
			}
		}
		else {
			sOutput = sChargeCategory;
			//Build output template
			YFCElement eTemplate = YFCDocument.createDocument("ChargeCategoryList").getDocumentElement();
			YFCElement eCharge = eTemplate.createChild("ChargeCategory");
			eCharge.setAttribute("Description", "");
			eCharge.setAttribute("ChargeCategory", "");
			  
			//Build Charge Category to get description for
			YFCElement eChargeCategory = YFCDocument.createDocument("ChargeCategory").getDocumentElement();
			eChargeCategory.setAttribute("CallingOrganizationCode", sCallingOrganization);
			eChargeCategory.setAttribute("DocumentType", sDocumentType);
			eChargeCategory.setAttribute("ChargeCategory", sChargeCategory);
			
			//Attempt to obtain the Charge Description
			YFCDocument output =
				invokeAPI(oEnv,
						"getChargeCategoryList",
						eChargeCategory.getOwnerDocument(),
						eTemplate.getOwnerDocument());
			if (!YFCCommon.isVoid(output)) {
				YFCElement eChargeCategoryOutput = output.getDocumentElement().getFirstChildElement();
				if (!YFCCommon.isVoid(eChargeCategoryOutput) && !YFCCommon.isVoid(eChargeCategoryOutput.getAttribute("Description"))) {
					sOutput =
						YFSSystem.getDBString(oEnv.getYFCLocale(), eChargeCategoryOutput.getAttribute("Description"));
				}
			}
		}
		return sOutput;
	}
public static YFS_Order_Header getSalesOrderDetails_findOrder(YFSContext oEnv, YFCElement root) 
{
	YFS_Order_Header oOrder = OMPFactory.getInstance().getOrderHeader(
			oEnv, 
			root.getAttribute("OrderHeaderKey"), 
			root.getAttribute("EnterpriseCode"), 
			root.getAttribute("OrderNo"), 
			root.getAttribute("DocumentType"), 
			root.getAttribute("SelectMethod"),
			!root.getBooleanAttribute("IgnorePendingChanges", false));
	if (oOrder == null) {
		//No order found from the header attributes; fall back to the first order line key
		//given under SpecificOrderLines and use that line's order.
		YFCElement eSpecificOrderLines = root.getChildElement("SpecificOrderLines");
		if (eSpecificOrderLines != null) {
			String sOrderLineKey = null;
			// Only the first child whose OrderLineKey is non-blank is used; the loop stops as soon
			// as one is found, so later SpecificOrderLines entries never affect which order is
			// chosen.
			for (YFCIterable children = eSpecificOrderLines.getChildren(); ((Iterator) children).hasNext() && (YFCCommon.isVoid(sOrderLineKey) == true); ) {
				YFCElement next = (YFCElement) ((Iterator) children).next();
				sOrderLineKey = next.getAttribute("OrderLineKey");
			}
			if (!YFCCommon.isVoid(sOrderLineKey)) {
				// Only this line's own order is used, so an order line key from another order
				// returns that other order rather than raising the error below.
				YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(oEnv, null, null, null, sOrderLineKey, root.getAttribute("SelectMethod"));
				oOrder = oLine.getOrder();
			}
		}
	}
	if (oOrder == null) {
		//getSalesOrderDetails cannot find an order with the information given, nor is the information
		//being given in the form of an order line.
		YFCException ex = new YFCException("YFS10003");
		ex.setAttribute("OrderHeaderKey", root.getAttribute("OrderHeaderKey"));
		ex.setAttribute("EnterpriseCode", root.getAttribute("EnterpriseCode"));
		ex.setAttribute("OrderNo", root.getAttribute("OrderNo"));
		ex.setAttribute("DocumentType", root.getAttribute("DocumentType"));
		throw ex;
	}
	return oOrder;
}
public YFCElement getSalesOrderDetails_getLineXml(YFS_Order_Line oOrderLine , YFCDocument _outDoc, YFCElement  eTmplOrderLine){
	
	// Bundle totals are set on the line only when the template asks for them, because getXML reads
	// them from the line.
	if((eTmplOrderLine.getChildElement("BundleOverallTotals") != null) || (eTmplOrderLine.getChildElement("ComputedPrice") != null)){
		YFSGetXMLHelper.setBundleOverallTotalsForLineIfNecessary(oOrderLine);
	}
	return oOrderLine.getXML(_outDoc, eTmplOrderLine);

}

public double getSalesOrderDetails_getReshippedQuantityForLine(YFS_Order_Line oLine){
	return oLine.getReshippedQuantity();
	
}
public YFCDocument getPricingRule(YFSEnvironment env,String sReference, Document template)
{
	
	// The template is set on the environment before the call, so the output shape follows it.
	env.setApiTemplate("getPricingRuleDetails", template);
	try {
		YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
		YFCDocument input = YFCDocument.createDocument("PricingRule");
		YFCElement eInput = input.getDocumentElement();
		eInput.setAttribute("PricingRuleKey", sReference);
		
		YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getPricingRuleDetails", input.getDocument()));
		return outDoc;
	} catch (YFSException yfsEx) {
		throw new YFCException(yfsEx,yfsEx.getErrorCode());
	} catch (YFCException yfcEx) {
		throw yfcEx;
	} catch (Exception ex) {
		throw new YFCException (ex);
	} 
	
}
}
