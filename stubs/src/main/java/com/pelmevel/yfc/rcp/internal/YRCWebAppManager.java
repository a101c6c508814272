// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCWebAppLoginInfo;
import java.util.HashMap;
import java.util.Map;

/** The session's web application sign-ins, by application name. */
public class YRCWebAppManager {
    private static final Map<String, YRCWebAppLoginInfo> logins = new HashMap<>();

    public static YRCWebAppLoginInfo getWebAppLoginInfo(String webApp) { return logins.get(webApp); }
    public static void addWebAppLoginInfo(YRCWebAppLoginInfo info) { if (info != null) logins.put(info.getWebAppName(), info); }
}
