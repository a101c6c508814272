// Stand-in for the JSON library (org.apache.commons.json): written from its callers in this project.
package org.apache.commons.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
    public int length() { return size(); }
    public JSONObject getJSONObject(int i) throws JSONException {
        if (i < 0 || i >= size()) throw new JSONException("No index " + i);
        Object v = get(i);
        if (v instanceof JSONObject) return (JSONObject) v;
        throw new JSONException(i + " is not an object");
    }
    public String toString() { return JSON.write(this); }
}
