/*
 * Supports an SWT item search page: it reads launch settings from the editor input, then receives
 * binding setup and widget events from the page by control name and turns them into fired platform
 * actions or calls on the behavior. The lookupMode and launchedFor values, fixed at construction,
 * decide the table's selection style, which context menu items exist and what they do. The
 * behavior must be set through setBehavior before any event handler or menu listener runs, because
 * nearly all of them call it. The type combo rebuilds a child composite that
 * createNewLabelAndCombo and createNewLabelAndText fill with attribute fields, while
 * hideAvailability and showHideUOM move width between table columns to hide or restore them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDValidateCustID;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDItemSearchPageHelper
{
	/**
	 * Page that owns every widget this helper reads, shows, hides and lays out.
	 */
	private YCDItemSearchPage parent;
	
	/**
	 * Set after construction through setBehavior; event handlers and menu listeners call it, so it
	 * must be set before they run.
	 */
	private YCDItemSearchPageBehavior behavior;
	
	/**
	 * Comes from the launch config when one is given, otherwise from the first getPaginationData
	 * call.
	 */
	private YRCPaginationData paginationData = null;
	/**
	 * Read once when the helper is built; the value "H" makes showHideUOM merge the UOM column
	 * into the description column.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	
	/**
	 * True only when the config's LookupMode attribute says so; it makes the table single-select,
	 * labels the order menu item "Select" and makes that item fire add-to-cart instead of opening
	 * the order search popup.
	 */
	private boolean lookupMode;
	/**
	 * Holds the attribute fields for the chosen type; it is disposed and recreated each time the
	 * type combo changes.
	 */
	private Composite compositeDynamicallyConfigurableAttributes;

	/**
	 * Menu items are created only for some launch contexts, so code that uses them checks them
	 * with isVoid first.
	 */
	MenuItem addItemToOrder;
	MenuItem addItemToQuote;
	/**
	 * Copied from the config's LaunchedFrom attribute; "quote" gives only the quote menu item, and
	 * an empty value gives both menu items.
	 */
	private String launchedFor;
	
	public YCDItemSearchPageHelper(YCDItemSearchPage parent, String FORM_ID, Object input)
	{
		this.parent = parent;
		// Settings are read only from a YCDEditorInput; any other input just turns lookup mode off
		// and leaves launchedFor unset.
		if(input instanceof YCDEditorInput)
		{
			evaluateUIConfigData(((YCDEditorInput)input));
		}
		else
		{
			setDefaultConfigData();
		}
	}
	
	private void setDefaultConfigData()
	{
		lookupMode = false;
	}

	private void evaluateUIConfigData(YCDEditorInput inputEditor)
	{
		//Check for config data
		Object configData = inputEditor.getConfigData();
		// Only a HashMap config is read, and the map must hold an Element under ConfigInputData;
		// any other value, null included, falls back to the defaults.
		if (configData instanceof HashMap)
		{
			HashMap configDataHM = (HashMap) configData;
			Element configDataElem = (Element) configDataHM.get("ConfigInputData");
			lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem, "LookupMode");
			launchedFor = configDataElem.getAttribute("LaunchedFrom");
			// Replaces any pagination data held so far, so getPaginationData returns this object
			// instead of building a new one.
			setPaginationData((YRCPaginationData) configDataHM.get("PaginationData"));
		}
		else
		{
			setDefaultConfigData();
		}
	}

	void setBehavior(YCDItemSearchPageBehavior behavior)
	{
		this.behavior = behavior;
	}

	void hideOrgCodeFields()
	{
		// This screen does not display Org Code fields. Hence hide the panel
		hideWidget(parent.pnlEnterpriseHolder);
	}

	/**
	 * Adds a traverse listener so that tabbing out of a filled item ID field starts barcode
	 * translation.
	 */
	void addAdditionalListeners()
	{
		parent.tItemID.addTraverseListener(new TraverseListener(){
			public void keyTraversed(
					org.eclipse.swt.events.TraverseEvent e)
			{					
					itemIDKeyTravered(e);									
			}});	
	}
	
	void itemIDKeyTravered(TraverseEvent e) {
		// Runs only for forward tab with text present; the ItemID sent is read from the behavior's
		// item model, not from the field, so the model must already hold the typed value.
		if(e.detail==SWT.TRAVERSE_TAB_NEXT && !(YRCPlatformUI.isVoid(parent.tItemID.getText()) )){
			Element eBarCode = YRCXmlUtils.createDocument("Item").getDocumentElement();		
			eBarCode.setAttribute("ItemID", behavior.getItemModel().getAttribute("ItemID"));
			// Records TAB as the trigger before the API call.
			behavior.setTranslateBarCodeApiCallMethod("TAB");
			behavior.callTranslateBarCodeApi(eBarCode);	
		}
	}

	void screenInitialized()
	{
	 	// Do nothing
	}

	void bindingRegistered()
	{
		// Do nothing
	}

	/**
	 * Sets the header title only when isVoid reports the shell's parent as void; it returns true
	 * in every case.
	 */
	public boolean setFocus()
	{

	if(YRCPlatformUI.isVoid(parent.getShell().getParent()))
	{
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_ITEM_SEARCH_PAGE_TITLE"));
	}		
	return true;
	}

	public YRCPaginationData getPaginationData(int strategy, Table PaginationTable)
	{
		
		// Lazily created: strategy and table are used only when nothing has been set yet, and
		// later calls ignore both arguments.
		if(null ==paginationData)
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		
		return paginationData;
	}

	/**
	 * Column setup applies only to tableItemList, but the table-level sort, filter, tooltip and
	 * context menu setup after the loop runs for any control name, and each call installs a
	 * freshly built menu.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "tableItemList"))
		{
			YRCTblClmBindingData tcbArray[] = bindingdata.getTblClmBindings();
			// Columns are matched by their binding name, so a renamed column gets none of the
			// settings below.
			for (int i = 0; i < tcbArray.length; i++)
			{
				YRCTblClmBindingData tcb = tcbArray[i];
				String colName = tcb.getName();
				if (YRCPlatformUI.equals(colName, "clmItemID"))
				{
					tcb.setSortReqd(true);
					tcb.setFilterReqd(true);
					tcb.setLabelProvider(new IYRCTableColumnTextProvider(){ 
						public String getColumnText(Element element)
						{
							return YCDItemUtils.getItemDisplay(element, "DISPLAYITEMID"); 
							
						}});	
				}
				else if (YRCPlatformUI.equals(colName, "clmItemDescription"))
				{
					tcb.setSortReqd(true);
					tcb.setFilterReqd(true);
					tcb.setLabelProvider(new IYRCTableColumnTextProvider(){ 
						public String getColumnText(Element element)
						{
							return YCDItemUtils.getItemDisplay(element, "ENTRY"); 
							
						}});	
				}
				else if (YRCPlatformUI.equals(colName, "clmItemUOM"))
				{
					tcb.setLabelProvider(new IYRCTableColumnTextProvider(){ 
						public String getColumnText(Element element)
						{
							String sUom = element.getAttribute("UnitOfMeasure");
							// The UOM text is localized against the getItemUOMMasterList model
							// each time a cell is drawn, so that model must be loaded before the
							// table shows rows.
							return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(sUom, behavior.getModel("getItemUOMMasterList"));
							
						}});	
					tcb.setDbLocaliseReqd(true);
					tcb.setSortReqd(true);
					tcb.setFilterReqd(true);
				}
				else if (YRCPlatformUI.equals(colName, "clmOnHand"))
				{
					tcb.setSortReqd(true);
					tcb.setFilterReqd(true);
					tcb.setLabelProvider(new IYRCTableColumnTextProvider(){ 
						public String getColumnText(Element element)
						{
							// The on-hand cell stays empty unless the behavior says availability
							// must be checked.
							if(behavior.isAvailabilityCheckRequired()){							
								return behavior.getAvailableQuantity(element); 
							}
							return "";
								
						}});	

				}
				else if (YRCPlatformUI.equals(colName, "clmUnitPrice"))
				{
					tcb.setCurrencyXPathRepeating(false);
					tcb.setSortReqd(true);
					tcb.setFilterReqd(true);
					// Sorting and filtering use the raw ComputedPrice/@UnitPrice value, not the
					// formatted display text.
					tcb.setSortBinding("ComputedPrice/@UnitPrice");
					tcb.setFilterBinding("ComputedPrice/@UnitPrice");
				}
			}
		}
		
		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		bindingdata.setDefaultSort(false);
		// Tool tip for tableItemList
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider()
		{
			@Override
			public String getText(Element element, String property)
			{
				
				return super.getText(element, property);
			}
		});

		/*
		 * 1. If launchedFor=quote, create the addItemToQuote menu item.
		 * 2. Otherwise create the addItemToOrder menu item ("Select" in lookup mode).
		 * 3. If launchedFor is null/empty, also create the addItemToQuote menu item.
		 */
		Menu tableMenu =new Menu(parent.tableItemList); 
		// Example: launchedFor "order" without lookup gives only "Add_Item_To_Order"; launchedFor
		// unset in lookup mode gives "Select" plus "Add_Item_To_Quote".
		if(YRCPlatformUI.equals(launchedFor, "quote"))
		{
			addItemToQuote = new MenuItem(tableMenu, SWT.NONE);
			addItemToQuote.setText(YRCPlatformUI.getString("Add_Item_To_Quote"));
		} else {
			if(!lookupMode)
			{
				addItemToOrder = new MenuItem(tableMenu, SWT.NONE);
				addItemToOrder.setText(YRCPlatformUI.getString("Add_Item_To_Order"));
			}else{
				addItemToOrder = new MenuItem(tableMenu, SWT.NONE);
				addItemToOrder.setText(YRCPlatformUI.getString("Select"));
			}
		}
		if(YRCPlatformUI.isVoid(launchedFor))
		{
			addItemToQuote = new MenuItem(tableMenu, SWT.NONE);
			addItemToQuote.setText(YRCPlatformUI.getString("Add_Item_To_Quote"));
		}
		// Both items start disabled; a table selection later sets them to the result of
		// behavior.isIndedependentService().
		enableMenuOptions(false);
		if(!YRCPlatformUI.isVoid(addItemToOrder))
		{
			// The listener builds an ItemList from the selected rows plus the optional user
			// reference and customer ID; only the order search popup path receives that list.
			addItemToOrder.addSelectionListener(new SelectionAdapter()
			{
				public void  widgetSelected(SelectionEvent e)
				{
					Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
					TableItem selection[] = parent.tableItemList.getSelection();
					if(!YRCPlatformUI.isVoid(behavior)){
						if(!YRCPlatformUI.isVoid(behavior.getContextUserId())){
							itemList.setAttribute("SearchReference1", behavior.getContextUserId());
						}
						if(!YRCPlatformUI.isVoid(behavior.getCustomerID())){
							itemList.setAttribute("CustomerID", behavior.getCustomerID());
						}
					}

					for(int i=0; i<selection.length; i++){
						// Each row's data must be an Element, because it is cast and appended
						// through importElement.
						Element selectedTableElement = (Element) selection[i].getData();
						YRCXmlUtils.importElement(itemList, selectedTableElement);
					}

					// Set the CallingOrganizationCode attribute on the ItemList element
					itemList.setAttribute("CallingOrganizationCode", behavior.getCallingOrg());	

					// In lookup mode this item means "Select", so it fires the add-to-cart action
					// instead of opening the order search.
					if(lookupMode)
						YRCPlatformUI.fireAction(YCDItemAddToCart.ID);
					else
						YCDItemUtils.openOrderSearchPopup(itemList);

				}
			});
		}
		
		if(!YRCPlatformUI.isVoid(addItemToQuote))
		{
			// Builds the same ItemList as the order listener, then fires the quote action by its
			// ID string.
			addItemToQuote.addSelectionListener(new SelectionAdapter()
			{
				public void  widgetSelected(SelectionEvent e)
				{
					Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
					TableItem selection[] = parent.tableItemList.getSelection();
					if(!YRCPlatformUI.isVoid(behavior)){
						if(!YRCPlatformUI.isVoid(behavior.getContextUserId())){
							itemList.setAttribute("SearchReference1", behavior.getContextUserId());
						}
						if(!YRCPlatformUI.isVoid(behavior.getCustomerID())){
							itemList.setAttribute("CustomerID", behavior.getCustomerID());
						}
					}

					for(int i=0; i<selection.length; i++){
						Element selectedTableElement = (Element) selection[i].getData();
						YRCXmlUtils.importElement(itemList, selectedTableElement);
					}
					itemList.setAttribute("CallingOrganizationCode", behavior.getCallingOrg());	
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchPageAddToQuote");

				}
			});
		}
		// Replaces any menu set on the table by an earlier call.
		parent.tableItemList.setMenu(tableMenu);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName)
	{
		// Names in this list are skipped; of the rest, only the independent-service label is
		// changed, and it gets localized text.
		if (!YRCPlatformUI.equals(ctrlName, "textManufacturerName")
				&& !YRCPlatformUI.equals(ctrlName, "tItemID")
				&& !YRCPlatformUI.equals(ctrlName, "textDescription")
				&& !YRCPlatformUI.equals(ctrlName, "textSIUOM")
				&& !YRCPlatformUI.equals(ctrlName, "txtSIUnitPrice")
				&& !YRCPlatformUI.equals(ctrlName, "txtUnitPrice")
				&& !YRCPlatformUI.equals(ctrlName, "txtStorePickUp")
				&& !YRCPlatformUI.equals(ctrlName, "txtAvlForDelivery")
				&& !YRCPlatformUI.equals(ctrlName, "txtAvlForDel")
				&& !YRCPlatformUI.equals(ctrlName, "txtAvlQty")				
				&& !YRCPlatformUI.equals(ctrlName, "textUOM"))
		{
			if (YRCPlatformUI.equals(ctrlName,"YCDItemSearchPagelblIndependentService"))
			{
				parent.YCDItemSearchPagelblIndependentService
				.setText(YRCPlatformUI.getString("itemSearchIsIndependentService"));
			}
		}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName)
	{
		if (!YRCPlatformUI.equals(ctrlName, "lblTitle")
				&& !YRCPlatformUI.equals(ctrlName,"lblExpandCollapseIcon")
				&& !YRCPlatformUI.equals(ctrlName, "label1Dummy")
				&& !YRCPlatformUI.equals(ctrlName, "labelOrganization")
				&& !YRCPlatformUI.equals(ctrlName, "labelManufacturerName")
				&& !YRCPlatformUI.equals(ctrlName, "labelItemType")
				&& !YRCPlatformUI.equals(ctrlName,"lblAdvancedSearchCriteriaTitle")
				&& !YRCPlatformUI.equals(ctrlName, "labelItemID")
				&& !YRCPlatformUI.equals(ctrlName, "labelDescription")
				&& !YRCPlatformUI.equals(ctrlName, "labelSearchFor")
				&& !YRCPlatformUI.equals(ctrlName,"lblBasicSearchCriteriaTitle")
				&& !YRCPlatformUI.equals(ctrlName, "lblTitle1")
				&& !YRCPlatformUI
						.equals(ctrlName, "labelServiceSmalImage")
				&& !YRCPlatformUI.equals(ctrlName, "labelSIUOM")
				&& !YRCPlatformUI.equals(ctrlName, "lblSIUnitPrice"))				
		{
			// Only the small image label gets image handling, with IMAGE_SMALL and 32 passed
			// through; the other matched names change nothing.
			if (YRCPlatformUI.equals(ctrlName, "labelSmallImage"))
			{
				
				YCDTableImageProvider.handleLabelBindings(parent.labelSmallImage,
						"IMAGE_SMALL",32);
			}
			else if (YRCPlatformUI.equals(ctrlName, "lblUnitPrice")
					|| YRCPlatformUI.equals(ctrlName, "lblStorePickUp")
					|| YRCPlatformUI.equals(ctrlName, "lblAvlForDelivery")
					|| YRCPlatformUI.equals(ctrlName, "lblAvlForDel")
					|| YRCPlatformUI.equals(ctrlName, "labelAvlQty")
					|| YRCPlatformUI.equals(ctrlName, "labelUOM"))
			{
				// nothing to do here
			}

		}

	}

	/**
	 * This hook and the button, styled-text and combo hooks below match control names but change
	 * no binding data.
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "linkServiceItemID")
				|| YRCPlatformUI.equals(ctrlName, "linkItemID"))
		{
			// nothing to do here
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "rbtnProducts") ||
				YRCPlatformUI.equals(ctrlName, "rbtnStandAloneService") ||				
				YRCPlatformUI.equals(ctrlName, "buttonAddToOrder") ||
				YRCPlatformUI.equals(ctrlName, "buttonReset") ||			
				YRCPlatformUI.equals(ctrlName, "bttnSearch") ||
				YRCPlatformUI.equals(ctrlName, "buttonShow"))			
		{
			// nothing to do here
		}
	}

	void setAdditionalStyledTextBindingAttributes(YRCStyledTextBindingData bindingdata,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName,"txtServiceShortDescription")
				|| YRCPlatformUI.equals(ctrlName,"txtShortDescription"))
		{
			// nothing to do here
		}
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName,"comboOrganization")
				|| YRCPlatformUI.equals(ctrlName,"comboManufacturerNameQryType")
				|| YRCPlatformUI.equals(ctrlName,"comboItemType")				
        		|| YRCPlatformUI.equals(ctrlName,"comboItemIDQryType")
        		|| YRCPlatformUI.equals(ctrlName,"comboDescQryType"))
				
        		
		{
			// nothing to do here
		}
	}
	/**
	 * Handles default selection, usually Enter: search fields and search option controls fire the
	 * next search step, while the organization combo and the index customer ID field go through
	 * customer validation.
	 */
	void widgetDefaultSelected(TypedEvent e,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName,"tItemID")
				|| YRCPlatformUI.equals(ctrlName,"textDescription")
				|| YRCPlatformUI.equals(ctrlName,"textManufacturerName")
				|| YRCPlatformUI.equals(ctrlName,"comboItemIDQryType")
				|| YRCPlatformUI.equals(ctrlName,"comboDescQryType")
				|| YRCPlatformUI.equals(ctrlName,"comboManufacturerNameQryType")
		 		|| YRCPlatformUI.equals(ctrlName,"YCDItemSearchPagecmbOrderByDirection")
                 || YRCPlatformUI.equals(ctrlName,"YCDItemSearchPagecmbOrderByFieldName")               
                 || YRCPlatformUI.equals(ctrlName,"YCDItemSearchPageradbtnIgnoreEntitlements")
                 || YRCPlatformUI.equals(ctrlName,"YCDItemSearchPageradbtnIndexAnonymous")
                 || YRCPlatformUI.equals(ctrlName,"YCDItemSearchPageradbtnSpecificCustomer"))

		{	   			
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
			
		}
		else if(YRCPlatformUI.equals(ctrlName, "comboOrganization"))
		{
			// search if the customer is valid, otherwise validate the cust id.
        	if(behavior.isCustomerValid())
    		{
        		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
    		}
    		else
    		{
				// ENTER here and TAB in focusLost tell the validation action which event started
				// it.
				behavior.setCustValidationEvent("ENTER");
        		YRCPlatformUI.fireAction(YCDValidateCustID.ID);
    		}
			
		}
		else if(YRCPlatformUI.equals(ctrlName, "YCDItemSearchPagetxtIndexCustID"))
		{
			behavior.setCustValidationEvent("ENTER");
    		YRCPlatformUI.fireAction(YCDValidateCustID.ID);
			
		}
	}	
	
	/**
	 * Routes selection events by control name, for the type combo, the result table, links, the
	 * add button, the entitlement radio buttons and the organization combo.
	 */
	void widgetSelected(TypedEvent e,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "cmbType"))
		{
			if (e.getSource() instanceof Combo)
			{
				// The old composite is disposed before a new one is built, so attribute fields
				// from the previous type do not pile up; the new composite starts hidden.
				if(hasDynamicAttributes())
					compositeDynamicallyConfigurableAttributes.dispose();			
				createCompositeDynamicallyConfigurableAttributes();
				String strCategory=((Combo) e.getSource()).getText();

				// A type that is not empty sets up classification bindings and loads its attribute
				// groups, while an empty type resets those bindings.
				if (!YRCPlatformUI.isVoid(strCategory))
				{					
			    	behavior.setClassificationBindings();
					behavior.callGetItemAttributeGroupsForCategory();
			   
				}
				else
					behavior.resetClassificationBindings();
			}
		} 
		else if (YRCPlatformUI.equals(ctrlName, "tableItemList"))
		{
			// Menu enablement follows the behavior's independent-service check, and the preview
			// panel is rebuilt from every selected row.
			enableMenuOptions(behavior.isIndedependentService());
			Table tableItemList = parent.tableItemList;
			TableItem selectedTableItems[] = tableItemList.getSelection();
			behavior.setPreviewPanelModel(selectedTableItems);
			
		}
		else if(YRCPlatformUI.equals(ctrlName, "linkItemID") || YRCPlatformUI.equals(ctrlName, "linkServiceItemID"))
		{
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemViewDetails");
		}
		else if(YRCPlatformUI.equals(ctrlName, "buttonAddToOrder"))
		{
			YRCPlatformUI.fireAction(YCDItemAddToCart.ID);
		}
		else if(YRCPlatformUI.equals(ctrlName, "YCDItemSearchPageradbtnIgnoreEntitlements")
				|| YRCPlatformUI.equals(ctrlName, "YCDItemSearchPageradbtnIndexAnonymous")
				|| YRCPlatformUI.equals(ctrlName, "YCDItemSearchPageradbtnSpecificCustomer"))
		{
			behavior.changeEntitlementApplication();
		}
		else if ("comboOrganization".equals(ctrlName)) {
            String enterpriseCode = ((Combo)e.getSource()).getText();
            // Item types are reset only when the organization combo has text.
            if(!YRCPlatformUI.isVoid(enterpriseCode)) {
            	behavior.resetItemType(enterpriseCode);
            }
        }
	}
	
	void mouseDoubleClick(TypedEvent e,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "tableItemList")) // on doubleClick show details on the item.
		{
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemViewDetails");
		}
	}
	
	/**
	 * All matched panel names are painted by the same shared routine.
	 */
	void paintControl(PaintEvent e, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName,
				"compositeSearchAndButtons"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
		else if (YRCPlatformUI.equals(ctrlName,
				"pnlAdvancedSearchCriteria"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
		else if (YRCPlatformUI
				.equals(ctrlName, "compositeSearch"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
		else if (YRCPlatformUI.equals(ctrlName,
				"compositeSearchResults"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
		else if (YRCPlatformUI.equals(ctrlName,
				"compositeItemDetailsPreview"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
		else if (YRCPlatformUI.equals(ctrlName,
				"compositeSearchAndButtons"))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	void keyPressed(KeyEvent e,String ctrlName)
	{
		// Enter shows the item details
		if (e.character == SWT.CR)
		{
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemViewDetails");
		}					
	}

	/**
	 * Leaving the index customer ID field always starts validation with TAB as the trigger.
	 */
	void focusLost(FocusEvent e,String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "YCDItemSearchPagetxtIndexCustID")) {		
			behavior.setCustValidationEvent("TAB");
    		YRCPlatformUI.fireAction(YCDValidateCustID.ID);			
		}
		else if(YRCPlatformUI.equals(ctrlName, "comboOrganization")) {
			// Leaving the organization combo revalidates the customer only if a customer ID was
			// typed, and it always reloads the order-by list for the chosen organization.
			if(!YRCPlatformUI.isVoid(parent.YCDItemSearchPagetxtIndexCustID.getText()))
			{	
				behavior.setCustValidationEvent("TAB");
				YRCPlatformUI.fireAction(YCDValidateCustID.ID);
			}
			behavior.getIndexOrderByList(parent.comboOrganization.getText());
		}
	}

	/**
	 * Returns SWT.NONE for every control except tableItemList, which is single-select in lookup
	 * mode and multi-select otherwise, with full-row selection in both cases.
	 */
	public int getStyle(String controlName)
	{
		int style = SWT.NONE;
		if (YRCPlatformUI.equals(controlName, "tableItemList"))
		{
			if(lookupMode)
			{
				style = SWT.FULL_SELECTION | SWT.SINGLE;
			}
			else
			{
				style = SWT.FULL_SELECTION | SWT.MULTI;				
			}
		}
		return style;
	}

	public void embedExistingScreen(Composite comp,String controlName)
	{
	}

	/**
	 * @param data
	 */
	void setPaginationData(YRCPaginationData data)
	{
		this.paginationData=data;
	}

	/**
	 * This method hides or shows the availability fields and column.
	 * 
	 * @param hideColumn
	 */
	void hideAvailability(boolean hideColumn)
	{
		Label labelAvlQty = parent.labelAvlQty;
		Text txtAvlQty = parent.txtAvlQty;
		Table tableItemList = parent.tableItemList;
		Composite compositeSearchResults = parent.compositeSearchResults;
		
		behavior.hideOrShowControl(labelAvlQty, !hideColumn);
		behavior.hideOrShowControl(txtAvlQty, !hideColumn);

		// Get and modify columns width as needed
		TableColumn tcAvailableQty = tableItemList.getColumn(3);
		TableColumn tcItemDesc = tableItemList.getColumn(1);
		TableColumn tcUOM = tableItemList.getColumn(2);
		ArrayList listVisibleClm = getVisibleClmList();
		// Example: with availability at 130, description at 200 and UOM at 80, hiding gives
		// description 265, UOM 145 and availability 0; a second hide adds 0/2, which is 0, so
		// widths stay the same.
		if (hideColumn)
		{
			if (listVisibleClm.contains("clmItemDescription"))
			{
				tcItemDesc.setWidth(tcItemDesc.getWidth()
						+ (tcAvailableQty.getWidth() / 2));
			}

			if (listVisibleClm.contains("clmItemUOM"))
			{
				tcUOM.setWidth(tcUOM.getWidth() + (tcAvailableQty.getWidth() / 2));
			}
			tcAvailableQty.setWidth(0); // hide column
		}
		else
		{
			// Restores only a column that is hidden right now, so repeated show calls do not
			// shrink the other columns twice. It always restores to 130 and takes 65 back from
			// each neighbour, so an odd hidden width such as 131 gives 65 to each neighbour on
			// hide and leaves one pixel out of the totals.
			if (tcAvailableQty.getWidth() == 0)
			{
				tcAvailableQty.setWidth(130);
				if (listVisibleClm.contains("clmItemDescription"))
				{
					tcItemDesc.setWidth(tcItemDesc.getWidth()
							- (tcAvailableQty.getWidth() / 2));
				}

				if (listVisibleClm.contains("clmItemUOM"))
				{
					tcUOM.setWidth(tcUOM.getWidth()
							- (tcAvailableQty.getWidth() / 2));
				}
			}
		}
		compositeSearchResults.layout(true, true);
	}
	
	void showHideUOM()
	{
		Table tableItemList = parent.tableItemList;
		// Example: for rule "H" with description at 200 and UOM at 80, description becomes 280 and
		// UOM 0; a later call moves 0, so running it after every search is harmless.
		if (YRCPlatformUI.equals("H", sHideUOMRule))
		{
			// Hide UOM Column
			TableColumn[] tblOrderLinesColumns = tableItemList.getColumns();
			tblOrderLinesColumns[1].setWidth(tblOrderLinesColumns[1].getWidth()+tblOrderLinesColumns[2].getWidth());
			tblOrderLinesColumns[2].setWidth(0);
		}
		// Relayout runs whether or not the rule is "H".
		tableItemList.getParent().layout(true, true);
	}
	
	/* This method hides/shows the store pick up field.
	 * param value Value passed as true or false. If true the store pick up
	 * field will be hidden and false the field will be shown.
	 */
	void hidePickUpFields(boolean value)
	{
		Label lblStorePickUp = parent.lblStorePickUp;
		Text txtStorePickUp = parent.txtStorePickUp;
		Composite compositeItemInfo = parent.compositeItemInfo;
		
		behavior.hideOrShowControl(lblStorePickUp, !value);
		behavior.hideOrShowControl(txtStorePickUp, !value);
		compositeItemInfo.layout(true, true);
	}
	
	/**
	 * The two radio buttons always get opposite selection states.
	 */
	void setStandAloneService(boolean selection)
	{
		parent.rbtnStandAloneService.setSelection(selection);
		parent.rbtnProducts.setSelection(!selection);
	}
	
	void showOrHideWidgets()
	{
		// Only the first selected row's ItemGroupCode decides: "PS" shows the services panel, and
		// any other code or no selection is treated as "PROD".
		TableItem tblItems[] = parent.tableItemList.getSelection();
		if ((tblItems).length > 0)
		{
			Element item = (Element) tblItems[0].getData();
			String itemGroupCode = item.getAttribute("ItemGroupCode");
			if (YRCPlatformUI.equals(itemGroupCode, "PS"))
			{
				showOrHideWidgets("PS");
			}
			else
			{
				showOrHideWidgets("PROD");
			}
		}
		else
		{
			// nothing selected.
			showOrHideWidgets("PROD");
		}
		
		parent.layout(true, true);
	}

	/**
	 * An empty table hides both panels whatever the code; "PROD" and "PS" show one panel each, any
	 * other non-empty code leaves both as they are, and an empty code hides both.
	 */
	void showOrHideWidgets(String groupCode)
	{
		Table tableItemList = parent.tableItemList;
		Composite compositePreviewPane = parent.compositePreviewPane;
		Composite standAloneServicesComposite = parent.standAloneServicesComposite;
		
		if (0 == tableItemList.getItemCount())
		{
			// hide both the panels. panels are empty.
			hideWidget(compositePreviewPane);
			hideWidget(standAloneServicesComposite);
		}
		
		else if (!YRCPlatformUI.isVoid(groupCode))
		{
			
			if (YRCPlatformUI.equals(groupCode, "PROD"))
			{
				hideWidget(standAloneServicesComposite);
				showWidget(compositePreviewPane);
			}
			else if (YRCPlatformUI.equals(groupCode, "PS"))
			{
				showWidget(standAloneServicesComposite);
				hideWidget(compositePreviewPane);
			}			
		}
		else
		{
			hideWidget(compositePreviewPane);
			hideWidget(standAloneServicesComposite);
		}
		
		// Based on launchedFor value, hide and show the "Add To Order" and "Add To Quote" buttons
		if(YRCPlatformUI.equals(behavior.launchedFor, "quote")) 
		{
			behavior.hideOrShowControl(parent.buttonAddToOrder, false);
			behavior.hideOrShowControl(parent.YCDItemSearchPagebttnAddToQuote, true);
		} 
		else if(!YRCPlatformUI.isVoid(behavior.launchedFor))
		{
			behavior.hideOrShowControl(parent.buttonAddToOrder, true);
			behavior.hideOrShowControl(parent.YCDItemSearchPagebttnAddToQuote, false);
		}

	}
	
	
	
	/**
	 * This method creates the initial composite dynamically in which the attributes
	 * will be added.
	 */
	private void createCompositeDynamicallyConfigurableAttributes() 
	{
		// Four columns let the label and field pairs from createNewLabelAndCombo and
		// createNewLabelAndText fill two pairs per row.
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.numColumns = 4;
		gridLayout13.marginHeight = 0;
		gridLayout13.marginWidth = 3;
		gridLayout13.horizontalSpacing = 2;
		
		GridData gridData34 = new GridData();
		gridData34.horizontalIndent = 10;
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.grabExcessHorizontalSpace = false;
		gridData34.grabExcessVerticalSpace = true;
		gridData34.verticalAlignment = GridData.FILL;
		
		compositeDynamicallyConfigurableAttributes = new Composite(parent.compositeAllConfigurableAttributes, SWT.NONE);
		compositeDynamicallyConfigurableAttributes.setData("name", "compositeDynamicallyConfigurableAttributes");
		compositeDynamicallyConfigurableAttributes.setLayoutData(gridData34);
		compositeDynamicallyConfigurableAttributes.setLayout(gridLayout13);
		hideWidget(compositeDynamicallyConfigurableAttributes);
		compositeDynamicallyConfigurableAttributes.layout(true);
	}

	/**
	 * This method should dynamically create the label and combo box and bind it
	 * appropriately.
	 */
	void createNewLabelAndCombo(String lblName, int i, String targetBindingXPath, GridData gridData1,  GridData gridData2)
	{
		Label lblRandomAttr = new Label(compositeDynamicallyConfigurableAttributes, SWT.NONE);
		lblRandomAttr.setText(lblName);
		lblRandomAttr.setData("name", "lblRandomAttr");
		lblRandomAttr.setData("yrc:customType","Label");
		
		Combo cmbAttrValues = new Combo(compositeDynamicallyConfigurableAttributes, SWT.READ_ONLY);
		
		lblRandomAttr.setLayoutData(gridData1);
		cmbAttrValues.setLayoutData(gridData2);
		YRCComboBindingData comboBindingData=new YRCComboBindingData();
		comboBindingData.setListBinding("AttrValues"+i+":CategoryList/Category");
		comboBindingData.setCodeBinding("CategoryID");
		comboBindingData.setDescriptionBinding("CategoryID");
		comboBindingData.setTargetBinding(targetBindingXPath);
		comboBindingData.setName("cmbAttributeValues");
		comboBindingData.setLocalized(true);
		// The binding object is stored on the widget under the key YRCComboBindingDefination,
		// which is where setSpecificationDriverBinding also reads the type combo's binding.
		cmbAttrValues.setData("YRCComboBindingDefination", comboBindingData);
	}
	
	void createNewLabelAndText(String strAttrName,String targetBindingXPath, GridData gridData1,  GridData gridData2)
	{
		Label lblRandomAttr = new Label(compositeDynamicallyConfigurableAttributes, SWT.NONE);
		lblRandomAttr.setText(strAttrName);
		Text txtAttrValue = new Text(compositeDynamicallyConfigurableAttributes, SWT.BORDER);
		lblRandomAttr.setData("name", "lblRandomAttr");
		txtAttrValue.setData("name", "txtAttrValue");

		lblRandomAttr.setLayoutData(gridData1);
		lblRandomAttr.setData("name", "lblRandomAttr");				
		txtAttrValue.setLayoutData(gridData2);
		
		// The name is set after the binding is stored on the widget, but the widget holds the same
		// object, so the name still takes effect.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding(targetBindingXPath);
		txtAttrValue.setData("YRCTextBindingDefination", textBindingData);
		textBindingData.setName("txtAttrValue");
		
	}

	/**
	 * @return whether the compositeDynamicallyConfigurableAttributes exists and is not disposed
	 */
	boolean hasDynamicAttributes()
	{
		if (!YRCPlatformUI.isVoid(compositeDynamicallyConfigurableAttributes)
				&& !compositeDynamicallyConfigurableAttributes.isDisposed())
			return true;
		else
			return false;
	}
	
	/**
	 * Layout data must be GridData; clearing exclude puts the control back into GridLayout sizing,
	 * and the parent must be laid out again for it to show. Unlike hideWidget, this does not skip
	 * disposed controls.
	 */
	protected void showWidget(Control ctrl) 
	{
		ctrl.setVisible(true);
		GridData gridData = (GridData)ctrl.getLayoutData(); 
		gridData.grabExcessVerticalSpace = true;
		gridData.exclude = false;
	}
	/**
	 * Disposed controls are skipped; exclude removes the control from GridLayout sizing so it
	 * leaves no gap after the next layout.
	 */
	protected void hideWidget(Control ctrl) 
	{
		if(ctrl.isDisposed()) 
		{
			return;
		}
		ctrl.setVisible(false);
		GridData gridData = (GridData)ctrl.getLayoutData();
		gridData.grabExcessVerticalSpace = false;
		gridData.exclude = true;
	}
	/**
	 * Puts the search and result composites back into an expanding layout, shows the search button
	 * and moves focus to the item ID query type combo.
	 */
	protected void layoutChange()
	{
		Composite compositeSearchResults = parent.compositeSearchResults;
		Composite compositeSearch = parent.compositeSearch;
		Button buttonSearch =  parent.buttonSearch; 
		
		GridData groupGridData = (GridData) compositeSearchResults.getLayoutData();
		// A height hint of SWT.DEFAULT drops any fixed height, so both composites grow with the spare
		// vertical space.
		groupGridData.heightHint = SWT.DEFAULT;
		groupGridData.grabExcessVerticalSpace = true;
		showWidget(compositeSearchResults);
		groupGridData = (GridData) compositeSearch.getLayoutData();
		groupGridData.heightHint = SWT.DEFAULT;
		groupGridData.grabExcessVerticalSpace = true;
		compositeSearch.setLayoutData(groupGridData);
		showWidget(compositeSearch);
		showWidget(buttonSearch);
		parent.comboItemIDQryType.setFocus();
		 parent.layout(true, true);
	}
	/**
	 * Changes the type combo's target binding in place, then asks the behavior to add and bind the
	 * controls under the configurable attributes composite.
	 */
	void setSpecificationDriverBinding(String binding)
	{
		Combo comboItemType = parent.cmbType;
		YRCComboBindingData cb = (YRCComboBindingData)comboItemType.getData("YRCComboBindingDefination");
		cb.setTargetBinding(binding);
		behavior.addAndBindNewControl(parent.compositeAllConfigurableAttributes);
		
	}
	/**
	 * Reads the same binding object that setSpecificationDriverBinding changes.
	 */
	String getSpecificationsDriverBinding()
	{
		
		Combo comboItemType = parent.cmbType;
		YRCComboBindingData cb= (YRCComboBindingData)comboItemType.getData("YRCComboBindingDefination");
		return cb.getTargetBinding();
		
	}

	void searchForActionClass()
	{
		// Barcode translation runs only when a store is set and an item ID was typed; the ItemID
		// comes from the item model.
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())&& (!YRCPlatformUI.isVoid(parent.tItemID.getText())))
		{
			Element eBarCode = YRCXmlUtils.createDocument("Item").getDocumentElement();		
			eBarCode.setAttribute("ItemID", behavior.getItemModel().getAttribute("ItemID"));
			behavior.callTranslateBarCodeApi(eBarCode);															
		}
		// Errors are shown, and the search below does not run.
		if(behavior.checkErrors()) {
			behavior.showError();
			return;
		}
		// After a clean check the search runs, results are shown, the search button is hidden, the
		// search is reset and the UOM rule is applied again.
		Element eItem = behavior.getItemModel();
		behavior.performSearch(eItem);
		behavior.hideOrShowControl(parent.compositeSearchResults, true);
		behavior.hideOrShowControl(parent.buttonSearch, false);
		behavior.resetItemSearch();
		showHideUOM();
	}

	public void setFocus(Control control) {
		control.setFocus();	
	}

	public Composite getCompositeDynamicallyConfigurableAttributes() {
		return compositeDynamicallyConfigurableAttributes;
	}
	
	/*
	 * Enables or disables the context menu items of the item table.
	 */
	public void enableMenuOptions(boolean enabled)
	{
		// Null checks are needed because not every launch context creates both items.
		if(!YRCPlatformUI.isVoid(addItemToOrder))
		{
			addItemToOrder.setEnabled(enabled);
		}
		if(!YRCPlatformUI.isVoid(addItemToQuote))
		{
			addItemToQuote.setEnabled(enabled);
		}
	}

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String ctrlName)
	{
		
	}
	
	
	/**
	 * Collects the names of columns whose bindings are marked visible, taken from the binding
	 * stored on the table under YRCTableBindingDefination; hideAvailability uses it to decide
	 * which neighbours share width.
	 */
	public ArrayList getVisibleClmList()
	{
		ArrayList arr = new ArrayList();
		YRCTableBindingData tblData = (YRCTableBindingData)parent.tableItemList.getData("YRCTableBindingDefination");
		YRCTblClmBindingData clmData[] = tblData.getTblClmBindings();
		for (int i=0; i<clmData.length; i++)
		{
			if (clmData[i].isVisible())
				arr.add(clmData[i].getName());
		}
		return arr;
	}
	
	/**
	 * Only the unit price column gets text here, formatted with the Currency attribute of the
	 * Results model; every other column gets null.
	 */
	public String getColumnText(Element element, String columnName) 
	{
		if("clmUnitPrice".equals(columnName)) 
		{
			return YCDItemUtils.getDisplayUnitPrice(element, 
					behavior.getModel("Results").getAttribute("Currency"),"@UnitPrice");
		}
		return null;
	}
	
	/**
	 * Hides the search-for radio panel and its label through hideWidget, so both are left out of
	 * layout.
	 */
	public void hideRadioButtons()
	{
		hideWidget(parent.pnlSearchForRadioButtons);
		hideWidget(parent.labelSearchFor);
	}
}
