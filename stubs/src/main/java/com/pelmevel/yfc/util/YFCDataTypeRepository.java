// Stand-in for the server platform's data type registry (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.yfc.dom.YFCElement;
import java.util.LinkedHashMap;
import java.util.Map;

/** Data type name to its definition element, read from DataTypes XML. */
public class YFCDataTypeRepository {
    private static final YFCDataTypeRepository INSTANCE = new YFCDataTypeRepository();
    private final Map<String, YFCElement> types = new LinkedHashMap<String, YFCElement>();

    public static YFCDataTypeRepository getInstance() { return INSTANCE; }
    public synchronized void parse(YFCElement dataTypes) {
        if (dataTypes != null) for (YFCElement t : dataTypes.getChildren()) types.put(t.getAttribute("Name"), t);
    }
    public void parseDataTypeMap(YFCElement map) { parse(map); }
    public synchronized YFCElement getDataType(String name) { return types.get(name); }
    public synchronized Map<String, YFCElement> getDataTypes() { return types; }
}
