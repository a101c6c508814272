/*
 * Tracks every browser passed to handleBrowser with its handler in one shared instance. It logs
 * into the "COM.Console" web app with the login info held in the application context and pushes
 * the resulting session cookies into each browser. Each set-up browser gets window listeners, so
 * popups open in new shells that are set up the same way, and a shared title listener watches for
 * a timeout error page. When a page under the base URL reports "ErrorMsg=System_Timeout", the
 * whole list is walked again: each live browser gets a fresh login and new cookies, and disposed
 * ones are dropped.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayRevenueReportBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.screens.YCDSMCFSConsoleBrowserBehavior;
import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.IYRCWebAppHandler;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppLoginInfo;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * Maintains the list of browsers that have been installed with a 
 * browser handler along with the configuration element. If any of the tracked URLs have been redirected
 * because of an expired session, logs in again and resets the session cookies.
 */

public class YCDYantraWebappIntegrator implements IYRCWebAppHandler {
	
	/**
	 * Browser-to-handler map; entries are removed only when changeAllBrowsersUrls finds the
	 * browser disposed.
	 */
	private HashMap<Browser, IYRCBrowserHandler> browsersList 	= new HashMap<Browser, IYRCBrowserHandler>();	//list of current browsers
	/**
	 * Set only around changeAllBrowsersUrls, so title events fired while cookies are being reset
	 * return early instead of starting a nested pass.
	 */
	private boolean isLoginInprogess = false;
	/**
	 * True only during the single retry pass after YRCPlatformUI.reLogin; a second integration
	 * failure in that pass warns and stops instead of logging in again.
	 */
	private boolean isReLoginDone = false;
	private Element configElement 			= null;

	/**
	 * Created lazily by getInstance; init stores its config on this shared instance, not on the
	 * receiver.
	 */
	private static YCDYantraWebappIntegrator _instance = null;
	
	/**
	 * Stored in the application context, which handleBrowser and changeAllBrowsersUrls read before
	 * each web-app login.
	 */
	public void setUserInfo(YRCLoginInfo yrcLoginInfo) {
		YCDApplicationContext.getInstance().setLoginInfo(yrcLoginInfo);
	}
	
	public static YCDYantraWebappIntegrator getInstance(){
		if(_instance == null)
			_instance = new YCDYantraWebappIntegrator();
		return _instance;
	}

	/**
	 * Attaches the passed in browser and its associated handler to the handeler list, and sets the appropiate session cookies in the passed in browser.
	 * @param browser
	 * @param handler
	 */
	public void handleBrowser(Browser browser, IYRCBrowserHandler handler) {
		// Without login info no login is attempted, but the browser is still tracked and set up
		// below.
		YRCLoginInfo yrcLoginInfo = YCDApplicationContext.getInstance().getLoginInfo();
		if(!YRCPlatformUI.isVoid(yrcLoginInfo))
		{
			YRCWebAppLoginInfo loginInfoVO = YRCWebAppUtils.loginToWebApp("COM.Console",yrcLoginInfo,new HashMap<String, String>());
			// No login result at all: console and revenue report handlers show a warning, and a
			// proposal page is marked loaded instead.
			if(YRCPlatformUI.isVoid(loginInfoVO))
			{
				 if(handler instanceof YCDSMCFSConsoleBrowserBehavior)
				 {
					 ((YCDSMCFSConsoleBrowserBehavior) handler).invalidLoginWarning();
				 }else if(handler instanceof YCDDisplayRevenueReportBehavior){
					 ((YCDDisplayRevenueReportBehavior) handler).invalidLoginWarning();
				 }else if(handler instanceof YCDProposalBrowserWizPageBehavior){
					((YCDProposalBrowserWizPageBehavior) handler).setLoaded(true);
				 }
			}
			else if(YRCPlatformUI.equals("yrc_WebApp_Integration_Failure",loginInfoVO.getLoginStatus())){
				// Integration failure warns only console and revenue report handlers; a proposal
				// page is not marked loaded on this path.
				if(handler instanceof YCDSMCFSConsoleBrowserBehavior)
				 {
					 ((YCDSMCFSConsoleBrowserBehavior) handler).invalidLoginWarning();
				 }else if(handler instanceof YCDDisplayRevenueReportBehavior){
					 ((YCDDisplayRevenueReportBehavior) handler).invalidLoginWarning();
				 }
			}else{
				// Only a successful login reaches here; cookies are added asynchronously with the
				// handler passed along.
				YRCWebAppUtils.addCookiesToBrowserAsynchronously("COM.Console", browser, loginInfoVO,handler);
			}
		}
		
		// Runs on every path, including failed or skipped logins, so the browser still gets
		// timeout detection.
		addBrowserToListAndPerformSetup(browser, handler);
	}

	private void addBrowserToListAndPerformSetup(Browser browser, IYRCBrowserHandler handler){
		// A browser passed twice keeps its first handler, but initialize still runs again and adds
		// another set of listeners.
		if (!browsersList.containsKey(browser)) {
			browsersList.put(browser, handler);
		}
		// Display.getCurrent() is null off the UI thread, so popup shells need this to be called
		// from the display thread.
		initialize(Display.getCurrent(), browser);
	}

	/**
	 * One listener instance shared by every browser, popups included, so any of them can trigger
	 * the re-login pass.
	 */
	private TitleListener titleListener = new TitleListener() {
		public void changed(TitleEvent event) {

			handleBrowserStatusOrTitleChange((Browser) event.widget);
		}
	};

