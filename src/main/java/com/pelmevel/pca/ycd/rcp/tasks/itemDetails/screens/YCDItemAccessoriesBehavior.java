/*
 * Fills the item accessories screen from one item-details element. initialize first checks the
 * calling organization and requests the UOM list when it has changed. It then builds one
 * specification panel per specification group and publishes models for associations, services and
 * kit components. Last, it builds one instruction panel per instruction, or a warning text when
 * there are none. The UOM list comes back through handleApiCompletion into eUomList and the
 * getItemUOMMasterList model, and the quantity-UOM getters read that model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * This class backs the YCDItemAccessories panel.
 *
 */

public class YCDItemAccessoriesBehavior extends YCDBehavior {

	/**
	 * One entry per specification group, sized in createSpecificationPanels; index i holds the
	 * panel for the i-th collected ItemAttributeGroup.
	 */
	YCDItemSpecifications[] specificationListing = null;
	YCDItemAccessories accessoriesPanel = null;
	/**
	 * Starts empty, so determineTheUOM requests the UOM list the first time it sees a non-empty
	 * calling organization code.
	 */
	private String currentOrganizationCode = "";
	private Element itemDetails;
	/**
	 * Root of the getItemUOMMasterList output, set only in setUomList; setKitDetails and
	 * setItemAssociations import it into their models.
	 */
	private Element eUomList;
	private YCDCompositeListener listener;
	/**
	 * Holds every instruction panel that setItemInstructions creates.
	 */
	private ArrayList panels;
	private int instructioncount =0;
	
	/**
	 * Constructor for YCDItemAccessoriesBehavior.
	 */
	public YCDItemAccessoriesBehavior(YCDItemAccessories accessoriesPanel, String formId, Element itemDetails) {
		super(accessoriesPanel, formId);
		this.itemDetails = itemDetails;
		this.accessoriesPanel = accessoriesPanel;
	}

	protected void initialize(){
		// The listener must exist before createPanel attaches it to each instruction panel, and
		// determineTheUOM runs before the steps that import eUomList.
		listener = new YCDCompositeListener(accessoriesPanel.scrolledCompositeInstructions);
		panels = new ArrayList();
		determineTheUOM() ;
		createSpecificationPanels(itemDetails);
		setItemAssociations(itemDetails);
		setServiceAssociations(); 
		setKitDetails(itemDetails);
		setItemInstructions(itemDetails);
	}

	private void setItemInstructions(Element itemDetailsElem) {
		// Reset so that the empty check below counts only the instructions added by this call.
		instructioncount = 0;
		Element instructionList = (Element)YRCXmlUtils.getChildElement(itemDetailsElem,"ItemInstructionList"); 
		Iterator it=YRCXmlUtils.getChildren(instructionList);
		Element instructionElem =null;
			// Each child of ItemInstructionList becomes one YCDItemInstructionsPanel with that
			// child as its input; for example, three instructions give three panels and a count of
			// 3.
			while(it.hasNext()){
				instructionElem = (Element)it.next();
				panels.add(createPanel(instructionElem));
				instructioncount++;
			}
			// With no instructions, the panel's fields are hidden and a centred warning text takes
			// their place.
			if(instructioncount==0){
				// this means no instruction has been defined.

				accessoriesPanel.hideFields();
				createWarningMessageComposite();
			
			}
		// Registers bindings for the controls just added under compositeInstructionPanel; repaint
		// then sizes the scroll area to fit them.
		addAndBindNewControl(accessoriesPanel.compositeInstructionPanel);

		
		repaint();
	}
	
