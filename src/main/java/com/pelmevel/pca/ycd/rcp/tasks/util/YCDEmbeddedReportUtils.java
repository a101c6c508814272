/*
 * Builds a Report XML element for an embedded report. ReportParam children carry Name and Value:
 * first ReportName, then ServiceID, then one for each map entry in the map's iteration order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDEmbeddedReportUtils {
	public static Element getEmbeddedReportInput(String ReportName,
			String ServiceID, HashMap<String, String> reportParams) {
		Document doc = null;
		// Parser configuration failures are only traced, and only when tracing is enabled.
		try {
			doc = YRCXmlUtils.getDocumentBuilder().newDocument();
			Element reportElem = doc.createElement("Report");
			Element rootElem = (Element) doc.appendChild(reportElem);
			// create element for the report
			createParam(rootElem, "ReportName", ReportName);
			createParam(rootElem, "ServiceID", ServiceID);
			// Every map entry becomes a ReportParam, so a map key of ReportName or ServiceID adds
			// a second parameter with that name.
			for (String name : reportParams.keySet()) {
				String value = reportParams.get(name);
				createParam(rootElem, name, value);
			}
		} catch (ParserConfigurationException e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("ParserConfigurationException in getEmbeddedReportInput  for ReportName : "
								+ ReportName + " Service :  " + ServiceID);
			}
		} catch (FactoryConfigurationError e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("FactoryConfigurationError in getEmbeddedReportInput  for ReportName : "
								+ ReportName + " Service :  " + ServiceID);
			}
		}
		return doc.getDocumentElement();
	}

	/**
	 * Creates the parameter in the root's owner document, so it can be appended to root without
	 * importing.
	 */
	private static void createParam(Element rootElem, String name, String value) {
		Element param = rootElem.getOwnerDocument().createElement("ReportParam");
		param.setAttribute("Name", name);
		param.setAttribute("Value", value);
		rootElem.appendChild(param);
	}
}
