/*
 * Drives the delivery panel of shipment tracking from a work order element. setvalues picks which
 * of the owner panel's show methods to call from the first four characters of the work order
 * Status and the ApptStatus of the last WorkOrderAppointment, then ends with refreshRootPanel.
 * getCurrencyText separately builds a unit price string from an element's nested OrderLine data.
 * The owner panel is kept as a typed field so both methods can call its display methods directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayProvider;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Custom behavior class for the  com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingDelPanel
 * 
 *  
 */

@SuppressWarnings("serial")
public class YCDShipmentTrackingDelPanelBehavior extends YCDBehavior {
	

	public static final String REASON_TEXT = "ReasonText";
	public static final String REASON_CODE_DESCRIPTION =  "ReasonCodeDescription";
	private static final String YCD_APPT_STATUS_FAILED =  "FAILED";
	private static final String YCD_APPT_STATUS_CANCELLED =  "CANCELED";
	public static final String YCD_APPT_STATUS =  "ApptStatus";
	public static final String WORKORDER_STATUS_CANCELLED =  "1600";
	private static final String WORKORDER_STATUS_COMPLETED=  "1400";
	private static final String WORKDER_STATUS_CREATED =     "1100";
	public static final String EXECUTION_END_TIME =  "ExecutionEndTime";
	public static final String EXECUTION_START_TIME =  "ExecutionStartTime";
	public static final String PROMISED_APPT_END_DATE =  "PromisedApptEndDate";
	public static final String WORK_ORDER_APPOINTMENT =  "WorkOrderAppointment";
	public static final String WORK_ORDER_APPOINTMENTS =  "WorkOrderAppointments";
	public static final String PROMISED_APPT_START_DATE =  "PromisedApptStartDate";
	public static final String EXECUTION_COMMENTS = "ExecutionComments";
	private 	YCDShipmentTrackingDelPanel ownerComposite;
	/**
	 * Holds the four-character status prefix from the latest setvalues call; it is only set when
	 * an appointment branch is reached.
	 */
	private String workorderStatus;

	public YCDShipmentTrackingDelPanelBehavior(Composite ownerComposite, String formId) {
		
		super(ownerComposite, formId);
		
		// init runs before ownerComposite is assigned below, so code added to init cannot use that
		// field.
		init();

		// The cast throws ClassCastException unless the composite passed in is a
		// YCDShipmentTrackingDelPanel.
		this.ownerComposite=(YCDShipmentTrackingDelPanel)ownerComposite;
		
	}


	/** init common code */
	public void init() {
		
	}
	