	public void repaint(){
		// The preferred size of the instruction content becomes the scrolled composite's minimum,
		// so scroll bars appear once the content is larger than the visible area; layout(true,
		// true) then lays out all descendants, not only direct children.
		accessoriesPanel.scrolledCompositeInstructions.setMinSize(accessoriesPanel.compositeInstructionPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		accessoriesPanel.compositeItemInstructions.layout(true, true);
	}
	
	
	private void createWarningMessageComposite(){
		GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
		Text textWarning = new Text(accessoriesPanel.compositeInstructionPanel, SWT.CENTER);
        textWarning.setEditable(false);
        textWarning.setLayoutData(gridData1);
        textWarning.setData("name", "textWarning");
        textWarning.setData("yrc:customType", "BoldLargeText");
        // The text comes from the localized resource key No_instructions_Defined.
        textWarning.setText(YRCPlatformUI.getString("No_instructions_Defined"));
		accessoriesPanel.compositeInstructionPanel.layout(true, true);
	}
	protected YCDItemInstructionsPanel createPanel( Element instructionList){
			// The single ItemInstruction element becomes the panel's input, which its helper and
			// behavior receive.
			YCDItemInstructionsPanel panel = new YCDItemInstructionsPanel(accessoriesPanel.compositeInstructionPanel, SWT.NONE, instructionList);
			GridLayout cmpstFieldslayout = new GridLayout();
			cmpstFieldslayout.horizontalSpacing = 0;
			cmpstFieldslayout.verticalSpacing = 0;
			cmpstFieldslayout.marginHeight = 0;
			cmpstFieldslayout.marginWidth = 1;
			// Replaces the three-column layout the panel set for itself with a single-column
			// layout.
			panel.setLayout(cmpstFieldslayout);
			GridData gridData1 = new GridData();
	        gridData1.horizontalAlignment = GridData.FILL;
	        gridData1.verticalAlignment = GridData.FILL;
	        gridData1.grabExcessHorizontalSpace = true;
	        // The panel fills the row's width but takes only its preferred height, so the
	        // instruction rows stack without stretching.
	        gridData1.grabExcessVerticalSpace = false;
			gridData1.heightHint = SWT.DEFAULT;
			gridData1.widthHint = SWT.DEFAULT;
			panel.setLayoutData(gridData1);
	        // The accessories panel is notified of changes from each panel's helper, and the
	        // shared listener built in initialize receives each panel's Activate events.
	        panel.getHelper().addChangeListener(accessoriesPanel);
	        panel.addListener(SWT.Activate, listener);
			return panel;
			}
	
	private void determineTheUOM(){
		// The UOM list is requested only when the calling organization code differs from the last
		// one seen; the getItemUOMMasterList result is handled in handleApiCompletion.
		if (!currentOrganizationCode.equals(itemDetails.getAttribute("CallingOrganizationCode"))) {
			currentOrganizationCode = itemDetails.getAttribute("CallingOrganizationCode");
			callUomList();
		}
		
	}
	
	public String getContextOrganizationCode() {
		return currentOrganizationCode;
	}

	private void setKitDetails(Element itemDetails) {
		// Publishes Item/Components as the KitDetails model, with the UOM list element imported
		// into it.
		Element itemComponents = (Element)YRCXmlUtils.getXPathElement(itemDetails,"Item/Components");
		YRCXmlUtils.importElement(itemComponents,eUomList);
		setModel("KitDetails", itemComponents);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Only successful calls of getItemUOMMasterList (status above zero) are used; other APIs
		// and failed calls are ignored.
		if (ctx.getInvokeAPIStatus() > 0) {
			if(YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
				setUomList(ctx.getOutputXml().getDocumentElement());
			}
		}

	}

	private void setUomList(Element eUomList) {
		this.eUomList = eUomList;
		// Also published as a model, so the quantity-UOM getters can read it back under the same
		// name.
		setModel("getItemUOMMasterList", eUomList);		
	}






	/**
	 * Copies the item's Currency onto the association list and onto each AssociationType. It then
	 * publishes each type under a model chosen by its Type, ignoring case: CrossSell goes to
	 * ItemAccessories, UpSell to ItemUpsell with the UOM list imported, and Substitutions to
	 * ItemSubstitutions. Any other type goes to "Item" followed by getDBString of the Type.
	 */
	private void setItemAssociations(Element itemDetails){
		String sCurrency = itemDetails.getAttribute("Currency");
		Element AllAssociationsList = (Element)YRCXmlUtils.getXPathElement(itemDetails,"Item/AssociationTypeList");
		if (!YRCPlatformUI.isVoid(AllAssociationsList)){
			AllAssociationsList.setAttribute("Currency", sCurrency);
			// getElementsByTagName finds AssociationType elements at any depth below the list, not
			// only direct children.
			NodeList itemAttributeLists1 = AllAssociationsList.getElementsByTagName("AssociationType");
			for (int i = 0; i < itemAttributeLists1.getLength(); i++) {
				Element itemSpecification = (Element)itemAttributeLists1.item(i);
				itemSpecification.setAttribute("Currency", sCurrency);
				String itemattDesc = itemSpecification.getAttribute("Type");
				if (itemattDesc.equalsIgnoreCase("CrossSell")){	
					Element eCrossSell = YCDItemUtils.setModelForAssociations(itemSpecification);
					setModel("ItemAccessories",eCrossSell);
				}else if(itemattDesc.equalsIgnoreCase("UpSell")){
					Element eUpsell = YCDItemUtils.setModelForAssociations(itemSpecification);
					YRCXmlUtils.importElement(eUpsell,eUomList);
					setModel("ItemUpsell",eUpsell);
				}else if(itemattDesc.equalsIgnoreCase("Substitutions")){
					Element eSubstitutions = YCDItemUtils.setModelForAssociations(itemSpecification);
					setModel("ItemSubstitutions",eSubstitutions);
				}else{
					Element eGenricAssoc = YCDItemUtils.setModelForAssociations(itemSpecification);
					String type = YRCXmlUtils.getAttribute(eGenricAssoc, "Type");
					String dbType = YRCPlatformUI.getDBString(type);
					setModel("Item" + dbType, eGenricAssoc);
				}
			}
		}
		
	}

	/**
	 * Builds a new ItemServiceAssocList document holding only the ItemServiceAssoc entries whose
	 * ServiceItemGroupCode is PS in any case, and stamps Currency on the source list, each entry
	 * and the new root. For example, entries with the codes PS, XX and ps give two imported
	 * entries.
	 */
	private void setServiceAssociations(){
		Document doc = YRCXmlUtils.createDocument("ItemServiceAssocList");
		Element eServices = doc.getDocumentElement();
		String sCurrency = itemDetails.getAttribute("Currency");
		eServices.setAttribute("Currency",sCurrency);
		Element serviceAssociationList = (Element) YRCXmlUtils.getXPathElement(itemDetails,"Item/ItemServiceAssocList");
		
		if (!YRCPlatformUI.isVoid(serviceAssociationList)){
			serviceAssociationList.setAttribute("Currency", sCurrency);
			NodeList itemServiceAssoc = serviceAssociationList.getElementsByTagName("ItemServiceAssoc");
			for (int i = 0; i < itemServiceAssoc.getLength(); i++) {
				Element itemServices = (Element)itemServiceAssoc.item(i);
				itemServices.setAttribute("Currency", sCurrency);
				String itemServiceGroupCode = itemServices.getAttribute("ServiceItemGroupCode");
				if (itemServiceGroupCode.equalsIgnoreCase("PS")){
					YRCXmlUtils.importElement(eServices,itemServices);
				}
			}
			// Published only when the item has a service list; if none of its entries is PS, the
			// model holds only the Currency attribute.
			setModel("ItemServices",eServices);
		}
		
	}

	/**
	 * Creates the panels for the specification.
	 */
	private void createSpecificationPanels(Element fullElement){	
		// For each ItemAttributeGroupType whose ClassificationPurposeCode is exactly
		// SPECIFICATION, the ItemAttributeGroup children of its first child are collected; unlike
		// the association types, this match is case-sensitive.
		Element itemAttributeLists = (Element) YRCXmlUtils.getChildElement(fullElement,"ItemAttributeGroupTypeList");
		ArrayList<Element> alSpecifications = new ArrayList<Element>();
		Iterator iter = YRCXmlUtils.getChildren(itemAttributeLists);
		Element itemAttributeGrpType;
		while(iter.hasNext()) {
			itemAttributeGrpType=(Element)iter.next();
			if("SPECIFICATION".equals(itemAttributeGrpType.getAttribute("ClassificationPurposeCode")))
			{
				Element itemAttributeGroupList=YRCXmlUtils.getFirstChildElement(itemAttributeGrpType);
				alSpecifications.addAll(YRCXmlUtils.getChildren(itemAttributeGroupList,"ItemAttributeGroup"));
			}
		}
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		// When no groups are collected, a message is shown instead of panels; for example, one
		// SPECIFICATION type with three groups gives panels 0, 1 and 2.
		specificationListing = new YCDItemSpecifications[alSpecifications.size()];
		if (specificationListing.length == 0){
			createMessageComposite();
		}else{
			for (int i = 0; i< specificationListing.length; i++){
				Element itemSpecification = alSpecifications.get(i);
				String itemattDesc = itemSpecification.getAttribute("ItemAttributeGroupDescription");
				createItemSpecificationPanel(itemSpecification, i, itemattDesc, gridData1);
			}
		}
		// Binds the new controls, sets the scroll minimum to the content's preferred size and lays
		// out the composite again.
		addAndBindNewControl(accessoriesPanel.composite);
		accessoriesPanel.getScrolledComposite().setMinSize(accessoriesPanel.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		accessoriesPanel.composite.layout(true, true);
	}

	private void createMessageComposite(){
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
		Text messageTxt = new Text(accessoriesPanel.composite, SWT.CENTER);
		messageTxt.setEditable(false);
		messageTxt.setLayoutData(gridData1);
		messageTxt.setData("name", "textMessage");
		messageTxt.setData("yrc:customType", "BoldLargeText");
		messageTxt.setText(YRCPlatformUI.getString("Specicifications_not_defined"));
	}

	/**
	 * Each panel gets its own GridData copied from the given settings, so the panels are laid out
	 * independently.
	 */
	private void createItemSpecificationPanel(Element itemSpecification,
			int i, String itemattDesc, GridData gridData1) {
		specificationListing[i] = new YCDItemSpecifications(accessoriesPanel.composite, SWT.NONE, itemSpecification, i, itemattDesc);
		GridData panelData = new GridData();
		panelData.horizontalAlignment = gridData1.horizontalAlignment;
		panelData.grabExcessHorizontalSpace = gridData1.grabExcessHorizontalSpace;
		panelData.verticalAlignment = gridData1.verticalAlignment;
		specificationListing[i].setLayoutData(panelData);
		// The border, binding and scroll-size steps run once per panel, and then again in
		// createSpecificationPanels after the loop.
		YCDScreenPanelUtils.addPanelBorder(accessoriesPanel.composite);
		addAndBindNewControl(accessoriesPanel.composite);
		accessoriesPanel.getScrolledComposite().setMinSize(accessoriesPanel.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	/**
	 * Called when user clicks on the Close button.
	 */
	public void closeButtonAction() {
		// Closes the whole shell that holds the accessories panel.
		accessoriesPanel.getShell().close();
	}
	
	public String getAssociatedQuantityUOM (Element element) {
		String quantity = YRCXmlUtils.getAttributeValue(element, "Association/@AssociatedQuantity");
		quantity = YRCFormatUtils.getFormattedValue("@AssociatedQuantity",quantity);
		String uom = YRCXmlUtils.getAttributeValue(element, "Association/Item/@UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
	}
	
	public String getKitQuantityUOM (Element element) {
		String quantity = YRCXmlUtils.getAttributeValue(element, "Component/@KitQuantity");
		String uom = YRCXmlUtils.getAttributeValue(element, "Component/@ComponentUnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
	}
	
	public String getServiceQuantityUOM (Element element) {
		String quantity = YRCXmlUtils.getAttributeValue(element, "ItemServiceAssoc/@ServiceQuantity");
		String uom = YRCXmlUtils.getAttributeValue(element, "ItemServiceAssoc/@ServiceUOM");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
	}
	
	public String getItemID(Element element) {
			// Returns the item's display id from YCDItemUtils in DISPLAY mode.
			return YCDItemUtils.getItemDisplay(element,"DISPLAY");
	}
}
