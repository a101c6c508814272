/*
 * Drives the reship wizard's line-selection page, from loading the lines through validating them
 * and restoring the user's choices when the page returns. The constructor reads the order keys
 * from the editor input. initPage deep-copies the input, merges the quantities of repeated order
 * lines and fires one multi-API call tagged ApiNumber "0", and handleApiCompletion routes that
 * result to setMultiApi and single-API results by name. next() checks the quantities, keeps only
 * checked lines, spreads each entered quantity back over the uncombined input lines, stores the
 * current ReshipInformation model in elemSourceModelBeforeNext and calls a validate API, whose
 * completion stores ValidateReshipOutput and advances. When the page is shown again,
 * getReshipDetails reloads the lines and setInitialModel copies the stored quantities and check
 * marks onto them, then clears the stored model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDSortOrderLines;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Page behavior whose state lives in named models: ReshipInput, ReshipInformation,
 * SalesOrderDetails, ReshipReasons, DefaultReshipReason and ValidateReshipOutput.
 */
public class YCDReshipSelectLinesPageBehavior extends YCDWizardPageBehavior{

	/**
	 * Taken from the editor XML, or from the input object when the XML value is void.
	 */
	private String orderHeaderKey;
	/**
	 * The editor's input object. initPage merges its quantities in place, and its owner document
	 * is sent as the getReshipDetails input; inputHasOrderLines also checks it before each output
	 * is processed.
	 */
	private Element inputForReship;
	private YCDReshipSelectLinesPage owner;
	private String enterpriseCode;
	private String documentType;
	/**
	 * Key for the blank message; overrideValidations also uses it to clear the customer message
	 * when override is unchecked.
	 */
	private final String YCD_CSRM_BLANK = "YCD_CSRM_BLANK";
	/**
	 * Deep copy taken before any quantities are merged, so it still holds each repeated line with
	 * its own quantity; getReshipInput works on a fresh copy of it on every call.
	 */
	private Element originalReshipInput;
	private Element elemSourceModelBeforeNext; // reship model kept before validation, used to restore line quantities and selections
	/**
	 * Read from the input's ReshipContainer attribute; when true, setQuantityToReship does not
	 * default QuantityToReship to ReshippableQty.
	 */
	private boolean isContainerReshipped=false;
	/**
	 * Holds the ShipmentDetails attribute of the editor XML, returned by getFromScreen.
	 */
	private String fromScreen =null;

	/**
	 * Both casts throw ClassCastException unless the composite is a YCDReshipSelectLinesPage and
	 * the input is a YRCEditorInput.
	 */
	public YCDReshipSelectLinesPageBehavior(Composite ownerComposite, Object inputObject){
		super(ownerComposite);
		this.owner = (YCDReshipSelectLinesPage)ownerComposite;
		YRCEditorInput input = ((YRCEditorInput) inputObject);
		Element inputElem = input.getXml();
		
		inputForReship = (Element) input.getInputObject();
		orderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
		
		if (YRCPlatformUI.isVoid(orderHeaderKey))
			orderHeaderKey = inputForReship.getAttribute("OrderHeaderKey");
		
		enterpriseCode = inputElem.getAttribute("EnterpriseCode");
		documentType = inputElem.getAttribute("DocumentType");
		fromScreen=inputElem.getAttribute("ShipmentDetails");
	}
	
	public Element getOriginalReshipInput(){
		return originalReshipInput;
	}
	
	public Element getModel(String groupBinding) {
		return super.getModel(groupBinding);
	}
	
