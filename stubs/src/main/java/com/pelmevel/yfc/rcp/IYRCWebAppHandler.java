// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.browser.Browser;
import org.w3c.dom.Element;

/** Signs a browser in to a web application. */
public interface IYRCWebAppHandler {
    void init(Element webAppConfigElement);
    void setUserInfo(YRCLoginInfo info);
    void handleBrowser(Browser browser, IYRCBrowserHandler handler);
    void logout();
}
