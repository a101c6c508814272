package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPageBehavior;
import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.IYRCWebAppHandler;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;

import java.util.ArrayList;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.w3c.dom.Element;

/**
 * 
 * This class handles the Login and Browser Title change events to
 * automatically login and populate the browser with user specific information
 * 
 */
public class YCDItemConfigWebappIntegrator implements IYRCWebAppHandler {

	/**
	 * Handlers of every browser set up so far; a timeout re-login refreshes all of them.
	 */
	private ArrayList<IYCDBrowserHandler> browsersList = new ArrayList<IYCDBrowserHandler>();

	/**
	 * Once true, later browsers skip the cookie login and are told integration succeeded straight
	 * away.
	 */
	private boolean isIntegrationDone = false;
	/**
	 * Guards against a second re-login starting while one is already running.
	 */
	private boolean isLoginInprogess = false;
	private String oldKey = null;

	public YCDItemConfigWebappIntegrator() {
		super();
	}

	/*
	 * Resets the integration state when the login token changes
	 */
	public void setUserInfo(YRCLoginInfo info) {

		// A new or changed token forces the next browser to log in again; the same token keeps the
		// current integration.
		if (YRCPlatformUI.isVoid(oldKey) || !YRCPlatformUI.equals(oldKey, info.getTokenid())) {
			isIntegrationDone = false;
			oldKey = info.getTokenid();
		}

	}

	public void logout() {
		// No functionality on logout
	}

	/*
	 * Integrates the browser with the web application and registers it for
	 * title changes
	 */
	public void handleBrowser(Browser browser, IYRCBrowserHandler handler) {

		// Wizard starts from here
		if (handler instanceof YCDSBCWizardPageBehavior)
			((YCDSBCWizardPageBehavior) handler).setLoaded(true);

		else if (handler instanceof YCDProposalBrowserWizPageBehavior)
			((YCDProposalBrowserWizPageBehavior) handler).setLoaded(true);

		else if (handler instanceof YCDFOPBrowserWizPageBehavior)
			((YCDFOPBrowserWizPageBehavior) handler).setLoaded(true);

		// The handler must be an IYCDBrowserHandler, or this cast throws ClassCastException.
		if (isIntegrationDone) {
			addBrowserToListAndPerformSetup(browser, (IYCDBrowserHandler) handler);
			handler.execute(new YRCWebAppStatus("yrc_WebApp_Integration_Successful"));
			return;
		}

		YRCWebAppStatus webLoginStatusObject = YRCWebAppUtils.addCookiesToBrowserSynchronously("DEFAULT", browser);

		if ("yrc_WebApp_Integration_Failure".equalsIgnoreCase(webLoginStatusObject.getAppStatus()))
			YRCPlatformUI.showError("Web App Integration", "Web App Integration Failed");
		// Set even after a failure, so later browsers are not retried with a new login until the
		// token changes.
		isIntegrationDone = true;
		addBrowserToListAndPerformSetup(browser, (IYCDBrowserHandler) handler);
		handler.execute(webLoginStatusObject);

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

			// Integration is cleared first so browsers opened during re-login do not take the old
			// session as valid.
			isIntegrationDone = false;
			isLoginInprogess = true;
			YRCPlatformUI.reLogin();

			YRCWebAppStatus webLoginStatusObject = YRCWebAppUtils.addCookiesToBrowserSynchronously("DEFAULT",
					browser);

			if ("yrc_WebApp_Integration_Failure".equalsIgnoreCase(webLoginStatusObject.getAppStatus()))
				YRCPlatformUI.showError("Web App Integration", "Web App Integration Failed");
			else {
				isIntegrationDone = true;
				changeAllBrowsersUrls();
			}
			// Cleared on both success and failure so later title changes can trigger a new
			// re-login.
			isLoginInprogess = false;
			return;
		}

		// For all other those pages call the reset url method for the screen
		if (handler.resetUrl(browser.getUrl()))
			changeAllBrowsersUrls();
	}

	/**
	 * Changes the url of all the browsers open in the different screen
	 */
	private void changeAllBrowsersUrls() {
		IYCDBrowserHandler handler = null;
		// Entries whose screen has closed are removed during the walk; i is stepped back so the
		// next entry is not skipped.
		for (int i = 0; i < browsersList.size(); i++) {
			handler = browsersList.get(i);

			// Check if the screen is still open because the screen
			// might have already been closed
			if (!YRCPlatformUI.isVoid(handler) && !handler.isDisposed())
				handler.execute(new YRCWebAppStatus("yrc_WebApp_Integration_Successful"));
			else // Remove the orphaned screen object from the list
			{
				browsersList.remove(i);
				i--;
			}
		}
	}

	/*
	 * @param configElement
	 * 
	 * This is the initialization method called from the extension point
	 * extension
	 */
	public void init(Element configElement) {
		// Stores the extension's configuration as the default web app information.
		YCDApplicationContext.getInstance().setDefaultInfo(configElement);
	}

}
