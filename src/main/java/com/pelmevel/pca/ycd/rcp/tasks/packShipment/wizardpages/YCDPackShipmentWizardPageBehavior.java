/*
 * Drives one page of the pack-shipment wizard: it loads the shipment and the unit-of-measure list
 * when shown, then reacts to each API completion by updating the page models and choosing which
 * panels of the parent page are visible. The usual path is initPage to pageAboutToBeShown to
 * getShipmentDetails, then handleApiCompletion to paintScreenWithShipmentDetails. If a shipment
 * line's item differs from its order item, painting waits for a batch of getItemDetails calls
 * whose results are merged into the order lines. Removing a container runs unpackShipment, then
 * changeShipmentStatus or a reload, then a repaint. The shipmentDetailsModel field and the models
 * ShipmentDetails_output, itemDetailsOutput, Property and CurrentContainer carry state between
 * these calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behaviour that also offers per-row helpers to the page: quantities, distinct item counts,
 * localized units and permission checks, plus the print pack slip and order editor actions.
 */
public class YCDPackShipmentWizardPageBehavior extends
		YCDPackShipmentWizardPageBaseBehavior {
	private Object input;
	private YCDPackShipmentWizardPageHelper helper;
	/**
	 * Used only to label trace messages in handleApiCompletion.
	 */
	private String formId;

	/**
	 * Root element of the latest getShipmentDetails output, changed in place by
	 * removeLineswithZeroQty and updateShipmentDetailsModel. It stays null until the first
	 * response arrives, so removeCurrentLine and the item-detail merge depend on that response.
	 */
	private Element shipmentDetailsModel;
	/**
	 * Filled by checkLevelOfManifest; closeCurrentPage blocks completion only when it equals "N".
	 */
	private String containerLevelManifest= null;

	public YCDPackShipmentWizardPageBehavior(
			YCDPackShipmentWizardPage parent, String formId,
			Object input, YCDPackShipmentWizardPageHelper helper) {
		// The input and formId are also kept in this class's own fields, because the methods below
		// read them directly.
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		// Starts the UOM and shipment requests before the manifest property is read; their results
		// are handled later in handleApiCompletion.
		pageAboutToBeShown();		
		if(getWizBehavior() instanceof IYCDMessage)
		((YCDPackShipmentWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		// Replaces the Property model with a fresh element; paintScreenWithShipmentDetails later
		// adds ShipmentContainerizedFlag to that same element.
		checkLevelOfManifest();
		// Need to set the focus on the first editable field
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstRootPanel);

	}

	/**
	 * Reads the manifest property and publishes it as the ContainerLevelManifest attribute of a
	 * new Property model element, dropping any earlier attributes.
	 */
	private void checkLevelOfManifest() {
		containerLevelManifest = getProperty("yfs.manifest.manifestAtContainerLevelForDomesticParcelShipment");
		Element propertyElem = YRCXmlUtils.createDocument("Property")
				.getDocumentElement();
		YRCXmlUtils.setAttribute(propertyElem, "ContainerLevelManifest",
				containerLevelManifest);
		setModel("Property", propertyElem);
	}
	
	/**
	 * Each time the page is shown, clears the current container, then requests the UOM list and
	 * the shipment details.
	 */
	public void pageAboutToBeShown() {
		resetModel();
		callUomList();
		callShipmentApi();
	}

	/**
	 * Sets an empty Container as CurrentContainer, so an earlier choice made through
	 * modifyContainer does not carry over to the next page.
	 */
	private void resetModel() {
		Element e = YRCXmlUtils.createDocument("Container")
				.getDocumentElement();
		setModel("CurrentContainer", e);
	}

	/**
	 * Builds the same input as getDocument("getShipmentDetails"), with the key taken from the
	 * editor input.
	 */
	private void callShipmentApi() {
		String shipmentkey = ((YRCEditorInput) input).getAttributeValue("Shipment/@ShipmentKey");
		Document inputShipment = YRCXmlUtils.createDocument("Shipment");
		Element eShipment = inputShipment.getDocumentElement();
		eShipment.setAttribute("ShipmentKey", shipmentkey);	
		callApi("getShipmentDetails", eShipment.getOwnerDocument());
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure: the error is only traced, and no model or widget
		// changes.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "
					+ formId
					+ " page, ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			// Page has been disposed. So just returning
			YRCPlatformUI
					.trace(formId
							+ " page is disposed, ApiName "
							+ ctx.getApiName()
							+ ",Exception : ");
		} else {
			// These are separate if statements rather than an else-if chain, so the getItemDetails
			// batch is matched by its user data, independently of the API name tests.
			if (ctx.getApiName().equals("getItemUOMMasterList")) {
				handleUomData(ctx.getOutputXml().getDocumentElement());
			} 
			// After a status change, the stored shipment is checked for lines whose item differs
			// from the order item. The cached item details are merged into the returned shipment,
			// or a fetch is started if none are cached.
			if (ctx.getApiName().equals("changeShipmentStatus")&& !YRCPlatformUI.isVoid(ctx.getOutputXml())) {
				Element changedShipment = ctx.getOutputXml()
					.getDocumentElement();
				Element ItemDetailsModel = getModel("itemDetailsOutput");
				if(isShipmentItemDiff(shipmentDetailsModel))
				{					
					if(!YRCPlatformUI.isVoid(ItemDetailsModel))
					{
						updateShipmentDetailsModel(changedShipment, ItemDetailsModel);						
					}
					else {
						callgetCompleteItemListForShipmentItem();
					}					
				}
				
				
				
				// A status starting with 1100.70.06.70 shows the item list with the remaining
				// lines and hides the packed message and print button. A status starting with
				// 1100.70.06.50 reloads the shipment instead, and painting is done when that
				// response arrives.
				if(YRCXmlUtils.getAttributeValue(changedShipment, "Shipment/@Status").startsWith("1100.70.06.70")){
					
					// removeLineswithZeroQty edits changedShipment in place and returns the same
					// element.
					Element filteredShipmentLines = removeLineswithZeroQty(changedShipment);
					
					setModel("ShipmentDetails_output", filteredShipmentLines);
					hideOrShowControl(parent.cmpstItemsInShipment, true);
					hideOrShowControl(parent.lnkNewContainer,true);
					hideOrShowControl(parent.cmpstShipmentPackedMsg, false);
					hideOrShowControl(parent.bttnPrintPackSlip, false);
					parent.layout(true, true);
				}else if(YRCXmlUtils.getAttributeValue(changedShipment, "Shipment/@Status").startsWith("1100.70.06.50")){
					callShipmentApi();
				}
			}
			// Completes a container removal started by removeCurrentLine. It shows the deletion
			// message and then decides on a status change from the returned shipment.
			if(ctx.getApiName().equals("unpackShipment")&&!YRCPlatformUI.isVoid(ctx.getOutputXml())){
				Element unpackedShipment = ctx.getOutputXml().getDocumentElement();
				if(getWizBehavior() instanceof IYCDMessage)
				((YCDPackShipmentWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("Container_deleted_successfully"));
				changeStatusOfShipment(unpackedShipment);				
			}
			// A batch from callgetCompleteItemListForShipmentItem holds several getItemDetails
			// calls, so it is recognised by the user data flag "1" and not by API name.
			if(YRCPlatformUI.equals(ctx.getUserData("getItemDetails"), "1")){
				
				// Gathers the root of every output document under one ItemDetailsList element.
				// Caching it as itemDetailsOutput lets later reloads merge it without fetching
				// again.
				Element itemDetailsList = (Element)YRCXmlUtils.createDocument("ItemDetailsList").getDocumentElement();
				Document[] outDocs = ctx.getOutputXmls();
				for(int i=0;i<outDocs.length;i++)
				{	
					YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i].getDocumentElement());
				}
				
				setModel("itemDetailsOutput", itemDetailsList);
				updateShipmentDetailsModel(shipmentDetailsModel,itemDetailsList);				
				
				setModel("ShipmentDetails_output", shipmentDetailsModel);
				paintScreenWithShipmentDetails();
			}
			
			// Stores the new shipment, drops fully packed and zero-quantity lines, and paints at
			// once when every line's item matches its order item. Otherwise it merges the cached
			// item details, or waits for the fetched batch, which paints in the branch above.
			if (ctx.getApiName().equals("getShipmentDetails")&& !YRCPlatformUI.isVoid(ctx.getOutputXml())) {
				shipmentDetailsModel = ctx.getOutputXml()
						.getDocumentElement();
				
			Element filteredShipmentLines = removeLineswithZeroQty(shipmentDetailsModel);
			
			Element ItemDetailsModel = getModel("itemDetailsOutput");
			if(isShipmentItemDiff(filteredShipmentLines))
			{					
				if(!YRCPlatformUI.isVoid(ItemDetailsModel))
				{
					updateShipmentDetailsModel(filteredShipmentLines,ItemDetailsModel);	
					// filteredShipmentLines and shipmentDetailsModel are the same element, because
					// removeLineswithZeroQty returns its argument.
					setModel("ShipmentDetails_output", shipmentDetailsModel);
					paintScreenWithShipmentDetails();					
				}
				else {
					callgetCompleteItemListForShipmentItem();
				}					
			}
			else {
				setModel("ShipmentDetails_output", filteredShipmentLines);
				paintScreenWithShipmentDetails();
			}				
				
			}
		}

	}

	/**
	 * Copies ShipmentContainerizedFlag into the Property model and sets that model again. The
	 * status and flag used below are read from the shipmentDetailsModel field.
	 */
	private void paintScreenWithShipmentDetails() {
		Element currentShipmentDetails = getModel("ShipmentDetails_output");
		getModel("Property").setAttribute("ShipmentContainerizedFlag", currentShipmentDetails.getAttribute("ShipmentContainerizedFlag"));
		setModel("Property", getModel("Property"));
		String status = YRCXmlUtils.getAttributeValue(
				shipmentDetailsModel, "Shipment/@Status");
		String shipmentContainerizedFlag = YRCXmlUtils.getAttribute(shipmentDetailsModel, "ShipmentContainerizedFlag");		
		// Packing is shown only for statuses that start with 1100.70.06.50 or 1100.70.06.70, or
		// that equal 1300 exactly. For example, "1100.70.06.70.1" passes, while "1300.1" gets the
		// error composite.
		if (status.startsWith("1100.70.06.50") ||
				status.startsWith("1100.70.06.70")|| YRCPlatformUI.equals(status, "1300") ) {
			// Flag "03" shows the packed view, "02" shows the items and the container table, and
			// "01" shows the no-containers panel instead of the table. Any other flag only sets
			// the YCD_NO_ITEMS_PACKED message.
			if(YRCPlatformUI.equals(shipmentContainerizedFlag, "03")){
				showShipmentPackedComposie();
				setDirty(false);
				if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_ITEMS_PACKED_MSG"));
			}else if(YRCPlatformUI.equals(shipmentContainerizedFlag, "02")){
				
				hideOrShowControl(parent.cmpstItemsInShipment,true);	
				hideOrShowControl(parent.lnkNewContainer,true);
				hideOrShowControl(parent.cmpstShipmentPackedMsg, false);
				hideOrShowControl(parent.bttnPrintPackSlip, false);
				hideOrShowControl(parent.cmpstNoContainersPanel, false);
				hideOrShowControl(parent.cmpstTable, true);
				parent.layout(true, true);
				setDirty(false);
				if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_ITEMS_REMAINING_MSG"));
			}
			else if(YRCPlatformUI.equals(shipmentContainerizedFlag, "01")){				
				hideOrShowControl(parent.cmpstNoContainersPanel, true);
				hideOrShowControl(parent.cmpstTable, false);
				hideOrShowControl(parent.bttnPrintPackSlip, false);
				hideOrShowControl(parent.cmpstShipmentPackedMsg, false);
				hideOrShowControl(parent.cmpstItemsInShipment,true);
				hideOrShowControl(parent.lnkNewContainer,true);
				parent.layout(true, true);
			}
			else {
				if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_NO_ITEMS_PACKED"));
			}	
		}
			else {
			          showErrorComposite(); //if the shipment is not ready for packing then we will show error
			          if(getWizBehavior() instanceof IYCDMessage)
			          ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("Shipment_Not_Ready_For_Packing"));
		    }
	}
	
	/**
	 * Queues one getItemDetails call for each line whose ItemID, ProductClass or UnitOfMeasure
	 * differs from its nested Item. It expects every ShipmentLine to contain an Item element.
	 */
	private void callgetCompleteItemListForShipmentItem() {
		List<String> apiNameList = new ArrayList();
        HashMap userData = new HashMap();
        int i=0;
		List<Document> inputDocList = new ArrayList();	
		NodeList ndShipmentLines = shipmentDetailsModel
				.getElementsByTagName("ShipmentLine");
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine.getAttribute("UnitOfMeasure");
			Element elemItem = (Element)elemShipmentLine.getElementsByTagName("Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");
			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID) ||
				!YRCPlatformUI.equals(shipmentProductClass, orderProductClass) ||
					!YRCPlatformUI.equals(shipmentUnitOfMeasure, orderUnitOfMeasure)) {	            
						
						Document itemInput = YRCXmlUtils.createDocument("Item");
						Element eItem = itemInput.getDocumentElement();
						eItem.setAttribute("ItemID",
								elemShipmentLine.getAttribute("ItemID"));
						eItem.setAttribute("UnitOfMeasure",
								elemShipmentLine.getAttribute("UnitOfMeasure"));
						// The item lookup uses the shipment's EnterpriseCode as OrganizationCode,
						// with the shipment line's own ItemID and UnitOfMeasure.
						eItem.setAttribute("OrganizationCode", shipmentDetailsModel.getAttribute("EnterpriseCode"));
	
						apiNameList.add(i,	"getItemDetails");
						inputDocList.add(i, itemInput);
						i++;
			}				

		}
		String[] apiNames = apiNameList.toArray(new String[0]);
		Document[] inputDocuments =  inputDocList.toArray(new Document[0]);
		// This flag is what handleApiCompletion uses to recognise the combined batch response.
		userData.put("getItemDetails","1");
		callApis(apiNames, inputDocuments, userData);		 
	}
	
	/**
	 * Returns true at the first line whose ItemID, ProductClass or UnitOfMeasure differs from its
	 * nested Item. It returns false when no line differs or there are no lines.
	 */
	private boolean isShipmentItemDiff(Element shipmentElem) {
		boolean flag = false;
		NodeList ndShipmentLines = shipmentElem
				.getElementsByTagName("ShipmentLine");
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element elemShipmentLine = (Element) ndShipmentLines.item(j);
			String shipmentItemID = elemShipmentLine.getAttribute("ItemID");
			String shipmentProductClass = elemShipmentLine.getAttribute("ProductClass");
			String shipmentUnitOfMeasure = elemShipmentLine.getAttribute("UnitOfMeasure");
			Element elemItem = (Element)elemShipmentLine.getElementsByTagName("Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			String orderProductClass = elemItem.getAttribute("ProductClass");
			String orderUnitOfMeasure = elemItem.getAttribute("UnitOfMeasure");
			if (!YRCPlatformUI.equals(shipmentItemID, orderItemID) ||
				!YRCPlatformUI.equals(shipmentProductClass, orderProductClass) ||
					!YRCPlatformUI.equals(shipmentUnitOfMeasure, orderUnitOfMeasure))
			return true;	

		}
		return flag;		
		
		
	}
	
	/**
	 * For each line whose ItemID differs from its nested Item, finds the first Item in itemList
	 * with the line's ItemID. A copy of it is merged into OrderLine/ItemDetails; lines with no
	 * match are left unchanged.
	 */
	private void updateShipmentDetailsModel(Element shipmentDetails, Element itemList) {
		NodeList ndItems = itemList
				.getElementsByTagName("Item");
		NodeList ndShipmentLines = shipmentDetails
				.getElementsByTagName("ShipmentLine");
		Element containersEle = YRCXmlUtils.getChildElement(shipmentDetails, "Containers");
		Iterator contIter =  YRCXmlUtils.getChildren(containersEle);
		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element eShipment = (Element) ndShipmentLines.item(j);
			String strItemInShipment = eShipment.getAttribute("ItemID");
			Element elemItem = (Element)eShipment.getElementsByTagName("Item").item(0);
			String orderItemID = elemItem.getAttribute("ItemID");
			// Only ItemID is compared here, although product class and unit also trigger a fetch
			// in callgetCompleteItemListForShipmentItem.
			if (!YRCPlatformUI.equals(strItemInShipment, orderItemID)) {
				for (int i = 0; i < ndItems.getLength(); i++) {
					Element eItem = (Element) ndItems.item(i);
					if (YRCPlatformUI.equals(strItemInShipment, eItem
							.getAttribute("ItemID"))) {
						Document itemDetailsDoc = YRCXmlUtils
								.createDocument("ItemDetails");
						Element eItemDetails = itemDetailsDoc
								.getDocumentElement();
						Element eOrderLine = YRCXmlUtils.getChildElement(eShipment, "OrderLine");
						// The matched Item is first copied into a fresh ItemDetails element, and
						// that element is then merged into the order line's existing ItemDetails.
						YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
						Element originalItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
						YRCXmlUtils.mergeElement(eItemDetails, originalItemDetails, false);
						break;
					}

				}
			}
		}
	}
	/**
	 * Edits the given shipment in place and returns it. For example, actual 5 with containerized 5
	 * is removed, actual 5 with containerized 0 is kept, and actual 0 is always removed.
	 */
	private Element removeLineswithZeroQty(Element shipmentDetails){
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		Iterator shiplineItr =  YRCXmlUtils.getChildren(shipmentLines);
		while(shiplineItr.hasNext())
		{
			Element shipmentLine = (Element) shiplineItr.next();
			double actulQuantity = YRCXmlUtils.getDoubleAttribute(
					shipmentLine, "ActualQuantity");
			double contzdQty = YRCXmlUtils.getDoubleAttribute(
					shipmentLine, "ContainerizedQuantity");
			double qtyLeft = actulQuantity - contzdQty;					
			if (qtyLeft == 0.0 && contzdQty!=0.0)// removing lines which are fully packed
			{
				shipmentLines.removeChild(shipmentLine);
			}
			if(actulQuantity == 0.0)//removing item with quantity zero(deleted from order)
			{
				shipmentLines.removeChild(shipmentLine);
			}			
		}
		return shipmentDetails;
	}
	
	/**
	 * Flag "01" drops the status to 1100.70.06.50, and flag "02" drops it to 1100.70.06.70, unless
	 * the shipment already has that status. All other cases just reload. For example, flag "02"
	 * with status 1100.70.06.50 sends BaseDropStatus 1100.70.06.70.
	 */
	private void changeStatusOfShipment(Element currShipment){
		String shipmentKey = YRCXmlUtils.getAttribute(currShipment,
				"ShipmentKey");
		String shipmentContainerizedFlag = YRCXmlUtils.getAttribute(currShipment, "ShipmentContainerizedFlag");
		String status = YRCXmlUtils.getAttribute(currShipment, "Status");
		String dropStatus = null;
		if(YRCPlatformUI.equals(shipmentContainerizedFlag, "01")&&!YRCPlatformUI.equals(status, "1100.70.06.50")){				
			dropStatus = "1100.70.06.50";
			callchangeShipmentStatusApi(shipmentKey,dropStatus);
		}else if(YRCPlatformUI.equals(shipmentContainerizedFlag, "02")&&!YRCPlatformUI.equals(status, "1100.70.06.70")){
			dropStatus = "1100.70.06.70";
			callchangeShipmentStatusApi(shipmentKey,dropStatus);
		}
		else {
			callShipmentApi();
		}
	}
	/**
	 * The completion is handled by the changeShipmentStatus branch of handleApiCompletion, which
	 * either repaints or reloads.
	 */
	private void callchangeShipmentStatusApi(String shipmentKey,String dropStatus){
		Document inputShipment = YRCXmlUtils.createDocument("Shipment");
		Element eShipment = inputShipment.getDocumentElement();
		eShipment.setAttribute("ShipmentKey", shipmentKey);	
		YRCXmlUtils.setAttribute(eShipment, "BaseDropStatus", dropStatus);
		YRCXmlUtils.setAttribute(eShipment, "TransactionId", "UNDO_PACK_SHMT_COMPLETE");			
		callApi("changeShipmentStatus", eShipment.getOwnerDocument());	
	}
	/**
	 * Packed view: hides the item list and the new-container link, shows the container table, and
	 * shows the print button only when the SOPSOM0603 permission is held.
	 */
	private void showShipmentPackedComposie(){
		hideOrShowControl(parent.cmpstShipmentPackedMsg, true);
		hideOrShowControl(parent.cmpstItemsInShipment, false);
		hideOrShowControl(parent.lnkNewContainer,false);
		hideOrShowControl(parent.cmpstNoContainersPanel, false);
		hideOrShowControl(parent.tblContainerDetails,true);
		hideOrShowControl(parent.cmpstTable, true);
		if(YRCPlatformUI.hasPermission("SOPSOM0603"))
		hideOrShowControl(parent.bttnPrintPackSlip, true);
		else
		hideOrShowControl(parent.bttnPrintPackSlip, false);
		parent.layout(true, true);
	}

	/**
	 * Supplies the getShipmentDetails input by API name and returns null for any other name.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getShipmentDetails")) {
			String shipmentkey = ((YRCEditorInput) input)
					.getAttributeValue("Shipment/@ShipmentKey");
			Document inputShipment = YRCXmlUtils.createDocument("Shipment");
			Element eShipment = inputShipment.getDocumentElement();
			eShipment.setAttribute("ShipmentKey", shipmentkey);										
			return eShipment.getOwnerDocument();
		} 
		return null;
	}

	/**
	 * Hides the packing controls and shows the error panel, used when the shipment status does not
	 * allow packing.
	 */
	public void showErrorComposite() {
		hideOrShowControl(parent.cmpstItemsInShipment, false);
		hideOrShowControl(parent.cmpstErrorMessage, true);
		hideOrShowControl(parent.bttnPrintPackSlip, false);
		hideOrShowControl(parent.lnkNewContainer,false);
		hideOrShowControl(parent.cmpstShipmentPackedMsg, false);
		hideOrShowControl(parent.cmpstContainerDetails, false);
		parent.layout(true, true);
	}

	/**
	 * Localizes the line's own UnitOfMeasure attribute against the getItemUOMMasterList model.
	 */
	public String getLocalisedUOM(Element shipmentLine, String uom) {
		String unitOfMeasure = null;
		unitOfMeasure = YRCXmlUtils.getAttribute(shipmentLine,
				"UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(
				unitOfMeasure, getModel("getItemUOMMasterList"));
	}

	/**
	 * Unpacks one container, identified by ContainerNo and ContainerScm. The ShipmentKey comes
	 * from shipmentDetailsModel, so a getShipmentDetails response must already have arrived.
	 */
	public void removeCurrentLine(Element currentContainer) {
		String containerNo = YRCXmlUtils
				.getAttribute(currentContainer, "ContainerNo");
		String containerScm = YRCXmlUtils.getAttribute(currentContainer,
				"ContainerScm");
		String shipmentkey = YRCXmlUtils.getAttributeValue(
				shipmentDetailsModel, "Shipment/@ShipmentKey");
		Element unpackShipmentInput = YRCXmlUtils.createDocument("Shipment")
				.getDocumentElement();
		Element containers = YRCXmlUtils.createChild(unpackShipmentInput,
				"Containers");
		Element container = YRCXmlUtils.createChild(containers, "Container");
		YRCXmlUtils.setAttribute(container, "ContainerNo", containerNo);
		YRCXmlUtils.setAttribute(container, "ContainerScm", containerScm);
		YRCXmlUtils.setAttribute(unpackShipmentInput, "ShipmentKey",
				shipmentkey);
		callApi("unpackShipment", unpackShipmentInput.getOwnerDocument());
	}

	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	@Override
	public void closeCurrentPage() {
		//Need to check if Partially packed then 
		//if manifesting is not done at the container level give an error message
		//else give warning msg confirmation : packing not complete proceed
		Element currShipment = getModel("ShipmentDetails_output");
		// Only flag "02" can delay completion: an "N" property gives an error and the page stays
		// open, while any other property value asks for confirmation.
		String shipmentContzdFlag = YRCXmlUtils.getAttribute(currShipment, "ShipmentContainerizedFlag");
		if(YRCPlatformUI.equals(shipmentContzdFlag, "02")){
			if(YRCPlatformUI.equals(this.containerLevelManifest, "N"))
				YRCPlatformUI.showError("Error", "Shipment_cannot_be_manifested_unless_all_items_are_packed");
			else if(showWarningConfirmation("Warning", "Packing_is_not_complete_proceed"))
				getWizBehavior().handleTaskCompletion();
		}else
		getWizBehavior().handleTaskCompletion();
	}
	/**
	 * General Utility method to display the warning Message.
	 * User can press Yes or No
	 * 
	 * @param title
	 *            The title of the warning dialog
	 * @param message
	 *            A key for a string in the properties file which represents
	 *            the Message to be displayed
	 * @return boolean value true or false,Based on button seelcted,
	 *         true when user selects Yes option and false when user selects No Button.
	 */
	private static boolean showWarningConfirmation(String title, String message) {
		// The selection is read right after the dialog is built. The method returns true only when
		// it equals the FS_YES key, and false for anything else, including no selection.
		String strKey = null;
		String[] buttonTextKeys = null;
		buttonTextKeys = new String[2];
		buttonTextKeys[0] = "FS_YES";
		buttonTextKeys[1] = "FS_NO";
		strKey = "Ok_Button";
		YCDOptionDialog dialog = new YCDOptionDialog(title, message,
				buttonTextKeys, 4, strKey);

		if (YRCPlatformUI.equals("FS_YES", dialog.getSelectedOption())) {
			return true;
		} else
			return false;

	}

	@Override
	public void LinkNewContainer() {
		// Unlike modifyContainer, this leaves CurrentContainer as the empty element set by
		// resetModel.
		showNextPage();

	}

	@Override
	public void printPackSlipAction() {
		createMultiApiInputToCallService();
	}
	
	/**
	 * Builds one MultiApi request with three calls: sorted shipment details for the editor's
	 * shipment key, the enterprise and the store as ShipNode; the UOM master list for the store;
	 * and the user hierarchy for the current login id.
	 */
	private void createMultiApiInputToCallService(){
		String shipmentKey = ((YRCEditorInput) input).getAttributeValue("Shipment/@ShipmentKey");
		Document docaEle = YRCXmlUtils
				.createFromString("<MultiApi><API Name='getSortedShipmentDetails'><Input><Shipment ShipmentKey='"
						+ shipmentKey
						+ "' EnterpriseCode='"
						+ YCDApplicationContext.getInstance().getEnterpriseCode()
						+ "' ShipNode='"
						+ YCDApplicationContext.getInstance().getStore()
						+ "'/></Input> </API>"				
				+ "<API Name='getItemUOMMasterList' ><Input><ItemUOMMaster CallingOrganizationCode='"
				+YCDApplicationContext.getInstance().getStore()+"'/></Input> </API>" 
				+"<API Name='getUserHierarchy'><Input><User Loginid='"+YRCPlatformUI.getUserId()+"'/></Input></API>"				
				+ "</MultiApi>");
		
		createEditorInputAndPostToFOPServlet(docaEle.getDocumentElement());
	}
	
	/**
	 * Tags the request with the configured pack slip service name and opens the FOP browser wizard
	 * in a 960 by 640 dialog. The page is marked clean once the dialog call returns.
	 */
	private void createEditorInputAndPostToFOPServlet(Element userInput) {
		String serviceName = getProperty("Service_for_Pack_Slip");
		YRCXmlUtils.setAttribute(userInput, "ServiceName", serviceName);
		
		// Add the ServiceName also to the Compare attributes
		YRCEditorInput edInput = new YRCEditorInput(userInput,
				new String[] { "ServiceName"}, "YCD_PRINT_PACK_SLIP");
		
		YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(YRCPlatformUI.getShell(), 0, edInput);
		YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640, YRCPlatformUI
				.getString("Print_Pack_Slip"), "ApplicationTitleImage", null, false);
		dialog.open();
		setDirty(false);
	}

	/**
	 * Returns "" for bundle parents and for lines with zero actual quantity. Otherwise it returns
	 * YCD_Qty filled with the remaining and actual quantities.
	 */
	public String calculateQuantity(Element ShipmentLine) {
		/**
		 * This method calculates the quantity to be packed for shipment Line
		 */
		boolean isBundleParent = YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(ShipmentLine, "OrderLine"));
		if (isBundleParent) 
			return "";
		double plcdQuantity = YRCXmlUtils.getDoubleAttribute(ShipmentLine,
				"ContainerizedQuantity");
		double actualQty = YRCXmlUtils.getDoubleAttribute(ShipmentLine,
				"ActualQuantity");

		// Side effect on the line: PlacedQuantity is set to ContainerizedQuantity before any early
		// return for zero quantity. For example, actual 10 with containerized 4 sets
		// PlacedQuantity 4 and formats 6 of 10.
		YRCXmlUtils.setAttribute(ShipmentLine, "PlacedQuantity", plcdQuantity);
		double packQuantity = actualQty - plcdQuantity;
		String packQty = YRCFormatUtils.getFormattedValue("Quantity", String
				.valueOf(packQuantity));
		if(actualQty==0.0)
			return "";
		return YRCPlatformUI.getFormattedString(
				"YCD_Qty",
				new String[] { packQty,
						YRCFormatUtils.getFormattedValue("Quantity", String.valueOf(actualQty)) });

	}

	/**
	 * Makes the chosen container the current one before moving to the next page.
	 */
	public void modifyContainer(Element e) {
		setModel("CurrentContainer",e);
		showNextPage();
		
	}

	/**
	 * Maps "remove", "modify" and "pack" to SHIPMENT_UNPACK, SHIPMENT_MODIFY_CONTAINER and
	 * SHIPMENT_PACK. It returns true only when a matching AllowedModifications entry has
	 * ThroughOverride "N"; unknown types or no entries give false.
	 */
	public boolean isModificationAllowed(String type) {
		// remove modify pack
		Element shipmentDetails = getModel("ShipmentDetails_output");
		Element allowedModification = (Element) YRCXmlUtils
				.getChildElement(shipmentDetails, "AllowedModifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(allowedModification);
		while (modificationItr.hasNext()) {
			Element Modification = (Element) modificationItr.next();
			String Modificationtype = YRCXmlUtils.getAttribute(Modification,
					"ModificationType");
			String throughOverRide = YRCXmlUtils.getAttribute(Modification,
					"ThroughOverride");
			if (YRCPlatformUI.equals(type, "remove")) {
				if (YRCPlatformUI.equals(Modificationtype, "SHIPMENT_UNPACK")) {
					if (YRCPlatformUI.equals(throughOverRide,
							"N"))
						return true;
				}

			} else if (YRCPlatformUI.equals(type, "modify")) {
				if (YRCPlatformUI.equals(Modificationtype,
						"SHIPMENT_MODIFY_CONTAINER")) {
					if (YRCPlatformUI.equals(throughOverRide,
							"N"))
						return true;
				}

			} else if (YRCPlatformUI.equals(type, "pack")) {
				if (YRCPlatformUI.equals(Modificationtype, "SHIPMENT_PACK")) {
					if (YRCPlatformUI.equals(throughOverRide,
							"N"))
						return true;
				}

			}

		}
		return false;
	}

	/**
	 * Sums the Quantity of every ContainerDetails child. For example, 2 and 3.5 give 5.5,
	 * formatted as a quantity.
	 */
	public String calculateTotalQuantity(Element element) {
		Element Container = element;
		double totalQty = 0.0;
		Element containerDetails = YRCXmlUtils.getChildElement(Container, "ContainerDetails");
		Iterator contdetIter = YRCXmlUtils.getChildren(containerDetails);
		while(contdetIter.hasNext())
		{
			Element ContainerDetl = (Element)contdetIter.next();
			double qty = YRCXmlUtils.getDoubleAttribute(ContainerDetl, "Quantity");
			totalQty = totalQty + qty;
		}
		return YRCFormatUtils.getFormattedValue("Quantity", String
				.valueOf(totalQty));
	}

	/**
	 * Counts distinct non-empty ItemIDs among the container details. For example, items A, B and A
	 * give 2, which is passed to the quantity formatter as a double string.
	 */
	public String calculateDistinctItems(Element element) {
		Element Container = element;		
		Element containerDetails = YRCXmlUtils.getChildElement(Container, "ContainerDetails");
		double distinctQty = 0.0;
		ArrayList<String> distincttemsList = new ArrayList<String>();
		Iterator contdetIter = YRCXmlUtils.getChildren(containerDetails);
		while(contdetIter.hasNext())
		{
			Element ContainerDetl = (Element)contdetIter.next();
			
			String itemID = YRCXmlUtils.getAttribute(ContainerDetl, "ItemID");
			
			if(!YRCPlatformUI.isVoid(itemID))
			{	
				if(!distincttemsList.contains(itemID)){
					distincttemsList.add(itemID);					
				}
					
				
			}
		}
		distinctQty = distincttemsList.size();
		return YRCFormatUtils.getFormattedValue("Quantity", String
				.valueOf(distinctQty));
		
		
	}
	
	/**
	 * Opens the order editor for the OrderHeaderKey on the line's OrderLine, using the shared
	 * order comparison attributes so that an already open editor for the order can be matched.
	 */
	public void launchOrderDetails(Element e) {
		Element OrderLine = YRCXmlUtils.getChildElement(e, "OrderLine");
		String orderheaderKey = YRCXmlUtils.getAttribute(OrderLine, "OrderHeaderKey");
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderheaderKey);
		YCDEditorInputUtils
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(
								orderElement,
								YCDEditorStore
										.getOrderEditorComparisonAttrs(),
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	}

}
