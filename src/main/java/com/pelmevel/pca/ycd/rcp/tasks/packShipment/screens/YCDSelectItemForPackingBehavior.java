/*
 * Drives a popup where the user picks shipment lines to pack into a container. The constructor
 * requests the unit-of-measure list and the shipment's details. When the shipment details come
 * back, the completion handler keeps the shipment XML. It fetches and merges item details for
 * lines whose item differs from their order line's item. It then computes a PackQuantity per line
 * against the current and unmodified container models and publishes the non-zero lines as the
 * ShipmentDetails model. On confirmation the checked lines are combined with the current
 * container's details into a containerToPack model, the popup closes, and registered listeners
 * receive an event carrying that container.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDSelectItemForPackingBehavior extends YCDSelectItemForPackingBaseBehavior implements IYCDUIChangeSource {

	/**
	 * The editor input; pageAboutToBeShown casts it to YRCEditorInput to read the shipment key, so
	 * it must be of that type.
	 */
	private Object input;

	/**
	 * Receives the UOM master list when the getItemUOMMasterList response arrives.
	 */
	private YCDSelectItemForPackingHelper helper;

	/**
	 * Besides going to the base class, used here only to label trace messages.
	 */
	private String formId;

	/**
	 * Root of the latest getShipmentDetails output; the item-details branch and the line helpers
	 * work on it, and it is set before any item-details request is sent.
	 */
	private Element outXml;

	/**
	 * Raw list of IYCDUIChangeListener objects, notified in insertion order by raiseEvent;
	 * duplicates are kept.
	 */
	private ArrayList listeners;

	public YCDSelectItemForPackingBehavior(YCDSelectItemForPacking parent, String formId, Object input,
			YCDSelectItemForPackingHelper helper) {

		super(parent, formId, input);
		listeners = new ArrayList();
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// Requests are fired from the constructor, so results arrive through handleApiCompletion;
		// the container models from setElement are read only when the shipment response is
		// processed.
		initPage();

	}

	public void initPage() {
		pageAboutToBeShown();
	}

	public void pageAboutToBeShown() {

		// The editor input must carry Shipment/@ShipmentKey, which is the only value sent in the
		// details request.
		String shipmentKey = ((YRCEditorInput) input).getAttributeValue("Shipment/@ShipmentKey");
		this.callUomList();
		this.callShipmentDetailsApi(shipmentKey);
	}

	public String getContextOrganizationCode() {
		// return the organization code here
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() < 1) {
			// exception occurred while calling api
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");

		} else {
			// Item details are recognised by the user-data flag set in
			// callgetCompleteItemListForShipmentItem rather than by API name, because the
			// getItemDetails calls come back together in one batch context.
			if (YRCPlatformUI.equals(ctx.getUserData("getItemDetails"), "1")) {
				// Wraps every output document under one ItemDetailsList root so
				// updateShipmentDetailsModel can search all returned Item elements at once; two
				// differing lines give two children.
				Element itemDetailsList = YRCXmlUtils.createDocument("ItemDetailsList").getDocumentElement();
				Document outDocs[] = ctx.getOutputXmls();
				for (int i = 0; i < outDocs.length; i++) {
					YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i].getDocumentElement());
				}
				// Cached as the itemDetails model, so a later shipment response with differing
				// items merges from the cache instead of calling the service again.
				this.setModel("itemDetails", itemDetailsList);
				this.updateShipmentDetailsModel(outXml, itemDetailsList);
				this.updateShipmentLines(outXml);

			} else {
				if (ctx.getApiName().equals("getShipmentDetails")) {
					outXml = ctx.getOutputXml().getDocumentElement();
					Element itemDetails = this.getModel("itemDetails");
					// Three outcomes: all lines match their order items, so quantities are
					// computed now; some differ and details are cached, so merge then compute;
					// some differ with nothing cached, so details are requested and quantities are
					// computed when that batch returns.
					if (isShipmentItemDiff(outXml)) {
						if (!YRCPlatformUI.isVoid(itemDetails)) {

							updateShipmentDetailsModel(outXml, itemDetails);
							updateShipmentLines(outXml);

						} else {
							callgetCompleteItemListForShipmentItem();
						}
					} else {
						updateShipmentLines(outXml);
					}

				}

				// Checked separately from getShipmentDetails; the UOM list goes to the helper
				// instead of a model here.
				if (ctx.getApiName().equals("getItemUOMMasterList")) {
					Element uomElement = ctx.getOutputXml().getDocumentElement();
					helper.setUOMModel(uomElement);
				}

			}
		}
	}

	/**
	 * Resets sAlreadyChecked to "N" on every line of outXml before recomputing pack quantities;
	 * every caller passes outXml as the argument, so both steps work on the same element.
	 */
	private void updateShipmentLines(Element shipment) {
		Element ShipmentLines = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
		Iterator it = YRCXmlUtils.getChildren(ShipmentLines);
		while (it.hasNext()) {
			Element shipmentLine = (Element) it.next();
			YRCXmlUtils.setAttribute(shipmentLine, "sAlreadyChecked", "N");
		}
		checkifItemsExistsinShipment(shipment);
	}

	/**
	 * For each line whose ItemID differs from its OrderLine/Item ItemID, copies each fetched Item
	 * with that ID into a fresh ItemDetails element. The copy is added under the OrderLine when it
	 * has none, otherwise merged into the existing ItemDetails. Lines with equal ItemIDs are
	 * untouched even if product class or UOM differ.
	 */
	private void updateShipmentDetailsModel(Element shipmentDetails, Element itemList) {
		// getElementsByTagName searches all descendants, so Item elements at any depth of the
		// returned documents are considered.
		NodeList ndItems = itemList.getElementsByTagName("Item");
		NodeList ndShipmentLines = shipmentDetails.getElementsByTagName("ShipmentLine");
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element eShipmentLine = (Element) ndShipmentLines.item(j);
			String strItemInShipmentline = eShipmentLine.getAttribute("ItemID");
			/*
			 * If the item of the ShipmentLine differs from the item of its
			 * OrderLine, the fetched details of the shipment line's item are
			 * merged into the ItemDetails of the OrderLine.
			 */
			Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
			Element item = YRCXmlUtils.getChildElement(eOrderLine, "Item");
			String orderItemId = YRCXmlUtils.getAttribute(item, "ItemID");

			if (!YRCPlatformUI.equals(orderItemId, strItemInShipmentline)) {

				for (int i = 0; i < ndItems.getLength(); i++) {
					Element eItem = (Element) ndItems.item(i);

					if (YRCPlatformUI.equals(strItemInShipmentline, eItem.getAttribute("ItemID"))) {
						Document itemDetailsDoc = YRCXmlUtils.createDocument("ItemDetails");
						Element eItemDetails = itemDetailsDoc.getDocumentElement();
						eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
						YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
						Element originalItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
						if (YRCPlatformUI.isVoid(originalItemDetails)) {
							YRCXmlUtils.importElement(eOrderLine, eItemDetails);
						} else {
							YRCXmlUtils.mergeElement(eItemDetails, originalItemDetails, false);
						}

					}
				}
			}
		}
	}

	/**
	 * Builds one getItemDetails input per line whose ItemID, ProductClass or UnitOfMeasure differs
	 * from the first Item under it, using the line's ItemID and UOM and the shipment's
	 * EnterpriseCode. Five lines with two substitutions give two inputs sent as one batch.
	 */
	private void callgetCompleteItemListForShipmentItem() {
		List<String> apiNameList = new ArrayList<String>();
		HashMap userData = new HashMap();
		// Keeps the API name and input lists aligned, so the nth name pairs with the nth document.
		int i = 0;
		List<Document> inputDocList = new ArrayList<Document>();
		Element eshipmentLines = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
		Iterator eShipmentLineItr = YRCXmlUtils.getChildren(eshipmentLines);
		while (eShipmentLineItr.hasNext()) {
			Element elemShipmentLine = (Element) eShipmentLineItr.next();
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine.getAttribute("UnitOfMeasure");
			// item(0) is the first Item descendant in document order, which is what the line is
			// compared against.
			Element elemItem = ((Element) elemShipmentLine.getElementsByTagName("Item").item(0));
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(shipmentItemID, orderItemID)
					&& YRCPlatformUI.equals(shipmentProductClass, orderProductClass)
					&& YRCPlatformUI.equals(shipmentUnitOfMeasure, orderUnitOfMeasure)) {

			} else {
				Document itemInput = YRCXmlUtils.createDocument("Item");
				Element eItem = itemInput.getDocumentElement();
				eItem.setAttribute("ItemID", shipmentItemID);
				eItem.setAttribute("UnitOfMeasure", shipmentUnitOfMeasure);
				eItem.setAttribute("OrganizationCode", outXml.getAttribute("EnterpriseCode"));
				apiNameList.add(i, "getItemDetails");
				inputDocList.add(i, itemInput);
				i++;
			}

		}
		String apiNames[] = apiNameList.toArray(new String[0]);
		Document inputDocuments[] = inputDocList.toArray(new Document[0]);
		// This flag routes the whole batch response to the item-details branch of
		// handleApiCompletion.
		userData.put("getItemDetails", "1");
		this.callApis(apiNames, inputDocuments, userData);

	}

	/**
	 * Returns true at the first line whose ItemID, ProductClass or UnitOfMeasure differs from its
	 * first Item descendant; false when every line matches or there are no lines.
	 */
	private boolean isShipmentItemDiff(Element shipmentElem) {
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentElem, "ShipmentLines");
		Iterator shiplineItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shiplineItr.hasNext()) {
			Element elemShipmentLine = (Element) shiplineItr.next();
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine.getAttribute("UnitOfMeasure");
			Element elemItem = ((Element) elemShipmentLine.getElementsByTagName("Item").item(0));
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(shipmentItemID, orderItemID)
					&& YRCPlatformUI.equals(shipmentProductClass, orderProductClass)
					&& YRCPlatformUI.equals(shipmentUnitOfMeasure, orderUnitOfMeasure)) {

			} else {
				return true;

			}

		}
		return false;

	}

	/**
	 * Sets PackQuantity on each non-bundle-parent line from its actual and containerized
	 * quantities and its quantities in the current and unmodified containers. Both container
	 * models are cloned because getContainerElement appends an empty ContainerDetail when nothing
	 * matches, which must not reach the stored models.
	 */
	private void checkifItemsExistsinShipment(Element shipment) {
		Element ShipmentLines = YRCXmlUtils.getChildElement(shipment, "ShipmentLines");
		Element container = null;
		// Relies on setElement having stored this model before the shipment response is handled.
		container = (Element) this.getModel("ContainerAddedTotable").cloneNode(true);
		String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		Iterator it = YRCXmlUtils.getChildren(ShipmentLines);
		while (it.hasNext()) {
			double qtyInCurrCont = 0;
			Element shipmentLine = (Element) it.next();
			Element orderline = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
			String IsBundleParent = YRCXmlUtils.getAttribute(orderline, "IsBundleParent");
			// Bundle parents are skipped, so no PackQuantity is set on them here.
			if (!YRCPlatformUI.isVoid(IsBundleParent) && YRCPlatformUI.equals(IsBundleParent, "Y")) {
				continue;
			}
			String shipmentLineKey = YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey");
			double actualQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "ActualQuantity");
			double containerizedQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "ContainerizedQuantity");

			// For a line not yet in the current container this is a new empty detail with no
			// Quantity, ShipmentLineKey or ContainerDetailsKey.
			Element correspondingContainerDetailEle = getContainerElement(shipmentLineKey, container);
			qtyInCurrCont = YRCXmlUtils.getDoubleAttribute(correspondingContainerDetailEle, "Quantity");
			String contDetShipmentLinekey = YRCXmlUtils.getAttribute(correspondingContainerDetailEle,
					"ShipmentLineKey");
			String contDetKey = YRCXmlUtils.getAttribute(correspondingContainerDetailEle, "ContainerDetailsKey");
			double quantityToPack = 0;
			double modifiedQty = 0;
			// Cloned afresh for each line, so empty details created by the lookup do not
			// accumulate across iterations.
			Element unmodifiedCont = (Element) this.getModel("unmodifiedContainer").cloneNode(true);
			Element correspondingElement = getContainerElement(shipmentLineKey, unmodifiedCont);
			double unmodifiedQty = YRCXmlUtils.getDoubleAttribute(correspondingElement, "Quantity");
			// With a known container number but no key on the current detail, the unmodified
			// detail's key is used, so a line saved earlier in this container is handled as an
			// edit.
			if (YRCPlatformUI.isVoid(contDetKey) && !YRCPlatformUI.isVoid(containerNo)) {
				contDetKey = YRCXmlUtils.getAttribute(correspondingElement, "ContainerDetailsKey");
			}
			/*
			 * Container detail key is void but the shipment line key is set:
			 * pack what is left after the containerized quantity and the
			 * quantity already in the current container.
			 */

			if (YRCPlatformUI.isVoid(contDetKey) && !YRCPlatformUI.isVoid(contDetShipmentLinekey)) {
				qtyInCurrCont = YRCXmlUtils.getDoubleAttribute(correspondingContainerDetailEle, "Quantity");
				// Actual 10, containerized 4 and 3 already in the current container give 10 - 4 -
				// 3 = 3 left to pack.
				quantityToPack = (actualQuantity - containerizedQuantity) - qtyInCurrCont;

			} else {

				/******************
				 * Container is Present
				 ****************************/

				if (!YRCPlatformUI.isVoid(contDetKey)) {
					/*
					 * The container detail exists, so an existing container is
					 * being edited; the quantity to pack depends on how the
					 * current container quantity differs from the unmodified
					 * one.
					 */
					if (YRCPlatformUI.equals(actualQuantity, containerizedQuantity)) {
						// For a fully containerized line with unmodified 5: current 2 gives 3,
						// current 0 gives 5, current 7 gives 2; current equal to unmodified leaves
						// 0 and the line is later removed.
						if (qtyInCurrCont != 0.0 && qtyInCurrCont < unmodifiedQty) {
							quantityToPack = unmodifiedQty - qtyInCurrCont;
						} else if (qtyInCurrCont == 0) {
							quantityToPack = unmodifiedQty;
						} else if (qtyInCurrCont != 0.0 && qtyInCurrCont > unmodifiedQty) {
							quantityToPack = qtyInCurrCont - unmodifiedQty;
						}
					} else if (!YRCPlatformUI.equals(actualQuantity, containerizedQuantity)) {
						// Actual 10, containerized 6, unmodified 4, current 1: modifiedQty is 3
						// and 10 - (6 - 3) = 7.
						if (qtyInCurrCont < unmodifiedQty) {
							modifiedQty = unmodifiedQty - qtyInCurrCont;
							quantityToPack = actualQuantity - (containerizedQuantity - modifiedQty);

						} else {
							// Actual 10, containerized 6, unmodified 4, current 5: modifiedQty is
							// 1 and 10 - (6 + 1) = 3.
							double qtyInOthCont = containerizedQuantity - unmodifiedQty;
							modifiedQty = qtyInCurrCont - unmodifiedQty;
							quantityToPack = actualQuantity - (containerizedQuantity + modifiedQty);

						}
					} else {
						modifiedQty = unmodifiedQty;
						quantityToPack = actualQuantity - (containerizedQuantity + modifiedQty);

					}
				}

				/******************* Container is Void *************************/

				/*
				 * Neither the container detail key nor the shipment line key is
				 * set: the line is added to the container for the first time,
				 * so the whole uncontainerized quantity is packed.
				 */
				else if (YRCPlatformUI.isVoid(contDetKey) && YRCPlatformUI.isVoid(contDetShipmentLinekey)) {
					// Actual 10, containerized 4 give 6.
					quantityToPack = actualQuantity - containerizedQuantity;

				}
			}

			// A line matching none of the branches keeps quantityToPack 0.
			YRCXmlUtils.setAttribute(shipmentLine, "PackQuantity", quantityToPack);

		}
		parent.bttnaddToContainer.setEnabled(false);
		// Lines with zero PackQuantity are removed before publishing, so the table shows only
		// lines with something left to pack.
		Element filteredShipment = removeLineWithQtyZero(shipment);
		setModel("ShipmentDetails", filteredShipment);

	}

	/**
	 * Removes lines from the given element in place and returns that same element; negative
	 * quantities are kept.
	 */
	private Element removeLineWithQtyZero(Element shipment) {
		Element shipmentLines = YRCXmlUtils.getChildElement(shipment, "ShipmentLines");
		Iterator shiplineItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shiplineItr.hasNext()) {
			Element shipmentLine = (Element) shiplineItr.next();
			double packQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PackQuantity");

			if (packQty == 0.0) {
				shipmentLines.removeChild(shipmentLine);
			}

		}
		return shipment;
	}

	/**
	 * Returns the ContainerDetail whose ShipmentLineKey equals the key. With no match it appends a
	 * new empty ContainerDetail, creating ContainerDetails first if absent, so the result is never
	 * null and the argument is modified; callers pass clones for that reason.
	 */
	private Element getContainerElement(String shipmentLineKey, Element container) {
		Element containerDetails = YRCXmlUtils.getChildElement(container, "ContainerDetails");
		Iterator conDetlEleItr = YRCXmlUtils.getChildren(containerDetails);
		while (conDetlEleItr.hasNext()) {
			Element containerDetail = (Element) conDetlEleItr.next();
			String addedShipmentLineKey = YRCXmlUtils.getAttribute(containerDetail, "ShipmentLineKey");
			if (YRCPlatformUI.equals(addedShipmentLineKey, shipmentLineKey)) {
				return containerDetail;
			}
		}
		if (YRCPlatformUI.isVoid(containerDetails)) {
			containerDetails = YRCXmlUtils.createChild(container, "ContainerDetails");
		}
		return YRCXmlUtils.createChild(containerDetails, "ContainerDetail");
	}

	/**
	 * Supplies no input document for any API name.
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void closeSelectItemPopup() {
		parent.getShell().close();
	}

	private void callShipmentDetailsApi(String shipmentkey) {
		Document inputShipment = YRCXmlUtils.createDocument("Shipment");
		Element eShipment = inputShipment.getDocumentElement();
		eShipment.setAttribute("ShipmentKey", shipmentkey);
		this.callApi("getShipmentDetails", eShipment.getOwnerDocument());
	}

	/**
	 * Stores the current container and its unmodified copy; a void argument becomes an empty
	 * Container, so later cloneNode calls have a model to copy and lookups find no details.
	 */
	public void setElement(Element containerAddedToTable, Element unmodifiedCont) {
		if (!YRCPlatformUI.isVoid(containerAddedToTable)) {
			this.setModel("ContainerAddedTotable", containerAddedToTable);
		} else {
			containerAddedToTable = YRCXmlUtils.createDocument("Container").getDocumentElement();
			this.setModel("ContainerAddedTotable", containerAddedToTable);

		}
		if (!YRCPlatformUI.isVoid(unmodifiedCont)) {
			this.setModel("unmodifiedContainer", unmodifiedCont);
		} else {
			unmodifiedCont = YRCXmlUtils.createDocument("Container").getDocumentElement();
			this.setModel("unmodifiedContainer", unmodifiedCont);

		}

	}

	@Override
	public void AddItemsToContainerFromPopup() {
		// The container model is built first, and listeners receive it only after the popup is
		// closed.
		checkiflineSelected();
		this.parent.getShell().close();

		Element container = this.getModel("containerToPack");
		this.raiseEvent(container);

	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);

	}

	/**
	 * One event instance is shared by all listeners, called synchronously in registration order;
	 * an exception from one stops the rest.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}

	}

	/**
	 * ArrayList.remove drops only the first occurrence, so a listener added twice stays registered
	 * once.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);

		}

	}

	/**
	 * Builds containerToPack from the rows of the shipmentLineSelected target model, combining
	 * each chosen row with any detail the current container already holds for that line.
	 */
	private void checkiflineSelected() {

		Element shipmentLineSelected = this.getTargetModel("shipmentLineSelected");
		NodeList nlShipmentline = shipmentLineSelected.getElementsByTagName("ShipmentLine");
		Element containerToPack = YRCXmlUtils.createDocument("Container").getDocumentElement();
		Element containerDetailsToPack = YRCXmlUtils.createChild(containerToPack, "ContainerDetails");
		Element container = null;
		container = (Element) this.getModel("ContainerAddedTotable").cloneNode(true);

		/*
		 * Only lines that are checked and have a non-zero quantity are packed.
		 */

		for (int i = 0; i < nlShipmentline.getLength(); i++) {
			Element ShipmentLine = (Element) nlShipmentline.item(i);
			String shipmentLineKey = YRCXmlUtils.getAttribute(ShipmentLine, "ShipmentLineKey");
			boolean checked = YRCXmlUtils.getBooleanAttribute(ShipmentLine, "Checked");
			double quantity = YRCXmlUtils.getDoubleAttribute(ShipmentLine, "Quantity");
			if (YRCPlatformUI.equals(checked, true) && (quantity != 0.0)) {// item is selected from table

				// Either the existing detail for this line in the cloned container, such as one
				// from a barcode scan, or a new empty one.
				Element containerDetailToPack = getContainerElement(shipmentLineKey, container);
				/*
				 * Code for combining Quantity from barcode field and adding
				 * quantity from table selected
				 */

				String shipmentlinekeyfrombarcode = YRCXmlUtils.getAttribute(containerDetailToPack,
						"ShipmentLineKey");
				double packQuantityfrombarcode = YRCXmlUtils.getDoubleAttribute(containerDetailToPack, "Quantity");
				// Quantity is cleared so it can be set to the combined or new value below.
				if (containerDetailToPack.hasAttribute("Quantity")) {
					containerDetailToPack.removeAttribute("Quantity");
				}
				// Existing detail: scanned quantity plus table quantity, so 2 scanned and 3
				// entered give 5, and its nested ShipmentLine is marked Checked "Y".
				if (!YRCPlatformUI.isVoid(shipmentlinekeyfrombarcode)
						&& YRCPlatformUI.equals(shipmentlinekeyfrombarcode, shipmentLineKey)) {
					double packQuantity = packQuantityfrombarcode + quantity;
					YRCXmlUtils.setAttribute(containerDetailToPack, "Quantity", packQuantity);
					YRCXmlUtils.setAttribute(containerDetailToPack, "ShipmentLineKey", shipmentLineKey);
					Element shipmentLine = YRCXmlUtils.getChildElement(containerDetailToPack, "ShipmentLine");
					YRCXmlUtils.setAttribute(shipmentLine, "Checked", "Y");
					YRCXmlUtils.importElement(containerDetailsToPack, containerDetailToPack);
				} else if (YRCPlatformUI.isVoid(shipmentlinekeyfrombarcode) && packQuantityfrombarcode == 0) {
					YRCXmlUtils.setAttribute(containerDetailToPack, "Quantity", quantity);
					YRCXmlUtils.setAttribute(containerDetailToPack, "ShipmentLineKey", shipmentLineKey);
					YRCXmlUtils.importElement(containerDetailToPack, ShipmentLine);
					YRCXmlUtils.importElement(containerDetailsToPack, containerDetailToPack);
				}

			}
		}
		// Holds only the details chosen in this pass, not the container's other details.
		this.setModel("containerToPack", containerToPack);
	}

	/**
	 * The result depends only on the line's UnitOfMeasure attribute and the getItemUOMMasterList
	 * model.
	 */
	public String getLocalisedUOM(Element shipmentLine, String uomName) {
		String unitOfMeasure = null;

		unitOfMeasure = YRCXmlUtils.getAttribute(shipmentLine, "UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(unitOfMeasure,
				this.getModel("getItemUOMMasterList"));

	}
}
