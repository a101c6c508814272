/*
 * Drives a wizard page that loads a shipment, lets the user edit its container rows, and saves or
 * deletes containers through server API calls whose choice depends on the store's interface type.
 * initPage requests the shipment details, and handleApiCompletion dispatches each completed call
 * by API name, storing the loaded shipment as the page model and chaining follow-up calls. For
 * integrated WMS stores, saving adds or changes each container, then sends one WMS-node change per
 * returned container whose completion reloads the page. For YFX stores, saving sends one shipment
 * change and, when a manifest is present, adds the newly entered containers to it. The
 * NewContainer flag and the TrackingNo attribute tie rows together across these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards.SOPModifyShipmentContainerWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPModifyShipmentContainerDetailsBehavior extends YRCWizardPageBehavior {

	/**
	 * API command names passed to callApi and matched again in handleApiCompletion, so each pair
	 * of uses must stay identical.
	 */
	private static final String GetShipmentDetailsCommand = "modCont_GetShipmentDetails";
	private static final String AddContainerToManifestCommand = "modCont_AddContainerToManifest";
	private static final String DeleteShipmentContainerCommand = "modCont_DeleteContainer";
	private static final String ChangeShipmentCommand = "modCont_ChangeShipment";
	private static final String RemoveContainerToManifestCommand = "modCont_RemoveContainerFromManifest";
	private static final String AddToContainerCommand = "modCont_AddToContainer";
	private static final String ChangeShipmentContainerCommand = "modCont_ChangeShipmentContainer";
	private static final String ChangeShipmentContainerForWmsNodeCommand = "modCont_ChangeShipmentForWmsNode";
	/**
	 * Model name under which the loaded Shipment element is registered and read back by
	 * setStaticBinding, deleteContainer, updateShipment and the container builders.
	 */
	public static final String SHIPMENT_MODEL = "ShipmentDetailsModel";
	/**
	 * Owner composite cast to the page class, used to build the customer address block.
	 */
	private SOPModifyShipmentContainerDetails parent = null;
	/**
	 * Stays true until a WMS-node container change completes; it then lets the reload after saving
	 * skip rebuilding the address.
	 */
	private boolean isFirstInitPage = true;
	private String formId;

	public SOPModifyShipmentContainerDetailsBehavior(Composite ownerComposite,
			String formId, String shipmentKey) {
		super(ownerComposite);
		this.formId = formId;
		parent = (SOPModifyShipmentContainerDetails) ownerComposite;
	}

	/**
	 * Builds a standalone <Shipment ShipmentKey="..."/> document used as the input to the shipment
	 * details call.
	 */
	private static Element getInputForShipment(String shipmentKey) {
		Element shipmentElem = YRCXmlUtils.createDocument("Shipment")
				.getDocumentElement();
		shipmentElem.setAttribute("ShipmentKey", shipmentKey);
		return shipmentElem;
	}

	@Override
	public void initPage() {
		super.initPage();

		// The page input object is expected to be the shipment key string, since it is cast to
		// String here.
		Element shipmentElem = getInputForShipment((String) getInputObject());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(GetShipmentDetailsCommand);
		ctx.setInputXml(shipmentElem.getOwnerDocument());
		ctx.setFormId(formId);
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status leaves the page and the status message as they are, so no follow-up
		// calls are chained after a failure.
		if (ctx.getInvokeAPIStatus() < 0) {
			return;
		}

		if (GetShipmentDetailsCommand.equals(ctx.getApiName())) {
			// The loaded shipment becomes the page model before the status message is cleared.
			processShipmentOutput(ctx.getOutputXml());
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage(""); // This will force the status
			// message to be hidden.
		} else if (DeleteShipmentContainerCommand.equals(ctx.getApiName())) {
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (ChangeShipmentCommand.equals(ctx.getApiName())) {
			// YFX save path: the completed shipment change may trigger manifest additions for the
			// new containers.
			processChangeShipment(ctx);
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (AddContainerToManifestCommand.equals(ctx.getApiName())) {
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (RemoveContainerToManifestCommand.equals(ctx.getApiName())) {
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (AddToContainerCommand.equals(ctx.getApiName())) {
			// Integrated WMS save path: the same completed context is reused to send the follow-up
			// WMS-node changes.
			processAddToContainer(ctx);
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (ChangeShipmentContainerCommand.equals(ctx.getApiName())) {
			// Changed existing containers take the same follow-up route as added ones.
			processAddToContainer(ctx);
			((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
					.setStatusMessage("Shipment_modified_successfully");
		} else if (ChangeShipmentContainerForWmsNodeCommand.equals(ctx
				.getApiName())) {
			// Cleared before reloading, so processShipmentOutput does not create the customer
			// address a second time.
			isFirstInitPage = false;
			initPage();
		}
	}

	/**
	 * Reads the manifest key from the request that was sent and the container keys from the
	 * response, then queues one add-to-manifest call per new container.
	 */
	private void processChangeShipment(YRCApiContext context) {
		Element beforeChangeShipmentElem = context.getInputXml()
				.getDocumentElement();
		Element afterChangeShipmentElem = context.getOutputXml()
				.getDocumentElement();

		String manifestKey = beforeChangeShipmentElem
				.getAttribute("ManifestKey");

		// Shipments without a manifest need no follow-up call.
		if (YRCPlatformUI.isVoid(manifestKey)) {
			return;
		}

		Hashtable addContainerInputs;
		// The helper returns null when no container carries the NewContainer flag, and then no
		// call is made.
		if (!YRCPlatformUI.isVoid(addContainerInputs = getAddContainerApiInputs(
				beforeChangeShipmentElem, afterChangeShipmentElem, manifestKey))) {
			// Keys "Names" and "InputDocs" must match those written in getAddContainerApiInputs.
			String[] apiNames = (String[]) addContainerInputs.get("Names");
			Document[] apiInputs = (Document[]) addContainerInputs
					.get("InputDocs");

			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			ctx.setFormId(formId);
			callApi(ctx);
		}
	}

	private void processShipmentOutput(Document outputXml) {

		// Appends an empty row before the model is set, so the container table always offers a row
		// for entering a new container.
		this.addBlankContainer(outputXml.getDocumentElement());
		setModel(SHIPMENT_MODEL, outputXml.getDocumentElement());
		setStaticBinding();

		Element eleShipment = outputXml.getDocumentElement();
		String strDocType = null;
		// The address block is built only on the first load; reloads after a WMS change skip it.
		if (isFirstInitPage) {
			strDocType = YRCXmlUtils.getAttribute(eleShipment, "DocumentType");
			// Document type 0001 shows the shipment's own ToAddress element.
			if (strDocType.equalsIgnoreCase("0001")) {
				Element eleToAddress = YRCXmlUtils.getChildElement(eleShipment,
						"ToAddress");
				parent.createCustomerAddress(eleToAddress, strDocType);
			} else if (strDocType.equalsIgnoreCase("0006")) {
				String strReceivingNode = YRCXmlUtils.getAttribute(eleShipment,
						"ReceivingNode");
				Element eleToNode = YRCXmlUtils.createFromString(
						"<ToAddress/>").getDocumentElement();
				YRCXmlUtils.setAttribute(eleToNode, "AddressLine1",
						strReceivingNode);
				parent.createCustomerAddress(eleToNode, strDocType);
			}
		}
	}

	/**
	 * The blank row is marked NewContainer="Y" so that, once given a TrackingNo, it is picked up
	 * as a new container when saving.
	 */
	private void addBlankContainer(Element shipmentElem) {
		Element containersElem = YRCXmlUtils.getChildElement(shipmentElem,
				"Containers");
		Element blankElem = YRCXmlUtils.createChild(containersElem, "Container");
		blankElem.setAttribute("NewContainer", "Y");
	}

	/**
	 * Registers the shipment and manifest keys as target bindings onto themselves, so these
	 * attributes are carried into the target model that later save calls read.
	 */
	private void setStaticBinding() {
		registerStaticTargetBinding(SHIPMENT_MODEL
				+ ":/Shipment/@ShipmentKey", SHIPMENT_MODEL
				+ ":/Shipment/@ShipmentKey");
		registerStaticTargetBinding(SHIPMENT_MODEL
				+ ":/Shipment/@ManifestKey", SHIPMENT_MODEL
				+ ":/Shipment/@ManifestKey");
	}

	/**
	 * Adds the requested number of empty rows to the container table;
	 * populateDefaultTableItemAttributes flags each of them as new.
	 */
	public void addMyTableRows(int rowsToAdd) {
		addTableRows("ContainerDetailsTableName",
				rowsToAdd);
	}

	/**
	 * Removes a row from the table and, if that container was already saved, deletes it on the
	 * server.
	 */
	public void deleteContainer(Element element) {
		((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
				.setStatusMessage(""); // This will force the status
		// message to be hidden.

		Node parent = element.getParentNode();
		// The row is removed from the document locally whether or not the server delete follows.
		parent.removeChild(element);
		// When the last row goes, a blank NewContainer row is put back so the table is never left
		// empty.
		if (parent.getChildNodes().getLength() == 0) {
			Element newElem = YRCXmlUtils.createChild((Element) parent,
					"Container");
			newElem.setAttribute("NewContainer", "Y");
		}
		refreshTable("ContainerDetailsTableName");

		String shipmentContainerKey = element
				.getAttribute("ShipmentContainerKey");
		String manifestKey = element.getAttribute("ManifestKey");

		// Rows without a ShipmentContainerKey were never saved, so local removal is enough for
		// them.
		if (!YRCPlatformUI.isVoid(shipmentContainerKey)) {
			deleteContainer(shipmentContainerKey, manifestKey);
		}
	}

	/**
	 * If manifestKey is not void, then remove that container from the manifest
	 * and call the appropriate api to remove the container.
	 */
	private void deleteContainer(String shipmentContainerKey, String manifestKey) {

		// The shipment key is only needed for the YFX input, which deletes the container through a
		// shipment change.
		Element shipmentElem = this.getTargetModel(SHIPMENT_MODEL);
		String shipmentKey = shipmentElem.getAttribute("ShipmentKey");
		String storeInterfaceType = SOPApplicationContext.getInstance()
				.getStoreInterfaceType();

		YRCApiContext ctx = new YRCApiContext();
		Element removeContainerInput = YRCXmlUtils.createDocument("Container")
				.getDocumentElement();
		removeContainerInput.setAttribute("ShipmentContainerKey",
				shipmentContainerKey);
		// The first input deletes the container directly and overrides modification rules; the
		// second detaches it from its manifest.
		removeContainerInput.setAttribute("OverrideModificationRules", "Y");
		removeContainerInput.setAttribute("Action", "Delete");
		Element removeContainerInputForRemContainer = YRCXmlUtils
				.createDocument("Container").getDocumentElement();
		removeContainerInputForRemContainer
				.setAttribute("ManifestKey", manifestKey);
		removeContainerInputForRemContainer.setAttribute("ShipmentContainerKey",
				shipmentContainerKey);

		if ("INTEGRATED_WMS".equals(storeInterfaceType)) {
			if (YRCPlatformUI.isVoid(manifestKey)) {
				ctx.setApiName(DeleteShipmentContainerCommand);
				ctx.setInputXml(removeContainerInput.getOwnerDocument());
			} else {
				// With a manifest, the delete and the manifest removal are sent together in a
				// single multi-API call, in that order.
				String[] apiNames = new String[] { DeleteShipmentContainerCommand,
						RemoveContainerToManifestCommand };
				Document[] apiInputs = new Document[] {
						removeContainerInput.getOwnerDocument(),
						removeContainerInputForRemContainer.getOwnerDocument() };

				ctx.setApiNames(apiNames);
				ctx.setInputXmls(apiInputs);
			}
		} else if ("YFX".equals(storeInterfaceType)) {
			// YFX deletes by sending <Shipment><Containers><Container
			// Action="Delete"/></Containers></Shipment> through the shipment change API.
			Element deleteContainerInput = YRCXmlUtils.createDocument(
					"Shipment").getDocumentElement();
			deleteContainerInput.setAttribute("ShipmentKey", shipmentKey);
			Element containerElem = YRCXmlUtils.createChild(YRCXmlUtils
					.createChild(deleteContainerInput, "Containers"),
					"Container");
			containerElem.setAttribute("Action", "Delete");
			containerElem.setAttribute("ShipmentContainerKey",
					shipmentContainerKey);

			if (YRCPlatformUI.isVoid(manifestKey)) {
				ctx.setApiName(ChangeShipmentCommand);
				ctx.setInputXml(deleteContainerInput.getOwnerDocument());
			} else {
				String[] apiNames = new String[] { ChangeShipmentCommand,
						RemoveContainerToManifestCommand };
				Document[] apiInputs = new Document[] {
						deleteContainerInput.getOwnerDocument(),
						removeContainerInputForRemContainer.getOwnerDocument() };

				ctx.setApiNames(apiNames);
				ctx.setInputXmls(apiInputs);
			}
		}
		ctx.setFormId(this.formId);
		callApi(ctx);
	}

	/**
	 * Saves the edited containers: prunes rows without a tracking number, then sends them by the
	 * store's interface type.
	 */
	public void updateShipment() {
		((SOPModifyShipmentContainerWizardBehavior) this.getWizBehavior())
				.setStatusMessage(""); // This will force the status
		// message to be hidden.

		String storeInterfaceType = SOPApplicationContext.getInstance()
				.getStoreInterfaceType();

		Element shipmentElem = this.getTargetModel(SHIPMENT_MODEL);
		// Must run before the emptiness check, because the blank entry row has no TrackingNo and
		// would otherwise count as a container.
		prepareShipmentContainers(shipmentElem);

		// With no containers left after pruning, no call is made.
		if (!shipmentHasContainers(shipmentElem)) {
			return;
		}

		if ("INTEGRATED_WMS".equals(storeInterfaceType)) {
			// Integrated WMS sends one call per container; YFX sends the whole shipment in a
			// single change.
			callMultiAPI(shipmentElem);
		} else if ("YFX".equals(storeInterfaceType)) {

			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName(ChangeShipmentCommand);
			ctx.setInputXml(shipmentElem.getOwnerDocument());
			ctx.setFormId(formId);
			callApi(ctx);
		}
	}

	private void callMultiAPI(Element shipmentElem) {
		YRCApiContext ctx = new YRCApiContext();
		createInputsForMultiAPI(ctx, shipmentElem);
		ctx.setFormId(formId);
		callApi(ctx);
	}

	/**
	 * Builds parallel name and input arrays in document order, choosing add for unsaved containers
	 * and change for saved ones. Example: rows with keys "", K1, "" give AddToContainer,
	 * ChangeShipmentContainer, AddToContainer.
	 */
	private void createInputsForMultiAPI(YRCApiContext ctx,
			Element shipmentElem) {
		NodeList shipmentContainers = (NodeList) YRCXPathUtils.evaluate(
				shipmentElem, "/Shipment/Containers/Container",
				XPathConstants.NODESET);
		String[] sAPINames = new String[shipmentContainers.getLength()];
		Document[] inDocs = new Document[shipmentContainers.getLength()];

		Element containerElem;
		String strShipmentContainerKey = "";
		for (int count = 0; count < shipmentContainers.getLength(); count++) {
			containerElem = (Element) shipmentContainers.item(count);
			strShipmentContainerKey = YRCXmlUtils.getAttribute(containerElem,
					"ShipmentContainerKey");
			// An empty ShipmentContainerKey marks a container not yet stored on the server.
			if (YRCPlatformUI.isVoid(strShipmentContainerKey)) {
				sAPINames[count] = AddToContainerCommand;
				inDocs[count] = getAddToContainerElem(containerElem);
			} else {
				sAPINames[count] = ChangeShipmentContainerCommand;
				inDocs[count] = getModifyContainerElem(containerElem);
			}
		}
		ctx.setApiNames(sAPINames);
		ctx.setInputXmls(inDocs);
	}

	/**
	 * Runs after the add or change calls; for each returned container it queues a WMS-node change,
	 * then reuses the same context to send them.
	 */
	public void processAddToContainer(YRCApiContext ctx) {

		boolean isIntegratedNode = "INTEGRATED_WMS"
				.equals(SOPApplicationContext.getInstance()
						.getStoreInterfaceType());

		Element containerElem;
		Element changeShipmentContainerElem;

		ArrayList apiNamesArr = new ArrayList();
		ArrayList apiInputsArr = new ArrayList();
		for (int containerCount = 0; containerCount < ctx.getOutputXmls().length; containerCount++) {
			containerElem = ctx.getOutputXmls()[containerCount]
					.getDocumentElement();

			// Only integrated WMS stores queue follow-up calls; otherwise the lists stay empty.
			if (isIntegratedNode) {
				changeShipmentContainerElem = getNWMSModifyContainerElem(containerElem);
				// A returned container whose TrackingNo matches no row in the model gets no
				// follow-up call.
				if (changeShipmentContainerElem != null) {
					apiNamesArr.add(ChangeShipmentContainerForWmsNodeCommand);
					apiInputsArr
							.add(changeShipmentContainerElem.getOwnerDocument());
				}
			}
		}

		String[] apiNames = (String[]) apiNamesArr.toArray(new String[0]);
		Document[] apiInputs = (Document[]) apiInputsArr
				.toArray(new Document[0]);

		// Overwrites the names and inputs on the completed context, so the outputs of the previous
		// call are not read after this point.
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(apiInputs);
		ctx.setFormId(formId);
		callApi(ctx);
	}

	/**
	 * Returns the first container under the given path whose TrackingNo
	 * matches, without building the tracking number into an XPath expression.
	 */
	private static Element findContainerByTrackingNo(Element contextElem,
			String containersPath, String trackingNo) {
		NodeList containers = (NodeList) YRCXPathUtils.evaluate(contextElem,
				containersPath, XPathConstants.NODESET);
		// String.valueOf means equals is never called on a null reference; matching compares
		// attribute text exactly.
		String wantedTrackingNo = String.valueOf(trackingNo);
		for (int count = 0; count < containers.getLength(); count++) {
			Element container = (Element) containers.item(count);
			// hasAttribute skips containers without a TrackingNo instead of comparing them as
			// empty strings.
			if (container.hasAttribute("TrackingNo")
					&& wantedTrackingNo.equals(container
							.getAttribute("TrackingNo"))) {
				return container;
			}
		}
		return null;
	}

	/**
	 * Pairs a returned container with the model row holding the same TrackingNo and builds a
	 * change input that marks packing and adding complete.
	 */
	private Element getNWMSModifyContainerElem(Element containerElem) {
		// Reads the model registered with setModel, unlike the other builders, which read the
		// target model.
		Element shipmentElem = this.getModel(SHIPMENT_MODEL);

		String strTrackingNo = YRCXmlUtils.getAttribute(containerElem,
				"TrackingNo");

		Element currentContainer = findContainerByTrackingNo(shipmentElem,
				"./Containers/Container", strTrackingNo);

		Element modifyContainerElem = null;
		if (currentContainer != null) {
			modifyContainerElem = YRCXmlUtils.createDocument("Container")
					.getDocumentElement();
			// The key comes from the server response, since a newly added row has none in the
			// model.
			modifyContainerElem.setAttribute(
					"ShipmentContainerKey", YRCXmlUtils
							.getAttribute(containerElem,
									"ShipmentContainerKey"));
			// Weight comes from the model row, and its unit from the store setting instead of the
			// row.
			modifyContainerElem.setAttribute("ContainerNetWeight", YRCXmlUtils
					.getAttribute(currentContainer, "ContainerNetWeight"));
			modifyContainerElem.setAttribute("ContainerNetWeightUOM",
					SOPApplicationContext.getInstance().getStoreWeightUom());
			modifyContainerElem.setAttribute("AddingComplete",
					"Y");
			modifyContainerElem.setAttribute("IsPackProcessComplete",
					"Y");
		}

		return modifyContainerElem;
	}

	/**
	 * Copies every attribute of the row into a fresh Container document, so the key and all edited
	 * values are sent as they are.
	 */
	private Document getModifyContainerElem(Element containerElem) {
		Element modifyContainerElem = YRCXmlUtils
				.createDocument("Container").getDocumentElement();
		YRCXmlUtils.setAttributes(containerElem, modifyContainerElem);

		return modifyContainerElem.getOwnerDocument();
	}

	/**
	 * Builds an add-to-container input from the row, adding the shipment key, a case id equal to
	 * the tracking number, and a pack location at this store.
	 */
	private Document getAddToContainerElem(Element containerElem) {

		Element shipmentElem = this.getTargetModel(SHIPMENT_MODEL);

		Element addToContainerElem = YRCXmlUtils
				.createDocument("Container").getDocumentElement();
		YRCXmlUtils.setAttributes(containerElem, addToContainerElem);
		addToContainerElem.setAttribute("ShipmentKey", shipmentElem
				.getAttribute("ShipmentKey"));
		addToContainerElem.setAttribute("CaseId", containerElem
				.getAttribute("TrackingNo"));
		addToContainerElem.setAttribute("AddingComplete", "Y");

		Element packLocationElem = YRCXmlUtils.createChild(
				addToContainerElem, "PackLocation");
		packLocationElem.setAttribute("Node", SOPApplicationContext
				.getInstance().getStoreNo());
		// Only reached on the integrated WMS path here, so getPackLocation supplies the store's
		// front location.
		packLocationElem.setAttribute("LocationId", getPackLocation());
		return addToContainerElem.getOwnerDocument();
	}
	
	/**
	 * Returns the front location for integrated WMS stores and null for any other interface type.
	 */
	private String getPackLocation(){
		if("INTEGRATED_WMS".equals(SOPApplicationContext.getInstance().getStoreInterfaceType()))
			return SOPApplicationContext.getInstance().getFrontLocation();
		return null;
	}

	/**
	 * Finds containers flagged NewContainer in the shipment change request and, by TrackingNo,
	 * their saved copies in the response to obtain the new ShipmentContainerKeys. Example: new
	 * rows T1 and T2 yield two AddContainerToManifest inputs, each holding its key and the
	 * manifest key.
	 */
	private Hashtable getAddContainerApiInputs(
			Element beforeChangeShipmentElem, Element afterChangeShipmentElem,
			String manifestKey) {
		NodeList shipmentNewContainers = (NodeList) YRCXPathUtils.evaluate(
				beforeChangeShipmentElem,
				"/Shipment/Containers/Container[@NewContainer]",
				XPathConstants.NODESET);

		int noOfContainers = shipmentNewContainers.getLength();

		// Returning null rather than empty arrays lets processChangeShipment skip the call.
		if (noOfContainers == 0) {
			return null;
		}

		String[] apiNames = new String[noOfContainers];
		Document[] apiInputs = new Document[noOfContainers];

		Element shipmentContainerElem;
		String containerTrackingNo;
		Element newShipmentContainerElem;
		String containerKey;

		for (int containerCount = 0; containerCount < shipmentNewContainers
				.getLength(); containerCount++) {
			shipmentContainerElem = (Element) shipmentNewContainers
					.item(containerCount);

			containerTrackingNo = shipmentContainerElem
					.getAttribute("TrackingNo");

			newShipmentContainerElem = findContainerByTrackingNo(
					afterChangeShipmentElem,
					"/Shipment/Containers/Container", containerTrackingNo);

			containerKey = newShipmentContainerElem
					.getAttribute("ShipmentContainerKey");

			Element containerInput = YRCXmlUtils
					.createDocument("Container").getDocumentElement();
			containerInput
					.setAttribute("ShipmentContainerKey", containerKey);
			containerInput.setAttribute("ManifestKey", manifestKey);

			apiNames[containerCount] = AddContainerToManifestCommand;
			apiInputs[containerCount] = containerInput.getOwnerDocument();
		}

		// Packs the two parallel arrays under fixed keys that processChangeShipment reads back.
		Hashtable apiValues = new Hashtable(2);
		apiValues.put("Names", apiNames);
		apiValues.put("InputDocs", apiInputs);

		return apiValues;
	}

	/**
	 * Drops rows without a tracking number from the given shipment element and flags the remaining
	 * ones IsPackProcessComplete="Y".
	 */
	private void prepareShipmentContainers(Element shipmentElem) {
		NodeList shipmentContainers = (NodeList) YRCXPathUtils.evaluate(
				shipmentElem, "/Shipment/Containers/Container",
				XPathConstants.NODESET);

		Element containerElem;
		String trackingNo;
		for (int count = 0; count < shipmentContainers.getLength(); count++) {
			containerElem = (Element) shipmentContainers.item(count);

			trackingNo = containerElem.getAttribute("TrackingNo");
			if (YRCPlatformUI.isVoid(trackingNo)) {
				// Detach node which has no TrackingNo
				containerElem.getParentNode().removeChild(containerElem);
			} else {
				containerElem.setAttribute("IsPackProcessComplete", "Y");
			}
		}
	}

	/**
	 * True when at least one Container element remains under /Shipment/Containers.
	 */
	private boolean shipmentHasContainers(Element shipmentElem) {
		Element shipmentContainerElem = YRCXmlUtils.getXPathElement(
				shipmentElem, "/Shipment/Containers/Container");

		if (YRCPlatformUI.isVoid(shipmentContainerElem)) {
			return false;
		}
		return true;
	}

	/**
	 * Rows added to the container table are flagged NewContainer="Y", so the YFX save adds them to
	 * the manifest.
	 */
	@Override
	public void populateDefaultTableItemAttributes(String tableName,
			Element elem) {
		super.populateDefaultTableItemAttributes(tableName, elem);

		if ("ContainerDetailsTableName"
				.equals(tableName)) {
			elem.setAttribute("NewContainer", "Y");
		}

	}
}
