package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertMessageController;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class is the behavior class of YCDAlertMessage and manages the
 * notifications in the alert message window that pops up when there are new
 * alert/s
 * 
 * 
 */
public class YCDAlertMessageBehavior extends YRCBehavior {

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputElem
	 */
	public YCDAlertMessageBehavior(Composite ownerComposite, String formId,
			Element inputElem) {
		super(ownerComposite, formId, inputElem);
		loadData(inputElem);
	}

	private void loadData(Element inputElem) {
		String displayValue = "";
		// The priority is rounded down to a whole number for display: 3.7 becomes "3".
		double priority = YRCXmlUtils.getDoubleAttribute(inputElem, "Priority");
		String val = "" + Math.round(Math.floor(priority));
		// Only an IsAlert of exactly "Y" yields the new-alert text; any other value, including a
		// missing one, yields the follow-up text.
		if ("Y".equals(inputElem.getAttribute("IsAlert"))) {
			displayValue = YRCPlatformUI.getFormattedString(
					"New_Alert_Message", new String[] { val });
		} else {
			displayValue = YRCPlatformUI.getFormattedString(
					"Followup_Alert_Message", new String[] { val });
		}
		// Writes into the caller's element, so the input gains a DisplayValue attribute that the
		// priority label binds to.
		inputElem.setAttribute("DisplayValue", displayValue);
		setModel(inputElem);
	}

	/**
	 * Opens the screen for the viewing the details of the selected alert
	 */
	public void viewDetails() {
		Element inputXml = (Element) getInputObject();
		// Only InboxKey is copied into a fresh Inbox element for the details screen.
		Element inputElem = YRCXmlUtils.createDocument(
				"Inbox").getDocumentElement();
		inputElem.setAttribute(
				"InboxKey",
				inputXml.getAttribute("InboxKey"));
		YCDAlertListBehavior.viewAlertDetails(inputElem);
	}

	/**
	 * Tells the alert message controller not to notify.
	 */
	public void dontNotifyMe() {
		// Delegates to the shared controller instance with false.
		YCDAlertMessageController.getInstance().notify(false);
	}

	/**
	 * this method is overridden in order to supply the input to the tasks
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// Each search task gets a one-attribute element holding a single space; any other task
		// gets null.
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
					.getDocumentElement();
		}
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>")
					.getDocumentElement();
		}
		return null;
	}
}
