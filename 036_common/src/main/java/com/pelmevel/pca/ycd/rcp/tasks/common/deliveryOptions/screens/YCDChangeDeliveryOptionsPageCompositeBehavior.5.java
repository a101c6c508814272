package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver{
	private YCDChangeDeliveryOptionsPageComposite owner;
	private String enterpriseCode;
	public String orderNo = "";
	private HashMap hSelectedLines;
	private YCDAlternateStores moreStoresDialog;
	
	private boolean isCountryAllowed;
	
	private Element elemAddressModel;
	private Element elemCarrierService;
	private boolean orderHasPS;
	private boolean orderHasPROD;
	private Element originalAddressList;
	private HashMap workOrderMap = new HashMap();
	/**
	 * Starts true and is cleared whenever a selection or store choice is made but not yet applied.
	 */
	public  boolean changesApplied = true;
	private HashMap bundleChildListMap = new HashMap();
	HashMap comergentComponentMap = null;

    private void setWorkOrderMap() {
    	setWorkOrderMap(getModel("getPossibleSchedule"),getModel("getSalesOrderDetails"));
    }
    
    /**
     * Rebuilt from scratch on each call: maps a work order key to the order line key that keeps
     * that work order. Lines whose key is not found in the order are skipped.
     */
    private void setWorkOrderMap(Element elemPossibleSchedules, Element elemOrder) {
    	workOrderMap.clear();
    	Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder,"WorkOrders");
        Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemPossibleSchedules, "SuggestedOption", true);
        Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption,"Option",true);
	    Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption,"PromiseServiceLines",true);
	      
	    //Loop through each ServiceLine and map the corresponding Work Order Key
	    Iterator itServiceLines = YRCXmlUtils.getChildren(elemPromiseServiceLines);
	    while(itServiceLines.hasNext()){
	    	Element elemServiceLine = (Element)itServiceLines.next();
	    	String orderLineKey = elemServiceLine.getAttribute("OrderLineKey");
	    	Element elemAssignments = YRCXmlUtils.getChildElement(elemServiceLine, "Assignments", true);
	    	Element elemAssignment = YRCXmlUtils.getChildElement(elemAssignments, "Assignment", true);
	    	Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
	    	
	    	if(YRCPlatformUI.isVoid(elemOrderLine)) 
	    		continue;
	    	
	    	// When the schedule gives this line an appointment date, its current work order is
	    	// kept and overwrites any earlier entry for the same key.
	    	if(!YRCPlatformUI.isVoid(elemAssignment.getAttribute("ApptDate")) ) {
	    		if(!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("CurrentWorkOrderKey"))) {
	    			workOrderMap.put(elemOrderLine.getAttribute("CurrentWorkOrderKey"),orderLineKey);
	    		}
	    	} else {  // No Assignment in schedule response
	    		String currentWorkOrderKey = elemOrderLine.getAttribute("CurrentWorkOrderKey");
	    		// With no scheduled appointment, the work order is kept only if no other line has
	    		// claimed it already and the order's own work order still has a promised start
	    		// date.
	    		if(!YRCPlatformUI.isVoid(currentWorkOrderKey) && !workOrderMap.containsKey(currentWorkOrderKey) 
	    				&& !YRCPlatformUI.isVoid(elemWorkOrders)) {
	    		
		    		Element elemWorkOrder = getWorkOrder(currentWorkOrderKey,elemWorkOrders);
		    		if(!YRCPlatformUI.isVoid(elemWorkOrder) && hasValidAppointment(elemWorkOrder)) { 
		    			workOrderMap.put(currentWorkOrderKey,orderLineKey);
		    		} 
	    		} 
	    	}
	    }
    }
    
    private boolean hasValidAppointment(Element elemWorkOrder){
    	Element appt = YCDDeliveryUtils.getAppointmentForWorkOrder(elemWorkOrder);
    	if(appt.hasAttribute("PromisedApptStartDate")){
    		return true;
    	}
    	return false;
	}

	private Element getWorkOrder(String currentWorkOrderKey, Element elemWorkOrders) {
    	Iterator itWorkOrders = YRCXmlUtils.getChildren(elemWorkOrders);
    	
    	while(itWorkOrders.hasNext()){
    		Element elemWorkOrder = (Element)itWorkOrders.next();
    		if (YRCPlatformUI.equals(elemWorkOrder.getAttribute("WorkOrderKey"),currentWorkOrderKey)) {
    			return  elemWorkOrder;
    		}
    	}
    	return null;
    }

	/*
	 * Description This function displays all the available options on the
	 * screen from the input xml
	 *  
	 */
	private void showOptionPanels(Element e) {
	        // getElementsByTagName matches OrderLine at any depth, not only direct children. The
	        // two flags are only ever set to true here, and the loop stops early once both are
	        // found.
	        Element elemOrderLines = YRCXmlUtils.getChildElement(e,"OrderLines");
	      NodeList nlLines = elemOrderLines.getElementsByTagName("OrderLine");

	      for (int i = 0 ; i < nlLines.getLength(); i++) {
	          Element elemOrderLine = (Element) nlLines.item(i);

	            if (!orderHasPS && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PS")) {
	                orderHasPS = true;
	            }

	            if (!orderHasPROD && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PROD")) {
	                orderHasPROD = true;
	            }

	            if (orderHasPS && orderHasPROD) {
	                break;
	            }
	      }

	      owner.showServiceOptionsPanel(orderHasPS);
	      owner.showDeliveryOptionsPanel(orderHasPROD);

	      //If the order has PS lines and does not have any Product lines, then the Service Options should stay in expanded state
	      if (orderHasPS && !orderHasPROD) {
	          owner.expandServiceOptionsPanel();
	      }

	      //Force recalculation of layout to make sure the service options takes complete space available 
	        owner.getRootPanel().layout(true, true);
	}

	/*
	 * Description This creates a blank document for address model with default
	 * country. If any order model is available from input, then it gets the bill to info from the order model.
	 */
	private void setDefaultCountry(Element elemCountry,Element e) {

	        if(YRCPlatformUI.isVoid(elemAddressModel)) {
	            elemAddressModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
	        }

	        Element elemModelPersonInfoBillTo = YRCXmlUtils.getChildElement(elemAddressModel,"PersonInfoBillTo",true);

	        // read PersonInfoBillTo tag of the order model and get the country
	        Element elemPersonInfoBillTo = null;
	        if(!YRCPlatformUI.isVoid(e)){
	            elemPersonInfoBillTo = YRCXmlUtils.getChildElement(e,"PersonInfoBillTo",true);
	        }
	        // A bill-to country is copied only when present. If the bill-to has other attributes
	        // but no Country, the model keeps whatever country it already had, and the enterprise
	        // default is not applied.
	        if (!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes()){
	            if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo.getAttribute("Country"))){
	                elemModelPersonInfoBillTo.setAttribute("Country",elemPersonInfoBillTo.getAttribute("Country"));
	            }
	        }
	        else{
	        	
	                String country = YCDApplicationContext.getInstance().getDefaultCountryCode(enterpriseCode);
	                elemModelPersonInfoBillTo.setAttribute("Country",country);
	        }
	        boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
	        //Pickup Options should display the store address in store application and web address in web application.
	        if (isStoreApplication)
	        {
	            // In the store application the local ship node's zip, state and city replace the
	            // bill-to location. If that model is absent, the location is left as it was.
	            Element elemShipNode = getModel("LocalShipNode");
	            if (!YRCPlatformUI.isVoid(elemShipNode))
	            {
	                Element elemShipNodePersonInfo = YRCXmlUtils.getChildElement(elemShipNode, "ShipNodePersonInfo",true);
	                elemModelPersonInfoBillTo.setAttribute("ZipCode", elemShipNodePersonInfo.getAttribute("ZipCode"));
	                elemModelPersonInfoBillTo.setAttribute("State",elemShipNodePersonInfo.getAttribute("State"));
	                elemModelPersonInfoBillTo.setAttribute("City",elemShipNodePersonInfo.getAttribute("City"));
	            }

	        }
	        else
	        {
	        	if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes())
	        	{
	                elemModelPersonInfoBillTo.setAttribute("ZipCode", elemPersonInfoBillTo.getAttribute("ZipCode"));
	                elemModelPersonInfoBillTo.setAttribute("State",elemPersonInfoBillTo.getAttribute("State"));
	                elemModelPersonInfoBillTo.setAttribute("City",elemPersonInfoBillTo.getAttribute("City"));	        		
	        	}
	        }
	        // The local store filter is enabled in both applications
	        if(isStoreApplication){
	        	elemAddressModel.setAttribute("LocalStore","Y");
	        }
	        else{
	        	elemAddressModel.setAttribute("LocalStore","Y");
	        }
	        setPickupOptions();
	}
	

	public void setPickupOptions () {
	    setModel("PickupOptions", elemAddressModel);
	    owner.displayPickupOptions();
	    getStateData();
	}
	
	private void considerPreSelection(Element elemOrder) {
	    Element elemOrderForPreSelect = getModel("OrderLinesForPreSelection");
	    ArrayList bundleParentList = new ArrayList();
	    // The preselection model is replaced with an empty Order right after it is read, so a
	    // preselection takes effect only once.
	    owner.getWizardPageBehavior().setModelForPage("OrderLinesForPreSelection", YRCXmlUtils.createDocument("Order").getDocumentElement());
	    
	    if (!YRCPlatformUI.isVoid(elemOrder) && !YRCPlatformUI.isVoid(elemOrderForPreSelect)) {
			Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder,"OrderLines",true));
			while(it.hasNext()){
			    Element elemOrderLine = (Element)it.next();
			    String orderLineKey = YRCXmlUtils.getAttribute(elemOrderLine,"OrderLineKey");
			    Element elemPreSelectOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrderForPreSelect,orderLineKey);
			    
			    if (!YRCPlatformUI.isVoid(elemPreSelectOrderLine)) {
			        //Checking for Bundle Parent.
			        if(YCDBundleUtil.isBundleParent(elemOrderLine)){
	                    bundleParentList.add(orderLineKey);
	                }
			        
			        elemOrderLine.setAttribute("Checked","Y");
			        // Each preselected line is checked, recorded as selected and marks the page as
			        // having unapplied changes.
			        hSelectedLines.put(orderLineKey,elemOrderLine);
			        changesApplied = false;
			    }
			    
			}
		}
		// Non-PS children of a preselected bundle parent are dropped from the selected lines. They
		// are then checked and locked with AllowInUI=N when the original line can still be
		// modified, so they follow their parent.
		if(!bundleParentList.isEmpty()){
		    for(int j=0;j<bundleParentList.size();j++){
		        String selectedOrderLineKey = (String)bundleParentList.get(j);
		        ArrayList childComponent = (ArrayList)bundleChildListMap.get(selectedOrderLineKey);
		        NodeList nodeList = elemOrder.getElementsByTagName("OrderLine");
		        int orderLineSize = nodeList.getLength();
		        for(int i=0;i<orderLineSize;i++){
		            Element oLine = (Element)nodeList.item(i);
		            String orderLineKey = oLine.getAttribute("OrderLineKey");
		            if(childComponent.contains(orderLineKey) && !(YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"), "PS"))){
		                if(YRCPlatformUI.equals(oLine.getAttribute("Checked"),"Y")){
		                    hSelectedLines.remove(orderLineKey);
		                }
		                if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(getOriginalOrderLine(oLine),isPostReleaseModificationsAllowed(),isPostReleaseDeliveryLinesModificationsAllowed())){
		                    oLine.setAttribute("Checked","Y");
		                    oLine.setAttribute("AllowInUI","N");
		                }
		            }
		        }
		    }
           
		}

		// Options stay enabled only when setDummyCheckIfNoLineSelected returns true.
		disableOptions(setDummyCheckIfNoLineSelected()? false : true);
	}

	  private void setPossibleSchedules(Element e) {
	      setModel("getPossibleSchedule", e,false);
	 }
	  
	  private void setCarrierServiceList(Element e) {

		    YRCXmlUtils.sortChildren(e,new String[] { "SCAC", "CarrierServiceDesc" });

		    elemCarrierService = e;

		    setModel("getCarrierServiceList", e, false);

		}

      private void setOrderAddresses(Element e) {

          // Only the first PersonInfo is tested. When it has no attributes, the first direct
          // PersonInfo child is removed, so the order's original address comes first.
          Element elemPersonInfoBlank = (Element) e.getElementsByTagName("PersonInfo").item(0);
          // If the PersonInfo element is blank, forcefully delete it from list
          // so that the original order address is placed on the top
          if (!elemPersonInfoBlank.hasAttributes()) {
			  e.removeChild(YRCXmlUtils.getChildElement(e,"PersonInfo",true));
		  }

          if (!YRCPlatformUI.isVoid(getModel("customerAddressList")))
          {
              e = mergeAddressList(e, getModel("customerAddressList"));
          }

          setModel("AddressList", e);
      }

      /**
       * Returns the second list with additions. Addresses from the first list whose PersonInfoKey
       * is not in the second are appended. For matching keys, only temporary ones (prefix "t_")
       * are merged, and other matches keep the second list's entry unchanged.
       */
      private Element mergeAddressList(Element eAddressList1, Element eAddressList2)
      {
    	  // Keyed by PersonInfoKey. When the second list repeats a key, the later entry wins.
    	  HashMap temp = new HashMap();
          Iterator J = YRCXmlUtils.getChildren(eAddressList2);
          while (J.hasNext())
          {
        	  Element eAddress2 = (Element)J.next();
              temp.put(eAddress2.getAttribute("PersonInfoKey"), eAddress2);
          }
          
          Iterator I = YRCXmlUtils.getChildren(eAddressList1);
          while (I.hasNext())
          {
        	  Element eAddress1 = (Element)I.next();
              String personInfoKey = eAddress1.getAttribute("PersonInfoKey");
              if (!temp.containsKey(personInfoKey))
              {
                  YRCXmlUtils.importElement(eAddressList2, eAddress1);
                  continue;
              }

              // Temporary addresses are merged into the matching entry
              if (personInfoKey.startsWith("t_"))
              {
            	  Element newPersonInfo = (Element)temp.get(personInfoKey);
                  YRCXmlUtils.mergeElement(eAddress1, newPersonInfo, false);
              }
          }
          return eAddressList2;
      }
      private void setWorkOrders(Element e) {
    	  owner.getWizardPageBehavior().setModelForPage("generateWorkOrder", e);
      }
      
      private void setOrderDetails(Element e) {
    	  owner.getWizardPageBehavior().setOrderDetails(e);
      }
      
      private boolean validatePickupDate(Element elemFulfillmentOpts,String reqPickup, String sOrderLineKey) {
	    	Element eAssignment = YCDChangeDeliveryOptionUtils.getAssignmentFromFulfillmentOptions(elemFulfillmentOpts, sOrderLineKey);
	  		if(!YRCPlatformUI.isVoid(eAssignment)) {
	        	// compareTo is a plain string comparison, so ProductAvailDate and reqPickup must
	        	// share one sortable format for this to order them as dates. A line with no
	        	// assignment counts as invalid.
	        	if(YRCXmlUtils.getAttribute(eAssignment,"ProductAvailDate").compareTo(reqPickup) > 0)
	        		return false;
	        	return true;
	        }
	        return false;
	    }
      /**
       * Opens up the AlternativeStores screen for the pickup option, and passes the selected orderlines as input.
       */
      public void showMoreStoresDialog(){
         // Runs only while the PICK option is selected. Any other option does nothing.
         if (!YRCPlatformUI.isVoid(getTargetModel("Order").getAttribute("Option"))
          && (getTargetModel("Order").getAttribute("Option").equals("PICK")))
          {

			  boolean hasPS = false;
              boolean showDialog = false;
              Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
              eOrder.setAttribute("EnterpriseCode",getModel("getSalesOrderDetails").getAttribute("EnterpriseCode"));
              eOrder.setAttribute("SellerOrganizationCode",getModel("getSalesOrderDetails").getAttribute("SellerOrganizationCode"));
              eOrder.setAttribute("OrderHeaderKey",getModel("getSalesOrderDetails").getAttribute("OrderHeaderKey"));
              Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");

              Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"),
                                                                       "OrderLines"));
              while (I.hasNext())
              {
                  Element e = (Element) I.next();
                  // Only checked PROD lines are sent to the store search. A checked PS line is
                  // left out and posts the CSR message once.
                  if(YRCXmlUtils.hasAttribute(e,"Checked")&&!YRCPlatformUI.isVoid(e.getAttribute("Checked")) && e.getAttribute("Checked").equals("Y")) {
                      if (YRCPlatformUI.equals("PROD",e.getAttribute("ItemGroupCode"))) {
                          YRCXmlUtils.importElement(eOrderLines,e);
                          if (!showDialog) {
							  showDialog = true;
						  }
                      }
                      else if ((YRCPlatformUI.equals("PS",e.getAttribute("ItemGroupCode")))&& (!hasPS)) {
                    	  owner.getWizardPageBehavior().setCSRMessage("YCD_CSRM_PS_LINES_NOT_MODIFIED");
                    	  	hasPS = true;
                      }
                      
                 }
              }

              if (showDialog) {
            	Element shipNode = getTargetModel("ShipNode");
            	YRCXmlUtils.importElement(eOrder, shipNode);
            	// A store search needs country and zip, or city and state, from the ship node
            	// model. Otherwise an error is shown and nothing is applied.
            	if(	((!YRCPlatformUI.isVoid(shipNode.getAttribute("Country")))&& ((!YRCPlatformUI.isVoid(shipNode.getAttribute("ZipCode")))))
						|| ((!YRCPlatformUI.isVoid(shipNode.getAttribute("City"))) && (!YRCPlatformUI.isVoid(shipNode.getAttribute("State"))))	){
					moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(),eOrder,comergentComponentMap,0,0);
					YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 375, YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo}), "ApplicationTitleImage");
					dialog.open();
					// Cleared before applyStores, which sets it back only if the dialog returns at
					// least one line.
					changesApplied = false;
					applyStores();

				}else{
				if (isCountryAllowed) {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH_WITHOUT_COUNTRY");
				} else {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH");
				}
				changesApplied = false;
				}

              }
              else {
            	  	// With no checked PROD line, focus moves to the check-all box so the user can
            	  	// make a selection.
            	  	YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES", "ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
            	  	((Button)getControl("chkCheckAll")).setFocus();
					changesApplied = false;
              }
          }
      }
      /**
       * Each line returned by the dialog is switched to PICK at its chosen ship node in the sales
       * order model. The model is then stored again and service grouping is refreshed.
       */
      private void applyStores(){
    	  if(!YRCPlatformUI.isVoid(moreStoresDialog)){
    		  Element modifiedOrder = moreStoresDialog.getSelectedItems();
    		  if(!YRCPlatformUI.isVoid(modifiedOrder)){
    			  Element elemOrigOrder = getModel("getSalesOrderDetails");
    			  Element elemOrderLines = YRCXmlUtils.getChildElement(modifiedOrder, "OrderLines",true);
    			  
    			  Iterator orderLines = YRCXmlUtils.getChildren(elemOrderLines);
				  while(orderLines.hasNext()){
					  Element elemOrderLine = (Element)orderLines.next();
					  // The child is looked up as "Shipnode", while the node key is read from the
					  // "ShipNode" attribute.
					  Element elemShipNodePersonInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elemOrderLine, "Shipnode",true), "ShipNodePersonInfo");
					  updateOrderLine(elemOrigOrder,elemOrderLine.getAttribute("OrderLineKey"),elemOrderLine.getAttribute("ShipNode"),"PICK",null,elemShipNodePersonInfo,null,null);
					  changesApplied = true;
				  }
    			  setModel("getSalesOrderDetails", elemOrigOrder);
				  showServiceGroupingChk(getModel("getSalesOrderDetails"));
    		  }
    	  }
      }
      
      public void addAddressListSelected()
      {
          // Opens only when the delivery panel is shown with an option other than PICK, or when
          // the service panel is shown.
          if ((owner.isDeliveryOptionsPanelVisible() && (!YRCPlatformUI.equals(getTargetModel("Order").getAttribute("Option"),"PICK"))) || owner.isServiceOptionsPanelVisible()){
        	  
        	  Element personInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
              
              Element personInfoBillTo = (Element) getModel("OriginalOrder").getElementsByTagName("PersonInfoBillTo").item(0);
              String country = null;
              
              if(!YRCPlatformUI.isVoid(personInfoBillTo))
              {
                  country = personInfoBillTo.getAttribute("Country");                          
              }

              // Falls back to the enterprise default when the original order has no bill-to or no
              // country.
              if (YRCPlatformUI.isVoid(country))
              {
                  country = YCDApplicationContext.getInstance().getDefaultCountryCode(enterpriseCode);
              }

              personInfo.setAttribute("Country", country);
              // A serialize-and-parse round trip gives a separate copy, so later edits to
              // AddressList do not change this snapshot.
              originalAddressList = YRCXmlUtils.createFromString(YRCXmlUtils.getString(getModel("AddressList"))).getDocumentElement();
              

            YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0, getContextOrganizationCode() ,personInfo,this);
            addressPanel.showAddressDescriptionFields(getIfCustomerContextIsCreated());
			if(!YRCPlatformUI.isVoid(getModel("AddressList"))){
				addressPanel.getWizardBehavior().setAddressList(getModel("AddressList"));
			}
            YRCDialog dialog = new YRCDialog(addressPanel,450,550, YRCPlatformUI.getFormattedString(
                    "TITLE_ADD_ADDRESS_POPUP", new String[] { orderNo }),null);
            dialog.open();
          } 
    }
  }
