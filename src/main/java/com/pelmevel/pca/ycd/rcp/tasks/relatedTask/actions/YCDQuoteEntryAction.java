/*
 * Opens the quote editor for a new quote, starting from a customer, a customer contact or nothing
 * at all. Each path first works out an enterprise code and a bill-to customer. Outside the store
 * application, the user may be asked to pick an enterprise, and a contact may need a synchronous
 * getCustomerList lookup. Each path then builds an Order element and wraps it in an editor input
 * for task YCD_TASK_QUOTE_ENTRY. It looks up any matching editor before opening, and only an
 * editor that was found gets an OrderSelectedEvent after a successful open.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteEntryAction extends YRCRelatedTaskAction {

	/**
	 * Dispatches on the root node name of the input XML: "Customer" and "CustomerContact" go to
	 * their own openers, and any other root opens a blank quote with no item element, ignoring
	 * that method's boolean result.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {

		Element eInput = editorInput.getXml();
		if (YRCPlatformUI.equals(eInput.getNodeName(),"Customer")){
			openCustomerOrderEntry(eInput);
		}else if (YRCPlatformUI.equals(eInput.getNodeName(),"CustomerContact")) {
			openCustomerContactOrderEntry(eInput);
		}else{
			handleMultipleEnterprise$openQuoteEntry(null);
		}
	}

	/**
	 * Both checks return false unconditionally; this action keeps no state between them and
	 * executeTask.
	 */
	public boolean checkForModifications() {
		return false;
	}
	
	public boolean checkForErrors() {
		return false;
	}

	
	/**
	 * If eCustomer is void, no resolution happens, so EnterpriseCode and BillToID are written as
	 * empty strings and the order element itself becomes the editor's second XML.
	 */
	public static void openCustomerOrderEntry(Element eCustomer){

		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";
		String sCustomerID = "";

		if(!YRCPlatformUI.isVoid(eCustomer)) {
			if (!YCDApplicationContext.getInstance().isStoreApplication())
			{
				// The enterprise picker is only shown when the customer's organization has several
				// customer enterprises. Closing it without a selection returns before any editor
				// input is built.
				if(YCDOrderEntryUtils.hasMultipleCustomerEnterprises(eCustomer.getAttribute("OrganizationCode"))){
					YCDSelectEnterpriseDialog selectEnterpriseDialog =
						new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NULL, eCustomer.getAttribute("OrganizationCode"));
					YRCDialog dialog =
						new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise", "ApplicationTitleImage");
					dialog.open();

					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();

					
					if(YRCPlatformUI.isVoid(enterpriseCode))
						return;

				}
				
				// When no enterprise was picked, the code falls back to the customer's
				// OrganizationCode, then to the context enterprise code. For example, with no
				// dialog shown and OrganizationCode empty, the context enterprise code is used.
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}
				
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
				
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
				}
				
				sCustomerID = eCustomer.getAttribute("CustomerID");
			}
			else {
				// In the store application, the customer's organization is ignored and the context
				// enterprise code is always used.
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				sCustomerID = eCustomer.getAttribute("CustomerID");

			}
			
		}
				 
		
		String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
		
		//Editor input creation
		String[] attrs = YCDEditorStore.getQuoteEntryEditorComparisonAttrs();
		Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eInput.setAttribute("IsOrderEntry", "Y");
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		// OrderEntryEditorKey is the current time in milliseconds, so inputs built in different
		// milliseconds carry different keys.
		YRCXmlUtils.setAttribute(eInput, "OrderEntryEditorKey", System.currentTimeMillis());
		eInput.setAttribute("BillToID", sCustomerID);		
		eInput.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		
		YRCEditorInput editorInput = null;
		
		// The second constructor argument is the customer element when one was given; otherwise
		// the order element is passed twice.
		if(null == eCustomer){
			editorInput = new YRCEditorInput(eInput, eInput, attrs,"YCD_TASK_QUOTE_ENTRY");
		}
		else {
			editorInput = new YRCEditorInput(eInput, eCustomer, attrs,"YCD_TASK_QUOTE_ENTRY");			
		}
		
		editorInput.setName("Quote");

		// The lookup runs before openEditor, so only an editor that already matched this input can
		// be notified below.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);
			
		
		boolean b = YCDEditorInputUtils.openEditor(editorId, editorInput);
		if(null!=editorPart&&b) {
			// The event carries copies of the customer element and of the found editor's own input
			// XML. The cast requires the editor part to implement IYCDUIChangeListener, or a
			// ClassCastException is thrown.
			Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
			Element selectedOrderElement = ((YRCEditorInput)editorPart.getEditorInput()).getXml();
			YRCXmlUtils.importElement(eventXML, eCustomer);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);
			if(!YRCPlatformUI.isVoid(editorPart)){
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) editorPart).actionPerformed(event);
			}
		}

	}

	/**
	 * Works like openCustomerOrderEntry but starts from a contact. eCustomer stays null unless a
	 * getCustomerList lookup runs, and this method writes into the caller's eContact when it fills
	 * in OrganizationCode.
	 */
	public static void openCustomerContactOrderEntry(Element eContact){

		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();
		Element eCustomer = null;
		
		String enterpriseCode = "";
		String sCustomerID = "";

		if(!YRCPlatformUI.isVoid(eContact)) {
			if (!YCDApplicationContext.getInstance().isStoreApplication())
			{
				// A contact without OrganizationCode is resolved through its CustomerKey. The
				// first customer returned supplies CustomerID and OrganizationCode, and that code
				// is copied onto the contact so the enterprise check below can use it.
				if (YRCPlatformUI.isVoid(eContact.getAttribute("OrganizationCode"))){
					//get the And Set customerID and org code
					Document dInput = YRCXmlUtils.createDocument("Customer");
					Element eInput = dInput.getDocumentElement();
					eInput.setAttribute("CustomerKey",eContact.getAttribute("CustomerKey"));
					
					YRCApiContext ctx = new YRCApiContext();
					ctx.setApiName("getCustomerList");
					ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
					ctx.setInputXml(dInput);
					callAPI(ctx);
					eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
					sCustomerID = eCustomer.getAttribute("CustomerID");
					enterpriseCode = eCustomer.getAttribute("OrganizationCode");
					eContact.setAttribute("OrganizationCode", enterpriseCode);
				}

				// The same enterprise picker as the customer path, keyed by the contact's
				// organization; an empty selection aborts.
				if(YCDOrderEntryUtils.hasMultipleCustomerEnterprises(eContact.getAttribute("OrganizationCode"))){
					YCDSelectEnterpriseDialog selectEnterpriseDialog =
						new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NULL, eContact.getAttribute("OrganizationCode"));
					YRCDialog dialog =
						new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise", "ApplicationTitleImage");
					dialog.open();

					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();

					
					if(YRCPlatformUI.isVoid(enterpriseCode))
						return;

				}
				
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = eContact.getAttribute("OrganizationCode");
				}
				
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
				
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode = eContact.getAttribute("OrganizationCode");
				}
				
				// CustomerID is only taken from the contact when it is non-empty, so an ID found
				// by the lookup above is not overwritten with an empty value.
				if(!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID"))){
					sCustomerID = eContact.getAttribute("CustomerID");
				}
				
			}
			else {
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				if(!YRCPlatformUI.isVoid(eContact.getAttribute("CustomerID"))){
					sCustomerID = eContact.getAttribute("CustomerID");
				}
							
			}
			
		}
		
		//check if still customer id is blank. if yes get customer id and enterprise code.
		if(YRCPlatformUI.isVoid(sCustomerID)){
			//get the And Set customerID and org code
			Document dInput = YRCXmlUtils.createDocument("Customer");
			// This lookup runs whenever the customer ID is still empty, in the store application
			// as well. It only supplies the enterprise code if none has been resolved yet.
			Element eInput = dInput.getDocumentElement();
			eInput.setAttribute("CustomerKey",eContact.getAttribute("CustomerKey"));
			
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCustomerList");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage");
			ctx.setInputXml(dInput);
			callAPI(ctx);
			eCustomer = YRCXmlUtils.getFirstChildElement(ctx.getOutputXml().getDocumentElement());
			sCustomerID = eCustomer.getAttribute("CustomerID");
			if(YRCPlatformUI.isVoid(enterpriseCode))
				enterpriseCode = eCustomer.getAttribute("OrganizationCode");

		}
		
		// This is the last fallback, so EnterpriseCode is the context enterprise code whenever
		// every earlier source was empty.
		if(YRCPlatformUI.isVoid(enterpriseCode))
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		
		String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
		
		//Editor input creation
		String[] attrs = YCDEditorStore.getQuoteEntryEditorComparisonAttrs();
		Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eInput.setAttribute("IsOrderEntry", "Y");
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		YRCXmlUtils.setAttribute(eInput, "OrderEntryEditorKey", System.currentTimeMillis());
		eInput.setAttribute("BillToID", sCustomerID);
		// Unlike the customer path, the order also carries the contact's CustomerContactID.
		eInput.setAttribute("CustomerContactID", eContact.getAttribute("CustomerContactID"));
		eInput.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		
		YRCEditorInput editorInput = null;
		
		// eCustomer is non-null only when one of the getCustomerList lookups ran.
		if(null == eCustomer){
			editorInput = new YRCEditorInput(eInput, eInput, attrs,"YCD_TASK_QUOTE_ENTRY");
		}
		else {
			editorInput = new YRCEditorInput(eInput, eCustomer, attrs,"YCD_TASK_QUOTE_ENTRY");
			
		}
		editorInput.setName("Quote");

		// The same find-open-notify sequence as the customer path, with the looked-up customer as
		// the imported element.
		YRCEditorPart editorPart = YRCPlatformUI.findEditor(editorId, editorInput);
			
		boolean b = YCDEditorInputUtils.openEditor(editorId, editorInput);
		if(null!=editorPart&&b) {
			Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
			Element selectedOrderElement = ((YRCEditorInput)editorPart.getEditorInput()).getXml();
			YRCXmlUtils.importElement(eventXML, eCustomer);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);
			if(!YRCPlatformUI.isVoid(editorPart)){
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) editorPart).actionPerformed(event);
			}
		}

	}


	/**
	 * Opens a blank quote, optionally prefilled from itemElement. It returns false only when the
	 * enterprise picker closes without a selection, and true otherwise, including when openEditor
	 * reports failure.
	 */
	public static boolean handleMultipleEnterprise$openQuoteEntry(Element itemElement)
	{
		
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";
		
		if (!YCDApplicationContext.getInstance().isStoreApplication())
		{
			// The picker is shown only outside the store application and only for users with
			// several enterprises.
			if(YCDApplicationContext.getInstance().userHasMultipleEnterprises())
			{
				YCDSelectEnterpriseDialog selectEnterpriseDialog =
					new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NULL);
				YRCDialog dialog =
					new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise", "ApplicationTitleImage");
				dialog.open();

				enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
	
				
				if(YRCPlatformUI.isVoid(enterpriseCode))
					return false;
			}
		}
		
		// This path falls back to the default organization code, not the context enterprise code
		// used by the other openers.
		if(YRCPlatformUI.isVoid(enterpriseCode))
			enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
		

		//Editor input creation
		String[] attrs = YCDEditorStore.getQuoteEntryEditorComparisonAttrs();
		Element input = YRCXmlUtils.createFromString("<Order OrderHeaderKey='' IsOrderEntry='Y'/>").getDocumentElement();
		input.setAttribute("EnterpriseCode", String.valueOf(enterpriseCode));
		YRCXmlUtils.setAttribute(input, "OrderEntryEditorKey", System.currentTimeMillis());
		input.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

		// SellerOrganizationCode is the context store in the store application and the resolved
		// enterprise code otherwise.
		if (YCDApplicationContext.getInstance().isStoreApplication()){
			input.setAttribute(
					"SellerOrganizationCode",
					YCDApplicationContext.getInstance().getStore()
				);
		}
		else{
			input.setAttribute(
					"SellerOrganizationCode",
					enterpriseCode
					);
		
		}
		
		// SearchReference1 becomes BuyerUserId and CustomerID becomes BillToID, each only when
		// itemElement is present and the attribute is non-empty.
		if(!YRCPlatformUI.isVoid(itemElement)&&
				!YRCPlatformUI.isVoid(itemElement.getAttribute("SearchReference1"))
		){
			input.setAttribute("BuyerUserId", itemElement
					.getAttribute("SearchReference1"));
		
		}
		if(!YRCPlatformUI.isVoid(itemElement)&&
				!YRCPlatformUI.isVoid(itemElement.getAttribute("CustomerID"))
		){
			input.setAttribute("BillToID", itemElement
					.getAttribute("CustomerID"));
		}
		
		YRCEditorInput editorInput = null;
		if (null == itemElement) {
			editorInput = new YRCEditorInput(input, input, attrs, "YCD_TASK_QUOTE_ENTRY");
		} else {
			editorInput = new YRCEditorInput(input, itemElement, attrs, "YCD_TASK_QUOTE_ENTRY");
		}
		editorInput.setName("Quote");

		YRCEditorPart editorPart = YRCPlatformUI.findEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
		boolean b = YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
		
		// Unlike the other openers, the lookup is repeated after opening when nothing matched
		// before, so an editor opened just now can also be found and notified.
		if(editorPart == null){
			editorPart = YRCPlatformUI.findEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
		}
		
		if(null!=editorPart&&b) {
			Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
			Element selectedOrderElement = ((YRCEditorInput)editorPart.getEditorInput()).getXml();
			YRCXmlUtils.importElement(eventXML, itemElement);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);
			if(!YRCPlatformUI.isVoid(editorPart)){
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) editorPart).actionPerformed(event);
			}
		}	
		
		return true;
	}
	
	/**
	 * Callers read ctx.getOutputXml() immediately after this returns, so they rely on invokeApi
	 * having filled the context's output by then.
	 */
	private static void callAPI(YRCApiContext ctx) {
		boolean flagTrue = true;
		YRCApiCaller wrapper = new YRCApiCaller(ctx, flagTrue);
		wrapper.invokeApi();

	}

}
