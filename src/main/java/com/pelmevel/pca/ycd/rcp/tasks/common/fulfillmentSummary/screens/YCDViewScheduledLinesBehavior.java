/*
 * Builds the filtered order model and quantity text for a scheduled-lines screen. The constructor
 * reads the enterprise code and currency from the input order element and then calls callUomList.
 * handleApiCompletion stores the returned UOM master list under "getItemUOMMasterList".
 * setSourceModel keeps shipped lines whose MaxLineStatus is in ["1500","9000"), plus bundle
 * parents that have such a child, and stores the result as "getOrderFulfillmentDetails". It then
 * has the helper resize the scroll area and show or hide optional columns. getProcessedQuantity
 * sums status quantities over the same status range for the helper's quantity column.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDViewScheduledLinesBehavior extends
		YCDViewScheduledLinesBaseBehavior {
	private Object input;
	private YCDViewScheduledLinesHelper helper;
	private String formId;
	private String enterpriseCode;
	private String currency;
	private YCDViewScheduledLines owner;

	public YCDViewScheduledLinesBehavior(YCDViewScheduledLines parent,
			String formId, Object input,
			YCDViewScheduledLinesHelper helper) {
		super(parent, formId, input);
        this.owner = parent;
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The input must be an org.w3c.dom.Element, or this cast throws ClassCastException.
		this.enterpriseCode = ((Element) input).getAttribute("EnterpriseCode");
		this.currency = YRCXmlUtils.getChildElement((Element) input,
				"PriceInfo", true).getAttribute("Currency");
		callUomList();
	}
	
	/**
	 * Stores the UOM master list once it has been loaded.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failure and is only traced, so the UOM model is left
		// unchanged.
		if (ctx.getInvokeAPIStatus() < 1) {
			// Do standard exception handling
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			// Log a warning, the api finished when the screen was disposed
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			// Only the UOM list result is stored; results from any other API name are ignored.
			if(ctx.getApiName().equals("getItemUOMMasterList")){
				Document outXml = ctx.getOutputXml();
				setModel("getItemUOMMasterList", outXml.getDocumentElement());
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
		
	}

	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}

	/**
	 * The argument is ignored, so the same stored list is returned for every enterprise code.
	 */
	public Element getOrganizationUomList(String enterpriseCode){
		return getModel("getItemUOMMasterList");
	}
	
	public void init() {
	}
	
	public void setSourceModel(){
		Element elemOrderFulfillmentDetails = (Element) input;
		// A deep clone lets lines be pruned without changing the input element. The bundle check
		// still reads the original, so children removed from the clone still count.
		Element elemModel = (Element) elemOrderFulfillmentDetails.cloneNode(true);

		// keep only shipped lines that are scheduled but not yet completed, plus their bundle parents
		Iterator itOrderLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemModel, "OrderLines", true));
		while (itOrderLines.hasNext()) {
			Element elemOrderLine=(Element) itOrderLines.next();
			// Status codes are compared as strings, so the order is lexicographic: "3200" is kept,
			// while "1100" and "9000" are dropped.
			boolean showLine = isBundleParentWithScheduledChildren(elemOrderLine, elemOrderFulfillmentDetails)
				|| (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))
						&& elemOrderLine.getAttribute("MaxLineStatus").compareTo("1500") >= 0
						&& elemOrderLine.getAttribute("MaxLineStatus").compareTo("9000") < 0);

			if (!showLine) {
				elemOrderLine.getParentNode().removeChild(elemOrderLine);
			}
		}
		setModel("getOrderFulfillmentDetails", elemModel);
		
		// This runs after setModel so the scroll area is sized to the pruned content.
		helper.setScrollSize();
		helper.showOrHideCols();
	}

	private boolean isBundleParentWithScheduledChildren(Element elemOrderLine,
			Element elemOrderSource){
		if (!YRCXmlUtils.getBooleanAttribute(elemOrderLine, "IsBundleParent")){
			return false;
		}
		String parentLineKey=elemOrderLine.getAttribute("OrderLineKey");
		// Children are searched in the unpruned source element, not in the clone being filtered.
		Iterator itOrderLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderSource, "OrderLines", true));
		while (itOrderLines.hasNext()) {
			Element elemOrderLineSource=(Element) itOrderLines.next();
			Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLineSource, "BundleParentLine");
			if (YRCPlatformUI.isVoid(elemBundleParentLine)){
				continue;
			}
			// A child belongs to this parent when its BundleParentLine OrderLineKey matches; the
			// first child that qualifies returns true.
			if (YRCPlatformUI.equals(parentLineKey, elemBundleParentLine.getAttribute("OrderLineKey"))){
				if(YRCPlatformUI.equals("SHP", elemOrderLineSource.getAttribute("DeliveryMethod"))
						&& elemOrderLineSource.getAttribute("MaxLineStatus").compareTo("1500") >= 0
						&& elemOrderLineSource.getAttribute("MaxLineStatus").compareTo("9000") < 0){
					return true;
				}
			}
		}
		//no scheduled lines for the parent
		return false;
	}

	public String getCurrency() {
		return currency;
	}

    @Override
    public void handleClose()
    {
        // The guard keeps a disposed screen's shell from being touched.
        if (!owner.isDisposed()) {
            owner.getShell().close();
        }
    }
	public String getProcessedQuantity(Element element) {
		// A void element yields "0.0". For example, statuses 1100 (qty 1), 3200 (qty 2) and 9000
		// (qty 1) give "2.0".
		double qty = 0;
		if (!YRCPlatformUI.isVoid(element)) {
			Element elemOrderStatuses = YRCXmlUtils.getChildElement(element,
					"OrderStatuses", true);
			Iterator it = YRCXmlUtils.getChildren(elemOrderStatuses,
					"OrderStatus").iterator();
			while (it.hasNext()) {
				Element elemOrderStatus = (Element) it.next();
				if (elemOrderStatus.getAttribute("Status").compareTo("1500") >= 0
						&& elemOrderStatus.getAttribute("Status").compareTo(
								"9000") < 0) {
					// When the UOM display rule is "Y", the quantity comes from the
					// OrderStatusTranQuantity child; otherwise it comes from the status element
					// itself.
					if (YRCPlatformUI.equals("Y", YCDApplicationContext
							.getInstance().getUnitOfMeasureDisplayRule())) {
						Element elemOrderStatusTranQty = YRCXmlUtils
								.getChildElement(elemOrderStatus,
										"OrderStatusTranQuantity");
						qty += YRCXmlUtils.getDoubleAttribute(
								elemOrderStatusTranQty, "StatusQty");
					} else {
						qty += YRCXmlUtils.getDoubleAttribute(elemOrderStatus,
								"StatusQty");
					}
				}
			}
		}
		// The total is returned as text (for example "2.0"), and the helper parses it back into a
		// double.
		return String.valueOf(qty);
	}
}
