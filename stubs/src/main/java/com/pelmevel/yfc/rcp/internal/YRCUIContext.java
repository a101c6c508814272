// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

/** How the client was started: sign-in through a browser or not, and the server address. */
public class YRCUIContext {
	public static boolean isLoginThroughBrowser() { return Boolean.getBoolean("pca.browserLogin"); }

	public static String getCompleteDefaultURL() { return System.getProperty("pca.server.url", "http://localhost:8080/"); }
}
