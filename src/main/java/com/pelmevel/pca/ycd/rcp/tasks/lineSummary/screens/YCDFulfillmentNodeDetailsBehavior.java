/*
 * Drives the fulfillment node details screen: the constructor keeps the owning panel and two raw
 * inputs, and initialize() resolves each input to an XML element, publishes the item UOM list as
 * the "getItemUOMMasterList" model and requests getOrderLineDetails. When that call completes in
 * handleApiCompletion, statuses whose Status starts with 9000 are removed, the result becomes the
 * "getOrderLineDetails" model, and a getShipNodeList query is built from the ship nodes on the
 * remaining statuses; its output becomes the "getShipNodeList" model. A failed call is only
 * traced, so no model is updated and the second call is never made. The class also opens a store
 * details popup for one store and closes the owning shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**************************************************************************
 *
 *  This Class handle business logic for the fulfillment node details screen
 *
 *************************************************************************/

public class YCDFulfillmentNodeDetailsBehavior extends YCDBehavior {
	/**
	 * Either a YRCEditorInput or an Element; initialize() resolves it to inputElement, and any
	 * other type leaves inputElement null.
	 */
	private Object								inputObject;
	private Object								itemUOMMasterListObject;

	private YCDFulfillmentNodeDetails			ownerPanel;

	private Element								inputElement;
	private Element								itemUOMMasterListElement;

	private String								isDraftOrder;
	public String								currentWorkOrderKey;

	/**
	 * This constructor registers the ownerComposite and handles the input Object to display
	 *
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 * @param itemUOMMasterList
	 */
	public YCDFulfillmentNodeDetailsBehavior(Composite ownerComposite,
			String formId, Object inputObject, Object itemUOMMasterList) {
		super(ownerComposite, formId);

		// The owner must be a YCDFulfillmentNodeDetails, or this cast throws ClassCastException.
		this.ownerPanel = (YCDFulfillmentNodeDetails) ownerComposite;
		this.inputObject = inputObject;
		itemUOMMasterListObject = itemUOMMasterList;
	}

	/**
	 * This method handle the flow of the screen for this behavior
	 */
	public void initialize() {
		if (this.inputObject instanceof YRCEditorInput) {
			this.inputElement = ((YRCEditorInput) this.inputObject).getXml();
		} else if (this.inputObject instanceof Element) {
			this.inputElement = (Element) this.inputObject;
		}
		if (this.itemUOMMasterListObject instanceof YRCEditorInput) {
			this.itemUOMMasterListElement = ((YRCEditorInput) this.itemUOMMasterListObject).getXml();
		} else if (this.itemUOMMasterListObject instanceof Element) {
			this.itemUOMMasterListElement = (Element) this.itemUOMMasterListObject;
		}
		// The UOM model is set before the order line call, so it is in place even if that call
		// fails; it is set to null when the input was neither accepted type.
		setModel("getItemUOMMasterList", this.itemUOMMasterListElement);
				
		callGetOrderLineDetails(this.inputElement);
		refreshPage();
	}

	/**
	 * This method prepares the input xml for getOrderLineDetails api
	 * @param elemOrder
	 */
	private void callGetOrderLineDetails(Element elemOrder) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getOrderLineDetails");
		// The whole owner document is sent, so the API input is rooted at that document's root
		// element, not necessarily at elemOrder.
		ctx.setInputXml(elemOrder.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDFulfillmentNodeDetails");
		callApi(ctx);
	}

