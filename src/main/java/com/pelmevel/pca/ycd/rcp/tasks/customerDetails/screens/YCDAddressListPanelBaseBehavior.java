/*
 * Abstract base for the address list behaviour. It passes the panel, form id and input on to
 * YCDBehavior and keeps the panel under its concrete type in parent, so subclasses in this package
 * reach its widgets without a cast.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import org.w3c.dom.Document;

/** Generated-screen base of YCDAddressListPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAddressListPanelBaseBehavior extends YCDBehavior {

	protected YCDAddressListPanel parent;

	public YCDAddressListPanelBaseBehavior(YCDAddressListPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document getDocument(String apiName);
}
