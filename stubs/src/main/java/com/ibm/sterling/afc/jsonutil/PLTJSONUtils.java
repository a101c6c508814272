// Stand-in for the maker's XML-to-JSON converter (com.ibm.sterling.afc.jsonutil): written from its callers in this project.
package com.ibm.sterling.afc.jsonutil;

import java.util.Map;
import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * {root: {attr: value, child: {...}}}; repeated children become arrays, as do children whose
 * path (e.g. "root/child") maps to ALWAYS_ARRAY.
 */
public class PLTJSONUtils {
    public static JSONObject getJSONObjectFromXML(Element e, Object unused, Map<String, String> pathRules) throws JSONException {
        JSONObject o = new JSONObject();
        o.put(e.getNodeName(), convert(e, e.getNodeName(), pathRules));
        return o;
    }

    private static JSONObject convert(Element e, String path, Map<String, String> rules) {
        JSONObject o = new JSONObject();
        NamedNodeMap a = e.getAttributes();
        for (int i = 0; i < a.getLength(); i++) o.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!(c instanceof Element)) continue;
            String n = c.getNodeName(), p = path + "/" + n;
            JSONObject v = convert((Element) c, p, rules);
            Object old = o.get(n);
            if (old instanceof JSONArray) ((JSONArray) old).add(v);
            else if (old != null) { JSONArray arr = new JSONArray(); arr.add(old); arr.add(v); o.put(n, arr); }
            else if (rules != null && "ALWAYS_ARRAY".equals(rules.get(p))) { JSONArray arr = new JSONArray(); arr.add(v); o.put(n, arr); }
            else o.put(n, v);
        }
        return o;
    }
}