	/**
	 * UI related component in informtion panel , this method refresh the component
	 */
	public void refreshPage() {
		// Passing true for both arguments recomputes cached sizes and lays out every descendant,
		// not just the panel's direct children.
		this.ownerPanel.layout(true, true);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or below counts as failure; only the API name and, when tracing is on,
		// the exception are traced.
		if (ctx.getInvokeAPIStatus() <= 0) {
			// Exception has occured, trace the error
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx.getException());
		} else {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderLineDetails")) {
				Element elemLineDetails = ctx.getOutputXml()
						.getDocumentElement();
				//removing cancelled order lines
				removeCancelledLines(elemLineDetails);
				// Cancelled statuses are removed before the model is set, so bound widgets and the
				// ship node query both see only the filtered statuses.
				setModel("getOrderLineDetails", elemLineDetails);
				callGetShipNodeListWithComplxQry(elemLineDetails);
			}
			else if (YRCPlatformUI.equals( "getShipNodeList",ctx.getApiName())) {
				setModel("getShipNodeList", ctx.getOutputXml()
						.getDocumentElement());
			}
		}
	}
	
	/**
	 * This method removes the cancelled order statuses from the line details
	 * @param elemLineDetails
	 */
	private void removeCancelledLines(Element elemLineDetails){
		// Only the direct OrderStatuses child is filtered; when it is absent, nothing is removed.
		Element elemOrderStatuses=YRCXmlUtils.getChildElement(elemLineDetails, "OrderStatuses");
		if(!YRCPlatformUI.isVoid(elemOrderStatuses)){
			NodeList nl=elemOrderStatuses.getElementsByTagName("OrderStatus");
			// iterate backwards since the node list shrinks as statuses are removed
			for (int i = nl.getLength() - 1; i >= 0; i--) {
				Element elem=(Element)nl.item(i);
				// The match is by prefix, so a Status of "9000" or "9000.100" is removed while
				// "3700" is kept.
				if(elem.hasAttribute("Status") && elem.getAttribute("Status").startsWith("9000")){
					elemOrderStatuses.removeChild(nl.item(i));

				}
			}
		}
	}
	
	private void callGetShipNodeListWithComplxQry(Element elemLine) {
		// Ship node values already queried, used to skip duplicates; statuses with nodes N1, N1,
		// N2 yield two Exp entries, one for N1 and one for N2.
		ArrayList alTemp = new ArrayList();
		Element elemRoot = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		Element elemComplx = YRCXmlUtils.createChild(elemRoot, "ComplexQuery");
		Element elemOr = YRCXmlUtils.createChild(elemComplx, "Or");

		// Searches every OrderStatus under the line details at any depth, after the cancelled ones
		// were removed.
		NodeList nl = elemLine.getElementsByTagName("OrderStatus");
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) (nl.item(i));
			
			if (el.hasAttribute("ShipNode")) {
				if(!YRCPlatformUI.isVoid( el.getAttribute("ShipNode"))){
					if (!alTemp.contains(el.getAttribute("ShipNode"))) {
					Element elemShipNode = YRCXmlUtils.createChild(elemOr, "Exp");
					elemShipNode.setAttribute("Name", "ShipNode");
					elemShipNode.setAttribute("Value", el.getAttribute("ShipNode"));
					alTemp.add(el.getAttribute("ShipNode"));
					}
				}
			}
		}
		// When no status carries a non-blank ShipNode, no call is made and the "getShipNodeList"
		// model is left as it was.
		if (!alTemp.isEmpty()) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getShipNodeList");
			ctx.setInputXml(elemRoot.getOwnerDocument());
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDFulfillmentNodeDetails");
			callApi(ctx);
		}
	}
	
	/**
	 * Opens a pop up showing the details of the given store
	 */
	public void openStoreDetailsDialog(String store) {
		YCDStoreDetails storeDetailsPopup =new YCDStoreDetails(YRCPlatformUI.getShell(),
				SWT.NONE,store);
		// The popup is sized 300 by 275, and its heading is built from the
		// "StoreDetails_PopUp_Heading" key with the store inserted.
		YRCDialog dialog=new YRCDialog(storeDetailsPopup, 300, 275, YRCPlatformUI.getFormattedString("StoreDetails_PopUp_Heading",store), null);
		dialog.open();		
	}

	public void closePageAction(){
		// Closes the whole shell that holds the owner panel, not only the panel.
		this.ownerPanel.getShell().close();
	}
	
}
