// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCWebAppManager;
import java.util.Map;
import org.eclipse.swt.browser.Browser;

/**
 * Signs browsers in to web applications. A web application is configured by the setting
 * {@code pca.webapp.<name>.url}; without it the sign-in fails (yrc_WebApp_Integration_Failure).
 */
public class YRCWebAppUtils {
    public static final String SUCCESS = "yrc_WebApp_Integration_Successful", FAILURE = "yrc_WebApp_Integration_Failure";

    static String url(String webApp) { return System.getProperty("pca.webapp." + webApp + ".url"); }

    public static YRCWebAppLoginInfo loginToWebApp(String webApp, YRCLoginInfo info, Map<String, String> params) {
        YRCWebAppLoginInfo li = new YRCWebAppLoginInfo(webApp, url(webApp) == null ? FAILURE : SUCCESS);
        if (info != null) li.getCookies().put("YRCToken", info.getTokenid());
        if (params != null) li.getCookies().putAll(params);
        return li;
    }

    public static void setupBrowser(String webApp, Browser browser, IYRCBrowserHandler handler) {
        YRCWebAppLoginInfo li = YRCWebAppManager.getWebAppLoginInfo(webApp);
        if (li == null) YRCWebAppManager.addWebAppLoginInfo(li = loginToWebApp(webApp, new YRCLoginInfo(), null));
        addCookiesToBrowserAsynchronously(webApp, browser, li, handler);
    }

    public static YRCWebAppStatus addCookiesToBrowserSynchronously(String webApp, Browser browser) {
        YRCWebAppLoginInfo li = YRCWebAppManager.getWebAppLoginInfo(webApp);
        if (li == null) li = loginToWebApp(webApp, new YRCLoginInfo(), null);
        setCookies(browser, li);
        return new YRCWebAppStatus(li.getLoginStatus());
    }

    public static void addCookiesToBrowserAsynchronously(String webApp, Browser browser, YRCWebAppLoginInfo li, IYRCBrowserHandler handler) {
        browser.getDisplay().asyncExec(() -> {
            setCookies(browser, li);
            if (handler != null) handler.execute(new YRCWebAppStatus(li.getLoginStatus()));
        });
    }

    private static void setCookies(Browser browser, YRCWebAppLoginInfo li) {
        String u = url(li.getWebAppName());
        if (u != null) for (Map.Entry<String, String> c : li.getCookies().entrySet()) Browser.setCookie(c.getKey() + "=" + c.getValue(), u);
    }

    public static String appendCsrfParamToUrl(String url, YRCWebAppLoginInfo li) {
        if (li == null || li.getCsrfToken() == null) return url;
        return url + (url.contains("?") ? "&" : "?") + "csrftoken=" + li.getCsrfToken();
    }
}
