package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.business.order.returns.OMPReturnOrderUtils;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_Container_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_HDBHome;
import com.pelmevel.shared.dbi.YFS_Calendar;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.omp.OMPFactory;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycm.YCMItemFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.wf.server.YSCStatusModification;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

 public class YCDFoundationBridge {

	/**
	 * Lists the relationship rows for the organization and document type. The config-table where
	 * clause decides which organization's rules apply. There is no row limit.
	 */
	public List getRelationshipType(YFSContext oEnv, YFS_Organization orgCode, String sDocumentType)
	{
		PLTQueryBuilder sbAsscRelWhereClause = new PLTQueryBuilder();
		sbAsscRelWhereClause.append(" WHERE ");
		sbAsscRelWhereClause.append(YCPConfigurationManager.getInstance().getWhereClauseForConfigTables( oEnv, orgCode.getOrganization_Code(), null, null, null, YFS_Assc_RelationshipDBHome.getInstance()));
		sbAsscRelWhereClause.appendAND().appendString( "DOCUMENT_TYPE", "=", sDocumentType) ;
		return YFS_Assc_RelationshipDBHome.getInstance().listWithWhere( oEnv, sbAsscRelWhereClause, Integer.MAX_VALUE);

	}
	public YFCElement getOrderDetailElement(YFSContext oEnv, YFS_Order_Header oOrder, YFCElement template, YFCDocument outDoc) {
		return OMPFactory.getInstance().getOrderManager().getOrderDetailElement( oEnv, oOrder, template, outDoc,  "Order" ) ;
	}
	public Map<String, Boolean> areModificationsValid (YFSContext ctx,
			Collection<String> colModTypes,
			String sModLevel,
			String sEnterpriseCode,
			String sDocumentType,
			String sBaseProcessType,
			List<String> colStatus,
			boolean bIsOverrideMode,
			YFCEntity entity)
	{
		// One entry per modification type. Duplicate types in colModTypes collapse to a single
		// key. Each type is checked against every status in colStatus, always with override mode
		// false.
		HashMap<String, Boolean> outputMap = new HashMap();
		for (String sModificationType : colModTypes) 
		{
			boolean isValid = isModificationValidForStatusList( ctx, sModificationType,
					sModLevel, sEnterpriseCode, sDocumentType, sBaseProcessType, colStatus,false,entity);
			outputMap.put(  sModificationType, new Boolean(isValid) );
		}
		return outputMap;

	}
	public boolean isModificationValidForStatusList(YFSContext ctx, String statusModificationType,
		      String modificationLevel, String enterpriseCode, String documentType,
		      String baseProcessType, List<String> orderLineStatusList,
		      boolean isOverrideMode, YFCEntity entity)
	{
		// A null or empty status list counts as invalid, not as vacuously valid. Otherwise every
		// status must pass, and checking stops at the first failure.
		if(!YFCCommon.isVoid(orderLineStatusList))
		  {
		    boolean isValid = true;
		    for(String status : orderLineStatusList)
		    {
		      isValid =
		        isModificationValidForStatus(ctx, statusModificationType,
		          modificationLevel, enterpriseCode, documentType, baseProcessType,
		          status, isOverrideMode, entity);
		      if(!isValid)
		        break;
		    }
		    return isValid;
		  }
		    return false;
	}		
	
	public static boolean isModificationValidForStatus(YFSContext ctx, String statusModificationType,
		      String modificationLevel, String enterpriseCode, String documentType,
		      String baseProcessType, String status, boolean isOverrideMode,
		      YFCEntity entity)
	{
		return YSCStatusModification.isModificationValidForStatus(ctx, statusModificationType, modificationLevel, enterpriseCode,
				documentType, baseProcessType, status, isOverrideMode, entity);
	}
	
	public YFS_Ship_Node getShipNode(YFSContext ctx, String sShipNode)
	{
		return YCPFactory.getInstance().getShipNode( ctx, sShipNode );
	}
	/**
	 * Each API wrapper below passes a YFCException through unchanged. It wraps a YFSException with
	 * its error code, and any other exception without one, so callers only need to catch
	 * YFCException.
	 */
	public YFCDocument multiApi(YFSEnvironment env, YFCDocument inXMLDoc) 
	{

		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    YFCDocument outDoc = YFCDocument.getDocumentFor( oApi.invoke( env, "multiApi", inXMLDoc.getDocument() ) );

                    return outDoc;
		}
		catch(YFSException yfsEx)
		{
                    throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
                    throw yfcEx;
		}
		catch(Exception ex)
		{
                    throw new YFCException(ex);
		}
    }		
	public YFCDocument getPossibleSchedules(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		// The template is registered on the environment before the call and decides the shape of
		// the output.
		env.setApiTemplate("getPossibleSchedules", template);
    	try
    	{
            
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc = YFCDocument.getDocumentFor( oApi.invoke( env, "getPossibleSchedules", inXML.getDocument() ) );
            
            return outDoc;
    	}
    	catch(YFSException yfsEx)
    	{
            throw new YFCException(yfsEx,yfsEx.getErrorCode());
    	}
    	catch(YFCException yfcEx)
    	{
            throw yfcEx;
    	}
    	catch(Exception ex)
    	{
            throw new YFCException(ex);
    	}
    }		
	public YFCDocument getCompleteOrderLineList(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getCompleteOrderLineList", template);

		try
		{
                    // Goes through invokeAPI with the same template, after it has also been set on
                    // the environment.
                    YFCDocument outDoc = invokeAPI(env, "getCompleteOrderLineList", inXML, YFCDocument.getDocumentFor(template));
                    return outDoc;

		}
		catch(YFSException yfsEx)
		{
                    throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
                    throw yfcEx;
		}
		catch(Exception ex)
		{
                    throw new YFCException(ex);
		}

	}
	
	public YFCDocument getOrderFulfillmentDetails(YFSEnvironment env, YFCDocument inXML, YFCDocument orderDetailsTemplate)
        {
            // The template is registered on the environment and also passed to invokeAPI.
            env.setApiTemplate("getOrderFulfillmentDetails", orderDetailsTemplate.getDocument());

            try
            {
                YFCDocument outDoc = invokeAPI(env, "getOrderFulfillmentDetails", inXML, orderDetailsTemplate);
                return outDoc;

            }
            catch(YFSException yfsEx)
            {
                throw new YFCException(yfsEx,yfsEx.getErrorCode());
            }
            catch(YFCException yfcEx)
            {
                throw yfcEx;
            }
            catch(Exception ex)
            {
                throw new YFCException(ex);
            }
        }
	public YFCDocument getCarrierServiceOptionsForOrdering(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getCarrierServiceOptionsForOrdering", template);

		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getCarrierServiceOptionsForOrdering", inXML.getDocument()));
                    		return outDoc;
		}
		catch(YFSException yfsEx)
		{
                    throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
                    throw yfcEx;
		}
		catch(Exception ex)
		{
                    throw new YFCException(ex);
		}
	}
	public void setEntityTemplate(YFSContext env, String templateName, YFCDocument inXML, String entityName)
	{
		YCPTemplateManager.getInstance().setEntityTemplate(env, templateName, inXML, entityName );

	}
	/**
	 * Computes the earliest date a line can ship from the node. The start is the later of
	 * productAvailDate and now, so a past availability date never yields a date in the past.
	 * Returns null when sShipNode is void, whatever the other arguments are.
	 */
	public YTimestamp getFirstAvailableDate(YFSContext ctx,
			  String sShipNode, YTimestamp productAvailDate, String enterpriseCode, YFCElement itemElement, boolean isNotificationToBeConsidered)
	{
		YTimestamp useThisDate = productAvailDate;
		YFCDate currentDate = new YFCDate();
		YTimestamp currentTimeStamp = currentDate.getYTimestamp();
		if( productAvailDate.before(currentTimeStamp)){
			useThisDate = currentTimeStamp;
		}
		if(!YFCCommon.isVoid( sShipNode )){
			YFS_Ship_Node oShipNode = getShipNode(ctx, sShipNode);
			YFS_Calendar oShipNodeCalendar = oShipNode.getShippingCalendar( );
			String itemId = itemElement.getAttribute("ItemID");
			String productClass = itemElement.getAttribute("ProductClass");
			String uom = itemElement.getAttribute("UnitOfMeasure");
			// The node and item are looked up even when notification time is skipped, so a missing
			// node still fails here before the early return.
			YFS_Item oItem = getItem(ctx, enterpriseCode, itemId, productClass, uom);
			// Without notification time, the result is just the clamped start date, with no
			// calendar or lead time added.
			if(!isNotificationToBeConsidered)
				return useThisDate;
			long shipNodeMinNotificationTime = oShipNode.getMin_Notification_Time();
			long minNotificationTime = 0;
			if(!YFCCommon.isVoid(oItem)){
				long itemMinNotificationTime = oItem.getMin_Notification_Time();
				// The longer of the item and node lead times wins. For example, item 24 and node
				// 48 gives 48. If no item is found, only the node value is used.
				minNotificationTime = Math.max(itemMinNotificationTime, shipNodeMinNotificationTime);
			}
			else{
				minNotificationTime = shipNodeMinNotificationTime;
			}
			if(!YFCCommon.isVoid(oShipNodeCalendar)){
				// With a shipping calendar, the lead time counts only business hours, so 48 hours
				// starting Friday evening can land well into the next week. The node's
				// Use_End_Of_Shift_Time flag of "Y" is passed through as true.
				return oShipNodeCalendar.getTSAddingBusinessHours(useThisDate, minNotificationTime, YFCCommon.equals(oShipNode.getUse_End_Of_Shift_Time() ,"Y")  );
			}
			else{
				// Without a calendar, the lead time is added as plain clock hours to a mutable
				// copy, so the caller's timestamp is not changed. For example, now plus 48 is
				// exactly two days later. The long is cast to int before adding.
				useThisDate = YTimestamp.newMutableTimestamp(useThisDate);
				useThisDate.addHours((int)minNotificationTime);
				return useThisDate;
			}
		}
		return null;
	}
	public YFS_Item getItem(YFSContext ctx, String enterpriseCode, String itemId, String productClass, String uom){
		YCMItemFactory oItemMgr = YCMFactory.getInstance().getItemFactory();
    	return oItemMgr.getItemDetails(ctx, enterpriseCode, itemId, productClass, uom);
	}
	public YFCDocument getRuleDetails(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getRuleDetails", template);
		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    YFCDocument outDoc = YFCDocument.getDocumentFor( oApi.invoke( env, "getRuleDetails", inXML.getDocument() ) );
                    return outDoc;
		}
		catch(YFSException yfsEx)
		{
                    throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
                    throw yfcEx;
		}
		catch(Exception ex)
		{
                    throw new YFCException(ex);
		}
	}
	public YFCDocument listCarrierService(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("listCarrierService", template);
		try
		{
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			Document outDoc = oApi.invoke( env, "listCarrierService", inXML.getDocument() );
			return YFCDocument.getDocumentFor( outDoc );
		}
		catch(YFSException yfsEx)
		{
			throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
			throw yfcEx;
		}
		catch(Exception ex)
		{
			throw new YFCException(ex);
		}
	}

        public YFCDocument listOrderLinePriceMatch(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("listOrderLinePriceMatch", template);
		try
		{
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			Document outDoc = oApi.invoke( env, "listOrderLinePriceMatch", inXML.getDocument() );
			return YFCDocument.getDocumentFor( outDoc );
		}
		catch(YFSException yfsEx)
		{
			throw new YFCException(yfsEx,yfsEx.getErrorCode());
		}
		catch(YFCException yfcEx)
		{
			throw yfcEx;
		}
		catch(Exception ex)
		{
			throw new YFCException(ex);
		}
	}

    public YFCDocument changeOrder(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
    {
        try
        {
            if(!YFCObject.isNull(template))
                ctx.setApiTemplate("changeOrder", template.getDocument());
            // changeOrder and modifyWorkOrder use getApi() while the other wrappers use
            // getLocalApi(). The template is set only when one is given.
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(ctx, "changeOrder", inDoc.getDocument()));
            return outDoc;
        }
        catch(YFSException yfsEx)
    	{
            // The wrapped exception keeps the platform error code. The block below also copies
            // each Attribute Name/Value pair from the first Error element, so callers see the same
            // error attributes.
            YFCException yfcEx = new YFCException(yfsEx, yfsEx.getErrorCode());
            try {

                // Copy the error attributes of the original message onto the new exception

                    YFCDocument originalErrDoc = YFCDocument.parse(yfsEx.getMessage());
                    YFCElement originalErrsElem = originalErrDoc.getDocumentElement();
                    // Only a root named "Errors" (in any letter case) is read. Other shapes leave
                    // the new exception without attributes.
                    if (originalErrsElem != null && originalErrsElem.getNodeName().equalsIgnoreCase("Errors"))
                    {
                        YFCElement originalErrElem = originalErrsElem.getChildElement("Error");
                        if (originalErrElem != null)
                        {
                        	for (YFCIterable<YFCElement> attributesElemList = originalErrElem.getChildren("Attribute"); attributesElemList.hasNext();) {
                        		YFCElement attrElem = (YFCElement)attributesElemList.next();
								String name = attrElem.getAttribute("Name");
                                String value = attrElem.getAttribute("Value");
                                yfcEx.setAttribute(name, value);
                            }
                        }

                    }

            } catch (SAXException | IOException e) {

            }
            throw yfcEx;
        }
        catch(YFCException yfcEx)
        {
            throw yfcEx;
        }
        catch(Exception ex)
        {

            throw new YFCException(ex);
        }
    }

    public YFCDocument modifyWorkOrder(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
    {
        try
        {
            if(!YFCObject.isNull(template))
                ctx.setApiTemplate("modifyWorkOrder", template.getDocument());
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(ctx, "modifyWorkOrder", inDoc.getDocument()));
            return outDoc;
        }
        catch(YFSException yfsEx)
    	{
    		// Unlike changeOrder, the platform exception is rethrown as is, not wrapped, so
    		// callers of this method must handle YFSException.
    		throw yfsEx;
    	}
        catch(YFCException yfcEx)
        {
            throw yfcEx;
        }
        catch(Exception ex)
        {
            throw new YFCException(ex);
        }        
    }

    public void loadProperties(String property)
    {
    	Properties yfsprops = new Properties() ;

    	// A missing resource leaves the properties empty rather than failing. The stream is opened
    	// once for the check and again for loading.
    	try
    	{
    		if (!YFCCommon.isVoid(YFSSystem.class.getResourceAsStream(property)))
    			yfsprops.load(YFSSystem.class.getResourceAsStream(property));
    	}
    	catch (Exception ex)
    	{
    		YFCLogCategory cat = YFCLogCategory.instance(YFCConfigurator.class) ;
    		cat.error("Yantra failed to initialize !") ;
    		cat.error("Failed to load properties file: " +  property);
    		cat.error("YFSSystem-static initialization failed. Error: " + ex) ;
    	}

    	// Runs even when loading failed, so an empty or partly loaded set is still added to the
    	// configurator.
    	YFCConfigurator.getInstance().addProperties( yfsprops ) ;
    }

    public List getSalesOrderDetails_getShipmentList(YFSContext oEnv, PLTQueryBuilder builder, boolean history)
    {
    	// history selects the history shipment table instead of the live one. The two are never
    	// combined here. There is no row limit.
    	if(history)
    		return YFS_Shipment_HDBHome.getInstance().listWithWhere(oEnv, builder, Integer.MAX_VALUE);
    	else
    		return YFS_ShipmentDBHome.getInstance().listWithWhere(oEnv, builder, Integer.MAX_VALUE);	
    }
    
	/**
	 * Appends one Shipment element per shipment, in the list's order, shaped by eTmplShipment. An
	 * empty list adds nothing.
	 */
	public void getSalesOrderDetails_appendShipments(List colShipments, YFCDocument _outDoc, YFCElement eTmplShipment, YFCElement eOutShipmentList)
	{
		Iterator itrShipments = colShipments.iterator();
		while( itrShipments.hasNext() )
		{
			YFS_Shipment oShipment = (YFS_Shipment)itrShipments.next();

			YFCElement eOutShipment = oShipment.getXML(_outDoc, eTmplShipment) ;
			eOutShipmentList.appendChild( eOutShipment ) ;
		}
	}
	
	public Collection<YFS_Shipment_Container> getOrderLineContainers(YFSContext oEnv, YFS_Order_Line oLine)
	{
		// Containers are read from both the live and the history tables, so lines whose shipments
		// were purged to history still report their containers. The returned collection is the
		// live list with history rows appended.
		PLTQueryBuilder qryBuilder = getWhereClauseForOrderLineContainers(oEnv, oLine, false);
		Collection<YFS_Shipment_Container> colContainers =  YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE);
		qryBuilder = getWhereClauseForOrderLineContainers(oEnv, oLine, true);
		colContainers.addAll( YFS_Shipment_Container_HDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE) );
		return colContainers;
	}

	public double getReturnableQuantity(YFSContext oEnv, YFS_Order_Line oOrderLine){
		try{
			
			// Any failure while computing the quantity is reported as 0 returnable, so an error
			// cannot be told apart from a line that has nothing left to return.
			return OMPReturnOrderUtils.getInstance().getReturnableQuantity(oEnv, oOrderLine, true, getReturnDocType(oEnv));
		}
		catch(Exception exe)
		{
			return 0;
		}
	}
	
	public double getReturnableQuantity(YFSContext oEnv, String sOrderLineKey)
	{
		// Lookup is by order line key only. A key that finds no line gives 0.
		YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(oEnv,null,null , null, sOrderLineKey, null);
		if (!YFCCommon.isVoid(oLine)){
			return getReturnableQuantity(oEnv,oLine);	
		}
		return 0;
		
	}
	
	/**
	 * True as soon as any release status of the line compares at or above sStatus. Statuses are
	 * compared as strings, so the codes must sort in their intended order. A void status or line
	 * gives false.
	 */
	public boolean isMaxLineStatusGreaterOrEqualTo (String sStatus, YFS_Order_Line oLine)
	{
		if (!YFCCommon.isVoid(sStatus) && !YFCCommon.isVoid(oLine)){
			for (Object oStatus : oLine.getStatusCollection()) {
				YFS_Order_Release_Status status = (YFS_Order_Release_Status)oStatus;
				if (YFCCommon.compareStrings(status.getStatus(), sStatus) >= 0)
					return true;
			}
		}
		return false;
	}
	
    /**
	 * Process the containers.
	 * Where given, the _mapContainersForLines map is used.
	 * Otherwise db query is used.
	 */
    public YFCElement getSalesOrderDetails_processContainers(YFSContext oEnv, YFCElement eTmplContainers,
                                                             Map _mapContainersForLines, YFCDocument _outDoc,
                                                             YFS_Order_Header _oOrder, YFCLogCategory cat)
    {
        Iterator i;
        YFCElement eOutContainers = _outDoc.createElement( "Containers" );
        YFCElement eTmplContainer = eTmplContainers.getChildElement( "Container" );
        // With no Container element in the template there is nothing to render, so no query runs
        // and an empty Containers element is returned.
        if (eTmplContainer == null)
        {
            return eOutContainers;
        }
        
        // A non-null map, even an empty one, takes priority over the database, so an empty map
        // gives an empty Containers element.
        if (_mapContainersForLines != null)
        {
            cat.debug("Using container information from lines");
            
            // Create XML of all containers
            i = _mapContainersForLines.values().iterator();
            while( i.hasNext() )
            {
                YFS_Shipment_Container oContainer = (YFS_Shipment_Container)i.next();
                YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
                eOutContainers.appendChild( eOutContainer );
            }
        }
        else
        {
            cat.debug("Using contianer information from db query");
            
            // Get chained line keys
            Collection colChainedLineKeys = YFSNTierUtils.getChainedLineKeySet( oEnv, _oOrder );

            // Create containers xml directly from db
            PLTQueryBuilder qryBuilder = getSalesOrderDetails_getWhereClauseForContainers(oEnv, colChainedLineKeys, false,_oOrder);
            // Live rows come first and history rows are appended, which sets the order of the
            // Container elements.
            List colContainers = YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE);
            qryBuilder = getSalesOrderDetails_getWhereClauseForContainers(oEnv, colChainedLineKeys, true,_oOrder);
            colContainers.addAll( YFS_Shipment_Container_HDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE) );

            i = colContainers.iterator();
            while( i.hasNext() )
            {
                YFS_Shipment_Container oContainer = (YFS_Shipment_Container)i.next();
                YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
                eOutContainers.appendChild( eOutContainer );
            }
        }
        return eOutContainers;
    }
}
