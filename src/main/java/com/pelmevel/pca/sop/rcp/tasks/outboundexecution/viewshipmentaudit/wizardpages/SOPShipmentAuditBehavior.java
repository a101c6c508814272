/*
 * Backs the shipment audit page. When the page initializes, it sends two API calls in one context:
 * an audit query for the page's shipment and a status list query. When the audit call completes,
 * the two outputs are stored as the AuditList and StatusList models. The table bindings then read
 * old and new values from each audit entry. Status codes are turned into descriptions from
 * StatusList, and timestamps are reformatted. Helper methods walk up from a nested element to read
 * attributes of its enclosing audit record.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShipmentAuditBehavior extends YRCWizardPageBehavior {

	private String formId = null;
	private SOPShipmentAudit parent = null;

	public SOPShipmentAuditBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The form id sent with the API calls is always this audit wizard id.
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards.SOPShipmentAuditWizard";
		// The owner must be a SOPShipmentAudit page, because the shipment is read from it later.
		parent = (SOPShipmentAudit) ownerComposite;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// The output indexes follow the order of apiNames in callAPI: index 0 holds the audit list
		// and index 1 holds the status list.
		if (ctx.getInvokeAPIStatus() >= 0
				&& ctx.getApiName().equals("shpAudit_GetAuditList")) {
			// StatusList is set before AuditList, so that it is already available when AuditList
			// bindings look up status descriptions.
			setModel("StatusList", ctx.getOutputXmls()[1].getDocumentElement());
			setModel("AuditList", ctx.getOutputXmls()[0]
					.getDocumentElement());
		}
	}

	/**
	 * Returns the formatted modification timestamp of the audit record
	 * containing the given element.
	 */
	public String formatModifyts(Element input) {
		// The timestamp is taken from the element three levels up, which is assumed to be the
		// audit record. formatAuditType reads only two levels up.
		String date = (String) YRCXPathUtils.evaluate(input,
				"./../../../@Modifyts", XPathConstants.STRING);
		return YRCFormatUtils
				.getFormattedValue("DateTimeCreatets", date);
	}

	public String formatModifyuserid(Element input) {
		return (String) YRCXPathUtils.evaluate(input,
				"./../../../@Modifyuserid", XPathConstants.STRING);
	}

	public String formatAuditType(Element input) {
		return (String) YRCXPathUtils.evaluate(input,
				"./../../@AuditType", XPathConstants.STRING);
	}

	public String formatReasonCode(Element input) {
		return (String) YRCXPathUtils.evaluate(input,
				"./../../../@ReasonCode", XPathConstants.STRING);
	}

	public String formatReasonText(Element input) {
		return (String) YRCXPathUtils.evaluate(input,
				"./../../../@ReasonText", XPathConstants.STRING);

	}

	@Override
	public void initPage() {
		super.initPage();
		// This loads the data once per page initialization.
		callAPI();
	}

	private void callAPI() {
		YRCApiContext ctx = new YRCApiContext();
		String[] apiNames = { "shpAudit_GetAuditList", "shpAudit_GetStatusList" };

		ctx.setApiNames(apiNames);
		ctx.setFormId(formId);
		ctx.setInputXmls(new Document[] { createInputDocForAPI(), createInputDocForStatus() });
		callApi(ctx);
	}

	private Document createInputDocForAPI() {
		// As a side effect, this also publishes the shipment as the "Shipment" model.
		Element elemShipment = parent.getElemShipment();
		setModel("Shipment", elemShipment);
		String shipmentKey = YRCXmlUtils.getAttribute(elemShipment,
				"ShipmentKey");
		// The query matches audits where Reference1, TableKey or Reference5 equals the shipment
		// key, and orders them by Modifyts.
		return YRCXmlUtils
				.createFromString("<Audit IgnoreOrdering='N'><ComplexQuery><Or><Exp Name='Reference1' Value=\""
						+ shipmentKey
						+ "\"/><Exp Name='TableKey' Value=\""
						+ shipmentKey
						+ "\"/><Exp Name='Reference5' Value=\""
						+ shipmentKey
						+ "\"/>"
						+ "</Or></ComplexQuery><OrderBy><Attribute Name='Modifyts'/></OrderBy></Audit>");
	}

	private Document createInputDocForStatus() {
		// The query requests up to 500 statuses of the ORDER_DELIVERY process type, with ordering
		// ignored.
		Document inDoc = YRCXmlUtils.createDocument("Status");

		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),
				"IgnoreOrdering", "Y");
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),
				"MaximumRecords", "500");
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),
				"ProcessTypeKey", "ORDER_DELIVERY");
		return inDoc;
	}

	private String getStatusDescription(Element auditElement, String status) {
		Element statusModel = getModel("StatusList");
		String AuditType = YRCXmlUtils.getAttribute(auditElement, "Name");
		NodeList statusNodeList = null;
		// Only entries whose Name is "Status" are translated. Any other entry returns the raw
		// value unchanged.
		if (!YRCPlatformUI.isVoid(AuditType) && AuditType.equals("Status")) {

			statusNodeList = (NodeList) YRCXPathUtils.evaluate(statusModel,
					"/StatusList/Status[@Status='" + status+"']",
					XPathConstants.NODESET);

			if (!YRCPlatformUI.isVoid(statusNodeList)
					&& statusNodeList.getLength() > 0) {
				// The first StatusList entry whose Status equals the value supplies the
				// Description. If there is no match, the raw value is kept, so for example "X"
				// stays "X".
				status = ((Element) statusNodeList.item(0))
						.getAttribute("Description");
			}
		}

		return status;

	}

	@Override
	public String evaluateDynamicBinding(String bindingName,
			Element auditElement) {
		String bindingValue = null;
		String dataType = YRCXmlUtils.getAttribute(auditElement,
				"DataType");
		// Old and new value columns, for both shipment and line tables, go through the status
		// lookup. Any other binding leaves bindingValue null.
		if (bindingName.equalsIgnoreCase("tbcShipmentOldValue")
				|| bindingName.equalsIgnoreCase("tbcLineOldValue")) {
			bindingValue = YRCXmlUtils.getAttribute(auditElement, "OldValue");
			bindingValue = getStatusDescription(auditElement, bindingValue);

		} else if (bindingName.equalsIgnoreCase("tbcShipmentNewValue")
				|| bindingName.equalsIgnoreCase("tbcLineNewValue")) {
			bindingValue = YRCXmlUtils.getAttribute(auditElement, "NewValue");
			bindingValue = getStatusDescription(auditElement, bindingValue);

		}
		// Timestamp values are rewritten into the date string format, but values that are void or
		// the literal text "null" pass through as they are.
		if (dataType.equalsIgnoreCase("class com.pelmevel.yfc.date.YTimestamp")) {
			if(!YRCPlatformUI.isVoid(bindingValue) && !bindingValue.equals("null"))
				bindingValue = SOPDateTimeUtils.getUniqueKeyDateString(bindingValue);
		}

		return bindingValue;

	} 
}
