package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReprintPackSlipAction extends YRCRelatedTaskAction {

	/**
	 * Create FOP servlet input and launch FOP Browser
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {

		Element Shipment = editorInput.getXml();
		String shipmentKey = YRCXmlUtils.getAttribute(Shipment,"ShipmentKey");

		// One MultiApi request runs two APIs: sorted shipment details for this shipment,
		// enterprise and store, and the item UOM master list for the store. Each value is escaped
		// because it is spliced into a single-quoted attribute.
		Document docaEle = YRCXmlUtils
				.createFromString("<MultiApi><API Name='getSortedShipmentDetails'><Input><Shipment ShipmentKey='"+escapeXmlAttribute(shipmentKey)+"' "+
						"EnterpriseCode='" + escapeXmlAttribute(YCDApplicationContext.getInstance().getEnterpriseCode()) + "' "+
						"ShipNode='" + escapeXmlAttribute(YCDApplicationContext.getInstance().getStore()) + "'/></Input> </API>"+
						"<API Name='getItemUOMMasterList' ><Input><ItemUOMMaster CallingOrganizationCode='" + escapeXmlAttribute(YCDApplicationContext.getInstance().getStore()) + "'/></Input> </API>"
						+"</MultiApi>");


		String serviceName = null;
		// The service is read from the Service_for_Pack_Slip property only when the current page
		// is the shipment details screen inside its wizard.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDShipmentDetailsWizard){
			Composite currentWizardPage = ((YCDShipmentDetailsWizard) comp).getCurrentPage();
			// current wizard page is instance of "YCDShipmentDetailsScreen" then call behaviour property.
			if(currentWizardPage instanceof YCDShipmentDetailsScreen){
				YCDShipmentDetailsScreen wizardPage =  (YCDShipmentDetailsScreen) currentWizardPage;
				YCDShipmentDetailsScreenBehavior behavior =  wizardPage.getBehavior();
				serviceName = behavior.getProperty("Service_for_Pack_Slip");
			}

		}
		// Any other page, or an empty property, falls back to the default pack slip service.
		if(YRCPlatformUI.isVoid(serviceName)){
			serviceName = "YCD_Print_Pack_Slip_9.2.0";
		}

		createEditorInputAndPostToFOPServlet(docaEle.getDocumentElement(),serviceName);

	}

	/**
	 * Escapes a value for use inside a single-quoted XML attribute; null is kept as is.
	 */
	private static String escapeXmlAttribute(String value) {
		// A null value stays null, and the caller's string concatenation turns it into the text
		// "null".
		if (value == null) {
			return null;
		}
		// "&" must be replaced first, or the entities added by the later replacements would be
		// escaped again: "<" would become "&amp;lt;". For example, a<b & 'c' becomes a&lt;b &amp;
		// &apos;c&apos;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * ServiceName and FORMAT are set on the MultiApi root itself. ServiceName is also the only
	 * comparison attribute of the editor input.
	 */
	private void createEditorInputAndPostToFOPServlet(Element userInput,String serviceName) {
		// set the ServiceName
		YRCXmlUtils.setAttribute(userInput, "ServiceName", serviceName);
		// set the FORMAT
		YRCXmlUtils.setAttribute(userInput, "FORMAT", "PDF");

		// create the editor Input object
		YRCEditorInput edInput = new YRCEditorInput(userInput, new String[] {
				"ServiceName"}, "YCD_PRINT_PACK_SLIP");
		// launch the FOPBrowserWizard
		YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(YRCPlatformUI.getShell(), SWT.NONE, edInput);
		YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640, YRCPlatformUI.getString("Print_Pack_Slip"),
				"ApplicationTitleImage", null, false);
		dialog.open();
	}

}
