/*
 * Adds each container of a ship node, SCAC and enterprise that is pack-complete and not yet
 * manifested to a manifest, one container at a time, and reports the failures. The entry method
 * validates the input. execute then runs getShipmentContainerList and stores its result in a field
 * that callAddContainerToManifest reads, so the two must run in that order. Each
 * addContainerToManifest call runs in its own new context, which is committed on success, rolled
 * back on failure and then closed. Failed containers get their shipment details appended and are
 * listed under FailedContainers, and the manifest keys seen are filtered to those not closed and
 * listed.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCMultiSchemaHelper;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This API adds all the containers against a given SCAC & Node to a manifest.
 * First it gets the containers for the inputs passed on to it using the API
 * getShipmentContainerList(). After that, it calls the OOB API
 * addContainerToManifest() for each container from that list which is not
 * manifested yet. The API addContainerToManifest() is called inside a
 * sub-transaction which gets committed immediately after the API call is
 * finished, so a failing container does not affect the others.
 */

public class YCDAddAllContainersToManifest {

	/**
	 * Sent as the ShipmentConfirmUpdatesDone filter of the container query.
	 */
	private String SHIPMENT_CONFIRM_UPDATES_DONE = "N";

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDAddAllContainersToManifest.class.getName());

	/**
	 * Per-call state kept on the instance: the container list from the first step is read by the
	 * second, and the second step's result is returned by the entry method.
	 */
	private YFCDocument getShipmentContainerListOutput = null;
	private YFCDocument addContainerToManifestOutput = null;

	private String MANIFEST_OPEN_STATUS = "1100";
	private String MANIFEST_CLOSURE_FAILED_STATUS = "1300";
	/**
	 * Only this status is compared in isManifestOpen; any other status, including the other two
	 * here, counts as open.
	 */
	private String MANIFEST_CLOSED_STATUS = "2000";

	/**
	 * This method is the entry point for all interop calls. It invokes
	 * validateInputXml() method to check the required elements and attributes
	 * of the input XML and then invokes methods: execute.
	 *
	 * @param env
	 *            An environment variable
	 * @param inDoc
	 *            Input XML document.
	 * @return Output XML document with the failed containers.
	 */
	public YFCDocument YCDAddAllContainersToManifest(YFSEnvironment env,
			YFCDocument inDoc) {
		// Validation throws a YFCException before any API is called, so invalid input changes
		// nothing.
		validateInputXml(inDoc, env);
		execute(inDoc, env);
		// The FailedContainers document built by callAddContainerToManifest, which also carries
		// the open manifest list.
		return addContainerToManifestOutput;
	}

	/**
	 * This method executes the callGetShipmentContainerList and
	 * callAddContainerToManifest methods
	 *
	 * @param inXML
	 *            Input XML document.
	 * @param env
	 *            An environment variable
	 */

	private void execute(YFCDocument inXML, YFSEnvironment env) {
		// Must come first: callAddContainerToManifest iterates the document stored here.
		getShipmentContainerListOutput = callGetShipmentContainerList(inXML,
				env);
		addContainerToManifestOutput = callAddContainerToManifest(inXML, env);
	}

	/**
	 * This method prepares the input document and calls the OOB API
	 * getShipmentContainerList by passing on the prepared document
	 *
	 * @param inXML
	 *            Input XML document.
	 * @param env
	 *            An environment variable
	 * @return container list.
	 */
	private YFCDocument callGetShipmentContainerList(YFCDocument inXML,
			YFSEnvironment env) {
		YFCElement elemRoot = inXML.getDocumentElement();

		YFSContext oCtx = (YFSContext) env;

		// SET THE INPUT DOCUMENT FOR GET_SHIPMENT_CONTAINER_LIST
		YFCElement getShipmentContainerEle = YFCDocument.createDocument("Container")
				.getDocumentElement();
		YFCElement getShipmentEle = getShipmentContainerEle
				.createChild("Shipment");

		YFCElement inputShipmentElement = elemRoot.getChildElement("Shipment");
		getShipmentEle.setAttribute("EnterpriseCode",
				inputShipmentElement
						.getAttribute("EnterpriseCode"));
		getShipmentEle.setAttribute("SCAC",
				inputShipmentElement.getAttribute("SCAC"));
		getShipmentEle.setAttribute("ShipNode",
				inputShipmentElement
						.getAttribute("ShipNode"));
		// Together with IsPackProcessComplete "Y", this restricts the query to packed containers
		// with that shipment-confirm flag.
		getShipmentEle.setAttribute("ShipmentConfirmUpdatesDone",
				SHIPMENT_CONFIRM_UPDATES_DONE);
		getShipmentEle.setAttribute("IsPackProcessComplete", "Y");

		// Without the attribute, or with any value other than "N", no date filter is applied.
		if (!YFCObject.isVoid(inXML.getDocumentElement().getAttribute(
				"OpenFutureManifest"))) {
			if (YFCObject.equals("N",
					inXML.getDocumentElement().getAttribute(
							"OpenFutureManifest"))) {
				// With OpenFutureManifest "N", only shipments expected before tomorrow are
				// queried: if today is day D, the filter is ExpectedShipmentDate < D+1, so today
				// and earlier.
				getShipmentEle.setAttribute("ExpectedShipmentDate",
						YFCDateUtils.getNewDate(new YFCDate(), 1).getString(
								"yyyy-MM-dd"));
				getShipmentEle.setAttribute("ExpectedShipmentDateQryType", "LT");
			}

		}
		// SORT THE CONTAINERS BY SHIPMENT KEY
		YFCElement orderByEle = getShipmentContainerEle.createChild("OrderBy");
		YFCElement attrEle = orderByEle.createChild("Attribute");
		attrEle.setAttribute("Name", "ShipmentKey");

		// Create the output document template for getShipmentContainers

		YFCDocument dOutput = YFCDocument.createDocument("Containers");
		YFCElement eOutput = dOutput.getDocumentElement();

		YFCElement eContainerTemplate = eOutput
				.createChild("Container");
		eContainerTemplate.setAttribute("ShipmentContainerKey", "");
		eContainerTemplate.setAttribute("TrackingNo", "");
		eContainerTemplate.setAttribute("ShipmentKey", "");
		eContainerTemplate.setAttribute("ContainerNo", "");
		eContainerTemplate.setAttribute("IsManifested", "");
		eContainerTemplate.setAttribute("ManifestKey", "");

		YFCElement eShipmentTemplate = eContainerTemplate
				.createChild("Shipment");
		eShipmentTemplate.setAttribute("OrderNo", "");
		eShipmentTemplate.setAttribute("ShipmentNo", "");
		eShipmentTemplate.setAttribute("ManifestKey", "");

		return YCDFoundationBridge.invokeAPI(env,
				"getShipmentContainerList",
				getShipmentContainerEle.getOwnerDocument(), dOutput);
	}

	private YFCDocument callAddContainerToManifest(YFCDocument inXML,
			YFSEnvironment env) {

		YFCElement elemRoot = inXML.getDocumentElement();
		// A set, so a manifest shared by several containers is listed once: three containers on
		// one manifest give one key.
		Set<String> manifestKeySet = new HashSet<String>();
		YFSContext oCtx = (YFSContext) env;
		int counter = 0;
		YFCDocument errorOutputXml = YFCDocument.createDocument("FailedContainers");
		YFCElement rootEle = errorOutputXml.getDocumentElement();
		YFCElement shipmentContEle = getShipmentContainerListOutput
				.getDocumentElement();
		String scac = elemRoot.getChildElement("Shipment").getAttribute("SCAC");
		String enterprise = elemRoot.getChildElement("Shipment")
				.getAttribute("EnterpriseCode");
		// Iterates the Container children of the returned Containers root.
		YFCIterable<YFCElement> shipmentConts = shipmentContEle.getChildren();
		while (shipmentConts.hasNext()) {

			YFCElement shipmentCont = shipmentConts.next();
			// Only containers with IsManifested exactly "N" are attempted; any other value falls
			// to the else branch and at most contributes its ManifestKey.
			if (YFCObject.equals("N", shipmentCont.getAttribute("IsManifested"))) {

				// A fresh request document per container, which also becomes the failure entry if
				// the call fails.
				YFCElement addContainerToManifestEle = YFCDocument
						.createDocument("Container").getDocumentElement();
				String shipmentContainerKey = shipmentCont
						.getAttribute("ShipmentContainerKey");
				String shipmentKey = shipmentCont
						.getAttribute("ShipmentKey");
				addContainerToManifestEle.setAttribute("ShipmentContainerKey",
						shipmentContainerKey);
				addContainerToManifestEle.setAttribute(
						"ShipmentKey", shipmentKey);
				addContainerToManifestEle.setAttribute("SCAC",
						scac);
				addContainerToManifestEle.setAttribute(
						"Enterprise", enterprise);

				// each container is added in its own context, committed or
				// rolled back on its own
				YFSContext newCtx = null;
				Object[] pair = null;
				String classMethodName = "YCDAddAllContainersToManifest.callAddContainerToManifest";
				try {
					// The helper returns a pair whose first element is the new context; the same
					// pair is passed back in the finally block to remove the partition.
					pair = YSCMultiSchemaHelper.ConnectionHelper
							.getNewContext(((YFSContext) env),
									classMethodName);
					newCtx = (YFSContext) pair[0];

					YFCDocument dOutput = YFCDocument.createDocument("Container");
					YFCElement eOutput = dOutput.getDocumentElement();
					eOutput.setAttribute("IsManifested", "");
					eOutput.setAttribute("ShipmentContainerKey", "");
					eOutput.setAttribute("ManifestKey", "");

					YFCDocument containerDetailsDoc = YCDFoundationBridge.invokeAPI(
							newCtx, "addContainerToManifest",
							addContainerToManifestEle.getOwnerDocument(), dOutput);
					// A manifest key is collected only when the API returns a non-void root
					// carrying one.
					if (!YFCObject.isVoid(containerDetailsDoc
							.getDocumentElement())
							&& !YFCObject.isVoid(containerDetailsDoc
									.getDocumentElement().getAttribute(
											"ManifestKey")))
						manifestKeySet.add(containerDetailsDoc
								.getDocumentElement().getAttribute("ManifestKey"));

					// Committing per container keeps earlier successes even when a later container
					// fails.
					newCtx.commit();
				} catch (Exception e) {
					try {
						// A failure during rollback is rethrown wrapped and ends the whole loop,
						// so no output document is returned.
						newCtx.rollback();
						if (cat.isDebugEnabled()) {
							cat.debug("Rolled back the transaction due to an error thrown by addContainerToManifest API");
						}
					} catch (Exception ex) {
						throw new YFCException(ex);
					}
					if (cat.isDebugEnabled()) {
						cat.debug("addContainerToManifest API failed due to error: "
								+ e.getMessage());
					}
					// Any Template child present on the request element is dropped before the
					// element is copied into the failure list.
					YFCNode template = addContainerToManifestEle
							.getChildElement("Template");
					if (!YFCObject.isNull(template)) {
						addContainerToManifestEle.removeChild(template);
					}
					// Shipment details are fetched with the caller's context, not the rolled-back
					// one.
					addContainerToManifestEle = prepareOutputDocument(oCtx, inXML,
							addContainerToManifestEle);
					// A copy of the request element, with shipment details if they could be
					// fetched, goes under FailedContainers, and the failure count grows by one.
					rootEle.importNode(addContainerToManifestEle);
					counter++;
				} finally {
					YSCMultiSchemaHelper.ConnectionHelper
							.removePartitionFromContext(pair, classMethodName);
					try {
						// The context is closed only when it differs from the caller's, so the
						// caller's environment stays open.
						if (newCtx != env) {
							newCtx.close();
							if (cat.isDebugEnabled()) {
								cat.debug("Closed the new Environment");
							}
						}
					} catch (Exception e) {
						throw new YFCException(e);
					}
				}

			} else if(!YFCObject.isVoid(shipmentCont.getAttribute("ManifestKey"))){
				// Already-manifested containers contribute their key without any API call.
				manifestKeySet.add(shipmentCont.getAttribute("ManifestKey"));

			}

		}
		// Open manifests are appended after the loop, so every container has been tried first.
		appendDistinctOpenManifestsToOutput(env, rootEle, manifestKeySet);
		rootEle.setAttribute("TotalFailures", counter);
		return errorOutputXml;
	}

	/**
	 * Returns true unless getManifestDetails reports the closed status: a status of 1300 counts as
	 * open. It returns false when the call returns a void document or throws.
	 */
	private boolean isManifestOpen(YFSEnvironment env, String manifestKey) {

		boolean isManifestOpen = false;
		YFSContext ctx = (YFSContext) env;
		String manifestStatus = "";
		YFCDocument manifestDetails;
		try {

			YFCElement getManifestDetailsElement = YFCDocument
					.createDocument("Manifest").getDocumentElement();
			getManifestDetailsElement.setAttribute("ManifestKey", manifestKey);
			YFCDocument dOutput = YFCDocument.createDocument("Manifest");
			YFCElement eOutput = dOutput.getDocumentElement();
			eOutput.setAttribute("ManifestStatus", "");
			manifestDetails = YCDFoundationBridge.invokeAPI(ctx,
					"getManifestDetails",
					getManifestDetailsElement.getOwnerDocument(), dOutput);

			if (!YFCObject.isVoid(manifestDetails)) {
				manifestStatus = manifestDetails.getDocumentElement()
						.getAttribute("ManifestStatus");

				if (!YFCObject.equals(manifestStatus, MANIFEST_CLOSED_STATUS)) {
					isManifestOpen = true;
				}
			}

		} catch (Exception e) {

			// The exception is logged at debug level only, and the manifest is treated as not
			// open.
			cat.debug("Exception while calling getManifestDetails API");

		}
		return isManifestOpen;
	}

	private void appendDistinctOpenManifestsToOutput(YFSEnvironment env,
			YFCElement rootEle, Set<String> manifestKeySet) {
		YFCElement distinctManifestListElement = rootEle
				.createChild("DistinctManifestList");
		// Counts every distinct key, closed ones included: three keys with one closed give 3 here
		// but only two Manifest children.
		distinctManifestListElement.setAttribute("TotalNumberOfRecords",
				manifestKeySet.size());
		Iterator<String> itr = manifestKeySet.iterator();

		while (itr.hasNext()) {

			String manifestKey = itr.next();
			boolean isOpen = isManifestOpen(env, manifestKey);
			if (isOpen) {

				YFCElement manifestElement = distinctManifestListElement
						.createChild("Manifest");
				manifestElement.setAttribute("ManifestKey", manifestKey);

			}
		}

	}

	/**
	 * Loads the API template for addAllContainersToManifest and uses its Container/Shipment
	 * element as the output template for getShipmentDetails on the container's ShipmentKey. It
	 * imports the result into the container element. Any exception leaves the element unchanged
	 * and is only logged.
	 */
	private YFCElement prepareOutputDocument(YFSContext ctx, YFCDocument inXml,
			YFCElement addContainerToManifestEle) {

		try {
			YFCDocument templateDoc = YCPTemplateManager.getInstance()
					.getAPITemplate(ctx, "addAllContainersToManifest", inXml,
							new HashMap<>());

			YFCElement templateElem = templateDoc.getDocumentElement();
			YFCElement container = templateElem
					.getChildElement("Container");
			YFCElement shipmentTemplateElem = container
					.getChildElement("Shipment");

			YFCElement getShipmentInput = YFCDocument
					.createDocument("Shipment")
					.getDocumentElement();

			getShipmentInput.setAttribute("ShipmentKey",
					addContainerToManifestEle
							.getAttribute("ShipmentKey"));

			// Parsing the element's text gives a standalone document to pass as the output
			// template.
			YFCDocument shipmentTemplateDoc = YFCDocument
					.parse(shipmentTemplateElem.toString());

			YFCDocument shipmentdetails = YCDFoundationBridge.invokeAPI(ctx,
					"getShipmentDetails",
					getShipmentInput.getOwnerDocument(), shipmentTemplateDoc);

			addContainerToManifestEle
					.importNode(shipmentdetails.getDocumentElement());

		} catch (Exception e) {

			cat.debug("Exception while trying to append shipment details to container");

		}
		return addContainerToManifestEle;
	}

	/**
	 * Checks that the root element is a Container with a Shipment child that
	 * has ShipNode, EnterpriseCode and SCAC set.
	 *
	 * @param inXML
	 *            Input XML document.
	 * @param env
	 *            An environment variable
	 */
	private void validateInputXml(YFCDocument inXML, YFSEnvironment env) {
		cat.debug("Validating Input XML - Start");
		YFCElement elemRoot = inXML.getDocumentElement();

		// The root is checked for void before its tag name is read; a missing or wrong root gives
		// YFS10363 with Expected set to Container.
		if (!YFCObject.isVoid(elemRoot)
				&& elemRoot.getTagName().equals("Container")) {

			YFCElement shipmentElement = elemRoot
					.getChildElement("Shipment");
			if (YFCObject.isVoid(shipmentElement)) {
				YFCException ex = new YFCException("YFS10363");
				ex.setAttribute("Expected", "Shipment");
				throw ex;
			}

			// The checks run in the order ShipNode, EnterpriseCode, SCAC, and the first missing
			// one is named in the YFS10364 error.
			if (YFCObject.isVoid(shipmentElement
					.getAttribute("ShipNode"))) {
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("Expected", "ShipNode");
				throw ex;
			}

			if (YFCObject.isVoid(shipmentElement
					.getAttribute("EnterpriseCode"))) {
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("Expected",
						"EnterpriseCode");
				throw ex;
			}

			if (YFCObject.isVoid(shipmentElement
					.getAttribute("SCAC"))) {
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("Expected", "SCAC");
				throw ex;
			}

			cat.debug("Validating Input XML - End");
		} else {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected", "Container");
			throw ex;
		}
	}

}
