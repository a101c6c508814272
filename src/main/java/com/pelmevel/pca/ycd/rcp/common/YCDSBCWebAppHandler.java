package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPageBehavior;
import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.IYRCWebAppHandler;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppLoginInfo;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.w3c.dom.Element;

/**
 * Handles login and cookie setup for the "COM.SBC" web app and re-login after a session timeout.
 */
public class YCDSBCWebAppHandler implements IYRCWebAppHandler {

	private ArrayList<IYCDBrowserHandler> browsersList = new ArrayList<IYCDBrowserHandler>();
	private boolean isLoginInprogess = false;
	private boolean isIntegrationDone = false;

	/*
	 * This is default Constructor
	 */
	public YCDSBCWebAppHandler() {

	}

	/*
	 * This method does the login process and adds the cookies to the browser
	 */
	public void handleBrowser(final Browser browser, IYRCBrowserHandler handler) {

		// Wizard starts from here
		if (handler instanceof YCDSBCWizardPageBehavior)
			((YCDSBCWizardPageBehavior) handler).setLoaded(true);
		// Wizard ends here

		if (isIntegrationDone) {
			// The handler must be an IYCDBrowserHandler, or this cast throws ClassCastException.
			addBrowserToListAndPerformSetup(browser, (IYCDBrowserHandler) handler);
			handler.execute(new YRCWebAppStatus("yrc_WebApp_Integration_Successful"));
			return;
		}

		YRCLoginInfo loginInfo = YCDApplicationContext.getInstance().getLoginInfo();
		// With no login info yet, the browser is left untouched and nothing is recorded.
		if (YRCPlatformUI.isVoid(loginInfo)) {
			return;
		}

		HashMap<String, String> screenInfo = new HashMap<String, String>();

		// A null result or a failure status shows the handler's invalid-login warning; only
		// success sets isIntegrationDone.
		YRCWebAppLoginInfo webAppIntegrationObj = YRCWebAppUtils.loginToWebApp("COM.SBC", loginInfo, screenInfo);

		if (YRCPlatformUI.isVoid(webAppIntegrationObj)) {
			if (handler instanceof IYCDBrowserHandler) {
				((IYCDBrowserHandler) handler).invalidLoginWarning();
			}
		} else {
			if (YRCPlatformUI.equals("yrc_WebApp_Integration_Failure", webAppIntegrationObj.getLoginStatus())) {

				if (handler instanceof IYCDBrowserHandler) {
					((IYCDBrowserHandler) handler).invalidLoginWarning();
				}

			} else {
				isIntegrationDone = true;
				YRCWebAppUtils.addCookiesToBrowserAsynchronously("COM.SBC", browser, webAppIntegrationObj, handler);
			}
		}
	}

	/**
	 * @param browser
	 * @param handler
	 *            This method is called from the central method for each browser
	 *            and it adds a Title listener to automate the process
	 */
	private void addBrowserToListAndPerformSetup(final Browser browser, final IYCDBrowserHandler handler) {

		// Add the handler and it's screen to the list
		if (!browsersList.contains(handler))
			browsersList.add(handler);

		// Add the title listener to the browser
		browser.addTitleListener(new TitleListener() {
			public void changed(TitleEvent event) {
				// The title event's widget is the browser that raised it.
				Browser eventBrowser = (Browser) event.widget;
				handleBrowserStatusOrTitleChange(eventBrowser, event, handler);
			}
		});

	}

	/**
	 * 
	 * @param browser
	 * @param handler
	 *            This method does the job of automatically logging in on user
	 *            session timeout
	 */
	void handleBrowserStatusOrTitleChange(Browser browser, TitleEvent event, IYCDBrowserHandler handler) {
		// If login is in progress, don't attempt to login again
		if (isLoginInprogess)
			return;

		// Screen base url is the screen url without the extra part appended to
		// it

		if (browser.getUrl().indexOf(handler.getScreenBaseUrl()) != -1
				&& browser.getUrl().indexOf("ErrorMsg=System_Timeout") != -1) {

			// Integration is cleared before the re-login so no new browser reuses the expired
			// session.
			isIntegrationDone = false;
			isLoginInprogess = true;
			YRCPlatformUI.reLogin();

			YRCWebAppLoginInfo webAppIntegrationObj = YRCWebAppUtils.loginToWebApp(YCDApplicationContext
					.getInstance().getSBCConnection(), YCDApplicationContext.getInstance().getLoginInfo(),
					new HashMap<String, String>());

			// Login attempt has finished, so a later timeout may log in again
			isLoginInprogess = false;

			// On a null result or failure this returns after showing the invalid-login warning.
			if (YRCPlatformUI.isVoid(webAppIntegrationObj)) {
				handler.invalidLoginWarning();
				return;
			}

			else {
				if (YRCPlatformUI.equals("yrc_WebApp_Integration_Failure", webAppIntegrationObj.getLoginStatus())) {
					handler.invalidLoginWarning();
					return;
				}

				else {

					YRCWebAppUtils.addCookiesToBrowserAsynchronously(YCDApplicationContext.getInstance()
							.getSBCConnection(), browser, webAppIntegrationObj, handler);

					changeAllBrowsersUrls();
				}
			}

		}
		// For all other those pages call the reset url method for the screen
		else if (handler.resetUrl(browser.getUrl()))
			changeAllBrowsersUrls();

	}

	/**
	 * Changes the url of all the browsers open in the different screen
	 */
	private void changeAllBrowsersUrls() {
		IYCDBrowserHandler handler = null;
		// Closed screens are removed while walking the list; i is stepped back so the next entry
		// is not skipped.
		for (int i = 0; i < browsersList.size(); i++) {
			handler = browsersList.get(i);

			// Check if the screen is still open because the screen
			// might have already been closed
			if (!YRCPlatformUI.isVoid(handler) && !handler.isDisposed())
				handler.execute(new YRCWebAppStatus("yrc_WebApp_Integration_Successful"));

			// Remove the orphaned screen object from the list
			else {
				browsersList.remove(i);
				i--;
			}
		}
	}

	/*
	 * @param webAppConfigElement
	 * 
	 * This is the initialization method called from the extension point
	 * extension
	 */
	public void init(Element webAppConfigElement) {
		YCDApplicationContext.getInstance().setSBCInfo(webAppConfigElement);
	}

	/*
	 * This method stores the login information in the application context
	 */
	public void setUserInfo(YRCLoginInfo info) {
		// The login info is kept in the application context so handleBrowser and re-login can read
		// it.
		YCDApplicationContext.getInstance().setLoginInfo(info);
	}

	// Nothing to do on logout
	public void logout() {
	}

}
