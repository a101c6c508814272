/*
 * Loads a shipment together with its status names, its order and the enterprise's carrier services
 * in one batch of API calls, then draws the shipment details page with addresses, status, lines
 * and containers. The constructors that take a shipment key or an editor input start that batch
 * through callapis. handleApiCompletion routes each answer by its user data flag: the first batch
 * stores the shipment in shipmentElem, and when a line's item differs from its order item, a
 * second batch fetches full item details and merges them in before the page is drawn. After the
 * first batch it asks whether the tracking URL user exit is implemented and, if so, stamps URLs
 * onto the containers. Reship, store details and the service text all read shipmentElem, so they
 * need the first batch to have completed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDStoreDetails;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDReshipUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShipmentDetailsBehavior extends YCDBehavior {

	/**
	 * Shipment root from getShipmentDetails; it is null until the first API batch completes, and
	 * every reader of the loaded shipment goes through it.
	 */
	private Element							shipmentElem;

	/**
	 * StatusList root, used to turn the shipment's status code into a description.
	 */
	private Element							statusList;

	/**
	 * Owning page that receives every drawing call; the constructors that load data cast the owner
	 * composite to this type.
	 */
	private YCDShipmentDetails				page;

	/**
	 * Enterprise used for the carrier service input and the user exit check; when no constructor
	 * supplies it, it is taken from the loaded shipment.
	 */
	private String							enterpriseCode;

	/**
	 * UOM list passed to line and container drawing; when it is null, drawing falls back to the
	 * getItemUOMMasterList model.
	 */
	private Element							uomElem;
	
	/**
	 * Shipment from the editor input; only the editor input constructor sets it, and reship
	 * prefers it when present.
	 */
	public Element shipment;
	
	/**
	 * Document type that chooses between FromAddress and BillToAddress; it is taken from the
	 * loaded shipment when not already set.
	 */
	public String docType;

	/*
	 * Carrier service code to description map.
	 */
	private HashMap							carrierServiceDescriptions	= null;
	
	private Element orderElement=null;

	/**
	 * Constructor for model based behavior
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public YCDShipmentDetailsBehavior(Composite ownerComposite, String formId) {
		// Builds the behavior without loading data; init does nothing, so no API call is made
		// here.
		super(ownerComposite, formId);
		init();
	}

	/**
	 * Constructor taking the shipment from an editor input.
	 */
	public YCDShipmentDetailsBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId);
		page = (YCDShipmentDetails) ownerComposite;
		shipment = ((YRCEditorInput) inputObject).getXml();
		docType  = shipment.getAttribute("DocumentType");
		enterpriseCode=shipment.getAttribute("EnterpriseCode");
		String shipmentKey = shipment.getAttribute("ShipmentKey");
		Element shipmentLines = YRCXmlUtils.getChildElement(shipment,
				"ShipmentLines");
		// The first ShipmentLine's OrderHeaderKey selects the order loaded with the shipment, so
		// the input must hold at least one ShipmentLine under ShipmentLines.
		Element shipmentLine = YRCXmlUtils.getChildElement(shipmentLines, "ShipmentLine");
		String orderHeaderKey = shipmentLine.getAttribute("OrderHeaderKey");
		String sDeliveryMethod = shipment.getAttribute("DeliveryMethod");
		// The batch starts from the constructor after page is assigned, and its answer arrives in
		// handleApiCompletion.
		callapis(shipmentKey, orderHeaderKey);

	}


	/**
	 * Used for initialization.
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param shipmentKey
	 * @param uomElem
	 * @param orderHeaderKey
	 */
	public YCDShipmentDetailsBehavior(Composite ownerComposite, String formId, String shipmentKey, Element uomElem,
			String orderHeaderKey) {
		super(ownerComposite, formId);
		page = (YCDShipmentDetails) ownerComposite;
		this.uomElem = uomElem;
		// docType and enterpriseCode stay null here and are filled from the loaded shipment in
		// handleApiCompletion.
		callapis(shipmentKey, orderHeaderKey);
	}

	/**
	 * Constructor with EnterpriseCode information
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param shipmentKey
	 * @param uomElem
	 * @param orderHeaderKey
	 * @param sEnterpriseCode
	 */
	public YCDShipmentDetailsBehavior(Composite ownerComposite, String formId, String shipmentKey, Element uomElem,
			String orderHeaderKey, String sEnterpriseCode) {
		super(ownerComposite, formId);
		page = (YCDShipmentDetails) ownerComposite;
		enterpriseCode = sEnterpriseCode;
		this.uomElem = uomElem;
		callapis(shipmentKey, orderHeaderKey);
	}

	/**
	 * Get the input for the getcarrierservicelist api
	 * 
	 * @return the document containing the input.
	 */
	private Document getCarrierServiceListInputXml() {
		// Uses enterpriseCode as it stands when the batch is built, before handleApiCompletion
		// fills it from the shipment.
		return YCDInputXMLUtils.getCarrierServiceListInput(enterpriseCode, true);
	}

	/**
	 * This method invokes the apis.
	 * 
	 * @param key
	 * @param orderHeaderKey
	 */
	private void callapis(String key, String orderHeaderKey) {
		YRCApiContext context = new YRCApiContext();
		// The order of these inputs matches the API names below and fixes the output positions
		// read on completion: 0 shipment, 1 status list, 2 order, 3 carrier services.
		context.setInputXmls(new Document[] {
				YCDInputXMLUtils.getShipmentDetailsInput(key),
				YCDInputXMLUtils.getStatusListInput(),
				YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey),
				getCarrierServiceListInputXml() });

		context.setApiNames(new String[] { "getShipmentDetails",
										   "getStatusList",
										   "getSalesOrderDetails",
								   		   "getCarrierServiceList"});

		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
		// The ShipmentDetails value "0" marks this batch so that handleApiCompletion takes its
		// first branch.
		context.setUserData("ShipmentDetails", "0");
		callApi(context);
	}

	/**
	 * Method for handling the apis that were invoked from this screen.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status of zero or below only traces a message and leaves the page undrawn.
		if (ctx.getInvokeAPIStatus() <= 0)
			YRCPlatformUI.trace("could not find apis");

		else {
			// First batch: the outputs arrive in the order set in callapis.
			if (YRCPlatformUI.equals(ctx.getUserData("ShipmentDetails"), "0")) {
				Document[] output = ctx.getOutputXmls();
				shipmentElem = output[0].getDocumentElement();
				statusList = output[1].getDocumentElement();
				
				Element orderElement = output[2].getDocumentElement();
				
				Element carrierServiceList = output[3].getDocumentElement();
				callUomList();

				setShipmentStatusinShipmentDetailsWizard(shipmentElem);
				// enterpriseCode must be known before the bundle check and the user exit check
				// that follow.
				if (YRCPlatformUI.isVoid(enterpriseCode))
					enterpriseCode = shipmentElem.getAttribute("EnterpriseCode");
				if (YRCPlatformUI.isVoid(docType))
					docType = shipmentElem.getAttribute("DocumentType");
				// Bundle components are stripped from the shipment model when the enterprise does
				// not show them.
				if (!YCDApplicationContext.getInstance().isShowBundleComponents(enterpriseCode)) {
					YCDBundleUtil.removeComponentsFromModel(shipmentElem);
				}
				
				setDescriptionsForCarrierServices(carrierServiceList);
			
				setModel("Order", orderElement);

				// When any line's item differs from its order item, drawing waits for the item
				// detail batch and happens in the second branch; otherwise the page is drawn here.
				if (isShipmentItemDiff(shipmentElem)) {
					callgetCompleteItemListForShipmentItem();
				} else {
					setModelforShipment(statusList);
					page.refreshLayout();
					setStoreLink();
				}
				
				// The check and the URL call run whether or not item details are still being
				// fetched.
				boolean userexitImplemented=checkIfUserExitIsImplemented("com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE", enterpriseCode);
				if (userexitImplemented)
				{
				callUEAndUpdateContainers();
				}
				
				
			} else if (YRCPlatformUI.equals(ctx.getUserData("getCompleteItemList"), "1")) {
				Element itemDetailsList = YRCXmlUtils
						.createDocument("ItemDetailsList").getDocumentElement();
				Document[] outDocs = ctx.getOutputXmls();
				for (int i = 0; i < outDocs.length; i++) {
					// Only the first Item of each output is kept; it is copied under the
					// ItemDetailsList root so that updateShipmentDetailsModel can match by ItemID.
					YRCXmlUtils.importElement(itemDetailsList, (Element) ctx.getOutputXmls()[i].getElementsByTagName(
							"Item").item(0));
				}
				// Merging before setModelforShipment makes the drawn lines and containers carry
				// the fetched item details.
				updateShipmentDetailsModel(shipmentElem, itemDetailsList);
				setModelforShipment(statusList);
				page.refreshLayout();
				setStoreLink();
			}
			if (ctx.getApiName().equals("getShipmentDetails")
					|| ctx.getApiName().equals("getShipmentDetails")) {
			}
		}
	}

	/*
	 * method to call api
	 */
	private void callApis(String[] names, Document[] inputXmls, HashMap userdata) {
		// Runs a batch with the framework's error display turned off; each user data entry is
		// copied onto the context, so keys and values must be Strings.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
		context.setInputXmls(inputXmls);
		context.setShowError(false);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}

	/**
	 * For each shipment line and each container detail, finds the first fetched Item with the same
	 * ItemID, copies it into a new ItemDetails element and puts that under the element's
	 * OrderLine. It is imported when the OrderLine has no ItemDetails and merged into the existing
	 * one otherwise. Elements matching no fetched Item stay as they are. Example: a line with
	 * ItemID "A" and fetched Items "B" and "A" takes the second Item's data.
	 */
	private void updateShipmentDetailsModel(Element shipmentDetails, Element itemList) {
		NodeList ndItems = itemList.getElementsByTagName("Item");
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		Iterator shipmentLineItr = YRCXmlUtils.getChildren(shipmentLines);
		Element containersEle = YRCXmlUtils.getChildElement(shipmentDetails, "Containers");
		Iterator containerItr = YRCXmlUtils.getChildren(containersEle);

		while (shipmentLineItr.hasNext()) {
			Element elemShipmentLine = (Element) shipmentLineItr.next();
			String strItemInShipment = elemShipmentLine.getAttribute("ItemID");
			for (int i = 0; i < ndItems.getLength(); i++) {
				Element eItem = (Element) ndItems.item(i);
				if (YRCPlatformUI.equals(strItemInShipment, eItem.getAttribute("ItemID"))) {
					// A fresh document for each match keeps every ItemDetails separate from the
					// item list.
					Document itemDetailsDoc = YRCXmlUtils.createDocument("ItemDetails");
					Element eItemDetails = itemDetailsDoc.getDocumentElement();
					Element eOrderLine = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
					YRCXmlUtils.mergeElement(eItem, eItemDetails, false);

					/*
					 * Only the item details directly under the order line are looked at.
					 */
					Element originalItemDetails = YRCXmlUtils.getChildElement(eOrderLine,
							"ItemDetails");
					if (YRCPlatformUI.isVoid(originalItemDetails)) {
						YRCXmlUtils.importElement(eOrderLine, eItemDetails);
					} else {
						YRCXmlUtils.mergeElement(eItemDetails, originalItemDetails, false);
					}
					// Stops at the first match, so duplicate ItemIDs in the list resolve to the
					// earliest one.
					break;
				}
			}
		}

		// Container details are enriched the same way, matched by their own ItemID.
		while (containerItr.hasNext()) {
			Element container = (Element) containerItr.next();
			Element containerDetails = YRCXmlUtils.getChildElement(container, "ContainerDetails");
			Iterator containerDetailItr = YRCXmlUtils.getChildren(containerDetails);
			while (containerDetailItr.hasNext()) {
				Element containerDetail = (Element) containerDetailItr.next();
				String strItemIncontainer = containerDetail.getAttribute("ItemID");
				for (int i = 0; i < ndItems.getLength(); i++) {
					Element eItem = (Element) ndItems.item(i);
					if (YRCPlatformUI.equals(strItemIncontainer, eItem.getAttribute("ItemID"))) {
						Document itemDetailsDoc = YRCXmlUtils.createDocument("ItemDetails");
						Element eItemDetails = itemDetailsDoc.getDocumentElement();
						Element containerOrdLine = YRCXmlUtils.getChildElement(containerDetail,
								"OrderLine");
						YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
						/*
						 * Only the item details directly under the order line are looked at.
						 */
						Element originalItemDetails = YRCXmlUtils.getChildElement(containerOrdLine,
								"ItemDetails");
						if (YRCPlatformUI.isVoid(originalItemDetails)) {
							YRCXmlUtils.importElement(containerOrdLine, eItemDetails);
						} else {
							YRCXmlUtils.mergeElement(eItemDetails, originalItemDetails, false);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * api call to fetch item details
	 */
	private void callgetCompleteItemListForShipmentItem() {
		// Builds one getCompleteItemList input per shipment line from its ItemID, ProductClass and
		// UnitOfMeasure, with the shipment's enterprise as the calling organization. The inputs go
		// out as one batch flagged getCompleteItemList=1, so that handleApiCompletion takes its
		// second branch. A shipment with three lines sends three calls under the same API name.
		List<String> apiNameList = new ArrayList<String>();
		HashMap userData = new HashMap();
		int i = 0;
		List<Document> inputDocList = new ArrayList<Document>();
		Element eshipmentLines = YRCXmlUtils.getChildElement(shipmentElem, "ShipmentLines");
		Iterator eShipmentLineItr = YRCXmlUtils.getChildren(eshipmentLines);
		while (eShipmentLineItr.hasNext()) {
			Element elemShipmentLine = (Element) eShipmentLineItr.next();
			Document itemInput = YRCXmlUtils.createDocument("Item");
			Element eItem = itemInput.getDocumentElement();
			eItem.setAttribute("ItemID", elemShipmentLine.getAttribute("ItemID"));
			eItem.setAttribute("ProductClass", elemShipmentLine.getAttribute("ProductClass"));
			eItem.setAttribute("UnitOfMeasure", elemShipmentLine.getAttribute("UnitOfMeasure"));
			eItem.setAttribute("CallingOrganizationCode", shipmentElem.getAttribute("EnterpriseCode"));
			apiNameList.add(i, "getCompleteItemList");
			inputDocList.add(i, itemInput);
			i++;// one api call per shipment line
		}
		String[] apiNames = apiNameList.toArray(new String[0]);
		Document[] inputDocuments = inputDocList.toArray(new Document[0]);
		userData.put("getCompleteItemList", "1");
		callApis(apiNames, inputDocuments, userData);
	}

	/**
	 * Returns true as soon as one line's ItemID, ProductClass or UnitOfMeasure differs from the
	 * first Item element inside that line, so each line must contain an Item, and an empty line
	 * list gives false. Example: a line UOM of "EACH" against an Item UOM of "CASE" gives true.
	 */
	private boolean isShipmentItemDiff(Element shipmentElem) {
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentElem, "ShipmentLines");
		Iterator shiplineItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shiplineItr.hasNext()) {
			Element elemShipmentLine = (Element) shiplineItr.next();
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine.getAttribute("UnitOfMeasure");

			Element elemItem = (Element) elemShipmentLine.getElementsByTagName("Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");

			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID)
					|| !YRCPlatformUI.equals(shipmentProductClass, orderProductClass)
					|| !YRCPlatformUI.equals(shipmentUnitOfMeasure, orderUnitOfMeasure)) {
				return true;
			}
		}
		return false;
	}
	
	private void callUEAndUpdateContainers()
	{
		
				// createInputForUE must run first, because it stamps the RequestNo values that the
				// URL matching relies on.
				Document inDoc = createInputForUE(shipmentElem);
			
				Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE",
						enterpriseCode, inDoc);
				YRCApiContext context = new YRCApiContext();
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
				context.setApiName("invokeUE");
				context.setInputXml(UIUEInput);
				YRCApiCaller apiCaller = new YRCApiCaller(context, true);
				apiCaller.invokeApi();
				// The output is read as soon as invokeApi returns, inside this method rather than
				// through handleApiCompletion.
				updateShipmentElementWithURL(context,shipmentElem);
	}
	
	private boolean checkIfUserExitIsImplemented(String uename,String enterpriseCode)
	{
		
		// Asks through invokeUECheck whether the named user exit is implemented for the
		// enterprise.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("invokeUECheck");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
		context.setUserData("EnterpriseCode", enterpriseCode);
		context.setInputXml(YCDInputXMLUtils.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT", uename, enterpriseCode));
		YRCApiCaller apiCaller = new YRCApiCaller(context, true);
		apiCaller.invokeApi();
		Document doc = context.getOutputXml();
		String ueImpl=YRCXmlUtils.getAttribute(doc.getDocumentElement(), "IsUserExitImplemented");
		// Only the exact value "Y" counts, so "N", "y" or a missing attribute all give false.
		if ("Y".equals(ueImpl))
			return true;
		
		return false;
	}
	
	private void updateShipmentElementWithURL(YRCApiContext context, Element shipmentElem2) {
		// Matches each Container of the shipment to the child of the user exit output that has the
		// same RequestNo and copies that child's URL; the first matching child wins, and a
		// container with no match gets no URL.
		Document outxml = context.getOutputXml();
		Element docElem = outxml.getDocumentElement();

		NodeList containerList = shipmentElem2.getElementsByTagName("Container");
		if (null != containerList && containerList.getLength() > 0)
		{
			Element container = null;
			Element trackingnumber = null;
			String requestNo = "";
			for (int i = 0; i < containerList.getLength(); i++) 
			{
			container = (Element) containerList.item(i);
			requestNo=container.getAttribute("RequestNo");
			// The output children are scanned again for each container, so the work grows with
			// containers times results.
			Iterator<Element> trackingitr = YRCXmlUtils.getChildren(docElem);
			Element trackingElem = null;
			while (trackingitr.hasNext())
			{
				trackingElem = trackingitr.next();
				if (trackingElem.getAttribute("RequestNo").equals(requestNo))
				{
					container.setAttribute("URL", trackingElem.getAttribute("URL"));
					break;
				}
			}
			}
			
			
		}
		
	}
	
	private Document createInputForUE(Element shipmentElem)
	{
		// Builds a TrackingNumbers document with one TrackingNumber per Container, numbered by
		// position, and writes the same RequestNo onto the container so the answer can be matched
		// back. Example: two containers get RequestNo "0" and "1". The carrier fields come from
		// the shipment and only TrackingNo from each container. With no containers, an empty
		// TrackingNumbers root is returned.
		Document out = YRCXmlUtils.createDocument("TrackingNumbers");
		
		NodeList containerList = shipmentElem.getElementsByTagName("Container");
		if (null != containerList && containerList.getLength() > 0)
		{
			Element container = null;
			Element trackingnumber = null;
			for (int i = 0; i < containerList.getLength(); i++) 
			{
			container = (Element) containerList.item(i);
			trackingnumber = out.createElement("TrackingNumber");
			trackingnumber.setAttribute("RequestNo", String.valueOf(i));
			container.setAttribute("RequestNo", String.valueOf(i));
			trackingnumber.setAttribute("CarrierServiceCode", shipmentElem.getAttribute("CarrierServiceCode"));
			trackingnumber.setAttribute("SCAC", shipmentElem.getAttribute("SCAC"));
			trackingnumber.setAttribute("ScacAndService", shipmentElem.getAttribute("ScacAndService"));
			trackingnumber.setAttribute("TrackingNo", container.getAttribute("TrackingNo"));
			YRCXmlUtils.importElement(out.getDocumentElement(), (Element) trackingnumber.cloneNode(false));
			}
		}
		return out;
	}

	/**
	 * Sets the status for shipmentDetails in inputXml Passed to wizard in case of an editor opened as a wizard
	 */
	private void setShipmentStatusinShipmentDetailsWizard(Element shipmentElem) {
		// The status is passed to the screen's editor input only when the desktop page is the
		// shipment details wizard showing its details screen; otherwise nothing happens.
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YCDShipmentDetailsWizard) {
			YCDShipmentDetailsWizard wizard = (YCDShipmentDetailsWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite) wizard.getCurrentPage();
			if (currentPage instanceof YCDShipmentDetailsScreen) {
				((YCDShipmentDetailsScreen) currentPage).getBehavior().setStatusInEditorInput(shipmentElem);
			}
		}
	}

	public String getCarrierService() {
		// Reads ScacAndService from the loaded shipment, so it needs the first batch to have
		// completed.
		return shipmentElem.getAttribute("ScacAndService");
	}

	/**
	 * Input is list of carrier services for each enterprise and load the description to set the UI
	 */
	private void setDescriptionsForCarrierServices(Element carrierServiceList) {
		// Maps CarrierServiceCode to CarrierServiceDesc, and a repeated code keeps its last
		// description; if getChildren gives null, the map is left as it was.
		Iterator carrierServiceListIterator = YRCXmlUtils.getChildren(carrierServiceList);
		if (carrierServiceListIterator != null) {
			carrierServiceDescriptions = new HashMap();
			while (carrierServiceListIterator.hasNext()) {
				Element scacAndServiceElement = (Element) carrierServiceListIterator.next();
				carrierServiceDescriptions.put(scacAndServiceElement.getAttribute("CarrierServiceCode"),
											   scacAndServiceElement.getAttribute("CarrierServiceDesc"));
			}
		}
	}

	private void setModelforShipment(Element statusList) {
		// Inbound and transfer shipments show FromAddress in the bill-to area, and all others show
		// BillToAddress.
		if (YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance()
				.getInboundOrderDocumentType())
				|| YRCPlatformUI.equals(docType,YCDApplicationContext.getInstance()
						.getTransferOrderDocumentType())){
			Element shipnode = YRCXmlUtils.getChildElement(shipmentElem, "FromAddress");
			page.setmodelForBillToAddress(shipnode);
		}
		else
			page.setmodelForBillToAddress(
					YRCXmlUtils.getChildElement(shipmentElem, "BillToAddress"));
		page.setmodelForAddress(
				YRCXmlUtils.getChildElement(shipmentElem, "ToAddress"));
	
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("shipmentDetails api : " + YRCXmlUtils.getString(shipmentElem));
		}
		String status = shipmentElem.getAttribute("Status");
		// Example: status "1400" gives /StatusList/Status[@Status="1400"]/@Description; an empty
		// result falls back to the Description of the shipment's own Status child.
		String xpath = "/StatusList/Status[@Status=\"" + status + "\"]/@Description";
		String statusDesc = (String) YRCXPathUtils.evaluate(statusList, xpath, XPathConstants.STRING);
		if (YRCPlatformUI.isVoid(statusDesc)) {
			Element statusEle = YRCXmlUtils.getChildElement(shipmentElem, "Status");
			statusDesc = statusEle.getAttribute("Description");
		}

		// The first four characters are read as a number, so "1100.10" becomes 1100 and hides
		// reship; status must have at least four characters that parse as a number.
		status = status.substring(0, 4);
		if (Double.parseDouble(status) < 1400) {
			page.hideReshipLink();
		}
		
		// A shipment whose lines span more than one order also loses the reship link.
		if( !isShipmentForSingleOrder() )
			page.hideReshipLink();
		
		/* Falls back to the UOM list held in the model.
		 */
		if (YRCPlatformUI.isVoid(uomElem)) {
			uomElem = getModel("getItemUOMMasterList");
		}

		statusDesc = YRCPlatformUI.getDBString(statusDesc);
		setModel("Shipment", shipmentElem);

		// The shallow clone copies the shipment's attributes without its children and is added
		// under each container before that container is drawn.
		Element shipCloneElem = (Element) shipmentElem.cloneNode(false);
		page.showShipmentStatus(statusDesc);
		page.showshipmentLines(shipmentElem, null, "", getModel("Order"), uomElem);
		hideReshipLink(shipmentElem);
		
		Element eContainers = YRCXmlUtils.getChildElement(shipmentElem, "Containers");
		Iterator iter1 = YRCXmlUtils.getChildren(eContainers);
		while (iter1.hasNext()) {
			Element containerElem = (Element) iter1.next();
			YRCXmlUtils.importElement(containerElem, shipCloneElem);
			page.createContainer(containerElem, getModel("Order"), uomElem);
		}
		page.refreshandResizeContainer();
	}

	private void hideReshipLink(Element shipmentElem) {
		// Each line sets the flag from its own Quantity, which must parse as a number; the link is
		// hidden when the flag ends false, so quantities "2" then "0" hide it.
		boolean showReshipLink = true;
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentElem, 
				"ShipmentLines");
		Iterator it = YRCXmlUtils.getChildren(shipmentLines);
		while (it.hasNext()) {
			Element shipmentLine = (Element) it.next();
			String quantity = shipmentLine.getAttribute("Quantity");
			Double dQuantity = Double.parseDouble(quantity);
			if (dQuantity <= 0) {
				showReshipLink = false;
			} else {
				showReshipLink = true;
			}
		}
		if (!showReshipLink)
			hideOrShowControl(page.lnkReShip, false);
	}
	
	/**
	 * Returns false as soon as two non-blank, trimmed OrderHeaderKey values differ. Blank keys are
	 * skipped, so lines "A", "" and " A" count as one order, and an empty line list gives true.
	 */
	private boolean isShipmentForSingleOrder() {
		String PrevOrderHeaderKey = "";
		String OrderHeaderKey = "";
		Element ShipmentLines = YRCXmlUtils.getChildElement( shipmentElem, "ShipmentLines" );
		Iterator itr = YRCXmlUtils.getChildren( ShipmentLines );
		while ( itr.hasNext() )
		{
			Element ShipmentLine = (Element)itr.next();
			OrderHeaderKey = ShipmentLine.getAttribute( "OrderHeaderKey" );
			OrderHeaderKey = OrderHeaderKey.trim();
			if ( !YRCPlatformUI.isVoid( OrderHeaderKey ) )
			{
				if ( YRCPlatformUI.isVoid( PrevOrderHeaderKey ) )
					PrevOrderHeaderKey = OrderHeaderKey;
				else if ( !PrevOrderHeaderKey.equals( OrderHeaderKey ) )
					return false;
			}
		}
		return true;
	}


	/**
	 * This method opens a popup dialog box to display store details.
	 */
	public void openShipNodeDetails() {
		// Opens a 300 by 270 store details dialog for the ShipNode's ShipnodeKey, and the same key
		// fills the heading.
		Element shipNodeElem = YRCXmlUtils.getChildElement(shipmentElem, 
				"ShipNode");
		String shipNode = YRCXmlUtils.getAttribute(shipNodeElem, "ShipnodeKey");
		YCDStoreDetails storeDetailsPopup = new YCDStoreDetails(
				YRCPlatformUI.getShell(), SWT.NONE, shipNode);
		YRCDialog dialog = new YRCDialog(storeDetailsPopup, 300, 270,
				YRCPlatformUI.getFormattedString("StoreDetails_PopUp_Heading",
						shipNode), null);
		dialog.open();
	}

	public Element getReshipElem() {
		// Hands out the loaded shipment itself, so a caller that changes it changes this screen's
		// model.
		return shipmentElem;
	}
	
	/**
	 * Nothing to initialize.
	 */
	@Override
	public void init() {
	}
	
	private void setStoreLink() {
		// PICK and SHP delivery shows the node as a store, and any other method as a ship node;
		// without a ShipNode element nothing changes.
		Element shipNode = YRCXmlUtils.getChildElement(shipmentElem, "ShipNode");
		if (!YRCPlatformUI.isVoid(shipNode)) {
			if (shipmentElem.getAttribute("DeliveryMethod").equals("PICK")
					|| shipmentElem.getAttribute("DeliveryMethod").equals(
							"SHP")) {
				page.setStore(shipNode.getAttribute("ShipnodeKey"));
			} else {
				page.setShipNode(shipNode.getAttribute("ShipnodeKey"));
			}
			page.layout(true, true);
		}
	}

	/**
	 * Closes the form
	 */
	public void handleCloseButton() {
		page.getShell().close();
	}
		
	public String getContextOrganizationCode(){
		return this.enterpriseCode;
	}

	/**
	 * Removes bundle parent lines from the shipment model.
	 * 
	 * @param shipmentElem
	 */
	public static void removeBundleParentFromShipment(Element shipmentElem) {
		// Removes the ShipmentLine elements whose KitCode is BUNDLE; those lines must be direct
		// children of ShipmentLines, since removeChild is called on that element.
		if (!YRCPlatformUI.isVoid(shipmentElem)) {
			Element shipmentLine = YRCXmlUtils.getChildElement(shipmentElem, 
					"ShipmentLines");
			NodeList shipmentList = shipmentLine.getElementsByTagName("ShipmentLine");
			int length = shipmentList.getLength();
			// the node list is live, so walk it backwards while removing
			for (int i = length - 1; i >= 0; i--) {
				Element elem = (Element) shipmentList.item(i);
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(elem, "KitCode"),
						"BUNDLE")) {
					shipmentLine.removeChild(elem);
				}
			}
		}
	}
	
	
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Only txtService is bound dynamically, to the shipment's ScacAndService, and every other
		// control gets an empty string.
		if (YRCPlatformUI.equals(controlName, "txtService")) {
			return getCarrierService();
		} else 
		return "";
	}

	public void reship() {
		// The flag is set on the editor input shipment (on the loaded shipmentElem when the screen
		// was opened on a shipment key) before the reship editor is opened.
		Element reshipShipment = (shipment != null) ? shipment : shipmentElem;
		YRCXmlUtils.setAttribute(reshipShipment, "ShipmentDetails", "Y");
		// The reship input is built from the loaded shipment whichever element carries the flag,
		// and the editor is keyed on ShipmentKey.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
				   new YRCEditorInput(reshipShipment,
										YCDReshipUtils.getInputXmlForReship(shipmentElem),
										new String[] { "ShipmentKey" },
										"ReshipItem"));

	}	
}
