package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertMessageController;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The behavior class for SOPAlertMessage component.
 */
public class SOPAlertMessageBehavior extends YRCBehavior {

/**
 * 
 * @param ownerComposite
 */
	public SOPAlertMessageBehavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite, formId, inputElem);
		loadData(inputElem);
		
	}
	/**
	 * This private method takes the input element which contains alert data and make a double
	 * value from priority attribute
	 * @param inputElem
	 * 			This element is expected in the following input format
	 *  	<Inbox InboxKey="A" IsAlert="Y or N" Priority="" ExceptionType="" DetailDescription=""/>

	 */

	private void loadData(Element inputElem)
	{
		String displayValue = "";
		double priority;
		// The priority is turned into text with Double.toString, so a value of 3 shows as "3.0".
		priority = YRCXmlUtils.getDoubleAttribute(inputElem, "Priority");
		String val = Double.toString(priority);
		// Only an IsAlert of exactly "Y" uses the new alert message; any other value, including a
		// missing one, uses the follow-up message.
		if ("Y".equals(inputElem.getAttribute( "IsAlert"))){
			displayValue = YRCPlatformUI.getFormattedString("New_Alert_Message",new String[]{val});
		}else {
			displayValue = YRCPlatformUI.getFormattedString("Followup_Alert_Message",new String[]{val});
		}
		// This changes the caller's element, which becomes the model shown by the priority label.
		inputElem.setAttribute("DisplayValue",displayValue);
		
		setModel(inputElem);
	}
	/**
	 * This is a link callback method.
	 * Get the Inbox key from input element and prepare the element in the 
	 * following format for just then pass that element to 
	 * {@link SOPAlertListBehavior#viewAlertDetails(Element)}
	 * 
	 * <Inbox InboxKey="A"/>
	 */
	public void viewDetails() {
		Element inputXml = (Element)getInputObject();
		// Only the InboxKey goes in the new element; if the input has none, viewAlertDetails opens
		// nothing.
		Element inputElem = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		inputElem.setAttribute("InboxKey", inputXml.getAttribute("InboxKey"));
		SOPAlertListBehavior.viewAlertDetails(inputElem);
	}
	/**
	 *  This is a link callback method.
	 */
	public void dontNotifyMe() {
		// Passing false is meant to stop further alert notifications from the shared controller.
		SOPAlertMessageController.getInstance().notify(false);
		
	}
	public Element getInputForTask(String categoryId, String taskId) {
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")){

			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")){ 
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}else{
			return null;
		}
	}
		
}
