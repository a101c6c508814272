package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens.YCDSelectItemForPacking;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behaviour that also receives change events from the item-selection popup, which it
 * registers for in performItemsLookupAction.
 */
public class YCDPackContainerWizardPageBehavior extends
		YCDPackContainerWizardPageBaseBehavior implements IYCDUIChangeListener {

	/**
	 * Editor input of the wizard, cast to YRCEditorInput wherever the shipment XML is needed
	 * (ShipmentKey and the Container child); it is also handed to the item-selection popup.
	 */
	private Object input;

	private YCDPackContainerWizardPageHelper helper;

	/**
	 * Kept only to name the page in trace messages when an API call fails or the page is already
	 * disposed.
	 */
	private String formId;

	/**
	 * Collects saved container details that the user removed; each one is marked Action=Delete.
	 * Created lazily by formInputToDelContDetail and read by packContainerAction, which puts these
	 * entries ahead of the current details in the request.
	 */
	private Element dContainerDetails = null;

	/**
	 * Input for getTrackingNoAndPrintLabel, built in packContainerAction only when the shipment
	 * has ScacIntegrationRequired=Y; the voidTrackingNo reply sends it again.
	 */
	private Element getTrackingNoInput = null;

	/**
	 * The packShipment_input target model captured by packContainerAction; the voidTrackingNo
	 * reply strips TrackingNo from its first container and sends it again as the changeShipment
	 * input.
	 */
	private Element elemTargetModelForPacking = null;

	/**
	 * Request for voidTrackingNo, built together with getTrackingNoInput when carrier integration
	 * is required.
	 */
	private Element voidTrackingNo = null;

	/**
	 * Latest getShipmentDetails reply; paintPackContainerScreen and the three getItemDetails
	 * builders read their lines from it.
	 */
	private Element shipmentDetailsModel = null;

	/**
	 * unpackShipment reply held while getItemDetails calls run, so the "unpackShipment"
	 * item-details branch can merge into it.
	 */
	private Element shpDetails = null;

	/**
	 * changeShipment reply held while getItemDetails calls run, so the "changeShipment"
	 * item-details branch can merge into it.
	 */
	private Element output = null;

	/**
	 * Hands page, formId and input to the base behaviour and keeps its own copies for use in this
	 * class.
	 */
	public YCDPackContainerWizardPageBehavior(YCDPackContainerWizardPage page,
			String formId, Object input, YCDPackContainerWizardPageHelper helper) {
		super(page, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Starts loading the page data and then blanks the CSR message. The API replies arrive later,
	 * so the steps below run before any data is on screen.
	 */
	public void initPage() {
		pageAboutToBeShown();
		if (getWizBehavior() instanceof IYCDMessage) {
			((YCDPackShipmentWizardBehavior) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		// The pack button and the pack action start disabled; validateQty also turns both off when
		// an entered quantity is too large.
		parent.bttnPackContainer.setEnabled(false);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",
						false);
	}

	/**
	 * Sends the weight-UOM request and then the base class's UOM list call; the getUomList reply
	 * goes on to either generate an SCM or load shipment details.
	 */
	public void pageAboutToBeShown() {
		callGetUOMListApi();
		callUomList();
	}

	/**
	 * The enterprise code from the application context is used as the organization for barcode
	 * translation and for SCM generation.
	 */
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Single callback for every API this page sends. The branches are checked in order, so failure
	 * and disposal are handled before anything else, and a multi-API reply (MultiApi=add) is
	 * handled before any name-based branch, because such a context has several API names.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		ctx.getUserData("MultiApi");
		// An invoke status below 1 means the call failed; the exception is only traced and no
		// model changes.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// Once the page is disposed its controls can no longer be painted, so the reply is
			// dropped.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "add")) {
			// Outputs line up with getApiNames by index, so outXml[i] is the reply of the i-th
			// name; a batch holds changeShipment followed by getTrackingNoAndPrintLabel.
			Document[] outXml = ctx.getOutputXmls();
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getTrackingNoAndPrintLabel")) {
					Element getTrackingOutput = outXml[i]
							.getDocumentElement();
					// A Container under FailedContainers means label generation failed for it. Its
					// StackTrace attribute holds an XML document, and that document's
					// Error/@ErrorCode is compared with three codes.
					Element failedContainers = YRCXmlUtils.getChildElement(
							getTrackingOutput, "FailedContainers");
					Element failedCont = YRCXmlUtils.getChildElement(
							failedContainers, "Container");
					if (!YRCPlatformUI.isVoid(failedCont)) {
						String stackTrace = YRCXmlUtils.getAttribute(failedCont,
								"StackTrace");
						Document stackTraceDoc = YRCXmlUtils
								.createFromString(stackTrace);
						Element stackTraceEle = stackTraceDoc
								.getDocumentElement();
						Element error = YRCXmlUtils.getChildElement(
								stackTraceEle, "Error");
						String errorCode = error.getAttribute("ErrorCode");
						if (!YRCPlatformUI.isVoid(errorCode)
								&& (YRCPlatformUI.equals(errorCode,
										" Carrier Integration failed ")
										|| YRCPlatformUI.equals(errorCode,
												"org.xml.sax.SAXParseException") || YRCPlatformUI
											.equals(errorCode,
													"YDM85_0001"))) {
							// Only for those three codes does the user see the
							// packing-not-complete warning, and pressing Ok sends unpackShipment
							// for the failed container; any other code shows nothing.
							boolean isTrue = showWarning(
									"Carrier_Integration_Failed",
									"Packing_is_not_complete");
							if (isTrue) {
								callUnPackShipmentMethod(failedCont);
							}
						}
					} else {
						// The label dialog is shown here; the status update is requested only from
						// the changeShipment reply, so it runs once per batch.
						invokeServiceWithOutput(getTrackingOutput);
					}
				}
				// If any line's shipped item differs from its ordered item, the order line needs
				// item details. A cached itemDetails model is merged straight in; otherwise the
				// reply is parked in output and one getItemDetails call is sent per differing
				// line.
				if (ctx.getApiNames()[i].equals("changeShipment")) {
					Element changeShipmentOutput = outXml[i]
							.getDocumentElement();
					if (isShipmentItemDiff(changeShipmentOutput)) {
						Element itemDetailswithGTIN = getModel("itemDetails");
						if (YRCPlatformUI.isVoid(itemDetailswithGTIN)) {
							output = changeShipmentOutput;
							callgetItemDetailsAfterChangeShipment();
						} else {
							updateShipmentDetailsModel(changeShipmentOutput,
									itemDetailswithGTIN);
							setModel("shipmentDetails", changeShipmentOutput);
							updateScreenAfterShipmentModified();
						}
					} else {
						setModel("shipmentDetails", changeShipmentOutput);
						updateScreenAfterShipmentModified();
					}
				}
			}
		} else if (ctx.getApiName().equals("voidTrackingNo")) {
			// voidTrackingNo reply: the old tracking number is removed from the packing target's
			// first container, then changeShipment and getTrackingNoAndPrintLabel are sent again
			// with MultiApi=add, so their replies land in the batch branch above.
			Element containers = YRCXmlUtils.getChildElement(
					elemTargetModelForPacking, "Containers");
			Element container = YRCXmlUtils
					.getChildElement(containers, "Container");
			container.removeAttribute("TrackingNo");
			HashMap<String, String> userData = new HashMap<String, String>();
			userData.put("MultiApi", "add");
			String apiNames[] = { "changeShipment",
					"getTrackingNoAndPrintLabel" };
			Document[] inputDocuments = {
					elemTargetModelForPacking.getOwnerDocument(),
					getTrackingNoInput.getOwnerDocument() };
			callApis(apiNames, inputDocuments, userData);
		} else if (YRCPlatformUI.equals(
				ctx.getUserData("getItemDetails"), "shipmentDetails")) {
			Element itemDetailsList = YRCXmlUtils.createDocument(
					"ItemDetailsList").getDocumentElement();
			Document[] outDocs = ctx.getOutputXmls();
			for (int i = 0; i < outDocs.length; i++) {
				YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i]
						.getDocumentElement());
			}
			setModel("itemDetails", itemDetailsList);
			updateShipmentDetailsModel(shipmentDetailsModel, itemDetailsList);
			setModel("shipmentDetails", shipmentDetailsModel);
			paintPackContainerScreen();
		} else if (YRCPlatformUI.equals(
				ctx.getUserData("getItemDetails"), "unpackShipment")) {
			Element itemDetailsList = YRCXmlUtils.createDocument(
					"ItemDetailsList").getDocumentElement();
			Document[] outDocs = ctx.getOutputXmls();
			for (int i = 0; i < outDocs.length; i++) {
				YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i]
						.getDocumentElement());
			}
			setModel("itemDetails", itemDetailsList);
			updateShipmentDetailsModel(shpDetails, itemDetailsList);
			setModel("shipmentDetails", shpDetails);
			updateScreenAfterShipmentModified();
		} else if (YRCPlatformUI.equals(
				ctx.getUserData("getItemDetails"), "changeShipment")) {
			Element itemDetailsList = YRCXmlUtils.createDocument(
					"ItemDetailsList").getDocumentElement();
			Document[] outDocs = ctx.getOutputXmls();
			for (int i = 0; i < outDocs.length; i++) {
				YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i]
						.getDocumentElement());
			}
			setModel("itemDetails", itemDetailsList);
			updateShipmentDetailsModel(output, itemDetailsList);
			setModel("shipmentDetails", output);
			updateScreenAfterShipmentModified();
		} else if (ctx.getApiName().equals("getItemUOMMasterList")) {
			handleUomData(ctx.getOutputXml().getDocumentElement());
		} else if (ctx.getApiName().equals("changeShipment")) {
			output = ctx.getOutputXml().getDocumentElement();
			getModel("itemDetails");
			if (isShipmentItemDiff(output)) {
				Element itemDetailswithGTIN = getModel("itemDetails");
				if (YRCPlatformUI.isVoid(itemDetailswithGTIN)) {
					callgetItemDetailsAfterChangeShipment();
				} else {
					updateShipmentDetailsModel(output, itemDetailswithGTIN);
					setModel("shipmentDetails", output);
					updateScreenAfterShipmentModified();
				}
			} else {
				setModel("shipmentDetails", output);
				updateScreenAfterShipmentModified();
			}
		} else if (ctx.getApiName().equals("generateSCM")) {
			Element generateScmOutput = ctx.getOutputXml().getDocumentElement();
			Element scm = YRCXmlUtils.getChildElement(generateScmOutput, "SCM");
			String Scm = YRCXmlUtils.getAttribute(scm, "SCM");
			Element contSCM = YRCXmlUtils.createDocument("Container")
					.getDocumentElement();
			String weight = YRCPlatformUI.getYRCUserLocale().getWeightUOM();
			YRCXmlUtils.setAttribute(contSCM, "ContainerScm", Scm);
			YRCXmlUtils.setAttribute(contSCM, "ActualWeightUOM", weight);
			setModel("Container", contSCM);
			callShipmentDetails();
		} else if (ctx.getApiName().equals("getShipmentDetails")) {
			shipmentDetailsModel = ctx.getOutputXml().getDocumentElement();

			Element itemDetailsModel = getModel("itemDetails");
			if (isShipmentItemDiff(shipmentDetailsModel)) {
				if (!YRCPlatformUI.isVoid(itemDetailsModel)) {
					updateShipmentDetailsModel(shipmentDetailsModel,
							itemDetailsModel);
					setModel("shipmentDetails", shipmentDetailsModel);
					paintPackContainerScreen();
				} else {
					callgetCompleteItemListForShipmentItem();
				}
			} else {
				setModel("shipmentDetails", shipmentDetailsModel);
				paintPackContainerScreen();
			}
		} else if (ctx.getApiName().equals("getUomList")) {
			Element weightUom = ctx.getOutputXml().getDocumentElement();
			setModel("actualWeightUom", weightUom);
			Element elemCurrentContainer = null;
			Element containerModel = null;
			String containerNo = null;
			Element currContainer = getModel("CurrentContainer");
			// Two deep copies are taken: one becomes the baseline currUnmodifiedCont and the other
			// the editable Container, so edits never change the baseline.
			if (!YRCPlatformUI.isVoid(currContainer)) {
				elemCurrentContainer = (Element) getModel(
						"CurrentContainer").cloneNode(true);
				containerNo = YRCXmlUtils.getAttribute(elemCurrentContainer,
						"ContainerNo");
				containerModel = (Element) getModel(
						"CurrentContainer").cloneNode(true);
			}
			// With no container number this is a new container, so an SCM is obtained or reused
			// before shipment details are loaded.
			if (YRCPlatformUI.isVoid(containerNo)) {
				callgenerateScmApi();
			} else {
				setModel("currUnmodifiedCont", elemCurrentContainer);
				setModel("Container", containerModel);
				String TrackingNo = YRCXmlUtils.getAttribute(
						elemCurrentContainer, "TrackingNo");
				// A saved tracking number shows the link and hides the text box; without one the
				// link is hidden.
				if (!YRCPlatformUI.isVoid(TrackingNo)) {
					hideOrShowControl(parent.txtTrackingNo, false);
					hideOrShowControl(parent.lnkTrackingno, true);
				} else {
					hideOrShowControl(parent.lnkTrackingno, false);
				}
				callShipmentDetails();
			}
		} else if (ctx.getApiName().equals("getCompleteItemList")) {
			Element itemList = ctx.getOutputXml().getDocumentElement();
			updatelastscannedItemId(itemList);
		} else if (ctx.getApiName().equals("changeShipmentStatus")) {
			Element changedShipment = ctx.getOutputXml().getDocumentElement();
			String contzdFlag = changedShipment
					.getAttribute("ShipmentContainerizedFlag");
			if (!YRCPlatformUI.equals(contzdFlag, "01")) {
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCsrMessage(YRCPlatformUI
									.getString("Container_packed_successfully"));
				}
			} else {
				if (getWizBehavior() instanceof IYCDMessage) {
					((YCDPackShipmentWizardBehavior) getWizBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				}
			}
			showPreviousPage();
		} else if (ctx.getApiName().equals("unpackShipment")) {
			shpDetails = (Element) ctx.getOutputXml().getDocumentElement();
			Element itemDetailsModel = getModel("itemDetails");
			if (isShipmentItemDiff(shpDetails)) {
				if (!YRCPlatformUI.isVoid(itemDetailsModel)) {
					updateShipmentDetailsModel(shpDetails, itemDetailsModel);
					setModel("shipmentDetails", shpDetails);
					updateScreenAfterShipmentModified();
				} else {
					callgetCompleteItemListForScannedItem();
				}
			} else {
				setModel("shipmentDetails", shpDetails);
				updateScreenAfterShipmentModified();
			}
		}
	}

	/**
	 * Reads the flags from shipmentDetailsModel, so it must run after a getShipmentDetails reply.
	 * Flag "03" disables item lookup. ScacIntegrationRequired=Y hides the tracking text box,
	 * because in that mode the number comes from getTrackingNoAndPrintLabel at packing time; N
	 * shows the text box and hides the link; any other value leaves both alone.
	 */
	private void paintPackContainerScreen() {
		String containerizedflag = YRCXmlUtils.getAttribute(
				shipmentDetailsModel, "ShipmentContainerizedFlag");
		String scacIntgnReqd = YRCXmlUtils.getAttribute(shipmentDetailsModel,
				"ScacIntegrationRequired");
		if (YRCPlatformUI.equals(containerizedflag, "03")) {
			parent.bttnLookup.setEnabled(false);
		}
		if (YRCPlatformUI.equals(scacIntgnReqd, "Y")) {
			hideOrShowControl(parent.txtTrackingNo, false);
		} else if (YRCPlatformUI.equals(scacIntgnReqd, "N")) {
			hideOrShowControl(parent.lnkTrackingno, false);
			hideOrShowControl(parent.txtTrackingNo, true);
		}
		// Lays out the page again after controls were hidden or shown, then puts focus on the
		// first editable field of the weight panel.
		parent.layout(true, true);
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstWeight);
	}

	/**
	 * Builds one getItemDetails call for each line of shipmentDetailsModel whose ItemID,
	 * ProductClass or UnitOfMeasure differs from its first nested Item. The input carries the
	 * line's ItemID and UnitOfMeasure and the shipment's EnterpriseCode, but not ProductClass.
	 * Example: of three lines only the second differs, so one call is sent. The user-data tag
	 * "shipmentDetails" routes the replies.
	 */
	private void callgetCompleteItemListForShipmentItem() {
		List<String> apiNameList = new ArrayList();
		HashMap userData = new HashMap();
		int i = 0;
		List<Document> inputDocList = new ArrayList();
		NodeList ndShipmentLines = shipmentDetailsModel
				.getElementsByTagName("ShipmentLine");

		// Every ShipmentLine must contain an Item descendant; item(0) is null otherwise and
		// getAttribute throws.
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine
					.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine
					.getAttribute("UnitOfMeasure");

			Element elemItem = (Element) elemShipmentLine.getElementsByTagName(
					"Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");

			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID)
					|| !YRCPlatformUI.equals(shipmentProductClass,
							orderProductClass)
					|| !YRCPlatformUI.equals(shipmentUnitOfMeasure,
							orderUnitOfMeasure)) {
				Document itemInput = YRCXmlUtils.createDocument("Item");
				Element eItem = itemInput.getDocumentElement();
				eItem.setAttribute("ItemID", elemShipmentLine
						.getAttribute("ItemID"));
				eItem.setAttribute("UnitOfMeasure", elemShipmentLine
						.getAttribute("UnitOfMeasure"));
				eItem.setAttribute("OrganizationCode", shipmentDetailsModel
						.getAttribute("EnterpriseCode"));
				// i always equals the list size at this point, so add(i, ...) appends, and names
				// and inputs stay aligned by index.
				apiNameList.add(i, "getItemDetails");
				inputDocList.add(i, itemInput);
				i++;
			}
		}
		String apiNames[] = apiNameList.toArray(new String[0]);
		Document[] inputDocuments = inputDocList
				.toArray(new Document[0]);
		userData.put("getItemDetails", "shipmentDetails");
		callApis(apiNames, inputDocuments, userData);
	}

	/**
	 * Same builder as callgetCompleteItemListForShipmentItem, reading lines from
	 * shipmentDetailsModel, but tagged "changeShipment" so the replies merge into the held output
	 * element.
	 */
	private void callgetItemDetailsAfterChangeShipment() {
		List<String> apiNameList = new ArrayList();
		HashMap userData = new HashMap();
		int i = 0;
		List<Document> inputDocList = new ArrayList();
		NodeList ndShipmentLines = shipmentDetailsModel
				.getElementsByTagName("ShipmentLine");

		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine
					.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine
					.getAttribute("UnitOfMeasure");

			Element elemItem = (Element) elemShipmentLine.getElementsByTagName(
					"Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");

			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID)
					|| !YRCPlatformUI.equals(shipmentProductClass,
							orderProductClass)
					|| !YRCPlatformUI.equals(shipmentUnitOfMeasure,
							orderUnitOfMeasure)) {
				Document itemInput = YRCXmlUtils.createDocument("Item");
				Element eItem = itemInput.getDocumentElement();
				eItem.setAttribute("ItemID", elemShipmentLine
						.getAttribute("ItemID"));
				eItem.setAttribute("UnitOfMeasure", elemShipmentLine
						.getAttribute("UnitOfMeasure"));
				eItem.setAttribute("OrganizationCode", shipmentDetailsModel
						.getAttribute("EnterpriseCode"));
				apiNameList.add(i, "getItemDetails");
				inputDocList.add(i, itemInput);
				i++;
			}
		}
		String apiNames[] = apiNameList.toArray(new String[0]);
		Document[] inputDocuments = inputDocList
				.toArray(new Document[0]);
		userData.put("getItemDetails", "changeShipment");
		callApis(apiNames, inputDocuments, userData);
	}

	/**
	 * Same builder again, tagged "unpackShipment" so the replies merge into shpDetails.
	 */
	private void callgetCompleteItemListForScannedItem() {
		List<String> apiNameList = new ArrayList();
		HashMap userData = new HashMap();
		int i = 0;
		List<Document> inputDocList = new ArrayList();
		NodeList ndShipmentLines = shipmentDetailsModel
				.getElementsByTagName("ShipmentLine");

		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine
					.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine
					.getAttribute("UnitOfMeasure");

			Element elemItem = (Element) elemShipmentLine.getElementsByTagName(
					"Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");

			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID)
					|| !YRCPlatformUI.equals(shipmentProductClass,
							orderProductClass)
					|| !YRCPlatformUI.equals(shipmentUnitOfMeasure,
							orderUnitOfMeasure)) {
				Document itemInput = YRCXmlUtils.createDocument("Item");
				Element eItem = itemInput.getDocumentElement();
				eItem.setAttribute("ItemID", elemShipmentLine
						.getAttribute("ItemID"));
				eItem.setAttribute("UnitOfMeasure", elemShipmentLine
						.getAttribute("UnitOfMeasure"));
				eItem.setAttribute("OrganizationCode", shipmentDetailsModel
						.getAttribute("EnterpriseCode"));
				apiNameList.add(i, "getItemDetails");
				inputDocList.add(i, itemInput);
				i++;
			}
		}
		String apiNames[] = apiNameList.toArray(new String[0]);
		Document[] inputDocuments = inputDocList
				.toArray(new Document[0]);
		userData.put("getItemDetails", "unpackShipment");
		callApis(apiNames, inputDocuments, userData);

	}

	/**
	 * Returns true at the first line whose ItemID, ProductClass or UnitOfMeasure differs from its
	 * nested Item, and false when none differ or there are no lines. Example: a line shipping
	 * ItemID B with the ordered Item A returns true.
	 */
	private boolean isShipmentItemDiff(Element shipmentElem) {
		NodeList ndShipmentLines = shipmentElem
				.getElementsByTagName("ShipmentLine");
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine
					.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine
					.getAttribute("UnitOfMeasure");

			Element elemItem = (Element) elemShipmentLine.getElementsByTagName(
					"Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");

			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID)
					|| !YRCPlatformUI.equals(shipmentProductClass,
							orderProductClass)
					|| !YRCPlatformUI.equals(shipmentUnitOfMeasure,
							orderUnitOfMeasure)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes shipmentDetails in place; callers then call setModel with it. A line is handled when
	 * its ItemID differs from its nested Item's ItemID, and only ItemID is compared here.
	 */
	private void updateShipmentDetailsModel(Element shipmentDetails,
			Element itemList) {
		// Merge the fetched item details into the order line's ItemDetails
		// for lines whose shipped item differs from the ordered item.
		NodeList ndItems = itemList.getElementsByTagName("Item");
		NodeList ndShipmentLines = shipmentDetails
				.getElementsByTagName("ShipmentLine");
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element eShipment = (Element) ndShipmentLines.item(j);
			String strItemInShipment = eShipment.getAttribute("ItemID");
			Element elemItem = (Element) eShipment.getElementsByTagName("Item")
					.item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			if (!YRCPlatformUI.equals(strItemInShipment, orderItemID)) {
				// The first Item in the list with the shipped ItemID is used, and the loop breaks
				// after it, so duplicates later in the list are ignored.
				for (int i = 0; i < ndItems.getLength(); i++) {
					Element eItem = (Element) ndItems.item(i);
					if (YRCPlatformUI.equals(strItemInShipment, eItem
							.getAttribute("ItemID"))) {
						Document itemDetailsDoc = YRCXmlUtils
								.createDocument("ItemDetails");
						Element eItemDetails = itemDetailsDoc
								.getDocumentElement();
						Element eOrderLine = YRCXmlUtils.getChildElement(
								eShipment, "OrderLine");
						// The fetched Item is first merged into a new ItemDetails element, and
						// that element is then merged into the OrderLine's existing ItemDetails.
						YRCXmlUtils.mergeElement(eItem, eItemDetails, false);

						Element originalItemDetails = YRCXmlUtils
								.getChildElement(eOrderLine, "ItemDetails");
						YRCXmlUtils.mergeElement(eItemDetails,
								originalItemDetails, false);

						break;
					}
				}
			}
		}
	}

	/**
	 * Builds an unpackShipment request that overrides modification rules, for the shipment in the
	 * editor input and only the failed container, named by ContainerNo and ShipmentContainerKey;
	 * the reply goes to the unpackShipment branch.
	 */
	private void callUnPackShipmentMethod(Element failedCont) {
		Element shipment = ((YRCEditorInput) input).getXml();
		String shipmentkey = YRCXmlUtils.getAttribute(shipment, "ShipmentKey");
		String shipmentContainerKey = YRCXmlUtils.getAttribute(failedCont,
				"ShipmentContainerKey");
		String containerNo = YRCXmlUtils.getAttribute(failedCont, "ContainerNo");

		Element unpackShipmentInput = YRCXmlUtils.createDocument("Shipment")
				.getDocumentElement();
		unpackShipmentInput.setAttribute("OverrideModificationRules", "Y");
		Element containers = YRCXmlUtils.createChild(unpackShipmentInput,
				"Containers");
		Element container = YRCXmlUtils.createChild(containers, "Container");
		YRCXmlUtils.setAttribute(container, "ContainerNo", containerNo);
		YRCXmlUtils.setAttribute(container, "ShipmentContainerKey",
				shipmentContainerKey);
		YRCXmlUtils.setAttribute(unpackShipmentInput, "ShipmentKey",
				shipmentkey);
		callApi("unpackShipment", unpackShipmentInput.getOwnerDocument());

	}

	/**
	 * Shows a dialog whose only button is Ok and returns true only when the selected option is
	 * Ok_Button.
	 */
	private boolean showWarning(String errorCode, String errorDescription) {
		String[] buttonTextKeys = null;
		buttonTextKeys = new String[1];
		buttonTextKeys[0] = "Ok_Button";
		YCDOptionDialog dialog = new YCDOptionDialog(errorCode, errorDescription,
				buttonTextKeys, 2,
				"Ok_Button");

		if (YRCPlatformUI.equals("Ok_Button", dialog
				.getSelectedOption())) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Works on the first SuccessfulContainers/Container of the label reply. It sets the configured
	 * server URL, with every "xmlservice" replaced by "image" (for example ".../xmlservice/x"
	 * becomes ".../image/x"), on that container so the label document carries it.
	 */
	private void invokeServiceWithOutput(Element containerOutput) {
		Element successfulContainers = YRCXmlUtils.getChildElement(
				containerOutput, "SuccessfulContainers");
		Element container = YRCXmlUtils.getChildElement(successfulContainers,
				"Container");
		String pierbridgeUrl = YRCXmlUtils.getAttribute(container,
				"PierbridgeLabelURL");
		// The property must be set, because replaceAll is called on its value without a null
		// check.
		String PierbridgeserverURL = getProperty("ycs.pierbridge.server.url");
		PierbridgeserverURL = PierbridgeserverURL.replaceAll("xmlservice",
				"image");
		YRCXmlUtils.setAttribute(container, "PierbridgeServerURL",
				PierbridgeserverURL);

		Element containerReturnTrackingList = YRCXmlUtils.getChildElement(
				container, "ContainerReturnTrackingList");
		if (!YRCPlatformUI.isVoid(containerReturnTrackingList)) {
			Iterator itrCont = YRCXmlUtils
					.getChildren(containerReturnTrackingList);
			while (itrCont.hasNext()) {
				Element contRetTrackingEle = (Element) itrCont.next();
				YRCXmlUtils.getAttribute(
						contRetTrackingEle, "PierbridgeReturnLabelURL");
			}
		}
		// The label dialog opens only when the container has a label URL; otherwise nothing is
		// shown.
		if (!YRCPlatformUI.isVoid(pierbridgeUrl)) {
			createEditorInputAndPostToFOPServlet(containerOutput);
		}

	}

	/**
	 * Adds ServiceName and FORMAT=PDF to the whole label reply and wraps it in an editor input
	 * keyed on ServiceName, which the browser wizard uses to render the labels in a 960x640
	 * dialog.
	 */
	private void createEditorInputAndPostToFOPServlet(Element userInput) {
		// Add required service name.
		String serviceName = getProperty("Service_for_Carrier_And_Return_Labels");
		YRCXmlUtils.setAttribute(userInput, "ServiceName", serviceName);
		YRCXmlUtils.setAttribute(userInput, "FORMAT", "PDF");
		YRCEditorInput edInput = new YRCEditorInput(userInput,
				new String[] { "ServiceName" },
				"YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
		YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(
				YRCPlatformUI.getShell(), 0, edInput);
		YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640,
				YRCPlatformUI.getString("Shipping_And_Return_Labels"),
				"ApplicationTitleImage", null, false);
		dialog.open();
		// Once the labels dialog has been opened, the page is marked clean, so leaving it no
		// longer asks for confirmation.
		setDirty(false);
	}

	/**
	 * Input comes from getDocument, which supplies only the ShipmentKey of the editor input.
	 */
	private void callShipmentDetails() {
		callApi("getShipmentDetails", getDocument("getShipmentDetails"));
	}

	/**
	 * Asks for units of type WEIGHT; the reply fills the actualWeightUom model and starts the
	 * container setup.
	 */
	private void callGetUOMListApi() {
		Element weightUOM = YRCXmlUtils.createDocument("Uom")
				.getDocumentElement();
		weightUOM.setAttribute("UomType", "WEIGHT");
		callApi("getUomList", weightUOM.getOwnerDocument());
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_ADD_ITEMS_TO_PACK"));
		}
	}

	/**
	 * An SCM is generated only when the editor input's Container has a ContainerScm that compares
	 * equal to null; otherwise the shipment details are loaded directly.
	 */
	private void callgenerateScmApi() {
		Element shipment = ((YRCEditorInput) input).getXml();
		String shipmentkey = YRCXmlUtils.getAttribute(shipment, "ShipmentKey");
		Element container = YRCXmlUtils.getChildElement(shipment, "Container");
		String containerSCM = YRCXmlUtils.getAttribute(container, "ContainerScm");
		if (YRCPlatformUI.equals(containerSCM, null)) {
			callApi("generateSCM", getInputDoc(shipmentkey));
		} else {
			callShipmentDetails();
		}

	}

	/**
	 * generateSCM input: container type Case, the context enterprise code and the shipment key.
	 */
	private Document getInputDoc(String shipmentkey) {
		Element inputGenSCM = YRCXmlUtils.createDocument("generateSCM")
				.getDocumentElement();
		inputGenSCM.setAttribute("ContainerType", "Case");
		inputGenSCM.setAttribute("EnterpriseCode", YCDApplicationContext
				.getInstance().getEnterpriseCode());
		inputGenSCM.setAttribute("ShipmentKey", shipmentkey);
		return inputGenSCM.getOwnerDocument();
	}

	/**
	 * The second parameter is ignored; the line's UnitOfMeasure is localized against the
	 * getItemUOMMasterList model, which the UOM master reply fills.
	 */
	public String getLocalisedUOM(Element shipmentLine, String unused) {
		String unitOfMeasure = YRCXmlUtils.getAttribute(shipmentLine,
				"UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(unitOfMeasure,
				getModel("getItemUOMMasterList"));
	}

	/**
	 * Only getShipmentDetails has an input here; any other API name gets null.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getShipmentDetails")) {
			Element shipment = ((YRCEditorInput) input).getXml();
			String shipmentkey = YRCXmlUtils.getAttribute(shipment,
					"ShipmentKey");
			Document inputShipment = YRCXmlUtils.createDocument("Shipment");
			Element eShipment = inputShipment.getDocumentElement();
			eShipment.setAttribute("ShipmentKey", shipmentkey);
			return eShipment.getOwnerDocument();
		} else {
			return null;
		}
	}

	public void callGetCompleteItemList() {
		String organizationCode = getContextOrganizationCode();

		Element translateBarCode_input = getTargetModel("translateBarCode_input");
		Element barCodeData = YRCXmlUtils.getChildElement(
				translateBarCode_input, "BarCode");

		if (!YRCPlatformUI
				.isVoid(barCodeData.getAttribute("BarCodeData"))) {
			translateBarCode_input.setAttribute("CallingOrganizationCode",
					organizationCode);
			YCDInputXMLUtils
					.populateSellerOrgCode(translateBarCode_input,
							organizationCode);

			Element barcodedata = YRCXmlUtils.getChildElement(
					translateBarCode_input, "BarCode");
			barcodedata.setAttribute("BarCodeType", "Item");
			Element contextualInfo = YRCXmlUtils.createChild(barcodedata,
					"ContextualInfo");
			YRCXmlUtils.setAttribute(contextualInfo, "OrganizationCode",
					organizationCode);
			callApi("getCompleteItemList",
					translateBarCode_input.getOwnerDocument());
		}
	}

	/**
	 * Uses the store from the application context and falls back to the enterprise code when the
	 * store is empty.
	 */
	public String getOrgForAvailability() {
		String ent = YCDApplicationContext.getInstance().getStore();
		if (YRCPlatformUI.isVoid(ent)) {
			ent = getContextOrganizationCode();
		}
		return ent;
	}

	/**
	 * Text that does not parse as a number returns true here, so "abc" is not rejected by this
	 * check. The line is found by the detail's ShipmentLineKey; an unknown key yields an element
	 * with no attributes, which validateQty also accepts.
	 */
	public boolean validateQuantityOnEdit(String enteredQty,
			Element contDetEle) {
		double entrdQty = 0.0;

		try {
			entrdQty = Double.parseDouble(enteredQty);
		} catch (Exception e) {
			return true;
		}

		String shipLineKey = YRCXmlUtils.getAttribute(contDetEle,
				"ShipmentLineKey");
		Element shipmentLineEle = matchedShipmentLine(shipLineKey);
		return validateQty(shipmentLineEle, entrdQty);
	}

	/**
	 * A saved container (ContainerNo set) applies only the change against the baseline quantity.
	 * Example: ActualQuantity 10, ContainerizedQuantity 6, baseline 4 in this container; entering
	 * 7 gives 6+3=9, which passes, and entering 9 gives 6+5=11, which fails.
	 */
	private boolean validateQty(Element shipmentLineEle, Double entrdQty) {
		if (!shipmentLineEle.hasAttributes()) {
			return true;
		} else {
			Element Container = getModel(
					"Container");
			String containerNo = YRCXmlUtils.getAttribute(Container, "ContainerNo");

			String shipmentlineKey = YRCXmlUtils.getAttribute(shipmentLineEle,
					"ShipmentLineKey");
			Double actQty = YRCXmlUtils.getDoubleAttribute(shipmentLineEle,
					"ActualQuantity");
			Double containerizedQty = YRCXmlUtils.getDoubleAttribute(shipmentLineEle,
					"ContainerizedQuantity");
			double qtyEntered = 0;
			if (!YRCPlatformUI.isVoid(containerNo)) {
				Element unmodifiedCont = (Element) getModel(
						"currUnmodifiedCont").cloneNode(true);
				Element contDet = getContainerElemnt(shipmentlineKey,
						unmodifiedCont);
				Double quantityInCont = YRCXmlUtils.getDoubleAttribute(contDet,
						"Quantity");
				// When the entered value is below the baseline the difference is subtracted
				// instead: entering 1 against 4 gives 6-3=3.
				Double unmodifiedQty = entrdQty - quantityInCont;
				if (unmodifiedQty < 0) {
					unmodifiedQty = quantityInCont - entrdQty;
					qtyEntered = containerizedQty - unmodifiedQty;
				} else {
					qtyEntered = containerizedQty + unmodifiedQty;
				}

				// Any rejection also disables the pack button and the pack action, so an
				// over-quantity container cannot be sent.
				if (qtyEntered > actQty) {
					parent.bttnPackContainer.setEnabled(false);
					YRCPlatformUI
							.enableAction(
									"com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",
									false);
					return false;
				}
				return true;
			} else {
				// A new container adds the entered value to what is already containerized.
				// Example: ActualQuantity 10, ContainerizedQuantity 6, entering 5 gives 11, which
				// is rejected.
				qtyEntered = containerizedQty + entrdQty;

				if (entrdQty > actQty) {
					parent.bttnPackContainer.setEnabled(false);
					YRCPlatformUI
							.enableAction(
									"com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",
									false);
					return false;
				} else if (qtyEntered > actQty) {
					parent.bttnPackContainer.setEnabled(false);
					YRCPlatformUI
							.enableAction(
									"com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",
									false);
					return false;
				} else {
					return true;
				}
			}

		}
	}

	/**
	 * Handles a barcode translation reply. TotalNumberOfRecords 1 processes the item, 0 (or a
	 * missing attribute) reports an invalid item, and more than 1 reports multiple items. The loop
	 * body runs once, for the single Item child.
	 */
	private void updatelastscannedItemId(Element outXml) {

		Element eitemList = outXml;
		Element eItem = null;
		String TotalNoOfRecords = eitemList.getAttribute("TotalNumberOfRecords");

		int noOfOutput = 0;
		if (!YRCPlatformUI.isVoid(TotalNoOfRecords)) {
			noOfOutput = Integer.parseInt(TotalNoOfRecords);
		}
		if (noOfOutput == 1) {
			for (int i = 0; i < noOfOutput; i++) {
				eItem = YRCXmlUtils.getChildElement(eitemList, "Item");
				String strScannedItem = YRCXmlUtils.getAttribute(eItem, "ItemID");
				// get the element from shipmentDetails model, check if the
				// item is correct.

				Element correspondingShipmentLineElem = getShipmentLineElement(strScannedItem);

				String shipmentlineKey = YRCXmlUtils.getAttribute(
						correspondingShipmentLineElem, "ShipmentLineKey");

				if (!YRCPlatformUI.isVoid(shipmentlineKey)) {
					// Sets PackQuantity on the line, or marks it allPacked when nothing is left to
					// pack.
					Element updatedShipmentlineElement = checkAndupdateQty(correspondingShipmentLineElem);
					boolean allPacked = YRCXmlUtils.getBooleanAttribute(
							updatedShipmentlineElement, "allPacked");

					if (YRCPlatformUI.equals(Boolean.valueOf(allPacked),
							Boolean.valueOf(true))) {

						YRCPlatformUI
								.showError(
										YRCPlatformUI
												.getString("No_quantity_of_item_to_pack"),
										YRCPlatformUI
												.getFormattedString(
														"No_quantity_of_item_left_to_pack",
														new String[] { strScannedItem }));
						parent.txtItemID.setText("");
						return;
					}
					// Looks up the live Container model, so a missing ContainerDetail for this
					// line is created in the model itself and then filled by updateContainerModel.
					Element container = getModel("Container");
					Element containerDetailElement = getContainerElemnt(
							shipmentlineKey, container);
					// update container model.
					updateContainerModel(containerDetailElement,
							updatedShipmentlineElement);

					Element targetModel = getTargetModel("packShipment_input");
					Element containersInTargModel = YRCXmlUtils
							.getChildElement(targetModel, "Containers");
					Element currContInTargModel = YRCXmlUtils
							.getChildElement(containersInTargModel, "Container");
					String containerNo = YRCXmlUtils.getAttribute(
							currContInTargModel, "ContainerNo");
					// get actual weight & tracking no from target model and set
					// attribute in current container model.
					String actWeight = YRCXmlUtils.getAttribute(
							currContInTargModel, "ActualWeight");
					String TrackingNo = YRCXmlUtils.getAttribute(
							currContInTargModel, "TrackingNo");
					String actWeightuom = YRCXmlUtils.getAttribute(
							currContInTargModel, "ActualWeightUOM");

					YRCXmlUtils.setAttribute(container, "ActualWeight",
							actWeight);
					YRCXmlUtils.setAttribute(container, "TrackingNo",
							TrackingNo);
					YRCXmlUtils.setAttribute(container, "ActualWeightUOM",
							actWeightuom);
					setModel("Container", container, true);

					// For a saved container, changed contents mean the recorded weight may no
					// longer match.
					if (!YRCPlatformUI.isVoid(containerNo)) {
						YRCPlatformUI
								.showWarning("Contents_Modified",
										"Please_modify_the_weight_accordingly");
					}
					// update the screen with the scanned item.
					updateScreenwithscannedItem(strScannedItem);
					parent.txtItemID.setFocus();
				} else {
					// ItemMatched false means no line has the scanned item; true means the item is
					// present but every matching line is already fully packed or is a bundle
					// parent.
					boolean itemMatched = YRCXmlUtils.getBooleanAttribute(
							correspondingShipmentLineElem, "ItemMatched");
					// itemMatched = true means quantity is completed to pack.
					// itemmatched = false means the said item is not in the
					// shipment.
					if (YRCPlatformUI.equals(Boolean.valueOf(itemMatched),
							Boolean.valueOf(false))) {
						parent.txtItemID.setFocus();
						parent.txtItemID.setText("");
						parent.pnlItem.layout(true, false);
						YRCPlatformUI
								.showError(
										YRCPlatformUI
												.getString("Shipment_does_not_contain_the_item"),
										YRCPlatformUI
												.getString("Shipment_Lines_in_this_shipment_does_not_contain_this_item"));
						return;
					}

					YRCPlatformUI
							.showError(
									YRCPlatformUI.getString("No_quantity_of_item_to_pack"),
									YRCPlatformUI
											.getFormattedString(
													"No_quantity_of_item_left_to_pack",
													new String[] { strScannedItem }));
					updateScreenwithscannedItem(strScannedItem);
					parent.txtItemID.setFocus();
				}
			}
		}
		else if(noOfOutput == 0){
			YRCPlatformUI
			.showError(
					YRCPlatformUI.getString("No_Items_Found"),
					YRCPlatformUI.getString("Invalid_Item"));
			parent.txtItemID.setText("");
			parent.txtItemID.setFocus();
		}
		else if(noOfOutput > 1){
			YRCPlatformUI
			.showError(
					"Multiple_Items_Found",
					"Multiple_Items_Found");
			parent.txtItemID.setFocus();
		}
	}

	/**
	 * Clears the item entry field in both cases; the scanned-item label shows the last item or is
	 * cleared when the item is empty.
	 */
	private void updateScreenwithscannedItem(String strScannedItem) {
		if (YRCPlatformUI.isVoid(strScannedItem)) {
			parent.txtScannedItem.setText("");
			parent.pnlItem.layout(true, false);
		} else {
			parent.txtScannedItem.setText(strScannedItem);
		}
		parent.txtItemID.setText("");
		parent.pnlItem.layout(true, false);
	}

	/**
	 * A detail without a ShipmentLineKey is new: it gets the line's key, Quantity equal to
	 * PackQuantity, and a copy of the shipment line as a child.
	 */
	private void updateContainerModel(Element containerDetailElement,
			Element eShipmentLine) {

		Element container = getModel("Container");
		String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		String containerDetShipmentLinekey = YRCXmlUtils.getAttribute(
				containerDetailElement, "ShipmentLineKey");
		String containerDetailKey = YRCXmlUtils.getAttribute(containerDetailElement, "ContainerDetailsKey"); 
		String shipmentlineKey = YRCXmlUtils.getAttribute(eShipmentLine,
				"ShipmentLineKey");

		if (YRCPlatformUI.isVoid(containerDetShipmentLinekey)) {
			containerDetailElement
					.setAttribute("ShipmentLineKey", shipmentlineKey);

			double packQuantity = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
					"PackQuantity");
			YRCXmlUtils.setAttribute(containerDetailElement, "Quantity",
					packQuantity);

			YRCXmlUtils.importElement(containerDetailElement, eShipmentLine);

		}else if (YRCPlatformUI.equals(containerDetShipmentLinekey,
				shipmentlineKey)) {
			double packQuantity = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
					"PackQuantity");
			YRCXmlUtils.getDoubleAttribute(
					containerDetailElement, "Quantity");

			if (containerDetailElement.hasAttribute("Quantity")) {
				containerDetailElement.removeAttribute("Quantity");
			}

			if ((!YRCPlatformUI.isVoid(containerNo))
					&& (YRCPlatformUI.isVoid(containerDetailKey))) {
				
				YRCXmlUtils.setAttribute(containerDetailElement, "Quantity",
						packQuantity);
			} else if ((!YRCPlatformUI.isVoid(containerNo))
					&& (! YRCPlatformUI.isVoid(containerDetailKey))) {
				 YRCXmlUtils.setAttribute(containerDetailElement, "Quantity",packQuantity);
			} else {
				double packQuantityFromShipmentline = YRCXmlUtils
						.getDoubleAttribute(eShipmentLine, "PackQuantity");
				YRCXmlUtils.setAttribute(containerDetailElement, "Quantity",	packQuantityFromShipmentline);
			}
			
			
		}

	}

	/**
	 * Works out the line's next PackQuantity. It reads the current quantity from a deep copy of
	 * Container, so the empty detail getContainerElemnt may create stays out of the live model.
	 * For a saved container the baseline quantity and ContainerDetailsKey come from
	 * currUnmodifiedCont instead.
	 */
	private Element checkAndupdateQty(Element eShipmentLine) {
		String shipmentlineKey = YRCXmlUtils.getAttribute(eShipmentLine,
				"ShipmentLineKey");
		double actQuantity = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
				"ActualQuantity");
		double containerizedQty = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
				"ContainerizedQuantity");
		double packQuantity = 0.0;

		double qtyLeftToPack = 0.0;
		double modifiedQty = 0.0;

		Element containerInTable = (Element) getModel("Container").cloneNode(true);
		Element contDetInTable = getContainerElemnt(shipmentlineKey, containerInTable);
		String contDetShipmentLinekey = YRCXmlUtils.getAttribute(contDetInTable, "ShipmentLineKey");
		String contDetailKey = YRCXmlUtils.getAttribute(contDetInTable, "ContainerDetailsKey");
		if(!YRCPlatformUI.isVoid(contDetShipmentLinekey) && YRCPlatformUI.isVoid(contDetailKey)){
			 packQuantity = YRCXmlUtils.getDoubleAttribute(contDetInTable, "Quantity");
		}else if(!YRCPlatformUI.isVoid(contDetShipmentLinekey) && !YRCPlatformUI.isVoid(contDetailKey)){
			 packQuantity = YRCXmlUtils.getDoubleAttribute(contDetInTable, "Quantity");	
		}
		else if(YRCPlatformUI.isVoid(contDetShipmentLinekey)){
			packQuantity = 0;
		}
		Element currContainer = getModel("CurrentContainer");
		String containerNo = YRCXmlUtils.getAttribute(currContainer, "ContainerNo");
		
		Element unmodifiedCont = null;
		Element correspondingElement = null;
		if (!YRCPlatformUI.isVoid(currContainer)&&(!YRCPlatformUI.isVoid(containerNo))) {
			unmodifiedCont = (Element) getModel("currUnmodifiedCont").cloneNode(true);
			correspondingElement = getContainerElemnt(shipmentlineKey, unmodifiedCont);
			contDetailKey = YRCXmlUtils.getAttribute(correspondingElement, "ContainerDetailsKey");				
		}
		double unmodifiedQty = YRCXmlUtils.getDoubleAttribute(correspondingElement, "Quantity");
		// For a detail that is already saved, the quantity in other containers is
		// ContainerizedQuantity minus the baseline. If everything is containerized, what is left
		// is the baseline minus pack; otherwise it is ActualQuantity minus (other + the absolute
		// difference between pack and baseline). Example: actual 10, containerized 6, baseline 4,
		// pack 5: other 2, difference 1, left 7.
		if((packQuantity!=0.0)&&(!YRCPlatformUI.isVoid(contDetailKey))){
			double qtyInOthCont = containerizedQty - unmodifiedQty;
			if(YRCPlatformUI.equals(actQuantity,containerizedQty)){
				qtyLeftToPack = unmodifiedQty - packQuantity;
			}else if(!YRCPlatformUI.equals(actQuantity,containerizedQty)){
				
				
			if(packQuantity > unmodifiedQty){
				modifiedQty = packQuantity - unmodifiedQty;
				qtyLeftToPack = actQuantity - (qtyInOthCont + modifiedQty); 
			}
			else{
				modifiedQty = unmodifiedQty - packQuantity;
				qtyLeftToPack = actQuantity - (qtyInOthCont + modifiedQty); 
				} 
			}
			

		}
		// With a pack quantity of 0 the same formula applies and the difference equals the
		// baseline.
		if((packQuantity==0.0)&&(!YRCPlatformUI.isVoid(contDetailKey))){
			double qtyInOthCont = containerizedQty - unmodifiedQty;
			if(YRCPlatformUI.equals(actQuantity,containerizedQty)){
				qtyLeftToPack = unmodifiedQty - packQuantity;
			}else if(!YRCPlatformUI.equals(actQuantity,containerizedQty)){
				if(packQuantity > unmodifiedQty){
					modifiedQty = packQuantity - unmodifiedQty;
					qtyLeftToPack = actQuantity - (qtyInOthCont + modifiedQty); 
				}
				else{
					modifiedQty = unmodifiedQty - packQuantity;
					qtyLeftToPack = actQuantity - (qtyInOthCont + modifiedQty); 
				} 
			}
		}
		// An unsaved detail or a new container: left = actual - containerized - pack. Example:
		// actual 5, containerized 2, pack 1 gives left 2.
		if(YRCPlatformUI.isVoid(contDetailKey)){
		qtyLeftToPack = actQuantity - containerizedQty - packQuantity;
		}

		// Under 1 left, pack is reduced by the shortfall: pack 3 with left -1 becomes 2, and with
		// left 0 stays 3; with pack 0 the leftover itself is written.
		if (qtyLeftToPack < 1) {
			if(packQuantity >0.0){
			packQuantity = packQuantity + qtyLeftToPack;
			YRCXmlUtils.setAttribute(eShipmentLine, "PackQuantity",
					packQuantity);
			}else{
				YRCXmlUtils.setAttribute(eShipmentLine, "PackQuantity",
						qtyLeftToPack);
			}
			return eShipmentLine;
		} else if (packQuantity == 0.0 && qtyLeftToPack >= 1) {
			packQuantity = 1.0;
			YRCXmlUtils.setAttribute(eShipmentLine, "PackQuantity",packQuantity);
			return eShipmentLine;
		} else if (((!YRCPlatformUI.equals(packQuantity, actQuantity)) && (qtyLeftToPack != 0.0))) {
			if ((packQuantity < actQuantity && qtyLeftToPack >= 1)) {
				packQuantity = packQuantity + 1;
				if (eShipmentLine.hasAttribute("PackQuantity")) {
					eShipmentLine.removeAttribute("PackQuantity");
				}
				YRCXmlUtils.setAttribute(eShipmentLine, "PackQuantity",
						packQuantity);
				return eShipmentLine;
			}
			
		} else {
			YRCXmlUtils.setAttribute(eShipmentLine, "allPacked", "true");

			return eShipmentLine;
		}

		// Reached only when the pack quantity is above ActualQuantity while at least 1 is still
		// left; the caller then gets null.
		return null;
	}
	
	/**
	 * Returns the first ContainerDetail whose ShipmentLineKey matches. Otherwise it appends a new
	 * empty ContainerDetail, creating ContainerDetails when absent, to the given container, or to
	 * the live Container model when none is given. Callers that pass a copy therefore leave the
	 * model unchanged.
	 */
	private Element getContainerElemnt(String shipmentlineKey,
			Element container) {
		if(YRCPlatformUI.isVoid(container)){
			container = getModel("Container");
		}
		Element containerDetails = YRCXmlUtils.getChildElement(container, "ContainerDetails");
		
		Iterator conDetlEleItr = YRCXmlUtils.getChildren(containerDetails);
		while (conDetlEleItr.hasNext()) {
			Element containerDetail = (Element) conDetlEleItr.next();
			String addedShipmentLineKey = YRCXmlUtils.getAttribute(containerDetail, "ShipmentLineKey");
			if (YRCPlatformUI.equals(addedShipmentLineKey, shipmentlineKey)) {
				return containerDetail;
			}

		}

		if (YRCPlatformUI.isVoid(containerDetails)) {
			containerDetails = YRCXmlUtils.createChild(container,
					"ContainerDetails");
		}

		return YRCXmlUtils.createChild(containerDetails,"ContainerDetail");
	}

	/**
	 * Finds the line to pack for a scanned item by working out how much of each line is already
	 * packed, counting the current container.
	 */
	private Element getShipmentLineElement(String strScannedItem) {

		boolean itemMatched = false;

		Element shipmnt = getModel("shipmentDetails");

		// A deep copy is used so that getContainerElemnt can add empty details while the live
		// Container model stays unchanged.
		Element container = (Element) getModel("Container").cloneNode(true);
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmnt,"ShipmentLines");
		Iterator shpLineItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shpLineItr.hasNext()) {
			Element eShipmentLine = (Element) shpLineItr.next();
			double packedQty = 0.0;
			double qtyInCurrCont = 0.0;
			double qtyInOthrCont = 0.0;
			String strItemInShipment = eShipmentLine.getAttribute("ItemID");
			String shipmentLinekey = YRCXmlUtils.getAttribute(eShipmentLine,
					"ShipmentLineKey");
			double actQuantity = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
					"ActualQuantity");
			double containerizedqty = YRCXmlUtils.getDoubleAttribute(eShipmentLine,
					"ContainerizedQuantity");
			Element contDetEle = getContainerElemnt(shipmentLinekey, container);
			String contDetShiplineKey = YRCXmlUtils.getAttribute(contDetEle,"ShipmentLineKey");
			String contDetkey = YRCXmlUtils.getAttribute(contDetEle,"ContainerDetailsKey");
			String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
			// New container: packed = containerized + the quantity placed here. Example:
			// containerized 3 and 2 placed gives 5.
			if(YRCPlatformUI.isVoid(containerNo)){
				if (!YRCPlatformUI.isVoid(contDetShiplineKey) && YRCPlatformUI.equals(contDetShiplineKey, shipmentLinekey)) {
					qtyInCurrCont = YRCXmlUtils.getDoubleAttribute(contDetEle,	"Quantity");
				}
				packedQty = containerizedqty + qtyInCurrCont;
			}else if(!YRCPlatformUI.isVoid(containerNo) && !YRCPlatformUI.isVoid(contDetkey)){
				qtyInCurrCont = YRCXmlUtils.getDoubleAttribute(contDetEle, "Quantity");
				if(actQuantity == qtyInCurrCont){
					packedQty = qtyInCurrCont;
				}else{
					if(containerizedqty <= qtyInCurrCont)
						qtyInOthrCont = 0;
					else
						qtyInOthrCont = containerizedqty- qtyInCurrCont;
					packedQty = qtyInOthrCont + qtyInCurrCont;
				}

			}else if(!YRCPlatformUI.isVoid(containerNo) && !YRCPlatformUI.isVoid(contDetShiplineKey) && YRCPlatformUI.isVoid(contDetkey)){
				qtyInCurrCont = YRCXmlUtils.getDoubleAttribute(contDetEle, "Quantity");
				if((qtyInCurrCont != 0) && (actQuantity == qtyInCurrCont)){
					packedQty = qtyInCurrCont;
				}else{
					if(!(containerizedqty == 0) && (containerizedqty == qtyInCurrCont))
						qtyInOthrCont = containerizedqty;
					else
						qtyInOthrCont = containerizedqty- qtyInCurrCont;
					packedQty = qtyInOthrCont + qtyInCurrCont;
				}
			}
			// The first line with the scanned ItemID that is not fully packed wins, so a second
			// line with the same item is used once the first is full. A bundle parent stops the
			// search with an error and returns the bare result with ItemMatched true.
			if (YRCPlatformUI.equals(strScannedItem, strItemInShipment) && (YRCPlatformUI.isVoid(containerNo))) {
				itemMatched = true;
				if (!YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"))) {
					if (!(YRCPlatformUI.equals(actQuantity, packedQty))) {
						return eShipmentLine;
					}
				} else {
					YRCPlatformUI.showError("Warning",
							"Cannot_add_the_bundle_parent");
					break;
				}
			}else if(YRCPlatformUI.equals(strScannedItem, strItemInShipment) && (!YRCPlatformUI.isVoid(containerNo))){
				itemMatched = true;
				if (!YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"))) {
					// A saved container also accepts a line whose packed quantity is 0, even when
					// its ActualQuantity is 0.
					if (!(YRCPlatformUI.equals(actQuantity, packedQty)) || (packedQty == 0)) {
						return eShipmentLine;
					}
				} else {
					YRCPlatformUI.showError("Warning",
							"Cannot_add_the_bundle_parent");
					break;
				}
			}
		
		}
		// No usable line: returns a bare Shipment carrying ItemMatched, which tells the caller
		// whether the item exists in the shipment at all.
		Element shipment = YRCXmlUtils.createDocument("Shipment")
				.getDocumentElement();
		YRCXmlUtils.setAttribute(shipment, "ItemMatched", itemMatched);
		return shipment;
	}

	/**
	 * Returns the live line element inside the shipmentDetails model, so callers can edit it in
	 * place, or an attribute-less Shipment element when no line has the key.
	 */
	public Element matchedShipmentLine(String ShipmentLineKey) {
		Element shipmnt = getModel("shipmentDetails");
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmnt,"ShipmentLines");
		Iterator shpLineItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shpLineItr.hasNext()) {
			Element eShipmentLine = (Element) shpLineItr.next();
			String eshipmentLinekey = YRCXmlUtils.getAttribute(eShipmentLine,"ShipmentLineKey");
			if (YRCPlatformUI.equals(ShipmentLineKey, eshipmentLinekey)) {
				return eShipmentLine;
			}
		}
		return YRCXmlUtils.createDocument("Shipment").getDocumentElement();
	}

	/**
	 * Yes/No confirmation; returns true only when FS_YES is selected.
	 */
	private static boolean showWarningConfirmation(
			String title,String message) {
		String[] buttonTextKeys = null;
		buttonTextKeys = new String[2];
		buttonTextKeys[0] = "FS_YES";
		buttonTextKeys[1] = "FS_NO";
		YCDOptionDialog dialog = new YCDOptionDialog(title, message,
				buttonTextKeys, 4,
				"Ok_Button");

		if (YRCPlatformUI.equals("FS_YES", dialog
				.getSelectedOption())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Leaving a dirty page needs confirmation. The wording differs between a new container, which
	 * is discarded and reported in the CSR message, and a saved one, whose changes are lost;
	 * declining keeps the user on the page.
	 */
	public void performPrevious() {
		if (isDirty()) {
			Element container =getModel("Container");
			String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
			if (YRCPlatformUI.isVoid(containerNo)) {

				if (showWarningConfirmation("Data_lose",
						"Packing_Not_Complete_msg")) {
					if (getWizBehavior() instanceof IYCDMessage) {
						((YCDPackShipmentWizardBehavior) getWizBehavior())
								.setCurrentCsrMessage(YCDShowCustomerMessage
										.showCustomerMessage("Packing_is_not_Complete.Container_discarded"));
					}
					showPreviousPage();
				}
			} else {
				if (showWarningConfirmation("Data_lose",
						"Changes_Not_Saved_msg")) {
					showPreviousPage();
				}
			}
		} else {
			showPreviousPage();
		}
	}

	public void packContainerAction() {

		// Binds the target's ShipmentKey and SCAC to those of the shipmentDetails model before the
		// target model is read.
		registerStaticTargetBinding("packShipment_input:/Shipment/@ShipmentKey","shipmentDetails:/Shipment/@ShipmentKey");
		registerStaticTargetBinding("packShipment_input:/Shipment/@SCAC","shipmentDetails:/Shipment/@SCAC");
		elemTargetModelForPacking =  getTargetModel("packShipment_input");
		Element shipmentDetails = getModel("shipmentDetails");
		String scacIntgReqd = YRCXmlUtils.getAttribute(shipmentDetails,
				"ScacIntegrationRequired");
		Element containers = YRCXmlUtils.getChildElement(
				elemTargetModelForPacking, "Containers");
		Element container = YRCXmlUtils.getChildElement(containers,"Container");
		String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		String trackingNo = YRCXmlUtils.getAttribute(container, "TrackingNo");
		String containerScm = YRCXmlUtils.getAttribute(container, "ContainerScm");
		
		// The weight must parse and be above 0. Examples: "0.00" and "-1" give the
		// greater-than-zero error, and "abc" gives the string error; each clears the field and
		// stops packing.
		String actualWt = YRCXmlUtils.getAttribute(container, "ActualWeight");
		try {
			double weight = Double.parseDouble(actualWt);
			if (YRCPlatformUI.equals(Double.valueOf(weight),Double.valueOf(0.0))) {
				YRCPlatformUI.showError( "Actual_Weight_is_a_mandatory_field",
								"Value_should_be_greater_than_0.00");
				parent.txtActualWeight.setText("");
				parent.txtActualWeight.setFocus();
				return;
			} else if (weight < 0) {
				YRCPlatformUI.showError("Actual_Weight_is_a_mandatory_field",
								"Value_should_be_greater_than_0.00");
				parent.txtActualWeight.setText("");
				parent.txtActualWeight.setFocus();
				return;
			}
		} catch (NumberFormatException e) {
			YRCPlatformUI.showError(
							"Actual_Weight_is_a_mandatory_field",
							"Actual_Weight_Value_String_Error");
			parent.txtActualWeight.setText("");
			parent.txtActualWeight.setFocus();
			return;

		}

		// If the shipment already has containers, the one with this container's SCM provides its
		// ShipmentContainerKey for the request; with no match the lookup returns an empty
		// Container, so no key is set.
		Element pkdContainer = null;
		Element pckdContainers = YRCXmlUtils.getChildElement(shipmentDetails,"Containers");
		double totalNoContainers = YRCXmlUtils.getDoubleAttribute(pckdContainers,"TotalNumberOfRecords");

		if (totalNoContainers != 0.0) {
			pkdContainer = getContainer(pckdContainers, containerScm);
		}

		String shipmentContainerKey = YRCXmlUtils.getAttribute(pkdContainer,"ShipmentContainerKey");

		YRCXmlUtils.setAttribute(container, "ShipmentContainerKey",
				shipmentContainerKey);
		String shipmentKey= YRCXmlUtils.getAttribute(elemTargetModelForPacking, "ShipmentKey");
		YRCXmlUtils.setAttribute(container, "IsPackProcessComplete", "Y");
		
		// The tracking and void inputs are built only when carrier integration is required; the N
		// path never reads them.
		if (YRCPlatformUI.equals(scacIntgReqd, "Y")) {
			getTrackingNoInput = YRCXmlUtils.createDocument("Container")
					.getDocumentElement();
			YRCXmlUtils.setAttribute(getTrackingNoInput, "ShipmentKey",
					shipmentKey);
			YRCXmlUtils.setAttribute(getTrackingNoInput, "ContainerScm",containerScm);
			YRCXmlUtils.setAttribute(getTrackingNoInput,"ShipmentContainerKey",shipmentContainerKey);
		}
		if (YRCPlatformUI.equals(scacIntgReqd, "Y")) {
			voidTrackingNo = YRCXmlUtils.createDocument("Container")
					.getDocumentElement();
			YRCXmlUtils.setAttribute(voidTrackingNo, "ShipmentKey",
					shipmentKey);
			YRCXmlUtils.setAttribute(voidTrackingNo, "ContainerScm",
					containerScm);
			YRCXmlUtils.setAttribute(voidTrackingNo,
					"ShipmentContainerKey", shipmentContainerKey);
		}
		
		// Each detail gets the ShipmentKey, and a non-zero Quantity is copied to QuantityPlaced.
		// validInput ends as the result for the last detail visited, so quantities 2 then 0 give
		// false.
		boolean validInput = false;
		Element currcontainerDetails = YRCXmlUtils.getChildElement(container,"ContainerDetails");
		Iterator conDetlItr = YRCXmlUtils.getChildren(currcontainerDetails);
		while (conDetlItr.hasNext()) {
			Element containerDetail = (Element) conDetlItr.next();
			double Quantity = YRCXmlUtils.getDoubleAttribute(containerDetail,"Quantity");
			YRCXmlUtils.setAttribute(containerDetail, "ShipmentKey",shipmentKey);
			if (YRCPlatformUI.isVoid(Double.valueOf(Quantity)) || (Quantity == 0)) {
				validInput = false;
			} else {
				validInput = true;
				YRCXmlUtils.setAttribute(containerDetail, "QuantityPlaced", Quantity);
			}
		}
		Element validContainerDetails = null;

		// Deleted details are copied into a new ContainerDetails with their Quantity removed, the
		// current details are appended after them, and that element replaces the container's
		// ContainerDetails, so one request carries both the deletions and the current lines.
		if (!YRCPlatformUI.isVoid(dContainerDetails)) {
			Iterator dcontDetitr = YRCXmlUtils.getChildren(dContainerDetails);
			while (dcontDetitr.hasNext()) {
				Element dContDet = (Element) dcontDetitr.next();
				YRCXmlUtils.getAttribute(dContDet,	"ContainerDetailsKey");

				if (validContainerDetails == null) {
					validContainerDetails = YRCXmlUtils.createDocument(
							"ContainerDetails").getDocumentElement();
				}
				YRCXmlUtils.importElement(validContainerDetails, dContDet);

			}
			if (!YRCPlatformUI.isVoid(validContainerDetails)) {
				NodeList delContainers = (NodeList) YRCXPathUtils
						.evaluate(
								validContainerDetails,
								"/ContainerDetails/ContainerDetail",
								XPathConstants.NODESET);

				for (int i = 0; i < delContainers.getLength(); i++) {
					Element delContainer = (Element) delContainers.item(i);
					delContainer.removeAttribute("Quantity");
				}
			}
		}

		if (!YRCPlatformUI.isVoid(validContainerDetails)) {
			currcontainerDetails = YRCXmlUtils.getChildElement(container,
					"ContainerDetails");
			conDetlItr = YRCXmlUtils.getChildren(currcontainerDetails);
			while (conDetlItr.hasNext()) {
				Element containerDetail = (Element) conDetlItr.next();
				YRCXmlUtils.importElement(validContainerDetails,
						containerDetail);
			}
		}
		if (!YRCPlatformUI.isVoid(validContainerDetails)) {
			container.removeChild(currcontainerDetails);
			YRCXmlUtils.importElement(container, validContainerDetails);
		}

		// hasError comes from the base behaviour; any error stops the request after the weight
		// message.
		if (hasError()) {
			YRCPlatformUI.showError("Actual_Weight_is_a_mandatory_field",
					"Value_should_be_greater_than_0.00");
			return;
		}
	
		if(YRCPlatformUI.equals(Boolean.valueOf(validInput),Boolean.valueOf(true))){
			
			if (YRCPlatformUI.equals(scacIntgReqd, "Y")) {
				// A saved container that already has a tracking number gets its number voided
				// first, if modification rules allow it; the voidTrackingNo reply then sends the
				// pack batch again.
				if (!YRCPlatformUI.isVoid(containerNo)
						&& !YRCPlatformUI.isVoid(trackingNo)) {
					if (isModificationAllowed("modify")) {
						callApi("voidTrackingNo", voidTrackingNo.getOwnerDocument());
					} else {
						YRCPlatformUI
								.showError(
										"Status_Modification_Exception",
										YRCPlatformUI
												.getString("Shipment_modification_rules_do_not_permit_modification_of_shipment_in_current_status"));
					}
				} else if (YRCPlatformUI.isVoid(containerNo)
						|| YRCPlatformUI.isVoid(trackingNo)) {
					// Both APIs go out in one context so the label reply can be checked for failed
					// containers next to the changeShipment reply.
					String apiNames[] = { "changeShipment","getTrackingNoAndPrintLabel" };
					Document[] inputDocuments = { elemTargetModelForPacking.getOwnerDocument(),getTrackingNoInput.getOwnerDocument() };
					callPackApis(apiNames, inputDocuments);
				}
			} else if (YRCPlatformUI.equals(scacIntgReqd, "N")) {
				// Without carrier integration only changeShipment is sent, and its single reply is
				// handled by name; any other flag value sends nothing.
				callApi("changeShipment", elemTargetModelForPacking.getOwnerDocument());
			}
		}else{
			YRCPlatformUI.showError("Please_Enter_Mandatory_Parameters",
					"No_item_is_added_to_the_container");
		}	
		
	}

	/**
	 * Sends the APIs under the wizard's form id with MultiApi=add, so handleApiCompletion treats
	 * the replies as a batch. Framework error display is turned off, and failures are handled
	 * through the FailedContainers check instead.
	 */
	private void callPackApis(String[] apiNames, Document[] inputDocuments) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard");
		context.setInputXmls(inputDocuments);
		context.setUserData("MultiApi", "add");
		if (!YRCPlatformUI.isVoid(context))
			context.setShowError(false);
		callApi(context);

	}

	/**
	 * Same confirmation flow as performPrevious.
	 */
	public void closeWizardPage() {
		if (isDirty()) {
			Element container = getModel("Container");
			String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
			if (YRCPlatformUI.isVoid(containerNo)) {
				if (showWarningConfirmation("Data_lose", "Packing_Not_Complete_msg")) {
					if (getWizBehavior() instanceof IYCDMessage) {
						((YCDPackShipmentWizardBehavior) getWizBehavior())
								.setCurrentCsrMessage(YCDShowCustomerMessage
										.showCustomerMessage("Packing_is_not_Complete.Container_discarded"));
					}
					showPreviousPage();
				}
			} else {
				if (showWarningConfirmation("Data_lose", "Changes_Not_Saved_msg")) {
					showPreviousPage();
				}
			}
		} else {
			showPreviousPage();
		}

	}

	/**
	 * Merges the container returned by the item popup into a copy of the Container model; the
	 * result replaces the model, and the page is marked dirty.
	 */
	public void updateToTheModel(Element containerFromPopup) {
		Element container =(Element) getModel("Container").cloneNode(true);
		Element containerTargetModel = getTargetModel("packShipment_input");
		Element containersInTargModel = YRCXmlUtils.getChildElement(containerTargetModel, "Containers");
		Element currContInTargModel = YRCXmlUtils.getChildElement(containersInTargModel, "Container");
		
		Element containerDetailsFromTable = YRCXmlUtils.getChildElement(container, "ContainerDetails");
		Element containerDetailsFromPopup = YRCXmlUtils.getChildElement(containerFromPopup, "ContainerDetails");	
		// get actual value from popup.
		if(!YRCPlatformUI.isVoid(containerDetailsFromTable)){
			Iterator contDetIter = YRCXmlUtils.getChildren(containerDetailsFromPopup);
			while(contDetIter.hasNext()){
				Element containerDet = (Element) contDetIter.next();
				
				String shipmentLineKeyfromPopup = YRCXmlUtils.getAttribute(containerDet, "ShipmentLineKey");
				Element containerDetEleFromtable  = getContainerElemnt(shipmentLineKeyfromPopup, container);
				String shipmentLineKeyFromTable = YRCXmlUtils.getAttribute(containerDetEleFromtable, "ShipmentLineKey");
				
				if(YRCPlatformUI.equals(shipmentLineKeyFromTable, shipmentLineKeyfromPopup)){
					containerDetailsFromTable.removeChild(containerDetEleFromtable);
					YRCXmlUtils.importElement(containerDetailsFromTable, containerDet);
				}else if(YRCPlatformUI.isVoid(shipmentLineKeyFromTable)){{
					containerDetailsFromTable.removeChild(containerDetEleFromtable);
					YRCXmlUtils.importElement(containerDetailsFromTable, containerDet);
				}
				}
			}
			
			// Weight, UOM and tracking number typed into the target model are carried over so the
			// new model does not lose them.
			if(currContInTargModel.hasAttribute("ActualWeight")){
			String actualWeight = YRCXmlUtils.getAttribute(currContInTargModel, "ActualWeight");
			YRCXmlUtils.setAttribute(container, "ActualWeight", actualWeight);
		}if(currContInTargModel.hasAttribute("ActualWeightUOM")){
			String actualWeightUom = YRCXmlUtils.getAttribute(currContInTargModel, "ActualWeightUOM");
			YRCXmlUtils.setAttribute(container, "ActualWeightUOM", actualWeightUom);
		}if(currContInTargModel.hasAttribute("TrackingNo")){
			String trackingNo = YRCXmlUtils.getAttribute(currContInTargModel, "TrackingNo");
			YRCXmlUtils.setAttribute(container, "TrackingNo", trackingNo);	
		}
		setModel("Container", container);
		
		// The weight warning is shown only for a saved container, that is, when the target has
		// ContainerNo and the container's ContainerNo is non-empty.
		if(currContInTargModel.hasAttribute("ContainerNo")){
			String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		if(!YRCPlatformUI.isVoid(containerNo)){
			YRCPlatformUI.showWarning("Contents_Modified",
					"Please_modify_the_weight_accordingly");}}
		}else{
			
			// With no details yet, the popup container itself becomes the model, taking
			// ContainerNo, weight, tracking number, SCM and UOM from the target; the later
			// ActualWeightUOM write sets the same value again.
			String containerScm = YRCXmlUtils.getAttribute(currContInTargModel, "ContainerScm");
			String actualWeightUOM = YRCXmlUtils.getAttribute(currContInTargModel, "ActualWeightUOM");
			
			if(currContInTargModel.hasAttribute("ContainerNo")){
				String containerNo = YRCXmlUtils.getAttribute(currContInTargModel, "ContainerNo");
				YRCXmlUtils.setAttribute(containerFromPopup, "ContainerNo", containerNo);
			}
			if(currContInTargModel.hasAttribute("ActualWeight")){
				String actualWeight = YRCXmlUtils.getAttribute(currContInTargModel, "ActualWeight");
				YRCXmlUtils.setAttribute(containerFromPopup, "ActualWeight", actualWeight);
			}
			if(currContInTargModel.hasAttribute("TrackingNo")){
			 String trackingNo = YRCXmlUtils.getAttribute(currContInTargModel, "TrackingNo");
			YRCXmlUtils.setAttribute(containerFromPopup, "TrackingNo", trackingNo);
			}
			if(currContInTargModel.hasAttribute("ActualWeightUOM")){
				String actualWeightUom = YRCXmlUtils.getAttribute(currContInTargModel, "ActualWeightUOM");
				YRCXmlUtils.setAttribute(containerFromPopup, "ActualWeightUOM", actualWeightUom);
				}
						
			YRCXmlUtils.setAttribute(containerFromPopup, "ContainerScm", containerScm);
			YRCXmlUtils.setAttribute(containerFromPopup, "ActualWeightUOM", actualWeightUOM);
			setModel("Container", containerFromPopup);
			
			if(container.hasAttribute("ContainerNo")){
				String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
			if(!YRCPlatformUI.isVoid(containerNo)){
				YRCPlatformUI.showWarning("Contents_Modified",
						"Please_modify_the_weight_accordingly");}}
			}
		setDirty(true);
	}

	/**
	 * A pending PackQuantity (from scanning) is shown formatted as a quantity; otherwise the
	 * detail's stored Quantity is shown as it is.
	 */
	public String calculateQty(Element element) {
		String packQuantity = YRCXmlUtils.getAttribute(element, "PackQuantity");
		if (!YRCPlatformUI.isVoid(packQuantity)) {
			return YRCFormatUtils.getFormattedValue("Quantity",String.valueOf(packQuantity));
		}
		return YRCXmlUtils.getAttribute(element, "Quantity");
	}

	/**
	 * Returns true only when AllowedModifications lists the matching type with ThroughOverride=N:
	 * "modify" checks SHIPMENT_MODIFY_CONTAINER and "manifesting" checks
	 * ADD_CONTAINER_TO_MANIFEST; any other type returns false.
	 */
	public boolean isModificationAllowed(String type) {
		Element shipmentDetails = getModel("shipmentDetails");
		Element allowedModification = YRCXmlUtils.getChildElement(
				shipmentDetails, "AllowedModifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(allowedModification);
		while (modificationItr.hasNext()) {
			Element Modification = (Element) modificationItr.next();
			String Modificationtype = YRCXmlUtils.getAttribute(Modification,
					"ModificationType");
			String throughOverride = YRCXmlUtils.getAttribute(Modification,
					"ThroughOverride");
			if (YRCPlatformUI.equals(type, "modify")) {
				if ((YRCPlatformUI.equals(Modificationtype,
						"SHIPMENT_MODIFY_CONTAINER"))
						&& (YRCPlatformUI.equals(throughOverride, "N"))) {
					return true;
				}
			} else if (YRCPlatformUI.equals(type, "manifesting")) {
				if ((YRCPlatformUI.equals(Modificationtype,
						"ADD_CONTAINER_TO_MANIFEST"))
						&& (YRCPlatformUI.equals(throughOverride, "N"))) {
					return true;
				}
			}

		}

		return false;
	}

	public void removeCurrentLine(Element currentContainerDetail) {
		Element containerModel = getModel("Container");
		String shipmentlineKeycurrentContainerDetail = YRCXmlUtils.getAttribute(
				currentContainerDetail, "ShipmentLineKey");
		ArrayList<String> delContDet = new ArrayList();
		delContDet.add(shipmentlineKeycurrentContainerDetail);

		String containerNo = YRCXmlUtils
				.getAttribute(containerModel, "ContainerNo");
		String ContDetailKey = YRCXmlUtils.getAttribute(currentContainerDetail, "ContainerDetailsKey");
		// In effect this needs both a ContainerNo and a ContainerDetailsKey: a saved line of a
		// saved container is queued for deletion and removed by its detail key.
		if (!YRCPlatformUI.isVoid(containerNo)
				&& ((YRCPlatformUI.isVoid(containerNo)) || !YRCPlatformUI
						.isVoid(ContDetailKey))) {
			formInputToDelContDetail(currentContainerDetail);
			removeContDetailFromModel(currentContainerDetail);

		} else {
			Element containerDetilsInModel = YRCXmlUtils.getChildElement(
					containerModel, "ContainerDetails");
			Iterator contDetItr = YRCXmlUtils
					.getChildren(containerDetilsInModel);
			while (contDetItr.hasNext()) {
				Element contDet = (Element) contDetItr.next();
				String shipmentlineKey = YRCXmlUtils.getAttribute(contDet,
						"ShipmentLineKey");
				if (YRCPlatformUI.equals(shipmentlineKey,
						shipmentlineKeycurrentContainerDetail)) {
					containerDetilsInModel.removeChild(contDet);
				}
			}

			Element shipmentLineofContDetail = matchedShipmentLine(shipmentlineKeycurrentContainerDetail);
			if (!YRCPlatformUI.isVoid(shipmentLineofContDetail)
					&& (shipmentLineofContDetail.hasAttribute("PackQuantity"))) {

				shipmentLineofContDetail.removeAttribute("PackQuantity");

			}
			setModel("Container", containerModel, true);
		}
	}

	/**
	 * Only when the shipment allows container modification: the detail is marked Action=Delete,
	 * its nested ShipmentLine copy is removed, and the detail is added to dContainerDetails, which
	 * is also published as the deletedContDetmodel model.
	 */
	private void formInputToDelContDetail(Element currentContainerDetail) {
		String modificationtype = "modify";
		if (isModificationAllowed(modificationtype)) {
			if (dContainerDetails == null) {
				dContainerDetails = YRCXmlUtils.createDocument(
						"ContainerDetails").getDocumentElement();
			}
			YRCXmlUtils.setAttribute(currentContainerDetail, "Action", "Delete");
			Element ShipmentLine = YRCXmlUtils.getChildElement(
					currentContainerDetail, "ShipmentLine");
			if(!YRCPlatformUI.isVoid(ShipmentLine)){
			currentContainerDetail.removeChild(ShipmentLine);
			}
			YRCXmlUtils.importElement(dContainerDetails,
					currentContainerDetail);
			setModel("deletedContDetmodel", dContainerDetails);
		}
	}

	/**
	 * Removes every detail whose ContainerDetailsKey matches, clears the line's PackQuantity,
	 * refreshes the model, marks the page dirty and warns that the weight may need changing. Item
	 * lookup is enabled again because a removed line leaves quantity to pack.
	 */
	private void removeContDetailFromModel(Element currentContainerDetail) {
		
			Element containerModel = getModel("Container") ;
			
			String currcontainerDetailsKey = YRCXmlUtils.getAttribute(currentContainerDetail,"ContainerDetailsKey");
			String shipmentlineKeycurrentContainerDetail = YRCXmlUtils
					.getAttribute(currentContainerDetail, "ShipmentLineKey");
			
			Iterator contDetItr = null;
			Element containerDetilsInModel = YRCXmlUtils.getChildElement(containerModel, "ContainerDetails");
			if(!YRCPlatformUI.isVoid(containerDetilsInModel)){
				contDetItr = YRCXmlUtils.getChildren(containerDetilsInModel);
			}
			
			while (contDetItr.hasNext()) {
				Element contDet = (Element) contDetItr.next();
				String containerDetailsKey = YRCXmlUtils.getAttribute(contDet,"ContainerDetailsKey");
				if (YRCPlatformUI.equals(containerDetailsKey,currcontainerDetailsKey)) {
					containerDetilsInModel.removeChild(contDet);
				}
			}
			
			Element shipmentLineofContDetail = matchedShipmentLine(shipmentlineKeycurrentContainerDetail);
			if (!YRCPlatformUI.isVoid(shipmentLineofContDetail)
					&& (shipmentLineofContDetail.hasAttribute("PackQuantity"))) {
				shipmentLineofContDetail.removeAttribute("PackQuantity");
			}
			
			setModel("Container", containerModel, true);
			setDirty(true);
			YRCPlatformUI.showWarning("Contents_Modified",
					"Please_modify_the_weight_accordingly");
		
			parent.bttnLookup.setEnabled(true);

	}

	/**
	 * Chooses the status and transaction that match ShipmentContainerizedFlag and sends
	 * changeShipmentStatus when the shipment is not yet in that status; otherwise it goes straight
	 * back to the previous page.
	 */
	private void updateScreenAfterShipmentModified() {
		Element shipmentDetailsOutput = getModel("shipmentDetails");
		Element containers = YRCXmlUtils.getChildElement(shipmentDetailsOutput,"Containers");
		getCurrentContainer(containers);
		String shipmentKey = YRCXmlUtils.getAttribute(shipmentDetailsOutput,
				"ShipmentKey");
		String shipmentContainerizedFlag = YRCXmlUtils.getAttribute(
				shipmentDetailsOutput, "ShipmentContainerizedFlag");
		String Status = YRCXmlUtils.getAttribute(shipmentDetailsOutput, "Status");
		String transactionId = null;
		String dropStatus = null;
		Element eShipment = null;
		eShipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		eShipment.setAttribute("ShipmentKey", shipmentKey);
		// Flag "03" moves to "1300" with PACK_SHIPMENT_COMPLETE.
		if (YRCPlatformUI.equals(shipmentContainerizedFlag, "03")
				&& (!YRCPlatformUI.equals(Status, "1300"))) {
			dropStatus = "1300";
			transactionId = "PACK_SHIPMENT_COMPLETE";
			YRCXmlUtils.setAttribute(eShipment, "BaseDropStatus", dropStatus);
			YRCXmlUtils.setAttribute(eShipment, "TransactionId", transactionId);
			if (!YRCPlatformUI.isVoid(dropStatus)) {
				callApi("changeShipmentStatus", eShipment.getOwnerDocument());
			}
		} else if (YRCPlatformUI.equals(shipmentContainerizedFlag, "02")
				&& (!YRCPlatformUI.equals(Status, "1100.70.06.70"))) {
			dropStatus = "1100.70.06.70";
			if (YRCPlatformUI.equals(Status, "1300")) {
				transactionId = "UNDO_PACK_SHMT_COMPLETE";
			} else {
				transactionId = "PACK_SHIPMENT_COMPLETE";
			}
			YRCXmlUtils.setAttribute(eShipment, "BaseDropStatus", dropStatus);
			YRCXmlUtils.setAttribute(eShipment, "TransactionId", transactionId);
			if (!YRCPlatformUI.isVoid(dropStatus)) {
				callApi("changeShipmentStatus", eShipment.getOwnerDocument());
			}
		} else if (YRCPlatformUI.equals(shipmentContainerizedFlag, "01")
				&& (!YRCPlatformUI.equals(Status, "1100.70.06.50"))) {
			dropStatus = "1100.70.06.50";
			transactionId = "UNDO_PACK_SHMT_COMPLETE";
			YRCXmlUtils.setAttribute(eShipment, "BaseDropStatus", dropStatus);
			YRCXmlUtils.setAttribute(eShipment, "TransactionId", transactionId);
			if (!YRCPlatformUI.isVoid(dropStatus)) {
				callApi("changeShipmentStatus", eShipment.getOwnerDocument());
			}
		}
		 else {
		showPreviousPage();
		 }
	}

	/**
	 * Returns the shipment container whose ContainerScm equals the Container model's SCM, or an
	 * empty Container when none matches.
	 */
	private Element getCurrentContainer(Element containers) {
		Element currContainer = getModel("Container");
		String currContSCM = YRCXmlUtils.getAttribute(currContainer, "ContainerScm");
		Iterator containerIter = YRCXmlUtils.getChildren(containers);
		
		while (containerIter.hasNext()) {
			Element container = (Element) containerIter.next();
			String contSCM = YRCXmlUtils
					.getAttribute(container, "ContainerScm");
			if (YRCPlatformUI.equals(currContSCM, contSCM)) {
				return container;
			}
		}
		return YRCXmlUtils.createDocument("Container")
				.getDocumentElement();
	}

	/**
	 * Same SCM search, with the SCM given by the caller; an empty Container element stands for no
	 * match.
	 */
	private Element getContainer(Element containers, String contScm) {
		Iterator containerIter = YRCXmlUtils.getChildren(containers);
		while (containerIter.hasNext()) {
			Element container = (Element) containerIter.next();
			String contSCM = YRCXmlUtils
					.getAttribute(container, "ContainerScm");
			if (YRCPlatformUI.equals(contScm, contSCM)) {
				return container;
			}
		}
		return YRCXmlUtils.createDocument("Container")
				.getDocumentElement();
	}
	
	/**
	 * Copies weight and UOM from the target's first container into the Container model, and only
	 * when a weight has been entered. Example: "2.5" with UOM LB gives the model ActualWeight 2.5
	 * and ActualWeightUOM LB.
	 */
	public void updateActualWeight()
	{
		Element containerTargetModel = getTargetModel("packShipment_input");
		Element containerSourceModel = getModel("Container");
		Element containersElement = YRCXmlUtils.getChildElement(containerTargetModel, "Containers");
		if(!YRCPlatformUI.isVoid(containersElement))
		{
			Element containerElem = YRCXmlUtils.getFirstChildElement(containersElement);
			String actualWeight = containerElem.getAttribute("ActualWeight");
			String actualWeightUOM = containerElem.getAttribute("ActualWeightUOM");
			if(!YRCPlatformUI.isVoid(actualWeight))
			{
				containerSourceModel.setAttribute("ActualWeight",actualWeight);
				if(containerSourceModel.hasAttribute("ActualWeightUOM"))
				{
					containerSourceModel.removeAttribute("ActualWeightUOM");
				}
				containerSourceModel.setAttribute("ActualWeightUOM",actualWeightUOM);
				setModel("Container", containerSourceModel);
			}
		}
	}
	
	/**
	 * Returns true when the target has no Containers. A weight of exactly 0 fails only when the
	 * wizard shows CSR messages; otherwise the field error is cleared and true is returned.
	 * Negative values pass here; packContainerAction rejects them.
	 */
	public boolean validateActualWeight()
	{
		Element containerTargetModel = getTargetModel("packShipment_input");
		Element containersElement = YRCXmlUtils.getChildElement(containerTargetModel, "Containers");
		if(!YRCPlatformUI.isVoid(containersElement))
		{
			Element containerElem = YRCXmlUtils.getFirstChildElement(containersElement);
			String actualWeight = containerElem.getAttribute("ActualWeight");
			try {
				Double weight = Double.parseDouble(actualWeight);
				if (YRCPlatformUI.equals(weight,Double.valueOf(0.0))
						&& getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage(YCDFormatUtils
											.getErrorMesssageForBinding("OrderedQty")));
					return false;
				} else {
					removeFieldInError(parent.txtActualWeight);
					return true;
				}
			} catch (NumberFormatException e) {
				// Text that does not parse fails without any message.
				return false;
			}
		}
		return true;
	}
		

	/**
	 * Opens the 600x600 item popup with the live Container and the baseline container; this page
	 * is registered as its change listener so the chosen items come back through actionPerformed.
	 */
	public void performItemsLookupAction() {
		YCDSelectItemForPacking selectItem = new YCDSelectItemForPacking(
				YRCPlatformUI.getShell(), 0, input);
		selectItem.getBehavior().addChangeListener(this);
		Element container = getModel("Container");
		Element unmodifiedCont = getModel("currUnmodifiedCont");
		selectItem.getBehavior().setElement(container, unmodifiedCont);
		YRCDialog dialog = new YRCDialog(selectItem, 600, 600,
				"Items_in_the_Shipment", "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * The event source is the container element built by the popup; updateToTheModel merges it in.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element containerinputFromPopup = (Element) e.getSource();
		updateToTheModel(containerinputFromPopup);
	}

}
