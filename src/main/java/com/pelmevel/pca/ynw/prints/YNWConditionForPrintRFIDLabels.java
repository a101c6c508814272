/*
 * Decides, as a dynamic condition, whether RFID labels are printed: it returns true only when the
 * input's service item has at least one service activity with the code configured under the
 * PRINT_RFID_LABELS property. evaluateCondition reads ServiceItemID and EnterpriseCode from the
 * root element. It returns false when the item, the properties or the code is missing, and
 * otherwise queries getServiceActivityList through invokeAPI.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Map;

import org.w3c.dom.Document;

public class YNWConditionForPrintRFIDLabels  implements YCPDynamicConditionEx {

	Map _properties;

	static final YFCLogCategory cat;
	static 
	{
		cat = YFCLogCategory.instance(YNWConditionForPrintSpecialLabel.class);
	}

	/**
	 * The checks run in the order item, properties, code, so a missing ServiceItemID returns false
	 * without reading _properties.
	 */
	public boolean evaluateCondition(YFSEnvironment env, String name, Map mapData, Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement inDocRootElem = inDoc.getDocumentElement();
		
		YFCElement eleShipment = inDoc.getElementById("Shipment");
		String serviceItemID = inDocRootElem.getAttribute("ServiceItemID");
		String enterpriseCode = inDocRootElem.getAttribute("EnterpriseCode");

		boolean retFlag = false;
		if(!YFCObject.isVoid(serviceItemID))
		{
		YFCDocument activityListDoc = YFCDocument.createDocument("ServiceActivity");
		YFCElement activityListDocElem = activityListDoc.getDocumentElement();
		String activityCode="";
		if(_properties ==null ){
			//if property is not set do not proceed
			return retFlag;
		}
		activityCode= (String)_properties.get("PRINT_RFID_LABELS");
		if(YFCObject.isVoid(activityCode))
		{
			return retFlag;
		}
		activityListDocElem.setAttribute("ActivityCode", activityCode);
		YFCElement serviceItemElem = activityListDocElem.createChild("ServiceItem");
		serviceItemElem.setAttribute("ItemID", serviceItemID);
		serviceItemElem.setAttribute("OrganizationCode", enterpriseCode);

		// Filters the activity list by the configured code and by the item within the enterprise;
		// the condition only tests whether any result came back.
		YFCDocument activityListOutDoc = invokeAPI(env, "getServiceActivityList", activityListDoc);
		YFCElement activityListOutDocElem = activityListOutDoc.getDocumentElement();

		YFCElement checkChildElem = activityListOutDocElem.getChildElement("ServiceActivity");
		if(!YFCObject.isVoid(checkChildElem))
		{
			retFlag = true;
		}
		}
		return retFlag;
	}

	/**
	 * Stores the configured property map; until this is called, _properties is null and every
	 * evaluation with a ServiceItemID returns false.
	 */
	public void setProperties(Map props) {
		_properties = props;
	}

	/**
	 * Runs the named API and returns null for a null result. A YFSException is rethrown as a
	 * YFCException that keeps its error code, a YFCException passes through, and any other
	 * exception is wrapped.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env,sApiName,inDoc.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
		} catch(YFSException yfsEx) {
			throw new YFCException(yfsEx,yfsEx.getErrorCode());
		} catch(YFCException yfcEx) {
			throw yfcEx;
		} catch(Exception ex) {
			throw new YFCException(ex);
		}
	}

	/**
	 * Same wrapping as invokeAPI, but it runs a service flow through executeFlow.
	 */
	private YFCDocument executeService(YFSEnvironment env, String serviceName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.executeFlow(env,serviceName,inDoc.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
		} catch(YFSException yfsEx) {
			throw new YFCException(yfsEx,yfsEx.getErrorCode());
		} catch(YFCException yfcEx) {
			throw yfcEx;
		} catch(Exception ex) {
			throw new YFCException(ex);
		}
	}

}
