/*
 * Static helpers for the order summary screen that turn order-line XML elements into display text:
 * a quantity with its unit of measure, an expected delivery date, indicator image theme names and
 * tooltips, and a check for delivery lines that still need an appointment. getExpectedOnDate
 * branches on the line's DeliveryMethod. PICK lines read ReqShipDate. DEL lines, or lines whose
 * ItemGroupCode is PS, look up the work order appointment in the enclosing order document. SHP
 * lines use a promise element if one is passed, and otherwise the order dates and then the order
 * statuses. Min and max date strings from these paths are combined by getDateRangeString. The only
 * shared state is INDICATOR_COL_WIDTH, which is set once when the class is initialized.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDOrderSummaryUtils {
	/**
	 * Set once from getOSWidth when the class is initialized, so it reflects the platform at that
	 * moment.
	 */
	public static int INDICATOR_COL_WIDTH = getOSWidth();

	/**
	 * Returns 32 when the application context reports Windows and 35 on any other platform.
	 */
	public static int getOSWidth() {
		if (YCDApplicationContext.isWindows()) {
			return 32;
		} else {
			return 35;
		}
	}

	/**
	 * Builds the quantity text for a line that is not fully shipped, choosing its data source by
	 * the unit-of-measure display rule (Y, N or H). Each rule branch runs only when the line has
	 * an OrderLineTranQuantity child with a non-empty TransactionalUOM; otherwise sQuantity stays
	 * empty and the fallback below applies.
	 */
	public static String getDisplayQuantityIncompleteOrderLine(
			Element orderLineElement,
			Element singleOrderListElementItemUomItemDetailsUomMasterListUomList) {
		String sQuantity = "";
		String sUom = "";
		String UOMDisplayRuleValue = YCDApplicationContext.getInstance()
				.getUnitOfMeasureDisplayRule();

		// Rule Y takes both the quantities and the UOM from the transactional-quantity child
		// rather than from the line itself.
		if ("Y".equals(UOMDisplayRuleValue)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity"))
					&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity")
							.getAttribute("TransactionalUOM"))) {
				sUom = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity").getAttribute(
						"TransactionalUOM");
				String strOrderedQty = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(orderLineElement,
						"OrderLineTranQuantity"), "OrderedQty");
				double orderedQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(orderLineElement,
						"OrderLineTranQuantity"), "OrderedQty");
				double shippedQuantity = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(orderLineElement,
						"OrderLineTranQuantity"), "ShippedQuantity");
				// With nothing shipped, only the ordered quantity is shown; otherwise the text
				// shows remaining and ordered, for example ordered 5 and shipped 2 give the
				// arguments "3" and "5".
				if (shippedQuantity == 0) {
					sQuantity = YRCFormatUtils.getFormattedValue("/OrderLine/OrderLineTranQuantity@OrderedQty",
							strOrderedQty);
				} else if (strOrderedQty.indexOf(".") >= 0) {
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_double", new String[] {
							YRCFormatUtils.getFormattedValue("@OrderedQty", Double.toString(orderedQty - shippedQuantity)),
							YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });

				} else {
					// In the integer case the remainder is cast to int, which truncates toward
					// zero, so 5.0 - 2.0 becomes "3" rather than "3.0".
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_integer",
							new String[] {
									YRCFormatUtils.getFormattedValue("@OrderedQty", Integer.toString((int) (orderedQty - shippedQuantity))),
									YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });
				}
			}
		} else if ("N".equals(UOMDisplayRuleValue)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity"))
					&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity")
							.getAttribute("TransactionalUOM"))) {
				// Rule N takes the UOM from the Item child's UnitOfMeasure and the quantities from
				// the line's own attributes, although the guard above still checks the
				// transactional child.
				sUom = YRCXmlUtils.getChildElement(orderLineElement, "Item").getAttribute("UnitOfMeasure");
				String strOrderedQty = YRCXmlUtils.getAttribute(orderLineElement, "OrderedQty");
				double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
				double shippedQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ShippedQuantity");
				if (shippedQuantity == 0) {
					sQuantity = YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty);
				} else if (strOrderedQty.indexOf(".") >= 0) {
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_double", new String[] {
							YRCFormatUtils.getFormattedValue("@OrderedQty", Double.toString(orderedQty - shippedQuantity)),
							YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });

				} else {
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_double",
							new String[] {
									YRCFormatUtils.getFormattedValue("@OrderedQty", Integer.toString((int) (orderedQty - shippedQuantity))),
									YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });
				}
			}
		} else if ("H".equals(UOMDisplayRuleValue)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity"))
					&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity")
							.getAttribute("TransactionalUOM"))) {
				// Under rule H, sUom stays empty, and OrderedQty is formatted here before the dot
				// test below, so that test looks at the formatted text.
				String strOrderedQty = YRCFormatUtils.getFormattedValue("@OrderedQty", YRCXmlUtils.getAttribute(
						orderLineElement, "OrderedQty"));

				double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
				double shippedQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ShippedQuantity");
				if (shippedQuantity == 0) {
					sQuantity = YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty);
				} else if (strOrderedQty.indexOf(".") >= 0) {
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_double", new String[] {
							YRCFormatUtils.getFormattedValue("@OrderedQty", Double.toString(orderedQty - shippedQuantity)),
							YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });
				} else {
					sQuantity = YRCPlatformUI.getFormattedString("displayQuantity_double",
							new String[] {
									YRCFormatUtils.getFormattedValue("@OrderedQty", Integer.toString((int) (orderedQty - shippedQuantity))),
									YRCFormatUtils.getFormattedValue("@OrderedQty", strOrderedQty) });
				}
			}
		}
		// Fallback for any other rule value, or when the guard failed: the line's own OrderedQty
		// is formatted and sUom stays empty.
		if (YRCPlatformUI.isVoid(sQuantity)) {
			sQuantity = YRCFormatUtils.getFormattedValue("@OrderedQty", orderLineElement.getAttribute("OrderedQty"));
		}
		// The quantity text and UOM code are combined with the help of the UOM master list
		// supplied by the caller.
		return YCDUnitOfMeasureUtils.getQuantityUom(sQuantity, sUom,
				singleOrderListElementItemUomItemDetailsUomMasterListUomList);
	}

	/**
	 * Passes a null promise element, so SHP lines go through the order-dates and order-status
	 * path.
	 */
	public static String getExpectedOnDate(Element eOrderLine) {

		return getExpectedOnDate(eOrderLine, null);
	}

	/**
	 * Returns null for a void line, for an unrecognized delivery method, and when no date source
	 * yields a value. Returns an empty string for lines whose MinLineStatus is at or above 9000.
	 * For delivery lines it returns the Appointment_not_taken text when there is no usable
	 * appointment.
	 */
	public static String getExpectedOnDate(Element eOrderLine, Element ePromised) {
		if (YRCPlatformUI.isVoid(eOrderLine)) {
			return null;
		}
		// DOM getAttribute returns an empty string for a missing attribute, so the equals calls
		// below never see null.
		String sDeliveryMethod = eOrderLine.getAttribute("DeliveryMethod");
		if (sDeliveryMethod.equals("PICK")) {
			if (YRCXmlUtils.hasAttribute(eOrderLine, "ReqShipDate")
					&& !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eOrderLine, "ReqShipDate"))) {
				return YRCFormatUtils.getFormattedValue("@ReqShipDate", YRCXmlUtils
						.getAttribute(eOrderLine, "ReqShipDate"));
			}

		} else if (sDeliveryMethod.equals("DEL") || YRCPlatformUI.equals(eOrderLine.getAttribute("ItemGroupCode"), "PS")) {
			String minLineStatus = eOrderLine.getAttribute("MinLineStatus");
			// Status codes are compared as text, character by character, so for example "9000.100"
			// counts as at or above "9000".
			if (!YRCPlatformUI.isVoid(minLineStatus) && minLineStatus.compareTo("9000") >= 0) {
				return "";
			}
			// The root of the line's owner document is used as the order, which is where the
			// sibling OrderLines and work orders are looked up.
			Element elemOrder = eOrderLine.getOwnerDocument().getDocumentElement();

			// A bundle parent that ships independently shows no date at all.
			if (YCDBundleUtil.isBundleParentWithShipIndependent(eOrderLine))
				return "";
			String workOrderKey = "";
			if (YCDBundleUtil.isBundleParent(eOrderLine)) {
				// A bundle parent takes the work order of its first component line
				Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
				// Only the first component whose BundleParentLine key matches is used; if none
				// matches, workOrderKey stays empty.
				for (Iterator it = YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").iterator(); it.hasNext();) {
					Element elemOL = (Element) it.next();
					Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOL, "BundleParentLine");
					if (YRCPlatformUI.isVoid(elemBundleParentLine)) {
						continue;
					} else {
						if (YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), elemBundleParentLine
								.getAttribute("OrderLineKey"))) {
							workOrderKey = elemOL.getAttribute("CurrentWorkOrderKey");
							break;
						}

					}

				}

			} else
				workOrderKey = eOrderLine.getAttribute("CurrentWorkOrderKey");
			
			if (!YRCPlatformUI.isVoid(elemOrder)) {
				Element eWorkOrder = YCDChangeDeliveryOptionUtils.getWorkOrder(elemOrder, workOrderKey);
				// Finds the work order's product delivery entry for this line so its
				// appointment-change flag can be checked before any date is read.
				Element elemWOProdDel = getWorkOrderProdDelivery(eWorkOrder, eOrderLine.getAttribute("OrderLineKey"));

				if (!YRCPlatformUI.isVoid(elemWOProdDel)
						&& YRCPlatformUI.equals("Y", elemWOProdDel.getAttribute("CauseAppointmentChange"))) {
					return YRCPlatformUI.getString("Appointment_not_taken");
				}
				if (!YRCPlatformUI.isVoid(eWorkOrder)) {
					Element elemWorkOrderAppt = YCDDeliveryUtils.getAppointmentForWorkOrder(eWorkOrder);
					if (!YRCPlatformUI.isVoid(elemWorkOrderAppt)) {
						String startDate = "";
						String timeZone = eWorkOrder.getAttribute("Timezone");
						// An appointment date is used only when PromisedApptStartDate is present
						// and non-empty and ApptStatus is not CANCELED; it is converted using the
						// work order's Timezone.
						if (elemWorkOrderAppt.hasAttribute("PromisedApptStartDate")
								&& !YRCPlatformUI.isVoid(elemWorkOrderAppt.getAttribute("PromisedApptStartDate"))
								&& !YRCPlatformUI.equals("CANCELED", elemWorkOrderAppt
										.getAttribute("ApptStatus"))) {
							startDate = YCDDeliveryUtils.getServiceDate(elemWorkOrderAppt
									.getAttribute("PromisedApptStartDate"), timeZone);
						}
						if (!YRCPlatformUI.isVoid(startDate)) {
							return startDate;
						}
					}
				}
			}
			// Every path through the delivery branch returns, so a delivery line never gets null;
			// without a usable appointment it gets this text.
			return YRCPlatformUI.getString("Appointment_not_taken");

		} else if (sDeliveryMethod.equals("SHP")) {
			String minLineStatus = eOrderLine.getAttribute("MinLineStatus");
			if (!YRCPlatformUI.isVoid(minLineStatus) && minLineStatus.compareTo("9000") >= 0) {
				return "";
			}
			// When a promise element is given, only the possible schedules are consulted, with no
			// fallback to order dates or statuses; an empty result there leads to null.
			if (!YRCPlatformUI.isVoid(ePromised)) {
				String dateStr = getDateFromPossibleSchedules(ePromised, eOrderLine);
				if (!YRCPlatformUI.isVoid(dateStr)) {
					return dateStr;
				}
			} else {
				// Committed order dates take precedence, and the order-status expected dates are
				// used only if those give nothing.
				String dateStr = getDateFromOrderDates(eOrderLine);
				if (!YRCPlatformUI.isVoid(dateStr)) {
					return dateStr;
				}
				dateStr = getDateFromOrderStatus(eOrderLine);
				if (!YRCPlatformUI.isVoid(dateStr)) {
					return dateStr;
				}
			}
		}
		return null;

	}

	/**
	 * Scans the WorkOrderProdDeliveries children in document order and returns the first one whose
	 * OrderLine child has the given OrderLineKey, or null if none matches.
	 */
	public static Element getWorkOrderProdDelivery(Element workOrder, String orderLineKey) {
		for (Iterator itWOProdDels = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(workOrder,
				"WorkOrderProdDeliveries", true)); itWOProdDels.hasNext();) {
			Element elemWOProdDel = (Element) itWOProdDels.next();
			Element elemOrderLine = YRCXmlUtils.getChildElement(elemWOProdDel, "OrderLine", true);
			if (YRCPlatformUI.equals(orderLineKey, elemOrderLine.getAttribute("OrderLineKey"))) {
				return elemWOProdDel;
			}
		}
		return null;
	}

	/**
	 * Collects the committed dates of the MAX_DELIVERY and MIN_DELIVERY entries and formats them
	 * as a single date or a range.
	 */
	private static String getDateFromOrderDates(Element eOrderLine) {
		Element elemOrderDates = YRCXmlUtils.getChildElement(eOrderLine, "OrderDates");
		String maxDate = "";
		String minDate = "";
		String dateStr;
		for (Iterator orderDates = YRCXmlUtils.getChildren(elemOrderDates); orderDates.hasNext();) {
			Element elemOrderDate = (Element) orderDates.next();
			if (elemOrderDate.hasAttribute("DateTypeId")) {
				String dateTypeId = elemOrderDate.getAttribute("DateTypeId");
				// If several entries share a type, the last non-empty CommittedDate in document
				// order wins.
				if (dateTypeId.equals("MAX_DELIVERY")) {
					if (elemOrderDate.hasAttribute("CommittedDate")
							&& !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderDate, "CommittedDate"))) {
						maxDate = elemOrderDate.getAttribute("CommittedDate");
					}
				}
				if (dateTypeId.equals("MIN_DELIVERY")) {
					if (elemOrderDate.hasAttribute("CommittedDate")
							&& !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderDate, "CommittedDate"))) {
						minDate = elemOrderDate.getAttribute("CommittedDate");
					}
				}
			}
		}
		dateStr = getDateRangeString(maxDate, minDate);
		return dateStr;
	}

	/**
	 * Returns null for any delivery method other than SHP. For SHP lines it scans every status
	 * detail for ExpectedDeliveryDate and keeps the smallest and largest values, compared as
	 * strings, so all values must share one sortable text format.
	 */
	public static String getDateFromOrderStatus(Element orderLine) {
		String sDeliveryMethod = orderLine.getAttribute("DeliveryMethod");

		Element elemOrderStatuses = YRCXmlUtils.getChildElement(orderLine, "OrderStatuses", true);
		Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderStatuses);
		if (sDeliveryMethod.equals("SHP")) {
			String maxDate = "";
			String minDate = "";
			while (itOrderLines.hasNext()) {
				Element elemOrderStatus = (Element) itOrderLines.next();
				Element elemDetails = YRCXmlUtils.getChildElement(elemOrderStatus, "Details", true);
				if (elemDetails.hasAttribute("ExpectedDeliveryDate")) {
					// The first date seen seeds minDate; after that, a value replaces it only when
					// it sorts lower.
					if (YRCPlatformUI.isVoid(minDate)) {
						minDate = elemDetails.getAttribute("ExpectedDeliveryDate");
					} else if (YRCXmlUtils.getAttribute(elemDetails, "ExpectedDeliveryDate").compareTo(minDate) < 0) {
						minDate = elemDetails.getAttribute("ExpectedDeliveryDate");
					}

					// maxDate starts empty, and any non-empty string sorts above an empty one, so
					// the first non-empty date always seeds it.
					if (YRCXmlUtils.getAttribute(elemDetails, "ExpectedDeliveryDate").compareTo(maxDate) > 0) {

						maxDate = elemDetails.getAttribute("ExpectedDeliveryDate");
					}
				}

			}

			return getDateRangeString(maxDate, minDate);
		}

		return null;
	}

	/**
	 * Returns only the latest date, with no range. The candidates are the assignment DeliveryDate
	 * values of the matching promise lines and, once MaxLineStatus reaches 1500, the line's
	 * schedule ExpectedDeliveryDate values.
	 */
	private static String getDateFromPossibleSchedules(Element ePromised, Element eOrderLine) {
		String deliveryMethod = eOrderLine.getAttribute("DeliveryMethod");
		String sOrderLineKey = eOrderLine.getAttribute("OrderLineKey");

		String maxDate = "";
		// Walks SuggestedOption, then Option, then PromiseLines, and handles only promise lines
		// whose OrderLineKey equals this line's key.
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(ePromised, "SuggestedOption", true), "Option", true), "PromiseLines", true)); I
				.hasNext();) {
			Element ePromiseLine = (Element) I.next();
			if (YRCPlatformUI.equals(ePromiseLine.getAttribute("OrderLineKey"), sOrderLineKey)) {
				Element eAssignments = YRCXmlUtils.getChildElement(ePromiseLine, "Assignments");
				if (!YRCPlatformUI.isVoid(eAssignments)) {
					Iterator assignments = YRCXmlUtils.getChildren(eAssignments);
					if (YRCPlatformUI.equals(deliveryMethod, "SHP")) {
						// If any assignment carries an empty-assignment reason, a single space is
						// returned at once instead of a date, and no further lines or schedules
						// are examined.
						if (isItemUnavailable(eAssignments)) {
							return " ";
						}
						for (; assignments.hasNext();) {
							Element eAssignment = (Element) assignments.next();
							if (eAssignment.hasAttribute("DeliveryDate")
									&& YRCXmlUtils.getAttribute(eAssignment, "DeliveryDate").compareTo(maxDate) > 0) {
								maxDate = eAssignment.getAttribute("DeliveryDate");

							}

						}

					}
				}
			}

		}
		// The text comparison means a missing MaxLineStatus (an empty string) sorts below "1500",
		// so schedules are skipped.
		if ((eOrderLine.getAttribute("MaxLineStatus")).compareTo("1500") >= 0) {
			Element elemSchedules = YRCXmlUtils.getChildElement(eOrderLine, "Schedules", true);
			Iterator itSchedules = YRCXmlUtils.getChildren(elemSchedules);

			while (itSchedules.hasNext()) {
				Element elemSchedule = (Element) itSchedules.next();
				if (elemSchedule.hasAttribute("ExpectedDeliveryDate")
						&& !YRCPlatformUI.isVoid(elemSchedule.getAttribute("ExpectedDeliveryDate"))
						&& YRCXmlUtils.getAttribute(elemSchedule, "ExpectedDeliveryDate").compareTo(maxDate) > 0) {
					maxDate = elemSchedule.getAttribute("ExpectedDeliveryDate");
				}
			}
		}
		// maxDate holds the raw XML string and is parsed and formatted only once, here at the end.
		if (!YRCPlatformUI.isVoid(maxDate)) {
			return YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(maxDate));
		}
		return null;

	}

	/**
	 * Returns true as soon as any assignment has a non-empty EmptyAssignmentReason, and false when
	 * there are no assignments.
	 */
	private static boolean isItemUnavailable(Element eAssignments) {
		for (Iterator assignments = YRCXmlUtils.getChildren(eAssignments); assignments.hasNext();) {
			Element eAssignment = (Element) assignments.next();
			if (eAssignment.hasAttribute("EmptyAssignmentReason")
					&& !YRCPlatformUI.isVoid(eAssignment.getAttribute("EmptyAssignmentReason"))) {
				return true;
			}

		}
		return false;
	}

	/**
	 * With only one of the two dates, that date is formatted alone; with both, they appear as a
	 * range, minimum first; with neither, the result is null.
	 */
	private static String getDateRangeString(String maxDateStr, String minDateStr) {
		if (!YRCPlatformUI.isVoid(maxDateStr) && YRCPlatformUI.isVoid(minDateStr)) {
			Date maxDate = YCDDateTimeUtils.getDateFromXml(maxDateStr);
			return YCDDateTimeUtils.getFormattedDate(maxDate);
		} else if (!YRCPlatformUI.isVoid(minDateStr) && YRCPlatformUI.isVoid(maxDateStr)) {
			Date minDate = YCDDateTimeUtils.getDateFromXml(minDateStr);
			return YCDDateTimeUtils.getFormattedDate(minDate);
		} else if (!YRCPlatformUI.isVoid(minDateStr) && !YRCPlatformUI.isVoid(maxDateStr)) {
			String maxFormattedDateStr = YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils
					.getDateFromXml(maxDateStr));
			String minFormattedDateStr = YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils
					.getDateFromXml(minDateStr));

			// Raw dates that differ but format to the same display text are shown once instead of
			// as a range from a date to itself.
			if (maxFormattedDateStr.equals(minFormattedDateStr)) {
				
				return maxFormattedDateStr;
			} else {

                // The arguments are min then max, the reverse of this method's parameter order.
                return YRCPlatformUI.getFormattedString("Date_Range", new String[] { minFormattedDateStr,maxFormattedDateStr });
				
			}
		}
		return null;
	}

	/**
	 * Returns the pricematched theme when IsPriceMatched is Y in any letter case, and an empty
	 * string otherwise, including when the attribute is absent.
	 */
	public static String getPriceMatchIndicatorImage(Element orderLineElement) {
		String imageTheme = "";
		String isPriceMatched = orderLineElement.getAttribute("IsPriceMatched");
		if (!YRCPlatformUI.isVoid(isPriceMatched)) {
			if (isPriceMatched.equalsIgnoreCase("Y")) {
				imageTheme = "pricematched";
			}
		}
		return imageTheme;

	}

	public static String getReshippedIndicatorImage(Element orderLineElement) {

		String imageTheme = "";

		
		String reshippedQty = orderLineElement.getAttribute("ReshippedQty");  
		// The line must carry a numeric ReshippedQty; Double.parseDouble throws
		// NumberFormatException on an empty or non-numeric value.
		double reshippedQuantity = Double.parseDouble(reshippedQty);
		
		if (reshippedQuantity > 0) {
			

			imageTheme = "reshipped";
		}
		return imageTheme;
	}

	/**
	 * Returns the priceoverride theme when the LinePriceInfo child's IsPriceLocked is Y in any
	 * letter case, and an empty string otherwise.
	 */
	public static String getPriceOverrideIndicatorImage(Element orderLineElement) {

		String imageTheme = "";
		String isPriceLocked = YRCXmlUtils.getChildElement(orderLineElement, "LinePriceInfo").getAttribute(
				"IsPriceLocked");

		if (isPriceLocked.equalsIgnoreCase("Y")) {
			imageTheme = "priceoverride";
		}
		return imageTheme;
	}

	/**
	 * Works on any element with a Notes child, not only order lines: a positive NumberOfNotes
	 * selects the notes-check button theme, and otherwise the result is empty.
	 */
	public static String getNotesImageTheme(Element element) {

		Element elemNotes = YRCXmlUtils.getChildElement(element, "Notes");
		double number = YRCXmlUtils.getDoubleAttribute(elemNotes, "NumberOfNotes");
		if (number > 0) {
			return "ButtonNotesCheck";
		}
		return "";
	}

	public static String getPriceMatchIndicatorToolTip() {
		return YRCPlatformUI.getString("PriceMatch_Indicator_ToolTip");
	}

	/**
	 * Formats the raw ReshippedQty with the quantity format and places it in the reship tooltip
	 * message.
	 */
	public static String getReshipIndicatorsToolTip(Element orderLineElement) {

		String reshipIndicatorToolTip = "";
		
		String reshippedQty = orderLineElement.getAttribute("ReshippedQty");
		reshipIndicatorToolTip = YRCPlatformUI.getFormattedString("Reship_Indicator_ToolTip", new String[] { YRCFormatUtils.getFormattedValue("@Quantity",reshippedQty ) });
		return reshipIndicatorToolTip;
	}

	public static String getPriceOverrideIndicatorToolTip() {
		return YRCPlatformUI.getString("PriceOverride_Indicator_ToolTip");
	}

	public static String getOrderLineNotesIndicatorToolTip() {
		return YRCPlatformUI.getString("OrderLineNotes_Indicator_ToolTip");

	}

	/**
	 * Delegates the lookup of the common-code description to the shared application context.
	 */
	public static String getDeliveryMethodDescription(String deliveryMethodCommonCode) {

		return YCDApplicationContext.getInstance().getDeliveryMethodDescription(deliveryMethodCommonCode);
	}

	/**
	 * Returns true at the first line that still needs a delivery appointment, and false when none
	 * does. Lines are skipped when their status is at or above 9000, when they are bundle parents,
	 * when their item group is DS, or when they are fully shipped.
	 */
	public static boolean hasProblemDeliveryLines(Element orderModel) {

		Element elemOrderLines = YRCXmlUtils.getChildElement(orderModel, "OrderLines", true);
		for (Iterator it = YRCXmlUtils.getChildren(elemOrderLines); it.hasNext();) {

			Element elemOrderLine = (Element) it.next();
			String minLineStatus = elemOrderLine.getAttribute("MinLineStatus");

			if (!YRCPlatformUI.isVoid(minLineStatus) && minLineStatus.compareTo("9000") >= 0) {
				continue;
			}
			if (YCDBundleUtil.isBundleParent(elemOrderLine)) {

				continue;
			}
			// A fully shipped line needs equal, non-zero shipped and ordered quantities: 4 and 4
			// is skipped, 4 and 3 is checked, and 0 and 0 is also checked.
			if (YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "DS")
					|| (YRCXmlUtils.getDoubleAttribute(elemOrderLine, "ShippedQuantity") == YRCXmlUtils.getDoubleAttribute(elemOrderLine, "OrderedQty") 
					&& YRCXmlUtils.getDoubleAttribute(elemOrderLine,"OrderedQty") != 0)) {
				continue;
			}

			// A delivery line without a work order still needs an appointment
			String delMethod = elemOrderLine.getAttribute("DeliveryMethod");
			if (YRCPlatformUI.equals("DEL", delMethod)
					&& YRCPlatformUI.isVoid(elemOrderLine.getAttribute("CurrentWorkOrderKey"))) {
				return true;
			}

		}

		return false;
	}

}
