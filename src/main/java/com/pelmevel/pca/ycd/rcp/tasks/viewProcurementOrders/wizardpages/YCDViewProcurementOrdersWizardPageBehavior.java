/*
 * Loads and shows the order lines for the procurement orders page. initPage reads OrderHeaderKey
 * from the editor input and sends two API calls in one batch tagged multiApi=onload, then passes
 * message text to the wizard. handleApiCompletion checks whether the call succeeded and whether
 * the page is still alive. It then stores the document type list as a model and hands the order
 * line list to the helper, which decides whether the table or a no-orders label is shown. Next it
 * flags the first line of each order number, stores the list as the table model and selects the
 * first row. backToOrderSummary reopens the order editor on the original input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDViewProcurementOrdersWizardPageBehavior extends YCDViewProcurementOrdersWizardPageBaseBehavior {
	private Object input;
	private YCDViewProcurementOrdersWizardPageHelper helper;
	private String formId;
	private String orderHeaderKey;

	public YCDViewProcurementOrdersWizardPageBehavior(YCDViewProcurementOrdersWizardPage parent, String formId,
			Object inputObject, YCDViewProcurementOrdersWizardPageHelper helper) {
		super(parent, formId, inputObject);
		this.input = inputObject;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		// The onload tag lets handleApiCompletion recognise this batch, and it matches each output
		// to its API name by index.
		HashMap<String,String> userdata = new HashMap<>();
		userdata.put("multiApi", "onload");
		Document inputXml = YCDInputXMLUtils.getOrderLineListChained(getOrderHeaderKey());
		callApis(
				new String[]{"getDocumentTypeList", "getOrderLineList"},
				new Document[]{YRCXmlUtils.createDocument("DocumentParams"), inputXml},
				userdata
				);
		
		this.setCsrCustomerMessage();
	}

	private void setCsrCustomerMessage() {
		YRCWizardBehavior wizardBehavior = this.getWizBehavior();
		// Messages are set only when the wizard behavior implements IYCDMessage; other behaviors
		// are left unchanged.
		if(wizardBehavior instanceof IYCDMessage){
			IYCDMessage message = (IYCDMessage) wizardBehavior;
			message.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_VIEW_PROCUREMENT_ORDERS")); 
			message.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
	}

	private String getOrderHeaderKey() {
		YRCEditorInput editorInput = (YRCEditorInput) input;
		Element inputOrderElement = editorInput.getXml();
		// Also caches the key in the orderHeaderKey field; under DOM getAttribute, a missing
		// attribute yields an empty string.
		orderHeaderKey = inputOrderElement.getAttribute("OrderHeaderKey");
		return orderHeaderKey;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A status below 1 is treated as failure and only traced. A disposed page is also skipped,
		// so no model or widget is touched after disposal.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			// Only the batched onload call is handled, and each API name takes the output at the
			// same index.
			if (YRCPlatformUI.equals(ctx.getUserData("multiApi"), "onload")) {
				String[] apiNames = ctx.getApiNames();
				for (int apiCount = 0; apiCount < apiNames.length; apiCount++) {
					if (YRCPlatformUI.equals(apiNames[apiCount],
							"getDocumentTypeList")) {
						Element outXml = ctx.getOutputXmls()[apiCount]
								.getDocumentElement();
						setModel("getDocumentTypeList_output", outXml, false);

					} else if (YRCPlatformUI.equals(apiNames[apiCount],
							"getOrderLineList")) {
						Document outXml = ctx.getOutputXmls()[apiCount];
						Element apiout = outXml.getDocumentElement();
						
						// Visibility is decided on the raw list before the distinct-order flags
						// are added. The flagged list then becomes the table model, the first row
						// is selected and the page is laid out again.
						helper.noProcurementOrder(apiout);
						apiout = updateModelElementForShowingUniqueOrders(apiout);
						setModel("getOrderLineList_output", apiout, false);
						setFocusOnFirstLine();
						parent.layout(true, true);
					}
				}
			}
		}
	}

	private void setFocusOnFirstLine() {
		Table table = (Table)this.getControl("itemOrderLine");
		// SWT ignores an out-of-range index, so an empty table ends with nothing selected.
		table.select(0);
		table.setFocus();
	}

	public Document getDocument(String id) {
		return null;
	}

	@Override
	public Document[] getDocuments(String[] ids) {
		return null;
	}

	@Override
	public void backToOrderSummary() {
		// Uses the page's original input XML, keyed by OrderHeaderKey, under the order summary
		// task.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(((YRCEditorInput)input).getXml(),new String[]{"OrderHeaderKey"},
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	// Flags only the first order line of each order number with ConsiderForDistinctOrder="Y".
	private Element updateModelElementForShowingUniqueOrders(Element apiout) {
		// Only element children count, so text nodes between lines are skipped, and the list is
		// edited in place and returned. Example: lines whose Order has OrderNo A, A, B get Y, N,
		// Y.
		HashSet distinctOrders = new HashSet<>();
		NodeList orderLines = apiout.getChildNodes();
		int noOfOrderLines = orderLines.getLength();
		for(int orderLineCounter = 0;orderLineCounter<noOfOrderLines;orderLineCounter++){
			Node checkIfElement = orderLines.item(orderLineCounter);
			if(checkIfElement instanceof Element){
				Element orderLine = (Element)checkIfElement;
				Element order = YRCXmlUtils.getChildElement(orderLine, "Order");
				String orderNo = order.getAttribute("OrderNo");
				if(distinctOrders.contains(orderNo)){
					orderLine.setAttribute("ConsiderForDistinctOrder", "N");
				}else{
					orderLine.setAttribute("ConsiderForDistinctOrder", "Y");
					distinctOrders.add(orderNo);
				}
			}
		}
		return apiout;
	}


}