	/**
	 * Both checks must match: a URL under the base URL containing "ErrorMsg=System_Timeout"
	 * triggers the pass, while the same marker on another site does not.
	 */
	void handleBrowserStatusOrTitleChange(Browser currBrowser) {
		if (isLoginInprogess) {
			return;
		}
		if (currBrowser.getUrl().indexOf(
				YRCPlatformUI.getBrowserBaseUrl()) != -1
				&& currBrowser.getUrl().indexOf("ErrorMsg=System_Timeout") != -1) {
			isLoginInprogess = true;
			changeAllBrowsersUrls();
			isLoginInprogess = false;
		}

	}

	/**
	 * 
	 * Loop through all of the browsers, log in to the web application again and set the new session cookies.
	 * Disposed browsers are removed from the list.
	 *
	 */
	private void changeAllBrowsersUrls() {
		IYRCBrowserHandler browserHandler = null;
		Browser currBrowser = null;
		// An explicit iterator lets disposed browsers be removed during the walk without a
		// ConcurrentModificationException.
		Iterator I = browsersList.keySet().iterator();
		while (I.hasNext()) {
			currBrowser = (Browser) I.next();
			if (!currBrowser.isDisposed()) {
				YRCLoginInfo yrcLoginInfo = YCDApplicationContext.getInstance().getLoginInfo();
				browserHandler = browsersList.get(currBrowser);
				
				// Each live browser gets its own login call and its own cookie set.
				YRCWebAppLoginInfo loginInfoVO = YRCWebAppUtils.loginToWebApp("COM.Console",yrcLoginInfo,new HashMap<String, String>());
				if(YRCPlatformUI.isVoid(loginInfoVO))
				{
					 // Only console handlers are warned; other browsers are skipped and the loop
					 // goes on.
					 if(browserHandler instanceof YCDSMCFSConsoleBrowserBehavior)
					 {
						 ((YCDSMCFSConsoleBrowserBehavior) browserHandler).invalidLoginWarning();
					 }
				}
				else if(YRCPlatformUI.equals("yrc_WebApp_Integration_Failure", loginInfoVO.getLoginStatus()))
				{
					if (browserHandler instanceof YCDSMCFSConsoleBrowserBehavior) 
					{
						if (isReLoginDone) {
							((YCDSMCFSConsoleBrowserBehavior) browserHandler).invalidLoginWarning();
							return;
						}
						YRCPlatformUI.reLogin(); 
						// Starts the whole pass over once after a fresh client login and returns at
						// once, so the current iterator is abandoned before any further use.
						isReLoginDone = true;
						try {
							changeAllBrowsersUrls();
						} finally {
							isReLoginDone = false;
						}
						return;
					}
				}
				else{
					// On success a console handler is told its session was reset before the new
					// cookies are added.
					if(browserHandler instanceof YCDSMCFSConsoleBrowserBehavior)
					{
						 ((YCDSMCFSConsoleBrowserBehavior) browserHandler).sessionReset();
					}
					
					YRCWebAppUtils.addCookiesToBrowserAsynchronously("COM.Console", currBrowser, loginInfoVO,browserHandler);
				}
			} else {
				I.remove();
			}
		}
	}

	public void init(Element configElement) {
		getInstance().setConfigElement(configElement);
	}

	public void setConfigElement(Element configElement){
		this.configElement = configElement;
	}
	
	public Element getConfigElement(){
		return this.configElement;
	}
	
	/**
	 * Nothing is cleared here; tracked browsers and flags stay as they are.
	 */
	public void logout() {}
	
	public void initialize(Display display, Browser browser){
		browser.addOpenWindowListener(new OpenWindowListener() {
			public void open(WindowEvent event) {
				// open the popup window in a new shell
				YRCPlatformUI.trace("Open Browser");
				// The popup gets its own shell on the same display, filled by the new browser
				// through FillLayout.
				Shell shell = new Shell(display);
				
				FillLayout layout = new FillLayout();
				
				shell.setLayout(layout);
				shell.setImage(YRCPlatformUI.getImage("ApplicationTitleImage"));
				Browser browser = new Browser(shell, SWT.NONE);
				// Tags the browser as a popup under the "Popup" data key.
				browser.setData("Popup", "Popup");
				// Recursive setup gives the popup the same popup, visibility, title and close
				// handling.
				initialize(display, browser);
				// Handing the new browser back through event.browser makes the engine load the
				// popup's content into it.
				event.browser = browser;
			}
		});
		
		browser.addVisibilityWindowListener(new VisibilityWindowListener() {
			public void hide(WindowEvent event) {
				YRCPlatformUI.trace("Hide Browser");
				
				Browser browser 		= (Browser) event.widget;
				Shell shell = browser.getShell();
				// Hiding only makes the shell invisible; it is neither closed nor disposed.
				shell.setVisible(false);
			}

			public void show(WindowEvent event) {
				YRCPlatformUI.trace("Show Browser");
				Browser browser 		= (Browser) event.widget;
				Shell shell = browser.getShell();
				
				if (event.location != null) {
					shell.setLocation(event.location);
				}
				if (event.size != null) {
					Point size = event.size;
					// The requested size is passed as hints to computeSize, so the shell size
					// allows for its trim.
					shell.setSize(shell.computeSize(size.x, size.y));
				}
				shell.open();
				
			}
		});

		browser.addTitleListener(titleListener);
		browser.addCloseWindowListener(new CloseWindowListener() {
			public void close(WindowEvent event) {
				YRCPlatformUI.trace("Close Browser");
				Browser browser 		= (Browser) event.widget;
				Shell shell = browser.getShell();
				// Closes whatever shell hosts the browser, which for a popup is the shell created
				// in open.
				shell.close();
			}
		});
	}

}
