/*
 * Drives the return entry wizard. It builds each page or child wizard from its form id and shares
 * one input XML element with them, which holds order keys, order numbers, customer names and the
 * enterprise code. It also keeps named wizard models such as the new-lines model and the rule
 * data. Pages call back into this behavior to add, update or remove new lines, to record the
 * return and exchange order keys, and to set messages. The breadcrumb panel is rebuilt from an XML
 * resource, rearranged by whether an exchange exists, and marked complete according to the current
 * page. Closing goes through handleClose's option dialog and ends in handleTaskCompletion, which
 * picks the editor to open or close; as a child wizard (type 2), messages and completion go to the
 * parent behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Behavior class for the Return Entry Wizard.
 */
public class YCDReturnEntryWizardBehavior extends YCDBreadCrumbWizardBehavior implements IYCDTaskContributor, IYCDMessage, IYCDChangeReturnTypeForISavablePart {
    
    /**
     * Name of the wizard model that holds the lines added during this wizard. Its root has an
     * OrderLines child and, once a service line is added, a ProductServiceAssocs child. The helper
     * methods below read it, edit it in place and store it back with setModel. modifyEditorInput
     * also hands this same element to the payment wizard through the editor input's config data.
     */
    public static final String NEW_LINES_MODEL = "NewReturnLines";
    /**
     * Key in the wizard context's namespace model map under which createChildWizard finds the
     * price match child wizard's input. handlePriceMatchCompletion and the Discard_Price_Match
     * dialog choice reset it to an empty VOID element, and createPage clears it when the return
     * reason page is built.
     */
    public static final String PRICE_MATCH_MODEL = "priceMatchInput";
    /**
     * Same role as PRICE_MATCH_MODEL for the appeasement child wizard. It is reset by
     * handleAppeasementCompletion and the Cancel_Appeasement choice, and cleared when the return
     * reason page is built.
     */
    public static final String APPEASEMENT_MODEL = "appeasementInput";
    public static final String PAYMENT_MODEL = "PaymentInputModel";
    
    /**
     * Model that handleApiCompletion fills with the output of a getItemUOMMasterList call.
     */
    public static final String UOM_LIST_MODEL = "uomMasterList";
    
    /**
     * Model for rule inputs: a single element whose attributes are added by addDataForRules and
     * removed by removeDataForRule. The constructor seeds it with EnterpriseCode, so later reads
     * of its attributes, such as CustomerIdentificationProcessUsedBefore, can rely on the element
     * existing.
     */
    public static final String RULE_DATA_MODEL = "RuleData";
    
    /**
     * Model stored and read by setExchangeModel and getExchangeModel.
     */
    public static final String EXCHANGE_ORDER_MODEL =  "ExchangeOrder";
    
    /**
     * Values for mode. Only NEW_RETURN and EXISTING_RETURN are tested in this class. NEW_RETURN
     * makes isNewLineInThisWizard treat every line as new, and any mode other than EXISTING_RETURN
     * is passed as true to the editor's title update.
     */
    public static final String EXISTING_DRAFT_RETURN = "EXISTING_DRAFT_RETURN"; 
    public static final String EXISTING_RETURN = "EXISTING_RETURN"; 
    public static final String NEW_RETURN = "NEW_RETURN"; 
    /**
     * Config data map taken from the editor input at construction; modifyEditorInput works on the
     * config data of the current input object instead.
     */
    HashMap inputData; 
    /**
     * Created on first use by getSavedPaymentNewChergesMap, so callers always get a map and then
     * share that same instance.
     */
    private HashMap savedPaymentNewChergesMap = null;
    /**
     * Returned directly by getPaymentmethodList, so callers that add to it change this behavior's
     * map.
     */
    private HashMap paymentMap = new HashMap();
    /**
     * Root of the navigation XML resource, loaded on first need and reused. reArrangeBreadCrumbs
     * edits a deep copy, so this cached element keeps its original entries across rebuilds.
     */
    private Element breadCrumbsXmlFile;
    /**
     * The editor input given to the constructor. Pages created here receive it, except the payment
     * and summary pages, which get the input built by getPaymentScreenEditorInput.
     */
    private Object inputObject;
    /**
     * Last messages set through setCurrentCustomerMessage and setCurrentCsrMessage, read back by
     * getCustomerMessage and getStatusMessage.
     */
    private String currentCustomerMessage;
    private String currentCsrMessage; 
    /**
     * The editor input's XML element. Order keys, order numbers, customer names and exchange data
     * are read from and written to its attributes directly, so each setter below changes the same
     * element the editor input holds.
     */
    private Element inputElement;
    /**
     * Selects the branch handleTaskCompletion takes. The values are "closeAction",
     * "allLinesRemoved" or the empty default; the default opens the return summary unless a
     * draft's appointment wizard is showing.
     */
    private String closeMethod = "";
    /**
     * Read once at construction. getUom uses "Y" to pick the transactional UOM and "N" to pick the
     * item's UOM.
     */
    private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
    /**
     * Captured from the input at construction and used for the UOM lookup, the rule data, the
     * payment input and the payment-summary breadcrumb check; getEnterpriseCode reads the
     * attribute afresh instead.
     */
    private String enterpriseCode = "";
    private String mode = NEW_RETURN;
    /**
     * Stored and returned as given, with no copy.
     */
    private ArrayList<String> removedDraftReturnLineKeys;
    /**
     * Set by setReturnSellerOrg and written as SellerOrganizationCode into the payment and return
     * summary inputs; null until set.
     */
    private String returnSellerOrgCode;
    
    /**
     * Contains lines for which price match / appeasement has been applied
     */
    private ArrayList<String> linesToRemove = new ArrayList<String>();
    
    /**
     * Used for storing whether at any point the Fulfillment screen has been visited.
     * The value for this is only updated when first visited.
     */
    private boolean hasFulfillmentScreenHasBeenVisited = false;
    
    /**
     * The owning wizard, needed for getWizardType. Type 2 means this behavior runs as a child, and
     * messages and completion are then forwarded to the parent behavior.
     */
    private YCDReturnEntryWizard wizard = null;
    
    /**
     * True unless the input's DraftOrderFlag is exactly "N". It selects the close dialog's delete
     * options and message, and affects handleTaskCompletion.
     */
    public boolean isDraftOrder;
    
    /**
     * Set to true by setCustomerModel and never reset in this class.
     */
    public boolean isCustomerContextCreated = false;
    /**
     * Last non-void customer passed to setCustomerLink.
     */
    private Element eCustomer = null;
    
    /**
     * "Sequence,Category" of the add-item breadcrumb, computed on the first rearrangement and
     * reused afterwards.
     */
    private String sequenceCategoryForOrderEntry;
    /**
     * Set through setIsavablePart2. A value of "CANCEL" after a save makes handleClose report a
     * cancel.
     */
    private String closeAction;
    
    /**
     * Plain flag stored and read by its accessors; nothing in this class acts on it.
     */
    private boolean isRepricingRequired;
    
    /**
     * Reads the input once. The enterprise code and draft flag are captured, the rule data model
     * is seeded and a UOM lookup is started.
     */
    public YCDReturnEntryWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
        super(ownerComposite, formId, inputObject);
        // The owner composite must be a YCDReturnEntryWizard and inputObject a YCDEditorInput;
        // otherwise these casts throw ClassCastException during construction.
        this.wizard = (YCDReturnEntryWizard) ownerComposite;
        this.inputObject = inputObject;
        inputElement = ((YCDEditorInput)inputObject).getXml();
        inputData = ( ( YCDEditorInput ) inputObject ).getConfigData();
        // enterpriseCode must be set before addDataForRules and the UOM request below, which both
        // use it.
        enterpriseCode = inputElement.getAttribute("EnterpriseCode");
        String isReturnDraftOrder = inputElement.getAttribute("DraftOrderFlag");
        // Only the exact value "N" marks a non-draft return. A missing or empty DraftOrderFlag, or
        // "Y", leaves isDraftOrder true; for example, an input without the attribute gets the
        // draft delete options when closing.
        if (YRCPlatformUI.equals(isReturnDraftOrder, "N")){
        	this.isDraftOrder = false;
        } else {
        	this.isDraftOrder = true;
        }
       
        // Creates the RuleData model on this first call, so every later read of RULE_DATA_MODEL in
        // this class finds an element.
        addDataForRules("EnterpriseCode", enterpriseCode);
        
