// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The sign-in of the current session (stand-in: the user from settings, no password). */
public class YRCLoginInfo {
    private String userId = YRCPlatformUI.getUserId(), tokenid = java.util.UUID.randomUUID().toString();

    public String getUserId() { return userId; }
    public String getTokenid() { return tokenid; }
}