	public void initPage() {
		
		// The same task name also adds getRuleDetails to the initial call and stops massagexml
		// from ticking lines automatically.
		if (((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_WRONGLY_SHIPPED"))
			owner.hidePanelForReshipReason(true);
		
		callUomList();
		// The copy must be taken before consolidateReshipQuantity changes inputForReship, or
		// getReshipInput could no longer split an entered total across the original repeated
		// lines.
		originalReshipInput = (Element) inputForReship.cloneNode(true);
		
		Element elemInput = getInputElement();
		isContainerReshipped = YRCXmlUtils.getBooleanAttribute( elemInput, "ReshipContainer");
		
		// Merging happens before the model is set and before the owner document is sent to
		// getReshipDetails, so both see the merged totals.
		consolidateReshipQuantity(inputForReship);
		setModel("ReshipInput", inputForReship);
		
		getInitialInformation(inputForReship);
		
		owner.showOrHideGiftColumn();
		setDefaultMessages();
		checkPermissions();
		
	}
	
	
	/**
	 * Places the API names and input documents at matching indexes, because setMultiApi pairs each
	 * output with the name at the same index. ApiNumber "0" is how handleApiCompletion recognises
	 * this combined call.
	 */
	private void getInitialInformation(Element inputForReship){
		YRCApiContext context = new YRCApiContext();
	    Document docReshipReason = YCDInputXMLUtils.getCommonCodeListInput("YCD_RESHIP_REASON", enterpriseCode,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		Document docSalesOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
		Document docRuleDetails = YCDInputXMLUtils.getRulesInputXML("YCD_RSN_FOR_MIS_SHIP", enterpriseCode,YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		
		if (((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_WRONGLY_SHIPPED")){
			context.setApiNames(new String[] {"getSalesOrderDetails", "getCommonCodeList", 
					"getReshipDetails", "getRuleDetails"});
			context.setInputXmls(new Document[] {docSalesOrderDetails, docReshipReason, inputForReship.getOwnerDocument(), docRuleDetails});
		}
		else{
			context.setApiNames(new String[] {"getSalesOrderDetails", "getCommonCodeList", 
					"getReshipDetails"});
			context.setInputXmls(new Document[] {docSalesOrderDetails, docReshipReason, inputForReship.getOwnerDocument()});
		}
		
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setUserData("ApiNumber", "0");
		callApi(context);
		
		
	}
	
	/**
	 * Sorts lines by OrderLineKey so repeats sit next to each other, then writes the total of the
	 * whole group onto the first line of each group. Later lines in the group keep their own
	 * values. Example: A=2, A=3, B=1 becomes A=5.0, A=3, B=1.
	 */
	private void consolidateReshipQuantity(Element inputForReship){
		double quantityToReship = 0.0, quantityToReshipTemp = 0.0;
		String orderLineKey = "", orderLineKeyToCompare = "";
		Element elemOrderLine, elemOrderLines = YRCXmlUtils.getChildElement(inputForReship, "OrderLines");
		Iterator itOrderLines, itOrderLineToCompare;
		YRCXmlUtils.sortChildren( elemOrderLines, new String[] {("OrderLineKey")});
		itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);
		
		
		while(itOrderLines.hasNext()) {
			elemOrderLine = (Element) itOrderLines.next();
					
			// Reset quantityToReship when order line key changes
			Element elemPrevOrderLine = getPreviousSiblingElement(elemOrderLine);
			// A group starts at the first element or wherever the key differs from the previous
			// element sibling; element siblings are used so that text nodes between lines are
			// ignored.
			if (YRCPlatformUI.isVoid(elemPrevOrderLine) || !YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"), elemPrevOrderLine.getAttribute("OrderLineKey"))){

				quantityToReship = 0.0;
				orderLineKey = (elemOrderLine.getAttribute("OrderLineKey"));
				
				// Rescans the whole list instead of the following siblings; that gives the same
				// sum because matching keys are all counted.
				itOrderLineToCompare = YRCXmlUtils.getChildren(elemOrderLines);
				
				while(itOrderLineToCompare.hasNext()) {
					Element orderLineToCompare = (Element) itOrderLineToCompare.next();
					orderLineKeyToCompare = (orderLineToCompare.getAttribute("OrderLineKey"));
					if (YRCPlatformUI.equals(orderLineKey, orderLineKeyToCompare)){
						quantityToReshipTemp = YRCXmlUtils.getDoubleAttribute(orderLineToCompare, "QuantityToReship");
						quantityToReship = quantityToReship + quantityToReshipTemp;
					}	
				}
				elemOrderLine.setAttribute("QuantityToReship", String.valueOf(quantityToReship));
			}
			
		}
	}
	
	
    /**
     * Walks back over non-element nodes such as whitespace text and returns null when the target
     * is the first element child.
     */
    private Element getPreviousSiblingElement(Element target){
        Node n = target.getPreviousSibling();

        while (n != null){
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
            n = n.getPreviousSibling();
        }

        return null;
    }
      
	private void setCSRMessage() {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_BLANK);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}
	
	
	
	/**
	 * The checkbox stays in the layout if the user holds either permission; it is removed only
	 * when both are missing.
	 */
	private void checkPermissions(){
		
		// If the CSR does not have Reship/ValidateOverride permissions, the check box
		// to override validations is not shown.
		if(!YRCPlatformUI.hasPermission("ycdRCP0274")&&!YRCPlatformUI.hasPermission("SOPSOM0274")){
			GridData gridData=(GridData) getControl("chkOverrideValidation").getLayoutData();
			gridData.exclude=true;
		}
	}
	
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_RESHIP_LINES_TO_RESHIP");
		setCSRMessage();
	}
	
	
	public void setCustomerMessage(String key){
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(key);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}
	
	
	/**
	 * Handles the initial multi-API call as well as the reship details, validation,
	 * common code list and sales order details APIs.
	 */
	@SuppressWarnings("deprecation")
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a call the base handler does not consume and whose invoke status is positive is
		// dispatched; any other call is just traced when tracing is on. The single-API calls set
		// no ApiNumber, so they fall through to the dispatch by API name.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals("0", ctx.getUserData("ApiNumber")))
				setMultiApi(ctx);
			else
				if (ctx.getApiName().equals("getReshipDetails")){
					setInitialModel(ctx);
				} else if(ctx.getApiName().equals("validateReship")) {
					setValidationModel(ctx);
				} else if(ctx.getApiName().equals("validateReshipWithOverride")) {
					setValidationModelWithOverride(ctx);
				} else if (ctx.getApiName().equals("getCommonCodeList")) {
					setReshipReasons(ctx);
				} else if(YRCPlatformUI.equals(ctx.getApiName(),"getSalesOrderDetails")) {
					setModel("SalesOrderDetails",ctx
							.getOutputXml().getDocumentElement());
				}
		} else {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx);
		}
	}
	
	/**
	 * Each output is matched to the API name at the same index. In the getReshipDetails branch the
	 * order matters: lines are massaged and given quantities, sorted, stripped of bundle
	 * components and stored, and only then does validateIfReshipAllowed read the stored model.
	 */
	private void setMultiApi(YRCApiContext ctx) {
			Document[] outputXmls = ctx.getOutputXmls();
			for (int i = 0; i < outputXmls.length; i++) {
				if (ctx.getApiNames()[i].equals("getSalesOrderDetails")){
					Element elemSalesOrderDetails = outputXmls[i].getDocumentElement();
					setModel("SalesOrderDetails", elemSalesOrderDetails);
				}
				else if (ctx.getApiNames()[i].equals("getReshipDetails")){
					Element elemValidateOuput = outputXmls[i].getDocumentElement();
					validateReshipOutputXml(elemValidateOuput);
					setQuantityToReship(elemValidateOuput);
					YCDSortOrderLines sortOrderLines=new YCDSortOrderLines();
					sortOrderLines.getSortedList((YRCXmlUtils.getChildElement(elemValidateOuput, "OrderLines")));
					removeBundleComponents(elemValidateOuput);
					setModel("ReshipInformation", elemValidateOuput);
					
					registerTargetBinding();
					
					validateIfReshipAllowed();
				}
				
				else if(ctx.getApiNames()[i].equals("getCommonCodeList")){
					Element elemReshipReasons = outputXmls[i].getDocumentElement();
					setModel("ReshipReasons", elemReshipReasons);
				}
				else if(ctx.getApiNames()[i].equals("getRuleDetails")){
					Element elemRuleDetails = outputXmls[i].getDocumentElement();
					setModel("DefaultReshipReason", elemRuleDetails);
				}
			}
		
	}

	/**
	 * Example: when ReshipAllowed is N and every line's ReshippableQty is 0 or missing, the error
	 * is shown and the wizard is closed if checkDirtyBeforeClose returns true. A single line with
	 * 1 suppresses the error.
	 */
	private void validateIfReshipAllowed() {
		Element elemValidateOuput = getModel("ReshipInformation");
		// The error is shown only when reship is not allowed and no line has a reshippable quantity.
		boolean hasReshipQty = false;
		
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemValidateOuput, "OrderLines", true);
		Iterator itOrderLine = YRCXmlUtils.getChildren(elemOrderLines);
		
		while(itOrderLine.hasNext()){
			Element elemOrderLine = (Element)itOrderLine.next();
			if(!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("ReshippableQty")))
			{
				if (YRCXmlUtils.getDoubleAttribute(elemOrderLine, "ReshippableQty") > 0){
					hasReshipQty = true;
				}
			}
		}
		
