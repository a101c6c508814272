/*
 * Drives the pickup option panel. It keeps the "SurroundingNodes" model behind the store combo and
 * the "SelectedStore" model for its initial value, and it enables or disables the controls
 * together with the radio button. When getSurroundingNodeList completes, it sends every returned
 * node to getFulfillmentOptionsForStores. That result removes stores where the item is
 * unavailable. The result of getFulfillmentOptionsForLines sets the availability message instead.
 * The more-stores link doubles the search distance, opens a store dialog, adds the chosen store to
 * the list and selects it. getFulfillmentModel turns the bound target into an Option with
 * DeliveryMethod PICK and this panel's OptionNo.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class controls the behavior of the <code>YCDPickupOptionPanel</code>
 *
 */
public class YCDPickupOptionPanelBehavior extends YCDBehavior implements YCDAddLineConstants{
	
	YCDPickupOptionPanel ownerComposite = null;
	
	/**
	 * Person info elements keyed by PersonInfoKey. The table is created on first use by update.
	 */
	private Hashtable uniqueAddresses = null;
	
	private String optionNo;
	
	/**
	 * Constructor to be used to create instance of this class.
	 *
	 */
	public YCDPickupOptionPanelBehavior( YCDPickupOptionPanel ownerComposite, String formId, Element getSurroundingNodeListElement, String strOptionNumber ) {
		super( ownerComposite, formId );
		this.ownerComposite = ownerComposite;
		// With a void element no SurroundingNodes model is set, so the combo has no list until
		// resetModel or an API result supplies one.
		if(!YRCPlatformUI.isVoid(getSurroundingNodeListElement))
		{
			setModel("SurroundingNodes", getSurroundingNodeListElement);
		}
		optionNo = strOptionNumber;
		initComposite();
	}
	
	public void initComposite() {
		setComponentsDisabled();
	}

	/**
	 * Sets the comboStore and linkMoreStores widgets to disabled  
	 */
	
	private void setComponentsDisabled() {
		// This method only disables the controls and never enables them; enabling is done by
		// setSelection.
		boolean radioButtonSelected = ownerComposite.getRadioButtonPickupOption().getSelection();
		if(!radioButtonSelected) {
			ownerComposite.getComboStores().setEnabled(false);
			ownerComposite.getLinkMoreStores().setEnabled(false);			
		}
	}
	/**
	 * Handles the selection of the Radio button .
	 */	
	public void handleRadioButtonSelected() {
		// Passes this panel's option number so the page behavior can tell which option was chosen.
		ownerComposite.itemDetailsWizardPage.getPageBehavior().handleRadioButtonSelected(optionNo);
	}
	
	/**
	 * Returns the target model - Option 
	 * @return Returns the target model - Option
	 */
	public Element getFulfillmentModel() {
		// The target model holds the values written by the bindings, such as Option/@ShipNode from
		// the combo. For example, with optionNo "2" the result is Option ShipNode=<chosen store>
		// DeliveryMethod=PICK OptionNo=2.
		Element targetModel = getTargetModel("Option");
		targetModel.setAttribute("DeliveryMethod", "PICK");	
		targetModel.setAttribute("OptionNo", optionNo);
		
		return targetModel;
	}

	/**
	 * Handles the click of the more Stores link . Show more Stores dialog
	 */	
	public void handleMoreStoresLinkSelected() {
		// The link is disabled whenever this option is not selected, so a click then does nothing.
		if (!ownerComposite.getLinkMoreStores().isEnabled())
			return;
		
		showMoreStoresDialog();
	}	

