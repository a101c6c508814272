// Stand-in for the JSON library (org.apache.commons.json): written from its callers in this project.
package org.apache.commons.json;

public class JSONException extends Exception {
    public JSONException(String m) { super(m); }
}
