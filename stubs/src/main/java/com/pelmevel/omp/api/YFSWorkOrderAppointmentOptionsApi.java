// Stand-in for the server platform's appointment promising (getWorkOrderAppointmentOptions): written from its callers in this project.
package com.pelmevel.omp.api;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * getWorkOrderAppointmentOptions answers with the request's Promise, its options added: the options are the data folder's answer file
 * (as a standard API's answer), whose Promise gets the request Promise's attributes (DelayWindow...) and Overrides (ReqDeliveryDate)
 * where it has none, as the appointment page reads back the window it asked for. With no answer file, the input.
 */
public class YFSWorkOrderAppointmentOptionsApi {
    public Document getWorkOrderAppointmentOptions(YFSEnvironment env, Document in) throws Exception {
        Document out = YIFLocalApi.answerFile("getWorkOrderAppointmentOptions", in);
        if (out == null) return in;
        Element promise = out.getDocumentElement(), asked = in.getDocumentElement();
        NamedNodeMap attributes = asked.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            if (!promise.hasAttribute(attributes.item(i).getNodeName())) promise.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        Node overrides = SCXmlUtil.getChildElement(asked, "Overrides");
        if (overrides != null && SCXmlUtil.getChildElement(promise, "Overrides") == null) promise.insertBefore(out.importNode(overrides, true), promise.getFirstChild());
        return out;
    }
}