	/**
	 * Handles callback from the YRC Framework
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		YRCPlatformUI.trace(ctx.getApiName() + " completed at " + System.currentTimeMillis()); //$NON-NLS-1$
		if (ctx.getInvokeAPIStatus() <= 0) {}
		Element surroundingNodeList;
		// Chooses the handler by API name; completions of any other API are ignored.
		if (ctx.getApiName().equals("getSurroundingNodeList")) {
			surroundingNodeList = ctx.getOutputXml().getDocumentElement();
			filterAvailableStores(surroundingNodeList);
		} else if (ctx.getApiName().equals("getFulfillmentOptionsForLines")) {
			Element fulfillmentOptions = ctx.getOutputXml().getDocumentElement();
			showAvailabilityMessage(fulfillmentOptions);
		} else if (ctx.getApiName().equals("getFulfillmentOptionsForStores")) {
			Element getFulfillmentOptionsForStoresOutput = ctx.getOutputXml().getDocumentElement();
			setModelForStores(getFulfillmentOptionsForStoresOutput);
		}
	}
	
	/**
	 * Sets the model for getSurroundingNodeList by eliminating nodes where
	 * the item is not available
	 * @param getFulfillmentOptionsForStoresOutput
	 */
	private void setModelForStores(Element getFulfillmentOptionsForStoresOutput) {
		// For each EvaluateOption, the Option with the same OptionNo in the same output decides
		// whether that EvaluateOption's Node stays in the list. For example, EvaluateOption
		// Node=S1 OptionNo=1 paired with Option OptionNo=1 IsUnavailable=Y removes S1. The
		// filtered copy is installed as the model after the loop.
		NodeList evaluateOptionNodeList = getFulfillmentOptionsForStoresOutput.getElementsByTagName("EvaluateOption");
		int evaluateOptionNodeListLength = evaluateOptionNodeList.getLength();
		Element getSurroundingNodeListElement = getModel("SurroundingNodes");
		Element getSurroundingNodeListElementCopy = YRCXmlUtils.getCopy(getSurroundingNodeListElement);
		Element list = YRCXmlUtils.getXPathElement(getSurroundingNodeListElementCopy, "GetSurroundingNodeList/NodeList");
		for (int i = 0; i < evaluateOptionNodeListLength; i++) {
			Element evaluateOptionElement = (Element)evaluateOptionNodeList.item(i);
			String node = evaluateOptionElement.getAttribute("Node");
			// This local variable shadows the optionNo field; it is the option number from the API
			// output.
			String optionNo = evaluateOptionElement.getAttribute("OptionNo");
			// An option number that has no matching Option also counts as unavailable, so that
			// node is removed.
			boolean isItemAvailableAtNode = isItemAvailableAtNode(getFulfillmentOptionsForStoresOutput, optionNo);
			if (isItemAvailableAtNode == false) {
				removeFromList(list, node);
			}	
		}
		setModel("SurroundingNodes", getSurroundingNodeListElementCopy);
	}
	
	/**
	 * Removes the first child of the list whose ShipNode matches the given node
	 * @param list
	 * @param node
	 */
	private void removeFromList(Element list, String node) {
		// Only the first child whose ShipNode matches is removed; a later duplicate stays in the
		// list.
		Iterator it = YRCXmlUtils.getChildren(list);
		while (it.hasNext()) {
			Element elem = (Element)it.next();
			if (node.equals(elem.getAttribute("ShipNode"))) {
				list.removeChild(elem);
				break;
			}
		}
	}
 	
