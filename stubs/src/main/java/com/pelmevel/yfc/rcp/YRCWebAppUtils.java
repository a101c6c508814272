// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCWebAppManager;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.browser.Browser;
import org.w3c.dom.Element;

/**
 * Signs browsers in to web applications. A web application is configured by the setting
 * {@code pca.webapp.<name>.url}; without it the sign-in fails (yrc_WebApp_Integration_Failure).
 * The web applications declared at extension point {@code com.pelmevel.yfc.rcp.webApps} ({@code <webApp name class/>},
 * the class an IYRCWebAppHandler) get their handler at start: its init takes the application's settings, its
 * setUserInfo the session's sign-in, and it sets up each browser of that application.
 */
public class YRCWebAppUtils {
    public static final String SUCCESS = "yrc_WebApp_Integration_Successful", FAILURE = "yrc_WebApp_Integration_Failure";
    private static final Map<String, IYRCWebAppHandler> handlers = new HashMap<>();
    private static final YRCLoginInfo session = new YRCLoginInfo();

    static String url(String webApp) { return System.getProperty("pca.webapp." + webApp + ".url"); }

    /** Creates and initializes the handlers of the declared web applications (run at start). */
    public static void initWebApps() {
        if (Platform.getExtensionRegistry() == null) return;
        for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.pelmevel.yfc.rcp.webApps"))
            try {
                IYRCWebAppHandler h = (IYRCWebAppHandler) c.createExecutableExtension("class");
                h.init(configElement(c.getAttribute("name")));
                h.setUserInfo(session);
                handlers.put(c.getAttribute("name"), h);
            } catch (CoreException | RuntimeException e) { YRCPlatformUI.trace(e); }
    }

    /** The settings the handlers read (Protocol, BaseUrl, PortNumber, WebAppContext) from the application's address; null without one. */
    static Element configElement(String webApp) {
        if (url(webApp) == null) return null;
        URI u = URI.create(url(webApp));
        Element e = YRCXmlUtils.createDocument("WebApp").getDocumentElement();
        e.setAttribute("Name", webApp);
        e.setAttribute("Protocol", u.getScheme());
        e.setAttribute("BaseUrl", u.getHost());
        if (u.getPort() > 0) e.setAttribute("PortNumber", String.valueOf(u.getPort()));
        String context = u.getRawPath() == null ? "" : u.getRawPath().replaceAll("/+$", "");
        if (!context.isEmpty()) e.setAttribute("WebAppContext", context);
        return e;
    }

    public static YRCWebAppLoginInfo loginToWebApp(String webApp, YRCLoginInfo info, Map<String, String> params) {
        YRCWebAppLoginInfo li = new YRCWebAppLoginInfo(webApp, url(webApp) == null ? FAILURE : SUCCESS);
        if (info != null) li.getCookies().put("YRCToken", info.getTokenid());
        if (params != null) li.getCookies().putAll(params);
        return li;
    }

    /** The application's handler sets the browser up (at once), else it is signed in and handed to the handler asynchronously. */
    public static void setupBrowser(String webApp, Browser browser, IYRCBrowserHandler handler) {
        if (handlers.containsKey(webApp)) {
            handlers.get(webApp).handleBrowser(browser, handler);
            return;
        }
        YRCWebAppLoginInfo li = YRCWebAppManager.getWebAppLoginInfo(webApp);
        if (li == null) YRCWebAppManager.addWebAppLoginInfo(li = loginToWebApp(webApp, session, null));
        addCookiesToBrowserAsynchronously(webApp, browser, li, handler);
    }

    public static YRCWebAppStatus addCookiesToBrowserSynchronously(String webApp, Browser browser) {
        YRCWebAppLoginInfo li = YRCWebAppManager.getWebAppLoginInfo(webApp);
        if (li == null) li = loginToWebApp(webApp, session, null);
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
