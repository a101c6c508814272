// Stand-in for the JSON library (org.apache.commons.json): written from its callers in this project.
package org.apache.commons.json;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {
    private Object need(String k) throws JSONException {
        if (!containsKey(k)) throw new JSONException("No key " + k);
        return get(k);
    }
    public JSONObject getJSONObject(String k) throws JSONException {
        Object v = need(k);
        if (v instanceof JSONObject) return (JSONObject) v;
        throw new JSONException(k + " is not an object");
    }
    public JSONArray getJSONArray(String k) throws JSONException {
        Object v = need(k);
        if (v instanceof JSONArray) return (JSONArray) v;
        throw new JSONException(k + " is not an array");
    }
    public String getString(String k) throws JSONException {
        Object v = need(k);
        return v == null ? null : v.toString();
    }
    public String toString() { return JSON.write(this); }
}
