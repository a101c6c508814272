/*
 * Loads the store's physical count request and its results into this wizard page's models through
 * chained API calls. initPage sends GetCountRequestList with input from
 * SOPPhysicalCountUtil.getInputForCompletedCountRequest. When that call completes,
 * handleApiCompletion stores the list as "CountRequest" and then makes one call that runs both
 * GetBatchList and GetCountResultListForStore, whose outputs become "TotalCountSheets" and
 * "CountResult". If the list comes back empty, the parent page shows its message panel instead.
 * evaluateDynamicBinding formats the result list's absolute variance value as currency.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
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

public class SOPAuditPhysicalCountBehavior extends YRCWizardPageBehavior
		implements ISOPTaskContributor {

	private String				formId;
	/**
	 * The composite passed to the constructor, kept so an empty count request list can make it
	 * show its message panel.
	 */
	private SOPAuditPhysicalCount	parentPage;

	public SOPAuditPhysicalCountBehavior(Composite parent, String formIdToInit) {
		super(parent);
		formId = formIdToInit;
		// The parent must be an SOPAuditPhysicalCount, or this cast throws ClassCastException.
		parentPage = (SOPAuditPhysicalCount) parent;
	}

	public void initPage() {
		getCountRequestList();	
	}
	
	private void getCountRequestList() {
		Document inputDoc = SOPPhysicalCountUtil.getInstance().
			getInputForCompletedCountRequest();
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetCountRequestList");
		// The form id comes from the wizard behavior, not from the formId field.
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(inputDoc);
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
        // A negative status sets no model and shows no message panel, so the page stays as it was.
        if ( ctx.getInvokeAPIStatus() >= 0 ) {
            if (ctx.getApiName().equals("GetCountRequestList")) {
            	Element outXml = ctx.getOutputXml().getDocumentElement();
            	// A root with no children means no count request was returned. As XPath strings,
            	// //@CountRequestNo and //@CountRequestKey give the first match in document order,
            	// so with several requests the first one's number and key are used.
            	if (outXml.hasChildNodes()) {
            		String strCntRqstNo = (String) YRCXPathUtils.evaluate(outXml,
							"//@CountRequestNo", XPathConstants.STRING);
            		String strCntRqstKey = (String) YRCXPathUtils.evaluate(outXml,
							"//@CountRequestKey", XPathConstants.STRING);
            		
            		setModel("CountRequest", outXml);
            		callApisForCountResults(strCntRqstNo, strCntRqstKey);
            	} else {
                	parentPage.showMsgPanel(); 
            	}
            } else if (ctx.getApiName().equals("GetBatchList")) {
            	// The outputs come in the order of apiNames in callApisForCountResults: index 0
            	// holds the batches and index 1 holds the count results.
            	Element totalSheetsXml = ctx.getOutputXmls()[0].getDocumentElement();
            	setModel("TotalCountSheets", totalSheetsXml);
            	
            	Element countResultXml = ctx.getOutputXmls()[1].getDocumentElement();
            	setModel("CountResult", countResultXml);
            }
		}
	}
	
	private void callApisForCountResults(String strCntRqstNo, String strCntRqstKey) {
		Document[] inputDocs = new Document[2];
		
		String[] apiNames = new String[2];
        apiNames[0] = "GetBatchList";
        // Batches are filtered by count request number, with the store number as Node.
        inputDocs[0] = YRCXmlUtils.createFromString("<Batch CountRequestNo=\"" + strCntRqstNo + "\"" + " Node=\"" 
        		+ SOPApplicationContext.getInstance().getStoreNo() + "\"" + " />");
        
        apiNames[1] = "GetCountResultListForStore";
        // Count results are limited to the request key, the store and the fixed enterprise code,
        // and only lines with VarianceType VARIANCEFOUND are returned.
        inputDocs[1] = YRCXmlUtils.createFromString("<CountResult EnterpriseCode=\"" + "XYZ-RETAIL" + "\"" + " CountRequestKey=\"" + strCntRqstKey + "\"" + " Node=\"" 
        		+ SOPApplicationContext.getInstance().getStoreNo() + "\"" + " VarianceType=\"VARIANCEFOUND\"></CountResult>");
        
        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiNames(apiNames);
        ctx.setFormId(this.getWizBehavior().getFormId());
        ctx.setInputXmls(inputDocs);
        callApi(ctx);
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public Element getInputForTask(String editorID, String strTaskReason) {
		return null;
	}

	public Element getCountRequest() {
		return getModel("CountRequest");
	}
	
	/**
	 * The pattern argument is ignored, and the value is read from the CountResultList root's
	 * AbsVarianceValue attribute.
	 */
	public String evaluateDynamicBinding(String pattern, Element element) {
		String totalLineValue = (String) YRCXPathUtils.evaluate(element, "/CountResultList/@AbsVarianceValue", XPathConstants.STRING);
		
		// Formatting uses the LineTotal path's format and runs before the void check, so it also
		// runs on an empty value. Only a non-void value is turned into the user's locale currency,
		// and otherwise an empty string is returned.
		String formattedValue = YRCFormatUtils.getFormattedValue("/Shipment/ShipmentLines/ShipmentLine/OrderLine/LinePriceInfo/@LineTotal", 
				String.valueOf(totalLineValue));
		if (!(YRCPlatformUI.isVoid(totalLineValue))) {
			return YRCPlatformUI.getFormattedCurrency(formattedValue,
					YRCPlatformUI.getYRCUserLocale().getCurrency());
		}
		return "";
	}
}
