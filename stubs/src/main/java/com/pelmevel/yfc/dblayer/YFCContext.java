// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import java.util.HashMap;
import java.util.Map;

/** A database context that also carries named values for the length of a call. */
public class YFCContext extends YFCDBContext {
    private final Map<Object, Object> values = new HashMap<Object, Object>();
    public Object get(Object key) { return values.get(key); }
    public Object put(Object key, Object value) { return values.put(key, value); }
}
