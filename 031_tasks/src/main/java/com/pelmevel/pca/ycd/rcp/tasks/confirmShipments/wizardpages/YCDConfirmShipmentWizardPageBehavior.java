/*
 * Drives a confirm-shipments wizard page. On init it loads the carrier (SCAC) and delivery-status
 * lookup lists. It then searches the current store for shipments whose containers are packed but
 * not manifested. On confirmation, shipments flagged ScacIntegrationRequired "N" go out together
 * in one confirmShipment batch, while eligible containers of the other shipments are sent to
 * addContainerToManifest one per round trip, each answer in handleApiCompletion triggering the
 * next. The manifest keys returned along the way are closed in a single closeManifest batch, and
 * the chain's progress lives in shared fields that each response updates before the next request
 * is formed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Besides the page behavior, it listens to the criteria panel's collapse and expand events to move
 * focus.
 */
@SuppressWarnings("unused")
public class YCDConfirmShipmentWizardPageBehavior extends YCDConfirmShipmentWizardPageBaseBehavior
		implements IYCDCollapsibleCompositeListener {

	/**
	 * Kept for closePage, which casts it to YRCEditorInput, so closing needs the page to have been
	 * built with such an input.
	 */
	private Object input;
	private YCDConfirmShipmentWizardPageHelper helper;
	private String formId;
	private String shipNode = "";
	private String enterpriseCode = "";
	private YCDCollapsibleCompositeHelper collapseupDown = null;

	/**
	 * Container inputs queued for addContainerToManifest, keyed 0, 1, 2 in the order they were
	 * found; the sequential keys let counter walk them one at a time.
	 */
	HashMap<Integer, Element> containerMap = new HashMap<Integer, Element>();
	/**
	 * Parallel with apiNames: each new manifest key adds one Manifest document here and one
	 * closeManifest entry there, so closeManifestMethod can send both arrays as one batch.
	 */
	ArrayList<Document> manifestKeylist = new ArrayList<Document>();
	/**
	 * Manifest keys already queued for closing, so several containers landing on the same manifest
	 * close it only once.
	 */
	ArrayList<String> manifestKeys = new ArrayList<String>();
	ArrayList<String> apiNames = new ArrayList<String>();
	/**
	 * ContainerScm values already queued in the current chain; cleared only when the chain ends,
	 * so a repeated confirm before then skips them.
	 */
	ArrayList<String> containerScms = new ArrayList<String>();
	/**
	 * Shipment keys already sent to confirmShipment; nothing in this class clears it, so each key
	 * is sent at most once per behavior instance.
	 */
	ArrayList<String> confirmshipmentMap = new ArrayList<String>();
	/**
	 * Number of containerMap entries already sent; it equals the map size once the last one is in
	 * flight.
	 */
	int counter = 0;
	/**
	 * Next free key for containerMap, reset to zero whenever the map is cleared.
	 */
	int i =0;

	/**
	 * Behavior class constructor to initialize the wizard page behavior
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDConfirmShipmentWizardPageBehavior(YCDConfirmShipmentWizardPage parent, String formId, Object input,
			YCDConfirmShipmentWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;

	}

	/**
	 * Registers for collapse events on the criteria composite, then starts both lookups, whose
	 * answers arrive later in handleApiCompletion and fill the scacForCombo and statusList models.
	 */
	public void initPage() {

		// collapse pane
		collapseupDown = new YCDCollapsibleCompositeHelper(parent.cmpstCriteria, "searchCriteria");

		collapseupDown.addCollapsibleCompositeListener(this);

		callSCAClist();

		callStatusList();

		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(
					"YCD_CSRM_BLANK"));

		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
					"May_I_Have_the_carrier_Information"));
	}

	private void callStatusList()
	{
		Element status = YRCXmlUtils.createDocument("Status").getDocumentElement();
		YRCXmlUtils.setAttribute(status, "ProcessTypeKey", "ORDER_DELIVERY");
		
		callApi("getStatusList", status.getOwnerDocument());

	}
	
	private void callSCAClist() {

		Element eCarrierservice = YRCXmlUtils.createDocument("Scac").getDocumentElement();

		// Store and enterprise are captured here and reused by searchShipments and by every
		// container input, so both stay empty until initPage has run.
		shipNode = YCDApplicationContext.getInstance().getStore();
		enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		eCarrierservice.setAttribute("CallingOrganizationCode", enterpriseCode);
		callApi("getScacList", eCarrierservice.getOwnerDocument());

	}

	// Handle response for api's
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 is traced whichever branch follows.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace(("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : "),
					ctx.getException());
		}

		// Failures on contexts with showError off, as the manifest calls are built, are handled in
		// this branch.
		if (!ctx.isShowError() && ctx.getInvokeAPIStatus() <= 0) {
			YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, null);
			// A failed call keeps the chain going, and the state is reset once nothing is left to send.
			if ("addContainerToManifest".equals(ctx.getApiName()) && counter < containerMap.size()) {
				addContainerToManifest();
			} else if ("addContainerToManifest".equals(ctx.getApiName()) && !manifestKeylist.isEmpty()) {
				containerMap.clear();
				i = 0;
				closeManifestMethod();
			} else if ("addContainerToManifest".equals(ctx.getApiName()) || "closeManifest".equals(ctx.getApiName())) {
				containerMap.clear();
				i = 0;
				containerScms.clear();
				manifestKeys.clear();
				manifestKeylist.clear();
				apiNames.clear();
				counter = 0;
			}
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace((formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : "));
		} else if (ctx.getApiName().equals("getScacList")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			setModel("scacForCombo", outXml);

		}else if (ctx.getApiName().equals("addContainerToManifest")) {
			Element output = ctx.getOutputXml().getDocumentElement();
			String manifestKey = YRCXmlUtils.getAttribute(output, "ManifestKey");
			// A manifest key is queued for closing only the first time a response returns it.
			if(!(manifestKeys.contains(manifestKey)))
			{
				manifestKeys.add(manifestKey);
				Element manifestInput = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
				YRCXmlUtils.setAttribute(manifestInput, "ManifestKey", manifestKey);
				manifestKeylist.add(manifestInput.getOwnerDocument());
				apiNames.add("closeManifest");
			}
			
			// counter was bumped when each request was sent, so equality means this was the last
			// container; with three containers the responses arrive at counter 1, 2 and 3, and
			// only the third starts closing.
			if(counter == containerMap.size()) {
				// Only the map and its key are reset here; the key lists stay until the
				// closeManifest answer clears them.
				containerMap.clear();
				i = 0;
				closeManifestMethod();
			}
			else 
			{
				addContainerToManifest();
			}
		}else if (ctx.getApiName().equals("getShipmentList")) {
			Element outxml = ctx.getOutputXml().getDocumentElement();
			// The output is filtered and stored as Shipments_op before counting, so the count
			// shown excludes removed shipments.
			removeInvalidShipments(outxml);
			
			Element shipmentsElement = getModel("Shipments_op");
			int sizeOfList = outxml.getElementsByTagName("Shipment").getLength();
			if (sizeOfList == 0) {
				if (getWizBehavior() instanceof IYCDMessage)
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(
							YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS"));
			} else {
				if (getWizBehavior() instanceof IYCDMessage)
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(
							YRCPlatformUI.getFormattedString("YCD_CSRM_SEARCH_SUCCESS", new String[] {
									String.valueOf(sizeOfList) }));
			}
		}else if(ctx.getApiName().equals("getStatusList"))
		{
			Element outxml = ctx.getOutputXml().getDocumentElement();
			setModel("statusList", outxml);
		}else if(ctx.getApiName().equals("closeManifest"))
		{
			Element closeManifestElement = ctx.getOutputXml().getDocumentElement();
			if (getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("Shipments_confirmed"));

			// A successful close ends the chain; containerMap was already cleared before closing
			// began.
			containerScms.clear();
			manifestKeys.clear();
			manifestKeylist.clear();
			apiNames.clear();
			counter = 0;
		}else if(ctx.getApiName().equals("confirmShipment"))
		{
			Element confirmShipmentElement = ctx.getOutputXml().getDocumentElement();
			if (getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("Shipments_confirmed"));
		}
	}
	

	/**
	 * Drops top-level children whose Status equals "1400" from the API output in place and stores
	 * what remains as the Shipments_op model that confirmation later reads.
	 */
	private void removeInvalidShipments(Element outxml) {
		
		Element Shipments = outxml;
		Iterator shpItr = YRCXmlUtils.getChildren(Shipments);
		while(shpItr.hasNext())
		{
			Element shipment = (Element) shpItr.next();
			String status = YRCXmlUtils.getAttribute(shipment, "Status");
			if(YRCPlatformUI.equals(status, "1400"))
			{
				Shipments.removeChild(shipment);
			}
			
		}
		setModel("Shipments_op",Shipments);
		
	}

	/****************************************************************************************************
	 * Helper methods goes here ****************************************************************************************************
	 */

	private void formAddContToManifestOrConfirmShipmentInput() {

		// These two lists stay parallel, one confirmShipment name per Shipment document.
		ArrayList<Document> shipmentList = new ArrayList<Document>();
		ArrayList<String> confirmShipmentApis = new ArrayList<String>();
		Element shipments = getModel("Shipments_op");
		// Works on a deep copy so removing the direct-confirm shipments below leaves the displayed
		// Shipments_op model untouched.
		Element shipmentsCloneElem = (Element)shipments.cloneNode(true);
		
		Iterator itr = YRCXmlUtils.getChildren(shipmentsCloneElem);
		while (itr.hasNext()) {
			Element shipment = (Element) itr.next();
			String scacIntegrationRequired = shipment.getAttribute("ScacIntegrationRequired");
			// A blank flag leaves the shipment on the manifest path; only an explicit N sends it
			// to confirmShipment.
			if (!(YRCPlatformUI.isVoid(scacIntegrationRequired))) {
				if (YRCPlatformUI.equals(scacIntegrationRequired, "N")) {
					Element shipmentElem = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
					String shipmentKey = shipment.getAttribute("ShipmentKey");
					shipmentElem.setAttribute("ShipmentKey", shipmentKey);
					if(!(confirmshipmentMap.contains(shipmentKey)))
					{
						confirmshipmentMap.add(shipmentKey);
						shipmentList.add(shipmentElem.getOwnerDocument());
						confirmShipmentApis.add("confirmShipment");
					}
					// Removed even when its key was already confirmed, so its containers are never
					// manifested.
					shipmentsCloneElem.removeChild(shipment);
				}
					
			}
					
		}
		// Every container input carries the SCAC chosen in the Carrier target model.
		Element scacElem = getTargetModel("Carrier");
		String SCAC = YRCXmlUtils.getAttribute(scacElem, "SCAC");

		NodeList containers = shipmentsCloneElem.getElementsByTagName("Container");
		if (containers.getLength() > 0) {
			for (int it = 0; it < containers.getLength(); it++) {
				Element elemContainer = (Element) containers.item(it);
				String shipmentKey = YRCXmlUtils.getAttribute(elemContainer, "ShipmentKey");
				String ismanifetsed = YRCXmlUtils.getAttribute(elemContainer, "IsManifested");
				String ispackProcessComplete = YRCXmlUtils.getAttribute(elemContainer, "IsPackProcessComplete");
				String containerScm = YRCXmlUtils.getAttribute(elemContainer, "ContainerScm");
				// Same filter that searchShipments puts in the getShipmentList query.
				if (YRCPlatformUI.equals(ismanifetsed, "N") && YRCPlatformUI.equals(ispackProcessComplete, "Y")) {
					if(!(containerScms.contains(containerScm)))
					{
						containerScms.add(containerScm);
						Element containerInput = YRCXmlUtils.createDocument("Container").getDocumentElement();
						YRCXmlUtils.setAttribute(containerInput, "SCAC", SCAC);
						YRCXmlUtils.setAttribute(containerInput, "ContainerScm", containerScm);
						YRCXmlUtils.setAttribute(containerInput, "ShipNode", shipNode);
						YRCXmlUtils.setAttribute(containerInput, "ShipmentKey", shipmentKey);
						containerMap.put(i,containerInput);
						i++;
					}
				} 
			}
		}

		YRCPlatformUI.startTimer(formId, "Starting manifest");
		// Sends only the first container; handleApiCompletion sends each of the rest as the
		// previous one answers.
		if(!(containerMap.size() == 0))
		{
			addContainerToManifest();
		}
		

		int len = shipmentList.size();
		// Direct confirmations go out as one multi-API call, independent of the manifest chain.
		if(!(len == 0))
		{
			YRCApiContext context = new YRCApiContext();
	        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
	        context.setInputXmls(shipmentList.toArray(new Document[shipmentList.size()]));
	        context.setApiNames(confirmShipmentApis.toArray(new String[confirmShipmentApis.size()]));
	        callApi(context);
		}

	}
	
	/**
	 * Sends the queued input for key i, if present; a context with showError off is routed on
	 * failure to the first branch of handleApiCompletion.
	 */
	private void addContainerToManifest(int i)
	{
		if(containerMap.containsKey(i))
		{
			Element inputElement = containerMap.get(i);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("addContainerToManifest");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
			context.setInputXml(inputElement.getOwnerDocument());
			if (!YRCPlatformUI.isVoid(context)) {
				context.setShowError(false);
			}
			callApi(context);
		}
		
	}

	/**
	 * Sends the entry at counter and then advances it; once every entry has been sent it does
	 * nothing.
	 */
	private void addContainerToManifest()
	{
		if(counter < containerMap.size())
		{
			addContainerToManifest(counter);
			counter++;
		}
	}
	public Document getDocument(String apiName) {
		return null;
	}

	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		return null;
	}

	public void closePage() {
		YRCPlatformUI.closeEditor(
				(YRCEditorInput) input,
				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor", false);
	}

	/**
	 * Relies on searchShipments having filled Shipments_op.
	 */
	public void confirmShipments() {
		formAddContToManifestOrConfirmShipmentInput();

	}

	/**
	 * Close the manifest.
	 */
	private void closeManifestMethod() {
		// Sends one closeManifest per collected manifest key in a single multi-API context, with
		// showError off as for the container calls.
		YRCApiContext context = new YRCApiContext();
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
        context.setInputXmls(manifestKeylist.toArray(new Document[manifestKeylist.size()]));
        context.setApiNames(apiNames.toArray(new String[apiNames.size()]));
		if (!YRCPlatformUI.isVoid(context)) {
			context.setShowError(false);
		}
		callApi(context);
	}

	/**
	 * Reuses the Carrier target model as the getShipmentList input, adding store, enterprise and a
	 * container filter so only shipments with packed, unmanifested containers come back.
	 */
	public void searchShipments() {
		if (hasError()) {
			showError();
			return;
		}
		Element getShipmentListInput = getTargetModel("Carrier");
		YRCXmlUtils.setAttribute(getShipmentListInput, "ShipNode", shipNode);
		YRCXmlUtils.setAttribute(getShipmentListInput, "EnterpriseCode", enterpriseCode);
		Element containers = YRCXmlUtils.createChild(getShipmentListInput, "Containers");
		Element container = YRCXmlUtils.createChild(containers, "Container");
		YRCXmlUtils.setAttribute(container, "IsManifested", "N");
		YRCXmlUtils.setAttribute(container, "IsPackProcessComplete", "Y");
		callApi("getShipmentList", getShipmentListInput.getOwnerDocument());

	}

	/**
	 * Collapsing the criteria moves focus to the shipment table; expanding returns it to the
	 * carrier combo.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		helper.setFocus(parent.tblManifestedShipments);
		parent.layout(true, true);

	}

	public void panelExpanded(String panelId, boolean userDriven) {
		helper.setFocus(parent.cmbCarrier);
		parent.layout(true, false);
	}

	/**
	 * Maps a status code to its localized description by a linear scan of the statusList model
	 * loaded in initPage; a code not in that list is returned unchanged.
	 */
	public String getstatusOfShipment(String status) {
		Element statuslist = getModel("statusList");
		Iterator  statusItr = YRCXmlUtils.getChildren(statuslist);
		while(statusItr.hasNext())
		{
			Element statusEle = (Element)statusItr.next();
			String description = YRCXmlUtils.getAttribute(statusEle, "Description");
			String statusCode = YRCXmlUtils.getAttribute(statusEle, "Status");
			if(YRCPlatformUI.equals(status, statusCode))
			{
				return  YRCPlatformUI.getDBString(description);
			}
		}
		return status;
	}

	/**
	 * Opens the shipment editor on the given element; a void element does nothing.
	 */
	public void openShipmentDetails(Element inputElement) {
		if (!YRCPlatformUI.isVoid(inputElement)) {
			YRCEditorInput newInput = new YRCEditorInput(
					inputElement, YCDEditorStore.getShipmentEditorComparisonAttrs(),
					"YCD_TASK_SHIPMENT_DETAILS");
			newInput.setInputObject(inputElement);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",newInput);
		}
		
	}
}
