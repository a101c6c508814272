// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The outcome of a web application sign-in, e.g. yrc_WebApp_Integration_Successful. */
public class YRCWebAppStatus {
    private final String appStatus;

    public YRCWebAppStatus(String appStatus) { this.appStatus = appStatus; }

    public String getAppStatus() { return appStatus; }
}
