// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The user's preferences, kept for the session; an empty value until set. Saving goes through the "manageProperty" API. */
public class YRCUserPreferenceManager {
    private static final HashMap<YRCPropertyIdentifier, YRCProperty> properties = new HashMap<>();
    private static final HashMap<String, YRCPropertyIdentifier> operations = new HashMap<>();

    public static void registerPropertyIdentifier(YRCPropertyIdentifier id) {
        properties.putIfAbsent(id, new YRCProperty(id, System.getProperty("pca.pref." + id.getName(), "")));
    }

    public static void associatePropertyIdentifierWithOperation(String operation, YRCPropertyIdentifier id) { operations.put(operation, id); }

    public static HashMap<YRCPropertyIdentifier, YRCProperty> getProperties() { return properties; }

    public static YRCProperty getProperty(YRCPropertyIdentifier id) { return properties.get(id); }

    public static YRCProperty getAssociatedPropertyForOperation(String operation) {
        YRCPropertyIdentifier id = operations.get(operation);
        return id == null ? null : properties.get(id);
    }

    public static void manageProperties(YRCProperty[] changed, IYRCApiCallbackhandler handler) {
        Document d = YRCXmlUtils.createDocument("Properties");
        d.getDocumentElement().setAttribute("Loginid", YRCPlatformUI.getUserId());
        for (YRCProperty p : changed) {
            if (p == null) continue;
            properties.put(p.getIdentifier(), p);
            Element e = d.createElement("Property");
            e.setAttribute("Name", p.getIdentifier().getName());
            e.setAttribute("Value", p.getValue());
            d.getDocumentElement().appendChild(e);
        }
        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("manageProperty");
        ctx.setInputXml(d);
        YRCPlatformUI.callApi(ctx, handler);
    }
}