        // This behavior is passed as the receiver of the UOM lookup. A getItemUOMMasterList result
        // that reaches handleApiCompletion is stored as UOM_LIST_MODEL.
        YCDApplicationContext.getInstance().getCacheManager().getUom(enterpriseCode , this);
    }
    
    /**
     * Enable the Next,Previous and Close menu action items.
     */
    private void enableNavigationActions() {
        // These actions are enabled again whenever the line selection, return reason, fulfillment
        // summary, payment or summary page is built. The child-wizard and customer pages do not
        // call this.
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction" , true);
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction" , true);
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction" , true);
    }
    
    
    public boolean isDraftOrder(){
    	return this.isDraftOrder;
    }
    
    protected void init() {
        // do nothing
    }

    public ArrayList getLinesToRemove(){
        // A clone is returned and the field is replaced with an empty list, so each collected line
        // is handed out once: a second call straight after the first returns an empty list.
        ArrayList temp = (ArrayList) linesToRemove.clone();
        linesToRemove = new ArrayList<String>();
        return temp;
    }
    public void handlePriceMatchCompletion(String priceMatchedLine) {
        //Adding lines to be removed from Page 1 after PriceMatch
        linesToRemove.add(priceMatchedLine);            
        // The line is added even when void; the void check below only picks the CSR message. The
        // price match input is then reset to an empty VOID element, so a later visit to the child
        // wizard starts from nothing.
        setWizardModel(PRICE_MATCH_MODEL, YRCXmlUtils.createDocument("VOID").getDocumentElement());
        if (!YRCPlatformUI.isVoid(priceMatchedLine)) {
            setCurrentCsrMessage("YCD_CSRM_RETURN_ENTRY_PRICE_MATCH");
        } else {
            setCurrentCsrMessage("YCD_CSRM_RETURN_ENTRY_PRICE_MATCH_NOT_APPLIED");
        }
        setCurrentCustomerMessage("CM_INITIATE_RETURN_REASON_SELECTION");
    }

    public void handleAppeasementCompletion(ArrayList appeasedLines) {
        // The field now refers to the caller's list, replacing any lines collected earlier;
        // getLinesToRemove later hands it back as a clone.
        linesToRemove  = appeasedLines;
        setWizardModel(APPEASEMENT_MODEL, YRCXmlUtils.createDocument("VOID").getDocumentElement());
        setCurrentCsrMessage("YCD_CSRM_RETURN_ENTRY_APPEASEMENT");
        setCurrentCustomerMessage("CM_INITIATE_RETURN_REASON_SELECTION");
    }
    
    public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
        // The page is enabled in the navigation panel before the child wizard is built. Only four
        // form ids are recognised; any other id returns null.
        super.enablePage(wizardPageFormId);
        if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard")){
            // Input the caller placed in the wizard context under PRICE_MATCH_MODEL. The customer
            // names are stamped onto this element itself.
            Element inElem = (Element)wizardContext.getNamespaceModelMap().get(PRICE_MATCH_MODEL);
            
            Element originalSalesOrderList = getOriginalSalesOrders();
            // Counts the child nodes of the OriginalSalesOrders model, so that model must exist
            // here. Each addOrderToOriginalOrderList call adds one Order child. After one call the
            // count is 1 and the names are copied; after two calls it is 2 and the price match
            // input gets no customer name.
            int returnOrderNo = originalSalesOrderList.getChildNodes().getLength();
            
            if(returnOrderNo<=1){
            	inElem.setAttribute("CustomerFirstName", inputElement.getAttribute("CustomerFirstName"));
            	inElem.setAttribute("CustomerLastName", inputElement.getAttribute("CustomerLastName"));
            }
             
            // Child wizards get a fresh editor input that uses the return editor's comparison
            // attributes and the return entry task name.
            YRCEditorInput editorInput = new YRCEditorInput(inElem, YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY");
            wizardContext.setChildTaskId(wizardPageFormId);          
            YCDPriceMatchWizard childWizard = new YCDPriceMatchWizard(wizardPageFormId, pnlRoot, wizardContext, editorInput, 0);  
            // The child reports back through this reference, for example by calling
            // handlePriceMatchCompletion.
            childWizard.setParentBehavior(this);
            return childWizard;
        }else if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard")){
            Element inElem = (Element)wizardContext.getNamespaceModelMap().get(APPEASEMENT_MODEL);
            
            // Unlike price match, the appeasement input always gets the customer names, whatever
            // the number of original orders.
            inElem.setAttribute("CustomerFirstName", inputElement.getAttribute("CustomerFirstName"));
            inElem.setAttribute("CustomerLastName", inputElement.getAttribute("CustomerLastName"));
            
            YRCEditorInput editorInput = new YRCEditorInput(inElem, YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY");
            wizardContext.setChildTaskId(wizardPageFormId);
            YCDCustomerAppeasementWizard   childWizard = new YCDCustomerAppeasementWizard(wizardPageFormId, pnlRoot, wizardContext, editorInput, 0);
            childWizard.setParentBehavior(this);
            return childWizard;
        }else if(YRCPlatformUI.equals(wizardPageFormId,"com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")){
            wizardContext.setChildTaskId(wizardPageFormId);
            // The appointment wizard shares this wizard's own editor input rather than a new one.
            YCDAppointmentProcessWizard   appointMentWizard = new YCDAppointmentProcessWizard(wizardPageFormId, pnlRoot, wizardContext,inputObject, 0);
            appointMentWizard.getWizardBehavior().setParentWizardBehavior(this);
        	return appointMentWizard;
        } else if(YRCPlatformUI.equals(wizardPageFormId,"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")){
        	 // Must run before the payment wizard is constructed, so the config data it receives
        	 // already carries the new lines and the PageInfo values.
        	 modifyEditorInput( (YCDEditorInput)getInputObject());
        	 wizardContext.setChildTaskId(wizardPageFormId);
             YCDAddNewPaymentMethodWizard appointMentWizard = new YCDAddNewPaymentMethodWizard(wizardPageFormId, pnlRoot, wizardContext,getInputObject(), 0);
             appointMentWizard.getWizardBehavior().setParentWizardBehavior(this);
        	return appointMentWizard;
        }
        return null;
    }
    /**
     * Helper method for making the necessary changes to the Editor Input (Order input created during return creation)
     * before passing it on to the Add Credit / Debit card screen during return creation.
     * @param editorInput
     */
    private void modifyEditorInput(YCDEditorInput editorInput) {
    	HashMap<String, Element> configData = editorInput.getConfigData();
    	// Puts the live new-lines model element into the config data, not a copy, so edits made
    	// through either path are seen by both.
    	configData.put(NEW_LINES_MODEL, getModel(NEW_LINES_MODEL));
    	
    	Element pageInfo = configData.get("PageInfo");
    	// PageInfo is created only when absent. An existing element is reused and just has its
    	// PageName and Mode overwritten.
    	if (YRCPlatformUI.isVoid(pageInfo)){
    		pageInfo = YRCXmlUtils.createDocument("Page").getDocumentElement();
    		configData.put("PageInfo", pageInfo);
    	}
    	pageInfo.setAttribute("PageName", "ReturnExchangePayment");
    	pageInfo.setAttribute("Mode", "Modifications");
	}
    
    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
    	// As in createChildWizard, the page is enabled first. Each branch matches one form id,
    	// builds the page with the shared input, links it back to this behavior and sets the
    	// header title. An unknown id returns null.
    	super.enablePage(pageIdToBeShown);
        if (pageIdToBeShown.equals(YCDReturnEntryLineSelectionPage.FORM_ID)) {
            YCDReturnEntryLineSelectionPage page = new YCDReturnEntryLineSelectionPage(pnlRoot, 0, inputObject);
            page.setWizBehavior(this); 
            enableNavigationActions();
            setHeaderTitle(YCDReturnEntryLineSelectionPage.FORM_ID);
            return page;
        }else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage")){
        	//Clear data from previous wizards
        	clearModel(PRICE_MATCH_MODEL);
        	clearModel(APPEASEMENT_MODEL);
        	
            YCDReturnEntryReturnReasonSelectionPage page = new YCDReturnEntryReturnReasonSelectionPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            enableNavigationActions();
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");

            return page;
        }else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")){
            // The add-item pages do not call enableNavigationActions, unlike the return-specific
            // pages.
            YCDOrderEntryAddItemPage page = new YCDOrderEntryAddItemPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");            
            return page;
        }else if(pageIdToBeShown.equals(YCDAdvancedAddItemPage.FORM_ID)){
            YCDAdvancedAddItemPage page = new YCDAdvancedAddItemPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            
            setHeaderTitle(YCDAdvancedAddItemPage.FORM_ID);            
            return page;
        }else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage")){
            YCDOrderEntryChangeDeliveryOptionsPage page = new YCDOrderEntryChangeDeliveryOptionsPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);
            
            // setHeaderTitle appends "_Title" to the id it receives, so this suffix selects a
            // separate title key: the form id followed by "Exchange_Title".
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage"+"Exchange");
            return page;
        }else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage")){
            YCDOrderEntryCustomerIdentificationPage page = new YCDOrderEntryCustomerIdentificationPage(pnlRoot, 0, inputObject);
            page.setWizBehavior(this);
                        
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage");
            return page;
        }
        else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage")){
            YCDOrderEntryCustomerSearchPage page = new YCDOrderEntryCustomerSearchPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
                        
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage");
            return page;
        }
        else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage")){
            YCDOrderEntryBillingAddressPage page = new YCDOrderEntryBillingAddressPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            
            // Same suffix technique, giving the form id followed by "Return_Title" as the title
            // key.
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage"+"Return");
            return page;
        }
        else if(pageIdToBeShown.equals(YCDOrderEntryCustomerSkipPage.FORM_ID)){
            YCDOrderEntryCustomerSkipPage page = new YCDOrderEntryCustomerSkipPage(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            
            setHeaderTitle(YCDOrderEntryCustomerSkipPage.FORM_ID);
            return page;
        } else if (pageIdToBeShown.equals(YCDReturnEntryFulfillmentSummary.FORM_ID)) {
        	// load the fulfillment screen
        	YCDReturnEntryFulfillmentSummary page = new YCDReturnEntryFulfillmentSummary(pnlRoot,0,inputObject);
            page.setWizBehavior(this);            
            enableNavigationActions();
            setHeaderTitle(YCDReturnEntryFulfillmentSummary.FORM_ID);
            return page;
		} else if(YRCPlatformUI.equals(pageIdToBeShown, "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage")){
        	
        	// If the user has been on the fulfillment screen before, make it pagecomplete
        	// Second condition is to whether the fulfillment process has been bypassed in the rules
			if (hasFulfillmentScreenBeenVisited()
					|| YRCPlatformUI.equals(getModel(RULE_DATA_MODEL).getAttribute(
							"CustomerIdentificationProcessUsedBefore"), "Y")) {
				// Marks the fulfillment summary step complete when it was visited earlier, or when
				// the rule data flag CustomerIdentificationProcessUsedBefore is "Y". Its
				// breadcrumb can then be used from this later page.
				getNavigationPanel().setPageComplete(YCDReturnEntryFulfillmentSummary.FORM_ID, true);
			}
        	
            // This page gets its own input from getPaymentScreenEditorInput, built anew on each
            // call, instead of the shared wizard input.
            YCDCreateStoreReturnAndExchangePaymentDetailsPage page = new YCDCreateStoreReturnAndExchangePaymentDetailsPage(pnlRoot,0,getPaymentScreenEditorInput());
            page.setWizBehavior(this);
            enableNavigationActions();
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage");
            return page;
        } else if (YRCPlatformUI.equals(pageIdToBeShown, "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage")){
        	// If the user has been on the fulfillment screen before, make it pagecomplete
        	// Second condition is to whether the fulfillment process has been bypassed in the rules
			if (hasFulfillmentScreenBeenVisited()
					|| YRCPlatformUI.equals(getModel(RULE_DATA_MODEL).getAttribute(
							"CustomerIdentificationProcessUsedBefore"), "Y")) {
				getNavigationPanel().setPageComplete(YCDReturnEntryFulfillmentSummary.FORM_ID, true);
			}
        	
            // As with the payment page, the summary page is built from
            // getPaymentScreenEditorInput.
            YCDOrderEntrySummaryPage page = new YCDOrderEntrySummaryPage(pnlRoot,0, getPaymentScreenEditorInput());
            page.setWizBehavior(this);
            enableNavigationActions();
            setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage");
            return page;
        }
        return null;
    }

	public void setHeaderTitle(String pageFormID) {
        // inputObject must be a YRCEditorInput. The title is the OrderEntryPageTitle pattern
        // filled with the localized task name and the localized page title, whose key is the form
        // id plus "_Title".
        String taskName = ((YRCEditorInput)inputObject).getTaskName();
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("OrderEntryPageTitle",new String[]{YRCPlatformUI.getString(taskName),YRCPlatformUI.getString(pageFormID + "_Title")}));
    }
	  
    /**
	 * Helper method to create the editor input for the Create store return and Exchange Payment Details Page and Order Entry Summary Page.
	 */
	private YRCEditorInput getPaymentScreenEditorInput() {
		String noteText = "";
	    // The default note text depends on whether an exchange order exists. With an exchange key
	    // the exchange variant is used, otherwise the plain return note; both are formatted with
	    // the customer name.
	    String exchangeOrderHeaderKey = getExchangeOrderKey();
    	if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
    		noteText = YRCPlatformUI.getFormattedString("INITIATE_RETURN_EXCHANGE_DEFAULT_NOTE", getCustomerName());
    	} else {
    		noteText = YRCPlatformUI.getFormattedString("INITIATE_RETURN_DEFAULT_NOTE", getCustomerName());
    	}
    	
		// Two Order elements are built. This one carries only the return order key. The next one
		// is keyed by the exchange order and carries the return key in
		// ReturnOrderHeaderKeyForExchange. With no exchange, OrderHeaderKey on the second element
		// is empty.
		Element paymentInputObject = YRCXmlUtils.createDocument("Order").getDocumentElement();
		paymentInputObject.setAttribute("OrderHeaderKey",  getReturnOrderKey());
    	
    	Element paymentInputElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
    	paymentInputElement.setAttribute("OrderHeaderKey",  getExchangeOrderKey());
    	paymentInputElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
    	paymentInputElement.setAttribute("ReturnOrderHeaderKeyForExchange", getReturnOrderKey());
    	paymentInputElement.setAttribute("EnterpriseCode", enterpriseCode);
    	paymentInputElement.setAttribute("SellerOrganizationCode", returnSellerOrgCode);    	
    	// Imports the Currency wizard model into the input, so that model must already be set when
    	// the payment or summary page is created.
    	YRCXmlUtils.importElement(paymentInputElement,getWizardModel("Currency"));
    	paymentInputElement.setAttribute("ShowNotes", "Y");
    	paymentInputElement.setAttribute("NoteText", noteText);
        paymentInputElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput)inputObject).getTaskName()));
        
    	// The fuller element and the key-only element are passed to YCDEditorInput in that order,
    	// together with the return editor comparison attributes.
    	return new YCDEditorInput(paymentInputElement,paymentInputObject,YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY"); 
	}
    
    /**
     * Decides what happens once the wizard's work ends, and the order of the checks matters. A
     * child wizard delegates first. Next closeMethod is checked, then the draft appointment case,
     * and only when none of these apply is the return summary opened. Example: closed via
     * closeAction, a non-draft return with a saved OrderHeaderKey opens the summary, while a draft
     * with the same key closes the editor and opens quick access.
     */
    @Override
    public void handleTaskCompletion() {
    	// Type 2 is the child-wizard case: the parent behavior decides, and nothing below runs.
    	if (2 == wizard.getWizardType()){
    		// Here we are in the child wizard, hand over control to the parent wizard to decide what to do
    		getParentWizardBehavior().handleTaskCompletion();
    		return;
    	}
    	
        if(YRCPlatformUI.equals(closeMethod, "closeAction")){
        	 // The key is read from the live input element, so a return key set earlier by
        	 // setReturnOrderKey counts here.
        	 String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
        	 // Check if the editor input has an actual Order Header Key set in it.
        	 if (!YRCPlatformUI.isVoid(orderHeaderKey) && !isDraftOrder){ 
        		 // The new input is set on the current editor part before the summary editor is
        		 // opened with that same input object.
        		 YCDEditorInput newEditorInput = new YCDEditorInput(getReturnSummaryInputElem(), 
                 		new String[] {"OrderHeaderKey"}, "YCD_TASK_RETURN_SUMMARY");
                 ((YRCEditorPart)YRCDesktopUI.getCurrentPart()).setEditorInput(newEditorInput);
                 // open the return summary editor
                 YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", newEditorInput);
        	 }else{
        		//Close this Return Entry Editor and redirect to Quick Access
        		YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
        		// The quick access editor is opened with a fixed Tasks input parsed from the
        		// literal XML string.
        		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<Tasks> <Task TaskId=\"100\" /></Tasks>").getDocumentElement(), new String[]{"TaskId"}, "YCD_TASK_QUICK_ACCESS"));
        	 } 
        }else if(YRCPlatformUI.equals(closeMethod, "allLinesRemoved")){
        	// All lines were removed, so the editor is closed without opening any other editor.
        	YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
        }else if(isDraftOrder && YRCDesktopUI.getCurrentPage() instanceof YCDAppointmentProcessWizard){
        	 YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
        }            
        else {
        	// Open the return summary editor
            YCDEditorInput newEditorInput = new YCDEditorInput(getReturnSummaryInputElem(), 
            		new String[] {"OrderHeaderKey"}, "YCD_TASK_RETURN_SUMMARY");
            // set the above editor input on the current return entry editor
            ((YRCEditorPart)YRCDesktopUI.getCurrentPart()).setEditorInput(newEditorInput);
            // open the return summary editor
            YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", newEditorInput);
        }
        
    }

    private Element getReturnSummaryInputElem(){
    	// Builds the summary input from the live input element and this behavior's keys.
    	// OrderHeaderKey is the attribute named as the comparison attribute where the summary
    	// input is created.
    	Element returnSummaryInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
    	returnSummaryInput.setAttribute("CustomerFirstName", inputElement.getAttribute("CustomerFirstName"));
    	returnSummaryInput.setAttribute("CustomerLastName", inputElement.getAttribute("CustomerLastName"));
    	returnSummaryInput.setAttribute("DocumentType", inputElement.getAttribute("DocumentType"));
    	returnSummaryInput.setAttribute("EnterpriseCode", getEnterpriseCode());
    	returnSummaryInput.setAttribute("ExchangeOrderHeaderKey", getExchangeOrderKey());
    	returnSummaryInput.setAttribute("OrderHeaderKey", getReturnOrderKey());
    	returnSummaryInput.setAttribute("OrderNo", inputElement.getAttribute("OrderNo"));
    	returnSummaryInput.setAttribute("SellerOrganizationCode"  , returnSellerOrgCode);
    	returnSummaryInput.setAttribute("isHistory", "N");
    	
    	// Needs the Currency model to be set; its PriceInfo child is imported into the summary
    	// input.
    	Element orderCurrency = getWizardModel("Currency");
    	Element priceInfoElem = YRCXmlUtils.getChildElement(orderCurrency, "PriceInfo");
    	YRCXmlUtils.importElement(returnSummaryInput, priceInfoElem);
    	
    	return returnSummaryInput;
    }
    /**
     * Sets the method used to close the Return Entry Wizard. Value can be one of these: "allLinesRemoved", "closeAction"
     * @param method String
     */
    public void setCloseMethod(String method){
        // Read only by handleTaskCompletion. Values other than the two listed fall through to its
        // later branches.
        closeMethod = method;
    }
    
    public void pageBeingDisposed(String pageToBeDisposed) {
        //No Implementation
    }
    public String[] getAssociatedTaskCategories() {
        // The single category under which related tasks are offered for this editor.
        return new String[] {"RETURN_ENTRY_RELATED" };
    }


    public Element getInputForTask(String categoryId, String taskId) {
        // The same live input element is returned for every category and task id, so a related
        // task sees any attributes set on it so far.
        return inputElement;
    }
    
    public boolean canMoveToNextEditor() {
        return true;
    }

     
    
    public boolean canPerformNextTask(Element elemTask) {
        return true;
    }
    
    public String getCustomerMessage() {
        return currentCustomerMessage;
    }
    
    public String getStatusMessage() {
        return currentCsrMessage;
    }
     
    @Override
    public void setCurrentCustomerMessage(String customerMessage) {
        // The message is stored locally first. As a child wizard it is also forwarded to a parent
        // that implements IYCDMessage. At top level the PROP_MESSAGES change is raised so
        // listeners read getCustomerMessage again.
        currentCustomerMessage = customerMessage;
        if(2 == wizard.getWizardType()){
        	YCDWizardBehavior parentBehavior = getParentWizardBehavior();
        	if(parentBehavior instanceof IYCDMessage){
        		((IYCDMessage)parentBehavior).setCurrentCustomerMessage(currentCustomerMessage);
        	}
        }else{
        	pageChanged("PROP_MESSAGES");
        }
        
    }


    @Override
    public void setCurrentCsrMessage(String csrMessage) {
        // Same store-then-forward rule as setCurrentCustomerMessage, for the CSR status message
        // read by getStatusMessage.
        currentCsrMessage = csrMessage; 
        if(2 == wizard.getWizardType()){
        	YCDWizardBehavior parentBehavior = getParentWizardBehavior();
        	if(parentBehavior instanceof IYCDMessage){
        		((IYCDMessage)parentBehavior).setCurrentCsrMessage(currentCsrMessage);
        	}
        }else{
        	pageChanged("PROP_MESSAGES");
        }
    }
    
    public String getCustomerName() {
        // If the customer name is available on the input, return that,
        // else fall back to the customer details model.
    	Element eInput = inputElement;
    	// The input element wins only when it has both a first and a last name. Otherwise the
    	// customer details model set by setCustomerModel is used when present. Failing that, the
    	// input element is still passed, so a name with only one part comes from it.
    	if (YRCPlatformUI.isVoid(eInput) || YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName")) || YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName"))){
    	    if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_wizard"))){
    	    		return YCDCustomerUtils.getCustomerName(getModel("getCustomerDetails_wizard"));
    	    	} else {
    	    		return YCDCustomerUtils.getCustomerName(inputElement);
    	    	}
    	} 
    	else{
    	 return YCDCustomerUtils.getCustomerName(eInput);
    	}
    	
    }
    
    public void setCustomerName(String firstName, String lastName){
        // Void values are ignored, so passing an empty last name keeps the current one. The input
        // element is changed in place.
        if(!YRCPlatformUI.isVoid(firstName)){
            inputElement.setAttribute("CustomerFirstName", firstName);
        }
        if(!YRCPlatformUI.isVoid(lastName)){
            inputElement.setAttribute("CustomerLastName", lastName);
        }
   }
    
    @Override
    public void setCustomerLink(Element eCustomer) {
        // A void customer does not clear the stored one. The superclass is always called with the
        // last non-void customer, which is null if none has been set.
        if (!YRCPlatformUI.isVoid(eCustomer)){
            this.eCustomer = eCustomer;
        }
        super.setCustomerLink(this.eCustomer);
    }
    
    
    /**
     * Sets the task status as completed.
     */
    public void setTaskComplete(boolean isTaskComplete){
        // The argument is not read: any call makes the next handleTaskCompletion take the
        // closeAction branch.
        closeMethod = "closeAction";
    }

    /**
     * Checks if the model is dirty and if it is, raises a dialog asking for user
     * intervention regarding saving or otherwise.
     * @return False if cancel is pressed else True
     */
    public boolean checkDirtyBeforeClose() {

        // -1 means no dialog was shown. handleClose returns 2 when the user cancels and 1
        // otherwise, so the -1 branch is taken only when the wizard is not dirty, and the task is
        // then completed as a plain close. After a dialog that was not cancelled, the chosen
        // action has already run inside handleClose.
        int handleClose = -1;
        if (isDirty()) {
            handleClose = handleClose();
        }
        if (handleClose == 2) {
            return false;
        } else if (handleClose == -1) {
            closeMethod= "closeAction";
            handleTaskCompletion();
        } 
        return true;
    }
    
    /**
     * Close the child wizard
     * 
     * @return boolean
     */
    public boolean closeChildWizard() {

        int handleClose = -1;
        // The dialog is shown whether or not the model is dirty. A cancel returns false, so the
        // child wizard stays open.
        handleClose = handleClose();
        if (handleClose == 2) {
            return false;
        } else if (handleClose == -1) {
            YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
        }
        return true;
    }
    
    /**
     * Builds the close dialog, runs the chosen action, and returns 2 for a cancel or 1 otherwise.
     * Options are added in a fixed order and the first becomes the dialog's default. Example: a
     * draft on the return reason page with no exchange, for a user holding one of the permissions,
     * gets Save_Changes, Discard_Changes, Cancel_Button and Delete_Draft_Order, with Save_Changes
     * as default. On the line selection page the list starts with Discard_Changes.
     */
    public int handleClose() {
        ArrayList<String> options = new ArrayList<String>();IYRCComposite composite = getCurrentPage();
        
        if(composite instanceof YCDPriceMatchWizard ){ 
            options.add(YRCPlatformUI.getString("Discard_Price_Match"));
        } else if (composite instanceof YCDCustomerAppeasementWizard ) {
            options.add((YRCPlatformUI.getString("Cancel_Appeasement")));
        } else {
        	// The line selection page never offers Save_Changes. The price match and appeasement
        	// child wizards offer their own discard or cancel option in its place.
        	if(!(composite instanceof YCDReturnEntryLineSelectionPage)){
        		options.add(YRCPlatformUI.getString("Save_Changes"));
        	}
        }
        options.add(YRCPlatformUI.getString("Discard_Changes"));
        options.add(YRCPlatformUI.getString("Cancel_Button")); 
        
        // Check is the current user has the permission to delete the order
        if ((YRCPlatformUI.hasPermission("ycdRCP0121")) || (YRCPlatformUI.hasPermission("SOPSOM0121"))) {
        	if(isDraftOrder){
               if(YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	    options.add(YRCPlatformUI.getString("Delete_Draft_Order"));
               }else{
            	   options.add(YRCPlatformUI.getString("Delete_Draft_Orders"));
               }
        	}else{
        		options.add(YRCPlatformUI.getString("Cancel_New_lines"));
        	}
        }
        
        String messageTextBundleKey = "";
        // The message key follows the same two tests, draft and exchange key, giving four possible
        // keys.
        if(isDraftOrder){
        	if(YRCPlatformUI.isVoid(getExchangeOrderKey())){
        	 messageTextBundleKey = "Confirm_Message";
        	}else{
        	 messageTextBundleKey = "Confirm_Message_Return_And_Exchange";	
        	}
        }else{
        	if(YRCPlatformUI.isVoid(getExchangeOrderKey())){
           	 messageTextBundleKey = "Confirm_Message_Non_Draft";
           }else{
           	  messageTextBundleKey = "Confirm_Message_Return_And_Exchange_Non_Draft";
           }
        }
        
        String[] buttonTextKeys = options.toArray(new String[0]);
        YCDOptionDialog dialog=new YCDOptionDialog("Title_Confirm",
        		messageTextBundleKey,
                buttonTextKeys,  4, buttonTextKeys[0]);
         // The chosen index is mapped back by comparing the option's localized text with each
         // localized label, so the action depends on these labels differing from each other.
         int selectedDialogOption=dialog.getSelectedIndex();    
        
         if(YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Cancel_Button"))){
             return 2;
         } else if (YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Save_Changes"))) {
             // The current page's own save runs first. If it then sets closeAction to "CANCEL",
             // the close is reported as cancelled and the wizard stays open.
             saveAndClosePage();
             if ("CANCEL".equals(closeAction)) {
            	 return 2;
             }
         } else if (YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Discard_Price_Match"))) {
             // Returns to the return reason page and resets the price match input, so the next
             // price match starts empty.
             showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
             setWizardModel(PRICE_MATCH_MODEL, YRCXmlUtils.createDocument("VOID").getDocumentElement());
         } else if (YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Cancel_Appeasement"))) {
             // Same as the price match case, for the appeasement input.
             showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
             setWizardModel(APPEASEMENT_MODEL, YRCXmlUtils.createDocument("VOID").getDocumentElement());
         } else if (YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Discard_Changes"))) {
             //calls a handleTaskCompletion
             closeMethod= "closeAction";
             // Discarding completes the task through the closeAction branch, which chooses between
             // the summary editor and quick access.
             handleTaskCompletion();
         } else if (YRCPlatformUI.equals(options.get(selectedDialogOption), YRCPlatformUI.getString("Delete_Draft_Order")) || YRCPlatformUI.equals(options.get(selectedDialogOption), YRCPlatformUI.getString("Delete_Draft_Orders"))) {
        	 // With no return key nothing was saved, so the editor is simply closed. With both
        	 // keys both orders are deleted; with only a return key, just that order is deleted.
        	 // The delete utilities receive this behavior as the handler for their results.
        	 if(YRCPlatformUI.isVoid(getReturnOrderKey())){
                 //No draft orders available, hence closing the editor
        		  YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
             }else if(!YRCPlatformUI.isVoid(getReturnOrderKey()) && !YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	 YCDReturnEntryUtils.deleteReturnAndExchangeOrder(getReturnOrderKey(),getExchangeOrderKey(), this, "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
             }else if(!YRCPlatformUI.isVoid(getReturnOrderKey())){
            	 YCDReturnEntryUtils.deleteReturnOrder(getReturnOrderKey(), this, "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
             }
        } else if(YRCPlatformUI.equals(options.get(selectedDialogOption),YRCPlatformUI.getString("Cancel_New_lines"))){
        	// cancelNewLines reports whether any API was called. When none was, the task completes
        	// here. Otherwise completion is left to handleApiCompletion, which completes the task
        	// when a cancel or exchange delete API finishes.
        	boolean apisCalled = YCDReturnEntryUtils.cancelNewLines(this, "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard", this.getReturnOrderKey(), this.getExchangeOrderKey(),getModel(NEW_LINES_MODEL), getModel("LinesForConfirmedOrder"));
        	if(!apisCalled){
        		closeMethod= "closeAction";
                handleTaskCompletion();
        	}
        }
        // Every choice other than Cancel, and any save that is not turned into a cancel, returns
        // 1.
        return 1;     
    }
     
    /**
     * Static helper that shows the same three-button dialog and returns the matching bundle key:
     * "Save_Changes", "Discard_Changes" or "Cancel_Button". It returns an empty string if the
     * chosen text matches none of them, and takes no action itself.
     */
    public static String saveOnPrevious(){
         
        ArrayList<String> options= new ArrayList<String>();
        options.add(YRCPlatformUI.getString("Save_Changes"));
        options.add(YRCPlatformUI.getString("Discard_Changes"));
        options.add(YRCPlatformUI.getString("Cancel_Button"));
        
        String[] buttonTextKeys = options.toArray(new String[0]);
        YCDOptionDialog dialog = new YCDOptionDialog("Title_Confirm", "Confirm_Message", buttonTextKeys, 4, buttonTextKeys[0]);
        int selectedOptions = dialog.getSelectedIndex();
        String returnString = "";

        if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("Save_Changes"))) {
            returnString = "Save_Changes";
        } else if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("Discard_Changes"))) {
            returnString = "Discard_Changes";
        } else if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("Cancel_Button"))) {
            returnString = "Cancel_Button";
        } 
        return returnString;
    }
    
    private void saveAndClosePage() {
        // Each known page saves through its own behavior, except the customer skip page, which
        // runs its close-button handling. For any other current page the editor is closed, unless
        // the workbench window itself is closing.
        IYRCComposite composite = getCurrentPage();
        if(composite instanceof YCDReturnEntryReturnReasonSelectionPage){
            ((YCDReturnEntryReturnReasonSelectionPageBehavior)((YCDReturnEntryReturnReasonSelectionPage)composite).getWizardPageBehavior()).saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryAddItemPage){
            ((YCDOrderEntryAddItemPage)composite).getPageBehavior().saveAndClosePage();
        }else if(composite instanceof YCDAdvancedAddItemPage){
            ((YCDAdvancedAddItemPage)composite).getBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryChangeDeliveryOptionsPage){
            ((YCDOrderEntryChangeDeliveryOptionsPage)composite).getPageBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryCustomerIdentificationPage){
            ((YCDOrderEntryCustomerIdentificationPage)composite).getPageBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryCustomerSearchPage){
            ((YCDOrderEntryCustomerSearchPage)composite).getPageBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryBillingAddressPage){
            ((YCDOrderEntryBillingAddressPage)composite).getPageBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntryCustomerSkipPage){
            ((YCDOrderEntryCustomerSkipPage)composite).getBehavior().handleCloseButtonSelected();
        } else if(composite instanceof YCDReturnEntryFulfillmentSummary) {
        	((YCDReturnEntryFulfillmentSummary)composite).getBehavior().saveAndClosePage();
		} else if(composite instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
        	((YCDCreateStoreReturnAndExchangePaymentDetailsPage)composite).getBehavior().saveAndClosePage();
        }else if(composite instanceof YCDOrderEntrySummaryPage){
         ((YCDOrderEntrySummaryPage)composite).getPageBehavior().saveAndClosePage();
        }else if(!YRCPlatformUI.isWorkbenchWindowBeingClosed()){
            YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
        }
    }

    public void handleApiCompletion(YRCApiContext ctx) { 
         
        // Checked first. When errors are not shown by the framework and the invoke status is zero
        // or less, the output is treated as an error and passed to the exception helper; no
        // API-specific branch runs for that call.
        if (!ctx.isShowError() && ctx.getInvokeAPIStatus() <= 0) {
            YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, null );
            if(YRCPlatformUI.isTraceEnabled()){
                YRCPlatformUI.trace(ctx.getException()); 
             }
        } else if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
        		Element uomList = ctx.getOutputXml().getDocumentElement();
        		// Stores the UOM list for later use by pages of this wizard.
        		setWizardModel(UOM_LIST_MODEL,uomList);
        }  else if ( YRCPlatformUI.equals(ctx.getApiName(), "changeOrderForExchangeCancel")|| 
				  YRCPlatformUI.equals(ctx.getApiName(), "changeOrderForReturnCancel") || YRCPlatformUI.equals(ctx.getApiName(), "deleteOrderForExchange")){
					// A finished cancel or exchange delete call closes the wizard through the
					// closeAction branch of handleTaskCompletion.
					closeMethod= "closeAction";
	                handleTaskCompletion();	
		 }
    }
    public String getUom(Element orderLineElement) { 
        // With rule "Y" the transactional UOM from OrderLineTranQuantity is returned; with "N" the
        // Item's UnitOfMeasure is returned. Any other rule value, or a missing child element,
        // gives null. Example: rule "N" and an Item with UnitOfMeasure "EACH" returns "EACH".
        if (YRCPlatformUI.equals("Y", sHideUOMRule)) { 
            Element eOrderLineTranQuantity = YRCXmlUtils
                    .getChildElement(orderLineElement, "OrderLineTranQuantity");
            if(!YRCPlatformUI.isVoid(eOrderLineTranQuantity)){
                return eOrderLineTranQuantity.getAttribute("TransactionalUOM");
            }
        }else if(YRCPlatformUI.equals("N", sHideUOMRule) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "Item"))){
        	Element eItem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
        	return eItem.getAttribute("UnitOfMeasure");
        }
        return null;
    }
    
    public Element getMatchingLine(Element oLine, Element orderElement){
    	// Returns the first line under the order's OrderLines whose OrderLineKey equals that of
    	// the given line. It returns null when the order is void or no line matches.
    	if(YRCPlatformUI.isVoid(orderElement)){
    		return null;
    	}
    	Element oLinesElem = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
    	Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
    	while(oLineIter.hasNext()){
    		Element returnLine = (Element)oLineIter.next();
    		if(isTheSameLine(returnLine, oLine)){
    			return returnLine;
    		}
    	}
    	return null;
    }
    
    /**
     * Determines whether the specified line is a new line, created in the context of this
     * specific return wizard. Always returns true when a new return is being created.
     * Otherwise returns true only if the line is found in the new lines model of this wizard.
     * @param oLineToCheck
     * @return
     */
    public boolean isNewLineInThisWizard(Element oLineToCheck) {
    	// If the current return being created is a new return, then regardless of whether the given
    	// line matches any new or old line, return true.
    	if (YRCPlatformUI.equals(mode, NEW_RETURN)) {
    		return true;
    	}
    	
    	// If the given line is found in the new lines of this wizard instance, return true
    	Element newLinesModel = getModel(NEW_LINES_MODEL);
    	// For an existing return without a new-lines model there are no new lines, so nothing
    	// counts as new.
    	if (YRCPlatformUI.isVoid(newLinesModel)) {
    		return false;
    	}
    	Element oLinesElem = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines");
    	Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
    	while (oLineIter.hasNext()) {
    		Element newLine = (Element)oLineIter.next();
    		// Uses the layered comparison of isSameNewLine, so a line without an OrderLineKey can
    		// still be found by its derived key, or by item, quantity and price.
    		if (isSameNewLine(newLine, oLineToCheck)) {
    			return true;
    		}
    	}
    	
		return false;
	}

    /**
     * Returns true if both lines represent the same line. The lines are compared by their
     * order line keys, else by their derived from order line keys, else by item, quantity
     * and unit price.
     * @param newLine
     * @param lineToCompare
     * @return
     */
	private boolean isSameNewLine(Element newLine, Element lineToCompare) {
		// First check would be against order keys
		String newLineKey = newLine.getAttribute("OrderLineKey");
		// Once both lines have an OrderLineKey the result is final: differing keys return false
		// even when the items match, and no later check runs. If only one line has a key, the
		// comparison falls through to the derived keys.
		String compareLineKey = lineToCompare.getAttribute("OrderLineKey");
		if (!YRCPlatformUI.isVoid(newLineKey) && !YRCPlatformUI.isVoid(compareLineKey)) {
			// return true if both the lines have keys and match
			return YRCPlatformUI.equals(newLineKey, compareLineKey);
		}
		
		// Second check would be against derived from keys.
		// If both lines have one, they must match.
		String newDerivedFromKey = newLine.getAttribute("DerivedFromOrderLineKey");
		String compareDerivedFromKey = lineToCompare.getAttribute("DerivedFromOrderLineKey");
		// Same rule as the key check: when both derived keys exist, their equality decides;
		// otherwise the item check follows.
		if (!YRCPlatformUI.isVoid(newDerivedFromKey) && !YRCPlatformUI.isVoid(compareDerivedFromKey)) {
			return YRCPlatformUI.equals(newDerivedFromKey, compareDerivedFromKey);
		}
		
		// Third check would be for the lines to have the same Item ID, UOM and product class.
		Element newItemElem = YRCXmlUtils.getChildElement(newLine, "Item");
		Element compareItemElem = YRCXmlUtils.getChildElement(lineToCompare, "Item");
		if (!YRCPlatformUI.isVoid(newItemElem) && !YRCPlatformUI.isVoid(compareItemElem)) {
			String newItemID = newItemElem.getAttribute("ItemID");
			String newUOM = newItemElem.getAttribute("UnitOfMeasure");
			String newPC = getProductClassForItem(newItemElem); 
			String compareItemID = compareItemElem.getAttribute("ItemID");
			String compareUOM = compareItemElem.getAttribute("UnitOfMeasure");
			String comparePC = getProductClassForItem(compareItemElem);
			// Product class comes from getProductClassForItem. An item without ProductClass uses
			// its default product class, and two items with neither compare as having equal
			// classes.
			if (YRCPlatformUI.equals(newItemID, compareItemID) && YRCPlatformUI.equals(newUOM, compareUOM) && YRCPlatformUI.equals(newPC, comparePC)) {
				// Now check if the quantities are same
				Element newOLineTranQtyElem = YRCXmlUtils.getChildElement(newLine, "OrderLineTranQuantity");
				Element compareOLineTranQtyElem = YRCXmlUtils.getChildElement(lineToCompare, "OrderLineTranQuantity");
				if (!YRCPlatformUI.isVoid(newOLineTranQtyElem) && !YRCPlatformUI.isVoid(compareOLineTranQtyElem)) {
					// Quantities are compared as Double values. A line missing
					// OrderLineTranQuantity or LinePriceInfo makes the whole result false.
					Double newQty = YRCXmlUtils.getDoubleAttribute(newOLineTranQtyElem, "OrderedQty");
					Double compareQty = YRCXmlUtils.getDoubleAttribute(compareOLineTranQtyElem, "OrderedQty");
					if (YRCPlatformUI.equals(newQty, compareQty)) {
						// If required items match, then check if the price per unit is same
						Element newOLinePriceInfoElem = YRCXmlUtils.getChildElement(newLine, "LinePriceInfo");
						Element compareOLinePriceInfoElem = YRCXmlUtils.getChildElement(lineToCompare, "LinePriceInfo");
						if (!YRCPlatformUI.isVoid(newOLinePriceInfoElem) && !YRCPlatformUI.isVoid(compareOLinePriceInfoElem)) {
							String newPrice = YRCXmlUtils.getAttribute(newOLinePriceInfoElem, "UnitPrice");
							// Prices are deformatted and parsed, so differently written values of
							// the same number match; for example, "10.00" and "10" both parse to
							// 10.0. A UnitPrice whose deformatted value is empty or not numeric
							// makes Double.parseDouble throw NumberFormatException.
							Double dNewPrice = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@UnitPrice", newPrice));
							String comparePrice = YRCXmlUtils.getAttribute(compareOLinePriceInfoElem, "UnitPrice");
							Double dComparePrice = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@UnitPrice", comparePrice));
							return YRCPlatformUI.equals(dNewPrice, dComparePrice);
						}
					}
				}
			}
		}
		
		// Reached when the lines lack items, or differ in item, UOM, product class or quantity, or
		// lack price data.
		return false;
	}
	
	/**
	 * Helper method to extract product class from the give input xml
	 * Product class is taken from "ProductClass" attribute if it exists else it is considered as 
	 * default product class from PrimaryInformation 
	 * @param itemElem
	 * @return
	 */
	public String getProductClassForItem (Element itemElem){
		// DOM getAttribute returns an empty string for a missing attribute, so the void check
		// catches both a missing and an empty ProductClass.
		String prodClass = itemElem.getAttribute("ProductClass");
		if (YRCPlatformUI.isVoid(prodClass)){
			Element primInfo = YRCXmlUtils.getChildElement(itemElem, "PrimaryInformation");
			if (!YRCPlatformUI.isVoid(primInfo)){
				prodClass = primInfo.getAttribute("DefaultProductClass");
			} else {
				prodClass = "";
			}
		}
		
		return prodClass;
	}

	/**
     * Removes the new line element from the model
     * @param lineToRemove The line to be removed from the model
     */
	public void removeNewLineFromModel(Element lineToRemove) {
		// A missing model means there is nothing to remove.
		Element newLinesModel = getModel(NEW_LINES_MODEL);
    	if (YRCPlatformUI.isVoid(newLinesModel)) {
    		return;
    	}
    	Element oLinesElem = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines");
    	Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
    	while (oLineIter.hasNext()) {
    		Element oLine = (Element)oLineIter.next();
    		// Only the first matching line is removed, and the method returns right after, so a
    		// second equal line stays in the model.
    		if (isSameNewLine(oLine, lineToRemove)) {
    			oLinesElem.removeChild(oLine);
    			setModel(NEW_LINES_MODEL, newLinesModel, false);
    			return;
    		}
    	}
	}
	/**
     * Removes the Service Line from the ProdServiceAssocs element of the model
     * @param prodServAssoc The ProductServiceAssoc node to be removed from the model
	 * @return True if the service line was found to be attached and removed successfully, else False
     */
	public boolean removeServiceAssocFromNewLines(Element prodServAssoc) {
		Element newLinesModel = getModel(NEW_LINES_MODEL);
    	// Returns false when there is no model or no ProductServiceAssocs child.
    	if (YRCPlatformUI.isVoid(newLinesModel)) {
    		return false;
    	}
    	Element prodServAssocs = YRCXmlUtils.getChildElement(newLinesModel, "ProductServiceAssocs");
    	if(YRCPlatformUI.isVoid(prodServAssocs)){
    		return false;
    	}

    	// The given association must have ProductLine and ServiceLine children, and so must each
    	// stored association. All four values, OrderLineKey and TransactionalLineId of both lines,
    	// must match for a removal.
    	Element compareToProdLine = YRCXmlUtils.getChildElement(prodServAssoc, "ProductLine");
    	String compProdLineKey = compareToProdLine.getAttribute("OrderLineKey");
    	String compProdLineId = compareToProdLine.getAttribute("TransactionalLineId");
    	Element compareToServLine = YRCXmlUtils.getChildElement(prodServAssoc, "ServiceLine");
    	String compServLineKey = compareToServLine.getAttribute("OrderLineKey");
    	String compServLineId = compareToServLine.getAttribute("TransactionalLineId");
    	
    	Iterator prodAssocsIter= YRCXmlUtils.getChildren(prodServAssocs);
    	while (prodAssocsIter.hasNext()) {
    		Element prodAssoc = (Element)prodAssocsIter.next();
    		Element prodLine = YRCXmlUtils.getChildElement(prodAssoc, "ProductLine");
        	String prodLineKey = prodLine.getAttribute("OrderLineKey");
        	String prodLineId = prodLine.getAttribute("TransactionalLineId");
    		Element servLine = YRCXmlUtils.getChildElement(prodAssoc, "ServiceLine");
        	String servLineKey = servLine.getAttribute("OrderLineKey");
        	String servLineId = servLine.getAttribute("TransactionalLineId");
        	if (YRCPlatformUI.equals(compProdLineKey , prodLineKey) && YRCPlatformUI.equals(compProdLineId, prodLineId) 
        			&& YRCPlatformUI.equals(compServLineKey, servLineKey) && YRCPlatformUI.equals(compServLineId, servLineId)) {
        		// Only the first matching association is removed before returning true.
        		prodServAssocs.removeChild(prodAssoc);
        		setModel(NEW_LINES_MODEL, newLinesModel, false);
        		return true;
        	}
    	}
		return false;
	}

	/**
     * Updates the new line model with the specified updated lines, replacing the matching existing lines.
     * @param updatedNewLineElements
     */
	public void updateNewLineModel(ArrayList updatedNewLineElements) {
		// Needs the new-lines model with its OrderLines child. For each updated line, the first
		// matching stored line is replaced; an updated line with no match is not added.
		Element newLinesModel = getModel(NEW_LINES_MODEL);
    	Element oLinesElem = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines");
		Iterator iter = updatedNewLineElements.iterator();
		while (iter.hasNext()) {
			Element updatedOLine = (Element)iter.next();
			Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
			// Find the exact match in the new lines model to the updatedOLine element
			while (oLineIter.hasNext()) {
				Element oldNewOLine = (Element)oLineIter.next();
				if (isSameNewLine(oldNewOLine, updatedOLine)) {
					// importElement brings a copy of the updated line into the model's document,
					// and replaceChild then puts it at the old line's position, keeping the line
					// order.
					Element importedElem = YRCXmlUtils.importElement(oLinesElem, updatedOLine);
					oLinesElem.replaceChild(importedElem, oldNewOLine);
					// Stops after the first match, so one updated line replaces at most one stored
					// line.
					break;
				}
			}
		}
	}

	/**
     * Adds the specified Order Line to the new lines model.
     * @param newOrderLine The new Order Line Element which needs to be added.
     */
	public void addNewLineToNewLineModel(Element newOrderLine) {
		Element newLinesModel = getModel(NEW_LINES_MODEL);
    	// Needs the model and its OrderLines child to exist; the imported line goes at the end.
    	Element oLinesElem = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines");
		YRCXmlUtils.importElement(oLinesElem, newOrderLine);
		setModel(NEW_LINES_MODEL, newLinesModel, false);
	}
	
	/**
     * Adds the specified Service Line and its Product Service Assoc to the new lines model,
     * placing the Service Line right after its Product Line where possible.
     * @param newOrderLine The new Service Line Element which needs to be added.
	 * @param prodServAssoc The corresponding Product Service Assoc element
     */
	public void addServiceLineToNewLineModel(Element newOrderLine, Element prodServAssoc) {
		Element newLinesModel = getModel(NEW_LINES_MODEL);
		// The ProductServiceAssocs container is created on first use. The association is always
		// appended to it, whether or not its product line is found below.
		Element prodServAssocs = YRCXmlUtils.getChildElement(newLinesModel, "ProductServiceAssocs");
		if (YRCPlatformUI.isVoid(prodServAssocs)) {
			prodServAssocs = YRCXmlUtils.createChild(newLinesModel, "ProductServiceAssocs");
		}
		YRCXmlUtils.importElement(prodServAssocs, prodServAssoc);
		
		// Figure out which OrderLine to which this ServiceLine is being attached to
		Element assocProd = YRCXmlUtils.getChildElement(prodServAssoc, "ProductLine");
		String prodLineKey = assocProd.getAttribute("OrderLineKey");
		String prodLineId = assocProd.getAttribute("TransactionalLineId");
		
		boolean matchFound = false;
    	Element oLinesElem = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines");
    	Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while(oLineIter.hasNext()) {
    		Element oLine = (Element)oLineIter.next();
    		String oLineKey = oLine.getAttribute("OrderLineKey");
    		String oLineId = oLine.getAttribute("TransactionalLineId");
    		
    		// A line matches the service line's product line when either its OrderLineKey or its
    		// TransactionalLineId is equal, so a line without an OrderLineKey can still be matched
    		// by its TransactionalLineId.
    		if (YRCPlatformUI.equals(oLineKey, prodLineKey) || YRCPlatformUI.equals(oLineId, prodLineId)) {
    			// Found OrderLine corresponding to this ServiceLine's OrderLine.
    			// Insert the Service Line beneath the Product Line, but above the next Node
    			Node nextSibling = oLine.getNextSibling();
    			// The service line is inserted before the matched line's next sibling only if that
    			// sibling is an OrderLine element. Example: with lines A then B, a service line
    			// for A goes between them. A service line for B, the last line, or for a line
    			// followed by a text node, is appended at the end instead, unless a later line
    			// also matches.
    			if (nextSibling instanceof Element) {
    				if (YRCPlatformUI.equals(nextSibling.getNodeName(), "OrderLine")) {
    	    			matchFound = true;
    	    			Node newImportedOrderLine = oLinesElem.getOwnerDocument().importNode(newOrderLine, true);
    		           	oLinesElem.insertBefore(newImportedOrderLine, nextSibling);
    		           	break;
    				}
    			} 
    		} 
    	}
    	
    	// No match found, just add it at the end
    	if (!matchFound) {
			// In every case the model is stored again afterwards.
			YRCXmlUtils.importElement(oLinesElem, newOrderLine);
    	}
    	
		setModel(NEW_LINES_MODEL, newLinesModel, false);
    }
	
	private boolean isTheSameLine(Element line1, Element line2)
	{
		// Lines count as the same here when their OrderLineKey attributes are equal; unlike
		// isSameNewLine, there is no fallback comparison.
		String line1Key=line1.getAttribute("OrderLineKey");
		String line2Key=line2.getAttribute("OrderLineKey");
		return YRCPlatformUI.equals(line1Key, line2Key);
	}
	
	public Element getWizardInput() {
		return inputElement;
	}
	
	public String getEnterpriseCode() {
		// Reads the live input, so it reflects later changes to the input's EnterpriseCode, unlike
		// the enterpriseCode field captured at construction. A void input gives "".
		if (YRCPlatformUI.isVoid(inputElement)) {
			return "";
		}
		return inputElement.getAttribute("EnterpriseCode");
	}
	
	/**
	 * Adds data to be used by rules later on to a model named "RuleData".
	 * Appends data to that model if it has already been created.
	 * @param attrName The name of the new attribute.
	 * @param attrValue The value for the new attribute.
	 */
	public void addDataForRules(String attrName, String attrValue) {
		// Get the existing ruleData model
		Element ruleData = getModel(RULE_DATA_MODEL);
		// Existing values are kept and the given attribute is added or overwritten; for example,
		// calling twice with ExchangeOrderHeaderKey keeps only the second value.
		if (YRCPlatformUI.isVoid(ruleData)) {
			ruleData = YRCXmlUtils.createDocument("RuleData").getDocumentElement();
		}
		ruleData.setAttribute(attrName, attrValue);
		setModel(RULE_DATA_MODEL, ruleData, false);
	}
	
	/**
	 * Removed a specified data item from the RuleData model 
	 * @param attrName The name of the data item.
	 */
	public void removeDataForRule(String attrName) {
		// Get the existing ruleData model
		Element ruleData = getModel(RULE_DATA_MODEL);
		// There is nothing to remove when the model does not exist yet.
		if (YRCPlatformUI.isVoid(ruleData)) {
			return;
		}
		ruleData.removeAttribute(attrName);
		setModel(RULE_DATA_MODEL, ruleData, false);
	}
	
    protected Document getRegisteredNavigationPanelMetaData() {
        // The resource is parsed only once per behavior. The rearranged copy is built on every
        // call, so the result reflects the current page and exchange state.
        if(YRCPlatformUI.isVoid(breadCrumbsXmlFile)){
            InputStream iStream = getClass().getResourceAsStream("/com/pelmevel/pca/ycd/rcp/tasks/returnEntry/ycd_ReturnEntry.xml");
            breadCrumbsXmlFile = YRCXmlUtils.createFromStream(iStream).getDocumentElement();
        }
        return reArrangeBreadCrumbs(breadCrumbsXmlFile).getOwnerDocument();
    }
    
    public void refreshBreadcrumbs(){
        // Each page type rebuilds its breadcrumbs in its own way. Return pages and child-wizard
        // pages use their behaviors' initNavigationPanel; the order entry pages have a new panel
        // painted into their breadcrumb composite here and are then laid out again.
        Composite currentPage = (Composite)getCurrentPage();
        if(currentPage instanceof YCDReturnEntryLineSelectionPage){
        	((YCDReturnEntryLineSelectionPage)currentPage).getBehavior().initNavigationPanel();
        }else if(currentPage instanceof YCDReturnEntryReturnReasonSelectionPage){
            ((YCDReturnEntryReturnReasonSelectionPageBehavior)((YCDReturnEntryReturnReasonSelectionPage)currentPage).getWizardPageBehavior()).initNavigationPanel();
        }else if(currentPage instanceof YCDCustomerAppeasementWizard ){
            // For the child wizards the breadcrumbs belong to the child's current page, so that
            // page's behavior rebuilds them.
            Composite currentWizPage = ((YCDCustomerAppeasementWizard)currentPage).getCurrentPage();
            if(currentWizPage instanceof YCDCustomerAppeasementSelectOffer){
                ((YCDCustomerAppeasementSelectOffer)currentWizPage).getPageBehavior().initNavigationPanel(this);
            }else if(currentWizPage instanceof YCDCustomerAppeasementSelectReasons){
                ((YCDCustomerAppeasementSelectReasons)currentWizPage).getPageBehavior().initNavigationPanel(this);
            }
        }else if(currentPage instanceof YCDOrderEntryAddItemPage){
            getNavigationPanelPainter(((YCDOrderEntryAddItemPage)currentPage).getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDAdvancedAddItemPage){
            getNavigationPanelPainter(((YCDAdvancedAddItemPage)currentPage).getHelper().getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage){
            getNavigationPanelPainter(((YCDOrderEntryChangeDeliveryOptionsPage)currentPage).getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
            getNavigationPanelPainter(((YCDOrderEntryCustomerIdentificationPage)currentPage).getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
            getNavigationPanelPainter(((YCDOrderEntryCustomerSearchPage)currentPage).getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDOrderEntryBillingAddressPage){
            getNavigationPanelPainter(((YCDOrderEntryBillingAddressPage)currentPage).getCompositeBreadCrumbs());
            currentPage.layout(true, true);
        }else if(currentPage instanceof YCDOrderEntryCustomerSkipPage){
            ((YCDOrderEntryCustomerSkipPage)currentPage).getBehavior().initReturnsNavigationPanel();
            currentPage.layout(true, true);
        } else if(currentPage instanceof YCDReturnEntryFulfillmentSummary){
            ((YCDReturnEntryFulfillmentSummary)currentPage).getBehavior().initNavigationPanel();
        } else if(currentPage instanceof YCDReturnEntryFulfillmentSummary){
            ((YCDReturnEntryFulfillmentSummary)currentPage).getBehavior().initNavigationPanel();
        }else if(currentPage instanceof YCDAppointmentProcessWizard){
        	Composite currentWizPage = ((YCDAppointmentProcessWizard)currentPage).getCurrentPage();
            if(currentWizPage instanceof YCDAppointmentProcessAppointmentPage){
            	((YCDAppointmentProcessAppointmentPage)currentWizPage).getBehavior().initNavigationPanel();
            }else if(currentWizPage instanceof YCDAppointmentProcessDeliveryFulfillmentSummaryPage){
                ((YCDAppointmentProcessDeliveryFulfillmentSummaryPage)currentWizPage).getBehavior().initNavigationPanel();
            }
        } 
    }
     
    @Override
    public YCDNavigationPanelPainter getNavigationPanelPainter(Composite navigationPanelOwner){
        // The previous painter is disposed and the panel dropped before the superclass builds a
        // new one from the rearranged metadata. Pages before the current one are then marked
        // complete and enabled so their breadcrumbs can be clicked. Every page after line
        // selection marks it complete, every page after the return reason page marks that one too,
        // and the exchange-only steps are added only when an exchange key exists.
        disposeNavigationPanelPainter();
        
        getRegisteredNavigationPanelMetaData();
        super.getNavigationPanelPainter(navigationPanelOwner);
        //Enable pages conditionally only if they are currently valid
        Element customerRule = getModel(RULE_DATA_MODEL);
        Element exchangeEntryRules = getModel("ExchangeEntryRules");
         
        Composite currentPage = (Composite)getCurrentPage();
        if(currentPage instanceof YCDReturnEntryLineSelectionPage){
            super.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID);
        }else if(currentPage instanceof YCDReturnEntryReturnReasonSelectionPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
        }else if(currentPage instanceof YCDPriceMatchWizard ){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
        }else if(currentPage instanceof YCDCustomerAppeasementWizard ){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
        } else if(currentPage instanceof YCDOrderEntryAddItemPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
        }else if(currentPage instanceof YCDAdvancedAddItemPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            super.enablePage(YCDAdvancedAddItemPage.FORM_ID);
        }else if(currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            setPageCompleteForNavigationPanel(customerRule);
        	setPageCompleteForCustomerScreenForNavigationPanel(customerRule,exchangeEntryRules);
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage");
        }else if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            // The customer pages enable the add-item pages when an exchange exists, but do not
            // mark them complete.
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
            	navigationPanel.enablePage(YCDAdvancedAddItemPage.FORM_ID, true);
            } 
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage");
        }else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
            	navigationPanel.enablePage(YCDAdvancedAddItemPage.FORM_ID, true);
            } 
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage");
        }else if(currentPage instanceof YCDOrderEntryBillingAddressPage){
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
            	navigationPanel.enablePage(YCDAdvancedAddItemPage.FORM_ID, true);
            } 
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage");
        }else if(currentPage instanceof YCDOrderEntryCustomerSkipPage){
            navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
            	navigationPanel.enablePage(YCDAdvancedAddItemPage.FORM_ID, true);
            } 
            super.enablePage(YCDOrderEntryCustomerSkipPage.FORM_ID);
        }else if(currentPage instanceof YCDReturnEntryFulfillmentSummary) {
        	navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	// From the fulfillment summary on, the exchange steps before it are marked
            	// complete: the line entry page chosen by rule data, the customer screen chosen by
            	// the exchange rules, and the delivery options page.
            	setPageCompleteForNavigationPanel(customerRule);
            	setPageCompleteForCustomerScreenForNavigationPanel(customerRule, exchangeEntryRules);
    	        navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
    	        navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
            }
            super.enablePage(YCDReturnEntryFulfillmentSummary.FORM_ID);
			
		} else if(currentPage instanceof YCDAppointmentProcessWizard){
			navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	// The appointment wizard marks the line entry and delivery options steps, but not
            	// the customer screen.
            	setPageCompleteForNavigationPanel(customerRule);
    	        navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
    	        navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
            }
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard");
		}
        else if(currentPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
            navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	setPageCompleteForNavigationPanel(customerRule);
    	        setPageCompleteForCustomerScreenForNavigationPanel(customerRule, exchangeEntryRules);
    	        navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
    	        navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
            }
            // The fulfillment summary step counts as done once visited, or when the rule flag
            // shows the customer identification process was used before.
            if(hasFulfillmentScreenBeenVisited() || YRCPlatformUI.equals(getModel(RULE_DATA_MODEL).getAttribute("CustomerIdentificationProcessUsedBefore"),"Y")){
            	navigationPanel.setPageComplete(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            	navigationPanel.enablePage(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            }
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage");
        }
        else if(currentPage instanceof YCDOrderEntrySummaryPage){
            navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	setPageCompleteForNavigationPanel(customerRule);
    	        setPageCompleteForCustomerScreenForNavigationPanel(customerRule, exchangeEntryRules);
    	        navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
    	        navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
            }
        	if(hasFulfillmentScreenBeenVisited() || YRCPlatformUI.equals(getModel(RULE_DATA_MODEL).getAttribute("CustomerIdentificationProcessUsedBefore"),"Y")){
            	navigationPanel.setPageComplete(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            	navigationPanel.enablePage(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            }
            
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage");
        }
        else if(currentPage instanceof YCDAddNewPaymentMethodWizard){
            navigationPanel.setPageComplete(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.enablePage(YCDReturnEntryLineSelectionPage.FORM_ID,true);
            navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage",true);
            if(!YRCPlatformUI.isVoid(getExchangeOrderKey())){
            	setPageCompleteForNavigationPanel(customerRule);
    	        setPageCompleteForCustomerScreenForNavigationPanel(customerRule, exchangeEntryRules);
    	        navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
    	        navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);
            }
        	if(hasFulfillmentScreenBeenVisited() || YRCPlatformUI.equals(getModel(RULE_DATA_MODEL).getAttribute("CustomerIdentificationProcessUsedBefore"),"Y")){
            	navigationPanel.setPageComplete(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            	navigationPanel.enablePage(YCDReturnEntryFulfillmentSummary.FORM_ID,true);
            }
                    	
            super.enablePage("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
        }
        // The whole current desktop page is laid out again so the new breadcrumbs show.
        YRCDesktopUI.getCurrentPage().layout(true, true);
        return navigationPanelPainter;
    }
    
	private void setPageCompleteForCustomerScreenForNavigationPanel(Element customerRule, Element exchangeEntryRules) {
		// Acts only when exchange entry rules exist and the rule YCD_CUSTOMER_SCR_SEQ has the
		// value "2". YCD_CUSTOMER_SEARCH in the rule data then picks the customer page to mark:
		// "A" the skip page, "Y" the search page, and any other value, including empty, the
		// identification page. customerRule must not be null in that case.
		if(!YRCPlatformUI.isVoid(exchangeEntryRules)){
        	String customerFirstRule = (String)YRCXPathUtils.evaluate(exchangeEntryRules, "/RuleList/Rules[@RuleSetFieldName='YCD_CUSTOMER_SCR_SEQ']/@RuleSetValue", XPathConstants.STRING);
        	if("2".equals(customerFirstRule)){
        		if(YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"),"A")){
        			navigationPanel.setPageComplete(YCDOrderEntryCustomerSkipPage.FORM_ID,true);
                	navigationPanel.enablePage(YCDOrderEntryCustomerSkipPage.FORM_ID,true);
        		} else if(YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"),"Y")){
        			navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage",true);
                	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage",true);
        		} else {
        			navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",true);
                	navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",true);
        		}
        	}
        }
	}

	private void setPageCompleteForNavigationPanel(Element customerRule) {
		// Rule data LineEntryPage of "AdvancedEntry" marks the advanced add-item page; any other
		// value, including a missing one, marks the standard add-item page.
		if (YRCPlatformUI.equals("AdvancedEntry",YRCXmlUtils.getAttribute(customerRule, "LineEntryPage"))) {
			navigationPanel.setPageComplete(YCDAdvancedAddItemPage.FORM_ID, true);
			navigationPanel.enablePage(YCDAdvancedAddItemPage.FORM_ID, true);
		} else {
			navigationPanel.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
			navigationPanel.enablePage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
		}
	}
    public void disposeNavigationPanelPainter(){
        // The painter is disposed and the panel reference dropped, so getNavigationPanelPainter
        // starts from a fresh panel.
        if(!YRCPlatformUI.isVoid(navigationPanelPainter)){
            navigationPanelPainter.dispose();
        }
        if(!YRCPlatformUI.isVoid(navigationPanel)){
            navigationPanel = null;
        }
     }
    
    /**
     * Works on a deep copy. Exchange breadcrumbs are dropped when no exchange exists or is
     * requested; otherwise the customer screens are moved to the add-item step's sequence and
     * category. Payment summary breadcrumbs are dropped when payment is not handled in COM.
     */
    private Element reArrangeBreadCrumbs(Element navigationPanelMetaData) {
        // Working on the copy keeps the cached metadata unchanged.
        Element toReturn  = YRCXmlUtils.getCopy(navigationPanelMetaData, true);

        // Iteration walks this ArrayList, so removing entries from toReturn does not skip any of
        // them.
        ArrayList breadCrumbList = YRCXmlUtils.getChildren(toReturn, "WizardEntity");
        Element breadCrumbElement = null;
        // The add-item entry's sequence and category are taken from the first list seen and reused
        // on every later call.
        if (YRCPlatformUI.isVoid(sequenceCategoryForOrderEntry)) {
	        sequenceCategoryForOrderEntry  = getSequenceForOrderEntry(breadCrumbList); 
        }
        String categoryName = null;
        Composite currentPage=null;
        
        for (Object breadCrumbElem : breadCrumbList) {
            breadCrumbElement = (Element)breadCrumbElem;
            categoryName = breadCrumbElement.getAttribute("Category");
            currentPage = (Composite)getCurrentPage();
            // On the return reason page the exchange check box decides, since an exchange can be
            // requested there before any exchange order exists. On every other page the exchange
            // order key decides.
            if(currentPage instanceof YCDReturnEntryReturnReasonSelectionPage){
            	boolean exchangeDoesOrWillExist = ((YCDReturnEntryReturnReasonSelectionPageBehavior)((YCDReturnEntryReturnReasonSelectionPage)currentPage).getWizardPageBehavior()).isExchangeCheckBoxSelected();

            	if(!exchangeDoesOrWillExist){    
            		if(YRCPlatformUI.equals(categoryName, "Nav_Exchange_Entry") 
                			|| YRCPlatformUI.equals(categoryName, "Nav_Exchange_Fulfillment_Selection")){
             
                		toReturn.removeChild(breadCrumbElement);
                	}
            	}else {
            		// With an exchange, each customer-screen entry is moved to the add-item step's
            		// sequence and category; other entries pass unchanged.
            		changeCustomerScreensSeqAndCategory(breadCrumbElement,sequenceCategoryForOrderEntry);
            	} 
            }else {
    			if(YRCPlatformUI.isVoid(getExchangeOrderKey())){
	    			if(YRCPlatformUI.equals(categoryName, "Nav_Exchange_Entry") || YRCPlatformUI.equals(categoryName, "Nav_Exchange_Fulfillment_Selection")) {
	    				toReturn.removeChild(breadCrumbElement);
	    			}                
    			}  else if (!YRCPlatformUI.isVoid(getExchangeOrderKey())) {
    				changeCustomerScreensSeqAndCategory(breadCrumbElement,sequenceCategoryForOrderEntry);
    			}
            }
            // Applied whatever the exchange state: the payment summary entry is dropped whenever
            // payment is not handled in COM for this enterprise.
            if (YRCPlatformUI.equals(categoryName, "Nav_Return_Payment_Summary")){
                if (!YCDPaymentUtils.isPaymentHandledInCOM(enterpriseCode)){
                    toReturn.removeChild(breadCrumbElement);
                }
            }
        }
        return toReturn;
    }
    
    private String getSequenceForOrderEntry(ArrayList breadCrumbList){
    	// Returns "Sequence,Category" of the entry with id YCDOrderEntryAddItemPage, e.g. "5,C"
    	// for Sequence 5 and Category C, or null when there is no such entry.
    	for (Object object : breadCrumbList) {
    		Element breadCrumbElement = (Element)object;
    		if("YCDOrderEntryAddItemPage".equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"))){
    			String sequence = breadCrumbElement.getAttribute("Sequence");
            	String category  = breadCrumbElement.getAttribute("Category");
            	return sequence+","+category;
    		}
		}
    	return null;
    }
    
    private String getSequenceForFulfillmentSummary(ArrayList breadCrumbList){
    	// Same "Sequence,Category" form, for the YCDReturnEntryFulfillmentSummary entry.
    	for (Object breadCrumb : breadCrumbList) {
    		Element breadCrumbElement = (Element)breadCrumb;
    		if("YCDReturnEntryFulfillmentSummary".equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"))){
    			
    			String sequence = breadCrumbElement.getAttribute("Sequence");
            	String category  = breadCrumbElement.getAttribute("Category");
            	return sequence+","+category;
    		}
		}
    	return null;
    }
    
    private boolean changeCustomerScreensSeqAndCategory(Element breadCrumbElement,String sequenceCategory) {
    	
    	// Splits the pair built by getSequenceForOrderEntry: "5,C" gives sequence "5" and category
    	// "C". The argument must contain a comma, and a category containing a comma would be cut
    	// at it.
    	String sequence = sequenceCategory.split(",")[0];
    	String category = sequenceCategory.split(",")[1];
    	// Only the identification, search, skip and billing address entries are moved. The result
    	// tells whether the entry was one of them.
    	if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"),"YCDOrderEntryCustomerIdentificationPage")){
			
			breadCrumbElement.setAttribute("Sequence", sequence);
			breadCrumbElement.setAttribute("Category", category);
			return true;
		}else if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"),"YCDOrderEntryCustomerSearchPage")){
			
			breadCrumbElement.setAttribute("Sequence", sequence);
			breadCrumbElement.setAttribute("Category", category);
			return true;
		}else if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"),"YCDOrderEntryCustomerSkipPage")){
			
			breadCrumbElement.setAttribute("Sequence", sequence);
			breadCrumbElement.setAttribute("Category", category);
			return true;
		}else if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(breadCrumbElement, "id"),"YCDOrderEntryBillingAddressPage")){
			
			breadCrumbElement.setAttribute("Sequence", sequence);
			breadCrumbElement.setAttribute("Category", category);
			return true;
		} 
    	return false;
    }
    
    public void setExchangeOrderKey(String orderHeaderKey){
    	 // A void key also clears the exchange order number, so the two stay consistent. The key,
    	 // even an empty one, is then written to the input and to rule data.
    	 if(YRCPlatformUI.isVoid(orderHeaderKey)){
       	   setExchangeOrderNo("");
    	 } 
		 inputElement.setAttribute("ExchangeOrderHeaderKey", orderHeaderKey);
		 this.addDataForRules("ExchangeOrderHeaderKey", orderHeaderKey);
		 
	}
	 
	public void setExchangeOrderNo(String orderNo){
		 inputElement.setAttribute("ExchangeOrderNo", orderNo);
	}
	
	public String getExchangeOrderNo(){
		 return inputElement.getAttribute("ExchangeOrderNo");
	}
	
	public String getExchangeOrderKey() {
		return inputElement.getAttribute("ExchangeOrderHeaderKey");
	}

	public void setReturnOrderKey(String orderHeaderKey){
		 // The return key is kept both on the input, where getReturnOrderKey reads it, and in rule
		 // data under ReturnOrderHeaderKey.
		 inputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		 this.addDataForRules("ReturnOrderHeaderKey", orderHeaderKey);
	}
	public void setCustomerModel(Element eCustomer) {
		// getCustomerName falls back to this model when the input lacks a full name. The context
		// flag is set at the same time.
		setModel("getCustomerDetails_wizard",eCustomer);
		setCustomerContextCreated();
	}
	
	private void setCustomerContextCreated() {
		this.isCustomerContextCreated = true;		
	}

	public boolean isCustomerContextCreated() {
		return isCustomerContextCreated;		
	}

	public String getReturnOrderNo(){
		return inputElement.getAttribute("OrderNo");
	}
	
	public void setAttributeOnInputXml(String attribute, String value) {
		inputElement.setAttribute(attribute, value);
	}
	
	public String getReturnOrderKey(){
		return inputElement.getAttribute("OrderHeaderKey");
	}
	public void setReturnOrderNo(String returnOrderNo){
		 // The current desktop part must be a YCDReturnEditor. Its order number and title are
		 // updated at once, and the title flag is true unless the mode is EXISTING_RETURN.
		 inputElement.setAttribute("OrderNo", returnOrderNo);
		 ((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setOrderNo(returnOrderNo);
		 ((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).updateEditorTitle(!YRCPlatformUI.equals(mode, EXISTING_RETURN));
	}
 	/**
	 * Sets the mode of this return entry wizard and updates the editor title.
	 */
	public void setMode(String mode) {
		// Same cast precondition as setReturnOrderNo: the current desktop part must be a
		// YCDReturnEditor.
		this.mode = mode;
		((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).updateEditorTitle(!YRCPlatformUI.equals(mode, EXISTING_RETURN));
    }
	public String getMode() {
		return this.mode;
    }
	
	public void setRemovedDraftReturnLineKeysArrayList(ArrayList<String> removedDraftReturnLineKeys){
		this.removedDraftReturnLineKeys = removedDraftReturnLineKeys;
	}
	public ArrayList<String> getRemovedDraftReturnLineKeys(){
		return this.removedDraftReturnLineKeys;
	}


	public void setReturnSellerOrg(String sellerOrgCode) {
		this.returnSellerOrgCode = sellerOrgCode;	
	}

	public void addItemToReturnEntryWizard(Element itemListElement) {
		// A null item list is ignored. Outside the store application, the item's calling
		// organization must equal the order's enterprise; otherwise an error is shown and nothing
		// is added.
		if (null == itemListElement){
			return;
		}
		
		if(!YCDApplicationContext.getInstance().isStoreApplication()){
			String itemEnterprise = YRCXmlUtils.getAttributeValue(itemListElement, "ItemList@CallingOrganizationCode");
			String orderEnterprise = YRCXmlUtils.getAttributeValue(inputElement, "Order@EnterpriseCode");
			if(!YRCPlatformUI.equals(itemEnterprise,orderEnterprise)){
				YRCPlatformUI.showError("Error", "Enterprise_Not_Same");
				return;
			}
		}
		// The item list is stored as NewItem before the event is dispatched, so the line entry
		// page can read it.
		setModel("NewItem", itemListElement,false);

		YCDDebugUtils.clearTrace();
		YCDUIChangeEvent  event= new YCDUIChangeEvent(itemListElement);
		// getLineEntryPage may navigate back to a completed line entry page. When none is found,
		// or no page is current, the event is not delivered.
		IYRCComposite page = getLineEntryPage();
		if (page instanceof YCDOrderEntryAddItemPage) {
			((YCDOrderEntryAddItemPage)page).actionPerformed(event);
		} else if (page instanceof YCDAdvancedAddItemPage) {
			((YCDAdvancedAddItemPage)page).getBehavior().actionPerformed(event);
		}
		itemListElement = null;
	}

	private IYRCComposite getLineEntryPage() {
		IYRCComposite currentPage = getCurrentPage();
		// When the current page is not a line entry page, the wizard goes back to the entry page
		// type recorded in the TypeOfLineEntryPage model, but only if that page is already
		// complete. It then calls itself again so the now-current page is returned. Example: on
		// the summary page with MultiLineEntryPage recorded and the add-item page complete, the
		// wizard moves to the add-item page and returns it.
		String typeOfLineEntryPageShown = YCDOrderEntryUtils.getTypeOfLineEntryPageFromModel(getModel("TypeOfLineEntryPage"));
		if (null != currentPage){
			if (currentPage instanceof YCDOrderEntryAddItemPage || currentPage instanceof YCDAdvancedAddItemPage){
				return currentPage;
			} else if ("MultiLineEntryPage".equals(typeOfLineEntryPageShown)&& getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")){
				refreshBreadCrumbsAndshowPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
				return getLineEntryPage();
			}else  if ("AdvancedLineEntryPage".equals(typeOfLineEntryPageShown)&& getPageComplete(YCDAdvancedAddItemPage.FORM_ID)){
				refreshBreadCrumbsAndshowPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
				return getLineEntryPage();
			}
		} else {
			// With no current page, the order entry editor is opened with this input and null is
			// returned.
			YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput)inputObject);
		}
		return null;
 	}

	private void refreshBreadCrumbsAndshowPreviousPage(String formId) {
		// The page is shown before the breadcrumbs are refreshed, because refreshBreadcrumbs works
		// on whatever page is current.
		showPreviousPage(formId);
		refreshBreadcrumbs();
	}

	public HashMap getPaymentmethodList() {
		return this.paymentMap;
	}
	public HashMap getSavedPaymentNewChergesMap() {
		if(null == savedPaymentNewChergesMap ){
			savedPaymentNewChergesMap= new HashMap();	
		}
		return savedPaymentNewChergesMap;
	}

	public boolean hasFulfillmentScreenBeenVisited() {
		// Once set by fulfillmentScreenHasBeenVisited, the flag stays true for this behavior.
		// createPage and getNavigationPanelPainter use it to mark the fulfillment step complete.
		return this.hasFulfillmentScreenHasBeenVisited;
	}
	public void fulfillmentScreenHasBeenVisited() {
		this.hasFulfillmentScreenHasBeenVisited = true;
	}

	public void addOrderToOriginalOrderList(Element order) {
		// Creates the Orders root on first use. Each call adds one Order child, which
		// createChildWizard counts to decide whether the price match input gets customer names.
		Element ordersElem = getModel("OriginalSalesOrders");
		if (YRCPlatformUI.isVoid(ordersElem)) {
			ordersElem = YRCXmlUtils.createDocument("Orders").getDocumentElement();
		}
		Element orderElem = YRCXmlUtils.createChild(ordersElem, "Order");
		YCDXMLUtils.setAttributes(order, orderElem);
		setModel("OriginalSalesOrders", ordersElem, false);
	}

	public void clearOriginalOrderList() {
		// Resets the model to an empty Orders element, so the count in createChildWizard starts
		// again from zero.
		setModel("OriginalSalesOrders",
				YRCXmlUtils.createDocument("Orders").getDocumentElement(), false);
	}

	public Element getOriginalSalesOrders() {
		return getModel("OriginalSalesOrders");
	}

	public void setIsavablePart2(String str) {
		// Read by handleClose after a save: "CANCEL" turns the close into a cancel.
		this.closeAction = str;
	}
	public void setExchangeModel(Element documentElement) {
		setModel(EXCHANGE_ORDER_MODEL, documentElement, false);
	}
	
	public Element getExchangeModel() {
		return getModel(EXCHANGE_ORDER_MODEL);
	}

	public boolean isRepricingRequired() {
		return isRepricingRequired;
	}  

	public void setRepricingRequired(boolean isRepricingRequired) {
		this.isRepricingRequired = isRepricingRequired;
	}
	
	public void setCustomerDetails(String billToID, String customerContactID, String buyerUserId) {
		// Writes the three customer identifiers onto the live input element, where anything
		// holding the editor input sees them.
		YRCXmlUtils.setAttribute(inputElement, "BillToID" , billToID);
		YRCXmlUtils.setAttribute(inputElement, "CustomerContactID" , customerContactID);
		YRCXmlUtils.setAttribute(inputElement, "BuyerUserId" , buyerUserId);
	}
}
