/*
 * Backs the confirm shipments page. At start it loads the carrier and status lists. It then
 * searches open shipments for the chosen carrier and node and confirms them. Shipments with
 * ScacIntegrationRequired N go to confirmShipment in one batched call. Packed, unmanifested
 * containers of the rest are added to manifests one at a time, and each collected manifest is then
 * closed. handleApiCompletion drives that chain by sending the next container, or the
 * closeManifest calls, as each reply arrives. The fields below carry the chain's state between
 * replies and are reset when it ends.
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
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDConfirmShipmentWizardPageBehavior extends YCDConfirmShipmentWizardPageBaseBehavior implements IYCDCollapsibleCompositeListener {
	/**
	 * User data key that tags each closeManifest call with its manifest key, so the reply shows
	 * which manifest finished.
	 */
	private final static String CURRENT_MANIFEST_KEY = "CurrentManifestKey";
	private Object input;
	private YCDConfirmShipmentWizardPageHelper helper;
	private String formId;
	private String shipNode="";
	private String enterpriseCode="";
	private YCDCollapsibleCompositeHelper collapseupDown = null;
	/**
	 * Container inputs for addContainerToManifest, keyed by insertion order taken from field i;
	 * counter holds the index of the next one to send.
	 */
	HashMap<Integer, Element> containerMap = new HashMap<Integer, Element>();
	/**
	 * Manifest keys still to be closed. Keys come from addContainerToManifest replies and from
	 * findManifestList, and are removed as closeManifest replies come in.
	 */
	HashSet<String> manifestKeys = new HashSet<String>();
	/**
	 * ContainerScm values already queued, so a container is not queued twice until the chain ends
	 * and this list is cleared.
	 */
	ArrayList<String> containerScms = new ArrayList<String>();
	/**
	 * Shipment keys already sent to confirmShipment; nothing here clears it, so this page confirms
	 * each shipment at most once.
	 */
	ArrayList<String> confirmshipmentMap = new ArrayList<String>();
	/**
	 * Prebuilt closeManifest input document for each key in manifestKeys.
	 */
	HashMap<String, Document> closeManifestInputdocMap = new HashMap<String, Document>();
	/**
	 * counter counts the containers already sent; i is the next free key for containerMap.
	 */
	int counter = 0;
	int i = 0;
	public YCDConfirmShipmentWizardPageBehavior(YCDConfirmShipmentWizardPage parent, String formId, Object input, YCDConfirmShipmentWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}
	
	/**
	 * Sets up collapsing of the criteria panel and requests the SCAC and status lists, whose
	 * replies arrive in handleApiCompletion. It then blanks the CSR message and prompts for
	 * carrier information.
	 */
	public void initPage() {
		collapseupDown = new YCDCollapsibleCompositeHelper(this.parent.cmpstCriteria, 
				"searchCriteria");
		collapseupDown.addCollapsibleCompositeListener(this);
		callSCAClist();
		callStatusList();
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage("May_I_Have_the_carrier_Information"));
		}
		
	}
	
	private void callStatusList() {
		Element status=YRCXmlUtils.createDocument("Status").getDocumentElement();
		YRCXmlUtils.setAttribute(status, "ProcessTypeKey", "ORDER_DELIVERY");
		callApi("getStatusList", status.getOwnerDocument());
	}

	/**
	 * Also caches the store as shipNode and the enterprise code, which later searches and
	 * container inputs use; until this runs, both are empty strings.
	 */
	private void callSCAClist()
	{
		Element eCarrierservice = YRCXmlUtils.createDocument("Scac").getDocumentElement();
		shipNode= YCDApplicationContext.getInstance().getStore();
		enterpriseCode= YCDApplicationContext.getInstance().getEnterpriseCode();
		eCarrierservice.setAttribute("CallingOrganizationCode",enterpriseCode);
		callApi("getScacList", eCarrierservice.getOwnerDocument());
	}

	/**
	 * Routes every reply by API name. Failures are reported and still advance or end the container
	 * and manifest chain. Other replies fill models, update messages or move the chain forward.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if(ctx.getInvokeAPIStatus() < 1)
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ", ctx.getException());
		// The container and manifest calls turn error display off, so their failures are handled
		// in this branch rather than left to the platform.
		if(!ctx.isShowError() && ctx.getInvokeAPIStatus() <=0) {
			YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(),ctx,true,null);
			// A failed call keeps the chain going, and the state is reset once nothing is left to send.
			if(ctx.getApiName().equals("closeManifest")) {
				manifestKeys.remove(ctx.getUserData(CURRENT_MANIFEST_KEY).toString());
				closeManifestInputdocMap.remove(ctx.getUserData(CURRENT_MANIFEST_KEY).toString());
			}
			// Example with three containers: after a failed add, counter may be 1, so the second
			// container is sent. Once counter reaches 3, the chain moves on to closing manifests
			// or resets.
			if(ctx.getApiName().equals("addContainerToManifest") && counter < containerMap.size()) {
				addContainerToManifest();
			} else if(ctx.getApiName().equals("addContainerToManifest") && manifestKeys.size() != 0) {
				containerMap.clear();
				i = 0;
				counter = 0;
				closeManifestMethod();
			} else if((ctx.getApiName().equals("addContainerToManifest") || ctx.getApiName().equals("closeManifest")) && manifestKeys.size() == 0) {
				containerMap.clear();
				i = 0;
				containerScms.clear();
				counter = 0;
			}
		} else if(parent.isDisposed())
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		
		else if(ctx.getApiName().equals("getScacList")){
			Element outXml=ctx.getOutputXml().getDocumentElement();
			setModel("scacForCombo",outXml);
		} else if(ctx.getApiName().equals("addContainerToManifest")) {
				Element output = ctx.getOutputXml().getDocumentElement();
				String manifestKey = YRCXmlUtils.getAttribute(output, "ManifestKey");
				// Several containers can land on one manifest, so each key and its close input are
				// recorded only once.
				if(!manifestKeys.contains(manifestKey)) {
					manifestKeys.add(manifestKey);
					Element manifestInput=YRCXmlUtils.createDocument("Manifest").getDocumentElement();
					YRCXmlUtils.setAttribute(manifestInput, "ManifestKey", manifestKey);
					closeManifestInputdocMap.put(manifestKey, manifestInput.getOwnerDocument());
				}
				// counter was already advanced when this container was sent, so equality means
				// this reply is for the last container.
				if(counter == containerMap.size()) {
					containerMap.clear();
					i = 0;
					counter = 0;
					closeManifestMethod();;
				} else {
					addContainerToManifest();
				}
		} else if(ctx.getApiName().equals("getShipmentList")) {
				Element outxml = ctx.getOutputXml().getDocumentElement();
				// The list is filtered and stored as Shipments_op before counting, so the message
				// reports the filtered count.
				removeInvalidShipments(outxml);
				getModel("Shipments_op");
				int sizeOfList = outxml.getElementsByTagName("Shipment").getLength();
				if (sizeOfList == 0){
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(
								YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS"));
					}
				}
				else{
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(
							YRCPlatformUI.getFormattedString("YCD_CSRM_SEARCH_SUCCESS", new String[]{String.valueOf(sizeOfList)}));
					}
				}
		} else if(ctx.getApiName().equals("getStatusList")) {
			Element outxml = ctx.getOutputXml().getDocumentElement();
			setModel("statusList", outxml);
		} else if (ctx.getApiName().equals("closeManifest")) {
			String manifestKey = ctx.getUserData(CURRENT_MANIFEST_KEY).toString();
			manifestKeys.remove(manifestKey);
			closeManifestInputdocMap.remove(manifestKey);
			// Each reply removes its own key; the success message and the reset come only after
			// the last manifest is gone.
			if(manifestKeys.size() == 0) {
				ctx.getOutputXml().getDocumentElement();
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("Shipments_confirmed"));
				}
				containerScms.clear();
				manifestKeys.clear();
				counter = 0;
			}
			
		} else if(ctx.getApiName().equals("confirmShipment")) {
			ctx.getOutputXml().getDocumentElement();
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("Shipments_confirmed"));
			}
		}
	}
	
	/**
	 * Drops shipments whose Status is at or after "1400" by string comparison, not numeric
	 * comparison, then stores the remaining list as the Shipments_op model.
	 */
	private void removeInvalidShipments(Element outxml){
		Element Shipments= outxml;
		Iterator shpItr= YRCXmlUtils.getChildren(Shipments);
		while (shpItr.hasNext()) {
			Element shipment = (Element) shpItr.next();
			String status=YRCXmlUtils.getAttribute(shipment,"Status");
			YRCXmlUtils.getAttribute(shipment,"ShipmentContainerizedFlag");
			if(status.compareTo("1400")==0 || status.compareTo("1400")>0)
			Shipments.removeChild(shipment);
		}
		setModel("Shipments_op",Shipments);
	}
	
	
	/**
	 * Works on a deep copy of Shipments_op, so removing shipments leaves the model intact.
	 * Shipments with ScacIntegrationRequired N are queued for confirmShipment and taken out of the
	 * copy. Packed, unmanifested containers of the remaining shipments go into containerMap with
	 * the carrier SCAC and ship node.
	 */
	private void formAddContToManifestOrConfirmShipmentInput(){
		ArrayList<Document> shipmentList = new ArrayList<Document>();
		ArrayList<String> confirmShipmentApis= new ArrayList<String>();
		Element shipments = getModel("Shipments_op");
		Element shipmentsCloneElem = (Element)shipments.cloneNode(true);
		Iterator itr=YRCXmlUtils.getChildren(shipmentsCloneElem);
		while(itr.hasNext()) {
			Element shipment = (Element)itr.next();
			String scacIntegrationRequired = shipment.getAttribute("ScacIntegrationRequired");
			if(!YRCPlatformUI.isVoid(scacIntegrationRequired) && YRCPlatformUI.equals(scacIntegrationRequired, "N")) {
				Element shipmentElem = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
				String shipmentKey = shipment.getAttribute("ShipmentKey");
				shipmentElem.setAttribute("ShipmentKey", shipmentKey);
            	// A shipment this page already confirmed is not queued again, but it is still
            	// taken out of the copy so its containers are not manifested.
            	if(!confirmshipmentMap.contains(shipmentKey)){
            		confirmshipmentMap.add(shipmentKey);
            		shipmentList.add(shipmentElem.getOwnerDocument());
            		confirmShipmentApis.add("confirmShipment");
            	}
            	shipmentsCloneElem.removeChild(shipment);
			}
		}
		Element scacElem = (Element)getTargetModel("Carrier");
		String SCAC = YRCXmlUtils.getAttribute(scacElem, "SCAC");
		NodeList containers =shipmentsCloneElem.getElementsByTagName("Container");
		if((containers.getLength())>0){
			for (int it= 0; it<containers.getLength(); it++) {
				Element elemContainer = (Element) containers.item(it);
				String shipmentKey = YRCXmlUtils.getAttribute(elemContainer, "ShipmentKey");
				String ismanifetsed = YRCXmlUtils.getAttribute(elemContainer, "IsManifested");
				String ispackProcessComplete = YRCXmlUtils.getAttribute(elemContainer, "IsPackProcessComplete");
				String containerScm = YRCXmlUtils.getAttribute(elemContainer, "ContainerScm");
				// A container needs IsManifested N and IsPackProcessComplete Y, and a ContainerScm
				// that is already queued is skipped.
				if (YRCPlatformUI.equals(ismanifetsed, "N")&& YRCPlatformUI.equals(ispackProcessComplete, "Y") && !containerScms.contains(containerScm)) {
					containerScms.add(containerScm);
					Element containerInput=YRCXmlUtils.createDocument("Container").getDocumentElement();
					YRCXmlUtils.setAttribute(containerInput, "SCAC", SCAC);
					YRCXmlUtils.setAttribute(containerInput, "ContainerScm", containerScm);
					YRCXmlUtils.setAttribute(containerInput, "ShipNode", shipNode);
					YRCXmlUtils.setAttribute(containerInput, "ShipmentKey", shipmentKey);
					containerMap.put(i,containerInput);
					i++;
				}
			}
		}
		// Starts the manifest lookup before any container is sent; its reply only adds keys to
		// manifestKeys.
		findManifestsToClose(shipmentsCloneElem);
		// Only the first container is sent here, and the rest follow one by one from
		// handleApiCompletion. With no containers, any known manifests are closed at once.
		if(containerMap.size() != 0){
			addContainerToManifest();
		}
		else if(manifestKeys.size() != 0){
			closeManifestMethod();
		}
		int len = shipmentList.size();
		// All confirmShipment inputs go out in a single context, with one API name for each
		// document.
		if (len != 0) {//confirm shipments
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
			context.setInputXmls(shipmentList.toArray(new Document[shipmentList.size()]));
			context.setApiNames(confirmShipmentApis.toArray(new String[confirmShipmentApis.size()]));
			callApi(context);
		}
	}
	
	/**
	 * Sends one queued container; an index with no entry sends nothing.
	 */
	private void addContainerToManifest(int i) {
		if (containerMap.containsKey(i)) {
		Element inputElement = containerMap.get(i);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("addContainerToManifest");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
		context.setInputXml(inputElement.getOwnerDocument());
		if(!YRCPlatformUI.isVoid(context))
			context.setShowError(false);
		callApi(context);
		}
	}
		
	/**
	 * Asks findManifestList for open manifests at this node and carrier that hold any of the
	 * remaining shipments. The key that sorts last is added to the set of manifests to close. The
	 * call is sent only when at least one shipment remains in the copy.
	 */
	private void findManifestsToClose(Element shipmentsCloneElem) {
		if(shipmentsCloneElem == null)
			return;
		boolean hasAnyShipments = false;
		Element getManifestListInput = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
		getManifestListInput.setAttribute("ManifestClosedFlag", "N");
		getManifestListInput.setAttribute("ShipNode", shipNode);
		getManifestListInput.setAttribute("SCAC", 
				YRCXmlUtils.getAttribute(getTargetModel("Carrier"), "SCAC"));
		
		Element elemShipments = YRCXmlUtils.createChild(getManifestListInput, "Shipments");
		
		ArrayList children = YRCXmlUtils.getChildren(shipmentsCloneElem, "Shipment");
		for(int it=0;it < children.size(); it++) {
			hasAnyShipments = true;
			Element elemShipment = (Element)children.get(it);
			Element elemShipmentInput = YRCXmlUtils.createChild(elemShipments, "Shipment");
			elemShipmentInput.setAttribute("ShipmentKey", 
						YRCXmlUtils.getAttribute(elemShipment, "ShipmentKey"));
			elemShipmentInput.setAttribute("ShipNode", shipNode);
			elemShipmentInput.setAttribute("EnterpriseCode", enterpriseCode);
		}
		if(hasAnyShipments) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("findManifestList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
		context.setInputXml(getManifestListInput.getOwnerDocument());
		if(!YRCPlatformUI.isVoid(context))
			context.setShowError(false);
		context.setUserData("apiCalledFromRule","true");
		YRCPlatformUI.callApi(context, new IYRCApiCallbackhandler() {
			public void handleApiCompletion(YRCApiContext ctx) {
				// Only a status of exactly 1 is used; any other reply adds no manifest.
				if(ctx.getInvokeAPIStatus() == 1) {
					Element outputXml = ctx.getOutputXml().getDocumentElement();
					ArrayList manifests = YRCXmlUtils.getChildren(outputXml, "Manifest");
					ArrayList<String> manifestKeysLocal = new ArrayList<String>();
					for(int i=0;i< manifests.size();i++) {
						String manifestKey = YRCXmlUtils.getAttribute((Element)manifests.get(i), "ManifestKey");
						if(!manifestKeysLocal.contains(manifestKey)) {
							manifestKeysLocal.add(manifestKey);
						}
					}
					if(manifestKeysLocal.size() > 0) {
						// Keys are compared as strings; for example, of "A1" and "A2" only "A2" is
						// kept.
						Collections.sort(manifestKeysLocal);
						String manifestKey = manifestKeysLocal.get(manifestKeysLocal.size()-1);
						manifestKeys.add(manifestKey);
						Element manifestInput=YRCXmlUtils.createDocument("Manifest").getDocumentElement();
						YRCXmlUtils.setAttribute(manifestInput, "ManifestKey", manifestKey);
						closeManifestInputdocMap.put(manifestKey, manifestInput.getOwnerDocument());
					}
				}
			}
		});
		}
	}
	
	/**
	 * Sends containerMap entry number counter and then advances counter; it does nothing once
	 * every entry has been sent.
	 */
	private void addContainerToManifest() {
		if(counter<containerMap.size()) {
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
		YRCPlatformUI.closeEditor((YRCEditorInput) input, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor", false);
	}

	public void confirmShipments() {
		formAddContToManifestOrConfirmShipmentInput();
	}
	
	
	/**
	 * Sends one closeManifest for each key, all in one pass, each tagged with its key under
	 * CURRENT_MANIFEST_KEY; handleApiCompletion removes the keys as replies arrive.
	 */
	private void closeManifestMethod() {
			Iterator<String> iterator = manifestKeys.iterator();
			while(iterator.hasNext()) {
				String manifestKey = iterator.next(); 
				YRCApiContext context = new YRCApiContext();
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard");
				context.setInputXml(closeManifestInputdocMap.get(manifestKey));
				context.setApiName("closeManifest");
				context.setUserData(CURRENT_MANIFEST_KEY, manifestKey);
				if(!YRCPlatformUI.isVoid(context))
					context.setShowError(false);
				callApi(context);
			}
	}
	private void closeManifestMethodOld() {
	}
	
	/**
	 * Stops and shows the validation error if the page has errors. Otherwise it adds the node, the
	 * enterprise, an open-shipment flag and a packed-container filter to the Carrier target model,
	 * then calls getShipmentList.
	 */
	public void searchShipments() {
		if(hasError()) {
			showError();
			return;
		}
		Element getShipmentListInput = (Element)getTargetModel("Carrier");
		YRCXmlUtils.setAttribute(getShipmentListInput, "ShipNode",shipNode);
		YRCXmlUtils.setAttribute(getShipmentListInput, "EnterpriseCode",enterpriseCode);
		YRCXmlUtils.setAttribute(getShipmentListInput, "ShipmentClosedFlag", "N");
		Element containers = YRCXmlUtils.createChild(getShipmentListInput, "Containers");
		Element container = YRCXmlUtils.createChild(containers, "Container");
		YRCXmlUtils.setAttribute(container, "IsPackProcessComplete", "Y");
		callApi("getShipmentList", getShipmentListInput.getOwnerDocument());
	}
	
	/**
	 * Focus goes to the shipments table when the criteria panel collapses, and to the carrier
	 * combo when it expands; the page is laid out again each time.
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
	 * Finds the code in the statusList model and returns its localized description; a code that is
	 * not found is returned unchanged.
	 */
	public String getstatusOfShipment(String status){
		Element statuslist = getModel("statusList");
		Iterator statusItr = YRCXmlUtils.getChildren(statuslist);
		while (statusItr.hasNext()) {
			Element statusEle = (Element) statusItr.next();
			String description = YRCXmlUtils.getAttribute(statusEle, "Description");
			String statusCode = YRCXmlUtils.getAttribute(statusEle, "Status");
			if (YRCPlatformUI.equals(status,statusCode))
				return YRCPlatformUI.getDBString(description);
		}
		return status;
		
	}
	/**
	 * Opens the shipment details editor for the given element.
	 * @param inputElement
	 *            the shipment element
	 * 
	 */

	public void openShipmentDetails(Element inputElement)  {
		// A void element, as judged by isVoid, opens nothing. Otherwise the element serves as both
		// the XML and the input object of the new editor input.
		if (!YRCPlatformUI.isVoid(inputElement)) {

			YRCEditorInput newInput = new YRCEditorInput(inputElement, YCDEditorStore.getShipmentEditorComparisonAttrs(),"YCD_TASK_SHIPMENT_DETAILS");
			newInput.setInputObject(inputElement);
			YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);
					}
	}

}
