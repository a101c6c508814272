/*
 * Browser handler contract adding disposal check, invalid-login warning, URL reset and base URL.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.yfc.rcp.IYRCBrowserHandler;

public interface IYCDBrowserHandler extends IYRCBrowserHandler {
	boolean isDisposed();

	void invalidLoginWarning();

	boolean resetUrl(String sUrl);

	String getScreenBaseUrl();
}
