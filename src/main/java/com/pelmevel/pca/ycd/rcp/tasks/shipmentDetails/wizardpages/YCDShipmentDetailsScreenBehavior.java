/*
 * Backs the shipment details screen. initPage sets the header through the helper and, when the
 * desktop's current page is the advanced shipment search wizard, pushes a blank CSR message and
 * the shipment summary customer message into the wizard behavior. printPickTicket builds a
 * MultiApi XML for users holding its permission and shows it in a FOP browser wizard dialog
 * together with the configured service name. The task contributor methods return fixed values, and
 * performClose closes the shipment editor opened for the same input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards.YCDAdvancedShipmentSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Controller class supporting YCDShipmentDetailsScreen
 */
@SuppressWarnings("serial")
public class YCDShipmentDetailsScreenBehavior extends
		YCDShipmentDetailsScreenBaseBehavior implements IYCDTaskContributor {
	/**
	 * Shared with the screen; its setFocus is what sets the header title here.
	 */
	private YCDShipmentDetailsScreenHelper helper;
	/**
	 * Expected to be a YRCEditorInput, since createInputForService and performClose cast it.
	 */
	private Object input;
	private String formId;
	

	/**
	 * Behavior class extending base behavior class.
	 */
	public YCDShipmentDetailsScreenBehavior(
			YCDShipmentDetailsScreen ycdShipmentDetailsScreen, String formId,
			Object input, YCDShipmentDetailsScreenHelper helper) {
		super(ycdShipmentDetailsScreen, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId= formId;
	}

	/*
	 * Sets the header title and, when opened from the advanced shipment
	 * search, the status messages.
	 */
	@Override
	public void initPage() {
		helper.setFocus();
		Composite compositeShipmentShell = YRCDesktopUI.getCurrentPage();

		IYRCComposite currentPage = null;
		if (compositeShipmentShell instanceof IYRCComposite) {
			currentPage = (IYRCComposite) compositeShipmentShell;
		}

		// Messages are set only when the screen sits inside the advanced shipment search wizard,
		// and both casts require the wizard behavior to be a YCDShipmentDetailsWizardBehavior.
		if (currentPage instanceof YCDAdvancedShipmentSearchWizard) {
			((YCDShipmentDetailsWizardBehavior) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
			((YCDShipmentDetailsWizardBehavior) getWizBehavior())
					.setCurrentCustomerMessage("YCD_CM_SHIPMENT_SUMMARY");
		}
	}

	/**
	 * Copies the shipment status into the editor input.
	 */
	public void setStatusInEditorInput(Element shipmentElem2) {
		// Copies the Status attribute onto the editor input's Status child, then hands the whole
		// input element back to the wizard behavior as task input.
		Element currentEditorInput = ((YRCEditorInput) getWizBehavior()
				.getInputObject()).getXml();
		Element editorInputStatusElement = YRCXmlUtils.getChildElement(
				currentEditorInput, "Status");
		editorInputStatusElement.setAttribute("Status",
				shipmentElem2.getAttribute("Status"));
		((YCDShipmentDetailsWizardBehavior) getWizBehavior())
				.setInputForTask(currentEditorInput);

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 is traced with its exception; otherwise, a disposed parent is only
		// traced, and a successful call on a live page does nothing.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "
					+ this.formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(this.formId
					+ " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * Related tasks are offered under this single category.
	 */
	public String[] getAssociatedTaskCategories() {
		final String[] categories = new String[1];

		categories[0] = "YCD_SHIPMENT_DETAILS_RELATED";

		return categories;

	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public void printPickTicket(){
		
		// Without the permission, the method returns without printing or showing anything.
		if (YRCPlatformUI.hasPermission("SOPSOM0197")) {
			
			Element input = createInputForService();
			// below method will call fopServlet for printing pickTicket
			createEditorInputAndPostToFOPServlet(input);
		}
	}
	
	/*
	 * Method will create editorInput and then use that input for fopBrowser
	 */
	private void createEditorInputAndPostToFOPServlet(Element userInput) {

		// The service name comes from a property and is stored on the request as ServiceName,
		// which is also one of the editor input's key attributes.
		String serviceName = getProperty("Service_for_Print_Pick_Ticket");
		YRCXmlUtils.setAttribute(userInput, "ServiceName",serviceName);
	
		
		YRCEditorInput edInput = new YRCEditorInput(userInput,
				new String[] { "OrderHeaderKey", "ServiceName" }, "YCD_TASK_PRINT_PICK_TICKET");
		YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(
				YRCPlatformUI.getShell(), 0, edInput);
		YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640,
				YRCPlatformUI.getString("Print_Pick_Ticket"),
				"ApplicationTitleImage", null, false);
		dialog.open();
		// Runs after dialog.open returns and clears the screen's dirty flag.
		setDirty(false);
	}

	public Element createInputForService() {
		// The root is a MultiApi element, and API elements are imported under it in this order:
		// getSortedShipmentDetails, getItemUOMMasterList, and changeShipment only when needed.
		Element shipmentList =(Element) YRCXmlUtils.createDocument("MultiApi").getDocumentElement();
		String shipmentKey = ((YRCEditorInput) input).getXml().getAttribute("ShipmentKey");
		//Passed enterprise code by getting same from YCDApplicationContext
		String enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		
		// Values are escaped because they are concatenated into single-quoted attributes; for
		// example, the key O'Neil becomes O&apos;Neil instead of ending the attribute early.
		Document docaEle= YRCXmlUtils
		.createFromString("<API Name='"
				+ "getSortedShipmentDetails"
				+ "'><Input><Shipment ShipmentKey='" + escapeXmlAttribute(shipmentKey)
				+ "'/></Input></API>");
		
		YRCXmlUtils.importElement(shipmentList,
				docaEle.getDocumentElement());
		
		
		Document docaEle1= YRCXmlUtils
		.createFromString("<API Name='" + "getItemUOMMasterList"	+ "'>" +
				"<Input><ItemUOMMaster EnterpriseCode='" + escapeXmlAttribute(enterpriseCode) + "'/></Input></API>");
		
		YRCXmlUtils.importElement(shipmentList,
				docaEle1.getDocumentElement()	);
		
		
		
		// CHANGE SHIPMENT: If it is the first time we are printing Pick Ticket then update the PickTicketPrinted flag on the shipment
		String pickTicketStatus = ((YRCEditorInput) input).getXml().getAttribute("PickTicketPrinted");
		// Only the exact value "N" triggers the update; a missing attribute reads as an empty
		// string, so no changeShipment call is added.
		if (YRCPlatformUI.equals(pickTicketStatus, "N")){
		
			// Marks the pick ticket as printed and sets OverrideModificationRules to Y in the same
			// call.
			Document changeShipInput= YRCXmlUtils
			.createFromString("<API Name='" + "changeShipment"	
					+ "'><Input><Shipment ShipmentKey='" + escapeXmlAttribute(shipmentKey) +
					"' PickTicketPrinted='" + "Y" + "' OverrideModificationRules='" + "Y" + "'/></Input></API>");
			
			YRCXmlUtils.importElement(shipmentList,
					changeShipInput.getDocumentElement());
		}
		
		return shipmentList;
	}

	/*
	 * Escapes a value for use inside a quoted XML attribute.
	 */
	private static String escapeXmlAttribute(String value) {
		// A null value is returned unchanged, without escaping.
		if (value == null) {
			return null;
		}
		// "&" must be replaced first, or the "&" inside entities added later would be escaped
		// again; for example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	public void performClose() {
		// Closes the shipment editor opened for this screen's input.
		YRCPlatformUI.closeEditor((YRCEditorInput) input,
				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
	}
	
}
