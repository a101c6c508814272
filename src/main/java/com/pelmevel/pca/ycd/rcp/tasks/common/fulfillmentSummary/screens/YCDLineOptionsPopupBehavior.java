/*
 * Backs a line-options popup for an order element. On construction it keeps only the carrier
 * services that every checked order line offers. When exactly one line is checked, that line is
 * published as the "SourceOptions" model. Apply rejects a requested delivery date earlier than the
 * product availability date, which is worked out from the fulfillment details; otherwise it closes
 * the shell. Callers read the edited "OrderLine" target model through getLineOptionsModel. The
 * input must be an order Element, because initialize casts it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDLineOptionsPopupBehavior extends YCDBehavior {
	private YCDLineOptionsPopup ownerComposite;
	private Element targetModel;
	private Object input;
	private String enterpriseCode;
	private Element order;
	private Element elemFulfillmentDtls;

	public YCDLineOptionsPopupBehavior(Composite ownerComposite,
			String formId, Object input, Element fulfillmentDetails) {
		super(ownerComposite, formId);
		this.ownerComposite = (YCDLineOptionsPopup) ownerComposite;
		this.input = input;	
		this.elemFulfillmentDtls = fulfillmentDetails;
		// initialize reads input, so input must be assigned before the call; elemFulfillmentDtls
		// is only read later, by getProductAvailDate.
		initialize();
	}

	private void initialize() {
		order = (Element) input;
		enterpriseCode = YRCXmlUtils.getAttribute(order, "EnterpriseCode");
		
		NodeList nlOrderLines = (NodeList) YRCXPathUtils.evaluate(
				order, "OrderLines/OrderLine[@Checked = 'Y']",
				XPathConstants.NODESET);
		setCarrierServiceModel(order);
		// With zero or several checked lines, no SourceOptions model is set.
		if (nlOrderLines.getLength()==1) {
			setModel("SourceOptions", (Element) nlOrderLines.item(0));
		} 
	}
	
	/**
	 * Builds the intersection of the checked lines' carrier service lists. For example, A,B,C
	 * followed by B,C,D leaves B,C. If no line is checked, elemCSList stays null and null is set
	 * as the model.
	 */
	private void setCarrierServiceModel(Element order){
		
		NodeList nlOrderLines = order.getElementsByTagName("OrderLine");
		Element elemCSList = null; 
		for(int i = 0; i < nlOrderLines.getLength(); i++){
			Element elemOrderLine = (Element) nlOrderLines.item(i);
			if(YRCPlatformUI.equals("Y", elemOrderLine.getAttribute("Checked"))){
				
				Element elemSourceCSList = YRCXmlUtils.getChildElement(elemOrderLine, "CarrierServiceList", true);
				if(YRCPlatformUI.isVoid(elemCSList)){
					// The first list is deep-cloned so later removals change only the copy, not
					// the order line's own XML.
					elemCSList = (Element)elemSourceCSList.cloneNode(true);
				} else {
					// Codes of the current line are keyed for lookup; any entry of the running
					// list missing from this map is removed.
					HashMap<String, Element> map = new HashMap<String, Element>();
					for(Iterator itCSList = YRCXmlUtils.getChildren(elemSourceCSList);itCSList.hasNext();){
						Element elemSourceCS = (Element)itCSList.next();
						map.put(elemSourceCS.getAttribute("CarrierServiceCode"), elemSourceCS);
					}
					
					for(Iterator it = YRCXmlUtils.getChildren(elemCSList);it.hasNext();){
						Element elemCS = (Element)it.next();
						if(!map.containsKey(elemCS.getAttribute("CarrierServiceCode"))){
							elemCS.getParentNode().removeChild(elemCS);
						}
					}
				}			
			}
		}	
		setModel("CarrierServiceList", elemCSList);
	}
	
	public void handleApplyButtonSelected() {
		if (hasError()) {
			showError();
			return;
		}
		// Check if the requested date is before the availability date.
		targetModel = getTargetModel("OrderLine");

		String reqDelDate = targetModel.getAttribute("ReqDeliveryDate");
		Date selectedDate = YCDDateTimeUtils.getDateFromXml(reqDelDate);
		if (!YRCPlatformUI.isVoid(selectedDate)
				&& selectedDate.before(getProductAvailDate())) {
			YRCPlatformUI.showError("Invalid_Date_error", YRCPlatformUI
					.getFormattedString("Selected_Date_Before",
							new String[] { YCDDateTimeUtils
									.getFormattedDate(getProductAvailDate()) }));
			// Clearing the target model makes getLineOptionsModel return null after a rejected
			// date, while the popup stays open for correction.
			targetModel = null;
			return;
		}

		// The shell is closed only while the composite is still alive.
		if (!ownerComposite.isDisposed()) {
			ownerComposite.getShell().close();
		}
	}

	public void handleCloseButtonSelected() {
		if (!ownerComposite.isDisposed()) {
			ownerComposite.getShell().close();
		}
	}

	@Override
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}
	
	public Element getLineOptionsModel() {
		return targetModel;
	}
	
	/**
	 * Returns the latest EarliestShipDate, with the time stripped, among shipping assignments of
	 * checked lines that are not unavailable. The result is never earlier than the starting
	 * YRCDateTimeUtils.newDate() value. For example, with a start on day 3 and assignment dates on
	 * days 5 and 9, the result is day 9.
	 */
	public Date getProductAvailDate(){
		Date productAvailableDate = YRCDateTimeUtils.newDate();
		NodeList nlAssignments = (NodeList) YRCXPathUtils.evaluate(elemFulfillmentDtls, "Interactions/Interaction[@DeliveryMethod='SHP']/Assignments/Assignment", XPathConstants.NODESET);
		for(int i = 0; i < nlAssignments.getLength(); i++){
			Element elemAssignment = (Element) nlAssignments.item(i);
			Element elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
			Element elemOrderLineFromModels = YCDChangeDeliveryOptionUtils.getOrderLine(order, elemOrderLine.getAttribute("OrderLineKey"));
			// Assignments are skipped when their line cannot be found in the order or is not
			// checked.
			if(!YRCPlatformUI.isVoid(elemOrderLineFromModels) && YRCPlatformUI.equals("Y", elemOrderLineFromModels.getAttribute("Checked")))
				if(!YCDFulfillmentSummaryUtils.isAssignmentUnavailable(elemAssignment) && !YRCPlatformUI.isVoid(elemAssignment.getAttribute("EarliestShipDate"))){
				Date currentProductDate = YCDDateTimeUtils.getDateFromXml(elemAssignment.getAttribute("EarliestShipDate"));	
				if(YRCPlatformUI.isVoid(productAvailableDate) || productAvailableDate.before(currentProductDate)){
					productAvailableDate = currentProductDate;
					}
				}
		}
		return YCDDateTimeUtils.getDateWithoutTime(productAvailableDate);
	}
}
