/*
 * Serves an invoice-details request whose root must be GetOrderInvoiceDetails, using the output
 * template configured for getCompleteOrderInvoiceDetails. When the template's InvoiceHeader asks
 * for Balance, TotalAmount and AmountCollected are added to the working template so
 * calculateBalance can subtract them after the call. If the template lacks the
 * InvoiceHeader/LineDetails/LineDetail chain, getOrderInvoiceDetails runs with the working
 * template directly. Otherwise a copy enriched with order and order-line fields is used. The
 * returned LineDetail elements are then wrapped, sorted by YCDSortingUtils and re-attached, the
 * balance is computed, and the output is filtered against a clone of the untouched template.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.common.YCDSortingWrapper;
import com.pelmevel.pca.ycd.utils.YCDSortingUtils;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class YCDGetCompleteOrderInvoiceDetails {
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetSortedShipmentDetails.class);

	public YFCDocument getCompleteOrderInvoiceDetails(YFSEnvironment env,
			YFCDocument inXML) {
		YFCDocument getCompleteOrderInvoiceDetailsOutput = null;
		if (inXML == null || inXML.getDocumentElement() == null) {
			throw new YFCException("YFS10013");
		}

		YFCElement inRoot = inXML.getDocumentElement();

		// Only the root tag is validated here; a mismatch raises the same error code as a missing
		// document, with the expected and received tag names attached.
		if (!YFCCommon.equals(inRoot.getTagName(), "GetOrderInvoiceDetails")) {
			YFCException ex = new YFCException(
					"YFS10013");
			ex.setAttribute("Expected Root YFCNode ", "GetOrderInvoiceDetails");
			ex.setAttribute("Actually received YFCNode ", inRoot.getTagName());
			throw ex;
		}

		try {
			YFSContext ctx = (YFSContext) env;
			// Null input and buffer are passed, so the template chosen does not depend on the
			// request content; a missing template or template root ends the call.
			YFCDocument getCompleteOrderInvoiceDetailsTemplates = YCDFoundationBridge
					.getInstance().getAPITemplate(ctx, "getCompleteOrderInvoiceDetails",
							null, null);
			if (getCompleteOrderInvoiceDetailsTemplates == null
					|| getCompleteOrderInvoiceDetailsTemplates
							.getDocumentElement() == null) {
				throw new YFCException("YFS10379",
						"getCompleteOrderInvoiceDetails");
			}

			YFCElement outputTemplateRoot = getCompleteOrderInvoiceDetailsTemplates
					.getDocumentElement();
			// Deep copy taken before any attribute is added, so the final filter sees only what
			// the configured template requested.
			YFCDocument outputTemplateOriginal = YFCDocument
					.getDocumentFor((Document) getCompleteOrderInvoiceDetailsTemplates
							.getDocument().cloneNode(true));
			YFCElement outputTemplateOriginalRoot = outputTemplateOriginal
					.getDocumentElement();

			// The working template's InvoiceHeader doubles as the Balance marker for
			// calculateBalance; adding empty TotalAmount and AmountCollected here, before either
			// branch, makes both calls fetch the two values the subtraction needs.
			YFCElement invoiceHeaderElement = outputTemplateRoot
					.getChildElement("InvoiceHeader");
			if (invoiceHeaderElement != null && invoiceHeaderElement.hasAttribute("Balance")) {
				if (!invoiceHeaderElement.hasAttribute("TotalAmount")) {
					invoiceHeaderElement.setAttribute("TotalAmount", "");
				}
				if (!invoiceHeaderElement.hasAttribute("AmountCollected")) {
					invoiceHeaderElement.setAttribute("AmountCollected", "");
				}
			}

			boolean isSortingRequired = isSortingRequired(getCompleteOrderInvoiceDetailsTemplates);

			// Without line details in the template there is nothing to sort, so the result is
			// returned without the clone-based filter.
			if (!isSortingRequired) {
				getCompleteOrderInvoiceDetailsOutput = YCDFoundationBridge
						.getInstance().getOrderInvoiceDetails(ctx, inXML,
								getCompleteOrderInvoiceDetailsTemplates);
				calculateBalance(invoiceHeaderElement, getCompleteOrderInvoiceDetailsOutput);
				return getCompleteOrderInvoiceDetailsOutput;
			}
			// Built from the already-augmented template, so the balance fields carry over
			// alongside the sorting fields.
			YFCDocument getOrderInvoiceDetailsTemplates = createTemplateForGetOrderInvoiceDetails(getCompleteOrderInvoiceDetailsTemplates);			
			getCompleteOrderInvoiceDetailsOutput = YCDFoundationBridge.getInstance().getOrderInvoiceDetails(ctx, inXML,
					getOrderInvoiceDetailsTemplates);
			// Sorting rewrites LineDetails in place; filtering comes last so fields added only for
			// sorting are measured against the original template.
			processOutputForSorting(ctx, getCompleteOrderInvoiceDetailsOutput);
			calculateBalance(invoiceHeaderElement, getCompleteOrderInvoiceDetailsOutput);
			YCDXMLUtils.removeExtraEntities(getCompleteOrderInvoiceDetailsOutput.getDocumentElement(), outputTemplateOriginalRoot);
			return getCompleteOrderInvoiceDetailsOutput;
		} catch (YFCException ex) {
			ex.setAttribute("YFS10000", "getCompleteOrderInvoiceDetails");
			throw ex;
		}
	}

	/**
	 * The first argument is the working template's InvoiceHeader and only signals whether Balance
	 * was requested; the amounts are read from the output. A missing amount counts as 0.0, so
	 * TotalAmount 150.0 with AmountCollected 40.0 gives Balance 110.0, and TotalAmount 150.0 alone
	 * gives 150.0. Nothing is written when the template header is null or lacks Balance, or when
	 * the output has no InvoiceHeader.
	 */
	private void calculateBalance(YFCElement outputTemplateOriginalRoot,
			YFCDocument getCompleteOrderInvoiceDetailsOutput) {
		if(outputTemplateOriginalRoot != null && outputTemplateOriginalRoot.hasAttribute("Balance")){
			YFCElement invoiceHeaderElement = getCompleteOrderInvoiceDetailsOutput.getDocumentElement().getChildElement("InvoiceHeader");
			Double balance=0.0;
			if(!YFCCommon.isVoid(invoiceHeaderElement)){
				Double totalAmount = invoiceHeaderElement.getDoubleAttribute("TotalAmount",0.0);
				Double amountCollected = invoiceHeaderElement.getDoubleAttribute("AmountCollected",0.0);
				balance = totalAmount - amountCollected;
				invoiceHeaderElement.setAttribute("Balance", balance);
			}
		}
	}

	/**
	 * Copies the template into a new document with the same root name and adds the fields the
	 * sorting step reads. Callers must first have checked isSortingRequired, since InvoiceHeader,
	 * LineDetails and LineDetail are dereferenced without null checks.
	 */
	private YFCDocument createTemplateForGetOrderInvoiceDetails(
			YFCDocument getCompleteOrderInvoiceDetailsTemplates) {
		YFCElement oldOrderInvoiceElement = getCompleteOrderInvoiceDetailsTemplates.getDocumentElement();
		YFCElement newOrderInvoiceElement = YFCDocument.createDocument(oldOrderInvoiceElement.getNodeName()).getDocumentElement();
		YCDUtils.mergeElements(newOrderInvoiceElement,oldOrderInvoiceElement);
		
		YFCElement invoiceHeaderElement = newOrderInvoiceElement.getChildElement("InvoiceHeader");		
		YFCElement lineDetailElement = invoiceHeaderElement.getChildElement("LineDetails").getChildElement("LineDetail");

		// Order is requested with the true flag and given empty DocumentType and EnterpriseCode,
		// which createWrapperObject later reads from the output Order element.
		YFCElement orderElement = invoiceHeaderElement.getChildElement("Order",true);
		orderElement.setAttribute("DocumentType", "");
		orderElement.setAttribute("EnterpriseCode", "");
		
		YFCElement orderLineElement = lineDetailElement.getChildElement("OrderLine",true);
		YCDUtils.addRequiredAttributesforSorting(orderLineElement);
		
		return newOrderInvoiceElement.getOwnerDocument();
	}

	/**
	 * True only when the template has an InvoiceHeader with a LineDetails child that itself has a
	 * LineDetail child; any missing level yields false.
	 */
	private boolean isSortingRequired(
			YFCDocument getCompleteOrderInvoiceDetailsTemplates) {
		YFCElement invoiceDetail = getCompleteOrderInvoiceDetailsTemplates.getDocumentElement()
				.getChildElement("InvoiceHeader");
		// If there are no line details returning false to avoid NPE
		if (YFCCommon.isVoid(invoiceDetail)
				|| YFCCommon.isVoid(invoiceDetail
						.getChildElement("LineDetails"))
				|| YFCCommon.isVoid(invoiceDetail
						.getChildElement("LineDetails")
						.getChildElement("LineDetail"))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Replaces the output's LineDetails with a new element that carries the same attributes and
	 * holds the LineDetail elements in the order returned by sortLines. The document is returned
	 * unchanged when InvoiceHeader, LineDetails or the LineDetail children are absent.
	 */
	public YFCDocument processOutputForSorting(YFSContext ctx,
			YFCDocument getCompleteOrderInvoiceDetailsOutput) {
		YFCElement outputElem = getCompleteOrderInvoiceDetailsOutput
				.getDocumentElement();
		List sortingWrapperObjList = new ArrayList();

		YFCElement invoiceHeaderElement = outputElem
				.getChildElement("InvoiceHeader");
		if (YFCCommon.isVoid(invoiceHeaderElement)
				|| YFCCommon.isVoid(invoiceHeaderElement
						.getChildElement("LineDetails"))
				|| YFCCommon.isVoid(invoiceHeaderElement
						.getChildElement("LineDetails")
						.getChildren("LineDetail"))) {
			// If there are no line details just return the document without
			// processing it.
			return getCompleteOrderInvoiceDetailsOutput;
		}
		// May be null; createWrapperObject then leaves the enterprise code and document type
		// unset.
		YFCElement orderElement = outputElem
				.getChildElement("InvoiceHeader").getChildElement(
						"Order");

		YFCIterable<YFCElement> itr = invoiceHeaderElement.getChildElement(
				"LineDetails").getChildren(
				"LineDetail");

		// Build a sorting wrapper for each line detail
		while (itr.hasNext()) {
			YCDSortingWrapper sortingWrapper = null;
			YFCElement lineDetailElement = (YFCElement) itr.next();
			sortingWrapper = createWrapperObject(lineDetailElement,
					orderElement);
			// Line details without an OrderLine yield no wrapper, so they are left out of the
			// rebuilt LineDetails.
			if (sortingWrapper != null) {
				sortingWrapperObjList.add(sortingWrapper);
			}
		}
		YCDSortingUtils sortingUtil = new YCDSortingUtils();
		sortingWrapperObjList = sortingUtil.sortLines(ctx,
				sortingWrapperObjList);

		// replacing the input Document with response of sorted lines
		YFCElement oldLineDetails = invoiceHeaderElement
				.getChildElement("LineDetails");
		// The old container is detached first; its attributes are copied to the new one, and the
		// sorted elements, the same nodes as before, are appended under it.
		invoiceHeaderElement.removeChild(oldLineDetails);
		YFCElement newLineDetails = invoiceHeaderElement
				.createChild("LineDetails");
		newLineDetails.setAttributes(oldLineDetails.getAttributes());

		Iterator newItr = sortingWrapperObjList.iterator();

		while (newItr.hasNext()) {
			YCDSortingWrapper tempWrapperObj = (YCDSortingWrapper) newItr
					.next();
			newLineDetails.appendChild((YFCElement) tempWrapperObj
					.getSortingObject());
		}
		return getCompleteOrderInvoiceDetailsOutput;
	}

	/**
	 * Create a wrapper object
	 * 
	 * @param lineDetailElement
	 * @param orderElement
	 * @return the wrapper, or null if the line detail has no order line
	 */
	private YCDSortingWrapper createWrapperObject(YFCElement lineDetailElement,
			YFCElement orderElement) {
		ArrayList childList = null;
		ArrayList<YFCElement> parentList = null;
		YCDSortingWrapper sortingWrapper = new YCDSortingWrapper();
		sortingWrapper.setSortingObject(lineDetailElement);
		if (!YFCCommon.isVoid(orderElement)) {
			sortingWrapper.setEnterpriseCode(orderElement
					.getAttribute("EnterpriseCode"));
			sortingWrapper.setDocumentType(orderElement
					.getAttribute("DocumentType"));
		}
		YFCElement orderLineElement = lineDetailElement
				.getChildElement("OrderLine");

		// An OrderLine is required for sorting; returning null here makes the caller drop this
		// line.
		if (YFCCommon.isVoid(orderLineElement)) {
			return null;
		}
		sortingWrapper.setOrderLineElement(orderLineElement);
		sortingWrapper.setOrderLineKey(orderLineElement
				.getAttribute("OrderLineKey"));
		YFCElement itemElement = orderLineElement.getChildElement("Item");
		// The item ID stays null when Item is missing or its ItemID is empty.
		String itemid = null;
		if (!YFCCommon.isVoid(itemElement)
				&& !YFCCommon.isVoid(itemElement.getAttribute("ItemID"))) {
			itemid = itemElement.getAttribute("ItemID");
		}
		sortingWrapper.setItemId(itemid);
		sortingWrapper.setBundleParent(orderLineElement
				.getBooleanAttribute("IsBundleParent"));
		YFCElement childOLRelationshipsElement = orderLineElement
				.getChildElement("ChildOrderLineRelationships");
		// A relationship list is set only when its container exists, so a wrapper may hold no list
		// at all, while a container with no relationships gives an empty list.
		if (!YFCCommon.isVoid(childOLRelationshipsElement)) {
			childList = new ArrayList();
			YFCIterable<YFCElement> itr = childOLRelationshipsElement
					.getChildren("OrderLineRelationship");
			while (itr.hasNext()) {
				YFCElement childOLRelationship = (YFCElement) itr.next();
				childList.add(childOLRelationship);
			}
			sortingWrapper.setChildOrderLineRelationshipList(childList);
		}
		YFCElement parentOLRelationshipsElement = orderLineElement
				.getChildElement("ParentOrderLineRelationships");
		if (!YFCCommon.isVoid(parentOLRelationshipsElement)) {
			parentList = new ArrayList();

			YFCIterable<YFCElement> itr = parentOLRelationshipsElement
					.getChildren("OrderLineRelationship");
			while (itr.hasNext()) {
				YFCElement childOLRelationship = (YFCElement) itr.next();
				parentList.add(childOLRelationship);
			}
			sortingWrapper.setParentOrderLineRelationshipList(parentList);
		}
		YFCElement bundleParentLineElement = orderLineElement
				.getChildElement("BundleParentLine");
		// The bundle parent key is the OrderLineKey of the BundleParentLine child, when that child
		// is present.
		if (!YFCCommon.isVoid(bundleParentLineElement)) {
			sortingWrapper.setBundleParentKey(bundleParentLineElement
					.getAttribute("OrderLineKey"));
		}
		return sortingWrapper;
	}
}
