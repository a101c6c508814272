package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.rules;

import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPrintOrViewOrderRule implements IYRCWizardRule,IYRCApiCallbackhandler
{
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Static, so the value is shared by every instance, and a Clicked value other than the two
	 * handled keeps whatever the last execution set.
	 */
	private static String transitionValue = "Failure";

	public SOPPrintOrViewOrderRule() 
	{
		super();
	}

	/**
	 * This rule decides whether the user has clicked on Print Discrepancies or
	 * View Details button on the Find Order page. If the user has clicked on
	 * Print Discrepancies then the selectedOrder element given as rule input
	 * is merged into the OrderDetails element. If the user has clicked on View
	 * Details then the rule invokes the GetOrderDetails API using the
	 * selectedOrder element and merges the outputXML of the API into the
	 * OrderDetails element.
	 */
	public String execute(HashMap model) {
		namespaceModelMap = model;
		Element ele = (Element) model.get("SelectedOrder");
		// Only the two Clicked values below change the transition. A missing or different value
		// falls through to the return.
		if ("PrintDiscrepancy".equals(
				YRCXmlUtils.getAttribute(ele, "Clicked"))) {
			transitionValue = "PrintDiscrepancy";
			Element ele1 = (Element) model.get("OrderDetails");
			// For Print Discrepancies the selected order is merged straight into OrderDetails,
			// without any API call.
			YRCXmlUtils.mergeElement(ele, ele1, false);
		} else if ("ViewDetail"
				.equals(YRCXmlUtils.getAttribute(ele, "Clicked"))) {
			transitionValue = "ViewDetail";
			callGetOrderDetails();
		}
		return transitionValue;
	}

	/**
	 * Invokes the GetOrderDetails api using selectedOrder element as in the
	 * namespaceModelMap.
	 */
	public void callGetOrderDetails() {
		Element ele = (Element) namespaceModelMap.get("SelectedOrder");
		YRCApiContext context = new YRCApiContext();
		context
				.setApiName("GetOrderDetails");
		context.setFormId(formId);
		context.setInputXml(createInputForOrderDetail());
		context.setUserData("apiCalledFromRule",
				"Y");
		// The merge runs through the direct doApiCompletion call below, because
		// handleApiCompletion does nothing.
		YRCPlatformUI.callApi(context, this);
		doApiCompletion(context);
	}

	/**
	 * Creates input for the GetOrderDetails API
	 * 
	 * @return : Document containing the input for the API
	 */
	private Document createInputForOrderDetail() {
		Element ele = (Element) namespaceModelMap.get("SelectedOrder");
		Element outXml = (Element) namespaceModelMap
				.get("GetOrderDtl_Input");
		// The selected order is merged into the model's own GetOrderDtl_Input element, so that
		// element is changed in place and its document is sent as the API input.
		YRCXmlUtils.mergeElement(ele, outXml, false);
		return outXml.getOwnerDocument();
	}

	/**
	 * This method merges the outputXml of the GetOrderDetails API into the
	 * OrderDetails element
	 * 
	 * @param ctx :
	 *            This is the YRCApiContext context object passed.
	 */
	public void doApiCompletion(YRCApiContext ctx) {
		// Any non-negative status counts as success. A negative status skips the merge and leaves
		// OrderDetails unchanged.
		if (ctx.getInvokeAPIStatus() >= 0
				&& ctx.getApiName().equals(
						"GetOrderDetails")) {
			Element ele = (Element) namespaceModelMap.get("OrderDetails");
			// When OrderDetails is void, the output is merged into a new Order element that is
			// put into the model as OrderDetails.
			if (YRCPlatformUI.isVoid(ele)) {
				Document docOrder = YRCXmlUtils.createDocument("Order");
				ele = docOrder.getDocumentElement();
				namespaceModelMap.put("OrderDetails", ele);
			}
			Element outXml = ctx.getOutputXml().getDocumentElement();
			YRCXmlUtils.mergeElement(outXml, ele, false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
	}
}
