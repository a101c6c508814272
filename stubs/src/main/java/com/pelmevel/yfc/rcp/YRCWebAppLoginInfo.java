// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;
import java.util.Map;

/** A sign-in to a web application: its name, status and the cookies to hand to the browser. */
public class YRCWebAppLoginInfo {
    private final String webAppName, loginStatus;
    private final Map<String, String> cookies = new HashMap<>();
    private String csrfToken;

    public YRCWebAppLoginInfo(String webAppName, String loginStatus) {
        this.webAppName = webAppName;
        this.loginStatus = loginStatus;
    }

    public String getWebAppName() { return webAppName; }
    public String getLoginStatus() { return loginStatus; }
    public Map<String, String> getCookies() { return cookies; }
    public String getCsrfToken() { return csrfToken; }
    public void setCsrfToken(String t) { csrfToken = t; }
}
