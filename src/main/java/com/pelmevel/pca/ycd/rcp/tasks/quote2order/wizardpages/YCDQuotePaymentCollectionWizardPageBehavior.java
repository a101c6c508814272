/*
 * Runs the payment step of a quote-to-order wizard. On init it loads the full order for the input
 * OrderHeaderKey, fills the totals panel, address panels and priority notes, and registers itself
 * with the payment confirmation panel. Confirming, either from the page or through a
 * "confirmOrder" change event, gathers payment methods, checks the account limit and any pending
 * amount, then sends changeOrder, optionally manageCustomer, and createOrderFromQuote in one call.
 * The page advances when that completes. The getCompleteOrderDetails_output model is shared state
 * read by several methods, so it must be loaded before confirmAction or customerDetails read it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDQuotePaymentCollectionWizardPageBehavior extends
		YCDQuotePaymentCollectionWizardPageBaseBehavior  implements IYCDUIChangeListener {

	/**
	 * Receives the bill-to and ship-to address elements and the filtered note list to display.
	 */
	private YCDQuotePaymentCollectionWizardPageHelper helper;
    /**
     * Used only to label trace messages when an API fails or the page is disposed.
     */
    private String formId;

	/**
	 * Creates the behavior and stores the input, helper and form id after
	 * the base behavior has been constructed.
	 *  
	 * @param parent
	 * @param formId
	 * @param inputElement
	 * 			This inputElement is whatever you are passed to the form. It is here set by the Behavior class to be used
	 * further in initPage() and in other parts of the code felt necessary.
	 */
	public YCDQuotePaymentCollectionWizardPageBehavior(
			YCDQuotePaymentCollectionWizardPage parent, 
			String formId,
			Object inputElement,
			YCDQuotePaymentCollectionWizardPageHelper helper) {
		super(parent, formId, inputElement);
		// getInputElement later supplies the OrderHeaderKey used by every request document and the
		// fallback EnterpriseCode in getContextOrganizationCode.
		setInputObject(inputElement);
		this.helper=helper;
		this.formId=formId;
		
	}

    /**
     * Wires the page to the payment confirmation panel so that its "confirmOrder" and notes events
     * reach actionPerformed.
     */
    public void initPage() {
        super.initPage();
        // The call completes asynchronously and its output is handled in handleApiCompletion, not
        // here.
        callApi("getCompleteOrderDetails",getDocument("getCompleteOrderDetails"));
    
        ((YCDPaymentConfirmationPanel)parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage).getBehavior().setWizardPageBehavior(this);
        ((YCDPaymentConfirmationPanel)parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage).getBehavior().addChangeListener(this);
    }

    /**
     * The model keys and API names below are also written as literals elsewhere, so a rename must
     * change both.
     */
    private static final String OUTPUT_GETCOMPLETEORDERDETALS ="getCompleteOrderDetails_output";   
    private static final String OUTPUT_CREATE_ORDER ="createOrderFromQuote_output"; 
    private static final String GETCOMPLETEORDERDETALS  ="getCompleteOrderDetails";   
    private static final String CREATE_ORDER ="createOrderFromQuote";    
    public void handleApiCompletion(YRCApiContext ctx) {
        // Returns early when the base handler returns true or the invoke status is below 1,
        // tracing the context's exception in either case.
        if(handleBaseApiCompletion(ctx, true) || !(ctx.getInvokeAPIStatus()>=1)){
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
            return;
        }
        // Output that arrives after the page is disposed is dropped without touching any controls.
        if(parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
            return;       
        }
        // One context can carry several APIs, such as changeOrder, manageCustomer and
        // createOrderFromQuote, with outputs at matching indexes. Only two of the names are acted
        // on here.
        for(int i=0;i<ctx.getApiNames().length;i++){
            if(GETCOMPLETEORDERDETALS.equals(ctx.getApiNames()[i])){
                setModel(OUTPUT_GETCOMPLETEORDERDETALS,ctx.getOutputXmls()[i].getDocumentElement());
                ((YCDOrderTotalBreakdownPanel)parent.pnlOrderTotalsYCDQuotePaymentCollectionWizardPage).getBehavior().setOrderDetails(ctx.getOutputXmls()[i].getDocumentElement());
                // The organization code passed here comes from getContextOrganizationCode, which
                // reads the model stored just above, so the setModel call must come first.
                helper.setAddressPanels(YRCXmlUtils.getChildElement(ctx.getOutputXmls()[i].getDocumentElement(),"PersonInfoBillTo"),YRCXmlUtils.getChildElement(ctx.getOutputXmls()[i].getDocumentElement(), "PersonInfoShipTo"),getContextOrganizationCode());
                setOrderNotes(getModel(OUTPUT_GETCOMPLETEORDERDETALS));
                
            }
            if(CREATE_ORDER.equals(ctx.getApiNames()[i])){
                setModel(OUTPUT_CREATE_ORDER,ctx.getOutputXmls()[i].getDocumentElement());
                // The wizard moves on only after createOrderFromQuote output arrives, that is,
                // after the combined confirm call has succeeded.
                showNextPage();
                
            }
        }

    }
    /**
     * Accepts either an order element holding a Notes child or a Notes element itself, as sent by
     * notes change events. A missing Notes element becomes an empty one, so the helper still
     * receives an empty list.
     */
    private void setOrderNotes(Element orderModel) {
        Element notesElement = YRCXmlUtils.getChildElement(orderModel, "Notes");
        if (YRCPlatformUI.equals(orderModel.getNodeName(), "Notes")) {
            notesElement = orderModel;
        }
        if (YRCPlatformUI.isVoid(notesElement)) {
            notesElement = YRCXmlUtils.createDocument("Notes").getDocumentElement();
        }
        // Sorting by ContactTime happens before filtering, so the filtered list keeps that order.
        YRCXmlUtils.sortChildren(notesElement, new String[] {"ContactTime"}, false, false);
        // Keeps only notes whose Priority attribute is the exact string '1.00'.
        NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']", XPathConstants.NODESET);
        helper.addOrderNoteList(notesList, getContextOrganizationCode());
    }
    /**
     * Opens customer details for the order's bill-to customer and does nothing when BillToID is
     * empty.
     */
    public void customerDetails(){
		boolean found = false; 
		Element newCustomerElement = YRCXmlUtils.createDocument("Customer").getDocumentElement();
	
		if (!YRCPlatformUI.isVoid(getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("BillToID"))) {
			newCustomerElement.setAttribute("CustomerID", getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("BillToID"));

			found = true;
			if (!YRCPlatformUI.isVoid(getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("CustomerContactID")))
				newCustomerElement.setAttribute("CustomerContactID", getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("CustomerContactID"));
		}
		if (!YRCPlatformUI.isVoid(getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("EnterpriseCode"))) {
            // Maps the enterprise to its customer master organization. The attribute is left off
            // when the mapping is empty.
            String sOrganizationCode = getCustomerMasterOrganizationCode(getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("EnterpriseCode"));
            if (!YRCPlatformUI.isVoid(sOrganizationCode)) {
                newCustomerElement.setAttribute("OrganizationCode", sOrganizationCode);
            }
		}
		boolean isCustomerEditorFound = false;
		if (found) {
				
			// Reuses an open customer editor whose CustomerID and OrganizationCode both match the
			// key built above.
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					// getEditor(false) does not restore editors that are not yet instantiated, so
					// their null parts are skipped.
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor != null && tEditor instanceof YCDCustomerEditor) {
						Element customerEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
						if (!YRCPlatformUI.isVoid(customerEditorInput)) {
							if (YRCPlatformUI.equals(newCustomerElement.getAttribute("CustomerID"), customerEditorInput.getAttribute("CustomerID")) &&
									YRCPlatformUI.equals(newCustomerElement.getAttribute("OrganizationCode"), customerEditorInput.getAttribute("OrganizationCode"))) {
								YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
										(YRCEditorInput)tEditorInput);
								isCustomerEditorFound = true;
								break;
							}
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ",e);
				}
			}
			// With no match, a new editor is opened on the built key using the store's comparison
			// attributes.
			if (!isCustomerEditorFound)
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
						new YRCEditorInput(newCustomerElement, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_DETAILS"));
			return;
		}
    }
    /*
    * This method is used to close the editor associated with this wizard.
    */
    @Override
    public void closeAction() {
        // A dirty page closes only after the user confirms the loss of data. Cancel leaves the
        // editor open.
        if(isDirty()){
            if(!showWarningConfirmation("Data_lose", "Should_Loose_Entered_Data"))
                return;
            ((YCDQuote2OrderWizardBehavior)getWizBehavior()).closeEditor();
        }
        else{
            ((YCDQuote2OrderWizardBehavior)getWizBehavior()).closeEditor();
        }
    }
    /**
     * Returns true only when the user picks the Ok_Button option. Closing the dialog another way
     * counts as cancel.
     */
    private static boolean showWarningConfirmation(String title, String message) {
        String[] buttonTextKeys= null;
        buttonTextKeys = new String[2];
        buttonTextKeys[0]="Ok_Button";
        buttonTextKeys[1]="Cancel_Button";
        YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys,4,
                "Ok_Button");
        if (YRCPlatformUI.equals("Ok_Button", dialog.getSelectedOption())){
            return true;
        }
        else {
            return false;
        }
    }
    
    
    /**
     * Sends the APIs in one context, in order: changeOrder first, then manageCustomer when a
     * customer record was returned, then createOrderFromQuote. The input array matches the names
     * index by index.
     */
    private void callChangeOrderWithConfirmOrder(Element paymentMethodElem, Document eManageCustomer) {
        YRCApiContext context = new YRCApiContext();
        context.setShowError(false);
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuote2OrderWizard");
        if (!YRCPlatformUI.isVoid(eManageCustomer)) {

          context.setApiNames(new String[] {
              "changeOrder", "manageCustomer","createOrderFromQuote"
          });
          context.setInputXmls(new Document[] {
              paymentMethodElem.getOwnerDocument(),
              YCDCustomerUtils.cleanManageCustomerTargetModel(eManageCustomer.getDocumentElement()),getDocument("createOrderFromQuote")
          });

        } else {

          context.setApiNames(new String[] {
        		  "changeOrder", "createOrderFromQuote"
          });
          context.setInputXmls(new Document[] {
              paymentMethodElem.getOwnerDocument(),getDocument("createOrderFromQuote")
          });

        }
        // Asynchronous: completion, including createOrderFromQuote output, comes back through
        // handleApiCompletion.
        callApi(context, parent);
		
	}

	/**
     * This method is to provide dynamic bindings.
     */
    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
    	
		// Only the customer link is bound dynamically, formatting first and last name. Every other
		// control gets null.
		if(YRCPlatformUI.equals(ctrlName, "lnkCustomerDetailsYCDQuotePaymentCollectionWizardPage")){   
			if(!YRCPlatformUI.isVoid(modelElement)){
				return YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String [] { modelElement.getAttribute("CustomerFirstName"),modelElement.getAttribute("CustomerLastName") });
			}
		
		}
        return null;
    }

	public YCDPaymentConfirmationPanel getPnlConfirmation(){
		return (YCDPaymentConfirmationPanel)parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage;
	}
    /**
     * Builds the input document for the given api.
     * 
     * @param apiName
     * @return Document
     */
    public Document getDocument(String apiName) {
        // The details request carries only the OrderHeaderKey of the input element.
        if("getCompleteOrderDetails".equals(apiName)){
        	Element eOrder= YRCXmlUtils.createDocument("Order").getDocumentElement();
        	eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
        	return eOrder.getOwnerDocument();
        }
        		
        if("createOrderFromQuote".equals(apiName)){
        	Element eOrder= YRCXmlUtils.createDocument("Order").getDocumentElement();
        	eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
        	// EntryType and AuthorizedClient both take the application's entry type, and EnteredBy
        	// takes the current user id.
        	eOrder.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
        	eOrder.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());
        	eOrder.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
        	eOrder.setAttribute("ValidateItem", "N");
        	return eOrder.getOwnerDocument();
        }
        
        // No document is built for changeOrder, so null is returned. Its input comes from the
        // payment method element in callChangeOrderWithConfirmOrder.
        if("changeOrder".equals(apiName)){
           
        }
        
        
        return null;    
    }   
    /**
     * Prefers the EnterpriseCode of the loaded order, then the input element's, otherwise an empty
     * string.
     */
    public String getContextOrganizationCode() {
        if (!YRCPlatformUI.isVoid(getModel(OUTPUT_GETCOMPLETEORDERDETALS)))
            return getModel(OUTPUT_GETCOMPLETEORDERDETALS).getAttribute("EnterpriseCode");

        if (!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))) {
            return getInputElement().getAttribute("EnterpriseCode");
        }
        return "";
    }

    /**
     * Builds the input documents for the given apis.
     * 
     * @param apiNames
     * @return Document[].
     */
    @Override
    public Document[] getDocuments(String[] apiNames) {
        // The result matches apiNames index by index. An unrecognised name leaves a null entry.
        Document[] temp = new Document[apiNames.length];
        for (int i = 0; i < temp.length; i++)
            temp[i] = getDocument(apiNames[i]);
        return temp;
    }

    @Override
    public void confirmAction() {
  	   // Collects payment methods from the panel. When none are returned, confirm does nothing.
  	   YCDPaymentConfirmationPanel  paymentPanel=(YCDPaymentConfirmationPanel)parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage;
  	   Element PaymentMethodElem= paymentPanel.getBehavior().getPaymentMethods(false,false);
  	  
  	   if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
  		   // Stamps the order key so that changeOrder targets this quote.
  		   PaymentMethodElem.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
  		   
  		   double pendingAmt = paymentPanel.getBehavior().getRequiredAmount();
  		   
  		   // A non-empty warning shows the account limit dialog, and a result of 0 stops the
  		   // confirm.
  		   String strWarning = YCDPaymentUtils.checkCustomerAccountLimit(PaymentMethodElem);
  		   if( !(YRCPlatformUI.isVoid(strWarning)) && !(YRCPlatformUI.isVoid(strWarning))){
  			   
  				int result = YCDCustomerUtils.showCustomerAccountLimitExceedMessage(strWarning);
  				if(result == 0) {
						 
  					return;
  				}
  		   }
  		   
  		   // With money still owed, the user must accept proceeding. For example, pendingAmt 25.5
  		   // is passed as "25.5" through the MaxChargeLimit format and shown in the currency from
  		   // the order's PriceInfo.
  		   if(pendingAmt>0){
  		
  			   if(showWarningConfirmation("Warning_Not_Enough_Funds", 
  					   YRCPlatformUI.getFormattedString("Quote_Sufficient_have_not_been_provided", 
  							   new String[]{ 
  							   YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("MaxChargeLimit", 
  									   String.valueOf(pendingAmt)), 
  									   (YRCXmlUtils.getChildElement(getModel(OUTPUT_GETCOMPLETEORDERDETALS), "PriceInfo")).getAttribute("Currency"))}))){
  				   // The order calls go out only when authorizePaymentMethods returns false.
  				   // saveCustomerRecord decides whether manageCustomer is included.
  				   if(  !paymentPanel.getBehavior().authorizePaymentMethods()) 
            		  callChangeOrderWithConfirmOrder(PaymentMethodElem,(paymentPanel.getBehavior().saveCustomerRecord()));
  					
            	   
  			   }
  			   
  			   
            	  
               }
  		   
  		   else{
  			  // With nothing pending (pendingAmt zero or below) the same path runs without the
  			  // warning dialog.
  			  if(  !paymentPanel.getBehavior().authorizePaymentMethods()) 
        		  callChangeOrderWithConfirmOrder(PaymentMethodElem,(paymentPanel.getBehavior().saveCustomerRecord()));
            	    
  		   }
  		 
  	   }
     }
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Handles two kinds of event: "confirmOrder" actions carrying an Order child, and notes
		// updates.
		if(!(YRCPlatformUI.isVoid(e))){
			Element eAction=(Element)e.getObject();
			if(YRCPlatformUI.equals(eAction.getAttribute("Action"),"confirmOrder")){
			   Element PaymentMethodElem= YRCXmlUtils.getChildElement(eAction,"Order");
  		       try {
					// Copies the Order into a new document so that it becomes the root, because
					// changeOrder sends its owner document. If copying fails, the original child
					// element is kept.
					Document doc=YRCXmlUtils.getDocumentBuilder().newDocument();
					Node newOrder=doc.importNode(PaymentMethodElem, true);
					doc.appendChild(newOrder);
					PaymentMethodElem =doc.getDocumentElement();
					
				} catch (Exception e1) {						
				}
  		       
	  		   // Without an Order child, no call is made.
	  		   if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
	  			 callChangeOrderWithConfirmOrder(PaymentMethodElem,(((YCDPaymentConfirmationPanel)parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage).getBehavior().saveCustomerRecord()));
	  		   }
			}
			else{
				Object obj = e.getObject();
				if (obj instanceof Element){
  	                 Element elemOrder = (Element)obj;
  	                 // Notes changed at OrderLine level reload the whole order, which refreshes
  	                 // totals, addresses and notes. Any other level passes the element to
  	                 // setOrderNotes directly.
  	                 String level = elemOrder.getAttribute("NotesUpdatedAt");
  	                 if(level.equals("OrderLine")) {
  	                     callApi(GETCOMPLETEORDERDETALS,getDocument(GETCOMPLETEORDERDETALS));
  	                 }
  	                 else {
  	                	setOrderNotes(elemOrder);
  	                }
  	             }
			}
			
		}
	}

	/**
	 * Intentionally empty: this page takes no action for viewNotes.
	 */
	@Override
	public void viewNotes() {
	}
}
