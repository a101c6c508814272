// Stand-in for the server platform (com.pelmevel.shared.wms): written from its callers in this project.
package com.pelmevel.shared.wms;

import java.util.HashMap;
import java.util.Map;

/** Objects kept for one transaction. */
public class WMSTransactionCache {
    private final Map<String, Object> objects = new HashMap<>();

    public void clearUnlockedObjects() { objects.clear(); }
}
