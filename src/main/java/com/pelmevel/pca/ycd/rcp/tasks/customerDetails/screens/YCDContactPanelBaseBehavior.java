/*
 * Abstract base for the contact panel behaviour. It forwards construction to YCDBehavior, keeps
 * the panel typed in parent, and declares the link actions (modify, delete, mail, addresses,
 * payment methods, details) that each concrete behaviour must implement.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import org.w3c.dom.Document;

/** Generated-screen base of YCDContactPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDContactPanelBaseBehavior extends YCDBehavior {

	protected YCDContactPanel parent;

	public YCDContactPanelBaseBehavior(YCDContactPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void modifyContact();
	public abstract void deleteContact();
	public abstract void mailTo();
	public abstract void manageAddresses();
	public abstract Document getDocument(String apiName);
	public abstract void paymentMethodAction();
	public abstract void openContactDetails();
}
