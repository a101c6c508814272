/*
 * Groups, behind one singleton, the calls the YCD code makes into the order, shipment, inventory,
 * pricing, rule and template layers. Most methods either forward to a factory or manager, or set
 * an output template on the environment and run a named API through a YIFApi client, turning
 * failures into YFCException. The larger pieces do their own work: SQL where clauses for
 * containers, return lines and customer access; Availability elements added to order line XML from
 * the availability cache, inventory alerts or a user exit; and reserveOrder input built from
 * getOrderFulfillmentDetails output. Each template is set on the same environment just before the
 * invoke that uses it. Apart from the singleton, the only static state is the qualified tag
 * manager, created on first use; several methods also add to maps, sets or elements the caller
 * passes in.
 */
package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_Document_ParamsDBHome;
import com.pelmevel.shared.dbi.YFS_Document_Params;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Task_Queue;
import com.pelmevel.shared.omp.OMPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.wf.YFSWorkFlowMessageData;
import com.pelmevel.shared.ydm.YDMFactory;
import com.pelmevel.shared.ysc.util.YSCMultiSchemaHelper;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.YCPUserExitManager;
import com.pelmevel.ycp.em.server.YCPInboxManager;
import com.pelmevel.ycp.qualifier.YCPQualifiedTagManager;
import com.pelmevel.ycp.wf.server.YFSWorkFlowManager;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSRuleManager;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.business.order.returns.OMPReturnOrderUtils;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_Container_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_HDBHome;
import com.pelmevel.shared.dbi.YFS_Calendar;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycm.YCMItemFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.ycp.wf.server.YSCStatusModification;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.core.YFSSystem;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import org.xml.sax.SAXException;
import com.pelmevel.omp.customdbhelper.YFSGetXMLHelper;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_HDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Work_Order;
import com.pelmevel.shared.dbi.YPM_Pricing_Rule;
import com.pelmevel.shared.ypm.YPMFactory;
import com.pelmevel.shared.ypm.YPMTransactionCache;
import java.util.Set;
import com.pelmevel.omp.business.order.YFSPushFromHeader;
import com.pelmevel.omp.business.order.get.YFSOrderDetail_New;
import com.pelmevel.pca.ycd.business.YCDSortOrderLines;
import com.pelmevel.shared.dbclasses.YFS_LocaleDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_StatusDBHome;
import com.pelmevel.shared.dbi.YFS_Locale;
import com.pelmevel.shared.dbi.YFS_Status;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.wf.server.YCPStatusModification;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import java.util.ArrayList;
import java.util.HashSet;
import com.pelmevel.omp.business.order.YFSQtyUomConversion;
import com.pelmevel.omp.business.order.manage.YFSManageOrder;
import com.pelmevel.shared.dbclasses.YFS_CustomerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Customer_Assignment_LookupDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_NotesDBHome;
import com.pelmevel.shared.dbi.YFS_Customer_Assignment_Lookup;
import com.pelmevel.shared.dbi.YFS_Data_Security_Group;
import com.pelmevel.shared.dbi.YFS_Notes;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.ycp.core.YCPDataFilter;
import com.pelmevel.ycp.sm.server.YCPDataSecurityManager;
import com.pelmevel.ydm.business.YDMShipmentMoveStatusStruct;
import com.pelmevel.ydm.business.YDMShipmentStatusManager;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.ysc.core.YSCDataFilter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.shared.inv.INVFactory;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.OMPGetInventoryFromCacheUE;
import java.rmi.RemoteException;
import com.pelmevel.omp.business.pricing.impl.OMPPricingHeaderImpl;
import com.pelmevel.omp.customdbhelper.YFSOrderLineGetXMLHelper;
import com.pelmevel.shared.dbi.YFS_Inventory_Alerts;
import com.pelmevel.shared.dbi.YFS_Inventory_Item;
import com.pelmevel.shared.dbi.YFS_Stop_Del_Req_Dtl;
import com.pelmevel.shared.dbi.YFS_User_Group_List;
import com.pelmevel.shared.ypm.pricing.YPMPricingShipInfo;
import com.pelmevel.ycp.api.YCPApiImpl;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.interop.client.ClientPropertiesNotFoundException;
import com.pelmevel.interop.client.YIFClientProperties;
import com.pelmevel.pca.ycd.business.Availability;
import com.pelmevel.pca.ycd.business.OrderLineAvailability;
import com.pelmevel.pca.ycd.business.ShipNodeAvailability;
import com.pelmevel.pca.ycd.business.YCDGetAlternateStoreAvailable;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_RelationshipBase;
import com.pelmevel.yfc.date.YDate;
import java.util.Arrays;

public class YCDFoundationBridge {
    
    /**
     * Created on the first call to getSupportLevelForTag and reused by every later call in the
     * JVM.
     */
    static private YCPQualifiedTagManager  qualifiedTagManager;
    /**
     * Created eagerly. The constructor is private, so callers, and the static helpers in this
     * class, reach the instance methods through getInstance().
     */
    private static YCDFoundationBridge _instance = new YCDFoundationBridge();

    public static YCDFoundationBridge getInstance() {
        return _instance;
    }

    private YCDFoundationBridge() {
    }


    /**
     * Reads the key, enterprise, order number and document type from the element.
     * IgnorePendingChanges defaults to false and is negated before it is passed on, so an element
     * without it sends true as the last argument. A null element returns null and no lookup is
     * made.
     */
    public YFS_Order_Header getOrderHeader(YFSContext env, YFCElement inXML, String selectMethod) {
        if (inXML == null) return null;

        return getOrderHeader(env, inXML.getAttribute("OrderHeaderKey"),
                                             inXML.getAttribute("EnterpriseCode"),
                                             inXML.getAttribute("OrderNo"),inXML.getAttribute("DocumentType"),
                selectMethod,
                !inXML.getBooleanAttribute("IgnorePendingChanges", false));

    }


    /**
     * Passes every argument straight to the order factory. The last flag is not inverted here, so
     * callers of this overload must supply the value the factory expects, not the raw XML
     * attribute.
     */
    public YFS_Order_Header getOrderHeader(YFSContext env, String orderHeaderKey, String enterpriseCode,
                                           String orderNo, String docType, String selectMethod,
                                           boolean ignorePendingChanges)
    {
        return OMPFactory.getInstance().getOrderHeader(env, orderHeaderKey, enterpriseCode, orderNo, docType, selectMethod, ignorePendingChanges);
    }



    public void processManageOrder(YFSContext env, YFS_Order_Header order)
    {
        OMPFactory.getInstance().getOrderManager().processManageOrder(env, order);
    }

    public void registerProcessCompletion(YFSContext env, YFS_Task_Queue queue, boolean keepTaskOpen,
                                          YTimestamp newTaskDate, YFSWorkFlowMessageData msgData, List colPipeline,
                                          boolean recreating)
    {
        YFSWorkFlowManager.registerProcessCompletion(env, queue, keepTaskOpen, newTaskDate, msgData,
                                                     recreating);
    }
    
    /**
     * Builds the template lookup parameters. When both the enterprise code and the document type
     * are void the map becomes null; otherwise only the non-void values are added. For example, an
     * enterprise code with no document type gives a map holding just EnterpriseCode.
     */
    public YFCDocument getAPITemplate(YFSContext env, String templateName, String sEnterpriseCode, 
            String sDocumentType) {
		HashMap bufParams = new HashMap();
		if (YFCCommon.isVoid(sEnterpriseCode) && (YFCCommon.isVoid(sDocumentType))) {
			bufParams = null;
		} else {
			if(!YFCCommon.isVoid(sEnterpriseCode))
				bufParams.put("EnterpriseCode", sEnterpriseCode);
			if(!YFCCommon.isVoid(sDocumentType))
				bufParams.put("DocumentType", sDocumentType);
		}
		// No input document is passed, only the template name and the parameter map.
		return YCPTemplateManager.getInstance().getAPITemplate(env, templateName, null, 
				bufParams);
	}

