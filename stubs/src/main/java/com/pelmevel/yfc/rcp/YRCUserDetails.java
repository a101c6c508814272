// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The signed-in user. */
public class YRCUserDetails {
    public String getUserId() { return YRCPlatformUI.getUserId(); }
}
