package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Custom API.
 *  The class does the following functionalities:
 *
 *     1.  Based on Calling OrganizationCode, prepares an Input Xml for getHoldTypeList API.
 *     2.  Invoke the api and set the output xml resulting from the api call in the input xml.
 *
 */

public class YCDSetHoldTypeList implements YIFCustomApi {
    public void setProperties(Properties prop) throws Exception {
    }
    /**
     * Adds the enterprise's hold types to the input document for the UI.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDSetHoldTypeList.class);
    /**
     * This method is the implementation of the custom API. It adds the hold type
     * list of the order's enterprise to the input document.
     */
    public Document setHoldTypeList(YFSEnvironment oEnv, Document inputDoc)
    {
        cat.beginTimer("YCDSetHoldTypeList.setHoldTypeList");
        YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
        YFCElement inDocRoot = inDoc.getDocumentElement();
        String callingOrganizationCode = "";
        // If input document is not void
        if (!YFCObject.isVoid(inDoc)) {
            // An Order child element with EnterpriseCode is expected under the root. Without one,
            // getHoldTypeList is called with an empty CallingOrganizationCode.
            YFCElement eOrder =  inDocRoot.getChildElement("Order");
            // Get the calling Organization Code from the given input document
            if (!YFCObject.isVoid(eOrder) && !YFCObject.isVoid(eOrder.getAttribute("EnterpriseCode"))) {
                callingOrganizationCode = eOrder.getAttribute("EnterpriseCode");
            }
            // get the api template of the Service, will be set back finally
            Object oExistingApiTemplateGetHoldTypeList = ((YFSContext)oEnv).getApiTemplate("getHoldTypeList");
            try{
                // Set an api template for getHoldTypeList api
                setTemplateForHoldTypeList( oEnv);
                // Get the input document for getHoldTypeList
                YFCDocument holdTypeInDoc = getInDocForHoldTypeList(callingOrganizationCode);
                if (YFCLogUtil.isVerboseEnabled()) {
                    cat.verbose(" The Input Document to getHoldTypeList : " + holdTypeInDoc.getString());
                }
                // invoke the api
                YFCDocument holdTypeOutDoc = invokeAPI(oEnv, "getHoldTypeList", holdTypeInDoc);
                if (YFCLogUtil.isVerboseEnabled()) {
                    cat.verbose(" The Output Document from getHoldTypeList : " + holdTypeOutDoc.getString());
                }
                // get the element HoldTypeList from the resultant output document
                // set it as the child element of the input document
                inDocRoot.importNode(holdTypeOutDoc.getDocumentElement());
                if (YFCLogUtil.isVerboseEnabled()) {
                    cat.verbose(" The Output Document after  setting the hold type list is : " + inDocRoot.getString());
                }
            }
            finally{
                // set back the oExistingApiTemplateGetHoldTypeList api template
                if(!YFCObject.isVoid(oExistingApiTemplateGetHoldTypeList)){
                    oEnv.setApiTemplate("getHoldTypeList", (Document)oExistingApiTemplateGetHoldTypeList);
                }else{
                    oEnv.clearApiTemplate("getHoldTypeList");
                }
            }
        }
        cat.endTimer("YCDSetHoldTypeList.setHoldTypeList");
        return inDoc.getDocument();
    }

    /**
     * This method invokes the api based on the input arguments
     * @param env : Environment
     * @param sApiName : API Name to invoke
     * @param inDoc : Input Arguments
     */
    private YFCDocument invokeAPI( YFSEnvironment env, String sApiName, YFCDocument inDoc) {
        try{
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document outDoc  = oApi.invoke(env, sApiName, inDoc.getDocument());
            return YFCObject.isNull(outDoc) ? null:YFCDocument.getDocumentFor(outDoc);

        }catch (YFSException yfsEx) {
            throw new YFCException(yfsEx,yfsEx.getErrorCode());
        }catch (YFCException yfcEx)
        {
            throw yfcEx;
        }
        catch (Exception ex) {
            throw new YFCException(ex);
        }
    }
    /**
     * This method sets the template for the api getHoldTypeList
     * @param env : Environment
     */
    private void setTemplateForHoldTypeList( YFSEnvironment env)
    {
        // Create the template document
        YFCDocument holdTypeListDoc =  YFCDocument.createDocument("HoldTypeList");
        YFCElement eHoldTypeList = holdTypeListDoc.getDocumentElement();
        // A single space marks an attribute the template asks the API to return, and keeps the
        // output limited to the count, hold type and description.
        eHoldTypeList.setAttribute( "TotalNumberOfRecords", " ");
        YFCElement eHoldType = eHoldTypeList.createChild("HoldType");
        // set the api template to include the required XPaths.
        eHoldType.setAttribute("HoldType", " ");
        eHoldType.setAttribute("HoldTypeDescription", " ");
        // set the api template
        env.setApiTemplate("getHoldTypeList", holdTypeListDoc.getDocument());
        if (YFCLogUtil.isVerboseEnabled()) {
            cat.verbose(" The template document for getHoldTypeList : " + holdTypeListDoc.getString());
        }
    }

    /**
     * This method is used to prepare the input document for the getHoldTypeList
     */
    private YFCDocument getInDocForHoldTypeList(String callingOrganizationCode)
    {
        // Get the Input Doc
        YFCDocument holdTypeDoc =  YFCDocument.createDocument("HoldType");
        YFCElement eHoldType = holdTypeDoc.getDocumentElement();
        // sets the calling organization code for the given input
        eHoldType.setAttribute("CallingOrganizationCode", callingOrganizationCode);
        return holdTypeDoc;
    }
}