    /**
     * Runs the document type determination list for module YCD and returns the DocumentType of the
     * first entry whose DocTypeDeterKey is YCD_QUOTE. If no entry matches, the result is the empty
     * string rather than null.
     */
    public String getQuoteDocType(YFSContext env)
    {

        YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
        docTypeDeter.setAttribute("PCAModuleCode", "YCD");

        try
        {
            // Calls the determination implementation directly (getDocTypDeterList), not through
            // the API client.
            Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument().getDocument());

            YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
            YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
            String returnDocType = "";
            while (docTypeItr.hasNext())
            {
                YFCElement docTypeElement = (YFCElement) docTypeItr.next();
                String docTypeDeterKey = docTypeElement.getAttribute("DocTypeDeterKey");
                if (docTypeDeterKey.equals("YCD_QUOTE"))
                {
                    returnDocType = docTypeElement.getAttribute("DocumentType");
                    break;
                }
            }
            return returnDocType;

        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }

    }





    /**
     * Builds the parameter map the same way as getAPITemplate, null when both values are void, but
     * resolves the event template for a transaction ID and event name.
     */
    public YFCDocument getEventTemplate(YFSContext env, String tranID, String eventName, String sEnterpriseCode, 
            									String sDocumentType) {
		HashMap bufParams = new HashMap();
		if (YFCCommon.isVoid(sEnterpriseCode) && (YFCCommon.isVoid(sDocumentType))) {
			bufParams = null;
		} else {
			if(!YFCCommon.isVoid(sEnterpriseCode))
				bufParams.put("EnterpriseCode", sEnterpriseCode);
			if(!YFCCommon.isVoid(sDocumentType))
				bufParams.put("DocumentType", sDocumentType);
		}
		return YCPTemplateManager.getInstance().getEventTemplate(env, tranID, eventName, 
				bufParams);
	}
	
	/**
	 * Looks up document parameters with the document type as primary key. An unknown type leaves
	 * the result as the empty string, not null.
	 */
	public String getFulfillmentTransactionId(YFSContext env, String sBaseTranID, 
				String sDocType) {
		String sTranID = "";
		YFS_Document_Params oDocParams = YFS_Document_ParamsDBHome.getInstance().selectWithPK(env, 
				sDocType);
		if (oDocParams != null) {
			sTranID = oDocParams.getFulfillmentTransactionId(sBaseTranID);
		}
		return sTranID;
	}
	
	/**
	 * An unknown document type counts as not a return document.
	 */
	public boolean isReturnDocumentType(YFSContext env, String sDocType) {
		YFS_Document_Params oDocParams = YFS_Document_ParamsDBHome.getInstance().selectWithPK(env, 
				sDocType);
		if (oDocParams != null) {
			return oDocParams.isReturnDocument();
		}
		return false;
	}
	
	/**
	 * Unlike the API and event template lookups, the scope values go onto the environment as user
	 * exit parameters. Void values are skipped, so a value set earlier on the same environment is
	 * not cleared here.
	 */
	public YFCDocument getUETemplate(YFSContext env, String ueProp, String sEnterpriseCode, 
			String sDocumentType) {
		if(!YFCCommon.isVoid(sEnterpriseCode))
			env.setUEParam("EnterpriseCode", sEnterpriseCode);
		if(!YFCCommon.isVoid(sDocumentType))
			env.setUEParam("DocumentType", sDocumentType);
		return YCPTemplateManager.getInstance().getUserExitTemplate(env, ueProp);

	} 
	
	
	/**
	 * A new event manager is created for each call, and an empty string is passed as the last
	 * argument.
	 */
	public void raiseEvent(YFSContext env, Map keyMap, YFCDocument doc, String tranName, String eventID) {
		YFSEventManager eventMgr = new YFSEventManager();
		eventMgr.raiseEvent(env, keyMap, doc, tranName, eventID, "");
	}
	/**
	 * Asks a fresh event manager whether the transaction and event need an event raised, so
	 * callers can skip building the event document.
	 */
	public boolean isRaiseEventRequired(YFSContext env, String tranName, String eventName) {
	    YFSEventManager eventMgr = new YFSEventManager();
	    return eventMgr.isRaiseEventReqd(env, tranName, eventName);
	}
	/**
	 * Sets the same user exit parameters as getUETemplate, then returns the implementation
	 * registered for the property name. Callers cast the result to the interface they expect.
	 */
	public Object getUserExit(YFSContext env, String uePropName, String sEnterpriseCode, 
			String sDocumentType) {
		YCPUserExitManager ueMgr = new YCPUserExitManager();
		if(!YFCCommon.isVoid(sEnterpriseCode))
			env.setUEParam("EnterpriseCode", sEnterpriseCode);
		if(!YFCCommon.isVoid(sDocumentType))
			env.setUEParam("DocumentType", sDocumentType);
		return ueMgr.getUserExit(env, uePropName);
	}
	
    /**
     * The rule value comes back through the StringHolder, not as a return value.
     */
    public void getSystemRules(YFSContext env, YFCDataBuf inBuf, String name, String fieldName,
    		StringHolder holder) {
    	YFSRuleManager.getSystemRules(env, inBuf, name, fieldName, holder);
    }
    

    /**
     * The template, when given, is registered under the API name before the invoke. With a null
     * template nothing is set, so any template already on ctx for getOrderDetails stays in force.
     * This overload uses getApi(), while most list wrappers below use getLocalApi().
     */
    public YFCDocument getOrderDetails(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {
        
            if (dTemplate != null)
                ctx.setApiTemplate("getOrderDetails", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderDetails", inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Builds a ShipNode input holding only the node code and returns the root element of the
     * getShipNodeList output.
     */
    public YFCElement getShipNodeRecord(YFSContext ctx, String shipNode, YFCElement root) {
        YFCElement returnElem = null;
        try {
            //Frame the input XML for the getShipNodeList API
            YFCDocument personInfoIn = YFCDocument.createDocument("ShipNode");
            personInfoIn.getDocumentElement().setAttribute("ShipNode",shipNode);

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document shipNodeOut =
                    oApi.getShipNodeList(ctx, personInfoIn.getDocument());
            returnElem = YFCDocument.getDocumentFor(shipNodeOut).getDocumentElement();

        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
        return returnElem;
    }

    /**
     * With multiple schemas enabled, a partition is pushed and TableType TRANSACTION is added to
     * the input, so the person info is read from transaction tables. The partition is popped after
     * the invoke returns.
     */
    public YFCElement getPersonInfoRecord(YFSContext ctx, String personInfoKey, YFCElement root) {
        YFCElement returnElem = null;
        String colonyId = null;
        String partition = null;
        try {
            //Frame the input XML for the getPersonInfoList API
            YFCDocument personInfoIn = YFCDocument.createDocument("PersonInfo");
            // With multiple schemas, read from the transaction partition
            if(YSCMultiSchemaHelper.isMultiSchemaEnabled(ctx)){
                // The partition name is kept so that exactly this partition is popped after the
                // call.
                partition = ctx.getPoolResolver().pushPartition("getPersonInfoRecord",true);
                personInfoIn.getDocumentElement().setAttribute("TableType","TRANSACTION");
            }
            personInfoIn.getDocumentElement().setAttribute("PersonInfoKey",personInfoKey);

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document personInfoOut =
                    oApi.invoke(ctx,"getPersonInfoList", personInfoIn.getDocument());
            returnElem = YFCDocument.getDocumentFor(personInfoOut).getDocumentElement();
            // The multi-schema check is repeated here, so the pop runs under the same condition as
            // the push above.
            if(YSCMultiSchemaHelper.isMultiSchemaEnabled(ctx))
            {
                ctx.getPoolResolver().popPartition(partition);
            }

        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
        return returnElem;
    }

    /**
     * Forwards the exception resolution document to the inbox manager unchanged.
     */
    public void resolveException(YFSContext ctx, YFCDocument inXMLDoc) {
        YCPInboxManager.resolveException(ctx, inXMLDoc);
    }


    /**
     * Resolves the named template for the order's enterprise key and document type, so the same
     * template name can give different templates for orders of different types. The API input
     * carries only OrderHeaderKey.
     */
    public YFCDocument getOrderDetails(YFSContext ctx, YFS_Order_Header orderHeader,String templateName) {
        String orderHeaderKey = orderHeader.getOrder_Header_Key();
        HashMap bufParams = new HashMap();
        bufParams.put("EnterpriseCode", orderHeader.getEnterprise_Key());
        bufParams.put("DocumentType", orderHeader.getDocument_Type());
        YFCDocument template = getAPITemplate(ctx, templateName, orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
        YFCDocument getOrderDetailsInput = YFCDocument.createDocument("Order");
        getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey",orderHeaderKey);

        return getOrderDetails(ctx, getOrderDetailsInput,template);
    }

    /**
     * Same as the overload above but with a template the caller already holds. A null template
     * leaves the environment's current template for getOrderDetails in place.
     */
    public YFCDocument getOrderDetails(YFSContext ctx, YFS_Order_Header orderHeader, YFCDocument template) {
        String orderHeaderKey = orderHeader.getOrder_Header_Key();
        YFCDocument getOrderDetailsInput = YFCDocument.createDocument("Order");
        getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey",orderHeaderKey);
        return getOrderDetails(ctx, getOrderDetailsInput,template);
    }

    /**
     * Tests the template with YFCObject.isNull and runs the call through the local API client.
     */
    public YFCDocument getOrderList(YFSContext ctx, YFCDocument inDoc, YFCDocument template) {
        try {
            if (!YFCObject.isNull(template))
                ctx.setApiTemplate("getOrderList", template.getDocument());
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderList", inDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Same wrapper shape as getOrderDetails: the template is set only when given, then the API
     * runs through the local client.
     */
    public YFCDocument getOrderLineList(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderLineList", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderLineList",
                                                inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }

    }

    /**
     * Status-level counterpart of getOrderLineList with the same null-template rule.
     */
    public YFCDocument getOrderLineStatusList(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderLineStatusList", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderLineStatusList", inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }

    }

    /**
     * Shipments for an order, through the local client; a null template leaves any earlier
     * template on ctx unchanged.
     */
    public YFCDocument getShipmentListForOrder(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getShipmentListForOrder", dTemplate.getDocument());
            
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getShipmentListForOrder",
                                                                inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Uses getApi() rather than the local client, like getOrderDetails.
     */
    public YFCDocument getOrderInvoiceDetails(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderInvoiceDetails", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderInvoiceDetails",
                                                       inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }
    
    
    public List getCommonCodeList(YFSContext env, String codeType, String orgCode)
    {
    	return YFSRuleManager.getCommonCodeList(env, codeType, orgCode);
    }


    /**
     * Runs a configured service flow rather than an API. A null flow output comes back as null
     * instead of being wrapped.
     */
    public YFCDocument executeService(YFSContext env, String sServiceName, YFCDocument inDoc) throws YFCException {
        try {
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            Document outDoc = oApi.executeFlow(env, sServiceName, inDoc.getDocument());
            YFCDocument out = null;
            if (outDoc != null)
                out = YFCDocument.getDocumentFor(outDoc);
            return out;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * The factory returns a broader type, which is cast to YFS_Shipment.
     */
    public YFS_Shipment getShipment(YFSContext oCtx, String sShipmentKey) {
        return (YFS_Shipment) YDMFactory.getInstance().getShipment(oCtx, sShipmentKey);
    }

    /**
     * Finds a shipment by key, or by shipment number, ship node and seller organization when no
     * key is given to the factory.
     */
    public YFS_Shipment getShipment(YFSContext oCtx, String sShipmentKey, String sShipmentNo,
                                    String sShipNode, String sSellerOrgCode) {
        return (YFS_Shipment) YDMFactory.getInstance().getShipment(oCtx, sShipmentKey, sShipmentNo,
                                                                   sShipNode, sSellerOrgCode);
    }

    /**
     * Delegates to the order's own line lookup, which gets the key and the prime and sub line
     * numbers together.
     */
    public YFS_Order_Line getOrderLine(YFSContext oCtx, String sOrderLineKey, long primeLine,
                                       long subLine, YFS_Order_Header oOrder) {

        return (YFS_Order_Line) oOrder.getOrderLine (oCtx, sOrderLineKey,primeLine, subLine);
    }

    /**
     * Takes a DOM template and sets it without a null check, then invokes through the local
     * client.
     */
    public YFCDocument getOrderDetails(YFSEnvironment env, YFCDocument inXML, Document template) {
        try {
            env.setApiTemplate("getOrderDetails", template);
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor(oApi.invoke(env, "getOrderDetails",
                                                inXML.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Runs through invokePromisingAPI, which targets the promising server; failures there are
     * printed, not thrown, so a failed remote call returns null. The catches here only see
     * failures from the template step and the context cast.
     */
    public YFCDocument findInventory(YFSEnvironment env, YFCDocument inXML, Document template) {
        try {
            env.setApiTemplate("findInventory", template);
            return invokePromisingAPI((YFSContext) env, "findInventory", inXML);
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Item list through the local client; the template is applied only when it is not null.
     */
    public YFCDocument getItemList(YFSEnvironment env, YFCDocument inXML, Document dTemplate) {

        try {

            if (dTemplate != null)
                env.setApiTemplate("getItemList", dTemplate);

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();

            return YFCDocument.getDocumentFor(oApi.invoke(env, "getItemList", inXML.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }
    
    /**
     * Starts from the configuration manager's where clause for the organization's configuration
     * tables, then keeps only rows with SHOW_IN_UI = 'Y' and the given document type. The row
     * count is unbounded (Integer.MAX_VALUE).
     */
    public List getVisibleAssociationTypes(YFSContext oEnv, String orgCode, String sDocumentType)
    {
        PLTQueryBuilder sbAsscRelWhereClause = new PLTQueryBuilder();
        sbAsscRelWhereClause.append(" WHERE ");
        sbAsscRelWhereClause.append(YCPConfigurationManager.getInstance().
                                    getWhereClauseForConfigTables(oEnv, orgCode, null, null, null, 
                                                                  YFS_Assc_RelationshipDBHome.getInstance
                                                                  ()));
        sbAsscRelWhereClause.append(" AND SHOW_IN_UI = 'Y' ");
        sbAsscRelWhereClause.appendAND().appendString("DOCUMENT_TYPE", "=", sDocumentType);
        return YFS_Assc_RelationshipDBHome.getInstance().listWithWhere(oEnv, sbAsscRelWhereClause, Integer.MAX_VALUE);
    }
    

	/**
	 * Same query as getVisibleAssociationTypes without the SHOW_IN_UI filter. It takes the
	 * organization object and uses its code.
	 */
	public List getRelationshipType(YFSContext oEnv, YFS_Organization orgCode, String sDocumentType)
	{
		PLTQueryBuilder sbAsscRelWhereClause = new PLTQueryBuilder();
		sbAsscRelWhereClause.append(" WHERE ");
		sbAsscRelWhereClause.append(YCPConfigurationManager.getInstance().getWhereClauseForConfigTables( oEnv, orgCode.getOrganization_Code(), null, null, null, YFS_Assc_RelationshipDBHome.getInstance()));
		sbAsscRelWhereClause.appendAND().appendString( "DOCUMENT_TYPE", "=", sDocumentType) ;
		return YFS_Assc_RelationshipDBHome.getInstance().listWithWhere( oEnv, sbAsscRelWhereClause, Integer.MAX_VALUE);

	}

	/**
	 * The root element name is fixed to Order.
	 */
	public YFCElement getOrderDetailElement(YFSContext oEnv, YFS_Order_Header oOrder, YFCElement template, YFCDocument outDoc) {
		return OMPFactory.getInstance().getOrderManager().getOrderDetailElement( oEnv, oOrder, template, outDoc,  "Order" ) ;
	}

	/**
	 * Each modification type is checked against the whole status list through
	 * isModificationValidForStatusList, and the result is stored under the type. Repeated types in
	 * colModTypes collapse to one map entry.
	 */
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
		HashMap<String, Boolean> outputMap = new HashMap();
		for (String sModificationType : colModTypes) 
		{
			boolean isValid = isModificationValidForStatusList( ctx, sModificationType,
					sModLevel, sEnterpriseCode, sDocumentType, sBaseProcessType, colStatus,false,entity);
			outputMap.put(  sModificationType, new Boolean(isValid) );
		}
		return outputMap;

	}

	/**
	 * Every status must allow the modification; the loop stops at the first status that does not.
	 * A null or empty list returns false, so a line with no statuses counts as not modifiable.
	 * Example: statuses [A, B] where B fails give false after two checks.
	 */
	public boolean isModificationValidForStatusList(YFSContext ctx, String statusModificationType,
		      String modificationLevel, String enterpriseCode, String documentType,
		      String baseProcessType, List<String> orderLineStatusList,
		      boolean isOverrideMode, YFCEntity entity)
	{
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

	/**
	 * Static so that instance helpers such as getAvailableQtyForCancelAndStopDelivery and callers
	 * without the instance can use it. It forwards all arguments to the status modification rules.
	 */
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
	 * Sends one multiApi document through the local client and wraps its failures like the other
	 * API wrappers.
	 */
	public YFCDocument multiApi(YFSEnvironment env, YFCDocument inXMLDoc) 
	{

		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    return YFCDocument.getDocumentFor( oApi.invoke( env, "multiApi", inXMLDoc.getDocument() ) );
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

	/**
	 * The template is set before the try block, so a failure while setting it is not converted.
	 */
	public YFCDocument getPossibleSchedules(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getPossibleSchedules", template);
    	try
    	{
            
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            return YFCDocument.getDocumentFor( oApi.invoke( env, "getPossibleSchedules", inXML.getDocument() ) );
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

	/**
	 * The template is set here, then invokeAPI sets it again from the wrapped copy before it
	 * invokes. Errors already converted by invokeAPI arrive here as YFCException and are rethrown
	 * as they are.
	 */
	public YFCDocument getCompleteOrderLineList(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getCompleteOrderLineList", template);

		try
		{
                    return invokeAPI(env, "getCompleteOrderLineList", inXML, YFCDocument.getDocumentFor(template));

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

	/**
	 * orderDetailsTemplate must not be null, because getDocument is called on it before the try
	 * block.
	 */
	public YFCDocument getOrderFulfillmentDetails(YFSEnvironment env, YFCDocument inXML, YFCDocument orderDetailsTemplate)
        {
            env.setApiTemplate("getOrderFulfillmentDetails", orderDetailsTemplate.getDocument());

            try
            {
                return invokeAPI(env, "getOrderFulfillmentDetails", inXML, orderDetailsTemplate);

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

	/**
	 * Standard local-client wrapper; the template is set before the try block.
	 */
	public YFCDocument getCarrierServiceOptionsForOrdering(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getCarrierServiceOptionsForOrdering", template);

		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    return YFCDocument.getDocumentFor(oApi.invoke(env, "getCarrierServiceOptionsForOrdering", inXML.getDocument()));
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
	 * Works out the first date a ship node can act on an item. The start date is the later of
	 * productAvailDate and now. With no ship node the result is null. When notification time is
	 * not considered, the start date is returned as is. Otherwise the lead time is the larger of
	 * the item's and the node's minimum notification time, added as business hours on the node's
	 * shipping calendar, or as plain hours when the node has no calendar. Example: start Monday
	 * 10:00, node 4, item 6, no calendar gives Monday 16:00.
	 */
	public YTimestamp getFirstAvailableDate(YFSContext ctx,
			  String sShipNode, YTimestamp productAvailDate, String enterpriseCode, YFCElement itemElement, boolean isNotificationToBeConsidered)
	{
		YTimestamp useThisDate = productAvailDate;
		YFCDate currentDate = new YFCDate();
		YTimestamp currentTimeStamp = currentDate.getYTimestamp();
		// An availability date in the past is moved up to now, so lead time is counted from the
		// current moment.
		if( productAvailDate.before(currentTimeStamp)){
			useThisDate = currentTimeStamp;
		}
		if(!YFCCommon.isVoid( sShipNode )){
			// The code must resolve to a node, because its shipping calendar is read right away.
			YFS_Ship_Node oShipNode = getShipNode(ctx, sShipNode);
			YFS_Calendar oShipNodeCalendar = oShipNode.getShippingCalendar( );
			String itemId = itemElement.getAttribute("ItemID");
			String productClass = itemElement.getAttribute("ProductClass");
			String uom = itemElement.getAttribute("UnitOfMeasure");
			YFS_Item oItem = getItem(ctx, enterpriseCode, itemId, productClass, uom);
			// This test comes after the node and item lookups, so those lookups run even when
			// notification time is ignored.
			if(!isNotificationToBeConsidered)
				return useThisDate;
			long shipNodeMinNotificationTime = oShipNode.getMin_Notification_Time();
			long minNotificationTime = 0;
			if(!YFCCommon.isVoid(oItem)){
				long itemMinNotificationTime = oItem.getMin_Notification_Time();
				// Example: item 6 hours and node 4 hours give 6 hours. Without an item record, the
				// node's value is used alone.
				minNotificationTime = Math.max(itemMinNotificationTime, shipNodeMinNotificationTime);
			}
			else{
				minNotificationTime = shipNodeMinNotificationTime;
			}
			if(!YFCCommon.isVoid(oShipNodeCalendar)){
				// The last flag is true only when the node's Use_End_Of_Shift_Time equals Y.
				return oShipNodeCalendar.getTSAddingBusinessHours(useThisDate, minNotificationTime, YFCCommon.equals(oShipNode.getUse_End_Of_Shift_Time() ,"Y")  );
			}
			else{
				// A mutable copy is taken before adding hours, so the object passed in as
				// productAvailDate is not the one changed.
				useThisDate = YTimestamp.newMutableTimestamp(useThisDate);
				// The lead time is cast from long to int before being added as hours.
				useThisDate.addHours((int)minNotificationTime);
				return useThisDate;
			}
		}
		return null;
	}

	/**
	 * Item details come from the item factory, keyed by enterprise, item ID, product class and
	 * unit of measure.
	 */
	public YFS_Item getItem(YFSContext ctx, String enterpriseCode, String itemId, String productClass, String uom){
		YCMItemFactory oItemMgr = YCMFactory.getInstance().getItemFactory();
    	return oItemMgr.getItemDetails(ctx, enterpriseCode, itemId, productClass, uom);
	}

	/**
	 * Rule details through the local client; the template is set before the try block.
	 */
	public YFCDocument getRuleDetails(YFSEnvironment env, YFCDocument inXML, Document template)
	{
		env.setApiTemplate("getRuleDetails", template);
		try
		{
                    YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
                    return YFCDocument.getDocumentFor( oApi.invoke( env, "getRuleDetails", inXML.getDocument() ) );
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

	/**
	 * Carrier services through the local client with the same exception conversion.
	 */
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

        /**
         * Price match list through the local client, same shape as listCarrierService.
         */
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

    /**
     * On YFSException, the exception message is parsed as XML. When its root is Errors, each
     * Name/Value pair under the first Error's Attribute children is copied onto the new
     * YFCException, so callers can read the original error details as attributes. This overload
     * uses getApi() and sets the template only when one is given.
     */
    public YFCDocument changeOrder(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
    {
        try
        {
            if(!YFCObject.isNull(template))
                ctx.setApiTemplate("changeOrder", template.getDocument());
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "changeOrder", inDoc.getDocument()));
        }
        catch(YFSException yfsEx)
    	{
            YFCException yfcEx = new YFCException(yfsEx, yfsEx.getErrorCode());
            try {

                // Copy the error attributes of the original message onto the new exception

                    YFCDocument originalErrDoc = YFCDocument.parse(yfsEx.getMessage());
                    // The root node name is checked without case, so ERRORS or errors also match.
                    YFCElement originalErrsElem = originalErrDoc.getDocumentElement();
                    if (originalErrsElem != null && originalErrsElem.getNodeName().equalsIgnoreCase("Errors"))
                    {
                        // Only the first Error child is read; attributes of later Error elements
                        // are not copied.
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
            // Thrown whether or not the parse succeeded; a message that is not XML leaves the
            // exception with only the error code.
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

    /**
     * Unlike changeOrder, a YFSException is rethrown unchanged rather than converted, so callers
     * must handle both exception types.
     */
    public YFCDocument modifyWorkOrder(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
    {
        try
        {
            if(!YFCObject.isNull(template))
                ctx.setApiTemplate("modifyWorkOrder", template.getDocument());
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "modifyWorkOrder", inDoc.getDocument()));
        }
        catch(YFSException yfsEx)
    	{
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

    /**
     * Loads a classpath resource, resolved relative to YFSSystem, into a fresh Properties object
     * and adds it to the configurator. The void check and the load each call getResourceAsStream.
     * A missing resource leaves the properties empty; a load failure is logged; in both cases the
     * properties, empty or not, are still added.
     */
    public void loadProperties(String property)
    {
    	Properties yfsprops = new Properties() ;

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

    	YFCConfigurator.getInstance().addProperties( yfsprops ) ;
    }

    /**
     * The caller's builder supplies the where clause. history selects the shipment history table
     * home; the row count is unbounded.
     */
    public List getSalesOrderDetails_getShipmentList(YFSContext oEnv, PLTQueryBuilder builder, boolean history)
    {
    	if(history)
    		return YFS_Shipment_HDBHome.getInstance().listWithWhere(oEnv, builder, Integer.MAX_VALUE);
    	else
    		return YFS_ShipmentDBHome.getInstance().listWithWhere(oEnv, builder, Integer.MAX_VALUE);	
    }

    
	/**
	 * Appends one shipment element per entry, shaped by the shipment template, in the collection's
	 * order.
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

	/**
	 * Reads the line's containers from both the live and the history tables. The where clause is
	 * rebuilt with bHistory true for the second query because it names the container table it
	 * correlates with. History rows are appended to the live list, and that same list is returned.
	 */
	public Collection<YFS_Shipment_Container> getOrderLineContainers(YFSContext oEnv, YFS_Order_Line oLine)
	{
		PLTQueryBuilder qryBuilder = getWhereClauseForOrderLineContainers(oEnv, oLine, false);
		Collection<YFS_Shipment_Container> colContainers =  YFS_Shipment_ContainerDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE);
		qryBuilder = getWhereClauseForOrderLineContainers(oEnv, oLine, true);
		colContainers.addAll( YFS_Shipment_Container_HDBHome.getInstance().listWithWhere(oEnv, qryBuilder, Integer.MAX_VALUE) );
		return colContainers;
	}

	/**
	 * Any exception, including a failed return document type lookup, is reported as a returnable
	 * quantity of 0.
	 */
	public double getReturnableQuantity(YFSContext oEnv, YFS_Order_Line oOrderLine){
		try{
			
			// The return document type comes from the YCD document type determination list each
			// time this runs.
			return OMPReturnOrderUtils.getInstance().getReturnableQuantity(oEnv, oOrderLine, true, getReturnDocType(oEnv));
		}
		catch(Exception exe)
		{
			return 0;
		}
	}

	/**
	 * Looks up the line by key alone; if no line is found, the result is 0.
	 */
	public double getReturnableQuantity(YFSContext oEnv, String sOrderLineKey)
	{
		YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(oEnv,null,null , null, sOrderLineKey, null);
		if (!YFCCommon.isVoid(oLine)){
			return getReturnableQuantity(oEnv,oLine);	
		}
		return 0;
		
	}

	
	/**
	 * True as soon as any of the line's statuses compares at or above sStatus under
	 * YFCCommon.compareStrings. A void status or line gives false.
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
        // The map path reuses containers collected while the lines were processed
        // (getSalesOrderDetails_processLineContainersForOutput), so no query runs. The other path
        // queries live and history container tables for the order header and its chained lines.
        Iterator i;
        YFCElement eOutContainers = _outDoc.createElement( "Containers" );
        YFCElement eTmplContainer = eTmplContainers.getChildElement( "Container" );
        // With no Container element in the template, an empty Containers element is returned and
        // no data is read.
        if (eTmplContainer == null)
        {
            return eOutContainers;
        }
        
        // A map that is present but empty still takes this branch and yields an empty Containers
        // element.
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
            // Live rows are listed first; history rows are appended after them.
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

	/**
	 * Builds an EXISTS subquery on the container details table: a details row must share the
	 * container key and belong either to this line or to one of its chained lines. With bHistory
	 * true both table names take the _H suffix. Example: line L1 with chained keys {L2, L3} gives
	 * ORDER_LINE_KEY='L1' OR ORDER_LINE_KEY IN ( 'L2' , 'L3' ) inside the EXISTS.
	 */
	private PLTQueryBuilder getWhereClauseForOrderLineContainers(	
		YFSContext oEnv,
		YFS_Order_Line oOrderLine, 
		boolean bHistory )
	{
		Collection colChainedLineKeys = 
			YFSNTierUtils.getChainedLineKeySet(oEnv, oOrderLine);
		
		String sContainerTableName = bHistory? "YFS_SHIPMENT_CONTAINER_H" : "YFS_SHIPMENT_CONTAINER";
		String sDetailTableName = bHistory? "YFS_CONTAINER_DETAILS_H" : "YFS_CONTAINER_DETAILS";
		
		PLTQueryBuilder qry = new PLTQueryBuilder();
		qry.append(" EXISTS ( SELECT 1 FROM " + sDetailTableName);
		qry.appendWHERE().appendSpace().append(
					sDetailTableName + ".SHIPMENT_CONTAINER_KEY=" +
					sContainerTableName + ".SHIPMENT_CONTAINER_KEY");
		// Opens the parenthesised OR group that the last append closes together with the EXISTS.
		qry.append(" AND ( " + sDetailTableName + ".ORDER_LINE_KEY='").append(oOrderLine.getOrder_Line_Key()).append("'");
		
		// The IN list is added only when there are chained keys, so an order line without chains
		// matches on its own key only.
		if ( colChainedLineKeys.size() > 0 ) {
			qry.append(" OR " + 
					sDetailTableName + ".ORDER_LINE_KEY IN ( ");
			qry.appendQueryBuilder(getWhereClauseForSet(colChainedLineKeys));
			qry.append(" ) ");
		}
		// The first parenthesis closes the OR group, the second closes EXISTS.
		qry.append(" ) )");
		
		return qry;
	}

	/**
	 * Same shape as the line version, but the first condition matches the order header key, so
	 * containers for every line of the order qualify, plus those whose detail rows point at a
	 * chained line key.
	 */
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
	 * Turns string keys into a quoted, comma-separated list for an IN clause. Example: {A, B}
	 * gives " 'A' , 'B' ". Keys are appended in iteration order; an empty collection yields only
	 * the closing "' ".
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
	 * Produces the same text as getWhereClauseForSet, but is public and static for callers outside
	 * this class.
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
	 * Copies the collection's string keys into an array of size col.size(), in iteration order.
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

	/**
	 * Registers each container in _mapContainersForLines under its container key, so a later entry
	 * with the same key replaces the earlier one, then appends its XML.
	 * getSalesOrderDetails_processContainers later reads this map. IsChainedLine is written only
	 * when the template names it.
	 */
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
			_mapContainersForLines.put(oContainer.getShipment_Container_Key(), oContainer);
			YFCElement eOutContainer = oContainer.getXML(_outDoc, eTmplContainer);
			if ( eTmplContainer.hasAttribute("IsChainedLine") ) {
				eOutContainer.setAttribute("IsChainedLine", bIsChained);
			}
			eOutContainers.appendChild(eOutContainer);
		}		
	}

	/**
	 * Lists shipment lines for the caller's where clause and hands them to the output helper,
	 * which also records each shipment key in _shipmentKeys.
	 */
	public void getSalesOrderDetails_processShipmentLines(
			YFSContext oEnv, 
			PLTQueryBuilder builder,
			YFCElement eOutShipmentLines,
			YFCElement eTmplShipmentLine,
			boolean bIsChained,
			Set _shipmentKeys,
			YFCDocument _outDoc)
	
	{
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

	/**
	 * Unbounded list of shipment lines for a single order line key.
	 */
	public  Collection<YFS_Shipment_Line> getShipmentLinesForOrderLines(YFSContext oEnv,YFS_Order_Line oLine){
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("ORDER_LINE_KEY","=",oLine.getOrder_Line_Key());
		Collection<YFS_Shipment_Line>  result = YFS_Shipment_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE);
		return  result;
	} 

	/**
	 * Same query for several line keys at once through an IN clause on ORDER_LINE_KEY.
	 */
	public List<YFS_Shipment_Line> getShipmentLinesForOrderLines(YFSContext oEnv,String[] oLineList){
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		
		pltQryBuilder.appendStringForIN("ORDER_LINE_KEY",oLineList);
		
		
		return YFS_Shipment_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE);
	} 

	/**
	 * Adds each line's shipment key to the caller's set, where repeated keys collapse, then
	 * appends the line XML. IsChainedLine is written only when the template has it.
	 */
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
			_shipmentKeys.add(oShipmentLine.getShipment_Key());
			YFCElement eOutShipmentLine = oShipmentLine.getXML(_outDoc, eTmplShipmentLine);
			
			if ( eTmplShipmentLine.hasAttribute("IsChainedLine") ) {
				eOutShipmentLine.setAttribute("IsChainedLine", bIsChained);
			}
			eOutShipmentLines.appendChild(eOutShipmentLine);
		}
		
		
	}

	/**
	 * Creates a WorkOrders child on the output line. NumberOfWorkOrders counts all of the line's
	 * work orders when the template asks for it. When a WorkOrder template exists, each work order
	 * is output and, if it has a key, recorded in _workOrders for the header-level pass in
	 * getSalesOrderDetails_processWorkOrders.
	 */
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
			if (eTmplWorkOrders.hasAttribute("NumberOfWorkOrders")) {
				eOutWorkOrders.setAttribute("NumberOfWorkOrders", colWorkOrders.size());
			}
			
			
			if(	eTmplWorkOrder != null) {
				for (Iterator itrWorkOrders = colWorkOrders.iterator(); itrWorkOrders.hasNext(); ) {
					YFS_Work_Order oWorkOrder = (YFS_Work_Order) itrWorkOrders.next();
					// A work order without a key is still output for the line, but it is not
					// recorded, so the header-level pass does not list it.
					if(  oWorkOrder.getWork_Order_Key() != null )
						_workOrders.put(oWorkOrder.getWork_Order_Key(), oWorkOrder);
					
					YFCElement eOutWorkOrder = oWorkOrder.getXML(_outDoc, eTmplWorkOrder);
					eOutWorkOrders.appendChild(eOutWorkOrder);
				}
			}
		}

	/**
	 * Header-level WorkOrders. A non-null map means the line pass already collected the work
	 * orders, so they are reused. A null map runs a query on the order header key against the
	 * history or live table matching the order. Without a WorkOrder template an empty element is
	 * returned.
	 */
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
		// Item cache key: item ID, unit of measure and product class joined together, for example
		// A + EA + NEW gives AEANEW. Lines for the same item reuse one lookup through _items.
		String keyAttribs = oLine.getItem_Id() + oLine.getUom() + oLine.getProduct_Class();
		YFS_Item oItem = (YFS_Item ) _items.get(keyAttribs);
		if(oItem == null)
		{
			// Not in the cache, so the item is loaded from the line with false as the flag; the
			// result may be null.
			oItem = oLine.getItemDetails(false);
		}
		
		// A missing item, or one without an ID, adds no ItemDetails element to the line.
		if ((oItem != null) && (oItem.getItem_Id() != null)) {
			if (!_items.containsKey(keyAttribs)) {
				_items.put(keyAttribs, oItem);
			}
			YFCElement eTmplItemAttributes=null;
			// Both the template child and an attribute filter are needed before attributes are
			// built separately.
			if( !YFCCommon.isVoid(eTmplItemDetails.getChildElement("ItemAttributeGroupTypeList"))  && !YFCCommon.isVoid(_AttributeFilter)) {
				//Item attributes are built separately with the attribute filter, so take them out of the item template
				eTmplItemAttributes = eTmplItemDetails.getChildElement("ItemAttributeGroupTypeList");
				// This removes the child from the caller's template element for the getXML call
				// only; it is put back afterwards, and attributes are built only through the
				// filter below.
				eTmplItemDetails.removeChild(eTmplItemAttributes);
			}
			
			// The item XML is built while the attribute list is detached from the template.
			YFCElement eOutItemDetails = oItem.getXML(_outDoc, eTmplItemDetails, "ItemDetails");
			if(eTmplItemAttributes != null) {
				// The child is restored before the next line reuses the same template element.
				eTmplItemDetails.appendChild(eTmplItemAttributes);
				YCMFactory.getInstance().getItemFactory().getItemAttributeGroupTypeListXMLForItem(oEnv,oItem,eOutItemDetails,eTmplItemAttributes,_AttributeFilter);
			}
			eOutOrderLine.appendChild(eOutItemDetails);
		}
	}

	/**
	 * Loads the order from the element's key, enterprise, order number, document type and
	 * SelectMethod, with false as the last flag. A missing order raises YFS10003 carrying those
	 * four lookup attributes.
	 */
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
		// The rule is read through the pricing transaction cache that the factory returns for this
		// context.
		YPMTransactionCache oCache = YPMFactory.getInstance().getCache(oEnv);
		return oCache.getPricingRule(oEnv, sPricingRuleKey, sEnterpriseCode, sPricingRuleName);
	}

	/**
	 * Returns a display description for a charge. With a charge name, that name's description is
	 * looked up; otherwise the category's. The raw name or category is the fallback when the API
	 * returns nothing or a void Description. A description that is found is localized with
	 * YFSSystem.getDBString for the context's locale. Example: charge name FREIGHT with no
	 * Description in the list returns FREIGHT.
	 */
	public static String getChargeDescription(
		YFSContext oEnv, 
		String sCallingOrganization,
		String sDocumentType, 
		String sChargeCategory,
		String sChargeName) {
		String sOutput;
		if (!YFCCommon.isVoid(sChargeName)) {
			sOutput = sChargeName;
			//Build output template
			YFCElement eTemplate = YFCDocument.createDocument("ChargeNameList").getDocumentElement();
			// The output template asks only for Description and ChargeName.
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
				// Only the first returned ChargeName element is used.
				YFCElement eChargeNameOutput = output.getDocumentElement().getFirstChildElement();
				if (!YFCCommon.isVoid(eChargeNameOutput) && !YFCCommon.isVoid(eChargeNameOutput.getAttribute("Description"))) {
					sOutput =
						YFSSystem.getDBString(oEnv.getYFCLocale(), eChargeNameOutput.getAttribute("Description"));
				}
			}
		}
		else {
			// A void charge name switches to the category lookup, and the category itself becomes
			// the fallback.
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

/**
 * Like findOrder, but honours IgnorePendingChanges (negated, as in getOrderHeader). When the
 * header lookup finds nothing, it falls back to the order of the first SpecificOrderLines child
 * that carries a non-void OrderLineKey.
 */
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
			// The loop ends at the first child with a key; earlier children without one are passed
			// over.
			for (YFCIterable children = eSpecificOrderLines.getChildren(); ((Iterator) children).hasNext() && (YFCCommon.isVoid(sOrderLineKey) == true); ) {
				YFCElement next = (YFCElement) ((Iterator) children).next();
				sOrderLineKey = next.getAttribute("OrderLineKey");
			}
			if (!YFCCommon.isVoid(sOrderLineKey)) {
				// The line must exist, because its order is read without a null check.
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
	
	// Bundle overall totals are set on the line before its XML is built, but only when the
	// template asks for BundleOverallTotals or ComputedPrice, so the output can include them.
	if((eTmplOrderLine.getChildElement("BundleOverallTotals") != null) || (eTmplOrderLine.getChildElement("ComputedPrice") != null)){
		YFSGetXMLHelper.setBundleOverallTotalsForLineIfNecessary(oOrderLine);
	}
	return oOrderLine.getXML(_outDoc, eTmplOrderLine);

}

public double getSalesOrderDetails_getReshippedQuantityForLine(YFS_Order_Line oLine){
	return oLine.getReshippedQuantity();
	
}

/**
 * Fetches pricing rule details by key through the API with the caller's template, unlike the
 * static getPricingRule, which reads the pricing cache.
 */
public YFCDocument getPricingRule(YFSEnvironment env,String sReference, Document template)
{
	
	env.setApiTemplate("getPricingRuleDetails", template);
	try {
		YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
		YFCDocument input = YFCDocument.createDocument("PricingRule");
		YFCElement eInput = input.getDocumentElement();
		eInput.setAttribute("PricingRuleKey", sReference);
		
		return YFCDocument.getDocumentFor(oApi.invoke(env, "getPricingRuleDetails", input.getDocument()));
	} catch (YFSException yfsEx) {
		throw new YFCException(yfsEx,yfsEx.getErrorCode());
	} catch (YFCException yfcEx) {
		throw yfcEx;
	} catch (Exception ex) {
		throw new YFCException (ex);
	} 
	
}

	public static void setBundleOverallTotals(YFS_Order_Header oHeader) {
		YFSGetXMLHelper.setBundleOverallTotals(oHeader);
	}

	/**
	 * Chooses the lines to output in one of three ways. With SpecificOrderLines/OrderLine
	 * children: exactly those lines, plus bundle components where GetBundleComponents is Y. With
	 * no LastOrderLineKey and MaximumRecords not positive: every line of the order. Otherwise: one
	 * page of lines after LastOrderLineKey, ordered by ORDER_LINE_KEY.
	 */
	public List getSalesOrderDetails_getLinesMatchingCriteria(YFSContext oEnv, YFCElement input,
			YFS_Order_Header _oOrder, boolean _isLastRecordSet, String _sLastOrderLineKey, YFCLogCategory cat) {
		cat.beginTimer("getLinesMatchingCriteria");
		String sLastOrderLineKey = input.getAttribute("LastOrderLineKey");
		YFCElement eSpecificOrderLines = input.getChildElement("SpecificOrderLines");
		long lMaxRecords = input.getLongAttribute("MaximumRecords");
		List colOutput;
		if (eSpecificOrderLines == null || eSpecificOrderLines.getChildElement("OrderLine") == null) {
			if (YFCUtils.isVoid(sLastOrderLineKey) && lMaxRecords <= 0) {
				colOutput = _oOrder.getOrderLineList();
			} else {
				// Only OrderLineKey is read from the table; the full line objects come from the
				// order below.
				Set cols = new HashSet(2);
				cols.add("OrderLineKey");
				List colRows = new ArrayList();
				colOutput = new ArrayList();
				PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
				pltQryBuilder.appendString("ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
				if (!YFCUtils.isVoid(sLastOrderLineKey))
					pltQryBuilder.appendAND().appendString("ORDER_LINE_KEY", ">", sLastOrderLineKey);
				YFS_Order_LineDBHome dbh = _oOrder.isHistory() ? YFS_Order_Line_HDBHome.getInstance() : YFS_Order_LineDBHome.getInstance();
				// One row more than the page size is requested to learn whether another page
				// exists. Example: MaximumRecords 10 fetches up to 11 keys; finding 11 means more
				// lines remain.
				dbh.listWithWhere(oEnv, pltQryBuilder, "ORDER BY ORDER_LINE_KEY", colRows, (int)lMaxRecords + 1, cols);
				if(colRows.size() > lMaxRecords)
					_isLastRecordSet = false;
				Iterator i = colRows.iterator();
				// Only the first lMaxRecords keys become lines; the extra row is not output. A key
				// whose line the order cannot return is skipped but still counts toward the page.
				for (long lRecCount = 1; i.hasNext() && lRecCount <= lMaxRecords; lRecCount++) {

					String sOrderLineKey = ((YFS_Order_Line)i.next()).getOrder_Line_Key();
					YFS_Order_Line oLine = _oOrder.getOrderLine(oEnv, sOrderLineKey, 0L, 0L);
					if (oLine != null)
						colOutput.add(oLine);
					if(lRecCount == lMaxRecords)
						_sLastOrderLineKey = sOrderLineKey;
				}

			}
		} else {
			colOutput = new ArrayList();
			
			YFCIterable ItrOrderLines = eSpecificOrderLines.getChildren();
			while (ItrOrderLines.hasNext()) {
				YFCElement eOrderLine = (YFCElement)ItrOrderLines.next();
				// Lines are found by key or by prime and sub line numbers; entries that match no
				// line are skipped.
				YFS_Order_Line oLine = _oOrder.getOrderLine(oEnv, eOrderLine.getAttribute("OrderLineKey"), eOrderLine
						.getLongAttribute("PrimeLineNo"), eOrderLine.getLongAttribute("SubLineNo"));
				if (oLine != null) {
					colOutput.add(oLine);
					if (eOrderLine.hasAttribute("GetBundleComponents")
							&& (YFCCommon.equals(eOrderLine.getAttribute("GetBundleComponents"), "Y"))) {
						// Components are added right after their parent bundle line.
						getBundleComponents(_oOrder, oLine, colOutput);
					}
				}
			}
		}
		cat.endTimer("getLinesMatchingCriteria");
		return colOutput;
	}

	
	private void getBundleComponents(YFS_Order_Header oOrder, YFS_Order_Line oParentBundleLine, List colOutput) {
		// loads the order's lines
		oOrder.getOrderLineList();
		// Adds every component of the parent bundle line to the output list after the parent.
		colOutput.addAll(oParentBundleLine.getBundleComponentLineList());
	}

	public static String getSalesOrderDetails_getOrderLineKey(YFS_Order_Line oLine) {
		return oLine.getOrder_Line_Key();
	}

	public static String getSalesOrderDetails_getOrderHeaderKey(YFS_Order_Header oOrder) {
		return oOrder.getOrder_Header_Key();
	}

	/**
	 * Finds lines of return orders created from this order: DERIVED_FROM_ORDER_HEADER_KEY must
	 * equal the order's key, and an EXISTS subquery requires the line's header to have the YCD
	 * return document type. Live or history tables are chosen to match the order, and only three
	 * columns are read. Each result row is [derived-from line key, header key, line key].
	 */
	public List<String[]> getSalesOrderDetails_fillReturnOrderList(YFSContext oEnv, YFS_Order_Header _oOrder) {
		List<String[]> output = null;
		Set<String> cols = new HashSet<String>(4);
		cols.add("OrderLineKey");
		cols.add("OrderHeaderKey");
		cols.add("DerivedFromOrderLineKey");
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("DERIVED_FROM_ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
		if(!_oOrder.isHistory()) {
			// The subquery is closed by appendCloseParenthesis after the document type condition.
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER YFS_ORDER_HEADER WHERE YFS_ORDER_HEADER.ORDER_HEADER_KEY=YFS_ORDER_LINE.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();		
		}
		else {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER_H YFS_ORDER_HEADER_H WHERE YFS_ORDER_HEADER_H.ORDER_HEADER_KEY=YFS_ORDER_LINE_H.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER_H.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();
		}
		
		List<YFS_Order_Line> colLines;
		if(!_oOrder.isHistory())
			colLines = YFS_Order_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		else
			colLines = YFS_Order_Line_HDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		output = new ArrayList<String[]>(colLines.size());
		for(YFS_Order_Line oLine : colLines) {
			String[] data = new String[3];
			data[0] = oLine.getDerived_From_Order_Line_Key();
			data[1] = oLine.getOrder_Header_Key();
			data[2] = oLine.getOrder_Line_Key();
			output.add(data);
		}
		
		return output;
	}

	/**
	 * Same query as getSalesOrderDetails_fillReturnOrderList, but the caller chooses the columns
	 * and gets the line objects back.
	 */
	public List<YFS_Order_Line> fillReturnOrderList(YFSContext oEnv, YFS_Order_Header _oOrder,Set<String> cols) {
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("DERIVED_FROM_ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
		if(!_oOrder.isHistory()) {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER YFS_ORDER_HEADER WHERE YFS_ORDER_HEADER.ORDER_HEADER_KEY=YFS_ORDER_LINE.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();		
		}
		else {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER_H YFS_ORDER_HEADER_H WHERE YFS_ORDER_HEADER_H.ORDER_HEADER_KEY=YFS_ORDER_LINE_H.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER_H.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();
		}
		
		List<YFS_Order_Line> colLines;
		if(!_oOrder.isHistory())
			colLines = YFS_Order_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		else
			colLines = YFS_Order_Line_HDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		
		return colLines;
	}

	/**
	 * Reads at most one status row matching the status and process type key. Returns its name, or
	 * an empty string when none exists.
	 */
	public String getStatusDescription(YFSContext env, String status, String processTypeKey) {
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		YFCElement inElem = YFCDocument.createDocument("Status").getDocumentElement();
		inElem.setAttribute("Status", status);
		inElem.setAttribute("ProcessTypeKey", processTypeKey);

		qryBuilder.appendQueryBuilder(YFS_StatusDBHome.getInstance().getWhereClausePS(inElem));
		List<YFS_Status> statusList = YFS_StatusDBHome.getInstance().listWithWhere(env, qryBuilder, 1);
		
		if(statusList.size() > 0)
			return statusList.get(0).getStatus_Name();
		
		return "";
	}

	/**
	 * Same determination call as getQuoteDocType, but matches on the DocumentTypeName attribute
	 * equal to RETURN_ORDER rather than on DocTypeDeterKey. The empty string is returned when
	 * nothing matches.
	 */
	public String getReturnDocType(YFSContext env) {
		YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
		docTypeDeter.setAttribute("PCAModuleCode", "YCD");
		try {
			Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument()
					.getDocument());
			YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
			YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
			YFCElement docTypeElement;
			String returnDocType = "", docTypeDeterKey;
			while (docTypeItr.hasNext()) {
				docTypeElement = (YFCElement)docTypeItr.next();
				docTypeDeterKey = docTypeElement.getAttribute("DocumentTypeName");
				if (docTypeDeterKey.equals("RETURN_ORDER")) {
					returnDocType = docTypeElement.getAttribute("DocumentType");
					break;
				}
			}
			return returnDocType;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
		
	}

	
	/**
	 * Matches DocTypeDeterKey YCD_SALES_ORDER; the result is the empty string when no entry has
	 * it.
	 */
	public String getSalesDocType(YFSContext env) {
		YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
		docTypeDeter.setAttribute("PCAModuleCode", "YCD");
		try {
			Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument()
					.getDocument());
			YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
			YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
			String salesDocType = "";
			YFCElement docTypeElement;
			String docTypeDeterKey;
			while (docTypeItr.hasNext()) {
				docTypeElement = (YFCElement)docTypeItr.next();
				docTypeDeterKey = docTypeElement.getAttribute("DocTypeDeterKey");
				if (docTypeDeterKey.equals("YCD_SALES_ORDER")) {
					salesDocType = docTypeElement.getAttribute("DocumentType");
					break;
				}
			}
			return salesDocType;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

		
	}

	public void getSalesOrderDetails_canInvokeGetFundsAvailableUE(YFS_Order_Header _oOrder,
			boolean _invokeGetFundsAvailable) {
		// Sets on the order whether the get-funds-available user exit may be invoked.
		_oOrder.setCanInvokeGetFundsAvailableUE(_invokeGetFundsAvailable);
		
	}

	/**
	 * First pushes header values to the lines as the template requires. Schedules are then pushed
	 * to the lines only when the first OrderStatus element under the line template asks for
	 * ShipNode, ReceivingNode, ProcureFromNode or MergeNode.
	 */
	public void getSalesOrderDetails_checkTemplateAndPushToLines(YFSContext oEnv, YFS_Order_Header _oOrder,
			YFCElement eTemplate, YFCElement eTmplOrderLines) {
		YFSPushFromHeader oPush = new YFSPushFromHeader();
		oPush.checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate);
		YFCElement oTemplateOrderLineStatus = null;
		// only the first OrderStatus element of the template is checked
		for(int jj = 0; jj < 1;jj++){
			YFCNodeList oList=eTmplOrderLines.getElementsByTagName("OrderStatus");
			// Guards an empty node list; with no OrderStatus element in the template, the schedule
			// push is skipped.
			if (oList!=null && jj <oList.getLength()){
				oTemplateOrderLineStatus = ((YFCElement)oList.item(jj));
			}
		}
		
		if(oTemplateOrderLineStatus!=null && (oTemplateOrderLineStatus.hasAttribute("ShipNode")
		  || oTemplateOrderLineStatus.hasAttribute("ReceivingNode")
		  || oTemplateOrderLineStatus.hasAttribute("ProcureFromNode")
		  || oTemplateOrderLineStatus.hasAttribute("MergeNode"))){
			_oOrder.pushSchedulesToOrderLine(oEnv);
		}
	}

	public static YFS_Order_Header getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(YFSContext oEnv,
			String sEnterprise, String sOrderNo, String sOrderHeaderKey, String sSelectMethod, String sDocumentType) {
		// Argument order here differs from OMPFactory.getOrderHeader: enterprise, order number,
		// key, select method, document type.
		return YFSSuperOrderManager.getOrderHeader(oEnv, sEnterprise, sOrderNo, sOrderHeaderKey, sSelectMethod,
				sDocumentType);
	}

	public YFS_Order_Header getSalesOrderDetails_getExchangeOrder(YFS_Order_Header _oOrder) {
		return _oOrder.getExchangeOrder();
	}

	public YFS_Order_Header getSalesOrderDetails_getReturnOrderForExchange(YFS_Order_Header _oOrder) {
		return _oOrder.getReturnOrderForExchange();
	}

	public YFCElement getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(YFSContext oEnv,
			YFS_Order_Header _oOrder, YFCElement eTemplate, YFCDocument _outDoc, String sOrdElemName) {
		// A void element name defaults to Order.
		if(YFCCommon.isVoid(sOrdElemName))
			sOrdElemName = "Order";			
		return YFSOrderDetail_New.getOrderDetailElement(oEnv, _oOrder, eTemplate, _outDoc, sOrdElemName);
	}

	public List getSalesOrderDetails_sortOrderLines(List colLines, YFS_Order_Header _oOrder) {
		// Sorting is done by a new YCDSortOrderLines per call, with the order passed along.
		return new YCDSortOrderLines().sortOrderLines(colLines, _oOrder);
	}

	public Collection getSalesOrderDetails_getChainedLineKeySet(YFSContext oEnv, YFCEntity entity) {
		// Any entity that is not an order line is cast to an order header, so another entity type
		// raises ClassCastException.
		if (entity instanceof YFS_Order_Line)
			return YFSNTierUtils.getChainedLineKeySet(oEnv, (YFS_Order_Line)entity);
		else
			return YFSNTierUtils.getChainedLineKeySet(oEnv, (YFS_Order_Header)entity);
	}

	/**
	 * Same dispatch as getSalesOrderDetails_getChainedLineKeySet, with false as the final flag in
	 * both branches.
	 */
	public Collection getSalesOrderDetails_getChainedLinesUnlock(YFSContext oEnv, YFCEntity entity) {
		if (entity instanceof YFS_Order_Line)
			return YFSNTierUtils.getChainedLinesUnlocked(oEnv, (YFS_Order_Line)entity, false);
		else
			return YFSNTierUtils.getChainedLinesUnlocked(oEnv, (YFS_Order_Header)entity, false);
	}

	/**
	 * Template lookup scoped by the order's document type and enterprise key; doc is passed as the
	 * input document.
	 */
	public YFCDocument getSalesOrderDetails_getTemplateDocument(YFSContext oEnv, YFS_Order_Header oOrder, String apiName,
			YFCDocument doc) {
		YFCDataBuf tmplBuf = new YFCDataBuf();
		tmplBuf.put ("DocumentType", oOrder.getDocument_Type ());
		tmplBuf.put ("EnterpriseCode", oOrder.getEnterprise_Key ());
		return YCPTemplateManager.getInstance ().getAPITemplate (oEnv,
				apiName, doc, tmplBuf);
	}

	/**
	 * Returns the currency of the organization's locale, or null when no locale row matches its
	 * locale code. The organization must exist, because its locale code is read directly.
	 */
	public String getOrganizationCurrency(YFSContext oEnv, String _sOrganizationCode)  {
		String sLocale = null;
			sLocale = YCPFactory.getInstance().getOrganization(oEnv,
					_sOrganizationCode).getLocale_Code();
		YFS_Locale oLocale = YFS_LocaleDBHome.getInstance()
				.selectWithLocaleCode(oEnv, sLocale);
		if (oLocale != null)
			return oLocale.getCurrency();
		return null;
	}

	public YFS_Organization getOrganization(YFSContext oEnv, String _sOrganizationCode) {
		return YCPFactory.getInstance().getOrganization(oEnv,
				_sOrganizationCode);
	}

	public static YFCElement getXmlForEntity(YFCEntity entity, YFCDocument oDoc,
			YFCElement returnElem, String sRootElemName) {
		return entity.getXML(oDoc, returnElem, sRootElemName);
	}

	public static YFCElement getXmlForEntity(YFCEntity entity, YFCDocument oDoc,
			YFCElement returnElem) {
		return entity.getXML(oDoc, returnElem);
	}

	public static List getOrderLineList(YFS_Order_Header _oOrder){
		return _oOrder.getOrderLineList();
	}

	/**
	 * The attribute value is cast to String, so a non-string attribute raises ClassCastException.
	 */
	public static String getAttribute(YFCEntity entity, String string) {
		return (String)entity.getAttribute(string);
	}

	public static void setAttribute(YFCEntity entity, String string, String sTolerance) {
		entity.setAttribute(string, sTolerance);
	}

	public static double doubleRoundOff(double input){
		return YFCDoubleUtils.roundOff(input);
	}

	public String getProcessTypeKey(YFSContext oEnv, String sDocumentType, String sBaseProcessType) {
		return YCPStatusModification.getProcessType(oEnv, sDocumentType, sBaseProcessType);
	}

	/**
	 * The invoke behind many wrappers here. It uses getApi() rather than the local client, returns
	 * null for a null output instead of wrapping it, and converts exceptions the same way as the
	 * other wrappers.
	 */
	public static YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc
					.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	/**
	 * Sets the template under the API name first; the template must not be null, because
	 * getDocument is called on it.
	 */
	public static YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc, YFCDocument template) {
		env.setApiTemplate(sApiName, template.getDocument());
		return invokeAPI(env, sApiName, inDoc);
	}

	public YFCDocument changeShipmentStatus(YFSContext env,
			YFCElement elemChangeShipmentStatus) {
		return invokeAPI(env, "changeShipmentStatus",
				elemChangeShipmentStatus.getOwnerDocument());
	}

	/**
	 * With doNotRaiseEvent, the shipment status is moved directly through the shipment status
	 * manager with events suppressed, without calling the changeShipmentStatus API. Otherwise the
	 * API is invoked normally.
	 */
	public YFCDocument changeShipmentStatus(YFSContext env, YFCElement elemChangeShipmentStatus,
			boolean doNotRaiseEvent) {
		if (doNotRaiseEvent) {
			YDMShipmentStatusManager ydmStatusManager = new YDMShipmentStatusManager();
			YDMShipmentMoveStatusStruct moveStatusStruct = new YDMShipmentMoveStatusStruct();
			// ShipmentKey alone identifies the shipment here; TransactionId and the
			// ShipmentStatusAudit child are taken from the input as they are.
			moveStatusStruct.oShipment = getShipment(env, elemChangeShipmentStatus.getAttribute("ShipmentKey"));
			moveStatusStruct.sTransactionId = elemChangeShipmentStatus.getAttribute("TransactionId");
			moveStatusStruct.bDontRaiseEvents = true;

			moveStatusStruct.eShipmentStatusAuditElem = elemChangeShipmentStatus
					.getChildElement("ShipmentStatusAudit");
			return ydmStatusManager.changeShipmentStatus(env, moveStatusStruct, true);
		} else {
			return changeShipmentStatus(env, elemChangeShipmentStatus);
		}
	}

	public YFCDocument changeShipment(YFSContext env, YFCElement elemChangeShipment) {
		return invokeAPI(env, "changeShipment", elemChangeShipment.getOwnerDocument());
	}

	public YFCDocument changeShipment(YFSContext env, YFCElement elemChangeShipment, Document template) {
		// The template is set first; the overload then invokes with whatever template is on env.
		env.setApiTemplate("changeShipment", template);
		return changeShipment(env, elemChangeShipment);
	}

	/**
	 * Inserts a reason note for a table row with a sequence number one above the highest existing
	 * sequence for the same table name and key.
	 */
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
		// Key and table name are bound as parameters after fixDBString.
		Object arr[] = { new YFCAttrType("TableKey", YFCEntityDBHome.fixDBString(tableKey), "String"),
				new YFCAttrType("TableName", YFCEntityDBHome.fixDBString(tableName), "String"), };

		List NoteList = YFS_NotesDBHome.getInstance().listEntitiesWithWhereClausePS(note.getDBContext(), whereClause,
				Integer.MAX_VALUE, null, arr);

		/* get maximum sequence number */
		long maxSeq = 0;
		// Example: existing sequences 1, 2 and 5 give the new note 6; with no notes the new note
		// gets 1.
		Iterator i = NoteList.iterator();
		while (i.hasNext()) {
			YFS_Notes o = (YFS_Notes) i.next();
			if (o.getSequence_No() >= maxSeq) {
				maxSeq = o.getSequence_No();
			}
		}

		/* set sequence number as new maximum */
		note.setSequence_No(maxSeq + 1);

		// Marked as a new record with DBAction Create before the insert.
		note.setNewRecord(true);
		note.setDBAction("Create");
		YFS_NotesDBHome.getInstance().insert(oCtx, note);

		note.reset();
	}

	public YFCDocument changeOrder(YFSContext env, YFCElement elemChangeOrder) {
		// Uses invokeAPI, so unlike the document overload of changeOrder, error attributes from
		// the original exception message are not copied.
		return invokeAPI(env, "changeOrder", elemChangeOrder.getOwnerDocument());
	}

	public YFCDocument changeOrder(YFSContext env, YFCElement elemChangeOrder, YFCDocument template) {
		// Same as the overload above, with the template set under changeOrder by invokeAPI.
		return invokeAPI(env, "changeOrder", elemChangeOrder.getOwnerDocument(), template);
	}

	public YFCDocument getShipmentDetails(YFSContext env, YFCDocument inXML, YFCDocument getShipmentDetailsTemplates) {
		env.setApiTemplate("getShipmentDetails", getShipmentDetailsTemplates.getDocument());
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			Document shipmentDetails = oApi.invoke(env, "getShipmentDetails", inXML.getDocument());
			// A void result becomes YFS10533 carrying the shipment key, number, seller
			// organization and node from the input, so callers do not get a null document back.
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

			return YFCDocument.getDocumentFor(shipmentDetails);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	public YFCDocument splitShipment(YFSContext env, YFCElement elemSplitShipment) {
		// Sends the element's whole owner document, not just the element.
		return invokeAPI(env, "splitShipment", elemSplitShipment.getOwnerDocument());
	}

	public YFCDocument splitShipment(YFSContext env, YFCElement elemSplitShipment, Document template) {
		// Sets the template, then delegates to the two-argument overload.
		env.setApiTemplate("splitShipment", template);
		return splitShipment(env, elemSplitShipment);
	}

	public YFCDocument confirmShipment(YFSContext env, YFCElement elemConfirmShipment) {
		return invokeAPI(env, "confirmShipment", elemConfirmShipment.getOwnerDocument());
	}

	public YFCDocument confirmShipment(YFSContext env, YFCElement elemConfirmShipment, Document template) {
		// Sets the template, then confirms through invokeAPI.
		env.setApiTemplate("confirmShipment", template);
		return confirmShipment(env, elemConfirmShipment);
	}

	/**
	 * Takes a raw DOM input rather than a YFCDocument and invokes through the local client.
	 */
	public YFCDocument translateBarCode(YFSEnvironment env, Document inXML, Document template) {
		env.setApiTemplate("translateBarCode", template);
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			return YFCDocument.getDocumentFor(oApi.invoke(env, "translateBarCode", inXML));
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	/**
	 * True when at least one customer matches the where clause built from the input element's
	 * attributes; only one row is fetched.
	 */
	public static boolean customerExists(YFSContext ctx, YFCDocument inDoc) {
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		qryBuilder.appendQueryBuilder(
				YFS_CustomerDBHome.getInstance().getWhereClausePS(inDoc.getDocumentElement()));
		return YFS_CustomerDBHome.getInstance().listWithWhere(ctx, qryBuilder, 1).size() > 0;
	}

	/**
	 * Restricts the customer query to customers the current user may see: customers assigned to
	 * the user or to the user's team, or, for supervisors, to the team and its child teams, always
	 * within the user's organization. At most one row is returned.
	 */
	public List getCustomerAccessList(YFSContext ctx, YFCDocument inDoc, boolean isManualAccessRequired) {
		YFS_User oUser = YCPDataFilter.getUser(ctx);
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		qryBuilder.appendQueryBuilder(
				YFS_CustomerDBHome.getInstance().getWhereClausePS(inDoc.getDocumentElement()));
		// The AND is appended before the filter, which then adds the IN list of allowed customer
		// IDs.
		qryBuilder.appendAND();
		YFS_Data_Security_Group oDSG = YCPDataSecurityManager.getInstance().getDataSecurityGroup(ctx, oUser);
		addCustomerIDFilter(ctx, qryBuilder, oUser, isManualAccessRequired, oUser.isSupervisor(), oDSG);
		return YFS_CustomerDBHome.getInstance().listWithWhere(ctx, qryBuilder, 1);
	}

	public static boolean isCustomerAccessRequired(YFSContext ctx) {
		return YSCDataFilter.customerAccessRequired(ctx);
	}

	/**
	 * Builds SELECT DISTINCT CUSTOMER_ID over the assignment lookup table. Non-managers get
	 * customers assigned to their login ID when manual assignment is required, and to their team
	 * otherwise. Managers get the customers of their child teams and their own team. The IDs come
	 * from running this SQL directly and are added as an IN list on the customer column.
	 */
	private static void addCustomerIDFilter(YFSContext ctx, PLTQueryBuilder qryBuilder, YFS_User oUser,
			boolean isManualAssgnRequired, boolean isManager, YFS_Data_Security_Group oDSG) {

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
			// Each child team key is appended as 'key' with a trailing comma, so the user's own
			// team ID appended next ends the list. Example: children T1 and T2 with team T0 give
			// IN('T1','T2','T0').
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
		YFS_Customer_Assignment_LookupDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE,
				columnNameSet);
		// The IDs used in the filter are the ones collected here by running the builder's readable
		// SQL text.
		String[] resultsOutput = getUniqueCustomerIds(builder, ctx);
		qryBuilder.appendStringForIN(
				YFS_CustomerDBHome.getInstance().getColumnName("CustomerID"), resultsOutput);

	}

	/**
	 * Runs the builder's readable where clause as plain SQL on the connection for the assignment
	 * lookup entity, and collects non-void first-column values in row order. The result set and
	 * statement are closed in finally; an SQL error becomes a YFCException.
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

	private static void addChildTeamsToFilter(PLTQueryBuilder qryBuilder, boolean classificationMode,
			YFS_Data_Security_Group oTeam) {
		// A void team adds nothing; otherwise each child team key is appended as a quoted,
		// comma-terminated list item.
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
	 * Manual assignment is required when the ORDER system rule
	 * MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED is Y for the user's organization key. It is
	 * also required when the rule is N, or could not be read, and the user's data security group
	 * has customer access mode 03. Any other rule value gives false.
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
	 * Builds WHERE InventoryOrganizationCode = the calling organization's inventory organization
	 * AND ((item, UOM, class) OR (item, UOM, class) ...), with one group per entry. Entries may be
	 * order lines or items; items use their default product class, or a single space when it is
	 * null. With an empty list only the organization condition remains.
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

		// Closes the outer group that was opened with the first entry.
		if (colItems.size() > 0) {
			builder.appendCloseParenthesis();
		}

		List invItemList = YFS_Inventory_ItemDBHome.getInstance()
				.listWithWhere(oEnv, builder, Integer.MAX_VALUE);
		return invItemList;

	}

	public YFCDocument manageStopDeliveryRequest(YFSEnvironment env, YFCDocument inDoc, Document template) {
		// Sets the template, then invokes through invokeAPI.
		env.setApiTemplate("manageStopDeliveryRequest", template);
		return invokeAPI(env, "manageStopDeliveryRequest", inDoc);
	}

	/**
	 * Reads a rule without a rule-set name, scoped by enterprise and document type when given. A
	 * void value is returned as the empty string rather than null.
	 */
	public static String getSystemRule(YFSContext oEnv, String sEnterpriseCode, String sDocumentType, String sRuleName) {
		YFCDataBuf oDataBuf = new YFCDataBuf();
		if (!YFCCommon.isVoid(sEnterpriseCode)) {
			oDataBuf.append("EnterpriseCode", sEnterpriseCode);
		}
		if (!YFCCommon.isVoid(sDocumentType)) {
			oDataBuf.append("DocumentType", sDocumentType);
		}
		String value = YFSRuleManager.getSystemRules(oEnv, oDataBuf, "", sRuleName);
		if (YFCCommon.isVoid(value)) {
			return "";
		}
		return value;

	}

	public static double convertQtyUOM(YFSContext env, double qty, YFS_Order_Line line, String sTranUOM,
			YFS_Item itemDetails) {
		YFSQtyUomConversion qtyConv = new YFSQtyUomConversion();
		// A new converter per call turns a transaction-UOM quantity into the line's terms, using
		// the item details passed in.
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
		return null;
	}

	public static List getOrderTagList(YFS_Order_Header order) {
		return order.getOrderTagList();
	}

	/**
	 * Returns 0 when the tag is valid for the application version. Otherwise the app's support
	 * level is mapped: Full 0, Medium 1, Minimum 2.
	 */
	public static int getSupportLevelForTag(YFSContext env, String qualifiedTagID, String appCode, String appVersion) {

		if (YFCCommon.isVoid(qualifiedTagManager)) {
			qualifiedTagManager = new YCPQualifiedTagManager();
		}

		boolean validateQualifiedTagForVersion = qualifiedTagManager.validateQualifiedTagForVersion(env, appCode,
				appVersion, qualifiedTagID);

		if (!validateQualifiedTagForVersion) {
			return getReturnValue(qualifiedTagManager.getLevelForApp(env, appCode, appVersion, qualifiedTagID));
		} else {
			return 0;
		}

	}

	/**
	 * A null or unknown level maps to 0, the same as Full.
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

	
	/**
	 * This method invokes either service to fetch on hand availability depending on the configuration. 
	 * @param oEnv
	 * @param colItems
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	public static void processItemsForAvailabilityFromCache(YFSContext oEnv, List colItems, String sCallingOrganizationCode, String invOrg, YFCElement eTmplAlert, Map eInventoryOrderLines,String inputDelMethod,YFCLogCategory cat) {
		cat.beginTimer("processItemsForAvailabilityFromCache");
		// The calling organization's rule picks the source. Y means the getInventoryFromCache user
		// exit supplies the alerts; any other value, with void treated as N, uses
		// fetchAvailabilityFromCache.
		String sAvailaExternal = YFSRuleManager.isAvailabilityMaintainedExternally(oEnv, sCallingOrganizationCode);
		
		if (YFCCommon.isVoid(sAvailaExternal)) {
			sAvailaExternal = "N";
		}

		if (sAvailaExternal.equals("Y")) {
			try {
				YFCDocument sUETemplateXML = YCPTemplateManager.getInstance().getUserExitTemplate(oEnv, "yfs.ue.getInventoryFromCache.class");
				// A user exit template is required to shape the exit's input; without one,
				// YFS10430 is raised before the exit is looked up.
				if (YFCCommon.isVoid(sUETemplateXML)) {
					throw new YFCException("YFS10430", "yfs.ue.getInventoryFromCache.class");
				}

				oEnv.setUEParam("EnterpriseCode", sCallingOrganizationCode);

				OMPGetInventoryFromCacheUE ue = (OMPGetInventoryFromCacheUE) oEnv.getUserExit("yfs.ue.getInventoryFromCache.class");
				// With no exit registered, nothing is added to the order lines.
				if (ue == null) {
					return;
				}

				YFCDocument outDoc = null;

				// The exit input lists the items under an InventoryAlerts root shaped by the exit
				// template.
				YFCElement inputXML = getXMLForInventoryCache(sCallingOrganizationCode, colItems, sUETemplateXML.getDocumentElement(),cat);
				Document doc = ue.getInventoryFromCache(oEnv.getEnvironment(), inputXML.getOwnerDocument().getDocument());
				outDoc = YFCDocument.getDocumentFor(doc);				
				
				// The exit output is matched to lines by keys built from the calling
				// organization's catalog organization.
				populateAvailabilityElementForItem(oEnv, outDoc, sCallingOrganizationCode, eTmplAlert, eInventoryOrderLines,cat);
				
			} catch (YFSUserExitException ex) {
				// Only the exit's error description is kept in the rethrown exception.
				throw new YFCException(ex.getErrorDescription());
			}
		} else {
			fetchAvailabilityFromCache(oEnv, colItems, sCallingOrganizationCode, invOrg, eTmplAlert, eInventoryOrderLines,inputDelMethod,cat);
		}
		cat.endTimer("processItemsForAvailabilityFromCache");
	}

	
	/**
	 * This method invoke correct service (visibility service and InventoryAlertsList) need to be called. 
	 * @param oEnv
	 * @param colItems
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	private static void fetchAvailabilityFromCache(YFSContext oEnv, List colItems, String sCallingOrganizationCode, String invOrg,
			YFCElement eTmplAlert, Map eInventoryOrderLines,String inputDelMethod,YFCLogCategory cat) {
		// The inventory organization's integration phase picks the path: 2.0 or above reads
		// getAvailabilityCache; below that, inventory alerts are read.
		double ivPhase = INVFactory.getInstance().getInventoryVisibilityIntegrationPhase(oEnv, invOrg);
		
		if (cat.isDebugEnabled()) {
			cat.debug("iv integration phase for:" + invOrg + " is:" + ivPhase);
		}
		if (YFCDoubleUtils.greaterThanEqualTo(ivPhase, 2.0)) {
			if (cat.isDebugEnabled()) {
				cat.debug("getting alerts using getAvailabilityCache internally");
			}
			
			YFCDocument outDoc = null;
			
			// With no items, outDoc stays null and populateAvailabilityElement returns without
			// changes.
			if (!colItems.isEmpty()) {
				YFCDocument inXML = getInputForAvailabilityCache(colItems, sCallingOrganizationCode, inputDelMethod,cat);
				// The template is looked up by name only, without enterprise or document type.
				YFCDocument template = getInstance().getAPITemplate(oEnv, "getAvailabilityCache_OrderDetails", null, null);
				
				outDoc = getAvailabilityCache(oEnv, inXML, template);
			}
						
			populateAvailabilityElement(oEnv, outDoc, invOrg, eTmplAlert, eInventoryOrderLines, cat);
			
		} else {
			if (cat.isDebugEnabled()) {
				cat.debug("getting alerts using getInventoryAlertList internally");
			}
			// getInventoryAlerts fills this map from inventory item key to "org|item|uom", so each
			// alert can be traced back to order line elements.
			Map inventoryItemMap = new HashMap();

			YFCNodeList<YFCElement> inventoryAlertList = getInventoryAlerts(oEnv, colItems, inventoryItemMap, sCallingOrganizationCode);
			if (inventoryAlertList != null) {
				// Each alert element is matched to lines through its InventoryItemKey.
				for(YFCElement oAlert : inventoryAlertList) {
					populateAvailabilityElementForItem(oAlert, inventoryItemMap, eTmplAlert, eInventoryOrderLines);
				}
			}
		}
	}

	
	/**
	 * populate Availability Element.
	 * @param oAlert
	 * @param inventoryItemMap
	 * @param eTmplAvailability
	 * @param inventoryOrderLines
	 */
	private static void populateAvailabilityElementForItem(YFCElement oAlert, Map inventoryItemMap, YFCElement eTmplAvailability, Map inventoryOrderLines) {
		// Alerts without an InventoryItemKey, keys missing from the map, and a null line map are
		// all skipped.
		if (YFCCommon.isVoid(oAlert) || YFCCommon.isVoid(oAlert.getAttribute("InventoryItemKey"))) {
			return;
		}

		String sItemAttributes = (String) inventoryItemMap.get(oAlert.getAttribute("InventoryItemKey"));
		if (YFCCommon.isVoid(sItemAttributes) || YFCCommon.isVoid(inventoryOrderLines)) {
			return;
		}

		// The line map goes from "org|item|uom" to a list of order line elements; each one gets a
		// new Availability child.
		List oOrderLines = (List) inventoryOrderLines.get(sItemAttributes);
		if (!YFCCommon.isVoid(oOrderLines)) {
			Iterator orderLineIterator = oOrderLines.iterator();

			while (orderLineIterator.hasNext()) {
				YFCElement eOrderLine = (YFCElement) orderLineIterator.next();
				YFCElement eAvailability = eOrderLine.createChild("Availability");

				// Without a template, the new Availability child stays empty.
				if (!YFCCommon.isVoid(eTmplAvailability)) {
					if (eTmplAvailability.hasAttribute("CurrentAvailableQty")) {
						if (!YFCCommon.isVoid(oAlert.getAttribute("InventoryItemKey"))) {
							eAvailability.setAttribute("CurrentAvailableQty", oAlert.getAttribute("OnhandAvailableQuantity"));

						} else {
							eAvailability.setQtyAttribute("CurrentAvailableQty", 0.0);
						}
					}
					// All alert attributes are copied after CurrentAvailableQty is set.
					eAvailability.setAttributes(oAlert.getAttributes());
				}
			}
		}
	}

	
	/**
	 * This service get list of inventory alert by invoking two internal services. getInventoryItemList and getInventoryAlertListForInternal.
	 * @param oEnv
	 * @param colItems
	 * @return
	 */
	private static YFCNodeList getInventoryAlerts(YFSContext	 oEnv, List colItems, Map inventoryItemMap, String sCallingOrganizationCode) {
		// Finds inventory item records for the items. When any exist, it maps their keys to
		// "org|item|uom" and fetches alerts for the same items through getInventoryAlertsList,
		// returning the InventoryAlerts elements of the output. With no inventory items the result
		// is null.
		List invItemList = null;
		
		YFCNodeList<YFCElement> invAlertsElemList = null;
		
		PLTQueryBuilder  invItemBuilder = new PLTQueryBuilder(false);
		
		
		invItemList = getInventoryItemList(oEnv, invItemBuilder, colItems, sCallingOrganizationCode);
		if (!invItemList.isEmpty()) {
			new PLTQueryBuilder();

			// fills inventoryItemMap; the returned key array is not used here
			getInventoryItemKeyArray(invItemList, inventoryItemMap);
			YFCDocument invAlertsInputDoc = prepareInputForInventoryAlertsCall(oEnv, colItems, sCallingOrganizationCode);
			// Node is sent as an empty attribute on the alert request.
			invAlertsInputDoc.getDocumentElement().setAttribute("Node", "");
			
			YFCDocument invAlertsOutputDoc = null;
			
			try {
				// Exceptions from the alert call, including its checked SAXException and
				// IOException, are converted like those of the other wrappers.
				invAlertsOutputDoc = getInventoryAlertListForInternal(oEnv, invAlertsInputDoc, sCallingOrganizationCode);
			
			} catch (YFSException yfsEx) {
				throw new YFCException(yfsEx, yfsEx.getErrorCode());
			} catch (YFCException yfcEx) {
				throw yfcEx;
			} catch (Exception ex) {
				throw new YFCException(ex);
			}

			if (invAlertsOutputDoc != null) {
				invAlertsElemList = invAlertsOutputDoc.getElementsByTagName("InventoryAlerts");
			}
		}
		return invAlertsElemList;
	}

	private static YFCDocument prepareInputForInventoryAlertsCall(YFSContext oEnv, List colItems, String organizationCode) {
		YFCDocument inventoryAlertsDocument = YFCDocument.createDocument("InventoryAlerts");
		YFCElement inventoryAlertsElement = inventoryAlertsDocument.getDocumentElement();
		YFCElement inventoryItemsElement = inventoryAlertsElement.createChild("InventoryItems");

		// Entries may be order lines or items; the root carries the calling organization's
		// inventory organization code.
		inventoryAlertsElement.setAttribute("InventoryOrganizationCode", getCallingOrg(oEnv, organizationCode).getInventory_Organization_Code());

		Iterator colItemIterator = colItems.iterator();
		while (colItemIterator.hasNext()) {
			Object obj = colItemIterator.next();
			String itemID = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getItem_Id() : ((YFS_Item) obj).getItem_Id();
			String uom = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getUom() : ((YFS_Item) obj).getUom();
			String productClass = obj instanceof YFS_Order_Line ? ((YFS_Order_Line) obj).getProduct_Class() : ((YFS_Item) obj).getDefault_Product_Class() == null ? " " : ((YFS_Item) obj).getDefault_Product_Class();
			YFCElement inventoryItemElement = YFCDocument.createDocument("InventoryItem").getDocumentElement();
			inventoryItemElement.setAttribute("ItemID", itemID);
			inventoryItemElement.setAttribute("ProductClass", productClass);
			inventoryItemElement.setAttribute("UnitOfMeasure", uom);
			// Each InventoryItem is built in its own document and imported under InventoryItems.
			inventoryItemsElement.importNode(inventoryItemElement);
		}
		return inventoryAlertsDocument;
	}

	
	/**
	 * This method builds the InventoryAlerts input document for the given order lines.
	 * @param colItems
	 * @param organizationCode
	 * @return
	 */
	private YFCDocument prepareInputForInventoryAlerts(List colItems, String organizationCode) {
		// Every entry is cast to an order line, and the root carries OrganizationCode rather than
		// the inventory organization code.
		YFCDocument inventoryAlertsDocument = YFCDocument.createDocument("InventoryAlerts");
		YFCElement inventoryAlertsElement = inventoryAlertsDocument.getDocumentElement();
		YFCElement inventoryItemsElement = inventoryAlertsElement.createChild("InventoryItems");

		inventoryAlertsElement.setAttribute("OrganizationCode", organizationCode);

		Iterator i = colItems.iterator();
		while (i.hasNext()) {
			YFS_Order_Line oOrderLine = (YFS_Order_Line) i.next();
			String itemId = oOrderLine.getItem_Id();
			String unitOfMeasure = oOrderLine.getUom();
			String productClass = oOrderLine.getProduct_Class();
			oOrderLine.getItemDetails(true).getItem_Key();
			oOrderLine.getItemDetails(true).getOrganization_Code();
			YFCElement inventoryItemElement = YFCDocument.createDocument("InventoryItem").getDocumentElement();
			inventoryItemElement.setAttribute("ItemID", itemId);
			inventoryItemElement.setAttribute("ProductClass", productClass);
			inventoryItemElement.setAttribute("UnitOfMeasure", unitOfMeasure);
			inventoryItemsElement.importNode(inventoryItemElement);
		}
		return inventoryAlertsDocument;
	}

	
	/**
	 * This method performs the set of operation for InventoryAlertsList.
	 */
	public static YFCDocument getInventoryAlertListForInternal(YFSEnvironment env,  YFCDocument inXML, String orgCode) throws SAXException, IOException {

		// env must be a YFSContext, because it is cast for the template lookup.
		YFSContext ctx = (YFSContext) env;
		YFCDocument template = getInstance().getAPITemplate(ctx, "getInventoryAlertsList_OrderDetails", null, null);
		YFCDocument outDoc = null;
		try {
			env.setApiTemplate("getInventoryAlertsList ", template.getDocument());
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();

			// Runs getInventoryAlertsList through the local client in the caller's environment.
			outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getInventoryAlertsList", inXML.getDocument()));

			return outDoc;

		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	
	/**
	 * This method returns inventory alert details based on input XML passed.
	 * @param env
	 * @param inXML
	 * @param orgCode
	 * @return
	 * @throws SAXException
	 * @throws IOException
	 */
	public YFCDocument getInventoryAlertList (YFSEnvironment env, YFCDocument inXML, String orgCode) throws SAXException, IOException {
		// When the AVAILABILITY_MAINTAINED_EXTERNALLY rule for orgCode is Y, the call goes to the
		// PROMISINGSERVER endpoint in a separately created environment. Otherwise it runs locally,
		// like getInventoryAlertListForInternal.
		YFSContext ctx = (YFSContext) env;
		YFCDocument template = getInstance().getAPITemplate(ctx, "getInventoryAlertsList_OrderDetails", null, null);
		YFCDocument outDoc = null;
		YFSContext oEnv = (YFSContext)env;
		// The rule template is resolved with the input's EnterpriseCode, while the rule itself is
		// read for orgCode.
		YFCDocument rulesTemplate = getInstance().getAPITemplate(oEnv, "getRuleDetails_ForGetOrderFulfillmentDetails",inXML.getDocumentElement().getAttribute("EnterpriseCode"), null);
		YFCElement eRuleOutput = getInstance().getRuleDetails(oEnv, createRuleInputXML("AVAILABILITY_MAINTAINED_EXTERNALLY", orgCode), rulesTemplate.getDocument()).getDocumentElement();
		if (!YFCCommon.isVoid(eRuleOutput) && YFCCommon.equals(eRuleOutput.getAttribute("RuleSetValue"), "Y"))
		{
			String sEndpoint = "PROMISINGSERVER";
			String sApiName = "getInventoryAlertsList";
			// The remote environment's user and program ID are set by this literal.
			String envString = "<env userId='PRMSIntegrationUser' progId='PRMSIntegrationUser'/>";
			YIFApi oApi = null;
			YFSEnvironment prmsEnv = null;			
			try {
				oApi = getDefaultAPI((YFSContext)env,sEndpoint);
			} catch (YIFClientCreationException e) {
				e.printStackTrace();
			} catch (YFSUserExitException e) {
				e.printStackTrace();
			}

			try {
				// The remote environment is created from the parsed env XML before the API runs on
				// that endpoint.
				prmsEnv = oApi.createEnvironment(YFCDocument.parse(envString).getDocument());
			} catch (YFSException e) {
				throw new YFSException(e.getErrorCode());
			} catch (RemoteException e) {
				throw new RemoteException();
			} catch (SAXException e) {
				throw new SAXException(e);
			} catch (IOException e) {
				throw new IOException();
			}
			try {
				outDoc = YFCDocument.getDocumentFor(oApi.invoke(prmsEnv,sApiName,inXML.getDocument()));
			} catch (YFSException e) {
				throw new YFCException(e, e.getErrorCode());
			} catch (RemoteException e) {
				throw new YFCException();
			}
		}
		else
		{
			try {
				env.setApiTemplate("getInventoryAlertsList ", template.getDocument());
				YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
				outDoc = YFCDocument.getDocumentFor(oApi.invoke(env, "getInventoryAlertsList", inXML.getDocument()));
			} catch (YFSException yfsEx) {
				throw new YFCException(yfsEx, yfsEx.getErrorCode());
			} catch (YFCException yfcEx) {
				throw yfcEx;
			} catch (Exception ex) {
				throw new YFCException(ex);
			}
		}
		return outDoc;
	}

	
	/**
	 * This method returns attribute of Inventory Items.
	 * @param inventoryAlerts
	 * @param inventoryItemMap
	 * @return
	 */
	private static String[] getInventoryItemKeyArray(YFCDocument inventoryAlerts, Map inventoryItemMap) {
		// Maps InventoryItemKey to "inventoryOrg|ItemID|UOM", using the root's
		// InventoryOrganizationCode; the first entry for a key is kept.
		YFCElement inventoryItemElement = inventoryAlerts.getDocumentElement();
		YFCIterable children = inventoryItemElement.getChildren("InventoryItem");
		List<String> invItemKeyArray = new ArrayList<String>();
		int index = 0;
		while(((Iterator) children).hasNext()) {
			YFCElement oInvItem = (YFCElement) ((Iterator) children).next();
			String inventoryKey = oInvItem.getAttribute("InventoryItemKey");
			String sItemAttributes =  inventoryItemElement.getAttribute("InventoryOrganizationCode")+
					"|"+oInvItem.getAttribute("ItemID") + "|" + oInvItem.getAttribute("UnitOfMeasure");
			if (!inventoryItemMap.containsKey(inventoryKey)) {
				inventoryItemMap.put(inventoryKey, sItemAttributes);
			}
		}
		return invItemKeyArray.toArray(new String[invItemKeyArray.size()]);
	}	

	
	/**
	 * This method Populate Availability.
	 * @param oEnv
	 * @param output
	 * @param sCallingOrganizationCode
	 * @param eTmplAlert
	 * @param eInventoryOrderLines
	 * @param cat
	 */
	private static void populateAvailabilityElementForItem(YFSContext oEnv, YFCDocument output, String sCallingOrganizationCode, YFCElement eTmplAlert, Map eInventoryOrderLines, YFCLogCategory cat) {
		// For each InventoryItem in the user exit output, builds the key catalogOrg|ItemID|UOM.
		// For every InventoryAlerts under its InventoryAlertsList, an Availability element is
		// added to each order line element registered under that key.
		cat.beginTimer("populateAvailabilityElementForItem:YFCDocument");

		try {
			// The organization must exist; its catalog organization is the key prefix, so the
			// caller's line map must be keyed the same way.
			String sCatalogOrg = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrganizationCode).getCatalog_Organization_Code();

			// Checked after the organization lookup; the finally block still ends the timer.
			if (output == null) {
				return;
			}

			YFCNodeList invItemList = output.getElementsByTagName("InventoryItem");
			if (invItemList.getLength() > 0) {
				for (Iterator itr = invItemList.iterator(); itr.hasNext();) {
					YFCElement invItem = (YFCElement) itr.next();
					String sItemAttributes = sCatalogOrg + "|" + invItem.getAttribute("ItemID") + "|" + invItem.getAttribute("UnitOfMeasure");

					YFCElement eInvAlerts = invItem.getChildElement("InventoryAlertsList");
					// Items without an InventoryAlertsList are skipped.
					if (eInvAlerts == null) {
						continue;
					}

					YFCNodeList invAlerts = eInvAlerts.getElementsByTagName("InventoryAlerts");
					if (invAlerts.getLength() > 0) {
						for (Iterator itr1 = invAlerts.iterator(); itr1.hasNext();) {
							YFCElement invAlert = (YFCElement) itr1.next();
							Object obj = eInventoryOrderLines.get(sItemAttributes);
							// Only ArrayList values are handled; a key with no lines gives null
							// and adds nothing.
							if (obj instanceof ArrayList) {

								ArrayList<YFCElement> al = (ArrayList) obj;
								for (YFCElement eItem : al) {
									if (eItem != null) {
										YFCElement eAvailability = YFCDocument.createDocument("Availability").getDocumentElement();
 
										// Alert attributes are copied first, then
										// CurrentAvailableQty is set from OnhandAvailableQuantity
										// when the template asks for it.
										eAvailability.setAttributes(invAlert.getAttributes());

										if (eTmplAlert.hasAttribute("CurrentAvailableQty")) {
											eAvailability.setAttribute("CurrentAvailableQty", invAlert.getAttribute("OnhandAvailableQuantity"));
										}

										// AvailabilityInformation is copied only when both the
										// alert and the template have that child.
										if ((invAlert.getChildElement("AvailabilityInformation") != null) && (eTmplAlert.getChildElement("AvailabilityInformation") != null)) {
											eAvailability.importNode(invAlert.getChildElement("AvailabilityInformation"));
										}

										// The built Availability element is imported under the
										// line element.
										eItem.importNode(eAvailability);

									} else {
										cat.debug("Have availability for item " + sItemAttributes + " but couldn't find element to set output on.");
									}
								}
							}
						}
					}
				}
			}
		} finally {
			cat.endTimer("populateAvailabilityElementForItem:YFCDocument");
		}
	}

  /**
   * Builds the user exit input from its template. The template root must be InventoryAlerts, or an
   * Invalid xml YFCException names the expected and received roots. Only attributes present in the
   * template are set: OrganizationCode to the calling organization, UseDefaultDistributionRuleId
   * to Y, the rest empty. One InventoryItem per entry carries ItemID, UnitOfMeasure and
   * ProductClass, as far as the template allows.
   */
  private static YFCElement getXMLForInventoryCache(String sCallingOrgCode, List colItems,
      YFCElement ueTemplate, YFCLogCategory cat) {

    String aMethodName = "getXMLForInventoryCache";
    cat.beginTimer(aMethodName);

    try {
      if (!YFCUtils.equals(ueTemplate.getTagName(), "InventoryAlerts")) {
        YFCException ex = new YFCException("Invalid xml");
        ex.setAttribute("Expected Root Node", "InventoryAlerts");
        ex.setAttribute("Received Root Node", ueTemplate.getTagName());
        throw ex;
      }

      YFCDocument retDoc = YFCDocument.createDocument("InventoryAlerts");
      YFCElement retVal = retDoc.getDocumentElement();

      if (ueTemplate.hasAttribute("OrganizationCode")) {
        retVal.setAttribute("OrganizationCode", sCallingOrgCode);
      }
      if (ueTemplate.hasAttribute("InventoryOrganizationCode")) {
        retVal.setAttribute("InventoryOrganizationCode", "");
      }
      if (ueTemplate.hasAttribute("AlertLevel")) {
        retVal.setAttribute("AlertLevel", "");
      }
      if (ueTemplate.hasAttribute("AlertType")) {
        retVal.setAttribute("AlertType", "");
      }
      if (ueTemplate.hasAttribute("Node")) {
        retVal.setAttribute("Node", "");
      }
      if (ueTemplate.hasAttribute("DistributionRuleId")) {
        retVal.setAttribute("DistributionRuleId", "");
      }
      if (ueTemplate.hasAttribute("UseDefaultDistributionRuleId")) {
        retVal.setAttribute("UseDefaultDistributionRuleId", "Y");
      }

      // Add the Inventory Items list
      if (colItems != null && colItems.size() > 0) {
        // A template without an InventoryItems child still gets an empty InventoryItems element in
        // the output.
        YFCElement templateInvItems = ueTemplate.getChildElement("InventoryItems");
        YFCElement templateInvItem = templateInvItems == null ? null
            : templateInvItems.getChildElement("InventoryItem");
        YFCElement eInvItems = retVal.createChild("InventoryItems");

        // Generate InventoryItemXML
        if (templateInvItem != null) {
          // Without an InventoryItem template, InventoryItems is created but left empty.
          Iterator I = colItems.iterator();
          while (I.hasNext()) {

            // Create the Inventory List Element
            YFCElement eInvItem = eInvItems.createChild("InventoryItem");

            // Initialize variables
            Object obj = I.next();
            String itemID = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj)
                    .getItem_Id() : ((YFS_Item) obj).getItem_Id();
            String uom = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj).getUom()
                : ((YFS_Item) obj).getUom();
            // Items with no default product class get a single space, the same value the other
            // input builders here use.
            String productClass = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line) obj)
                    .getProduct_Class() : ((YFS_Item) obj).getDefault_Product_Class() == null ? " "
                    : ((YFS_Item) obj).getDefault_Product_Class();

            // ItemID Attribute
            if (templateInvItem.hasAttribute("ItemID")) {
              eInvItem.setAttribute("ItemID", itemID);
            }
            // Unit Of Measure Attribute
            if (templateInvItem.hasAttribute("UnitOfMeasure")) {
              eInvItem.setAttribute("UnitOfMeasure", uom);
            }
            // Product Class Attribute
            if (templateInvItem.hasAttribute("ProductClass")) {
              eInvItem.setAttribute("ProductClass", productClass);
            }
          }
        }
      }

      return retVal;
    } finally {
      cat.endTimer(aMethodName);
    }
  }

  /**
   * Returns inventory item keys in list order and maps each key to "org|item|uom" from the
   * record's organization code, keeping the first mapping for a key.
   */
  private static String[] getInventoryItemKeyArray(List colInvItems, Map inventoryItemMap) {

    String[] invItemKeyArray = new String[colInvItems.size()];
    int i = 0;
    for (Iterator iter1 = colInvItems.iterator(); iter1.hasNext(); i++) {
      YFS_Inventory_Item oInvItem = (YFS_Inventory_Item) iter1.next();
      invItemKeyArray[i] = oInvItem.getInventory_Item_Key();
      String sItemAttributes = oInvItem.getOrganization_Code() + "|" + oInvItem.getItem_Id() + "|"
          + oInvItem.getUom();
      if (!inventoryItemMap.containsKey(oInvItem.getInventory_Item_Key())) {
        inventoryItemMap.put(oInvItem.getInventory_Item_Key(), sItemAttributes);
      }
    }

    return invItemKeyArray;
  }

  /**
   * Entity form of the alert handler. It builds the output through the alert's getXML under the
   * template, sets CurrentAvailableQty from the on-hand quantity when asked, and copies the
   * attributes onto a new Availability child of each mapped line.
   */
  private static void populateAvailabilityElementForItem(YFS_Inventory_Alerts oAlert,
      Map inventoryItemMap, YFCElement eTmplAvailability, Map inventoryOrderLines) {
    if (YFCCommon.isVoid(oAlert)) {
      return;
    }
    if (YFCCommon.isVoid(oAlert.getInventory_Item_Key())) {
      return;
    }

    String sItemAttributes = (String) inventoryItemMap.get(oAlert.getInventory_Item_Key());
    if (YFCCommon.isVoid(sItemAttributes)) {
      return;
    }

    if (YFCCommon.isVoid(inventoryOrderLines)) {
      return;
    }

    List oOrderLines = (List) inventoryOrderLines.get(sItemAttributes);
    if (!YFCCommon.isVoid(oOrderLines)) {
      for (Iterator I = oOrderLines.iterator(); I.hasNext();) {
        // Get the OrderLine Element
        YFCElement eOrderLine = (YFCElement) I.next();

        // Create the AvailabilityElement
        YFCElement eAvailability = eOrderLine.createChild("Availability");

        if (!YFCCommon.isVoid(eTmplAvailability)) {
          // Get the output elem
          YFCElement outElem = oAlert.getXML(eOrderLine.getOwnerDocument(), eTmplAvailability);

          // Availability attribute setting
          // If template has CurrentAvailableQty attribute set on the availability element...
          if (eTmplAvailability.hasAttribute("CurrentAvailableQty")) {
            if (!YFCCommon.isVoid(Double.valueOf(oAlert.getOnhand_Available_Quantity()))) {
              outElem.setQtyAttribute("CurrentAvailableQty", oAlert
                  .getOnhand_Available_Quantity());
            } else {
              outElem.setQtyAttribute("CurrentAvailableQty", (double) 0);
            }
          }

          // Set the attributes
          eAvailability.setAttributes(outElem.getAttributes());
        }
      }
    }

  }

  public static YFS_Organization getCallingOrg(YFSContext oEnv, String sCallingOrganizationCode) {
    YFS_Organization oOrgImpl = null;
    // Organization lookup by code through the platform factory.
    oOrgImpl = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrganizationCode);
    return oOrgImpl;
  }

  public static YPMPricingShipInfo getPricingShipInfo(YFS_Order_Header oOrder) {
    // A new pricing header is built around the order to read its ship info.
    OMPPricingHeaderImpl temp = new OMPPricingHeaderImpl(oOrder);
    return temp.getPricing_Ship_Info();
  }

  /**
   * Calls the determination list implementation directly rather than through an API client; the
   * document type lookups above rely on it.
   */
  public static Document getDocTypDeterList(YFSContext oEnv, Document inDoc) {
    YCPApiImpl temp = new YCPApiImpl();
    return temp.getDocTypeDeterminationList(oEnv, inDoc);
  }

  public YFCDocument getSurroundingNodeList(YFSContext env, YFCDocument inDoc, Document template) {
    // Sets the template, then runs on the promising server; a failed remote call returns null.
    env.setApiTemplate("getSurroundingNodeList", template);
    return invokePromisingAPI(env, "getSurroundingNodeList", inDoc);
  }

  public YFCDocument getFulfillmentOptionsForLines(YFSContext env, YFCDocument inDoc, Document template) {
    // Unlike its neighbours, this one runs through invokeAPI, so failures are thrown.
    env.setApiTemplate("getFulfillmentOptionsForLines", template);
    return invokeAPI(env, "getFulfillmentOptionsForLines", inDoc);
  }

  public YFCDocument getAvailableInventory(YFSContext env, YFCDocument inDoc, Document template) {
    // Promising server call; callers must allow for a null result.
    env.setApiTemplate("getAvailableInventory", template);
    return invokePromisingAPI(env, "getAvailableInventory", inDoc);
  }

  /**
   * Client creation, user exit, YFS and remote failures are printed and not rethrown, so the
   * method returns null in those cases. A YFCException raised while reading the client properties
   * in getPromisingAPI still propagates.
   */
  private YFCDocument invokePromisingAPI(YFSContext env, String apiName, YFCDocument inDoc) {

    Document outDoc = null;
    try {
      YIFApi oApi = getPromisingAPI(env);
      outDoc = oApi.invoke(env, apiName, inDoc.getDocument());
    } catch (YIFClientCreationException e) {
      e.printStackTrace();
    } catch (YFSUserExitException e) {
      e.printStackTrace();
    } catch (YFSException e) {
      e.printStackTrace();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
  }

  public Document getOrderHoldTypeList(YFSContext env, YFCDocument dInput, YFCDocument template){
    // Runs the listOrderHoldType entity API with the template's root element and returns the raw
    // DOM.
    return YCPEntityApi.getInstance().invoke(env,"listOrderHoldType", dInput,template.getDocumentElement()).getDocument();
  }

  public YFCDocument getExceptionList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getExceptionList", template);
    return invokeAPI(env, "getExceptionList", inDoc);
  }

  public YFCDocument processOrderCollection(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("processOrderCollection", template);
    return invokeAPI(env, "processOrderCollection", inDoc);
  }

  public YFCDocument getRegionList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getRegionList", template);
    return invokeAPI(env, "getRegionList", inDoc);
  }

  public YFCDocument capturePayment(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("capturePayment", template);
    return invokeAPI(env, "capturePayment", inDoc);
  }

  public YFCDocument getCustomerDetails(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getCustomerDetails", template);
    return invokeAPI(env, "getCustomerDetails", inDoc);
  }

  public YFCDocument getHoldTypeList(YFSContext env, YFCDocument inDoc, YFCDocument template) {
    // Entity API call shaped by the template's root element.
    return YCPEntityApi.getInstance().invoke(env, "listHoldType", inDoc, template.getDocumentElement());
  }

  public YFCDocument getPaymentCardTypeList(YFSContext env, YFCDocument inDoc, YFCDocument template) {
    return YCPEntityApi.getInstance().invoke(env, "listPaymentCardType", inDoc,
        template.getDocumentElement());
  }

  public YFCDocument createOrderInvoice(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("createOrderInvoice", template);
    return invokeAPI(env, "createOrderInvoice", inDoc);
  }

  /**
   * Scans the getPaymentStatusList output for the entry whose CodeType equals the status and
   * returns its Description, or null. A locale, if given, is sent as YFC_Locale_Code.
   */
  public String getPaymentStatusDescription(YFSContext env, String sPaymentStatus, String sLocale) {
    YFCDocument inpDoc = YFCDocument.createDocument("PaymentStatus");
    if (!YFCCommon.isVoid(sLocale)) {
      inpDoc.getDocumentElement().setAttribute("YFC_Locale_Code", sLocale);
    }
    YFCDocument output = invokeAPI(env, "getPaymentStatusList", inpDoc);
    YFCElement ePaymentStatusList = output.getDocumentElement();
    for (YFCElement ePaymentStatus : ePaymentStatusList.getChildren()) {
      if (YFCCommon.equals(ePaymentStatus.getAttribute("CodeType"), sPaymentStatus)) {
        return ePaymentStatus.getAttribute("Description");
      }
    }
    return null;
  }

  public YFCDocument getPaymentTypeList(YFSContext env, YFCDocument inDoc, Document template) {
    env.setApiTemplate("getPaymentTypeList", template);
    return invokeAPI(env, "getPaymentTypeList", inDoc);
  }

  public YFCDocument getOrderDetailXML(YFSContext env, YFS_Order_Header oOrder,
      YFCElement template) {
    return YFSOrderDetail_New.getOrderDetailXML(env, oOrder, template);
  }

  /**
   * Falls back to the organization's own code when it has no inventory organization; null when the
   * organization is unknown.
   */
  public String getInventoryOrg(YFSContext env, String sOrganizationCode) {

    YFS_Organization oOrg = YCPFactory.getInstance().getOrganization(env, sOrganizationCode);
    if (!YFCCommon.isVoid(oOrg)) {
      String sInvOrg = oOrg.getInventory_Organization_Code();
      if (YFCCommon.isVoid(sInvOrg)) {
        sInvOrg = sOrganizationCode;
      }
      return sInvOrg;
    }
    return null;

  }

  /**
   * Looks up one item through getCompleteItemList. A void UOM is sent as an empty attribute. Any
   * failure, or a result without an Item child, gives null, so errors cannot be told apart from an
   * item that was not found.
   */
  public YFCElement getItemDetails(YFSContext env, String sCallingOrg, String sItemID,
      String sUnitOfMeasure, Document template) {
    env.setApiTemplate("getCompleteItemList", template);
    YFCDocument dItem = YFCDocument.createDocument("Item");
    YFCElement eItemInput = dItem.getDocumentElement();
    eItemInput.setAttribute("ItemID", sItemID);
    eItemInput.setAttribute("CallingOrganizationCode", sCallingOrg);
    if (!YFCCommon.isVoid(sUnitOfMeasure)) {
      eItemInput.setAttribute("UnitOfMeasure", sUnitOfMeasure);
    } else {
      eItemInput.setAttribute("UnitOfMeasure", "");
    }

    try {
      YFCDocument dItems = invokeAPI(env, "getCompleteItemList", dItem);
      YFCElement eItems = dItems.getDocumentElement();
      YFCElement eItemOutput = eItems.getChildElement("Item");
      if (YFCCommon.isVoid(eItemOutput)) {
        return null;
      }
      return eItemOutput;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Uses the override user ID when one is given. A failed user lookup gives an empty list;
   * otherwise each group's Usergroup_Id is collected in list order.
   */
  public ArrayList<String> getUsersGroups(YFSContext oEnv, String sUserIdOverride) {
    ArrayList<String> userGroups = new ArrayList<String>();
    String sUserID = oEnv.getUserID();
    if (!YFCCommon.isVoid(sUserIdOverride)) {
      sUserID = sUserIdOverride;
    }

    YFS_User oUser;
    try {
      oUser = YCPFactory.getInstance().getUser(oEnv, sUserID,  null);
    } catch(Exception e) {
      oUser = null;
    }
    if(!YFCCommon.isVoid(oUser)) {
      List<YFS_User_Group_List> list = oUser.getUser_Group_ListList();
      for(YFS_User_Group_List group : list) {
        userGroups.add(group.getUserGroup().getUsergroup_Id());
      }
    }
    return userGroups;
  }

  /**
   * Collects non-void ModificationType values from the Modifications children, in order and with
   * repeats kept.
   */
  public ArrayList<String> getModificationsMap(YFCElement inElem) {
    ArrayList<String> modificationTypes = new ArrayList<String>();
    YFCElement modificationsElement = inElem.getChildElement("Modifications");
    if (!YFCCommon.isVoid(modificationsElement)) {
      for (YFCElement modificationElement : modificationsElement.getChildren()) {
        String modificationType = modificationElement
            .getAttribute("ModificationType");
        if (!YFCCommon.isVoid(modificationType)) {
          modificationTypes.add(modificationType);
        }
      }
    }
    return modificationTypes;
  }

  /**
   * Filters a line's status values. Statuses starting with 1400 are dropped. Statuses from 9000 up
   * to but not including 9020, by compareStrings, go into the cancel list. If any other status is
   * present, the cancel-list statuses are removed; otherwise only they remain. Examples: [3200,
   * 9000] gives [3200]; [9000] gives [9000]; [1400.10, 3200] gives [3200]. A void input returns
   * null.
   */
  public static List<String> getOrderStatusList(List<YFS_Order_Release_Status> statusList) {
    if (YFCCommon.isVoid(statusList)) {
      return null;
    }

    boolean bOtherThanCancelPresent = false;
    ArrayList<String> orderStatusCancelList = new ArrayList<String>();
    ArrayList orderStatusList = new ArrayList();
    for (YFS_Order_Release_Status status : statusList) {
      String strStatus = status.getStatus();
      if (!(YFCObject.isVoid(strStatus)) && strStatus.startsWith("1400")) {
        continue;
      }
      if ((YFCCommon.compareStrings(strStatus, "9000") >= 0)
          && (YFCCommon.compareStrings(strStatus, "9020") < 0))
        orderStatusCancelList.add(strStatus);
      else {
        bOtherThanCancelPresent = true;
      }
      orderStatusList.add(strStatus);
    }

    if (bOtherThanCancelPresent) {
      orderStatusList.removeAll(orderStatusCancelList);
    }
    return orderStatusList;
  }

  
  /**
   * With a FilterReleaseKey attribute, the CANCEL modification quantity is computed at
   * ORDER_RELEASE_LINE level from that release's statuses; otherwise at ORDER_LINE level from the
   * line's statuses.
   */
  public static double getOpenQty(YFSContext oEnv, YFS_Order_Line orderLine)
  {
      String sLevel = null;
      double dOpenQty = 0.0D;
      String sOrderReleaseKey = (String)orderLine.getAttribute("FilterReleaseKey");
      if(!YFCUtils.isVoid(sOrderReleaseKey))
      {
          sLevel = "ORDER_RELEASE_LINE";
          List colReleaseLineStatus = orderLine.getReleaseLineStatusList(sOrderReleaseKey);
          dOpenQty += YFSOrderLineGetXMLHelper.getModificationQuantity(oEnv, orderLine, "CANCEL", sLevel, colReleaseLineStatus, false);
      } else
      {
          sLevel = "ORDER_LINE";
          dOpenQty += YFSOrderLineGetXMLHelper.getModificationQuantity(oEnv, orderLine, "CANCEL", sLevel, orderLine.getLineStatus(), false);
      }
      return dOpenQty;
  }

  /**
   * Pending stop-delivery quantity minus the quantity already on return lines for this line that
   * have reason STOP_DELIVERY and nothing received. Example: requests of 5 and 3 with 2 and 3
   * successful give pending 3; one matching unreceived return line of 1 gives 2. The line must
   * exist in the order.
   */
  public double getPendindQty(YFSContext ctx, String sOrderLineKey, YFS_Order_Header _oOrder)
  {
	  YFS_Order_Line oLine = _oOrder.getOrderLine(ctx, sOrderLineKey, 0L, 0L);
	  List returnOrderList = _oOrder.getReturnOrders(ctx);
	  double dReturnedButNotReceivedQty = 0.0d;
	  for(int j=0 ; j < returnOrderList.size() ; j++)
	  {
		  YFS_Order_Header oReturnOrder = (YFS_Order_Header)returnOrderList.get(j);
		  List returnLinesList = oReturnOrder.getOrderLineList();
		  for(int k=0 ; k < returnLinesList.size() ; k++)
		  {
			  YFS_Order_Line oReturnOrderLine = (YFS_Order_Line)returnLinesList.get(k);
			  if(YFCCommon.equals(oReturnOrderLine.getDerived_From_Order_Line_Key(), sOrderLineKey) &&
				 YFCCommon.equals(oReturnOrderLine.getReturn_Reason(), "STOP_DELIVERY") && oReturnOrderLine.getReceived_Quantity() == 0.0d)
				  dReturnedButNotReceivedQty+= oReturnOrderLine.getOrdered_Qty();
           }
     }
	List lList=oLine.getStopDeliveryRequestDetailList();
	double dPendingQty = 0.0d;
	for(int i=0;i<lList.size();i++)
	{
		YFS_Stop_Del_Req_Dtl stopDelReq = (YFS_Stop_Del_Req_Dtl)lList.get(i);
		if(YFCCommon.equals(stopDelReq.getOrder_Line_Key(),sOrderLineKey))
		{
			double dSuccessfulQty = stopDelReq.getSuccessful_Qty();
			double dRequestedQty = stopDelReq.getRequested_Qty();
			dPendingQty+=(dRequestedQty - dSuccessfulQty);
		}
	}
	
	return (dPendingQty - dReturnedButNotReceivedQty);
    }


	/**
	* Returns the quantity of the given order status that can still be cancelled or stopped.
	* The status quantity (or the transactional status quantity) counts when the status allows
	* a cancel, when it allows a stop delivery request below status 3700.01, or when the line is
	* at the local ship node or cancellable by rule and its status is below 3700.
	*/
    public double getAvailableQtyForCancelAndStopDelivery(
            YFSContext ctx,
            YFCElement orderStatusElement,
            YFCElement orderLineElement,
            String localShipNode,
            String iruleCancelPickupLines,
            String iruleCancelDeliveryLines,
            boolean transactional,
            YFS_Order_Header _oOrder)
    {
        double dQty = 0.0;
        String status = orderStatusElement.getAttribute("Status");

        // The three branches are tried in order and only the first that applies can add quantity,
        // so a status is never counted twice.
        if (isModificationValidForStatus(
                ctx,
                "CANCEL", // statusModificationType
                "ORDER_LINE", // modificationLevel
                _oOrder.getEnterprise_Code(), // enterpriseCode
                _oOrder.getDocument_Type(), // documentType
                "ORDER_FULFILLMENT", // baseProcessType
                status, // status
                false, // isOverrideMode,
                _oOrder))
        {
            // Transactional mode reads StatusQty from the OrderStatusTranQuantity child, which
            // must exist.
            if (transactional == true) {
                dQty +=
                        orderStatusElement
                                .getChildElement("OrderStatusTranQuantity")
                                .getDoubleAttribute("StatusQty");
            } else {
                dQty += orderStatusElement.getDoubleAttribute("StatusQty");
            }
        } else if (isModificationValidForStatus(
                ctx,
                "CHANGE_STOP_DELIVERY_REQUEST", // statusModificationType
                "ORDER_LINE", // modificationLevel
                _oOrder.getEnterprise_Code(), // enterpriseCode
                _oOrder.getDocument_Type(), // documentType
                "ORDER_FULFILLMENT", // baseProcessType
                status, // status
                false, // isOverrideMode,
                _oOrder))
        {
            // Status strings are compared with compareTo, so 3700 is below 3700.01 and counts,
            // while 3700.01 does not.
            if (orderStatusElement.getAttribute("Status").compareTo("3700.01")
                    < 0) {
                if (transactional == true) {
                    dQty +=
                            orderStatusElement
                                    .getChildElement("OrderStatusTranQuantity")
                                    .getDoubleAttribute("StatusQty");
                } else {
                    dQty += orderStatusElement.getDoubleAttribute("StatusQty");
                }
            }
        } else if ((!YFCCommon.isVoid(localShipNode)
                && YFCCommon.equals(
                orderStatusElement.getAttribute("ShipNode"), localShipNode))
                || isCancellable(
                orderLineElement,
                "PICK",
                iruleCancelPickupLines,
                "CANCEL")
                || isCancellable(
                orderLineElement,
                "DEL",
                iruleCancelDeliveryLines,
                "CANCEL"))
        {
            // Reached only when neither modification rule allowed the status, but the line is at
            // the local ship node or cancellable by its delivery-method rule; only statuses below
            // 3700 count.
            if (orderStatusElement
                    .getAttribute("Status")
                    .compareTo("3700") < 0)
            {
                if (transactional == true) {
                    dQty +=
                            orderStatusElement
                                    .getChildElement("OrderStatusTranQuantity")
                                    .getDoubleAttribute("StatusQty");
                } else {
                    dQty += orderStatusElement.getDoubleAttribute("StatusQty");
                }
            }
        }
        return dQty;
    }


    /**
   * Returns the customer master organization of the calling organization,
   * or null when no calling organization code is given.
  */
    public String getCustomerMasterOrg(YFSContext oEnv, String sCallingOrgCode) {
        if (!YFCCommon.isVoid(sCallingOrgCode)) {
            // The organization must exist, because its customer master code is read directly.
            YFS_Organization oOrg = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrgCode);
            return oOrg.getCustomer_Master_Org_Code();
        } else
            return null;
    }

    /**
     * True only when the line's delivery method matches, the rule flag is Y, and the modification
     * type is CANCEL; any other or void type gives false.
     */
    public boolean isCancellable(
            YFCElement orderLineElement,
            String sDeliveryMethod,
            String iruleCancelLines,
            String statusModificationType)
    {
        return YFCCommon.equals(
                orderLineElement.getAttribute("DeliveryMethod"),
                sDeliveryMethod)
                && YFCCommon.equals(iruleCancelLines, "Y")
                && !YFCCommon.isVoid(statusModificationType)
                && YFCCommon.equals(statusModificationType, "CANCEL");
    }


	/*
	 * This method takes a YCDGetAlternateStoreAvailable object and API environment as parameter.
	 * It calls getFulfillmentOptionsForLines to retrieve alternate node availability information
	 * and builds the AlternateStores output from it.
	 */
    public YFCDocument createFulfillmentOptionsOutput(YCDGetAlternateStoreAvailable ycdGetAlternateStoreAvailable,
                                                    YFSEnvironment inEnv, YFCElement eInput, YFCElement eNodeListOutput, YFCDocument template)
    {
        // For each promise line an OrderLineAvailability is kept by LineId, and for every option
        // an Availability is built. Its ship node comes from the option number's position in the
        // caller's node list. Its date is the latest assignment ShipDate when the option has no
        // unavailable quantity, and null otherwise. Its quantity is 0. Options of lines that are
        // not bundle parents are also grouped by ship node.
        YFCElement FulfillmentOptionsOutput = ycdGetAlternateStoreAvailable
                .getFulfillmentOptionsForLines(inEnv, eInput, eNodeListOutput);
        // create output
        YFCDocument dOutput = YFCDocument.createDocument("AlternateStores");
        YFCElement eAlternateStores = dOutput.getDocumentElement();
        YFCElement eOrderLines;
        // The node list is copied into the output first; the NodeList update at the end works on
        // this copy.
        eAlternateStores.importNode(eNodeListOutput);

        HashMap<String, OrderLineAvailability> lines = new HashMap<String, OrderLineAvailability>();
        HashMap<String, ShipNodeAvailability> shipNodeLines = new HashMap<String, ShipNodeAvailability>();

        // get PromiseLines
        YFCElement ePromiseLines = FulfillmentOptionsOutput.getChildElement("PromiseLines");
        // for each line
        for (YFCElement ePromiseLine : ePromiseLines.getChildren()) {
            // create OrderLineAvailability object and put in HashMap
            OrderLineAvailability oOrderLine = new OrderLineAvailability(ePromiseLine);
            lines.put(ePromiseLine.getAttribute("LineId"), oOrderLine);

            for (YFCElement eOption : ePromiseLine.getChildElement("Options", true).getChildren()) {
                YDate greatestDate = null;
                // if it has no unavailable qty
                if (eOption.getBooleanAttribute("HasAnyUnavailableQty") == false) {
                    YFCElement eAssignments = eOption.getChildElement("Assignments", true);
                    for (YFCElement eAssignment : eAssignments.getChildren()) {
                        YDate dShipDate = eAssignment.getYDateAttribute("ShipDate");
                        // Keeps the latest ship date; assignments on the 3rd and the 5th give the
                        // 5th.
                        if (YFCCommon.isVoid(greatestDate) || dShipDate.after(greatestDate)) {
                            greatestDate = dShipDate;
                        }
                    }
                }
                Availability temp = new Availability(
                        (String) ycdGetAlternateStoreAvailable.nodeList.get(eOption.getIntAttribute("OptionNo")), // ShipNode
                        greatestDate, // EarliestShipDate
                        0.00, // AvailableQty
                        oOrderLine.getUnitOfMeasure(), // UnitOfMeasure
                        !(eOption.getBooleanAttribute("HasAnyUnavailableQty")), // AvailableToFullFill
                        false);
                oOrderLine.addAvailability(temp.getShipNode(), temp);
                // Bundle parent lines are left out of the per-node grouping.
                if (ePromiseLine.getBooleanAttribute(
                        "IsBundleParent", false) != true) {
                    if (shipNodeLines.containsKey(temp.getShipNode())) {
                        shipNodeLines.get(temp.getShipNode()).addAvailability(temp);
                    } else {
                        ShipNodeAvailability sNodeAvailable = new ShipNodeAvailability(temp.getShipNode());
                        sNodeAvailable.addAvailability(temp);
                        shipNodeLines.put(temp.getShipNode(), sNodeAvailable);
                    }
                }
            }
        }
        // create Order line in output
        if (!YFCCommon.isVoid(
                template.getDocumentElement()
                        .getChildElement("OrderLines")))
        {
            // OrderLines are written only when the template has them; HashMap iteration order
            // decides the order of lines in the output.
            boolean hasAvailableNode = !YFCCommon
                    .isVoid(ycdGetAlternateStoreAvailable.getAvailabilityNodeTemplate(template));
            eOrderLines = eAlternateStores.createChild("OrderLines");
            for (String sLineId : lines.keySet()) {
                lines.get(sLineId).createOrderLine(ycdGetAlternateStoreAvailable, eOrderLines, hasAvailableNode);
            }
        }
        // update node list
        if (!YFCCommon.isVoid(ycdGetAlternateStoreAvailable.getNodeAvailability(template))) {
            for (YFCElement eNode : eAlternateStores.getChildElement("NodeList", true)
                    .getChildren()) {
                ShipNodeAvailability sNodeAvail = shipNodeLines
                        .get(eNode.getAttribute("ShipNode"));
                if (!YFCCommon.isVoid(sNodeAvail)) {
                    sNodeAvail.createAvailability(eNode);
                }
            }
        }
        return dOutput;
    }


    /**
     * Adds blank attributes to the line template so that the XML builder produces the needed
     * pricing values: UnitPrice for either unit-price flag, ExtendedPrice, LineTotal,
     * LineTotalWithoutTax, Charges and Discount under ComputedPrice, plus Charges and Discount
     * under LineOverallTotals for LineAdjustments. Every key read here must be in the map, as
     * getPricingAttributeMapFromOrderLineTemplate builds it, or unboxing fails.
     */
    public static void updateOrderLineTemplateWithPricingAttributes(
            YFCElement tmpOrderLine, HashMap<String, Boolean> hasAttributes) {
        if (hasAttributes.get("bDisplayUnitPrice").booleanValue()
                || hasAttributes.get("DisplayUnitPrice").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("UnitPrice", "");
        }
        if (hasAttributes.get("DisplayExtendedPrice").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("ExtendedPrice", "");
        }

        if (hasAttributes.get("DisplayLineTotal").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("LineTotal", "");
        }
        if (hasAttributes.get("DisplayLineTotalWithoutTaxes").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("LineTotalWithoutTax", "");
        }
        if (hasAttributes.get("LineAdjustments").booleanValue()) {
            YFCElement eLineOverallTotals = tmpOrderLine.getChildElement("LineOverallTotals", true);
            eLineOverallTotals.setAttribute("Charges", "");
            eLineOverallTotals.setAttribute("Discount", "");
        }
        if (hasAttributes.get("DisplayCharge").booleanValue()
                || hasAttributes.get("DisplayLineAdjustments").booleanValue())
        {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("Charges", "");
        }

        if (hasAttributes.get("DisplayDiscount").booleanValue()
                || hasAttributes.get("DisplayLineAdjustments").booleanValue())
        {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("Discount", "");
        }
    }


    public static HashMap<String, Boolean> getPricingAttributeMapFromOrderLineTemplate(
            YFCElement eTmplOrderLine) {
        HashMap<String, Boolean> temp = new HashMap<String, Boolean>();
        // Each flag is true only where the template asks for the attribute.
        YFCElement eTmplLinePriceInfo = eTmplOrderLine.getChildElement("LinePriceInfo");
        if (eTmplLinePriceInfo != null
                && eTmplLinePriceInfo.hasAttribute("UnitPrice")) {
            temp.put("unitPriceChangesRequired", new Boolean(true));
        } else {
            temp.put("unitPriceChangesRequired", new Boolean(false));
        }
        // This second test can only set unitPriceChangesRequired to true, never reset it, so
        // either LinePriceInfo attribute is enough.
        if (eTmplLinePriceInfo != null
                && eTmplLinePriceInfo.hasAttribute("DisplayUnitPrice")) {
            temp.put("unitPriceChangesRequired", new Boolean(true));
            temp.put("bDisplayUnitPrice", new Boolean(true));
        } else {
            temp.put("bDisplayUnitPrice", new Boolean(false));
        }
        YFCElement eTmpLineOverallTotals = eTmplOrderLine.getChildElement("LineOverallTotals");
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineTotal")) {
            temp.put("DisplayLineTotal", new Boolean(true));
        } else {
            temp.put("DisplayLineTotal", new Boolean(false));
        }

        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayExtendedPrice")) {
            temp.put("DisplayExtendedPrice", new Boolean(true));
        } else {
            temp.put("DisplayExtendedPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayUnitPrice")) {
            temp.put("DisplayUnitPrice", new Boolean(true));
        } else {
            temp.put("DisplayUnitPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayCharge")) {
            temp.put("DisplayCharge", new Boolean(true));
        } else {
            temp.put("DisplayCharge", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayDiscount")) {
            temp.put("DisplayDiscount", new Boolean(true));
        } else {
            temp.put("DisplayDiscount", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("KitUnitPrice")) {
            temp.put("KitUnitPrice", new Boolean(true));
        } else {
            temp.put("KitUnitPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("LineAdjustments")) {
            temp.put("LineAdjustments", new Boolean(true));
        } else {
            temp.put("LineAdjustments", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineAdjustments")) {
            temp.put("DisplayLineAdjustments", new Boolean(true));
        } else {
            temp.put("DisplayLineAdjustments", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("LineTotalWithoutTaxes")) {
            temp.put("LineTotalWithoutTaxes", new Boolean(true));
        } else {
            temp.put("LineTotalWithoutTaxes", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineTotalWithoutTaxes")) {
            temp.put("DisplayLineTotalWithoutTaxes", new Boolean(true));
        } else {
            temp.put("DisplayLineTotalWithoutTaxes", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("ComponentShipped")) {
            temp.put("ComponentShipped", new Boolean(true));
        } else {
            temp.put("ComponentShipped", new Boolean(false));
        }

        // Bundle charges and awards are flagged by the presence of the child element, not by an
        // attribute.
        YFCElement eBundleOrderLineChargesAndAwards = eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards");
        if (!YFCCommon.isVoid(eBundleOrderLineChargesAndAwards)) {
            temp.put("bBundleOrderLineChargesAndAwards", new Boolean(true));
        } else {
            temp.put("bBundleOrderLineChargesAndAwards", new Boolean(false));
        }

        return temp;
    }

    public static void processLinePricing(
            YFSContext oEnv,
            YFS_Order_Line oLine,
            YFCElement eOutOrderLine,
            HashMap<String, Boolean> hasAttributes,
            YFCElement eTmplOrderLine,
            boolean bDisplayTransactionPrice) {
        // Applies the per-flag line pricing steps in a fixed order. Bundle line price info is
        // processed only for bundle parents, and ComponentShipped is written as Y or N when
        // requested.
        if (hasAttributes.get("unitPriceChangesRequired").booleanValue()
                && oLine.isBundleParent()) {
            YCDGetCompleteOrderDetails.processBundleLinePriceInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("bDisplayUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayUnitPrice(
                    oEnv, eOutOrderLine, oLine, bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleUnitPricelInfo(
                    oEnv, oLine, eOutOrderLine, bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayLineTotal").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleLineTotalInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayExtendedPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleExtendedPriceInfo(oLine, eOutOrderLine);
        }

        if (hasAttributes.get("DisplayCharge").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleChargeInfo(oLine, eOutOrderLine);
        }

        if (hasAttributes.get("DisplayDiscount").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleDiscountInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("KitUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processKitUnitPrice(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineAdjustments").booleanValue()) {
            YCDGetCompleteOrderDetails.processLineAdjustments(eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineAdjustments").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayLineAdjustments(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineTotalWithoutTaxes").booleanValue()) {
            YCDGetCompleteOrderDetails.processLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineTotalWithoutTaxes").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("ComponentShipped").booleanValue()) {
            YFS_Order_Header oOrder = oLine.getOrder();
            if (YCDGetCompleteOrderDetails.getComponentShippedAttribute(oOrder, oLine)) {
                eOutOrderLine.setAttribute("ComponentShipped", "Y");
            } else {
                eOutOrderLine.setAttribute("ComponentShipped", "N");
            }
        }
        if (hasAttributes.get("bBundleOrderLineChargesAndAwards").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleOrderLineChargesAndAwards(
                    oLine, eOutOrderLine, eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards"));
        }
    }

    /**
     * Connects to the PROMISINGSERVER endpoint with the integration user ID and password from the
     * client properties; missing properties become a YFCException.
     */
    private YIFApi getPromisingAPI(YFSContext env)
            throws YIFClientCreationException, YFSUserExitException {
        Map<String, String> omap = new HashMap<String, String>();
        try {
            omap.put("yif.httpapi.userid", YIFClientProperties.getInstance()
                    .getYIFProperty("prms.integration.app.userid"));
            omap.put("yif.httpapi.password", YIFClientProperties.getInstance()
                    .getYIFProperty("prms.integration.app.password"));
        } catch (ClientPropertiesNotFoundException e) {
            throw new YFCException(e);
        }
        return YIFClientFactory.getInstance().getApi("PROMISINGSERVER", omap);
    }

  /**
   * For lines being cancelled or set to an ordered quantity of zero, adds Delete operations for
   * all their parent and child line relationships to the changeOrder input.
   * orderLineRelationKeySet keeps a relationship from being written twice when both of its lines
   * are changed. A new OrderLineRelationships element is added for each qualifying line.
   */
  public void massageChangeOrderInput(YFSContext env, YFS_Order_Header oOrder,
                                      YFCElement eOrderInput) {

    YFS_Order_Line oLine = null;
    YFCElement eOrderLines = eOrderInput.getChildElement("OrderLines", true);
    Set<String> orderLineRelationKeySet = new HashSet<String>();

    for (YFCElement eOrderLine : eOrderLines.getChildren()) {
      // The line is found by key or by prime and sub line numbers; input lines that match no order
      // line are skipped.
      oLine = oOrder.getOrderLine(env, eOrderLine.getAttribute("OrderLineKey"),
          eOrderLine.getIntAttribute("PrimeLineNo"),
          eOrderLine.getIntAttribute("SubLineNo"));

      if (!YFCCommon.isVoid(oLine)) {

        String action = eOrderLine.getAttribute("Action");
        String orderedQty = eOrderLine.getAttribute("OrderedQty");

        // only cancelled lines or lines whose ordered quantity drops to zero lose their relationships
        if (!YFCCommon.equals(action, "CANCEL")
            && (YFCCommon.isVoid(orderedQty) || !YFCCommon.equals(
            eOrderLine.getDoubleAttribute("OrderedQty", 0.0), 0.0))) {
          continue;
        }

        List parentLineRelationshipList = oLine.getParentOrderLineRelationshipList();
        List childLineRelationshipList = oLine.getChildOrderLineRelationshipList();

        // Lines without relationships add no element.
        if (parentLineRelationshipList.isEmpty() && childLineRelationshipList.isEmpty()) {
          continue;
        }

        YFCElement relationShipsElem = eOrderInput.createChild("OrderLineRelationships");

        addLineRelationsToInput(relationShipsElem, parentLineRelationshipList,
            orderLineRelationKeySet);
        addLineRelationsToInput(relationShipsElem, childLineRelationshipList,
            orderLineRelationKeySet);
      }
    }
  }

  /**
   * Writes one Delete OrderLineRelationship per relationship, carrying its type and the parent and
   * child line keys, and skips relationship keys already written.
   */
  private void addLineRelationsToInput(YFCElement relationShipsElem, List lineRelationshipList, Set<String> orderLineRelationKeySet) {

    if (lineRelationshipList.isEmpty()) {
      return;
    }

        for (Object object : lineRelationshipList) {
            YFS_Order_Line_RelationshipBase lineRelation = (YFS_Order_Line_RelationshipBase) object;

            // Shared with the caller across lines, so the check covers earlier lines of the same
            // input.
            if (orderLineRelationKeySet.contains(lineRelation.getOrder_Line_Relationship_Key())) {
                continue;
            }

            String relationshipType = lineRelation.getRelationship_Type();
            String childLineKey = lineRelation.getChild_Order_Line_Key();
            String parentLineKey = lineRelation.getParent_Order_Line_Key();

            YFCElement relationShipElem = relationShipsElem.createChild("OrderLineRelationship");
            relationShipElem.setAttribute("Operation", "Delete");
            relationShipElem.setAttribute("RelationshipType", relationshipType);

            YFCElement parentLine = relationShipElem.createChild("ParentLine");
            parentLine.setAttribute("OrderLineKey", parentLineKey);

            YFCElement childLine = relationShipElem.createChild("ChildLine");
            childLine.setAttribute("OrderLineKey", childLineKey);

            orderLineRelationKeySet.add(lineRelation.getOrder_Line_Relationship_Key());

        }

    }

  public YFCDocument getCustomerList(YFSContext env, YFCDocument input, Document output)
  {
      // Sets the template under getCustomerList, then invokes through invokeAPI.
      env.setApiTemplate("getCustomerList", output);
      return invokeAPI(env, "getCustomerList", input);

  }

  private YFCDocument createRuleInputXML(String ruleSetFieldName, String callingOrganizationCode)
  {
      // Rules input with only the non-void attributes set.
      YFCDocument rulesDoc = YFCDocument.createDocument("Rules");
      YFCElement rulesElement = rulesDoc.getDocumentElement();

      if(!YFCCommon.isVoid(ruleSetFieldName))
          rulesElement.setAttribute("RuleSetFieldName",  ruleSetFieldName);
      if(!YFCCommon.isVoid(callingOrganizationCode))
          rulesElement.setAttribute("CallingOrganizationCode",  callingOrganizationCode);

      return rulesElement.getOwnerDocument();
  }


  private YIFApi getDefaultAPI(YFSContext env, String endpoint) throws YIFClientCreationException,
          YFSUserExitException {
      // Same credentials as getPromisingAPI, but for any non-void endpoint. A void endpoint raises
      // YFSUserExitException OMP921_PSERVER with a localized description.
      if (!YFCCommon.isVoid(endpoint)) {
          Map<String, String> omap = new HashMap<String, String>();
          try {
              omap.put("yif.httpapi.userid", YIFClientProperties.getInstance().getYIFProperty("prms.integration.app.userid"));  //$NON-NLS-1$
              omap.put("yif.httpapi.password", YIFClientProperties.getInstance().getYIFProperty("prms.integration.app.password"));  //$NON-NLS-1$
          } catch (ClientPropertiesNotFoundException e) {
              throw new YFCException(e);
          }
          return YIFClientFactory.getInstance().getApi(endpoint, omap);
      } else {
          YFSUserExitException oEx = new YFSUserExitException();
          oEx.setErrorCode("OMP921_PSERVER"); //$NON-NLS-1$
          oEx.setErrorDescription(YFSSystem.getString(env.getYFCLocale(), "Promising_Server_Endpoint_Not_Configured"));  //$NON-NLS-1$
          throw oEx;
      }
  }

  /**
   *
   * @param eOutput element that receives the combined Availability child
   * @param nodelist bundle component lines, each carrying an Availability child
   * @param tempAvailability: Sample template for fetching availability output
   */

public void populateAvailabilityForBundleParent(YFCElement eOutput, YFCNodeList<YFCElement> nodelist, YFCElement tempAvailability)
  {
      // Combines component availability into one Availability on the bundle parent. Each date is
      // the latest non-void value across components. On-hand is the smallest component on-hand.
      // Future is the smallest of each component's future quantity plus its on-hand surplus over
      // that minimum. Example: on-hand [5, 2] and future [1, 4] give on-hand 2 and future min(1+3,
      // 4+0) = 4.
      YFCElement elem;
      String onhandDate ="";
      String futureFirstDate ="";
      String futureDate = "";
      double minOnHandQty2;
      double minFutureQty2;
      int noOfLines = nodelist.getLength();
      if (nodelist.getLength() == 0)
          return;

      double[] onhandQty = new double[noOfLines];
      double[] futureQty = new double[noOfLines];
      double lineOnhandQty = 0.00;
      double lineFutureQty = 0.00;
      String lineOnhandDate ="";
      String lineFirstFutureDate ="";
      String lineFutureDate ="";

      for (int i = 0; i < noOfLines; i++)
      {
          elem = ((YFCElement )nodelist.item(i)).getChildElement("Availability");

          // A component without an Availability child ends the method, so no parent Availability
          // is written.
          if (YFCCommon.isVoid(elem))
              return;

          lineOnhandQty = elem.getDoubleAttribute("OnhandAvailableQuantity");
          lineFutureQty = elem.getDoubleAttribute("FutureAvailableQuantity");
          lineOnhandDate = elem.getAttribute("OnhandAvailableDate");
          lineFirstFutureDate = elem.getAttribute("FirstFutureAvailableDate");
          lineFutureDate = elem.getAttribute("FutureAvailableDate");

          onhandQty[i] = lineOnhandQty;
          futureQty[i] = lineFutureQty;

          // Dates are compared as strings with compareTo, and the later string wins.
          if(!YFCCommon.isVoid(lineOnhandDate) && YFCUtils.isVoid(onhandDate))
              onhandDate = lineOnhandDate;
          else if(!YFCCommon.isVoid(lineOnhandDate) && !YFCCommon.isVoid(onhandDate) && lineOnhandDate.compareTo(onhandDate)>0)
              onhandDate = lineOnhandDate;

          if(!YFCCommon.isVoid(lineFirstFutureDate) && YFCUtils.isVoid(futureFirstDate))
              futureFirstDate = lineFirstFutureDate;
          else if(!YFCCommon.isVoid(lineFirstFutureDate) && !YFCCommon.isVoid(futureFirstDate) && lineFirstFutureDate.compareTo(futureFirstDate)>0)
              futureFirstDate = lineFirstFutureDate;

          if(!YFCCommon.isVoid(lineFutureDate) && YFCUtils.isVoid(futureDate))
              futureDate = lineFutureDate;
          else if(!YFCCommon.isVoid(lineFutureDate) && !YFCCommon.isVoid(futureDate) && lineFutureDate.compareTo(futureDate)>0)
              futureDate = lineFutureDate;
      }

      // The clone keeps onhandQty in component order for the future adjustment below.
      double[] sortedonhandQty = onhandQty.clone();
      Arrays.sort(sortedonhandQty);
      minOnHandQty2 = sortedonhandQty[0];

      for(int i = 0; i < futureQty.length; i++){
          futureQty[i] += onhandQty[i] - minOnHandQty2;
      }
      Arrays.sort(futureQty);
      minFutureQty2 = futureQty[0];

      YFCElement elemAvailability = eOutput.createChild("Availability");
      elemAvailability.setAttribute("OnhandAvailableDate", onhandDate);
      elemAvailability.setAttribute("FirstFutureAvailableDate", futureFirstDate);
      elemAvailability.setAttribute("FutureAvailableDate", futureDate);

      elemAvailability.setDoubleAttribute("OnhandAvailableQuantity", minOnHandQty2);
      elemAvailability.setDoubleAttribute("FutureAvailableQuantity", minFutureQty2);
      // CurrentAvailableQty is set to the combined on-hand quantity.
      elemAvailability.setDoubleAttribute("CurrentAvailableQty", minOnHandQty2);
  }

/**
 * Sets HasNonCancellableChainedLines to true when any chained line belongs to a DROP_SHIP order or
 * has an ordered quantity above its open quantity; the scan stops at the first such line.
 */
public void checkChainedOrderLines(YFSContext oEnv, YFS_Order_Line oOrderLine, YFCElement eOutOrderLine)
  {
      Map m = oOrderLine.getChainedLineMap();
      boolean hasNonCancellableChainedLines = false;

      for(Iterator i = m.keySet().iterator(); i.hasNext();)
      {
          String key = (String)i.next();
          YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(oEnv, "", "", "", key, null);
          String chainType =  oLine.getOrder().getChain_Type();
          YFCDocument doc = YFCDocument.createDocument("OrderLine");
          YFCElement elemTemplate = YFCDocument.createDocument("OrderLine").getDocumentElement();
          elemTemplate.setAttribute("OpenQty", "");
          elemTemplate.setAttribute("OrderedQty", "");

          // A minimal template asks only for OpenQty and OrderedQty.
          YFCElement elemChainedLine = oLine.getXML(doc, elemTemplate);

          if (YFCCommon.equals(chainType, "DROP_SHIP") || elemChainedLine.getDoubleAttribute("OrderedQty") > elemChainedLine.getDoubleAttribute("OpenQty"))
          {
              hasNonCancellableChainedLines = true;
              break;
          }
      }

      eOutOrderLine.setAttribute("HasNonCancellableChainedLines", hasNonCancellableChainedLines);
  }

  /**
   * Gets fulfillment details with IgnoreUnpromised=Y and collects the OrderLineKey of each
   * OrderLines child of the input. It then turns the output into reserveOrder input limited to
   * those keys, or covering all lines when none are listed.
   */
  public YFCElement getInputForReservations(YFSEnvironment env, YFCDocument inXML)
  {
    List orderLineList = new ArrayList();
    YFCElement inElem = inXML.getDocumentElement();
    String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
    YFSContext oEnv = (YFSContext) env;
    YFCDocument orderDetailsTemplate = getInstance().getAPITemplate(oEnv, "getOrderFulfillmentDetails_ForReservations", null,null);

    // Set on the caller's own element before the call, so the input is changed.
    inElem.setAttribute("IgnoreUnpromised", "Y");
    YFCDocument orderElem = getInstance().getOrderFulfillmentDetails(oEnv, inXML,orderDetailsTemplate);

          YFCElement orderLineElem = inElem.getChildElement("OrderLines");
          if(!YFCCommon.isVoid(orderLineElem)) {
           YFCIterable<YFCElement> children = orderLineElem.getChildren();
              while(children.hasNext()) {
               YFCElement elem = children.next();
                  orderLineList.add(elem.getAttribute("OrderLineKey"));
              }

          }
              return getInstance().processOrderFulfillmentDetailsOutput(orderElem, inElem,orderLineList);

  }

  /**
   * Builds an Order element with the header key and an OrderLines child of reservation input. A
   * selected line with unavailable quantity and a delivery method other than CARRY raises YCD00012
   * naming the line. With explicit keys, only those lines are converted. Otherwise bundle
   * components are skipped in their own turn and built through their parent by handleBundleLines,
   * and other lines are converted directly.
   */
  private YFCElement processOrderFulfillmentDetailsOutput(YFCDocument orderOutput, YFCElement inElem, List orderLineKeyList)
  {
        List changedList = new ArrayList();
        List<String> bundleKeyList = new ArrayList();
        int keyListSize = orderLineKeyList.size();

        Map lines = new HashMap();
        Map addedlines = new HashMap();
        Map modifiedlines = new HashMap();

        YFCElement orderElem = orderOutput.getDocumentElement();

        ArrayList changedEntities = new ArrayList();
        YFCDocument orderOutputDoc = YFCDocument.createDocument("Order");
        YFCElement orderOutputElement = orderOutputDoc.getDocumentElement();
        orderOutputElement.setAttribute("OrderHeaderKey", inElem.getAttribute("OrderHeaderKey"));
        YFCElement orderLinesOutputElement = orderOutputElement.createChild("OrderLines");


        if (!YFCElement.isVoid(orderElem)) {//check if there is any output
            if(!YFCElement.isVoid(!YFCElement.isVoid(orderElem))) {
                YFCElement orderLinesElem = orderElem.getChildElement("OrderLines");

                YFCIterable<YFCElement> children = orderLinesElem.getChildren();
             while(children.hasNext()) {
                   YFCElement orderLine = children.next();
                 // A keyListSize of 0 means every line is checked.
                 if((keyListSize ==0 || orderLineKeyList.contains(orderLine.getAttribute("OrderLineKey"))) && orderLine.getBooleanAttribute("HasAnyUnavailableQty") && !(orderLine.getAttribute("DeliveryMethod").equals("CARRY"))) {
                        YFCException exception = new YFCException();
                        exception = new YFCException("YCD00012");
                        exception.setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
                        throw exception;

                    }
                 String orderLineKey = orderLine.getAttribute("OrderLineKey");
                    // With explicit keys, lines are converted one by one and bundle handling does
                    // not apply.
                    if(keyListSize>0) {
                        if(orderLineKeyList.contains(orderLineKey)) {
                            changedEntities.add(orderLineKey);
                            getInstance().getInputForReserveOrder(changedEntities ,orderLine, orderLinesOutputElement);
                         }
                        continue;

                    } else {
                        YFCElement bundleParentLineElem = orderLine.getChildElement("BundleParentLine");
                        String bundleParentLineKey = "";
                        if(!YFCCommon.isVoid(bundleParentLineElem)) {
                            bundleParentLineKey = bundleParentLineElem.getAttribute("OrderLineKey");
                            // Components are reached through their parent below, so they are
                            // skipped here.
                            if(!YFCCommon.isVoid(bundleParentLineKey)) continue;
                        }
                        if (orderLine.getBooleanAttribute("IsBundleParent")){
                            // An empty result, as when a component has unavailable quantity, adds
                            // nothing for the bundle.
                            YFCElement bundleOrderLines = getInstance().handleBundleLines(orderLinesElem, orderLine.getAttribute("OrderLineKey"), changedEntities);
                            //Import all bundle lines to orderLines
                            if (!YFCCommon.isVoid(bundleOrderLines.getFirstChildElement())) {
                                YFCIterable<YFCElement> children1 = bundleOrderLines.getChildren();
                                while (children1.hasNext()) {
                                    final YFCElement orderLineElem = children1.next();
                                    orderLinesOutputElement.importNode(orderLineElem);
                                }
                            }
                        }  else {
                            changedEntities.add(orderLineKey);
                            getInstance().getInputForReserveOrder(changedEntities,orderLine, orderLinesOutputElement);
                        }
                    }
                }
            }
        }
        return orderOutputElement;
    }

/**
 * Converts one line's PromiseLine into an OrderLine whose OrderLineReservations has Reset=Y. With
 * a requested ship date and all assignments on one node, one merged reservation is used; otherwise
 * one reservation per assignment, dated at the requested date or the assignment's earliest ship
 * date. An assignment with EmptyAssignmentReason stops the loop and the line is not output. Lines
 * without a PromiseLine, or not in modifiedLines, add nothing.
 */
private void getInputForReserveOrder(ArrayList modifiedLines, YFCElement orderLine, YFCElement orderLinesOutputElement) {
        boolean hasError = false;

        YFCElement promiseLineElem = orderLine.getChildElement("PromiseLine");
        if(!YFCCommon.isVoid(promiseLineElem)) {
            String orderlineKey = promiseLineElem.getAttribute("OrderLineKey");
            if(!modifiedLines.contains(orderlineKey))
                return;
            YFCElement orderlineElem = YFCDocument.createDocument("OrderLine").getDocumentElement();
            orderlineElem.setAttribute("OrderLineKey",orderlineKey);

            if(orderLine.hasAttribute("DeliveryMethod")) {
                orderlineElem.setAttribute("DeliveryMethod", orderLine.getAttribute("DeliveryMethod"));
            }
            YFCElement orderlineReservationsElem = orderlineElem.createChild("OrderLineReservations");
            orderlineReservationsElem.setAttribute("Reset","Y");

            //If OrderLine ReqShipDate not equal to null, merge output and set that ShipDate
            String reqShipDate = orderLine.getAttribute("ReqShipDate");

            //If all assignments are from same ShipNode, update for same qty
            if(!YFCCommon.isVoid(reqShipDate)) {
                YFCElement mergedResElem = getInstance().mergeReservationLines(promiseLineElem, reqShipDate);
                // The merged element has Node only when every assignment used the same ship node.
                if(mergedResElem.hasAttribute("Node")) {
                    orderlineReservationsElem.importNode(mergedResElem);
                    //Import OrderLine to orderLines element.
                    orderLinesOutputElement.importNode(orderlineElem);
                    return;
                }
            }

            //If Assignments multiple ShipNode/ShipDate, create separate reservation element
            YFCElement assignmentsElem = promiseLineElem.getChildElement("Assignments");
            YFCIterable<YFCElement> children = assignmentsElem.getChildren();
                while(children.hasNext()) {
                 String shipDate = "";
                 YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
                 YFCElement assignmentElem = children.next();
                 if(assignmentElem.hasAttribute("EmptyAssignmentReason")) {
                    hasError = true;
                    break;
                }
                //Use Earliest ShipDate
                if(YFCCommon.isVoid(reqShipDate))
                    shipDate = assignmentElem.getAttribute("EarliestShipDate");
                else
                    shipDate = reqShipDate;

                YFCElement procurementsElem=assignmentElem.getChildElement("Procurements");
                YFCElement procurementElem=procurementsElem.getChildElement("Procurement");
                // With procurements, handleProcurements builds its own reservation elements, and
                // the one created for this assignment is removed when it has no
                // RequestedReservationDate.
                if(!YFCCommon.isVoid(procurementElem)){
                    handleProcurements(promiseLineElem, orderlineReservationsElem,assignmentElem,procurementsElem,shipDate);

                    if(!orderlineReservationElem.hasAttribute("RequestedReservationDate")){
                        orderlineReservationsElem.removeChild(orderlineReservationElem);
                     }
                }else {
                orderlineReservationElem.setAttribute("Quantity", assignmentElem.getAttribute("Quantity"));
                orderlineReservationElem.setAttribute("RequestedReservationDate", shipDate);
                orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
                orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
                }

            }

        YFCElement reservationElem = orderlineElem.getChildElement("OrderLineReservations");
            // An empty reservations element is removed before the line is output.
            if(YFCCommon.isVoid(reservationElem.getFirstChild()))
                orderlineElem.removeChild(reservationElem);
            //Import OrderLine to orderLines element.
            if(!hasError)
                orderLinesOutputElement.importNode(orderlineElem);
        }
    }

/**
 * Sums assignment quantities into one reservation when every assignment uses the same ship node.
 * At the first different node it returns the element without attributes, which callers treat as
 * not mergeable. Example: quantities 2 and 3 on node N1 give Quantity 5.0 and Node N1.
 */
private YFCElement mergeReservationLines(YFCElement promiseLineElem, String shipDate) {

 YFCElement assignmentsElem = promiseLineElem.getChildElement("Assignments");
 YFCDocument outDoc = YFCDocument.createDocument();
 YFCElement orderlineReservationElem = outDoc.createElement("OrderLineReservation");
 YFCIterable<YFCElement> children = assignmentsElem.getChildren();
 List shipNodeList = new ArrayList();
 List qtyList = new ArrayList();

    while(children.hasNext()) {
     YFCElement assignmentElem = children.next();
     String shipNode = assignmentElem.getAttribute("ShipNode");
     String quantity = assignmentElem.getAttribute("Quantity");
     qtyList.add(quantity);
     // The first node is kept; later assignments must match it.
     if(shipNodeList.size()==0)
         shipNodeList.add(shipNode);
     else if(shipNodeList.contains(shipNode))
         continue;
     else
         return orderlineReservationElem;
    }
    Double dQty = 0.00;
    for(int i=0;i<qtyList.size();i++) {
        String sQty = (String) qtyList.get(i);
        dQty += Double.parseDouble(sQty);
    }
    orderlineReservationElem.setAttribute("Quantity", dQty.toString());
    orderlineReservationElem.setAttribute("RequestedReservationDate", shipDate);
    orderlineReservationElem.setAttribute("Node", (String) shipNodeList.get(0));
    orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
    orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
    orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));

    return orderlineReservationElem;
}

/**
 * Builds reservations for an assignment with procurements. It reserves substitute items less their
 * procured part, and the assignment quantity less the procured and substituted quantity at the
 * assignment's node. When procurement covers the whole assignment, it writes one reservation per
 * procurement at its ProcureFromNode and ShipDate. Example: assignment 10, procured 4, substituted
 * 0 gives 6 at the ship node; procured 10 gives only procurement reservations.
 */
private void handleProcurements(YFCElement promiseLineElem, YFCElement orderlineReservationsElem,YFCElement assignmentElem,YFCElement procurementsElem, String shipDate) {

    YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
    YFCElement procurementElement = procurementsElem.getChildElement("Procurement");
    Double dSubstitutedQty = assignmentElem.getDoubleAttribute("SubstitutedQty");


    // Substitute items are considered only when SubstitutedQty is positive.
    if(dSubstitutedQty >0){
        YFCElement substituteItems=assignmentElem.getChildElement("SubstituteItems");
        YFCIterable<YFCElement> children = substituteItems.getChildren();
        while(children.hasNext()) {
            YFCElement substituteItem=children.next();
            double subsProcured=0.00;
            YFCElement subsProcurementsElem = substituteItem.getChildElement("Procurements");

            YFCElement subsProcurementElem=subsProcurementsElem.getChildElement("Procurement");
            if(!YFCCommon.isVoid(subsProcurementElem)){
            subsProcured = getInstance().procurementReservations(subsProcured, subsProcurementsElem,substituteItem.getAttribute("ItemID"));
            }
            // Only a positive unprocured substitute quantity is reserved, at the assignment's ship
            // node.
            if(substituteItem.getDoubleAttribute("Quantity") - subsProcured > 0.00){
                    orderlineReservationElem.setAttribute("Quantity",String.valueOf(substituteItem.getDoubleAttribute("Quantity") - subsProcured));
                    orderlineReservationElem.setAttribute("RequestedReservationDate",shipDate);
                    orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
                    orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                    orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                    orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
                    }
        }
    }

    boolean hasProcurement = false;
    if(!YFCCommon.isVoid(procurementElement)){
        hasProcurement = true;
    }
    double dQuantityProcured=0.00;

    if (hasProcurement) {
        // Adds the Quantity of every Procurement child of the assignment.
        dQuantityProcured = procurementReservations(dQuantityProcured, procurementsElem,"");
    }

    // Procured and substituted quantities are left out, so the reservation carries only the rest.
    if(assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured-dSubstitutedQty >0){

        orderlineReservationElem.setAttribute("Quantity",assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured-dSubstitutedQty);
        orderlineReservationElem.setAttribute("RequestedReservationDate", assignmentElem.getAttribute("EarliestShipDate"));
        orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
        orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
        orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
        orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
    }

       // Exact equality on doubles: procurement reservations are written only when the procured
       // total equals the assignment quantity.
       if (assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured==0){
              YFCIterable<YFCElement> children = procurementsElem.getChildren();
              while (children.hasNext()){

                  YFCElement reservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
                  YFCElement procurementElem = children.next();
                  reservationElem.setAttribute("Quantity",procurementElem.getDoubleAttribute("Quantity"));
                  reservationElem.setAttribute("RequestedReservationDate",procurementElem.getAttribute("ShipDate"));
                  reservationElem.setAttribute("Node", procurementElem.getAttribute("ProcureFromNode"));
                  reservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                  reservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                  reservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
            }
    }

}

	private double procurementReservations(double dQuantityProcured,
			YFCElement procurementsElem, String itemID) {
		// Adds every Procurement child's Quantity to the starting value and returns the sum.
		for(Iterator iter = (Iterator) procurementsElem.getChildren(); iter.hasNext();){
			YFCElement procurementElement = (YFCElement)iter.next();
			dQuantityProcured = dQuantityProcured+procurementElement.getDoubleAttribute("Quantity");
		}
		return dQuantityProcured;
	}

	/**
	 * Builds reservation OrderLines for every line that is not a bundle parent and whose
	 * BundleParentLine key matches. If any such component has unavailable quantity, an empty
	 * OrderLines element is returned, so the whole bundle is skipped. Otherwise each component
	 * gets one reservation per assignment, dated at the requested date or the assignment's
	 * earliest ship date.
	 */
	private YFCElement handleBundleLines(YFCElement orderLines, String bundleParentLineKey, ArrayList changedEntities)
		 {
		YFCElement orderlinesElem = YFCDocument.createDocument("OrderLines").getDocumentElement();

		for(Iterator iter = (Iterator) orderLines.getChildren(); iter.hasNext();){
			YFCElement orderLine = (YFCElement)iter.next();
			if(orderLine.getBooleanAttribute("IsBundleParent")){
				continue;
			}
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
			YFCElement bundleParentLine = orderLine.getChildElement("BundleParentLine");
			String keyToCompare = "";
			if (!YFCCommon.isVoid(bundleParentLine))
				keyToCompare = bundleParentLine.getAttribute("OrderLineKey");
			if(YFCCommon.equals(keyToCompare, bundleParentLineKey)){
				if(!orderLine.getBooleanAttribute("IsBundleParent") && orderLine.getBooleanAttribute("HasAnyUnavailableQty")){
					// Returning here drops the components already built for this bundle.
					return YFCDocument.createDocument("OrderLines").getDocumentElement();
				}
				YFCElement orderlineElem = orderlinesElem.createChild("OrderLine");
				orderlineElem.setAttribute("OrderLineKey", orderLineKey);
				if(orderLine.hasAttribute("DeliveryMethod")){
					orderlineElem.setAttribute("DeliveryMethod",orderLine.getAttribute("DeliveryMethod"));
				}
				YFCElement orderlineReservationsElem = orderlineElem.createChild("OrderLineReservations");
				// Reset=Y is sent with the component's reservations, as for standalone lines.
				orderlineReservationsElem.setAttribute("Reset" ,"Y");
				YFCElement promiseLines = orderLine.getChildElement("PromiseLine");
                String reqShipDate = orderLine.getAttribute("ReqShipDate");
				
                if(!YFCCommon.isVoid(reqShipDate)){
					
					YFCElement mergedResElem = YCDFoundationBridge.getInstance().mergeReservationLines(promiseLines,reqShipDate);
					if(mergedResElem.hasAttribute("ShipNode")){
						orderlineReservationsElem.importNode(mergedResElem);
						continue;
					}
				}
				
				if(!YFCCommon.isVoid(promiseLines)){

					YFCElement assignmentsElem = promiseLines.getChildElement("Assignments");
					
					for(Iterator iter1 = (Iterator) assignmentsElem.getChildren(); iter1.hasNext();){
						YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
						YFCElement assignmentElem = (YFCElement)iter1.next();
                        String shipDate = "";
						if (YFCCommon.isVoid(reqShipDate))
							shipDate = assignmentElem.getAttribute("EarliestShipDate");
						else
							shipDate = reqShipDate;
						orderlineReservationElem.setAttribute("Quantity",assignmentElem.getAttribute("Quantity"));
						orderlineReservationElem.setAttribute("RequestedReservationDate",shipDate);
						orderlineReservationElem.setAttribute("Node",assignmentElem.getAttribute("ShipNode"));
						orderlineReservationElem.setAttribute("UnitOfMeasure",promiseLines.getAttribute("UnitOfMeasure"));
						orderlineReservationElem.setAttribute("ProductClass",promiseLines.getAttribute("ProductClass"));
						orderlineReservationElem.setAttribute("ItemID",promiseLines.getAttribute("ItemID"));

					}
				}
			}
		}
		return orderlinesElem;
	}

  /**
   * Marks a line as changed when any stored reservation's ShipNode differs from the line's
   * ShipNode, or when the stored reservation quantities do not add up to OrderedQty. Example:
   * reservations of 2 and 3 against OrderedQty 5 on the same node leave it unmarked. OrderedQty
   * must parse as a number, and the map must hold the line key.
   */
  private void validateEntities(Map<String, ArrayList> orderLineReservationMap, 
		  						  ArrayList changedEntities,
		  						  YFCElement orderLine)
{
	  Double qtyToCompare = 0.0;
	  String orderLineKey = orderLine.getAttribute("OrderLineKey");
	  String quantity = orderLine.getAttribute("OrderedQty");
	  String shipNode = orderLine.getAttribute("ShipNode");
	  String requestedShipDate = orderLine.getAttribute("ReqShipDate");
	  
	  Double dQty = Double.parseDouble(quantity);
	  
	  ArrayList orderLineReservationRecord = orderLineReservationMap.get(orderLineKey);
	  int mapSize = orderLineReservationRecord.size();
	  for( int j=0 ; j < mapSize ; j++){
		  HashMap reservationRecord = (HashMap)orderLineReservationRecord.get(j);
		  
		  Iterator reservationRecordIterator = reservationRecord.entrySet().iterator();
		  while(reservationRecordIterator.hasNext())
		  {
			  Map.Entry reservationPairs = (Map.Entry)reservationRecordIterator.next();
			  String key = (String)reservationPairs.getKey();
			  if(key.equals("Quantity"))
			  {
				  String sQtyToCompare = (String)reservationPairs.getValue();
				  qtyToCompare +=  Double.parseDouble(sQtyToCompare);
			  }
			  if(key.equals("ShipNode"))
			  {
				  String valueToCompare = (String)reservationPairs.getValue();
				  if(!YFCCommon.isVoid(shipNode) && !YFCCommon.equals(valueToCompare, shipNode))
				  {
					  if(!changedEntities.contains(orderLineKey))
			  			changedEntities.add(orderLineKey);
				  }
			  }
		  }
	  }
	  // The line key is added at most once, even when both the node and the quantity differ.
	  if(qtyToCompare.doubleValue()!=dQty.doubleValue() &&  (!changedEntities.contains(orderLineKey)))
		  changedEntities.add(orderLineKey);
  }

	@SuppressWarnings("unchecked")
	private YFCDocument createInputForGetPossibleSchedules(String orderHeaderKey){
	
		  // Input for getPossibleSchedules in Inquire mode, with IgnoreUnpromised N.
		  YFCDocument promiseDocumentInput = YFCDocument.createDocument("Promise");
		  YFCElement promiseElement = promiseDocumentInput.getDocumentElement();
		  promiseElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		  promiseElement.setAttribute("Mode", "Inquire" );
		  promiseElement.setAttribute("IgnoreUnpromised", "N");
		  return promiseDocumentInput;
	  
	}

    public YFCDocument setDatesOnOrder(YFSEnvironment env, YFCDocument inXML, YFCDocument orderDetailsTemplate)  {

        // The template is set here and set again by invokeAPI before the call.
        env.setApiTemplate("setDatesOnOrder",orderDetailsTemplate.getDocument());
        try {

            return invokeAPI(env, "setDatesOnOrder", inXML, orderDetailsTemplate);
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    public YFCDocument unscheduleOrder(YFSContext env, YFCDocument inXML)
        {

            try
            {
                // The API name is unScheduleOrder; no template is set, so any template already on
                // env applies.
                return invokeAPI(env, "unScheduleOrder", inXML);
            }
            catch(YFSException yfsEx)
            {
                throw new YFCException(yfsEx, yfsEx.getErrorCode());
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

    public YFCDocument reserveOrder(YFSContext env, YFCDocument inXML, YFCDocument outputTemplate)  {

        // The template is set here and again by invokeAPI before the reserve call.
        env.setApiTemplate("reserveOrder",outputTemplate.getDocument());
        try {

            return invokeAPI(env, "reserveOrder", inXML, outputTemplate);
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * This wrapper and the shipment, receipt and manifest wrappers after it set the template and
     * pass the input element's owner document, so the whole document is sent, not just the
     * element.
     */
    public YFCDocument getShipmentList(YFSContext env, YFCElement getShipmentInput, YFCDocument dOutput ) {
        env.setApiTemplate("getShipmentList",dOutput.getDocument());
        return invokeAPI(env,"getShipmentList",
                getShipmentInput.getOwnerDocument());

    }

    public YFCDocument getShipmentContainerList(YFSContext env, YFCElement getShipmentContainerListInput, YFCDocument dOutput) {
        env.setApiTemplate("getShipmentContainerList", dOutput.getDocument());
        return invokeAPI(env, "getShipmentContainerList", getShipmentContainerListInput.getOwnerDocument());
    }

    public YFCDocument getShipmentReceiptDiscrepancy(YFSContext env, YFCElement getShipmentReceiptDiscrepancyInput, YFCDocument template) {
        env.setApiTemplate("getShipmentReceiptDiscrepancy",template.getDocument());
        return invokeAPI(env, "getShipmentReceiptDiscrepancy", getShipmentReceiptDiscrepancyInput.getOwnerDocument());
    }

    public YFCDocument recordReceivingDiscrepancy(YFSContext env, YFCElement recordReceivingDiscrepancyInput, YFCDocument template) {
        env.setApiTemplate("recordReceivingDiscrepancy",template.getDocument());
        return invokeAPI(env, "recordReceivingDiscrepancy", recordReceivingDiscrepancyInput.getOwnerDocument());
    }

    public YFCDocument getReceivingDiscrReasonList(YFSContext env, YFCElement getReceivingDiscrReasonListInput, YFCDocument template) {
        env.setApiTemplate("getReceivingDiscrReasonList",template.getDocument());
        return invokeAPI(env, "getReceivingDiscrReasonList", getReceivingDiscrReasonListInput.getOwnerDocument());
    }

    public YFCDocument markReceivingDiscrComplete(YFSContext env, YFCElement markReceivingDiscrCompleteInput, YFCDocument template) {
        env.setApiTemplate("markReceivingDiscrComplete",template.getDocument());
        return invokeAPI(env, "markReceivingDiscrComplete", markReceivingDiscrCompleteInput.getOwnerDocument());
    }

    public YFCDocument startReceipt(YFSContext env, YFCElement startReceiptInput, YFCDocument template) {
        env.setApiTemplate("startReceipt",template.getDocument());
        return invokeAPI(env, "startReceipt", startReceiptInput.getOwnerDocument());
    }

    public YFCDocument closeReceipt(YFSContext env, YFCElement closeReceiptInput, YFCDocument template) {
        env.setApiTemplate("closeReceipt",template.getDocument());
        return invokeAPI(env, "closeReceipt", closeReceiptInput.getOwnerDocument());
    }

    public YFCDocument getManifestList(YFSContext env, YFCElement getManifestListInput, YFCDocument dOutput) {
        env.setApiTemplate("getManifestList",dOutput.getDocument());
        return invokeAPI(env, "getManifestList", getManifestListInput.getOwnerDocument());
    }

    public YFCDocument addContainerToManifest(YFSContext env, YFCElement addContainerToManifestInput, YFCDocument dOutput) {
        env.setApiTemplate("addContainerToManifest",dOutput.getDocument());
        return invokeAPI(env, "addContainerToManifest", addContainerToManifestInput.getOwnerDocument());
    }

    public YFCDocument closeManifest(YFSContext env, YFCElement closeManifestInput)
    {
        // No template is set, so whatever template env already holds for closeManifest applies.
        return invokeAPI(env, "closeManifest", closeManifestInput.getOwnerDocument());
    }

    public YFCDocument getUserList(YFSContext env,YFCElement getUserListInput,YFCDocument getUserListTemplate) {
       
    	env.setApiTemplate("getUserList",getUserListTemplate.getDocument());
    	
    	return invokeAPI(env,"getUserList", getUserListInput.getOwnerDocument());
    }

	/**
	 * Uses the three-argument overload with an empty node code, so no node filter is sent.
	 */
	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl) {
          YFCElement returnElem = null;
          returnElem =getInstance().getShipNodeList(ctx, tpl,"");
          return returnElem;		
	}

	/**
	 * The node filter and the template are each applied only when non-void.
	 */
	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl, String shipNode) {
          YFCElement returnElem = null;
		  try {
			  YFCDocument shipNodeElem = YFCDocument.createDocument("ShipNode");
			  if (!YFCCommon.isVoid(shipNode))
				  shipNodeElem.getDocumentElement().setAttribute("ShipNode", shipNode);          
			  if (!YFCCommon.isVoid(tpl))
				  ctx.setApiTemplate("getShipNodeList", tpl.getDocument());          
			  YIFApi oApi = YIFClientFactory.getInstance().getApi(); 
			  Document shipNodeOut = oApi.getShipNodeList(ctx, shipNodeElem.getDocument());
			  returnElem = YFCDocument.getDocumentFor(shipNodeOut).getDocumentElement();
		  } catch (YFSException yfsEx){
			  throw new YFCException(yfsEx, yfsEx.getErrorCode());	
			} catch (YFCException yfcEx){
				throw yfcEx;
			} catch (Exception ex){
				throw new YFCException(ex);
			}		
		  return returnElem;		
	}	

	
	/**
	 * Sends the caller's own input document, for filters beyond the node code.
	 */
	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl, YFCDocument shipNodeElem) {
          YFCElement returnElem = null;
		  try {
			  if (!YFCCommon.isVoid(tpl))
				  ctx.setApiTemplate("getShipNodeList", tpl.getDocument());          
			  YIFApi oApi = YIFClientFactory.getInstance().getApi(); 
			  Document shipNodeOut = oApi.getShipNodeList(ctx, shipNodeElem.getDocument());
			  returnElem = YFCDocument.getDocumentFor(shipNodeOut).getDocumentElement();
		  } catch (YFSException yfsEx){
			  throw new YFCException(yfsEx, yfsEx.getErrorCode());	
			} catch (YFCException yfcEx){
				throw yfcEx;
			} catch (Exception ex){
				throw new YFCException(ex);
			}		
		  return returnElem;		
	}		

    public static YFCDocument getAvailabilityCache(YFSContext env, YFCDocument inDoc, YFCDocument template){
		// Reads the availability cache through the manager the order factory provides.
		return OMPFactory.getInstance().getAvailabilityCacheManager().getAvailabilityCache(env,inDoc,template);
	}

    /**
     * Template applied only when given; invokes through getApi().
     */
    public YFCDocument recordInvoiceCreation(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {
            if (dTemplate != null) {
                ctx.setApiTemplate("recordInvoiceCreation", dTemplate.getDocument());
            }
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            return YFCDocument.getDocumentFor(oApi.invoke(ctx, "recordInvoiceCreation", inXMLDoc.getDocument()));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

/**
 * Unlike the YFSContext overload, this one runs through invokeAPI rather than the promising
 * server, so failures are thrown.
 */
public YFCDocument getAvailableInventory(YFSEnvironment env, YFCDocument inXML, Document template) {
        env.setApiTemplate("getAvailableInventory", template);
        try {

            return invokeAPI(env, "getAvailableInventory", inXML, YFCDocument.getDocumentFor(template));
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Currency list through the local client; the template is applied only when present.
     */
    public YFCDocument getCurrencyList(YFSContext ctx, YFCDocument inDoc, YFCDocument template) {
      try {
          if (!YFCObject.isNull(template)) {
              ctx.setApiTemplate("getCurrencyList",
                      template.getDocument());
          }
          YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
          return YFCDocument.getDocumentFor(oApi.invoke(ctx,
                  "getCurrencyList", inDoc.getDocument()));
      } catch (YFSException yfsEx) {
          throw new YFCException(yfsEx, yfsEx.getErrorCode());
      } catch (YFCException yfcEx) {
          throw yfcEx;
      } catch (Exception ex) {
          throw new YFCException(ex);
      }
  }

  /**
   * Builds getAvailabilityCache input: one Line per entry, numbered from 1, with item, UOM and
   * product class. DeliveryMethod PICK is set for order lines whose own method is PICK, and for
   * items when the caller's deliveryMethod is PICK; no other method is sent. An empty list gives
   * just the root with CallingOrganizationCode.
   */
  private static YFCDocument getInputForAvailabilityCache(List colItems, String sCallingOrgCode,String deliveryMethod, YFCLogCategory cat) {
      cat.beginTimer("getInputForAvailabilityCache");
      try {
	      YFCDocument retDoc = YFCDocument.createDocument("Availability");
	      YFCElement retVal = retDoc.getDocumentElement();
	      retVal.setAttribute("CallingOrganizationCode", sCallingOrgCode);
	      
          if (colItems == null || colItems.size() <=0){
              return retDoc;

          }

          int id = 1;

          YFCElement eLines = retVal.createChild("Lines");
          for (Object obj : colItems) {
              String itemID = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getItem_Id() : ((YFS_Item)obj).getItem_Id();
              String uom = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getUom() : ((YFS_Item)obj).getUom();
              
              String productClass = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getProduct_Class() : (((YFS_Item)obj).getDefault_Product_Class() == null ? 
            		  " " : ((YFS_Item)obj).getDefault_Product_Class());

              YFCElement eLine = eLines.createChild("Line");
              
              eLine.setAttribute("ItemID", itemID);
              eLine.setAttribute("UnitOfMeasure", uom);
              eLine.setAttribute("ProductClass", productClass);
              // LineID follows the list position: the first entry is 1, the second 2.
              eLine.setAttribute("LineID", String.valueOf(id++));
              //If an orderline is passed as input, retrieve the deliveryMethod.
              //In case of items, it should be posted from the caller.
              if(obj instanceof YFS_Order_Line)
            	  {if(YFCCommon.equals(((YFS_Order_Line)obj).getDelivery_Method(), "PICK"))
                  	{
      				 eLine.setAttribute("DeliveryMethod" ,"PICK");
                   	}}
			  else if(YFCCommon.equals(deliveryMethod, "PICK")){
				  eLine.setAttribute("DeliveryMethod" ,deliveryMethod);
			  }
          }
          return retDoc;
      } finally {
        cat.endTimer("getInputForAvailabilityCache");
      }        
  }

  /**
   * Populate the elements registered per item with the ShipNodeAvailability and NetworkAvailability of each line
   */
  private static void populateAvailabilityElement(YFSContext oEnv, YFCDocument outDoc, String invOrg, YFCElement eTmplAlert, Map eInventoryOrderLines, YFCLogCategory cat) {
      // For each Line in the cache output, the key is invOrg|ItemID|UOM. Both ShipNodeAvailability
      // and NetworkAvailability elements are turned into Availability children on the registered
      // elements, so one element can receive several.
      cat.beginTimer("populateAvailabilityElement");
      try {

      if (outDoc == null){
          return;
      }

      YFCNodeList lineList = outDoc.getElementsByTagName("Line");
      // A missing output or an output without Line elements changes nothing.
      if (lineList == null || lineList.getLength() <= 0){
          return;
      }

      for (Iterator itr = lineList.iterator(); itr.hasNext();) {
          YFCElement line = (YFCElement) itr.next();

          String sItemAttributes =invOrg+"|"+ line.getAttribute("ItemID")+"|"+
          line.getAttribute("UnitOfMeasure");
          


          populateAvailability(line.getElementsByTagName("ShipNodeAvailability"), eTmplAlert, eInventoryOrderLines, sItemAttributes, cat);

          populateAvailability(line.getElementsByTagName("NetworkAvailability"), eTmplAlert, eInventoryOrderLines, sItemAttributes, cat);

      }
      } finally {
          cat.endTimer("populateAvailabilityElement");        
      }
  }  

	/*
	 * Get the availability details into the elements registered for the item.
	 */
  private static void populateAvailability(YFCNodeList invAlerts, YFCElement eTmplAlert, Map eInventoryOrderLines, String sItemAttributes, YFCLogCategory cat) {
      // Each availability element adds one Availability child to every registered element; a map
      // value that is not an ArrayList is ignored.
      if (invAlerts == null){
          return;
      }

      for (Iterator itr1 = invAlerts.iterator(); itr1.hasNext();) {
          YFCElement invAlert = (YFCElement) itr1.next();

          Object obj = eInventoryOrderLines.get(sItemAttributes);
          
          if(obj instanceof ArrayList){
        	  ArrayList<YFCElement> al =(ArrayList)obj;
        	  for(YFCElement eItem:al){
	              if (eItem!=null) {
	            	  YFCElement eAvailability = YFCDocument.createDocument("Availability").getDocumentElement(); 
	                  eAvailability.setAttributes(invAlert.getAttributes());
	                  //If the template has the CurrentAvailableQty defined then set the value
	                  if(eTmplAlert.hasAttribute("CurrentAvailableQty")){
	                	  // Only set when the template asks for it; the value comes from
	                	  // OnhandAvailableQuantity.
	                	  eAvailability.setAttribute("CurrentAvailableQty",invAlert.getAttribute("OnhandAvailableQuantity"));
	                  }
	                  //Also output the AvailabilityInformation child element of the Availability element
	                  if(invAlert.getChildElement("AvailabilityInformation")!=null && 
	                		  eTmplAlert.getChildElement("AvailabilityInformation")!=null){
	                	  eAvailability.importNode(invAlert.getChildElement("AvailabilityInformation"));
	                  }
	                  eItem.importNode(eAvailability);
	              } 
	              else {
	                  cat.debug("Have availability for item "+ sItemAttributes + " but couldn't find element to set output on.");
	              }
        	  }
          }
      }
  }
}
