// Stand-in for the server platform's promising (getShipToFulfillment): written from its callers in this project.
package com.pelmevel.omp.api;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * getShipToFulfillment as a plain promise: every line can go to every address asked. The answer gives each evaluated
 * option of the input (its DeliveryMethod, CarrierServiceCode and ShipToAddress with its own key) an OptionNo, and
 * each promise line of the input (its OrderLine) every one of those options, none with unavailable quantity.
 */
public class YFSShipToFulfillmentApi {
    public Document getShipToFulfillment(YFSEnvironment env, Document in) {
        Document out = in.getImplementation().createDocument(null, "Promise", null);
        Element root = out.getDocumentElement();
        Element options = (Element) root.appendChild(out.createElement("EvaluateOptions"));
        NodeList asked = in.getElementsByTagName("EvaluateOption");
        for (int i = 0; i < asked.getLength(); i++)
            ((Element) options.appendChild(out.importNode(asked.item(i), true))).setAttribute("OptionNo", "" + (i + 1));
        Element lines = (Element) root.appendChild(out.createElement("PromiseLines"));
        NodeList promised = in.getElementsByTagName("PromiseLine");
        for (int l = 0; l < promised.getLength(); l++) {
            Element line = (Element) lines.appendChild(out.createElement("PromiseLine"));
            for (Node c = promised.item(l).getFirstChild(); c != null; c = c.getNextSibling())
                if ("OrderLine".equals(c.getNodeName())) line.appendChild(out.importNode(c, true));
            Element lineOptions = (Element) line.appendChild(out.createElement("Options"));
            lineOptions.setAttribute("TotalNumberOfRecords", "" + asked.getLength());
            for (int i = 0; i < asked.getLength(); i++) {
                Element option = (Element) lineOptions.appendChild(out.createElement("Option"));
                option.setAttribute("OptionNo", "" + (i + 1));
                option.setAttribute("HasAnyUnavailableQty", "N");
            }
        }
        return out;
    }
}
