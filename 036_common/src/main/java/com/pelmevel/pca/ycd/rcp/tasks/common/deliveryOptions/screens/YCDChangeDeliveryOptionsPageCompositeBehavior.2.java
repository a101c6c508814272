package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;

	private String enterpriseCode;
	public String orderNo = "";
	private HashMap hSelectedLines;
	private YCDChangeDeliveryOptionsConflicts conflicts = null;
	private boolean checkForAvailability;
	private boolean applyingServiceAddress;
	/**
	 * Splits the selected lines into service lines (ItemGroupCode "PS") and the other lines, finds
	 * the chosen ship-to address, and passes both lists on. On a missing address or an empty
	 * selection it shows an error and sets changesApplied to false.
	 */
	private void applyDeliveryAddress() {

		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		Element ShipTo = YRCXmlUtils.getChildElement(getTargetModel("Order"),
				"ShipTo");
		String carrierService = null;
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			if (YRCPlatformUI.equals(e.getAttribute("ItemGroupCode"), "PS")) {
				serviceItems.add(sOrderLineKey);
				continue;
			}
			// carrierService ends as the one code shared by every non-service line, or "No_Match"
			// once any line has a blank code or a different code. For example, "A","A" gives "A",
			// while "A","B" or "A","" gives "No_Match". Service lines never affect it.
			if (!YRCPlatformUI.isVoid(e.getAttribute("CarrierServiceCode"))
					&& carrierService == null)
				carrierService = e.getAttribute("CarrierServiceCode");
			else if ((!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode"))
					&& carrierService != null && !carrierService.equals(e
					.getAttribute("CarrierServiceCode")))
					|| YRCPlatformUI.isVoid(e
							.getAttribute("CarrierServiceCode")))
				carrierService = "No_Match";
			t.add(sOrderLineKey);
		}

		// The address is the AddressList entry whose PersonInfoKey equals the ShipTo's. If none
		// matches, personInfo stays null and the error branch below runs.
		Iterator J = YRCXmlUtils.getChildren(getModel("AddressList"));
		while (J.hasNext()) {
			Element e = (Element) J.next();
			if (e.getAttribute("PersonInfoKey").equals(
					ShipTo.getAttribute("PersonInfoKey"))) {
				personInfo = e;
				break;
			}

		}

		// A carrier service code on the order's ShipTo overrides whatever the lines gave,
		// including "No_Match".
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				getTargetModel("Order"), "ShipTo").getAttribute(
				"CarrierServiceCode")))
			carrierService = YRCXmlUtils.getChildElement(
					getTargetModel("Order"), "ShipTo").getAttribute(
					"CarrierServiceCode");

		// "No_Match" only marks a conflict inside this method. It reaches the fulfillment calls as
		// null.
		if (carrierService != null && carrierService.equals("No_Match"))
			carrierService = null;

		if (personInfo == null || t.size() + serviceItems.size() <= 0) {
			if (personInfo == null) {
				YRCPlatformUI.showError(
						"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ADDRESS_SELECTED");
				((Combo) getControl("cmbShipToAddress")).setFocus();
			} else if (t.size() + serviceItems.size() == 0) {
				YRCPlatformUI.showError(
						"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
				((Button) getControl("chkCheckAll")).setFocus();
			}
			changesApplied = false;
		} else {
			Element shipToAddress = YRCXmlUtils
					.createDocument("ShipToAddress").getDocumentElement();
			// The fulfillment calls get a new ShipToAddress element carrying the attributes of the
			// matched address.
			YRCXmlUtils.setAttributes(personInfo, shipToAddress);

			if (checkForAvailability)
				getFulfillmentOptionsForDelivery(t, serviceItems,
						carrierService, shipToAddress);
			else
				setFulfillmentForDelivery(t, serviceItems, carrierService,
						shipToAddress);

			changesApplied = true;
		}
	}
	/**
	 * For delivery, the context holds several outputs, matched to getShipToFulfillment or
	 * findInventory through the API name at the same index. Void outputs are skipped. For pickup,
	 * the single output is the fulfillment result.
	 */
	private void setFulfillment(YRCApiContext ctx, boolean isPickup) {
		Element elemFulfillmentOpts = null;
		Element elemFindInv = null;
		Document outputDocuments[] = null;
		ArrayList problemLines = new ArrayList();

		if(!isPickup) {
			outputDocuments = ctx.getOutputXmls();
			for(int i = 0; i < outputDocuments.length; i++) {
				if(!YRCPlatformUI.isVoid(outputDocuments[i])) {
					Element outElem = outputDocuments[i].getDocumentElement();
					if(ctx.getApiNames()[i].equals("getShipToFulfillment"))
						elemFulfillmentOpts = outElem;
					else if(ctx.getApiNames()[i].equals("findInventory"))
						elemFindInv = outElem;
				}
			}
		}

		if(isPickup)
			elemFulfillmentOpts = ctx.getOutputXml().getDocumentElement();

		if(!YRCPlatformUI.isVoid(elemFindInv)) {
			Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemFindInv, "SuggestedOption");
			Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option");
			Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption, "PromiseServiceLines");
			NodeList nlServiceLines = elemPromiseServiceLines.getElementsByTagName("PromiseServiceLine");
			for(int i=0; i < nlServiceLines.getLength(); i++) {
				Element elemServiceLine = (Element)nlServiceLines.item(i);
				Element elemAssignments = YRCXmlUtils.getChildElement(elemServiceLine, "Assignments");
				Element elemAssignent = YRCXmlUtils.getChildElement(elemAssignments, "Assignment");
				// Service lines without an appointment date are left unchanged.
				if(YRCPlatformUI.isVoid(elemAssignent.getAttribute("ApptDate"))) continue;
				// The address used is the PersonInfo at the owner's selected address index in
				// AddressList.
				updateOrderLine(getModel("getSalesOrderDetails"), elemServiceLine.getAttribute("LineId"),((Element)getModel("AddressList").getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex())).getAttribute("PersonInfoKey"), "", "", elemAssignent, getModel("AddressList"), null);
				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), elemServiceLine.getAttribute("LineId"));
				setServiceLineUnavailable(elemOrderLine,false);
			}

				Element elemUnavailableLines = YRCXmlUtils.getChildElement(elemSuggestedOption, "UnavailableLines", true);
				NodeList nlUnavailableLines = elemUnavailableLines.getElementsByTagName("UnavailableLine");
				// Each unavailable service line is flagged, and a copy of it is queued for the
				// conflicts dialog.
				for(int i=0; i < nlUnavailableLines.getLength(); i++) {
					Element elemUnavailableLine = (Element)nlUnavailableLines.item(i);
					String orderLineKey = elemUnavailableLine.getAttribute("LineId");
					Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), orderLineKey);
					setServiceLineUnavailable(elemOrderLine,true);
					problemLines.add(YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), orderLineKey).cloneNode(true));
				}


		}
		if(!YRCPlatformUI.isVoid(elemFulfillmentOpts)) {
			Element elemLocalShipNode = this.getModel("LocalShipNode");
			Element evalOptions = YRCXmlUtils.getChildElement(elemFulfillmentOpts,"EvaluateOptions",true);
			Element option = null;
			// Schedules are built up on a copy and stored only once, through setPossibleSchedules,
			// after every promise line is processed.
			Element tPossibleSchedules = (Element)getModel("getPossibleSchedule").cloneNode(true);
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemFulfillmentOpts,"PromiseLines"))) {
				String currentLine = null;
				Element e = YRCXmlUtils.getChildElement(elemFulfillmentOpts, "PromiseLines");
				for(Iterator I = YRCXmlUtils.getChildren(e); I.hasNext();) {
					Element t = (Element)I.next();
					// A promise line without an OrderLine keeps the key from the previous promise
					// line.
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(t, "OrderLine")))
						currentLine = YRCXmlUtils.getChildElement(t, "OrderLine").getAttribute("OrderLineKey");
					boolean found = false;
					boolean updateReqd = false;
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(t, "Options"))) {
						option = YRCXmlUtils.getChildElement(t, "Options");
						if(YRCXmlUtils.getIntAttribute(option, "TotalNumberOfRecords") > 0) {
							Element opt = null;
							Iterator J = YRCXmlUtils.getChildren(option);
							while(J.hasNext()) {
								opt = (Element)J.next();
								// when applying a service address, only options with the line's delivery method qualify
								if(applyingServiceAddress) {
									String optionNo = opt.getAttribute("OptionNo");
									Element elemEvalOption = this.getEvaluateOptionElement(elemFulfillmentOpts, optionNo);
									String optDelMethod = elemEvalOption.getAttribute("DeliveryMethod");
									Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
									String lineDelMethod = elemOrderLine.getAttribute("DeliveryMethod");
									if(!YRCPlatformUI.equals(lineDelMethod, optDelMethod))
										continue;
								}
								// An option qualifies only if HasAnyUnavailableQty is present and
								// false.
								if(YRCPlatformUI.isVoid(opt.getAttribute("HasAnyUnavailableQty")) || YRCXmlUtils.getBooleanAttribute(opt,"HasAnyUnavailableQty"))
									continue;
								// This runs before the pickup and open-box checks, so the copy
								// records dates for every option that reaches this point.
								tPossibleSchedules = YCDChangeDeliveryOptionUtils.updateDeliveryDates(tPossibleSchedules, opt, currentLine);
								// Pickup uses the first qualifying option and stops, whether or
								// not the line was updated.
								if(isPickup) {
									String shipNode = YCDChangeDeliveryOptionUtils.getShipNode(evalOptions, opt.getAttribute("OptionNo"));
									String reqShipDate = null;
									if(!YRCPlatformUI.isVoid(getTargetModel("Order").getAttribute("RequestedShipmentDate"))) {
										// The order's requested date is applied only if it passes
										// validatePickupDate. Otherwise an error quotes the
										// product availability date, and the line stays not found.
										if(validatePickupDate(elemFulfillmentOpts, YRCXmlUtils.getAttribute(getTargetModel("Order"), "RequestedShipmentDate"), currentLine)) {
											reqShipDate = getTargetModel("Order").getAttribute("RequestedShipmentDate");
											updateReqd = true;
										} else {
											Element eAssignment = YCDChangeDeliveryOptionUtils.getAssignment(getModel("getPossibleSchedule"), currentLine);
											if(!YRCPlatformUI.isVoid(eAssignment)){
												Date productAvailDate = YCDDateTimeUtils.getDateFromXml(eAssignment.getAttribute("ProductAvailDate"), true);
												YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES", YRCPlatformUI.getFormattedString("ERROR_MESSAGE_INVALID_PICKUP_SELECTED", new String[] {YCDDateTimeUtils.getFormattedDate(productAvailDate), YRCXmlUtils.getChildElement(YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine), "Item").getAttribute("ItemShortDesc") }));
											} 
											((Text)getControl("txtPickupDate")).setFocus();
										}
									} else
										updateReqd = true;
									if(updateReqd) {
										updateOrderLine(getModel("getSalesOrderDetails"), currentLine, shipNode, "PICK", null, YRCXmlUtils.getChildElement(elemLocalShipNode, "ShipNodePersonInfo", true), null, reqShipDate);
										found = true;
									}
									break;
								}
								// The option resolves to "shipToKey,deliveryMethod" or
								// "shipToKey,deliveryMethod,carrierServiceCode", for example
								// "K1,DEL" or "K1,DEL,CS".
								String[] o = YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
								if(YRCPlatformUI.equals(o[1], "DEL")) {
									Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
									// open box items are skipped for delivery unless the enterprise allows it
									if(!YRCPlatformUI.isVoid(enterpriseCode) && YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode) && !YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode))
										continue;
								}
								if(o.length == 2) {
									updateOrderLine(getModel("getSalesOrderDetails"), currentLine, o[0], o[1], null, YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments", true), "Assignment", true), getModel("AddressList"), null);
									found = true;
								} else if(o.length == 3) {
									updateOrderLine(getModel("getSalesOrderDetails"), currentLine, o[0], o[1], o[2], YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments", true), "Assignment", true), getModel("AddressList"), null);
									found = true;
								}
								// Delivery takes the first option that gets past the checks above.
								break;
							}
							// When no option was applied, a copy of the line gets an Option child
							// describing the last option examined, and the copy is queued as a
							// problem line.
							if(!found) {
								Element orderLine = (Element)YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine).cloneNode(true);
								Element options = YRCXmlUtils.createChild(orderLine, "Option");
								if(isPickup) {
									options.setAttribute("DeliveryMethod", "PICK");
									String requestedShipmentDate = "";
									Element eOptions = getTargetModel("Order");
									// A requested shipment date is carried only when the order's
									// Option is "PICK". Otherwise it is empty.
									if(!YRCPlatformUI.isVoid(eOptions.getAttribute("Option")) && eOptions.getAttribute("Option").equals("PICK")) {
										requestedShipmentDate = eOptions.getAttribute("RequestedShipmentDate");
									}
									options.setAttribute("RequestedShipmentDate", requestedShipmentDate);
									String shipNode = YCDChangeDeliveryOptionUtils.getShipNode(evalOptions, opt.getAttribute("OptionNo"));
									options.setAttribute("ShipNode", shipNode);
									YRCXmlUtils.importElement(options, elemLocalShipNode);
								} else {
									String[] o = YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
									if(o.length == 3)
										options.setAttribute("CarrierServiceCode", o[2]);
									options.setAttribute("DeliveryMethod", o[1]);
									options.setAttribute("ShipToKey", o[0]);
									YRCXmlUtils.importElement(options, YCDChangeDeliveryOptionUtils.getPersonInfo(getModel("AddressList"), o[0]));
								}
								problemLines.add(orderLine);
							}
							// This skips the "no valid options" error, which applies only when
							// TotalNumberOfRecords is zero or less.
							continue;
						}
						Element orderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
						Element item = YRCXmlUtils.getChildElement(orderLine, "Item");
						String itemDesc = item.getAttribute("ItemShortDesc");
						// If the line has no short description, the error names the line by
						// ItemID.
						if(YRCPlatformUI.isVoid(itemDesc))
							itemDesc = item.getAttribute("ItemID");
						YRCPlatformUI.showError("ERROR_TITLE_NO_VALID_OPTIONS", YRCPlatformUI.getFormattedString("ERROR_MESSAGE_NO_VALID_OPTIONS", new String[] {
							itemDesc
						}));
					}
				}
			}
			setPossibleSchedules(tPossibleSchedules);
		}
		
		// The conflicts dialog receives an Order built from the sales order header attributes,
		// bill-to, price info and the problem lines.
		if(problemLines.size() > 0) { 
			Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttributes(this.getModel("getSalesOrderDetails"), inElem);
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(this.getModel("getSalesOrderDetails"), "PersonInfoBillTo", true));
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(this.getModel("getSalesOrderDetails"), "PriceInfo", true));
			Element child = YRCXmlUtils.createChild(inElem, "OrderLines");
			boolean hasLines = false;
			for(int i = 0; i < problemLines.size(); i++) {
				Element orderLineElem = (Element)problemLines.get(i);
				// Bundle parents shipped independently are left out. Components are left out when
				// their parent's mode is SHIP_TOGETHER. All other lines are included.
				if(!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElem))
					if(YCDBundleUtil.isBundleComponent(orderLineElem)){
						boolean isRequired = true;
						Element bundleparentLine = YRCXmlUtils.getChildElement(orderLineElem, "BundleParentLine");
						if(!YRCPlatformUI.isVoid(bundleparentLine)) {
							String mode = bundleparentLine.getAttribute("BundleFulfillmentMode");
							if(YRCPlatformUI.equals(mode, YCDBundleUtil.SHIP_TOGETHER)) {
								isRequired = false;
							}
						}
						if(isRequired) {
							hasLines = true;
							YRCXmlUtils.importElement(child, orderLineElem);
						}
					} else {
						hasLines = true;
						YRCXmlUtils.importElement(child, orderLineElem);
					}
			}
			// The dialog opens only if at least one line survives this filtering.
			if(hasLines) {
				// This behavior is passed as the ShipNodeObserver for choices made in the dialog.
				conflicts = new YCDChangeDeliveryOptionsConflicts(YRCPlatformUI.getShell(), 0, inElem, this);
				YRCDialog dialog = new YRCDialog(conflicts, 600, 300, YRCPlatformUI.getFormattedString("TITLE_CHANGE_DELIVERY_OPTIONS_CONFLICT_POPUP", new String[] {
					orderNo
				}), null);
				dialog.open();
			}
		}
		// The model is set again after the updates above and before the table refreshes.
		this.setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
		owner.refreshTable();
	}

	public boolean changesApplied = true;
	/**
	 * Returns null when no EvaluateOption has the given OptionNo.
	 */
	private Element getEvaluateOptionElement(Element elemFulfillmentOpts, String optionNo) {
		Element elemEvalOptions = YRCXmlUtils.getChildElement(elemFulfillmentOpts, "EvaluateOptions", true);
		NodeList nlEvalOptions = elemEvalOptions.getElementsByTagName("EvaluateOption");
		for(int i=0; i < nlEvalOptions.getLength(); i++) {
			Element elemEvalOption = (Element)nlEvalOptions.item(i);
			if(YRCPlatformUI.equals(elemEvalOption.getAttribute("OptionNo"), optionNo))
				return elemEvalOption;
		}
		return null;
	}

}
