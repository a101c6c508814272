// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

/** The key bound to an action. */
public class YRCKeyRegistry {
    private static final YRCKeyRegistry instance = new YRCKeyRegistry();

    public static YRCKeyRegistry getInstance() { return instance; }
    public String getKey(String actionId, String formId) { return YRCPlatformUI.getKey(actionId, formId); }
}
