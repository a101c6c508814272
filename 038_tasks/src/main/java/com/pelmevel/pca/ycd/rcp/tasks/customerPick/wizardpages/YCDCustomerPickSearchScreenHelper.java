/*
 * Supports a customer-pick shipment search screen. It embeds an advanced shipment search criteria
 * panel, connects the screen's behavior to that panel, and sends both a default selection on the
 * results table and a context-menu item to the behavior's next step. The constructor takes any
 * pagination data from the editor input's config map, and getPaginationData hands back that object
 * or builds one lazily, so paging state passed in through the input is reused rather than rebuilt.
 * setBehavior reads searchCriteriaPanel, so embedExistingScreen must create the panel before
 * setBehavior is called.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDCustomerPickSearchScreenHelper {
	    private Object input;
		private YCDCustomerPickSearchScreen parent;
		private String formid;
		private YCDCustomerPickSearchScreenBehavior behavior;
		private YCDAdvancedShipmentSearchCriteriaPanel searchCriteriaPanel;
		/**
		 * Null until the constructor takes it from the editor input or the first getPaginationData
		 * call creates it.
		 */
		private YRCPaginationData paginationData = null;

		public YCDCustomerPickSearchScreenHelper(YCDCustomerPickSearchScreen parent, String FORM_ID, Object input) {
			this.parent = parent;
			this.formid=FORM_ID;
			this.input=input;
			
			//check for pagination data
			if(input instanceof YCDEditorInput)
			{
				HashMap configData = ((YCDEditorInput) input).getConfigData();
				Object inputPageData =   configData.get("PaginationData");
				// A value of any other type under "PaginationData" is ignored, which leaves the
				// field null so getPaginationData builds a fresh one.
				if(!YRCPlatformUI.isVoid(inputPageData) && inputPageData instanceof YRCPaginationData){
					setPaginationData((YRCPaginationData) inputPageData);
				}
					
			}	
		}

		void setBehavior(YCDCustomerPickSearchScreenBehavior behavior) {
			this.behavior = behavior;
			// Throws NullPointerException if embedExistingScreen has not yet created the criteria
			// panel, because the behavior is registered as that panel's owner here.
			searchCriteriaPanel.getBehavior().registerOwnerBehavior(behavior);
		}

		void widgetDefaultSelected(TypedEvent e , String ctrlName) {
			// Only a default selection (double-click or Enter) on the results table advances the
			// wizard; the same event from any other control does nothing.
			if(ctrlName.equals("tblSearchResults")){
				behavior.performNext();
			}	
		}

		 
		public int getStyle(String controlName) {
			int style = SWT.NONE;
			   
			return style;
		}

		public boolean setFocus() {
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[] { YRCPlatformUI.getString("Customer_Pick"), YRCPlatformUI.getString("Shipment_Search") }));
			// The panel exists only if it was embedded; without it, the method only sets the
			// header and relays out the screen.
			if(!YRCPlatformUI.isVoid(searchCriteriaPanel)){
				searchCriteriaPanel.setFocus();
			}
			parent.layout(true,true);
			return true;
		}

		 public void createTableMenu() {
			 Table tblSearchResults = parent.tblSearchResults;
			  
				Menu tableMenu = tblSearchResults.getMenu();  
				// Reuses a menu already attached to the table, so the item is added to that menu
				// instead of replacing it.
				if(tableMenu == null)
				{
					tableMenu = new Menu(tblSearchResults);
				}
				// Index 0 for the item and index 1 for the separator put Choose Shipment at the
				// top, above any items the menu already had.
				MenuItem chooseShipment = new MenuItem(tableMenu, SWT.NONE, 0);
				new MenuItem(tableMenu, SWT.SEPARATOR, 1); // Separator between the two menu option  
				chooseShipment.addSelectionListener(new SelectionAdapter() {
					 
					public void widgetSelected(SelectionEvent e) {
						behavior.performNext();
					}
				});  
				chooseShipment.setText(YRCPlatformUI.getString("Choose_Shipment"));  
				chooseShipment.setImage(YRCPlatformUI.getImage("TableDetailsImage"));  
				// Starts disabled, and nothing in this class enables it.
				chooseShipment.setEnabled(false); 
				tblSearchResults.setMenu(tableMenu);
			 
		 }
		 String getColumnText(Element element,String tblClmName) {
			 // Only the picked-by name and order number columns get text here; any other column
			 // gets an empty string.
			 String value="";
			 
			 if(YRCPlatformUI.equals(tblClmName, "tblcolPickedByName")){ 				
				 value = behavior.getName(element);
			 }
			 else if(YRCPlatformUI.equals(tblClmName, "tblColOrderNo")){   				 
				 value = YCDStoreUtils.getOrderNumber(element);
			 }
			 
			 return value;
		 }
	        
		 void screenInitialized(){
		 }
		 
		 
		 void bindingRegistered(){
		 }
		 
		 void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		 }
		 	
		 void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		 }
		 	
		 void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
		 }

		void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
			if(YRCPlatformUI.equals(ctrlName,"btnNext"))
			{ 
			}
		} 
		 
		public  void embedExistingScreen(Composite comp, String controlName) {
			
			if(YRCPlatformUI.equals(controlName,"YCDAdvancedShipmentSearchCriteriaPanel")){
				// The panel is tagged with its control name and fills its cell, taking spare width
				// but not spare height.
				searchCriteriaPanel = new YCDAdvancedShipmentSearchCriteriaPanel(comp, SWT.NONE);
				
				searchCriteriaPanel.setData("name", controlName);
				GridData YCDAdvancedShipmentSearchCriteriaPanellayoutData = new GridData();
				YCDAdvancedShipmentSearchCriteriaPanellayoutData.horizontalAlignment = GridData.FILL;
				YCDAdvancedShipmentSearchCriteriaPanellayoutData.verticalAlignment = GridData.FILL;
				YCDAdvancedShipmentSearchCriteriaPanellayoutData.grabExcessHorizontalSpace = true;
				searchCriteriaPanel.setLayoutData(YCDAdvancedShipmentSearchCriteriaPanellayoutData);
			}
		}

		public YCDAdvancedShipmentSearchCriteriaPanel getSearchCriteriaPanel(){
			return searchCriteriaPanel;
		}
		
		public void showErrorComposite(){
			// The search composite and the Next button are excluded while the error composite is
			// not; the close button is then right-aligned at a 25-pixel height before the whole
			// screen is relaid out.
			parent.showField("cmpstShipmentSearch", true);
			parent.excludeField("cmpstShipmentSearch", true);
			parent.showField("cmpstErrorMessage", false);
			parent.excludeField("cmpstErrorMessage", false);
			parent.excludeField("btnNext", true);
			GridData closeBttnlayoutData = new GridData();
			closeBttnlayoutData.horizontalAlignment = SWT.END;
			closeBttnlayoutData.verticalAlignment = SWT.CENTER; 
			closeBttnlayoutData.grabExcessHorizontalSpace = true;
			closeBttnlayoutData.heightHint = 25;
			parent.bttnClose.setLayoutData(closeBttnlayoutData);
			parent.layout(true,true);
		}
		
		public void paintControl(PaintEvent e, String controlName) {
			if(YRCPlatformUI.equals(controlName,"cmpstSearchResults"))
			{
			 YCDScreenPanelUtils.paintControl(e);
			}
		}
	/*
	* It will accept database paginationStrategy and YRCTable refrence to construct YRCPaginationData
	*/

	public YRCPaginationData getPaginationData(int yrc_nextpage_pagination_strategy,Table tblSearchResults)
	{
		// Built once from the first call's strategy and table; later calls return the same object
		// and ignore both arguments.
		if(null == paginationData)
	{
		paginationData =  new YRCPaginationData(yrc_nextpage_pagination_strategy,tblSearchResults);
	}
		return paginationData;
	} 
	
	/*It will store paginationdata locally*/
	private void setPaginationData(YRCPaginationData inputPageData) {
   // Called only from the constructor, with a value taken from the editor input.
   paginationData = inputPageData;
	}
}
