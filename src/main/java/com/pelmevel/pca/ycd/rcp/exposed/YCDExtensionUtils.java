/*
 * Gives other applications static entry points into the desktop UI: adding items to or removing
 * lines from an open order, launching task editors by task ID, refreshing the add-item page,
 * clearing the client cache, and keeping a registry of alert resolution form classes. addToOrder
 * starts from the current workbench part. An order entry editor takes the items directly, and a
 * return editor with an exchange order receives an OrderSelectedEvent. Any other editor falls
 * through to openOrderSearchPopUp, which scans every open editor and either sends the event to the
 * single matching one or shows a selection dialog. launchTaskInEditor dispatches on the task ID to
 * private helpers that validate required attributes, build an editor input and open the editor, or
 * show an error. The only mutable shared state is the static alert resolution form map.
 */
package com.pelmevel.pca.ycd.rcp.exposed;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class YCDExtensionUtils.
 * 
 * Utility class for Software Integrators
 * 
 * This class holds static methods that other application(like ATC) can call to carry out certain operations.
 * Eg : addToOrder() adds the passed itemlist to the open order if there is a single open order. If there are multiple open orders it launches a 
 * small popup window which lets the user select one of the open orders.
 *
 */
public class YCDExtensionUtils {
    
    /**
     * Static registry from a class name to a Class, shared by all callers, written by
     * registerAlertResolutionForm and read by getAlertResolutionForms. It uses raw types, so
     * values are checked with instanceof when read.
     */
    private static Map alertResolutionFormsmap = new HashMap(); 
    
