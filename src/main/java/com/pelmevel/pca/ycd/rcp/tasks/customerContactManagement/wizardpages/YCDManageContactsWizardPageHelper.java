package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Routes control callbacks for the manage-contacts page by control name; most hooks do nothing and
 * only the named controls get handling.
 */
public class YCDManageContactsWizardPageHelper {

	private Object input;

	private YCDManageContactsWizardPage parent;

	@SuppressWarnings("unused")
	private String formid;

	private YCDManageContactsWizardPageBehavior behavior;

	public YCDManageContactsWizardPageHelper(Composite parent, String FORM_ID, Object input) {
		// The parent must be a YCDManageContactsWizardPage, otherwise this cast throws
		// ClassCastException.
		this.parent = (YCDManageContactsWizardPage) parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDManageContactsWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional table binding attributes */
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional text binding attributes */
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional label binding attributes */
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional button binding attributes */ 
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional combo box binding attributes */
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional link binding attributes */
	}

	void setAdditionalTblColBindingAttributes(YRCTblClmBindingData bindingdata, String ctrlName) {
		/* Overriding methods should define this method to set additional table column binding attributes */
	}

	String getColumnText(Element e, String ctrlName) {
		/* Overriding methods should define this method to return a different table column text */
		if (YRCPlatformUI.equals(ctrlName, "tblClmnDeleteContact")) {
			// Only the delete column gets fixed text; every other column falls through to an empty
			// string.
			return "delete";
		}
		return "";
	}

	void paintControl(TypedEvent e, String ctrlName) {
		/* Overriding methods should define this method to paint the control in different style*/
		if (YRCPlatformUI.equals(ctrlName, "pnlContactContainer") || 
				YRCPlatformUI.equals(ctrlName, "pnlConsumerContactTitle") ||
				YRCPlatformUI.equals(ctrlName, "pnlPersonalInfoHolder") ||
				YRCPlatformUI.equals(ctrlName,"pnlCustomerAccountHolder") ||
				YRCPlatformUI.equals(ctrlName,"pnlCustomerContactHolder") ||
				YRCPlatformUI.equals(ctrlName,"YCDBusinessContactpnlUserHolder")) {
			// Only these panels get the shared panel painting, and the event is assumed to be a
			// PaintEvent.
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	public void widgetSelected(SelectionEvent e, String ctrlName) {
		/* Overriding methods should define this method to handle the widget selected event*/
		if (YRCPlatformUI.equals(ctrlName, "tblCustomerContact")) {
			// setBehavior must have been called before selection events arrive, or this throws
			// NullPointerException.
			behavior.updateContactPanel();
		}
	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblCustomerContact")) {
			// Default selection on the contact table refreshes the contact panel the same way a
			// plain selection does.
			behavior.updateContactPanel();
		}
		/* Overriding methods should define this method to handle the widget default selected event*/
	}

	void bindingRegistered() {
		/* Overriding methods should define this method to handle event after all the bindings are registered*/	
	}

	/**
	 * The contact display panel on this page shows the modify links and hides the details link; it
	 * must be a YCDContactPanel.
	 */
	void screenInitialized() {
		((YCDContactPanel)parent.getPnlCustomerContactDisplay()).getBehavior().showModifyLinks(true);
		((YCDContactPanel)parent.getPnlCustomerContactDisplay()).getBehavior().showDetailsLink(false);
	}

	private String getTitle() {
		// Whichever container is visible decides the title: the consumer container means a
		// consumer contact, anything else means business contacts.
		if (parent.pnlConsumerContactContainer.isVisible()) {
			return YRCPlatformUI.getString("TITLE_MANAGE_CONSUMER_CONTACT");
		} else {
			return YRCPlatformUI.getString("TITLE_MANAGE_BUSINESS_CONTACTS");
		}
	}
	public boolean setFocus() {

		// The header title is reset on every focus, so it follows the container visible at that
		// moment.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		// Consumer form focus goes to the first name field; business form focus goes to the
		// add-new-contact link.
		if (parent.pnlConsumerContactContainer.isVisible()) {
			return parent.txtFirstName.setFocus();
		} else {
			return parent.lnkAddNewContact.setFocus(); 
		}

	}
}