	/**
	 * Returns true if the item is available for the option specified by
	 * the given option number
	 * @param getFulfillmentOptionsForStoresOutput
	 * @param optionNo
	 * @return false if the option is missing or marked unavailable
	 */
	private boolean isItemAvailableAtNode(Element getFulfillmentOptionsForStoresOutput, String optionNo) {
		NodeList optionNodeList = getFulfillmentOptionsForStoresOutput.getElementsByTagName("Option");
		int optionNodeListLength = optionNodeList.getLength();
		for (int i = 0; i < optionNodeListLength; i++) {
			Element optionElement = (Element)optionNodeList.item(i);
			// The first Option with a matching OptionNo decides. Any IsUnavailable value other
			// than "Y", including an empty one, means the item is available.
			if (optionNo.equals(optionElement.getAttribute("OptionNo"))) {
				String isUnavailable = optionElement.getAttribute("IsUnavailable");
				if ("Y".equals(isUnavailable)) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds one EvaluateOption per Node, carrying its ShipNode. It adds these to an input built
	 * from the wizard page's item, product class, UOM, quantity, order and enterprise, then calls
	 * getFulfillmentOptionsForStores. Its completion reaches setModelForStores through
	 * handleApiCompletion.
	 */
	private void filterAvailableStores(Element surroundingNodeList) {
		// getElementsByTagName matches Node elements at any depth of the output.
		NodeList nodeList = surroundingNodeList.getElementsByTagName("Node");
		
		Element evaluateOptionsElement = YRCXmlUtils.createDocument("EvaluateOptions").getDocumentElement();
		Element nodeElement = null;
		String shipNode = null;
		
		for (int i = 0, nodeListLength = nodeList.getLength(); i < nodeListLength; i++)
		{
			nodeElement = (Element)nodeList.item(i);
			shipNode = nodeElement.getAttribute("ShipNode");
			
			Element evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,
					"EvaluateOption");
			evaluateOptionElement.setAttribute("Node", shipNode);
		}

		String strItemEntered = ownerComposite.itemDetailsWizardPage.getItemID();
		String strProductClass = ownerComposite.itemDetailsWizardPage.getProductClass();
		String uom = ownerComposite.itemDetailsWizardPage.getUOM();
		String quantityToLookFor = ownerComposite.itemDetailsWizardPage.getQuantity();
		String strOrderHeaderKey = ownerComposite.itemDetailsWizardPage.getOrderHeaderKey();
		String strEnterpriseCode = ownerComposite.itemDetailsWizardPage.getPageBehavior().getEnterpriseCode();

		Element inElem = YCDInputXMLUtils.createInputforGetOptionsForAddLine(
				strItemEntered, strProductClass,
				uom, quantityToLookFor,
				strOrderHeaderKey, strEnterpriseCode).getDocumentElement();
		// If no input could be built, no call is made and the store list stays unfiltered.
		if (inElem != null) {
			YRCXmlUtils.importElement(inElem, evaluateOptionsElement);
			callApi("getFulfillmentOptionsForStores", inElem);
		}
	}
	
	private void showAvailabilityMessage(Element fulfillmentOptions) {
		// The options are sorted on IsUnavailable first, so the single child read below decides
		// the message.
		Element optionsElement = YRCXmlUtils.getXPathElement(fulfillmentOptions, "/Promise/PromiseLines/PromiseLine/Options");
		YRCXmlUtils.sortChildren(optionsElement, new String[] {"IsUnavailable"},
				true, false);
		Iterator optionIterator = YRCXmlUtils.getChildren(optionsElement);
		Element optionElement = null;
		// With no options the item cannot be picked up, so the message and the warning image are
		// both shown.
		if (!optionIterator.hasNext()) {
			ownerComposite.getLabelPickupAvailability().setText(YRCPlatformUI.getString("Not_Available_To_Pickup"));
			hideOrShowControl(ownerComposite.getLabelPickupAvailability(), true);
			hideOrShowControl(ownerComposite.getLabelDummy(), true);
			return;
		}
		// This is always true here, because the empty case returned above.
		if (optionIterator.hasNext()) {
			optionElement = (Element)optionIterator.next();
			String isUnavailable = optionElement.getAttribute("IsUnavailable");
			// If the item is unavailable, the warning image is shown with the message. If it is
			// available, only the message is shown.
			if ("Y".equals(isUnavailable)) {
				ownerComposite.getLabelPickupAvailability().setText(YRCPlatformUI.getString("Not_Available_To") + YRCPlatformUI.getString("PICK"));
				hideOrShowControl(ownerComposite.getLabelPickupAvailability(), true);
				hideOrShowControl(ownerComposite.getLabelDummy(), true);
			} else {
				ownerComposite.getLabelPickupAvailability().setText(YRCPlatformUI.getString("Available_to") + YRCPlatformUI.getString("PICK"));
				hideOrShowControl(ownerComposite.getLabelPickupAvailability(), true);
				hideOrShowControl(ownerComposite.getLabelDummy(), false);
			}
		}
	}

	/**
	 * Kept in a field so handleStoreSelected can read the store chosen in the dialog.
	 */
	private YCDItemStore moreStoresDialog;
	
	private double newDistance;
	
	private void showMoreStoresDialog() {
		Element surroundingNodeListInput = ownerComposite.itemDetailsWizardPage.getSurroundingNodeListInput();
		Element findInventoryInput = ownerComposite.itemDetailsWizardPage.getFindInventoryInput();
		String distanceToConsider = surroundingNodeListInput.getAttribute("DistanceToConsider");
		// A missing or unparsable DistanceToConsider falls back to 0.0, and doubling keeps it 0.
		// For example, "25" becomes 50.0 and is written back as "50.0" on the element returned by
		// the page.
		double oldDistance = 0.0;
		try {
			oldDistance = Double.parseDouble(distanceToConsider);
		} catch (Exception e) {
			oldDistance = 0.0;
		}
		// Each request for more stores doubles the search distance
		newDistance = oldDistance * 2.0;
		surroundingNodeListInput.setAttribute("DistanceToConsider", new String("" + newDistance));
		moreStoresDialog = new YCDItemStore(YRCPlatformUI.getShell(), 
				SWT.NONE, surroundingNodeListInput, findInventoryInput, true);
		YRCDialog dialog = new YRCDialog(moreStoresDialog, 775, 291, "More_Stores_Window_Title", "ApplicationTitleImage"); //$NON-NLS-1$ //$NON-NLS-2$
		// handleStoreSelected runs after open returns and reads the dialog's selected store.
		dialog.open();
		
		handleStoreSelected();
	}
	
	/**
	 * A second element with the same PersonInfoKey replaces the first.
	 */
	public void update(Element elemPersonInfo) {
		String deliveryAddressKey = elemPersonInfo.getAttribute("PersonInfoKey");
		if (uniqueAddresses == null) {
			uniqueAddresses = new Hashtable();
		}
		uniqueAddresses.put(deliveryAddressKey, elemPersonInfo);
	}
	
	/**
	 * The combo and the link are enabled together with the radio button. On deselection the
	 * availability message and warning are also hidden; on selection their visibility is left as
	 * it was.
	 */
	public void setSelection(boolean selection) {
		ownerComposite.getRadioButtonPickupOption().setSelection(selection);
		ownerComposite.getComboStores().setEnabled(selection);
		ownerComposite.getLinkMoreStores().setEnabled(selection);			
		if (!selection) {
			hideOrShowControl(ownerComposite.getLabelPickupAvailability(), selection);	
			hideOrShowControl(ownerComposite.getLabelDummy(), selection);
		}
	}

	/**
	 * This option reports itself as available in every case.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Returns the localized "Select_Pickup_Node" text when the base class reports an error, and
	 * null otherwise.
	 */
	public String getErrorString() {
		if (hasError()) {
			return (YRCPlatformUI.getString("Select_Pickup_Node"));			
		}
		return null;
	}
	
	private void handleStoreSelected() {
		if (!YRCPlatformUI.isVoid(moreStoresDialog)) {
			Element selectedStore = moreStoresDialog.getSelectedStore();
			if (!YRCPlatformUI.isVoid(selectedStore)) {
				Element model = getModel("SurroundingNodes");
				Element nodeList = YRCXmlUtils.getXPathElement(model,
						"GetSurroundingNodeList/NodeList");

				String newShipNodeKey = 
					YRCXmlUtils.getAttributeValue(selectedStore, "Node/@ShipnodeKey");
				// A store without a ShipnodeKey leaves both the list and the selection unchanged.
				if (newShipNodeKey != null) {
					int index =
						isAlreadyLoaded(newShipNodeKey); 
					if (index == -1) {
						if (!YRCPlatformUI.isVoid(nodeList)) {
							YRCXmlUtils.importElement(nodeList, selectedStore);
						}
						setModel("SurroundingNodes", model);							
					}
					ownerComposite.getComboStores().setFocus();
					Element selectedElement = YRCXmlUtils.createDocument("Store").getDocumentElement();
					selectedElement.setAttribute("ShipNode", newShipNodeKey);
					setModel("SelectedStore", selectedElement);
				}
			}
		}
	}
	
	/**
	 * Returns the index of the first Node whose ShipnodeKey attribute equals the key, or -1 if
	 * there is none. It matches on ShipnodeKey, while removeFromList and the combo code use
	 * ShipNode.
	 */
	private int isAlreadyLoaded(String newShipNodeKey) {
		int toReturn = -1;
		Element oldModel = getModel("SurroundingNodes");
		NodeList nodeList = oldModel.getElementsByTagName("Node");
		int noOfNodes =  nodeList.getLength();
		Element node = null;
		
		for (int i = 0; i< noOfNodes; i++ ) {
			node = (Element)nodeList.item(i);
			if (newShipNodeKey.equals(node.getAttribute("ShipnodeKey")))
			{
				return i;
			}
		}
		
		return toReturn;
	}

	public void resetModel(Element getSurroundingNodeListElementCopy) {
		setModel("SurroundingNodes", getSurroundingNodeListElementCopy);
	}	
	
	/**
	 * Wraps the API name and input in a context and hands it to the base class, whose completion
	 * comes back through handleApiCompletion.
	 */
	private void callApi(String strApiName, Element inputXML) {
		
		YRCApiContext context = YCDAddLineUtils.createContextForApi(strApiName, inputXML, false );
		
		callApi(context);
	}	
	
	/**
	 * Null at first, so the first non-empty store text always counts as a change.
	 */
	String previousStoreSelected = null;
	public void storeSelectionChanged() {
		String newStoreSelected = ownerComposite.getComboStores().getText();
		// For example, "S1" followed by "S1" does nothing, while a following "S2" hides the
		// message and records "S2". Empty text always hides the message.
		if (YRCPlatformUI.isVoid(newStoreSelected) || !newStoreSelected.equals(previousStoreSelected)) {
			hideAvailabilityMessage();
			previousStoreSelected = newStoreSelected;
		}
	}
	
	private void hideAvailabilityMessage() {
		hideOrShowControl(ownerComposite.getLabelPickupAvailability(), false);	
		hideOrShowControl(ownerComposite.getLabelDummy(), false);
	}
	
	public String getOptionNo() {
		return optionNo;
	}
	
	/**
	 * Compares the page's selected option with this panel's number. For example, page "1" and
	 * optionNo "1" gives true.
	 */
	public boolean isSelected() {
		String selectedOption = ownerComposite.itemDetailsWizardPage.getPageBehavior().getSelectedOption();
		if (selectedOption.equals(this.optionNo)) {
			return true;
		}
		return false;
	}
}
