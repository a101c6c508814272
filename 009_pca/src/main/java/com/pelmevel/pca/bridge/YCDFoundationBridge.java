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

/**
 * Singleton facade that hands order, shipment, template, event and API calls to the platform
 * managers and API layer. It keeps no per-call state of its own, so one shared instance serves
 * every caller.
 */
public class YCDFoundationBridge {
    
    static private YCPQualifiedTagManager  qualifiedTagManager;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static YCDFoundationBridge _instance = new YCDFoundationBridge();

    public static YCDFoundationBridge getInstance() {
        return _instance;
    }

    private YCDFoundationBridge() {
    }


    /**
     * Returns null when there is no input element. Otherwise the key fields are read straight from
     * the element's attributes.
     */
    public YFS_Order_Header getOrderHeader(YFSContext env, YFCElement inXML, String selectMethod) {
        if (inXML == null) return null;

        // The last argument is the negation of IgnorePendingChanges. When the attribute is absent
        // it defaults to false, so true is passed on. For example, IgnorePendingChanges="Y" passes
        // false.
        return getOrderHeader(env, inXML.getAttribute("OrderHeaderKey"),
                                             inXML.getAttribute("EnterpriseCode"),
                                             inXML.getAttribute("OrderNo"),inXML.getAttribute("DocumentType"),
                selectMethod,
                !inXML.getBooleanAttribute("IgnorePendingChanges", false));

    }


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
     * Looks up the API template for this enterprise and document type. When both are void, a null
     * parameter map is passed rather than an empty one. Otherwise only the non-void values go into
     * the map, so a void enterprise with document type "0001" sends just {DocumentType=0001}.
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
		return YCPTemplateManager.getInstance().getAPITemplate(env, templateName, null, 
				bufParams);
	}

    /**
     * Finds the document type configured for the YCD quote. It asks for the doc type
     * determinations of module YCD and returns the DocumentType of the first entry whose key is
     * YCD_QUOTE.
     */
    public String getQuoteDocType(YFSContext env)
    {

        YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
        docTypeDeter.setAttribute("PCAModuleCode", "YCD");

        try
        {
            Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument().getDocument());

            YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
            YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
            // Stays empty when no entry matches, so callers get "" rather than null in that case.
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
     * Builds its parameters the same way as getAPITemplate: null when both values are void,
     * otherwise only the non-void values.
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
	 * Returns "" when no document params row exists for sDocType. Otherwise the params row maps
	 * the base transaction id to its fulfillment variant.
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
	 * A document type with no params row is treated as not a return.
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
	 * The values are set as user-exit parameters on the context itself, so they stay there after
	 * this call returns. A void argument leaves whatever value the context already holds.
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
	 * Uses a new event manager for each call. The trailing "" is passed as is.
	 */
	public void raiseEvent(YFSContext env, Map keyMap, YFCDocument doc, String tranName, String eventID) {
		YFSEventManager eventMgr = new YFSEventManager();
		eventMgr.raiseEvent(env, keyMap, doc, tranName, eventID, "");
	}
	public boolean isRaiseEventRequired(YFSContext env, String tranName, String eventName) {
	    YFSEventManager eventMgr = new YFSEventManager();
	    return eventMgr.isRaiseEventReqd(env, tranName, eventName);
	}
	/**
	 * Sets the same context-level user-exit parameters as getUETemplate before resolving the exit,
	 * so the lookup can depend on the enterprise and document type.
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
	
    public void getSystemRules(YFSContext env, YFCDataBuf inBuf, String name, String fieldName,
    		StringHolder holder) {
    	YFSRuleManager.getSystemRules(env, inBuf, name, fieldName, holder);
    }
    

    /**
     * Sets the output template on the context only when one is given. With no template, whatever
     * template the context already holds for getOrderDetails applies.
     */
    public YFCDocument getOrderDetails(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {
        
            if (dTemplate != null)
                ctx.setApiTemplate("getOrderDetails", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            YFCDocument outDoc = 
                    YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderDetails", inXMLDoc.getDocument()));

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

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
     * When multiple schemas are enabled, the lookup must read from the transaction partition. The
     * partition is pushed before the API call and popped after it, using the name returned by the
     * push. TableType=TRANSACTION is also sent in the input.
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
                partition = ctx.getPoolResolver().pushPartition("getPersonInfoRecord",true);
                personInfoIn.getDocumentElement().setAttribute("TableType","TRANSACTION");
            }
            personInfoIn.getDocumentElement().setAttribute("PersonInfoKey",personInfoKey);

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document personInfoOut =
                    oApi.invoke(ctx,"getPersonInfoList", personInfoIn.getDocument());
            returnElem = YFCDocument.getDocumentFor(personInfoOut).getDocumentElement();
            // Checks the multi-schema setting again, so the pop only happens when the earlier push
            // did.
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

    public void resolveException(YFSContext ctx, YFCDocument inXMLDoc) {
        YCPInboxManager.resolveException(ctx, inXMLDoc);
    }


    /**
     * The template is resolved for this order's enterprise key and document type. The order is
     * then fetched by its header key alone. orderHeader must not be null.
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
     * The caller supplies the template, so no lookup by enterprise or document type takes place
     * here.
     */
    public YFCDocument getOrderDetails(YFSContext ctx, YFS_Order_Header orderHeader, YFCDocument template) {
        String orderHeaderKey = orderHeader.getOrder_Header_Key();
        YFCDocument getOrderDetailsInput = YFCDocument.createDocument("Order");
        getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey",orderHeaderKey);
        return getOrderDetails(ctx, getOrderDetailsInput,template);
    }

    /**
     * Uses the local API, not getApi as in getOrderDetails. The template is set only when it is
     * non-null.
     */
    public YFCDocument getOrderList(YFSContext ctx, YFCDocument inDoc, YFCDocument template) {
        try {
            if (!YFCObject.isNull(template))
                ctx.setApiTemplate("getOrderList", template.getDocument());
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc =
                    YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderList", inDoc.getDocument()));
            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    public YFCDocument getOrderLineList(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderLineList", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc =
                    YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderLineList",
                                                inXMLDoc.getDocument()));

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }

    }

    public YFCDocument getOrderLineStatusList(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderLineStatusList", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc =
                    YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderLineStatusList", inXMLDoc.getDocument()));
            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }

    }

    public YFCDocument getShipmentListForOrder(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getShipmentListForOrder", dTemplate.getDocument());
            
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc =
                        YFCDocument.getDocumentFor(oApi.invoke(ctx, "getShipmentListForOrder",
                                                                inXMLDoc.getDocument()));
            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    public YFCDocument getOrderInvoiceDetails(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {

            if (dTemplate != null)
                ctx.setApiTemplate("getOrderInvoiceDetails", dTemplate.getDocument());

            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            YFCDocument outDoc = 
                YFCDocument.getDocumentFor(oApi.invoke(ctx, "getOrderInvoiceDetails",
                                                       inXMLDoc.getDocument()));
            return outDoc;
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
     * Runs the named service flow through the local API. Returns null, not an empty document, when
     * the flow produces no output.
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

    public YFS_Shipment getShipment(YFSContext oCtx, String sShipmentKey) {
        return (YFS_Shipment) YDMFactory.getInstance().getShipment(oCtx, sShipmentKey);
    }

    public YFS_Shipment getShipment(YFSContext oCtx, String sShipmentKey, String sShipmentNo,
                                    String sShipNode, String sSellerOrgCode) {
        return (YFS_Shipment) YDMFactory.getInstance().getShipment(oCtx, sShipmentKey, sShipmentNo,
                                                                   sShipNode, sSellerOrgCode);
    }

    /**
     * Delegates to the order header, so oOrder must not be null. The key, or the prime and sub
     * line numbers, identify the line.
     */
    public YFS_Order_Line getOrderLine(YFSContext oCtx, String sOrderLineKey, long primeLine,
                                       long subLine, YFS_Order_Header oOrder) {

        YFS_Order_Line oOrderLine = (YFS_Order_Line) oOrder.getOrderLine (oCtx, sOrderLineKey,primeLine, subLine);

        return oOrderLine;
    }

    /**
     * Unlike the YFSContext overload, this one sets the template on every call, even when template
     * is null.
     */
    public YFCDocument getOrderDetails(YFSEnvironment env, YFCDocument inXML, Document template) {
        try {
            env.setApiTemplate("getOrderDetails", template);
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            YFCDocument outDoc =
                    YFCDocument.getDocumentFor(oApi.invoke(env, "getOrderDetails",
                                                inXML.getDocument()));
            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * The environment is cast to YFSContext, so it must be one. A ClassCastException falls into
     * the generic catch and is wrapped in a YFCException.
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

    public YFCDocument getItemList(YFSEnvironment env, YFCDocument inXML, Document dTemplate) {

        try {

            if (dTemplate != null)
                env.setApiTemplate("getItemList", dTemplate);

            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();

            YFCDocument outDoc =
                    YFCDocument.getDocumentFor(oApi.invoke(env, "getItemList", inXML.getDocument()));

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, (String) yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }
    
    /**
     * Lists the association relationships shown in the UI for one document type. The rows are
     * limited to configuration visible to orgCode through the configuration manager's where
     * clause.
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
        // Integer.MAX_VALUE as the row limit means every matching row is returned.
        return YFS_Assc_RelationshipDBHome.getInstance().listWithWhere(oEnv, sbAsscRelWhereClause, Integer.MAX_VALUE);
    }
    
}
