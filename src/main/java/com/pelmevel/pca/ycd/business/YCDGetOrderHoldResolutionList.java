/*
 * Builds the hold resolution list for one order by loading its order hold types and marking each
 * one with its hold level, the matching open alert key and whether the current user may resolve
 * it. The public entry point validates the OrderHoldType input, finds the order and fetches the
 * hold types with a widened copy of the API template. It then queries the order's open exceptions
 * and passes both lists to processExceptionList. That method uses several private helpers that
 * cache their results in instance fields (status checks, line checks, hold type definitions, user
 * groups), so one call's helpers share state. Each entry call resets every cache except the user
 * group list.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Instance fields carry cached results between the helper methods of a call, so calls on one
 * instance share these fields.
 */
public class YCDGetOrderHoldResolutionList {
    // LOGGER
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetOrderHoldResolutionList.class);
    
    // BRIDGE
    private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
    
    //        Constants as member variables
    public static String GET_ORDER_HOLD_RESOLUTION_LIST_API = "getOrderHoldResolutionList";
    
    //        Member variables
    //        The template doc.
    private YFCDocument tmplDoc;
    /**
     * User group ids filled by getUserGroupListList on first need. The entry method never clears
     * this list, so later calls on the same instance reuse it.
     */
    private ArrayList<String> groups;
    /**
     * Loaded once per call for the order's enterprise and document type, and reset at the start of
     * each call.
     */
    private YFCElement eHoldTypes;
    
    // Faster to evaluate the status mods for orderline and order only once.
    private boolean evaluatedOrderMods = false;
    /**
     * Only meaningful once evaluatedOrderMods is true; until then it holds the reset value false.
     */
    private boolean orderModAllowed = false;
    /**
     * Line results are cached by order line key and are reset at the start of each call, like the
     * order-level flags.
     */
    private HashMap<String,Boolean> lineMods;
    
    public YFCDocument getOrderHoldResolutionList(YFSEnvironment inEnv, YFCDocument inDoc) {
        // Input validations
        if (inDoc == null || inDoc.getDocumentElement() == null) {
            // A missing document or root element is rejected before any lookup.
            throw new YFCException("YFS10013");
        }
        
        YFSContext oEnv = (YFSContext) inEnv;
        
        // Order resolution
        cat.beginTimer("getOrderHoldResolutionList Input Validation");
        
        // reset eval variables
        evaluatedOrderMods = false;
        // The order-level, line and hold type caches are cleared here; without this reset a second
        // order would reuse the first order's answer.
        orderModAllowed = false;
        lineMods = null;
        eHoldTypes = null;
        
        YFCDataBuf tmplBuf = new YFCDataBuf();
        // The caller's output template for this API; processTemplate copies it and
        // processExceptionList reads it to see which attributes were asked for.
        tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv, GET_ORDER_HOLD_RESOLUTION_LIST_API, inDoc, tmplBuf);
        if (tmplDoc == null) {
            throw new YFCException("YFS10379", GET_ORDER_HOLD_RESOLUTION_LIST_API);
        }
        
        // Validate that a OrderHoldType is in input and order can be found with input.
        YFCElement root = inDoc.getDocumentElement();
        if (!YFCCommon.equals(root.getTagName(), "OrderHoldType")) {
            // throw a standard exception
            YFCException ex = new YFCException("YFS10013");
            ex.setAttribute("Expected Root YFCNode " , "OrderHoldType");
            ex.setAttribute("Actually received YFCNode " , root.getTagName());
            throw ex;
        }
        // Passing true creates an empty Order child when absent, so findOrder always gets an
        // element. A root-level OrderHeaderKey, when given, overrides any key on Order.
        YFCElement eOrder = root.getChildElement("Order", true);
        if (!YFCCommon.isVoid(root.getAttribute("OrderHeaderKey"))) {
            eOrder.setAttribute("OrderHeaderKey", root.getAttribute("OrderHeaderKey"));
        }
        
        // Resolves the order from whatever identifying attributes the Order element carries.
        YFS_Order_Header _order = YCDFoundationBridge.findOrder(oEnv, eOrder);
        
        cat.endTimer("getOrderHoldResolutionList Input Validation");
        
        if (!YFCCommon.isVoid(_order)) {
            // Use the resolved OrderHeaderKey in the input.
            root.setAttribute("OrderHeaderKey", _order.getOrder_Header_Key());
        } else {
            // An order that cannot be found yields null, and no hold types or exceptions are
            // fetched.
            return null;
        }
        
        cat.beginTimer("getOrderHoldTypeList Entity API Call");
        // The template passed here is a copy that may request OrderLineKey in addition to what the
        // caller asked for.
        Document output = bridge.getOrderHoldTypeList(oEnv, inDoc, this.processTemplate());
        cat.endTimer("getOrderHoldTypeList Entity API Call");
        
        if (!YFCCommon.isVoid(output)) {
            YFCDocument dOutput = YFCDocument.getDocumentFor(output);
            YFCElement eOrderHoldTypeList = dOutput.getDocumentElement();
            // With no hold types the list is returned without the exception query or any Enabled,
            // HoldLevel or ExceptionKey attributes.
            if (eOrderHoldTypeList.hasChildNodes()) {
                cat.beginTimer("getExceptionList API Call");
                
                YFCDocument dGetExceptionListTemplate = bridge.getAPITemplate(
                                        (YFSContext) inEnv, "getExceptionList_getOrderHoldResolutionList", 
                                        null, null);
                
                YFCDocument exceptionList = bridge.getExceptionList(
                        oEnv, 
                        getExceptionListInput(root, eOrderHoldTypeList), 
                        dGetExceptionListTemplate.getDocument());
                
                cat.endTimer("getExceptionList API Call");
                
                YFCElement eExceptionList = exceptionList.getDocumentElement();
                
                cat.beginTimer("processExceptionList: manipulate output");
                
                // modify output
                processExceptionList(oEnv, _order, eExceptionList, eOrderHoldTypeList);
                
                cat.endTimer("processExceptionList: manipulate output");
            }
            return dOutput;
        } else {
            return null;
        }
    }
    
    private YFCDocument processTemplate() {
        // Deep clone, so adding OrderLineKey does not reach tmplDoc, which processExceptionList
        // later reads to decide which attributes to write.
        YFCDocument dTemplateCopy = YFCDocument.getDocumentFor((Document) tmplDoc.getDocument().cloneNode(true));
        YFCElement eTemplateRoot = dTemplateCopy.getDocumentElement();
        // The order line key is needed to work out the hold level
        YFCElement eOrderHoldType = eTemplateRoot.getChildElement("OrderHoldType", true);
        // Only when HoldLevel is requested: processExceptionList derives HoldLevel from whether an
        // OrderLine child is present, and then needs its OrderLineKey.
        if (eOrderHoldType.hasAttribute("HoldLevel")) {
            YFCElement eOrderLine = eOrderHoldType.getChildElement("OrderLine", true);
            eOrderLine.setAttribute("OrderLineKey", "");
        }
        return eTemplateRoot.getOwnerDocument();
    }
    
    /**
     * Order-level check computed at most once per entry call. It passes the order's status list to
     * the bridge for a HOLD_TYPE modification on ORDER and caches the result for every later
     * order-level hold.
     */
    private boolean isStatusModAllowed(YFSContext oEnv, YFS_Order_Header _oOrder) {
        if (evaluatedOrderMods) {
            return orderModAllowed;
        }
        
        List<String> orderStatusList = YCDFoundationBridge.getOrderStatusList(_oOrder.getStatusCollection());
        orderModAllowed = bridge.isModificationValidForStatusList(
        		oEnv,
               	"HOLD_TYPE", "ORDER", _oOrder.getEnterprise_Code(), 
                _oOrder.getDocument_Type(), "ORDER_FULFILLMENT", 
                orderStatusList, 
                false, _oOrder);
        evaluatedOrderMods = true;
        
        return orderModAllowed;
    }
    
    /**
     * Line-level counterpart of isStatusModAllowed, memoised per order line key. For example,
     * three holds on line K1 load the line and query the bridge once, and the other two read the
     * map.
     */
    private boolean isLineStatusModAllowed(YFSContext oEnv, YFS_Order_Header _oOrder, String sOrderLineKey) {
        // Created lazily because the entry method sets it to null on each call.
        if (YFCCommon.isVoid(lineMods)) {
            lineMods = new HashMap<String,Boolean>();
        }
        if (lineMods.containsKey(sOrderLineKey)) {
            return lineMods.get(sOrderLineKey).booleanValue();
        }
        
        YFS_Order_Line _oLine = _oOrder.getOrderLine(oEnv, sOrderLineKey, 0L, 0L);
        
        List<String> orderLineStatusList = YCDFoundationBridge.getOrderStatusList(_oLine.getStatusCollection());
        
        boolean isAllowed =  bridge.isModificationValidForStatusList(
        		oEnv, 
                "HOLD_TYPE", "ORDER_LINE", _oOrder.getEnterprise_Code(), 
                _oOrder.getDocument_Type(), "ORDER_FULFILLMENT",  
                orderLineStatusList, 
                false, _oOrder);
        lineMods.put(sOrderLineKey, new Boolean(isAllowed));
        
        return isAllowed;
    }
    
    /**
     * Builds the getExceptionList input: alerts on this order whose status is not CLOSED and whose
     * type is any of the listed hold types.
     */
    private YFCDocument getExceptionListInput(YFCElement input, YFCElement eOrderHolds) {
        YFCDocument dInbox = YFCDocument.createDocument("Inbox");
        YFCElement eInbox = dInbox.getDocumentElement();
        eInbox.setAttribute("OrderHeaderKey", input.getAttribute("OrderHeaderKey"));
        // Only exceptions that are not closed.
        eInbox.setAttribute("Status", "CLOSED");
        eInbox.setAttribute("StatusQryType", "NE");

        if (!YFCCommon.isVoid(eOrderHolds)) {
            // One Exp per hold type under a single Or. For example, hold types A and B give
            // ExceptionType = A or ExceptionType = B.
            YFCElement eOr = eInbox.createChild("ComplexQuery").createChild("Or");
            for (YFCElement eOrderHoldType : eOrderHolds.getChildren()) {
                YFCElement eExp = eOr.createChild("Exp");
                eExp.setAttribute("Name", "ExceptionType");
                eExp.setAttribute("Value", eOrderHoldType.getAttribute("HoldType"));
            }
        }
        return dInbox;
    }
    
    /**
     * True as soon as any group entry grants RESOLVE to a group the user is in. For example,
     * groups [G1] against entries (G2, RESOLVE) and (G1, RESOLVE) gives true. An entry with
     * another permission never counts, and an empty list gives false.
     */
    private boolean isUserAppliable(ArrayList<String> groups, YFCElement eHoldTypeGroupList) {
        for (YFCElement eHoldTypeGroup : eHoldTypeGroupList.getChildren()) {
            if (YFCCommon.equals(eHoldTypeGroup.getAttribute("Permission"), "RESOLVE")) {
                if (groups.contains(eHoldTypeGroup.getAttribute("UsergroupId"))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private ArrayList<String> getUserGroupListList(YFSContext oEnv) {
        // A cached list is reused; otherwise the bridge is asked for the current user's groups.
        if (!YFCCommon.isVoid(groups)) {
            return groups;
        }
        groups = bridge.getUsersGroups(oEnv, null);
        return groups;
    }
    
    /**
     * Loads all hold type definitions for the order's enterprise and document type on first use
     * within a call. Later lookups in the same call return the cached element, whatever arguments
     * are passed.
     */
    private YFCElement getHoldTypeList(YFSContext oEnv, String sOrganizationCode, String sDocumentType) {
        if (!YFCCommon.isVoid(eHoldTypes)) {
            return eHoldTypes;
        }
        
        YFCDocument dGetExceptionListTemplate = bridge.getAPITemplate(
                                                     oEnv, "getHoldTypeList_getOrderHoldResolutionList", 
                                                     null, null);
        
        // Build up input doc
        YFCDocument dHoldType = YFCDocument.createDocument("HoldType");
        YFCElement eHoldType = dHoldType.getDocumentElement();
        eHoldType.setAttribute("CallingOrganizationCode", sOrganizationCode);
        eHoldType.setAttribute("DocumentType", sDocumentType);
        
        eHoldTypes = bridge.getHoldTypeList(oEnv, dHoldType, dGetExceptionListTemplate).getDocumentElement();
        
        // return output
        return eHoldTypes;
    }
    
    /**
     * Linear scan for the definition whose HoldType matches. Null means no definition was found,
     * and the caller then keeps the status-based answer.
     */
    private YFCElement getHoldType(YFSContext oEnv, YFS_Order_Header oOrder, String sHoldType) {
        YFCElement eHoldTypeList = getHoldTypeList(oEnv, oOrder.getEnterprise_Code(), oOrder.getDocument_Type());
        if (!YFCCommon.isVoid(eHoldTypeList)) {
            for (YFCElement eHoldType : eHoldTypeList.getChildren()) {
                if (YFCCommon.equals(eHoldType.getAttribute("HoldType"), sHoldType)) {
                    return eHoldType;
                }
            }
        }
        return null;
    }
    
    /**
     * Walks each returned hold type once. A hold with an OrderLine child is tagged Line and uses
     * the line status check and that line's alert; any other hold is tagged Order. Enabled and
     * ExceptionKey are written only when the caller's template asked for them.
     */
    private void processExceptionList(YFSContext oEnv, YFS_Order_Header oOrder, YFCElement eExceptionList, YFCElement eOrderHoldList) {
        YFCElement eTemplate = tmplDoc.getDocumentElement();
        // Passing true creates OrderHoldType in tmplDoc when absent, which is why the next lookup
        // without create cannot return null.
        boolean isEnabledInTemplate = eTemplate.getChildElement("OrderHoldType", true).hasAttribute("Enabled");
        boolean isAlertInTemplate = eTemplate.getChildElement("OrderHoldType").hasAttribute("ExceptionKey");
        for (YFCElement eOrderHoldType : eOrderHoldList.getChildren()) {
            String sExceptionKey = null;
            
            if (!YFCCommon.isVoid(eOrderHoldType.getChildElement("OrderLine"))) {
                eOrderHoldType.setAttribute("HoldLevel", "Line");
                YFCElement eOrderLine = eOrderHoldType.getChildElement("OrderLine");
                if (isAlertInTemplate) {
                    sExceptionKey = getExceptionForHold(eExceptionList, eOrderHoldType.getAttribute("HoldType"), eOrderLine.getAttribute("OrderLineKey"));
                }
                
                if (isEnabledInTemplate) {
                    cat.beginTimer("isLineStatusModAllowed: Order Line Status Modification Call");
                    boolean isLineModifiable = isLineStatusModAllowed(oEnv, oOrder, eOrderLine.getAttribute("OrderLineKey"));
                    cat.endTimer("isLineStatusModAllowed: Order Line Status Modification Call");
                    
                    if (isLineModifiable) {
                        cat.beginTimer("evaluate hold type: Order Line User Group Check");
                        YFCElement eHoldType = getHoldType(oEnv, oOrder, eOrderHoldType.getAttribute("HoldType"));
                        if (!YFCCommon.isVoid(eHoldType)) {
                            // Only "N" narrows permission to listed user groups. For example, a
                            // modifiable line whose hold type has CanAllUsersResolveHoldType="N"
                            // and no RESOLVE entry for the user's groups ends with Enabled false.
                            if (YFCCommon.equals(eHoldType.getAttribute("CanAllUsersResolveHoldType"), "N")) {
                                isLineModifiable = isUserAppliable(getUserGroupListList(oEnv), eHoldType.getChildElement("HoldTypeUserGroupList", true));
                            }
                        }
                        cat.endTimer("evaluate hold type: Order Line User Group Check");
                    }
                    // When the status check fails, the user group lookup is skipped and false is
                    // written directly.
                    eOrderHoldType.setAttribute("Enabled", isLineModifiable);
                }
            } else {
                eOrderHoldType.setAttribute("HoldLevel", "Order");
                if (isAlertInTemplate) {
                    sExceptionKey = getExceptionForHold(eExceptionList, eOrderHoldType.getAttribute("HoldType"), null);
                }
                if (isEnabledInTemplate) {
                    boolean isModifiable = isStatusModAllowed(oEnv, oOrder);
                    
                    if (isModifiable) {
                        cat.beginTimer("evaluate hold type: Order User Group Check");
                        YFCElement eHoldType = getHoldType(oEnv, oOrder, eOrderHoldType.getAttribute("HoldType"));
                        if (!YFCCommon.isVoid(eHoldType)) {
                            if (YFCCommon.equals(eHoldType.getAttribute("CanAllUsersResolveHoldType"), "N")) {
                                isModifiable = isUserAppliable(getUserGroupListList(oEnv), eHoldType.getChildElement("HoldTypeUserGroupList", true));
                            }
                        }
                        cat.endTimer("evaluate hold type: Order User Group Check");
                    }
                    eOrderHoldType.setAttribute("Enabled", isModifiable);
                }
            }
            
            // Holds with no open matching alert get no ExceptionKey attribute at all.
            if (!YFCCommon.isVoid(sExceptionKey)) {
                eOrderHoldType.setAttribute("ExceptionKey", sExceptionKey);
            }
        }
    }

    /**
     * Returns the InboxKey of the first exception whose type equals the hold type and whose
     * OrderLineKey equals the given key, or null when none matches. Order-level holds pass null as
     * the key.
     */
    private String getExceptionForHold(YFCElement eExceptionList, String sHoldType, String sOrderLineKey) {
        for (YFCElement eException : eExceptionList.getChildren()) {
            if (YFCCommon.equals(eException.getAttribute("ExceptionType"), sHoldType)) {
                if (YFCCommon.equals(sOrderLineKey, eException.getAttribute("OrderLineKey"))) {
                    return eException.getAttribute("InboxKey");
                }
            }
        }
        
        return null;
    }
}