    /**
     * Method addToOrder.
     * 
     * Add item list to the order
     * 
     * @param ItemList ItemList element.
     */
    public static void addToOrder(Element ItemList) {

        // If the current part is not a YRCEditorPart (for example a view), the method does nothing
        // and the item list is not used.
        WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
        if (currentPart instanceof YRCEditorPart) {
        YRCEditorPart currentEditor = (YRCEditorPart)currentPart;
        
        // The item list reaches the order entry wizard only when the editor input yields a
        // non-void input element.
        if (currentEditor != null && currentEditor instanceof YCDOrderEntryEditor) {
            // User calls toolbox from the OrderEntry editor
            
            // Get the editor input xml
            IEditorInput tEditorInput= currentEditor.getEditorInput();
            Element orderEntryEditorInput= YCDBehaviorHelper.getInputElement(tEditorInput);
            
            // Check for input,Input element is the OrderEntryEditor input and exists
            if (!YRCPlatformUI.isVoid(orderEntryEditorInput)) {
                ((YCDOrderEntryEditor)currentEditor).addItemToOrderEntryWizard(ItemList,false);
            }          
        }
		else if (currentEditor instanceof YCDReturnEditor) {
			// The cast assumes the return editor's input is a YRCEditorInput. Items are added only
			// when the return carries an ExchangeOrderHeaderKey, that is, an exchange order exists
			// to receive them.
			IEditorInput tEditorInput= currentEditor.getEditorInput();
			Element orderEntryEditorInput= ((YRCEditorInput)tEditorInput).getXml();
			// The editor's order is wrapped in an OrderList so the same /OrderList/Order XPath
			// used in openOrderSearchPopUp can select it below.
			Element openDraftOrderList = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
	        if (!YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("ExchangeOrderHeaderKey")))	{		
				Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();					
				
				if (!YRCPlatformUI.isVoid(orderEntryEditorInput)) {					   
				   if (YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("OrderNo"))) {
						
	                   // Orders without an OrderNo get a localized label from the resource bundle.
	                   // The attribute is set on the element returned by the editor input's
	                   // getXml.
	                   orderEntryEditorInput.setAttribute("OrderNo",YRCPlatformUI.getString("New_Order"));
	               }
					YRCXmlUtils.importElement(openDraftOrderList, orderEntryEditorInput);
				}
			
	            
				// Only one Order was imported above, so this selects the return editor's own
				// exchange order.
				Element selectedOrderElement = YRCXmlUtils.getXPathElement(openDraftOrderList, "/OrderList/Order");
				
				// The event element carries the item list and then the selected order as its
				// children; the listener reads both from the one event.
				YRCXmlUtils.importElement(eventXML,ItemList);
				YRCXmlUtils.importElement(eventXML,selectedOrderElement);
			
				// The return editor itself is treated as the change listener, so it must implement
				// IYCDUIChangeListener for this cast to succeed.
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener)currentEditor).actionPerformed(event);	
	    	}
		}
		else if (!YRCPlatformUI.isVoid(currentEditor)){
            // User calls toolbox from outside OrderEntry editor. Show popup to choose the order
		    YCDExtensionUtils.openOrderSearchPopUp(ItemList);
		}
        }
    }
    
    /**
     * Method deleteLinesFromOrder.
     * 
     * Removes order lines from the draft order.
     * @param orderLines OrderLines. 
     */
    public static void deleteLinesFromOrder(Element orderLines) {
        // Lines are deleted only when the current page is a wizard whose active page is the order
        // entry add-item page; in every other case nothing is deleted, and a trace message is
        // written when tracing is on.
        YRCWizard currentWizard = null;
        IYRCComposite currentPage = null;
        Composite comp = YRCDesktopUI.getCurrentPage();
           
        // User calls toolkit from the AddItem page 
        if (comp instanceof YRCWizard) {
        currentWizard= (YRCWizard) YRCDesktopUI.getCurrentPage();
        currentPage = (IYRCComposite) currentWizard.getCurrentPage();
        
        if (currentPage instanceof YCDOrderEntryAddItemPage) {
            
            YCDOrderEntryAddItemPage page= (YCDOrderEntryAddItemPage) currentPage;
            // The add-item page itself decides which of the passed order lines to remove from the
            // draft order.
            page.deleteOrderLines(orderLines);
        }
        else if(YRCPlatformUI.isTraceEnabled()){
            YRCPlatformUI.trace("deleteFromOrderOrder utility can be used only from OrderEntryAddItemPage");
        }
        }
    }
    
    /**
     * Method openOrderSearchPopUp.
     * 
     * Method to trigger order search popup
     * here the additem is called directly.
     * 
     * Open order search pop up.
     * 
     * @param itemList itemlist.
     */
    public static void openOrderSearchPopUp(Element itemList) {
        
        // Collects every open editor that can receive items into one OrderList. It counts those
        // editors and remembers the first, so the single-editor case can skip the popup.
        Element openDraftOrderList = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
        IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences(); 
        YRCEditorPart firstEditor = null;
        int noOfOrderEntryEditors = 0;
            
        for(int i=0; i<editorReferences.length; i++){
            IEditorInput tEditorInput;
            IEditorPart tEditor;
            try
            {
                tEditorInput = editorReferences[i].getEditorInput();
                // getEditor(false) does not restore an editor that has not been created yet, so
                // such editors return null here and fail the instanceof checks below.
                tEditor = editorReferences[i].getEditor(false);
                // An editor whose input is not a YRCEditorInput throws ClassCastException here;
                // the catch traces it and moves on to the next reference.
                Element orderEntryEditorInput = ((YRCEditorInput)tEditorInput).getXml();
                // An editor qualifies if it is an order entry editor, or a return editor whose
                // input has an ExchangeOrderHeaderKey, the same condition addToOrder uses.
                if ((tEditor != null && tEditor instanceof YCDOrderEntryEditor) || 
                			(tEditor instanceof YCDReturnEditor && 
            					!YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("ExchangeOrderHeaderKey"))) ) {
                    noOfOrderEntryEditors++;
                    if(YRCPlatformUI.isVoid(firstEditor))
                    {
                    	// Only the first qualifying editor is kept, because it is used only when
                    	// exactly one editor qualifies.
                    	firstEditor = (YRCEditorPart)tEditor;
                    }
                    if (!YRCPlatformUI.isVoid(orderEntryEditorInput)) {
						
                        if (YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("OrderNo"))) {
							
                            // Gives unnumbered draft orders a readable label so they can be told
                            // apart in the selection popup.
                            orderEntryEditorInput.setAttribute("OrderNo", YRCPlatformUI.getString("New_Order"));
                        }
						YRCXmlUtils.importElement(openDraftOrderList, orderEntryEditorInput);
					}
                
                }
            }
            catch (Exception e) {				
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}	    		
    	}
        // With exactly one qualifying editor, the OrderSelectedEvent is built here and sent
        // straight to that editor, mirroring the return-editor path in addToOrder.
        if(noOfOrderEntryEditors ==1){

        	Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
        	Element selectedOrderElement = YRCXmlUtils.getXPathElement(openDraftOrderList, "/OrderList/Order");
        	
        	YRCXmlUtils.importElement(eventXML,itemList);
        	YRCXmlUtils.importElement(eventXML,selectedOrderElement);
        	
        	if(!YRCPlatformUI.isVoid(firstEditor))
        	{
        		YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
        		((IYCDUIChangeListener)firstEditor).actionPerformed(event);	
        		
        	}
        }
        
        
        // The popup is shown when the list holds zero or several orders. Example: two order entry
        // editors open give two Order children, so the user picks one; with no qualifying editor
        // the popup opens with an empty list.
        int noOfOpenOrders = YCDItemUtils.getNoOfChildren(openDraftOrderList);
        if(noOfOpenOrders != 1){
        			
            YCDOrderSearchPopUp orderCapture = new YCDOrderSearchPopUp(YRCPlatformUI.getShell(),SWT.NONE,itemList,openDraftOrderList);                          
            // The dialog wraps the search panel at a fixed 653 by 300 size, and its title comes
            // from the resource bundle.
            YRCDialog searchPopup = new YRCDialog(orderCapture,653, 300, YRCPlatformUI.getString("Select_Order_To_Add_Item"), "ApplicationTitleImage");
            searchPopup.open();
            
        }  
    }


    /**
     * Method clearClientCache.
     * 
     * clear client cache.
     */
    public static void clearClientCache()
    {
        // Delegates to the application context singleton, which owns the cached client data.
        YCDApplicationContext context = YCDApplicationContext.getInstance();
        context.clearCache();
     }
    
    /**
     * Method refreshAddItem.
     * 
     * Refresh addItem page
     * 
     * @param orderHeaderKey orderHeaderKey
     */
    public static void refreshAddItem(String orderHeaderKey) {
        // Refreshes only when the resolved current page is the advanced add-item page; any other
        // page, or none, is left alone.
        IYRCComposite comp = getCurrentPage();
        if (comp instanceof YCDAdvancedAddItemPage) {
            ((YCDAdvancedAddItemPage) comp).getBehavior().refreshPage(orderHeaderKey);
        }        
    }
    
    /**
     * Method getCurrentPage.
     * 
     * Get current active page
     * 
     * @return IYRCComposite
     */
    private static IYRCComposite getCurrentPage() {
        // Resolves a wizard to its active page, returns other IYRCComposite pages as they are, and
        // returns null for anything else.
        Composite comp = YRCDesktopUI.getCurrentPage();
        IYRCComposite currentPage = null;
        if (comp instanceof YRCWizard) {
            YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
            currentPage = (IYRCComposite) wizard.getCurrentPage();
        } else if (comp instanceof IYRCComposite){
            currentPage = (IYRCComposite)comp;    
        }
        return currentPage;
    }
    
    /**
     * Method addGradientPanelHeader.
     * 
     * Add gradient panel header. i.e. send blue band for task screens
     * 
     * @param comp Composite
     * @param sPanelHeader String
     * @param getFromBundle boolean
     */
    public static void addGradientPanelHeader(Composite comp, String sPanelHeader, boolean getFromBundle) {
        // Thin delegate so callers outside the package can add the gradient panel header band
        // without depending on YCDScreenPanelUtils.
        YCDScreenPanelUtils.addGradientPanelHeader(comp, sPanelHeader, getFromBundle);
    }
    
    /**
     * Task IDs matched by launchTaskInEditor. The other IDs it handles appear as string literals
     * in its branches.
     */
    private static final String TASK_YCD_CREATE_ALERT = "YCD_CREATE_ALERT";
	private static final String TASK_YCD_SEARCH_ALERT = "YCD_SEARCH_ALERT";
	private static final String TASK_YCD_TASK_RETURN_SEARCH = "YCD_TASK_RETURN_SEARCH";
	
	private static final String TASK_YCD_TASK_ORDER_CANCEL = "YCD_TASK_ORDER_CANCEL";
	private static final String TASK_YCD_TASK_VIEW_ORDER_SUMMARY = "YCD_TASK_VIEW_ORDER_SUMMARY";
    private static final String TASK_YCD_VIEW_ALL_ASSIGNED_ALERTS = "YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS";
    
    private static final String TASK_YCD_PRICE_MATCH_AN_ITEM = "YCD_PRICE_MATCH_AN_ITEM";
    private static final String TASK_YCD_DRAFT_PRICE_MATCH_AN_ITEM = "YCD_TASK_DRAFT_PRICE_MATCH_AN_ITEM";
	
    /**
	 * Utility to launch a task given its ID.
	 * 
	 * @param taskId
	 *            taskId
	 * @param input
	 *            input xml as api input element.
	 */
	public static void launchTaskInEditor(String taskId, Element input) {
		// A void task ID is rejected before any comparison. This also guarantees taskId is not
		// null where taskId.equals is called directly further down.
		if (YRCPlatformUI.isVoid(taskId)) {
            YRCPlatformUI.showError("Empty_Task_Name","Empty_Task_Name_Msg");
			return;
		}
		
		// The create and search alert branches differ only in the second YCDAlertEditorInput
		// argument (5 here, 1 for search). Both default a void input to an empty Inbox element and
		// open the same alert editor.
		if (YRCPlatformUI.equals(taskId, TASK_YCD_CREATE_ALERT)) {
			if(YRCPlatformUI.isVoid(input)) {
				input = YRCXmlUtils.createDocument("Inbox").getDocumentElement();	
			}
			
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(input,5,"");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
		}
		else if (YRCPlatformUI.equals(taskId, TASK_YCD_SEARCH_ALERT)) {
		    if(YRCPlatformUI.isVoid(input)) {
				input = YRCXmlUtils.createDocument("Inbox").getDocumentElement();	
			}
		    YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(input,1,"");
		    YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);		    
		}
		else if (YRCPlatformUI.equals(taskId, TASK_YCD_TASK_RETURN_SEARCH)) { 
			// Without input, the registered return search action is fired. With input, a return
			// search editor is opened using the input as both its input and its listener input.
			if (YRCPlatformUI.isVoid(input)) {
    			YRCPlatformUI.fireAction("com.pelmevel.ycd.tasks.YCDReturnSearch");
    		} else {
    		    
    			YRCEditorInput editorInput = new YRCEditorInput(
    				    input, // _Input
    				    input, //_ListenerInput 
    					new String [] {""}, // for constraints
    					TASK_YCD_TASK_RETURN_SEARCH); // String for launch type
    				
    		    /* editor open */            
    				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnSearchEditor", editorInput);
    		}
			
		}
		else if (YRCPlatformUI.equals(taskId, TASK_YCD_TASK_ORDER_CANCEL)){
			launchCancelOrder(taskId, input);
		}
		else if (YRCPlatformUI.equals(taskId, TASK_YCD_TASK_VIEW_ORDER_SUMMARY)){
			launchOrderSummary(taskId, input);
		}
		else if (YRCPlatformUI.equals(taskId, "YCD_ALERT_DETAIL")){
			
            // Alert detail needs an InboxKey. It is passed both inside the input and as the third
            // constructor argument.
            if (YRCPlatformUI.isVoid(input)|| YRCPlatformUI.isVoid(input.getAttribute("InboxKey"))) {
                YRCPlatformUI.showError("Error","Invalid_Input_Msg");
            } else {
                YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(input,4,input.getAttribute("InboxKey"));
                YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
            }
        } 
		// Launch Customer Editor
		else if ("YCD_CUSTOMER_DETAILS".equals(taskId)){
            // Customer details are opened only for a non-void input, using the editor store's
            // customer comparison attributes as constraints.
            if (YRCPlatformUI.isVoid(input)) {
                YRCPlatformUI.showError("Error","Invalid_Input_Msg");
            } else {
                YRCEditorInput editorInput = new YRCEditorInput(
                        input, 
                        YCDEditorStore.getCustomerEditorComparisonAttrs(), // for constraints
                        "YCD_TASK_CUSTOMER_DETAILS"); // Required for a unique editor per input
                    
                YCDEditorInputUtils.openEditor( "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", editorInput);
            }    
        }
		// Launch Item Editor
        else if( "YCD_TASK_ITEM_DETAILS".equals(taskId)) {
                        
            if (YRCPlatformUI.isVoid(input)) {
                YRCPlatformUI.showError("Error","Invalid_Input_Msg");
            } else {
            	
            	// The item input is built by makeItemEditorInput from the caller's element, with
            	// ItemID and UnitOfMeasure as the constraint attributes.
            	YRCEditorInput edIn = new YRCEditorInput(
                        input,
                        YCDEditorInputUtils.makeItemEditorInput(input),
                        new String[]{"ItemID","UnitOfMeasure"}, // for constraints
                        "ItemDetails"); // Required for a unique editor per input
            edIn.setName("ItemDetails");
            YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn );
            }
        }
		// Launch Return Summary
		else if (YRCPlatformUI.equals(taskId, "YCD_TASK_VIEW_RETURN_ORDER_SUMMARY")){
			launchReturnOrderSummary(taskId, input);
		}
        // Launch Item Search Editor
        else if("YCD_TASK_ITEM_SEARCH".equals(taskId)){
            // An empty Item element lets item search open without any search criteria.
            if( YRCPlatformUI.isVoid(input) ){
                input = YRCXmlUtils.createDocument("Item").getDocumentElement();
            }
            
            openItemSearchAndListScreen(input);
            
        }
        // Launch Price Match
        else if(YRCPlatformUI.equals(taskId, TASK_YCD_PRICE_MATCH_AN_ITEM)) {
            // Price match requires both OrderHeaderKey and DocumentType; otherwise an error is
            // shown and nothing opens.
            if(!validatePriceMatchInput(input)) {
                YRCPlatformUI.showError("Error","Invalid_Input_Msg");
                return;
            }
            // The DraftOrderFlag attribute selects the editor: a draft order opens in the order
            // entry editor under the draft price match launch type, and any other order opens in
            // the order editor from the editor store.
            boolean draftOrderFlag = YRCXmlUtils.getBooleanAttribute(input, "DraftOrderFlag");
            
            if(draftOrderFlag){
                YRCEditorInput in = new YRCEditorInput(
                        input, 
                        new String[] {"OrderHeaderKey"},
                        TASK_YCD_DRAFT_PRICE_MATCH_AN_ITEM ); // String for launch type
                    
                // Launch order entry editor
                YCDEditorInputUtils.openEditor( "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
            } else
            {
                // Launch the order editor with the price match task
            	String editorId = YCDEditorStore.getOrderEditorId();
            	// Comparison attributes and the editor ID both come from YCDEditorStore, so this
            	// branch follows whatever order editor the store is configured with.
            	String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
                YRCEditorInput priceMatchEditorInput = new YRCEditorInput(input,attrs,TASK_YCD_PRICE_MATCH_AN_ITEM);
                YRCPlatformUI.openEditor(editorId, priceMatchEditorInput);
                
            }

        }
        // Launch Return Summary
        else if (YRCPlatformUI.equals(taskId, "YCD_TASK_VIEW_RETURN_ORDER_SUMMARY")){
        	launchReturnOrderSummary(taskId, input);
        }
        else if(YRCPlatformUI.equals(taskId, "YCD_TASK_ORDER_SEARCH")) {
	           // A void input is allowed here, because openOrderSearchAndList supplies a default
	           // Order element.
	           openOrderSearchAndList(input);
        }
        else if(taskId.equals(TASK_YCD_VIEW_ALL_ASSIGNED_ALERTS)) {
		    // Any alert editor matching this input is closed first and then opened again, so the
		    // view of all assigned alerts is rebuilt rather than reused.
		    Element e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
		    YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(e,0,null);		    
		    YRCPlatformUI.closeEditor(alertEditorInput,"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		    YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
         }
        else {
			//Invalid task
            YRCPlatformUI.showError("Error","Invalid_Input_Msg");
		}
	}

    /**
     * Opens the advanced order search editor. The listener input carries a getOrderList API
     * request built from the caller's criteria, and the main input is a placeholder Order with
     * empty keys.
     */
    private static void openOrderSearchAndList(Element input) {
        if(YRCPlatformUI.isVoid(input))
        {
            input  = YRCXmlUtils.createDocument("Order").getDocumentElement();
        }
        Element orderSearchInput = createInputforOrderSearch(input);
        HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>(); 
        // LookupMode N in the config element and a YRCPaginationData object are handed to the
        // editor through the config map under fixed keys.
        Element orderSearchConfigElem = YRCXmlUtils.createFromString("<Order LookupMode='N'/>").getDocumentElement();
        orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);
        orderSearchConfigData.put("PaginationData", new YRCPaginationData(3, null));
        
        YRCEditorInput editorInput = new YCDEditorInput(
                YRCXmlUtils.createFromString("<Order OrderHeaderKey='' IsOrderEntry='N' OrderNo=\"\"/>").getDocumentElement(), // _Input
                orderSearchInput, //_ListenerInput Containing the search Input
                YCDEditorStore.getOrderEntryEditorComparisonAttrs(), // for constraints
                "YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData); // String for launch type
            
        /* editor open */            
            YCDEditorInputUtils.openEditor(YCDEditorStore.getOrderSearchEditorId(), editorInput);
    }

    private static Element createInputforOrderSearch(Element input) {
        // DraftOrderFlag is passed on as a raw string, along with the sales order document type
        // from the application context, to build the getOrderList input.
        String draftOrderFlag = YRCXmlUtils.getAttribute(input, "DraftOrderFlag");      
         Document getOrderListInputXML = YCDInputXMLUtils.getGetOrderListQuickAccessInputXML(input, draftOrderFlag,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
         // Produces an element of the form Api Name="getOrderList", holding an Input child with
         // the getOrderList input and an Output child with an empty OrderList.
         Document apiDoc = YRCXmlUtils.createFromString("<Api/>") ;     
        Element apiElement = apiDoc.getDocumentElement();
        apiElement.setAttribute("Name", "getOrderList");
        YRCXmlUtils.importElement(YRCXmlUtils.createChild(apiElement, "Input"), getOrderListInputXML.getDocumentElement());
        YRCXmlUtils.importElement(YRCXmlUtils.createChild(apiElement, "Output"), YRCXmlUtils.createDocument("OrderList").getDocumentElement());
        return apiDoc.getDocumentElement();
    }

    /**
     * Opens the return editor only for input that passes validateReturnOrderSummaryInput. The
     * input is first rewritten by makeOrderEditorInputForReturnAndExchange, and that result is
     * what the editor receives.
     */
    private static void launchReturnOrderSummary(String taskId, Element input) {
    	
    	if(!validateReturnOrderSummaryInput(input)){
    		YRCPlatformUI.showError("Error","Invalid_Return_Order_Input_Msg");
    		return;
    	}
    	else{
    		input = YCDEditorInputUtils.makeOrderEditorInputForReturnAndExchange(input);
    		
    		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", 
			new YCDEditorInput(
					input,  
					YCDEditorStore.getReturnEditorComparisonAttrs(),
					"YCD_TASK_RETURN_SUMMARY"));
    	}
    }
    
    /**
     * Returns false for a void element or when any of OrderHeaderKey, EnterpriseCode or OrderNo is
     * void. Example: OrderHeaderKey and OrderNo set but EnterpriseCode empty gives false.
     */
    private static boolean validateReturnOrderSummaryInput(Element inputElement) {
    	boolean isValidInput = true;
    	String orderHeaderKey = null;
    	String enterpriseCode = null;
    	String orderNo = null;
    	
		if(YRCPlatformUI.isVoid(inputElement)){
			isValidInput = false;
		}
		else {
			orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			orderNo = inputElement.getAttribute("OrderNo");
			
			if(YRCPlatformUI.isVoid(orderHeaderKey) || YRCPlatformUI.isVoid(enterpriseCode) || YRCPlatformUI.isVoid(orderNo)){
				isValidInput = false;
			}
		}
    	return isValidInput;
    }


    /**
     * Public check also used by the price match branch. It is true only when the element is
     * non-void and both OrderHeaderKey and DocumentType are non-void.
     */
    public static boolean validatePriceMatchInput(Element input) {
        boolean isPriceMatchInputValid = false;
        if(!YRCPlatformUI.isVoid(input)){
			String orderHeaderKey = YRCXmlUtils.getAttribute(input,  "OrderHeaderKey");
			String documentType = YRCXmlUtils.getAttribute(input,  "DocumentType");
			if(!YRCPlatformUI.isVoid(orderHeaderKey)&&!YRCPlatformUI.isVoid(documentType)){
				isPriceMatchInputValid  = true;
			}
		}
        return isPriceMatchInputValid;
    }

    /**
     * The config element carries LookupMode N. The wrapped search input is used as both the editor
     * input and the listener input, with ItemID as the constraint attribute.
     */
    private static void openItemSearchAndListScreen(Element input) {
        Element itemSearchConfigElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
        itemSearchConfigElem.setAttribute("LookupMode", "N");
        HashMap itemSearchData = new HashMap();
        itemSearchData.put("ConfigInputData", itemSearchConfigElem);
        Element itemSearchInput = createInputforItemSearch(input,null);
            
        YCDEditorInput editorInput = new YCDEditorInput(
                itemSearchInput, // _Input
                itemSearchInput, //_ListenerInput
                new String[] {"ItemID"}, // for constraints
                "YCD_TASK_ADVANCED_ITEM_SEARCH",itemSearchData); // String for launch type
            // editor open            
            String id = "com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor";
            // close any open item search editor before opening it again
            YRCPlatformUI.closeEditor(id, false);
            YCDEditorInputUtils.openEditor(id, editorInput);
    }


    /**
     * Returns an Item element with an Input child holding a copy of inputXML and an Output child
     * for outputXML; the one caller passes null for outputXML.
     */
    private static Element createInputforItemSearch(Element inputXML, Element outputXML) {
        Document doc = YRCXmlUtils.createDocument("Item");
        Element apiElement = doc.getDocumentElement();
        YRCXmlUtils.importElement(YRCXmlUtils.createChild(apiElement, "Input"), inputXML);
        YRCXmlUtils.importElement(YRCXmlUtils.createChild(apiElement, "Output"), outputXML);        
        return doc.getDocumentElement();
    }
    
    private static void launchOrderSummary(String taskId, Element input) {
    	
    	// Input without an OrderHeaderKey shows an error and opens nothing. This also keeps the
    	// getAttribute(...).equals call in the loop from running on a void key.
    	if(!validateOrderSummaryInput(input)){
    		YRCPlatformUI.showError("Error","Invalid_Order_Input_Msg");
    		return;
    	}
    	else{
    		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			
			// close an editor already open for the same order
			for(int i=0; i<editorReferences.length; i++){
		        IEditorInput tEditorInput;
		        IEditorPart tEditor;
		        try
		        {
		            tEditorInput = editorReferences[i].getEditorInput();
		            tEditor = editorReferences[i].getEditor(false);
		            // Every open editor is compared by OrderHeaderKey. Only the first match is
		            // closed without saving, then the loop stops, so the order opens in a fresh
		            // order editor.
		            Element orderEntryEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
		            if (!YRCPlatformUI.isVoid(tEditor) && !YRCPlatformUI.isVoid(orderEntryEditorInput) &&
		            		input.getAttribute("OrderHeaderKey").equals(orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
		            	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditor(tEditor, false);
		            	
		            	break;
		            	
		            }
		        }
		        catch (Exception e) {				
					// A failure reading one editor is traced and that editor is skipped, so one
					// bad reference does not stop the launch.
					YRCPlatformUI.trace("Exception in launchOrderSummary : ", e);
				}
			}
    	
    		String [] extraAttrs;
    		extraAttrs=new String[3];
    		extraAttrs[0]="OrderHeaderKey";
    		extraAttrs[1]="IsOrderEntry";
    		extraAttrs[2] = "DocumentType";
    		// OrderHeaderKey, IsOrderEntry and DocumentType are the constraint attributes, and the
    		// caller's task ID becomes the launch type.
    		YRCEditorInput editorInput = new YRCEditorInput(
    				input, // _Input
    				extraAttrs, 
    				taskId); // String for launch type
			
    		/* editor open */
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorInput);
    			
    	}
    }
	
	 private static void launchCancelOrder(String taskId, Element input) {
			
			// Cancel uses the same OrderHeaderKey check as the order summary but does not close
			// existing editors.
			if(!validateOrderSummaryInput(input)){
	    		YRCPlatformUI.showError("Error","Invalid_Order_Input_Msg");
	    		return;
	    	}
			else
			{
	    		Object inputObject = new String("");									
				// The listener input is an empty String object and OrderNo is the only constraint
				// attribute; the launch type is the cancel task ID.
				YRCEditorInput editorInput = new YRCEditorInput(
					     input, // _Input
					    	inputObject, //_ListenerInput 
							new String [] {"OrderNo"}, // for constraints
							TASK_YCD_TASK_ORDER_CANCEL); // String for launch type
				
	    		/* editor open */
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorInput);
	    			
	    	}
		}
	
	/**
	 * True only when the element is non-void and its OrderHeaderKey is non-void.
	 */
	private static boolean validateOrderSummaryInput(Element inputElement) {
		boolean isValidInput = true;
		String orderHeaderKey = null;
		
		if(YRCPlatformUI.isVoid(inputElement)){
			isValidInput = false;
		}
		else {
			orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			if(YRCPlatformUI.isVoid(orderHeaderKey))
				isValidInput = false;
		}
		return isValidInput;
	}
	    
	/**
	 * HashMap.put replaces any class already registered under the same name, so the last
	 * registration wins.
	 */
	public static void registerAlertResolutionForm(String className, Class classObj){
	    if(YRCPlatformUI.isVoid(alertResolutionFormsmap)){
	        alertResolutionFormsmap = new HashMap();
	    }
	    alertResolutionFormsmap.put(className, classObj);    
	}
	
	/**
	 * Returns null when the name was never registered or the stored value is not a Class.
	 */
	public static Class getAlertResolutionForms(String className){
	    Class alertResolutionForm = null;
	    Object resolutionForm = alertResolutionFormsmap.get(className);
	    if (!YRCPlatformUI.isVoid(resolutionForm) && (resolutionForm instanceof Class)){
	        alertResolutionForm= (Class)resolutionForm;
        }
	    return alertResolutionForm;
	}
}
