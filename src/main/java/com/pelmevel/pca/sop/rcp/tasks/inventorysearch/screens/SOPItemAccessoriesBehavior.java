package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

	/**
	 * Builds the accessories page models and one specification panel per attribute group, all from
	 * one item details element.
	 */
	public class SOPItemAccessoriesBehavior extends YRCBehavior {

	  SOPItemSpecifications[] specificationListing = null;
	  SOPItemAccessories accessoriesPanel = null;

	  /**
	   * Constructor
	   * 
	   * @param accessoriesPanel
	   * @param formId
	   * @param itemDetails
	   */
	  public SOPItemAccessoriesBehavior(SOPItemAccessories accessoriesPanel,
	      String formId, Element itemDetails) {
	    super(accessoriesPanel, formId);
	    this.accessoriesPanel = accessoriesPanel;
	    // Panels are created before the models are set. The specification panels are laid out when
	    // this call ends.
	    createSpecificationPanels(itemDetails);
	    setItemAssociations(itemDetails);
	    setKitDetails(itemDetails);
	  }

	  /**
	   * Set the Kit Details of the particular item component
	   * @param itemDetails
	   */
	  private void setKitDetails(Element itemDetails)
	  {
	    Element itemComponents = YRCXmlUtils.getXPathElement(itemDetails, "Item/Components");
	    setModel("KitDetails", itemComponents);
	  }
	  
	  /**
	   * Set the Model for Peripheral Associations
	   * 
	   * @param itemDetails
	   */
	  private void setItemAssociations(Element itemDetails) {
	    // If Currency is absent this is an empty string, and that empty value is still copied onto
	    // the association list.
	    String sCurrency = itemDetails.getAttribute("Currency");
	    Element AllAssociationsList = YRCXmlUtils.getXPathElement(itemDetails,
	        "Item/AssociationTypeList");
	   
	    if(AllAssociationsList != null)
	    	{
//	    	 Set the Currency for the Item Association Panels 
	    	AllAssociationsList.setAttribute("Currency", sCurrency);
	    	}
	    // The model is set even when the list is null, so the panel receives a null model.
	    setModel("ItemAssociations", AllAssociationsList);
	  }


	  /**
	   * This function creates the Panels for the Accessories Page
	   * dynamically creating the Item Specification Panels
	   * 
	   * @param fullElement
	   */
	  private void createSpecificationPanels(Element fullElement) {
	    //Dynamically create the specification Panels
	    // Get the Item Attribute Group List 
	  
	    ArrayList ItemAttributeGroupTypeList = YRCXmlUtils.getChildren(fullElement,"ItemAttributeGroupTypeList");
	    // Requires at least one ItemAttributeGroupTypeList child; with none, get(0) throws
	    // IndexOutOfBoundsException.
	    Element el = (Element) ItemAttributeGroupTypeList.get(0);
	    Element specificationElement = null;
	    Iterator itr = YRCXmlUtils.getChildren(el);
	    while(itr.hasNext())
	    {
	      Element ItemAttributeGroupType = (Element) itr.next();
	      String str = ItemAttributeGroupType.getAttribute("ClassificationPurposeCode");
	     
	      // If several group types match, the last one wins. If none matches, specificationElement
	      // stays null and no specification panels are created.
	      if (str.equalsIgnoreCase("SPECIFICATION"))
	        specificationElement = ItemAttributeGroupType;
	    }
	    if (specificationElement == null)
	    {
	      specificationListing = new SOPItemSpecifications[0];
	      return;
	    }
	    // For the specifications panel Get the Item Attribute Lists 
	   // Now get the Attribute and the desciption 
	    NodeList itemAttributeLists = specificationElement.getElementsByTagName("ItemAttributeGroup");
	   // Get the GridData for the ItemSpecifications Panel
	    GridData gridData = new GridData();
		// These settings are copied into a new GridData for every specification panel created below.
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
	  //Create the Specification Listing Array
	    specificationListing = new SOPItemSpecifications[itemAttributeLists.getLength()];
	  // Loop through and create Item Specification Panels
	    int i = 0;
	    // The loop index is passed as groupNo and becomes the array slot, so the panels keep the
	    // document order of the groups.
	    for (i = 0; i < itemAttributeLists.getLength(); i++)
	    {
	      // Create the Item Attribute at index i
	      Element itemSpecification = (Element) itemAttributeLists.item(i);
	      String itemattDesc = itemSpecification.getAttribute("ItemAttributeGroupDescription");
	      createItemSpecificationPanel(itemSpecification,i,itemattDesc, gridData, fullElement);
	    }
	    //		 layout the panel
	    accessoriesPanel.composite.layout(true,true);
	  }

	  /**
	   * Dynamically Create a SOPItemSpecification Panels and add Attributes to it
	   * based on the number of attributes in Attribute list 
	   * @param itemSpecification
	   * @param groupNo
	   * @param itemattDesc
	   * @param gridData
	   * @param fullElement
	   */
	  private void createItemSpecificationPanel(Element itemSpecification,
	      int groupNo,String itemattDesc, GridData gridData, Element fullElement)
	  {
	    //	Create the Item Specification Panel
	    specificationListing[groupNo] = new SOPItemSpecifications(
	        accessoriesPanel.composite, SWT.NONE, itemSpecification,groupNo,itemattDesc);
	    //Set the Layout to the Panel
	    specificationListing[groupNo].setLayoutData(new GridData(gridData.horizontalAlignment,
	        gridData.verticalAlignment, gridData.grabExcessHorizontalSpace,
	        gridData.grabExcessVerticalSpace));
	  }
	}