	/**
	 * orderLineElem must be non-null whenever workOrderElem is present, since its OrderLineKey is
	 * read to find the product delivery.
	 */
	public void setvalues(Element workOrderElem, Element commonCodeListAptFailReason, Element orderLineElem){
		if(YRCPlatformUI.isVoid(workOrderElem))
		{
			ownerComposite.showNone();
		}
		else
		{
			setModel("WorkOrder", workOrderElem, false);
			Element workOrderElemApt = null;
			Element elemWOProdDel = YCDOrderSummaryUtils.getWorkOrderProdDelivery(workOrderElem, orderLineElem.getAttribute("OrderLineKey"));
			Element workOrderElemAppts = YRCXmlUtils.getXPathElement(workOrderElem, "/WorkOrder/" + WORK_ORDER_APPOINTMENTS); 
			if(YRCPlatformUI.isTraceEnabled())
			{
				YRCPlatformUI.trace(YRCXmlUtils.getString(workOrderElemAppts));
			}
			//Check for delivery appointment exists
			if(! YRCPlatformUI.isVoid(elemWOProdDel) && YRCPlatformUI.equals("Y", elemWOProdDel.getAttribute("CauseAppointmentChange")) || !workOrderElemAppts.hasChildNodes()){
				ownerComposite.showNone();
			}
			else
			{
				// Only the first four characters count, so a Status such as 1100.10 becomes 1100
				// and takes the created branch; a Status shorter than four characters makes
				// substring throw.
				workorderStatus = workOrderElem.getAttribute("Status").substring(0 , 4);
				workorderStatus = workorderStatus.substring(0 , 4);
				NodeList workOrderApptNodes =  workOrderElemAppts.getElementsByTagName(WORK_ORDER_APPOINTMENT);
				//getting last appointment in list
				workOrderElemApt = (Element)workOrderApptNodes.item(workOrderApptNodes.getLength() - 1);

				if(workorderStatus.equalsIgnoreCase(WORKORDER_STATUS_COMPLETED)){
					ownerComposite.showCompleted(workOrderElemApt);
					ownerComposite.refreshImgPnl();
				}
				else if(workorderStatus.equalsIgnoreCase(WORKDER_STATUS_CREATED)){
					// A FAILED last appointment first shows its reason from the fail-reason code
					// list with false and then the created view; the CANCELED branch below passes
					// true instead, and the comparison is case-sensitive.
					if(workOrderElemApt.getAttribute(YCD_APPT_STATUS).equals(YCD_APPT_STATUS_FAILED))
					{
						ownerComposite.showFailedCancelledApt(workOrderElemApt, commonCodeListAptFailReason, false);
						ownerComposite.showCreated(workOrderElem, workOrderElemApt);
					}
					else if(workOrderElemApt.getAttribute(YCD_APPT_STATUS).equals(YCD_APPT_STATUS_CANCELLED))
					{
						ownerComposite.showFailedCancelledApt(workOrderElemApt, commonCodeListAptFailReason, true);
						ownerComposite.showCreated(workOrderElem, workOrderElemApt);
					}
					else {
						ownerComposite.showCreated(workOrderElem, workOrderElemApt);
					}
				}		    	   
				else if(workorderStatus.equalsIgnoreCase(WORKORDER_STATUS_CANCELLED)){
					// If the last-appointment lookup came back void, the first
					// WorkOrderAppointment is tried before showing the created and cancelled
					// views.
					if(YRCPlatformUI.isVoid(workOrderElemApt)) {
						workOrderElemApt = (Element)workOrderElemAppts.getElementsByTagName(WORK_ORDER_APPOINTMENT).item(0);
					}
					ownerComposite.showCreated(workOrderElem, workOrderElemApt);
					ownerComposite.showCancelled(workOrderElem, workOrderElemApt);
				}
			}
		}
		// Runs on every path, including a void work order and a status prefix matching none of the
		// three codes, where no show method was called.
		ownerComposite.refreshRootPanel();
	}
	
	public String getCurrencyText(Element element) {
		// check if the line is a bundle component
		if (YCDUnitPriceDisplayProvider.isBundleComponent(YRCXmlUtils
				.getChildElement(element, "OrderLine"))) {
			return YRCPlatformUI.getString("See_Bundle_Price");
		}
		// Paths are built from the element's own node name, so for an element named Shipment this
		// looks up Shipment/OrderLine/Order/PriceInfo.
		Element elemPriceInfo = YRCXmlUtils
				.getXPathElement(element, element
						.getNodeName()
						+ "/OrderLine/Order/PriceInfo");
		String currency = "";
		if (!YRCPlatformUI.isVoid(elemPriceInfo)) {
			currency = YRCXmlUtils.getAttribute(elemPriceInfo, "Currency");
		}
		String amount = "";
		Element elemLinePriceInfo = YRCXmlUtils.getXPathElement(element,
				element.getNodeName() + "/OrderLine/LinePriceInfo");
		if(!YRCPlatformUI.isVoid(elemLinePriceInfo)){
			amount = YRCXmlUtils.getAttribute(elemLinePriceInfo, "UnitPrice");
			amount = YRCFormatUtils.getFormattedValue("@UnitPrice",amount);
		}
		// When PriceInfo or LinePriceInfo is void, an empty currency or amount string is passed to
		// the formatter as is.
		return YRCPlatformUI.getFormattedCurrency(amount, currency);
	}
}