		String reshipWindow = elemValidateOuput.getAttribute("ReshipWindow");
		reshipWindow=YRCFormatUtils.getFormattedValue("@ReshipWindow", reshipWindow);
		
		if (elemValidateOuput.getAttribute("ReshipAllowed").equals("N") && !hasReshipQty){
			YRCPlatformUI.showError(YRCPlatformUI.getString("Reship_Of_Item_not_allowed"), YRCPlatformUI.getString("Items_not_eligible_for_reship"));
			// The current desktop page is cast to YCDReshipWizard, so this path assumes the wizard
			// is the active page.
			Composite currentPage = (YRCDesktopUI.getCurrentPage());
			YCDReshipWizard wiz =(YCDReshipWizard) currentPage;
			YCDWizardBehavior wizardBehavior = ((YCDReshipWizard) currentPage).getWizardBehavior();
			boolean looseData = wizardBehavior.checkDirtyBeforeClose() ;
			if(looseData){
				wiz.close();
			}
		}
	}
	
	
	
	/**
	 * Example: ReshippableQty -2 gives the formatted "0"; 3 gives QuantityToReship 3 unless this
	 * is a container reship, in which case the returned value is left as it is. An empty
	 * ReshippableQty is copied as empty in the non-container case.
	 */
	private void setQuantityToReship(Element elemValidateOuput) {
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemValidateOuput, "OrderLines", true);  
		
		Iterator  it = YRCXmlUtils.getChildren(elemOrderLines);
		while(it.hasNext()){
			Element elemOrderLine = (Element)it.next(); 
			
			if(!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("ReshippableQty"))
					&& YRCXmlUtils.getDoubleAttribute(elemOrderLine, "ReshippableQty")<0)
					elemOrderLine.setAttribute("QuantityToReship",YRCFormatUtils.getFormattedValue("@Quantity", "0"));
			else
				if(!isContainerReshipped)
					elemOrderLine.setAttribute("QuantityToReship", elemOrderLine.getAttribute("ReshippableQty"));
		}
		
	}
	
	

		
	/**
	 * The alert description is formatted with the customer name from the wizard behavior, and the
	 * alert panel opens in a 750 by 450 dialog.
	 */
	public void createAlert() {
		String customerName = "";
		customerName = ((YCDWizardBehavior)owner.getWizardBehavior()).getCustomerName();

		String detailDescription = YRCPlatformUI.getFormattedString("Reship_Alert_Description",new String[]{customerName});
		Document doc = YCDInputXMLUtils.createAlertForReship(enterpriseCode, orderHeaderKey,detailDescription, documentType);
		Element createAlertInput = doc.getDocumentElement();
		YCDCreateAlert createAlertPanel = new YCDCreateAlert(YRCPlatformUI.getShell(), SWT.NONE, createAlertInput, true);
		YRCDialog dialog = new YRCDialog(createAlertPanel, 750, 450, YRCPlatformUI.getString("Reship_Alert_Details"), "");
		dialog.open();
	}
	


	private void setReshipReasons(YRCApiContext ctx) {
		Element elemReshipReasons = ctx.getOutputXml().getDocumentElement();
		setModel("ReshipReasons", elemReshipReasons);
	}

	
	
	/**
	 * Override is marked Y on the output before it is stored, so later pages can tell that an
	 * override validation took place.
	 */
	private void setValidationModelWithOverride(YRCApiContext ctx) {
		Element elemValidationOverride = ctx.getOutputXml().getDocumentElement();
		validateReshipOutputXml(elemValidationOverride);
		elemValidationOverride.setAttribute("Override", "Y");
		setModel("ValidateReshipOutput", elemValidationOverride);
		showNextPage();
	}
	
	
	/**
	 * A line counts as a bundle component when its BundleParentLine child carries an OrderLineKey;
	 * those lines are removed so that only parents and stand-alone lines remain.
	 */
	private void removeBundleComponents(Element orderElem){
		Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while (it.hasNext()) {
			Element orderLineElem = (Element) it.next();
			Element bundleParentLineElem = YRCXmlUtils.getChildElement(orderLineElem, "BundleParentLine");
			String bundleParentLineKey = YRCXmlUtils.getAttribute(bundleParentLineElem, "OrderLineKey");
			if(!YRCPlatformUI.isVoid(bundleParentLineKey)){
				orderLines.removeChild(orderLineElem);
			}
		}
	}
	
	/**
	 * Works on every OrderLine descendant of elem. It copies OrderReleaseKey and ShipmentLineKey
	 * from the first ReshipInput line with the same key, and unless the task is wrongly-shipped it
	 * ticks lines whose ReshippableQty is above 0, for example 2 gives Checked Y.
	 */
	private void massagexml(Element elem) {
		// set OrderReleaseKey & ShipmentLineKey from input
		Element eReshipInput = getModel("ReshipInput"); 
		Element elemOrderLine;
		String orderLineKey, orderReleaseKey, shipmentLineKey;
		NodeList orderLineListNew = elem.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLineListNew.getLength(); i++) {
			elemOrderLine = null;
			elemOrderLine = (Element) (orderLineListNew.item(i));
			orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			// Reset on each pass so that a line with no match gets empty keys instead of the
			// previous line's values.
			orderReleaseKey = "";
			shipmentLineKey = "";

			Element orderLinesElement = YRCXmlUtils.getChildElement(eReshipInput, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			if(!YRCPlatformUI.isVoid(orderLineIterator))
				while (orderLineIterator.hasNext()) {
					Element orderLineElement = (Element) orderLineIterator.next();
					if (YRCPlatformUI.equals(orderLineElement.getAttribute("OrderLineKey"), orderLineKey)) {
						orderReleaseKey = orderLineElement.getAttribute("OrderReleaseKey");
						shipmentLineKey = orderLineElement.getAttribute("ShipmentLineKey");
						break;
					}
				}
			elemOrderLine.setAttribute("OrderReleaseKey", orderReleaseKey);
			elemOrderLine.setAttribute("ShipmentLineKey", shipmentLineKey);

			if(!((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_WRONGLY_SHIPPED") 
					&& !YRCPlatformUI.isVoid(elemOrderLine.getAttribute("ReshippableQty")) &&
					YRCXmlUtils.getDoubleAttribute(elemOrderLine, "ReshippableQty") > 0 ) {
				elemOrderLine.setAttribute("Checked", "Y");
			}
		}

	}

	private void setValidationModel(YRCApiContext ctx) {
		Element elemValidateOuput = ctx.getOutputXml().getDocumentElement();
		validateReshipOutputXml(elemValidateOuput);
		setModel("ValidateReshipOutput", elemValidateOuput);
		showNextPage();
	}
	
	
	private void setInitialModel(YRCApiContext ctx) {
		Element elemValidateOuput = ctx.getOutputXml().getDocumentElement();
		YCDSortOrderLines sortOrderLines=new YCDSortOrderLines();
		sortOrderLines.getSortedList((YRCXmlUtils.getChildElement(elemValidateOuput, "OrderLines")));
		
		// Runs before resetOriginalValues, so any automatic Checked Y set by massagexml is
		// overwritten by the user's stored Y or N.
		validateReshipOutputXml(elemValidateOuput);
		
		// Restoring must happen after bundle removal, because the snapshot holds no components.
		// Lines are paired by position, so both lists need the same length and order. The sort
		// above keeps the order the same as when the snapshot was taken.
		removeBundleComponents(elemValidateOuput);
		resetOriginalValues(elemValidateOuput);
		setModel("ReshipInformation", elemValidateOuput);
		registerTargetBinding();
	}
	
	/**
	 * Acts only after next() has stored a model. The i-th stored line is copied onto the i-th
	 * reloaded line, and Checked always ends up Y or N. Clearing the stored model afterwards means
	 * each next() leads to at most one restore.
	 */
	private void resetOriginalValues(Element elemValidateOuput1){
		if(!YRCPlatformUI.isVoid(elemSourceModelBeforeNext)){
			Element elemOrderLines = YRCXmlUtils.getChildElement(elemSourceModelBeforeNext, "OrderLines", true);
			Element elemOrderLinesInModel = YRCXmlUtils.getChildElement(elemValidateOuput1, "OrderLines", true);
			NodeList nl1 = elemOrderLines.getElementsByTagName("OrderLine");
			NodeList nl2 = elemOrderLinesInModel.getElementsByTagName("OrderLine");
			for(int i=0;i<nl1.getLength();i++){
				Element elemOrderLine = (Element)nl1.item(i);
				Element elemOrderLineInModel = (Element)nl2.item(i);
				
				elemOrderLineInModel.setAttribute("QuantityToReship",elemOrderLine.getAttribute("QuantityToReship"));
				
				if(YRCXmlUtils.getBooleanAttribute(elemOrderLine, "Checked"))
					elemOrderLineInModel.setAttribute("Checked","Y");
				
				if(!YRCXmlUtils.getBooleanAttribute(elemOrderLine, "Checked"))
					elemOrderLineInModel.setAttribute("Checked","N");
				
				if(elemOrderLine.hasAttribute("IsBundleSelected")){
					String isBundleSelected = elemOrderLine.getAttribute("IsBundleSelected");
					elemOrderLineInModel.setAttribute("IsBundleSelected",isBundleSelected);
				}
				
			}
			elemSourceModelBeforeNext = null;
		}
	}
		
	/**
	 * The presence of lines is decided by inputForReship, not by the output being handled. With no
	 * lines the page shows its no-reship state with Next disabled; the root panel is shown in both
	 * cases.
	 */
	private void validateReshipOutputXml(Element elemValidateOuput) {
		if(inputHasOrderLines(inputForReship)){
			massagexml(elemValidateOuput);
			owner.fixCheckBox();
		}
		else{
			owner.handleNoReship();
			owner.disableNextButton();
			owner.excludeField("compositeError",false);
			setCustomerMessage("YCD_CM_RESHIP_NO_LINES");
		}
		owner.showPanelRoot(true);
		
	}
	
    /**
     * getElementsByTagName searches all descendants, so an OrderLine at any depth counts.
     */
    private boolean inputHasOrderLines(Element inputForReship){
    	@SuppressWarnings("deprecation")
		NodeList orderLines =  inputForReship.getElementsByTagName("OrderLine");
    	if(orderLines.getLength()>0)
			return true;
    		
    	return false;
    }
	
	/**
	 * Ties the target Order's OrderHeaderKey to the ReshipInput model's key.
	 */
	private void registerTargetBinding(){
		registerStaticTargetBinding("Order:Order/@OrderHeaderKey", "ReshipInput:Order/@OrderHeaderKey");
	}
	
	public void validateReship (Element elemReship, boolean override) {
		if(override)
			callApivalidateReshipWithOverride(elemReship);
		else
			callApivalidateReship(elemReship);
	}
	
	
	private void callApivalidateReshipWithOverride(Element elemReship){
		YRCApiContext context = new YRCApiContext();
		context.setApiName("validateReshipWithOverride");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		// The whole owner document is sent. For input built by getReshipInput that document's root
		// is the new Order element.
		context.setInputXml (elemReship.getOwnerDocument());
		callApi(context);
	}


	public void callApivalidateReship (Element elemInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("validateReship");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXml (elemInput.getOwnerDocument());
		callApi(context);
	}
	
	/**
	 * The result comes back through handleApiCompletion to setInitialModel, because this call sets
	 * no ApiNumber.
	 */
	public void getReshipDetails (Element elemInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getReshipDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXml (elemInput.getOwnerDocument());
		callApi(context);
	}
	
	/**
	 * The reload is requested first, then the page reads the last stored validation output, which
	 * must already be set. Clearing the dirty flag at the end keeps the refresh from counting as a
	 * user edit.
	 */
	public void pageAboutToBeShown() {
		getReshipDetails(getModel("ReshipInput"));
		Element elemValidateOuput = getModel("ValidateReshipOutput");
		String reshipWindow = elemValidateOuput.getAttribute("ReshipWindow");
		reshipWindow=YRCFormatUtils.getFormattedValue("@ReshipWindow", reshipWindow);
		
		if (elemValidateOuput.getAttribute("ReshipAllowed").equals("N")){
			owner.showError(elemValidateOuput.getAttribute("ReshipMessage"), reshipWindow);
			// Next is disabled unless the override checkbox is selected.
			if(!(owner.getChkOverrideValidation().getSelection())&&!owner.getChkOverrideValidation().getSelection())
				owner.disableNextButton();
		}
		else
			owner.hideError();
		        	
		if(YRCPlatformUI.isVoid(elemValidateOuput.getAttribute("ReshipMessage"))){
				setCustomerMessage("YCD_CM_RESHIP_LINES_TO_RESHIP");
		}
		
		owner.updateTable();
		setDirty(false);

	}
	
	
	/**
	 * String.valueOf on a null window gives the text "null".
	 */
	private void setCustomerMessage(String key, String window) {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(key, String.valueOf(window));
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}
	
	
	
	
	/**
	 * Example: a line with an empty QuantityToReship and ReshippableQty 2 shows the zero-quantity
	 * error and stops. This check runs over every line in the target, checked or not.
	 */
	public void next() {
		Element elemReship = getTargetModel("Order");
		Element orderLines = YRCXmlUtils.getChildElement(elemReship, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while (it.hasNext()) {
			Element orderLine = (Element)it.next();
			String quantity = orderLine.getAttribute("QuantityToReship");
			String reshippableQty = orderLine.getAttribute("ReshippableQty");
			// An empty quantity is read as 0. Double.parseDouble still throws on non-numeric
			// quantities.
			double reshippableQtyValue = YRCPlatformUI.isVoid(reshippableQty) ? 0 : Double.parseDouble(reshippableQty);
			double quantityValue = YRCPlatformUI.isVoid(quantity) ? 0 : Double.parseDouble(quantity);
			if (quantityValue == 0 && reshippableQtyValue > 0){
				YRCPlatformUI.showError("Error", "Zero_Quantity_Error_Message");
				return;
			}
		}

		
		
		// StaticQuantity is removed before the unchecked lines are dropped and the input is built.
		removeStaticQuanity(elemReship);
		
		elemReship = YCDXMLUtils.removeElements(elemReship, ("OrderLines/OrderLine[not(@Checked = 'Y')]"));
		
		Element elemReshipInput = getReshipInput(elemReship);
		
		// Stored only after the input has been built, so setInitialModel can restore quantities
		// and check marks when getReshipDetails reloads the page.
		elemSourceModelBeforeNext = getModel("ReshipInformation");
		
		// The override API is used only when the dynamic panel is visible and the target Order has
		// Override Y.
		if (owner.isDynamicPanelVisible() && elemReship.hasAttribute("Override") && 
				elemReship.getAttribute("Override").equals("Y"))
			validateReship(elemReshipInput, true);
		else
			validateReship(elemReshipInput, false);
		
	}

	
	
	
	/**
	 * Spreads each entered quantity over the original lines with the same key, in document order.
	 * Example: originals A=2 and A=3 with 1 entered gives A=1.0 and the second line is removed;
	 * with 4 entered the first keeps 2 and the second becomes 2.0. The result is a new Order
	 * holding the OrderHeaderKey, the ModificationReasonCode and those lines.
	 */
	private Element getReshipInput(Element elemReship) {
		Element elemTargetOrderLine, elemOrigOrderLine;
		String orderLineKey;
		double quantity;
		Iterator itOrig, it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemReship, "OrderLines", true));
		// Working on a copy leaves originalReshipInput unchanged, so repeated next() calls split
		// from the same originals.
		Element elemOrgReshipClone = (Element)originalReshipInput.cloneNode(true);
		// Drops every original line whose key is missing from the checked target, so keys the user
		// left unticked are not sent.
		removeUncheckedOrderLines(elemOrgReshipClone, elemReship);
		while (it.hasNext()) {
			elemTargetOrderLine = (Element) it.next();
			
			quantity = YRCXmlUtils.getDoubleAttribute(elemTargetOrderLine, "QuantityToReship");
			
			orderLineKey = elemTargetOrderLine.getAttribute("OrderLineKey");
			itOrig = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrgReshipClone, "OrderLines", true));
			while (itOrig.hasNext()) {
				elemOrigOrderLine = (Element) itOrig.next();
				
				if (YRCPlatformUI.equals(orderLineKey, elemOrigOrderLine.getAttribute("OrderLineKey"))) {
					// Once the entered amount is used up, any further original line with that key
					// is removed.
					if (quantity > 0) {
						if (quantity < YRCXmlUtils.getDoubleAttribute(elemOrigOrderLine, "QuantityToReship")) {
							elemOrigOrderLine.setAttribute("QuantityToReship", String.valueOf(quantity));
							quantity = 0;
						}
						else
							quantity -= YRCXmlUtils.getDoubleAttribute(elemOrigOrderLine, "QuantityToReship");
					}
					else 
						elemOrigOrderLine.getParentNode().removeChild(elemOrigOrderLine);
				}
			}

		}
		Element elemReshipNew = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemReshipNew.setAttribute("OrderHeaderKey", elemOrgReshipClone.getAttribute("OrderHeaderKey"));
		elemReshipNew.setAttribute("ModificationReasonCode", elemReship.getAttribute("ModificationReason"));
		YRCXmlUtils.importElement(elemReshipNew, YRCXmlUtils.getChildElement(elemOrgReshipClone, "OrderLines", true));
		return elemReshipNew;
	}
	
	
	/**
	 * Matches lines by OrderLineKey using YCDChangeDeliveryOptionUtils.getOrderLine and removes
	 * originals with no match.
	 */
	private void removeUncheckedOrderLines(Element elemOrgReshipClone,
			Element elemReship) {
		Element elemOrigOrderLine;
		Iterator itOrig;
		itOrig = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrgReshipClone, "OrderLines", true));
		while(itOrig.hasNext()){
			elemOrigOrderLine = (Element) itOrig.next();
			Element elemReshipLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemReship, elemOrigOrderLine.getAttribute("OrderLineKey"));
			if(YRCPlatformUI.isVoid(elemReshipLine))
				elemOrigOrderLine.getParentNode().removeChild(elemOrigOrderLine);
		}
	}

	/**
	 * Searches all OrderLine descendants under the OrderLines child, which must exist.
	 */
	private void removeStaticQuanity(Element elemReship) {
		Element elemOrderLine;
		NodeList orderLines = (YRCXmlUtils.getChildElement(elemReship, "OrderLines")).getElementsByTagName("OrderLine");
		for(int i = 0; i < orderLines.getLength(); i++) {
			elemOrderLine = (Element) orderLines.item(i);
			if (elemOrderLine.hasAttribute("StaticQuantity"))
				elemOrderLine.removeAttribute("StaticQuantity");
		}
		
	}

	public boolean checkForModifications() {
		return false;
	}
	
	
	/**
	 * Returns true when no line is checked or when any checked line's QuantityToReship fails to
	 * parse; the message then names that line's ItemID. The final hasError also reports errors set
	 * elsewhere.
	 */
	public boolean checkForErrors() {
		double actualQty = 0.0;
		Element elemOrderLine, elemReship = getTargetModel("Order");
		Element elemItem = null;
		String itemID = "";
		// Only lines ticked Checked Y are validated; unticked lines are ignored.
		NodeList orderlinesList = (NodeList) YRCXPathUtils.evaluate(elemReship,"OrderLines/OrderLine[@Checked = 'Y']",XPathConstants.NODESET);
		
		if (! (orderlinesList.getLength() > 0)){
			addFieldInError(getControl("tblReshipLines"), "ERROR_ATLEAST_ONE_RECORD");
			return true;
		}
		else
			removeFieldInError(getControl("tblReshipLines"));

		for (int i = 0; i < orderlinesList.getLength(); i++) {
			elemOrderLine =  (Element)orderlinesList.item(i);
			elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
			double originalQty = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "OriginalQuantityToReship");
			double reshippableQty = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "ReshippableQty");
			itemID = elemItem.getAttribute("ItemID");
			try{
				actualQty = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "QuantityToReship");
				removeFieldInError(getControl("tblReshipLines"));
			}catch(Exception e){
				addFieldInError(getControl("tblReshipLines"), YRCPlatformUI.getFormattedString("QUANTITY_INVALID", 
						new String[] {itemID}));
				return true;
			}
		}

		if (hasError())
			return true;

		return false;
	}
	
	
	
	/**
	 * A negative ReshippableQty is shown as 0, for example -1 becomes 0.0 before formatting.
	 */
	@SuppressWarnings("deprecation")
	public String getReshipIndicatorsToolTip(Element orderLineElement) {
		String reshipIndicatorToolTip = "";
		
		double dReshippableQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ReshippableQty");
		if(dReshippableQty < 0)
			dReshippableQty = 0;
		String reshippableQty = String.valueOf(dReshippableQty);
		reshippableQty=YRCFormatUtils.getFormattedValue("@Quantity", reshippableQty);
		
		reshipIndicatorToolTip = YRCPlatformUI.getFormattedString(
				"Reshippable_Indicator_ToolTip", new String[]{YRCFormatUtils.getFormattedValue("@Quantity", reshippableQty)});
		
		return reshipIndicatorToolTip;
	}
	
	/**
	 * Example: ReshippableQty 1 with OrderedQty 3 returns the "reshipped" theme; equal or higher
	 * values return null.
	 */
	public String getThemeForWarning( Element elemReshipInput){
		
		double reshippableQty= YRCXmlUtils.getDoubleAttribute(elemReshipInput, "ReshippableQty");
		double originalQty= YRCXmlUtils.getDoubleAttribute(elemReshipInput, "OrderedQty");
		if(reshippableQty < originalQty){
			return "reshipped";
		}
		return null;
	}
	
	/**
	 * The display text comes from the matching sales order line's ItemDetails, not from the reship
	 * line itself.
	 */
	public String getItemDisplay(Element orderLine){
		Element displayOrderLine = getOrderLineElement(orderLine);
		return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(displayOrderLine, "ItemDetails"), "DISPLAY");
	}
	
	
	/**
	 * Returns the first SalesOrderDetails line with the same OrderLineKey, or null when there is
	 * none.
	 */
	private Element getOrderLineElement(Element orderLine) {
		Element salesOrderLine, orderLines = YRCXmlUtils.getChildElement(getModel("SalesOrderDetails"), "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLines);
		while(itr.hasNext()){
			salesOrderLine = (Element)itr.next();
			if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), salesOrderLine.getAttribute("OrderLineKey"))) 
				return salesOrderLine;
		}
		return null;
	}


	public String getEnterpriseCode() {
		return enterpriseCode;
	}


	/**
	 * Returns false only when the line's bundle parent is in ReshipInformation and ticked; if the
	 * parent is absent or unticked it returns true.
	 */
	public boolean checkParent(Element childElement) {
		String bundleParentKey = YCDBundleUtil.getBundleParentLineKey(childElement);
		Element reshipModel = getModel("ReshipInformation");
		Element bundleParentElem = YCDChangeDeliveryOptionUtils.getOrderLine(reshipModel, bundleParentKey);
		if(YRCPlatformUI.isVoid(bundleParentElem))
			return true;
		else{
			if(YRCPlatformUI.equals(bundleParentElem.getAttribute("Checked"), "Y"))
				return false;
			else return true;
		}
		
	}
	
	/**
	 * Finds the bundle's components through SalesOrderDetails, then updates the copies held in
	 * ReshipInformation. When checked is "true" the components are unticked and IsBundleSelected
	 * is set to N; otherwise IsBundleSelected is set to Y. Each change is pushed to the table
	 * through the cell modifier.
	 */
	public void selectComponentLines(Element orderLineElement, String checked, IYRCCellModifier cellModifier, String[] properties){
		ArrayList<Element> orderLines = new ArrayList<Element>();
		Element elemSalesOrderDetails = getModel("SalesOrderDetails");
		String bundleParentOLKey = YRCXmlUtils.getAttribute(orderLineElement, "OrderLineKey");
		Element reshipModel = getModel("ReshipInformation");
		Element orderLinesElem = YRCXmlUtils.getChildElement(elemSalesOrderDetails, "OrderLines");
		orderLines = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
		for(Element orderLine : orderLines) {
			Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine", true);
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(bundleParentLine, "OrderLineKey"), bundleParentOLKey)){
				Element reshipOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(reshipModel, orderLine.getAttribute("OrderLineKey"));
				// order line can be void if reshippable quantity 0  
				if(!YRCPlatformUI.isVoid(reshipOrderLine)){
					if (YRCPlatformUI.equals(checked, "true")) {
						reshipOrderLine.setAttribute("Checked", "N");
						reshipOrderLine.setAttribute("IsBundleSelected", "N");
					} else
						reshipOrderLine.setAttribute("IsBundleSelected", "Y");
					cellModifier.update(reshipOrderLine, properties);
				}
			}
		}
	}
	@Override
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}
	
	@Override
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	/**
	 * Acts only while tableColumn2 has width 0, then shows colToShow using width taken from
	 * donatingCol.
	 */
	public void showOrHideGiftColumnIndicator(int colToShow, int donatingCol, int width, Table tblReshipLines,
			TableColumn tableColumn2) {
		if(YRCPlatformUI.equals(Integer.valueOf(tableColumn2.getWidth()), Integer.valueOf(0)))
			YCDTableUtils.showTableClm( tblReshipLines,  colToShow, donatingCol,  width, this);
	}
	
	/**
	 * Imports OrderLineInvAttRequest from the matching sales order line into element, which
	 * changes the caller's element, before the image theme is computed. A matching line without
	 * that child lets the search continue.
	 */
	public String getImageForOpenBox(Element element, String enterpriseCode) {
		String orderLineKey = element.getAttribute("OrderLineKey");
		Element orderModel = getModel("SalesOrderDetails");
		Element orderLines = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		Iterator it=YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLine = (Element) it.next();
			String orderLineKeyToCompare = orderLine.getAttribute("OrderLineKey");
			if(!YRCPlatformUI.equals(orderLineKey,orderLineKeyToCompare))
				continue;
			Element orderLineInvAttRequest = YRCXmlUtils.getChildElement(orderLine, "OrderLineInvAttRequest");
			if(!YRCPlatformUI.isVoid(orderLineInvAttRequest)){
				YRCXmlUtils.importElement(element, orderLineInvAttRequest);
				break;
			}
		}
		return YCDOpenBoxUtils.getImageThemeforOrderLine(element, enterpriseCode);
	}
	
	/**
	 * Reopens the order editor on inputForReship, keyed by OrderHeaderKey, under the
	 * YCD_QUERY_SHIPMENT task.
	 */
	public void close(){
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputForReship, new String[] {"OrderHeaderKey"},"YCD_QUERY_SHIPMENT"));
	}

	public String getFromScreen() {
		return fromScreen;
	}

	/**
	 * Shows the overridden message while checked, and the blank message when unchecked.
	 */
	public void overrideValidations(boolean checked) {
		if(checked){
			setCustomerMessage("VALIDATIONS_OVERRIDEN");
		}
		else{
			setCustomerMessage(YCD_CSRM_BLANK);
		}
	}
}
