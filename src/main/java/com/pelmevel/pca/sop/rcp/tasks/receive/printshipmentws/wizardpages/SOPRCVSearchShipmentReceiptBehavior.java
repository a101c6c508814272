/*
 * Builds the shipment search query for the print-shipment-receipt wizard, calls the shipment list
 * and organization list APIs, and feeds their replies back into the page models and the wizard
 * status line. callGetShipmentListApi assembles its input through getInputXmlForShipmentList,
 * which reads the date fields of the SOPRCVSearchShipmentReceipt page this behavior was built
 * with, and handleApiCompletion then routes each reply by API name. A chosen shipment is wrapped
 * into the ShipmentList model by setModelShipment, and pageAboutToBeShown shows and then clears
 * any status message stored on that model.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRCVSearchShipmentReceiptBehavior extends YRCWizardPageBehavior {

	private String formId;

	public static String showShipmentSelectionPage="false";

	/**
	 * Passed to the receivable-shipment count; nothing in this class changes it from true.
	 */
	private boolean showReceivableShipmentsOnly = true;

	/**
	 * Empty means no single document type was chosen, so the search uses the 0005 to 0006 range
	 * instead.
	 */
	private String documentType = "";

	private static final String STATUS_MESSAGE =
		"SOP_Print_Shipment_Search_Status_Message";

	private SOPRCVSearchShipmentReceipt parent = null;

	public SOPRCVSearchShipmentReceiptBehavior(
		Composite parent,
		String formId) {
		super(parent);
		// Every API call made by this behavior is tagged with this wizard form id.
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard";
		// The cast requires the composite passed in to be the search page, whose date fields,
		// shipment number and table focus are used later.
		this.parent = (SOPRCVSearchShipmentReceipt) parent;
	}

	public void callGetShipmentListApi(boolean todayOrBefore) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentListForSearch");
		ctx.setFormId(formId);
		Document inputXml = getInputXmlForShipmentList(todayOrBefore);
		// A null input means the date range was rejected and the error already shown, so no call
		// is made.
		if(inputXml!=null){
			ctx.setInputXml(inputXml);
			callApi(ctx);
		}
	}

	private Document getInputXmlForShipmentList(boolean todayOrBefore) {
		Element eleShipment = getTargetModel("ShipmentSearchList", true);
		// A chosen document type gives an exact match; otherwise a BETWEEN query over the fixed
		// range is sent.
		if (!YRCPlatformUI.isVoid(documentType)) {
			YRCXmlUtils.setAttribute(eleShipment, "DocumentType", documentType);
		} else {
			YRCXmlUtils.setAttribute(eleShipment, "FromDocumentType", "0005");
			YRCXmlUtils.setAttribute(eleShipment, "ToDocumentType", "0006");
			YRCXmlUtils.setAttribute(
				eleShipment,
				"DocumentTypeQryType",
				"BETWEEN");
		}
		// Today-or-before mode ignores the date fields and asks for deliveries expected up to the
		// end of today, using LE.
		if (todayOrBefore) {
			Date todaysDate = YRCDateTimeUtils.newDate();
			String toExpectedDeliveryDate =
				YRCDateTimeUtils.getString(todaysDate, false);
			YRCXmlUtils.setAttribute(
				eleShipment,
				"ExpectedDeliveryDate",
				SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			YRCXmlUtils.setAttribute(eleShipment, "ExpectedDeliveryDateQryType", "LE");
		} else {
			// Either field may be blank; each bound is sent only when filled, the upper one moved
			// to end of day and the lower one to start of day so both days are included.
			String fromExpectedDeliveryDate = parent.txtFromDate.getText();
			String toExpectedDeliveryDate = parent.txtToDate.getText();
			if (!YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				eleShipment.setAttribute(
					"ToExpectedDeliveryDate",
					SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			}
			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate)) {
				eleShipment.setAttribute(
						"FromExpectedDeliveryDate",
						SOPDateTimeUtils.getBeginningOfDay(fromExpectedDeliveryDate));
			}
			YRCXmlUtils.setAttribute(
				eleShipment,
				"ExpectedDeliveryDateQryType",
				"BETWEEN");

			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate)
				&& !YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				// Equal bounds also set ExpectedDeliveryDate to the end of that single day.
				if (fromExpectedDeliveryDate.equalsIgnoreCase(
					toExpectedDeliveryDate)) {
					eleShipment.setAttribute(
						"ExpectedDeliveryDate",
						SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
				} else {
				boolean dateOk =
					SOPDateTimeUtils.compareDates(
						fromExpectedDeliveryDate,
						toExpectedDeliveryDate);
					// When compareDates rejects the pair, the search list model is cleared and
					// null is returned so the caller skips the API.
					if (dateOk == false) {
						YRCPlatformUI.showError(
							"ERROR",
							"RCV_Date_Err_Msg");
						setModel("ShipmentSearchList", null);
						return null;
					} else {
						YRCXmlUtils.setAttribute(
							eleShipment,
							"ExpectedDeliveryDateQryType",
							"BETWEEN");
					}
				}
			}
		}
		SOPReceivingUtil.setAdditionalAttribute(eleShipment);
		// The limit comes from yfs.ui.MaxRecords; when that property is empty the query is capped
		// at 200 rows.
		if (!YRCPlatformUI
			.isVoid(YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords"))) {
			YRCXmlUtils.setAttribute(
				eleShipment,
				"MaximumRecords",
				YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords"));
		} else {
			YRCXmlUtils.setAttribute(eleShipment, "MaximumRecords", "200");
		}
		return eleShipment.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status means the call failed, and no model is updated.
		if(ctx.getInvokeAPIStatus()>=0){
			if (ctx.getApiName().equals("GetShipmentListForSearch")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateAndHandleApiOutput(outXml);
			} else if (ctx.getApiName().equals("GetOrganizationList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModel("GetOrganizationList_Output", outXml);
			}
		}
	}

	private void validateAndHandleApiOutput(Element outXml) {
		int noOfShipment = 0;
		// The count drives both the status text and whether the table gets focus; with zero
		// results the search page's shipment number is cleared.
		noOfShipment =
			SOPReceivingUtil.countNumberOfReceivableShipments(
				outXml,
				showReceivableShipmentsOnly);
		((SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior())
			.setStatusMessageKey(
			YRCPlatformUI.getFormattedString(
				"It_Lkup_Record_Found",
				new String[] { String.valueOf(noOfShipment)}));
		setModel("ShipmentSearchList", outXml);
		if (noOfShipment > 0) {
			parent.setTableFocus();
		} else {
			parent.shipmentNumber = "";
		}
	}

    @Override
	public void initPage() {
        setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	public void callGetOrganizationListApi() {
		// The request is skipped whenever a GetOrganizationList model is already set.
		if (getModel("GetOrganizationList") == null) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetOrganizationList");
			ctx.setFormId(formId);
			ctx.setInputXml(getInputXmlForGetOrganizationList());
			callApi(ctx);
		}
	}

	private Document getInputXmlForGetOrganizationList() {
		return YRCXmlUtils.createFromString(
				"<Organization IsNode='Y'><Node NodeType='DC'/></Organization>");
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void pageAboutToBeShown() {
		// The status message is pushed before the base class shows the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	private void setStatusUpdateMessage() {
		Element elemShipmentDetails = (Element) getModel("ShipmentList");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage =
				YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((
					SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				// Clearing the attribute makes the stored message show only once, not on each
				// later visit.
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}
		}
	}

    public void setModelShipment(Element eleSelectedShipment) {
        // Wraps the selected shipment in a Shipments root flagged Search=true and stores it as the
        // ShipmentList model that setStatusUpdateMessage reads.
        Document doc = YRCXmlUtils.createDocument("Shipments");
        YRCXmlUtils.setAttribute(doc.getDocumentElement(), "Search", "true");
        YRCXmlUtils.importElement(doc.getDocumentElement(), eleSelectedShipment);
        setModel("ShipmentList", doc.getDocumentElement());
    }

	public void setSearchModelNull() {
		((SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey("DUMMY");
		// Both search models get the same empty Shipments element, and the status key is reset
		// first.
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentSearchList", doc.getDocumentElement());
        setModel("ShipmentSearch", doc.getDocumentElement());
	}

}
