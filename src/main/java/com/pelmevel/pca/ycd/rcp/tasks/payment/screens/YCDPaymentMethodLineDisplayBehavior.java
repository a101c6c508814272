/*
 * Drives one payment-method row on a payment screen. It keeps the payment method in the
 * "paymentMethod" model and the user's edits in the "results" target model, and folds results into
 * the model on demand; for non-credit-card groups PaymentReference1 is dropped first.
 * setPaymentMethodModel refreshes a row: it enables controls, applies error themes and sizes the
 * CVV, funds and description panels by payment type, payment group and the input's Mode. The row
 * raises "Event" elements (Recalculate, ManualAdjustment, currentFocus, cvv) to its listeners, and
 * it also listens to the edit popup it opens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class is both a change source and a change listener: it raises events to its own listeners,
 * and modifyPaymentMethod registers it on the popup it opens, so popup events arrive in
 * actionPerformed.
 */
public class YCDPaymentMethodLineDisplayBehavior extends
        YCDPaymentMethodLineDisplayBaseBehavior implements
        IYCDUIChangeSource, IYCDUIChangeListener {

	
	
	/* Private Members */
    private Object input;

    private YCDPaymentMethodLineDisplayHelper helper;

    /**
     * Set in setPaymentMethodModel from the payment type list. While it is null or empty,
     * adjustPanelDisplay does nothing. Any value other than "CREDIT_CARD", including null, makes
     * the merge steps drop PaymentReference1.
     */
    private String sPaymentGroup = null;

    /**
     * Created on the first addChangeListener call. While it is null, raiseEvent sends nothing.
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private ArrayList listeners = null;

    /**
     * Changed only through setCVVVisible. adjustPanelDisplay reads it as the first condition for
     * showing the CVV panel.
     */
    private boolean bShow = false;
    /*
     * This boolean value will indicate whether a customer payment method option
     * will be required
     */
    private boolean bCustomerSave = false;

    /**
     * Used only to label trace messages in handleApiCompletion.
     */
    private String formId;
    
    /**
     * Wizard page behavior notified when an authorization failure is overridden
     */
    private YCDWizardPageBehavior wizardPageBehavior;

    /*
     * Mode value under which the charge related controls are displayed.
     */
    public static final String CHARGES_ENABLED = "CHARGES_ENABLED";
    
    /*
     * Mode value passed in with the input
     */
    public String mode = null;
    
    /**
     * constructor
     * @param parent 
     * @param formId
     * @param input
     * @param helper
     */
    public YCDPaymentMethodLineDisplayBehavior(
            YCDPaymentMethodLineDisplay parent, String formId,
            Object input, YCDPaymentMethodLineDisplayHelper helper) {
        // The base class receives the same input. The field below keeps it as Object because
        // getContextOrganizationCode also accepts a YRCEditorInput.
        super(parent, formId, input);
        setInputObject(input);
    	this.input = input;
        this.helper = helper;
        this.formId = formId;
        // This cast means the constructor needs an Element input. Any other input type throws
        // ClassCastException here.
        Element inputElem = (Element) input;
        // Builds the "CurrencyString" model from the input's Currency attribute before any binding
        // reads it.
        setCurrency(inputElem);
        registerStaticTargetBinding("results:/PaymentMethod/@AvailableAccountBalance","paymentMethod:/PaymentMethod/@AvailableAccountBalance");
        
        /*
         * Checks for the mode value passed in
         */
        mode = getMode();
        
        /*
    	 * Screen reader is considering the control even if it is not editable     
    	 * Hence explictly removing the control from the Tab List
         */
        if (!parent.txtChargeAmount.getEditable()){
        	removeFromTabList("txtChargeAmount");
        }
    }
    
    /*
     *This is to remove the options  
     *"Edit Payment Method" and "Select / Unselect Checkbox"
    */  
    private void disableIfDebitcard(Element PaymentMethod){
    	// This local variable hides the field. The group is read from the element's own
    	// PaymentTypeGroup attribute, not looked up in the payment type list, and the field is
    	// left unchanged.
    	String sPaymentGroup = YRCXmlUtils.getAttribute(PaymentMethod,"PaymentTypeGroup");  	  
    	// Nothing here re-enables these controls. enablePanel never touches chkPaymentMethod or
    	// Label controls, so those stay disabled for this row after a debit card has been shown.
    	if(YRCPlatformUI.equals(sPaymentGroup, "DEBIT_CARD")){
			parent.chkPaymentMethod.setEnabled(false);
			parent.lnkPaymentMethodDescription.setEnabled(false);
			parent.lblPaymentMethodDescription.setEnabled(false);
			parent.pnlChargeAmount.setEnabled(false);
    	}
    }
        
    /**
     * The prefix and postfix symbols both come from the platform currency for the input's code.
     * reAdjustScreenBasedOnMode later hides lblPostfixCurrency when the postfix symbol is empty.
     */
    private void setCurrency(Element inputElem) {
        String currency = YRCXmlUtils.getAttribute(inputElem, "Currency");
        Document currencyDoc = YRCXmlUtils.createDocument("Currency");
        Element currencyElem = currencyDoc.getDocumentElement();
        String currencySymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
        String postfixCurrencySymbol = YRCPlatformUI.getCurrency(currency).getPostfixSymbol();
        YRCXmlUtils.setAttribute(currencyElem, "CurrencySymbol", currencySymbol);
        YRCXmlUtils.setAttribute(currencyElem, "PostfixCurrencySymbol", postfixCurrencySymbol);
        setModel("CurrencyString", currencyElem);
    }
	
    /*
     * Handle Api completion event to trace errors, exceptions.
     */
    public void handleApiCompletion(YRCApiContext ctx) {
        // Base completion handling runs first. The code below only traces and does not change the
        // screen.
        super.handleBaseApiCompletion(ctx);
        // A status below 1 is treated as a failure and traced with its exception. Otherwise only
        // the case of a disposed page is traced.
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId
                    + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                    ctx.getException());
        } else if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId
                    + " page is disposed, ApiName " + ctx.getApiName()
                    + ",Exception : ");
        } 
    }

    /**
     * For an Element input, a missing EnterpriseCode yields an empty string from DOM getAttribute,
     * not the base fallback. The base method is reached only for other input types.
     */
    public String getContextOrganizationCode() {
        if (input instanceof Element) {
            return ((Element) input).getAttribute("EnterpriseCode");
        }
        if (input instanceof YRCEditorInput) {
            return ((YRCEditorInput) input).getXml().getAttribute(
                    "EnterpriseCode");
        }
        return super.getContextOrganizationCode();
    }

    /**
     * modifyPaymentMethod shows the popup's save option only when this flag is set and the method
     * is modifiable.
     */
    public void setCustomerSaveOption(boolean showCustomerSave) {
        bCustomerSave = showCustomerSave;
    }
    
    public boolean isCustomerSaveOption() {
    	return bCustomerSave;
    }
    public void setCVVVisible(boolean show) {
        // Layout is redone only when the value actually changes, so repeated calls with the same
        // value cost nothing.
        if (bShow != show) {
            bShow = show;
            adjustPanelDisplay();
        }
    }
    
    public boolean isCVVVisible() {
    	return bShow;
    }

    /**
     * Walks the control tree recursively and tags each control's "yrc:customType" data. Available
     * controls get their normal theme name; unavailable ones get "Unavailable", and links get
     * "ErrorLink". Nested composites are tagged at the end of their own recursive call.
     */
    private void updateThemes(Composite root, boolean isAvailable) {
        for (int i = 0; i < root.getChildren().length; i++) {
            Control c = root.getChildren()[i];
            if (c instanceof Composite)
                updateThemes((Composite) c, isAvailable);
            else if (c instanceof Label) {
                if (isAvailable)
                    c.setData("yrc:customType", "Label");
                else
                    c.setData("yrc:customType", "Unavailable");
            }
            else if (c instanceof Text) {   
            	// Text fields with a border keep their current theme.
            	if(!((c.getStyle() & SWT.BORDER)!=0)){
            		if (isAvailable) {
            			if(c.isEnabled()){
            				c.setData("yrc:customType", "Text");
            			}
            		}else {
            			c.setData("yrc:customType", "Unavailable");
            		}
            	}
            }
            else if (c instanceof Button) {
                if (isAvailable)
                    c.setData("yrc:customType", "Button");
                else
                    c.setData("yrc:customType", "Unavailable");
            }
            else if (c instanceof Link)             
                if (isAvailable)
                    c.setData("yrc:customType", "BoldBlueLink");
                else
                    c.setData("yrc:customType", "ErrorLink");
        }
        // The row composite itself is tagged as well: an empty string clears its theme, and
        // "Unavailable" greys it.
        if (isAvailable)
            root.setData("yrc:customType", "");
        else
            root.setData("yrc:customType", "Unavailable");
    }
    
    /**
     * Starts the recursive walk at the row composite.
     */
    public void enablePanel(boolean enable){
    	enablePanel(parent, enable);
    }
    
    /*
     * This Method will enable or disable all the controls in the composite. 
     * e.g. when enable is TRUE, control links will be enabled and text box will become editable. 
     * 		and vice versa.
     */
    private void enablePanel(Composite root, boolean enable) {    	
    	for (int i = 0; i < root.getChildren().length; i++) {
    		/* Do not change the Order of If structure */  	
    		if(root.getChildren()[i] instanceof Composite)
    			enablePanel((Composite)root.getChildren()[i], enable);
    		// If Control is wrapped in a Composite it should come here
    		else if(root.getChildren()[i] instanceof Text){
	    		root.getChildren()[i].setEnabled(enable);
    		}
    		else if(root.getChildren()[i] instanceof Link){
	    		root.getChildren()[i].setEnabled(enable);
    		}
        	else if (root.getChildren()[i] instanceof Button && root.getChildren()[i] != parent.chkPaymentMethod){
        		root.getChildren()[i].setEnabled(enable);
        	}
        }
    }
    
    /**
     * The parameter hides the field. The walk goes up the parent chain until it reaches a payment
     * confirmation panel, which is asked to repaint, or a Shell, where it stops.
     */
    public void repaintParent(Composite parent) {
        if (parent instanceof Shell)
            return;
        if (parent instanceof YCDPaymentConfirmationPanel)
            ((YCDPaymentConfirmationPanel) parent).getBehavior().repaint();
        else
            repaintParent(parent.getParent());
    }
    
    public void setPaymentMethodModel(Element ePaymentMethod) {
        // Controls are enabled or disabled from UsePaymentMethod before the debit-card check. That
        // order lets the debit-card rule override any re-enabling done here.
        enablePanel(YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod"));
        disableIfDebitcard(ePaymentMethod);
        // Either a failed transaction or a charge-limit error puts the row into its error display.
        if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed") || YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "MaxChargeLimitError")){
        	/*
             * Enable or Disable the Error Message Panel based on "CHARGES_ENABLED"
        	*/  
        	if (mode.equals(CHARGES_ENABLED)){
        		hideOrShowControl(parent.pnlErrorMessage, true, true);
        	}
        	else{
        		hideOrShowControl(parent.pnlErrorMessage, true, false);
        	}
        	// Themes are greyed only when OverridePayment is exactly "N". With any other value,
        	// the error panel shows but the earlier themes are left as they are.
        	if (YRCPlatformUI.equals(ePaymentMethod.getAttribute("OverridePayment"), "N"))
        		updateThemes(parent,false);
        	addAndBindNewControl(parent);
        }
        else{
        	// With no error, the error panel is hidden and every control gets its available theme
        	// back.
        	hideOrShowControl(parent.pnlErrorMessage, false, true);
        	updateThemes(parent,true);
        	addAndBindNewControl(parent);
        }
        
        String sPaymnetType = ePaymentMethod.getAttribute("PaymentType");
        // This check uses the raw PaymentType. Any type other than "CREDIT_CARD" hides the CVV
        // panel and widens the description to span 2 columns at 355.
        if(!YRCPlatformUI.equals(sPaymnetType,"CREDIT_CARD")){
        	hideOrShowControl(parent.pnlCVVEntry, false);
        	((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).horizontalSpan = 2;
       		((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).widthHint = 355;
        }
        // The group lookup needs the "getPaymentTypeList" model to be set already. The result
        // feeds adjustPanelDisplay, the merge steps and modifyPaymentMethod.
        sPaymentGroup = YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"), sPaymnetType);
        // This runs after the type-based hide, so the group-based rules win. A type whose group is
        // CREDIT_CARD has its CVV hidden above and shown again here when CVV is visible and the
        // results select the row.
        adjustPanelDisplay(); 
        
        // The model is stored after the layout changes. evaluateDynamicBinding reads this element
        // for the description, funds and error texts.
        setModel("paymentMethod", ePaymentMethod);
        // Applies only to customer accounts that carry a balance. In charges mode the description
        // narrows to one column of 173, which leaves room for the funds panel, and the label reads
        // the localized "Balance".
        if(YRCPlatformUI.equals(sPaymnetType,"CUSTOMER_ACCOUNT") && !YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("AvailableAccountBalance"))){
        	/*
             * Adjust the Fund Available Details based on "CHARGES_ENABLED"
        	*/  
        	
            if (mode.equals(CHARGES_ENABLED)){
        		((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).widthHint = 173;
        		((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).horizontalSpan = 1;
        		parent.lblFundsAvailable.setText(YRCPlatformUI.getString("Balance"));
            }
            hideOrShowControl(parent.pnlFundAvailable, true, false);
        }
    }
    
    /**
     * Chooses between three layouts: CVV shown (span 1, width 223), stored value card with funds
     * shown (span 1, width 223), or description at full width (span 2, width 355). It then sizes
     * the charge amount field.
     */
    private void adjustPanelDisplay() {
    	if(!YRCPlatformUI.isVoid(sPaymentGroup)){
    		// All four conditions must hold: CVV visible, group CREDIT_CARD, a non-empty results
    		// target, and UsePaymentMethod true on it. Before the user selects the row, the CVV
    		// panel stays hidden.
    		if (isCVVVisible() && YRCPlatformUI.equals(sPaymentGroup, "CREDIT_CARD") && !YRCPlatformUI.isVoid(getTargetModel("results")) && (YRCXmlUtils.getBooleanAttribute(getTargetModel("results"), "UsePaymentMethod"))) {
    			hideOrShowControl(parent.pnlCVVEntry, true,false);
    			((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).horizontalSpan = 1;
                ((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).widthHint = 223;
            }
    		else if (YRCPlatformUI.equals(sPaymentGroup, "STORED_VALUE_CARD")){
    			hideOrShowControl(parent.pnlFundAvailable, true,false);
    			((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).horizontalSpan = 1;
                ((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).widthHint = 223;
                
                // Existing charges are only shown in charges mode
                if (!mode.equals(CHARGES_ENABLED)) {
                	hideOrShowControl(parent.pnlExistingCharges, false, true);
                }
            }
    		else{
    			// This branch hides only the CVV panel. A funds panel shown earlier stays visible.
    			hideOrShowControl(parent.pnlCVVEntry, false, true);
    			((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).horizontalSpan = 2;
	    		((GridData)parent.pnlPaymentMethodDisplay.getLayoutData()).widthHint = 355;
    		}
    		// An editable charge field is 75 wide. A read-only one is 81 wide, or 85 when tagged
    		// "Unavailable".
    		if ((parent.txtChargeAmount.getStyle() & SWT.READ_ONLY) == 0) {
    			((GridData) parent.txtChargeAmount.getLayoutData()).widthHint = 75;
    		}
    		else {
    			if(!YRCPlatformUI.equals(parent.txtChargeAmount.getData("yrc:customType"), "Unavailable")) {
    				((GridData) parent.txtChargeAmount.getLayoutData()).widthHint = 81;
                } else {
                   	((GridData) parent.txtChargeAmount.getLayoutData()).widthHint = 85;
                }
    		}
    	}
        
    }

    public boolean isPaymentMethodSelected() {
       // Reads the unmerged results target directly, unlike the detail checks below, which merge
       // first.
       return YRCXmlUtils.getBooleanAttribute(getTargetModel("results"), "UsePaymentMethod");
    }
    
    public boolean hasValidPaymentDetails() {
        // Passing true merges results into the model as a side effect before the checks.
        Element ePaymentMethod = getPaymentMethodModel(true);
        Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList", false);
        Element ePaymentDetails = YRCXmlUtils.getChildElement(eOrderPaymentMethodDetailsList, "PaymentDetails");
        // Valid means the transaction has not failed and at least one PaymentDetails element
        // exists under PaymentDetailsList.
        return (!YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed") && !YRCPlatformUI.isVoid(ePaymentDetails));
    }
    
    public boolean hasInvalidPaymentDetails() {
    	Element ePaymentMethod = getPaymentMethodModel(true);
    	Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod,"PaymentDetailsList", false);
        Element ePaymentDetails = YRCXmlUtils.getChildElement(eOrderPaymentMethodDetailsList, "PaymentDetails");
        // Invalid means the transaction failed and either a PaymentDetails or a TransactionError
        // is present. A failed row with neither returns false here and also false from
        // hasValidPaymentDetails.
        if(YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed") && (!YRCPlatformUI.isVoid(ePaymentDetails)|| !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "TransactionError")))){
        	return true;
        }
        return false;
    }
    
  		public boolean hasMaxChargeLimitErrors() {
  			// Reads the merged model, so a limit error that exists only in the results target is
  			// also seen.
  			Element ePaymentMethod = getPaymentMethodModel(true);
  			if(YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "MaxChargeLimitError"))
  				return true;
  			return false;
    }
    
    /**
     * Does the same merge as getPaymentMethodModel(true), but only when a model exists. The model
     * is stored back with the false flag either way.
     */
    public void mergeResults() {
        Element ePaymentMethod = getModel("paymentMethod");
        if (!YRCPlatformUI.isVoid(ePaymentMethod)) {
            Element elResults = getTargetModel("results");
            // PaymentReference1 is removed from results before the merge, so rows outside the
            // CREDIT_CARD group do not carry it into the model.
            if (!"CREDIT_CARD".equals(sPaymentGroup)) {
                elResults.removeAttribute("PaymentReference1");
            }
            YRCXmlUtils.mergeElement(elResults, ePaymentMethod, false);
        }
        setModel("paymentMethod", ePaymentMethod, false);
    }

    /**
     * Merges first when asked. A CustomerPaymentMethod element is converted by the payment
     * utilities, a PaymentMethod element is returned as is, and any other node or an empty model
     * gives null.
     */
    public Element getPaymentMethodModel(boolean mergeTarget) {
        Element ePaymentMethod = getModel("paymentMethod");
        if(mergeTarget){
            Element elResults = getTargetModel("results");
            if (!"CREDIT_CARD".equals(sPaymentGroup)) {
                elResults.removeAttribute("PaymentReference1");
            }
            YRCXmlUtils.mergeElement(elResults, ePaymentMethod, false);
        }
        if(!YRCPlatformUI.isVoid(ePaymentMethod)){
            if(YRCPlatformUI.equals(ePaymentMethod.getNodeName(), "CustomerPaymentMethod"))
            {
                return YCDPaymentUtils.getPaymentMethodForCustomerPaymentMethod(ePaymentMethod);
            }
            else if(YRCPlatformUI.equals(ePaymentMethod.getNodeName(), "PaymentMethod"))
            {
                return ePaymentMethod;
            }
        }
        return null;
    }

    public Element getTargetModel() {
        // Returns the merged model rather than the raw results target. Callers that set attributes
        // on the result change the stored model directly whenever it is a PaymentMethod element.
        return getPaymentMethodModel(true);
    }
    
    private boolean isPermissionAllowed() {
    	// An empty or absent Modifiable attribute means editing is allowed. Otherwise its boolean
    	// value decides.
    	if(!YRCPlatformUI.isVoid((getModel("paymentMethod")).getAttribute("Modifiable"))){
    		return YRCXmlUtils.getBooleanAttribute(getModel("paymentMethod"), "Modifiable");    		
        }
        return true;
    }

    public void modifyPaymentMethod() {
        // Order keys are copied onto the model first, so the popup built from it receives them.
        mergeOrderElements();
        YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(
        		YRCPlatformUI.getShell(), SWT.NULL, getModel("paymentMethod"));
        paymentMethodPanel.getBehavior().showAddress(true);
        paymentMethodPanel.getBehavior().setCustomerPanel(false);
        paymentMethodPanel.getBehavior().addChangeListener(this);
        // Prevent the payment type from being changed
        paymentMethodPanel.getBehavior().getPaymentEntryPanel().getBehavior().setPaymentTypeEnabled(false);
        boolean isModifiable = true;
        // Payment fields stay editable only when permission is allowed, NewPaymentMethod is true
        // and the utilities report the method modifiable. An existing saved method therefore opens
        // with its payment fields locked, while its address may still be editable.
        if (isPermissionAllowed() == false || !(YRCXmlUtils.getBooleanAttribute(getModel("paymentMethod"), "NewPaymentMethod")) || !(YCDPaymentUtils.isPaymentModifiable(getModel("paymentMethod")))){
        	paymentMethodPanel.getBehavior().setPaymentMethodModifiable(false);
        }
        // The address is locked, and the save option hidden, when permission is denied or either
        // modifiability check fails, including the one based on the group and payment type.
        if (isPermissionAllowed() == false || !(YCDPaymentUtils.isPaymentModifiable(getModel("paymentMethod"))) || !(YCDPaymentUtils.isPaymentModifiable(sPaymentGroup, getModel("paymentMethod").getAttribute("PaymentType")))){
        	paymentMethodPanel.getBehavior().setAddressModifiable(false);
        	isModifiable = false;
        }
        paymentMethodPanel.getBehavior().showSaveOption(bCustomerSave && isModifiable);
        YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510, YRCPlatformUI.getString("TITLE_EDIT_PAYMENT_METHOD"), null);
        dialog.open();
    }
    
    /**
     * Overwrites four attributes on the model with the input's values. An attribute missing from
     * the input becomes an empty string, because DOM getAttribute returns "" when an attribute is
     * absent.
     */
    private void mergeOrderElements(){
        Element paymentMethod = getModel("paymentMethod");
        Element inputElement  = (Element)input;
        paymentMethod.setAttribute("DocumentType",inputElement.getAttribute("DocumentType"));
        paymentMethod.setAttribute("OrderHeaderKey",inputElement.getAttribute("OrderHeaderKey"));
        paymentMethod.setAttribute("OrderNo",inputElement.getAttribute("OrderNo"));
        paymentMethod.setAttribute("EnterpriseCode",inputElement.getAttribute("EnterpriseCode"));
    }
    
    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
        if (YRCPlatformUI.equals(ctrlName, "txtPaymentMethodDescription")) {           
            // All three description controls get the same text, built from the unmerged model and
            // the payment type and credit card lists.
            return YCDPaymentUtils.setTblClmActionValue(getPaymentMethodModel(false), getModel("getPaymentTypeList"), getModel("getCreditCardList"));
        }
        else if (YRCPlatformUI.equals(ctrlName, "lblPaymentMethodDescription")) {           
            return YCDPaymentUtils.setTblClmActionValue(getPaymentMethodModel(false), getModel("getPaymentTypeList"),getModel("getCreditCardList"));
        }
        else if (YRCPlatformUI.equals(ctrlName, "txtFundsAvailable")) {
            String toReturn = null;
            // Customer accounts show AvailableAccountBalance; every other type shows
            // FundsAvailable. The amount is formatted as "UnitPrice" and then with the input's
            // currency, which stays null when the input is not an Element.
            if(YRCPlatformUI.equals(modelElement.getAttribute("PaymentType"), "CUSTOMER_ACCOUNT")){
                toReturn = modelElement.getAttribute("AvailableAccountBalance");
            }
            else{
                toReturn = modelElement.getAttribute("FundsAvailable");
            }           
            String currency = null;
            if (!YRCPlatformUI.isVoid(input) && input instanceof Element) {
                Element inputElem = (Element) input;
                currency = YRCXmlUtils.getAttribute(inputElem, "Currency");
            }
            String formattedReturnValue = YRCFormatUtils.getFormattedValue("UnitPrice",toReturn);
            return YRCPlatformUI.getFormattedCurrency(formattedReturnValue, currency);
        }
        else if (YRCPlatformUI.equals(ctrlName, "lnkPaymentMethodDescription")) {            
            return YCDPaymentUtils.setTblClmActionValue(getPaymentMethodModel(false), getModel("getPaymentTypeList"),getModel("getCreditCardList"));
        }
        else if (YRCPlatformUI.equals(ctrlName, "txtErrorMessage")) {       	
        	// Reads the unmerged model, so only failures already stored in the model produce a
        	// message.
        	Element ePaymentMethod =  getModel("paymentMethod");
        	if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed")){
        		Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList");
        		// The last child of PaymentDetailsList is used, so with several entries only the
        		// final entry's InternalReturnMessage is shown. That message is passed to
        		// getString as a resource key.
        		Element ePaymentDetails = YRCXmlUtils.getLastChildElement(eOrderPaymentMethodDetailsList);
        		if (!YRCPlatformUI.isVoid(ePaymentDetails)){
        			if (!YRCPlatformUI.isVoid(ePaymentDetails.getAttribute("InternalReturnMessage"))){
        				return YRCPlatformUI.getString(ePaymentDetails.getAttribute("InternalReturnMessage"));
        			}
        			else{
        				return YRCPlatformUI.getString("Authorization_Failed_No_Message_Was_Returned");
        			}
        		}
        		else{
        			Element eTransactionError = YRCXmlUtils.getChildElement(ePaymentMethod, "TransactionError");
        			if(!YRCPlatformUI.isVoid(eTransactionError)){
        				// The stored ErrorMessage is shown when it is present and the ErrorCode is
        				// empty or differs from this one code. That code, or an empty message,
        				// falls back to the generic failure text.
        				if (!YRCPlatformUI.isVoid(eTransactionError.getAttribute("ErrorMessage")) && (YRCPlatformUI.isVoid(eTransactionError.getAttribute("ErrorCode")) || !YRCPlatformUI.equals(eTransactionError.getAttribute("ErrorCode"),"OMP80_0052"))){
        					return YRCPlatformUI.getString(eTransactionError.getAttribute("ErrorMessage"));
        				}
        				else
        					return YRCPlatformUI.getString("Authorization_Failed_No_Message_Was_Returned");
        			}
        			else
        				return YRCPlatformUI.getString("Authorization_Failed_No_Message_Was_Returned");        				
        		}
        	}
        	else{
        		// With no failure, an empty string clears the error field.
        		return "";
        	}
 
        }
        // Controls not named above get null from this method.
        return null;
    }

    public Document getDocument(String apiName)
    {
        // Returns null for every API name.
        return null;
    }
    
    public void addChangeListener(IYCDUIChangeListener listener) {
        if (YRCPlatformUI.isVoid(listeners))
            listeners = new ArrayList();
        listeners.add(listener);
    }
    
    public void raiseEvent(Object obj) {
        // The argument is wrapped in a new YCDUIChangeEvent unless it already is one. The same
        // event object is then passed to every listener in the order they were added.
        if (!YRCPlatformUI.isVoid(listeners)) {
            Iterator it = listeners.iterator();
            YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
            if (obj instanceof YCDUIChangeEvent) {
                event = (YCDUIChangeEvent)obj;
            }
            while (it.hasNext()) {
                ((IYCDUIChangeListener) it.next()).actionPerformed(event);
            }
        }
    }
 
	public void paymentMethodSelected() {
        Document eleDoc = YRCXmlUtils.createDocument("Event");
        Element eElement = eleDoc.getDocumentElement();
        eElement.setAttribute("Action", "Recalculate");
        // The merged model is flagged as not manually adjusted and the row is refreshed before
        // Recalculate is raised, so listeners see the updated row.
        Element eTarget = getTargetModel();
        eTarget.setAttribute("ManuallyAdjusted", "N");
        this.setPaymentMethodModel(eTarget);
      	raiseEvent(eElement);
    }
	
	public void manualAdjustmentSelected() {
        Document eleDoc = YRCXmlUtils.createDocument("Event");
        Element eElement = eleDoc.getDocumentElement();
        eElement.setAttribute("Action", "ManualAdjustment");
        Element eTarget = getTargetModel();
        eTarget.setAttribute("ManuallyAdjusted", "Y");
        // Check if in charges mode
        String mode = getMode();
        if(YRCPlatformUI.equals(mode, "CHARGES_ENABLED"))
        {
            
            String maxChargeLimit = eTarget.getAttribute("MaxChargeLimit");
            double transactionMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(eTarget, "TransactionMaxChargeLimit");
            // The current limit is saved as PrevMaxChargeLimit before it is overwritten.
            eTarget.setAttribute("PrevMaxChargeLimit",maxChargeLimit);
            double totalCharged =  YRCXmlUtils.getDoubleAttribute(eTarget, "TotalCharged"); 
            // Example: TransactionMaxChargeLimit 50 and TotalCharged 20 give MaxChargeLimit 70.
            // With TotalCharged 0 the limit is 50.
            if(totalCharged > 0.00)
            {
            	/*
            	 * The new limit is entered on top of the charges already made with this card,
            	 * so the existing charges are added to it.
            	 */
            	YRCXmlUtils.setAttribute(eTarget , "MaxChargeLimit", transactionMaxChargeLimit + totalCharged);
            }
            else
            {
                YRCXmlUtils.setAttribute(eTarget , "MaxChargeLimit", transactionMaxChargeLimit);
            }
            // May reduce MaxChargeLimit and set the error flags before the target is copied into
            // the event.
            errorCheck(eTarget, getModel("getPaymentTypeList"));
            YRCXmlUtils.importElement(eElement, eTarget);
        }
        this.setPaymentMethodModel(eTarget);
        raiseEvent(eElement);
	}
	
	/*
	 * Validates the entered charge limit against the available funds
	 * and the existing charges.
	*/
	public static void errorCheck(Element eTarget,Element ePaymentTypeList){
		// The whole check is skipped when TransactionMaxChargeLimit is empty, which leaves any
		// existing error flags untouched.
		if (!YRCPlatformUI.isVoid(eTarget.getAttribute("TransactionMaxChargeLimit"))){
			double maxChargeLimitValue = YRCXmlUtils.getDoubleAttribute(eTarget, "TransactionMaxChargeLimit");   		
			double totalCharged =  YRCXmlUtils.getDoubleAttribute(eTarget, "TotalCharged");   		
			String paymentGroup = YCDPaymentUtils.getPaymentGroup(ePaymentTypeList, eTarget.getAttribute("PaymentType"));            
			// Falls back to the element's own PaymentTypeGroup when the type is not in the list.
			if (YRCPlatformUI.isVoid(paymentGroup)){
				paymentGroup = YRCXmlUtils.getAttribute(eTarget, "PaymentTypeGroup");
			} 	   	
			double checked = YCDPaymentUtils.getMaxChargeLimit(eTarget, maxChargeLimitValue,paymentGroup);
			String errorMessage = null;	   		
			// Example: an entry of 100 that getMaxChargeLimit reduces to 80 gives the "more than
			// available" error, and MaxChargeLimit becomes 80.
			if (checked < maxChargeLimitValue){
				errorMessage = YRCPlatformUI.getString("Error_Message_Amount_More_Than_Available");   	  			
			}
			// This test runs second, so its message replaces the first one. It compares the limit
			// as stored before any reduction. From manualAdjustmentSelected, an entry of -5 with
			// TotalCharged 20 gives 15, which is less than 20.
			if (YRCXmlUtils.getDoubleAttribute(eTarget, "MaxChargeLimit") < totalCharged) {
				errorMessage = YRCPlatformUI.getString("Error_Message_Amount_Less_Than_Existing_Charges");           		   
			}   	   	
			if (!YRCPlatformUI.isVoid(errorMessage)) {
				// The error dialog appears only when the message differs from the stored
				// ErrorMessage, so repeating the same bad entry does not show it again.
				if (!YRCPlatformUI.equals(eTarget.getAttribute("ErrorMessage"), errorMessage)) {
					YRCPlatformUI.showError("Invalid_Payment_Charge_Amount", errorMessage);
				}
				// Both errors set the limit to the value returned by getMaxChargeLimit.
				YRCXmlUtils.setAttribute(eTarget, "MaxChargeLimit", checked);
				YRCXmlUtils.setAttribute(eTarget, "MaxChargeLimitError", "Y");
				YRCXmlUtils.setAttribute(eTarget, "ErrorMessage", errorMessage);   
			}else if (!YRCPlatformUI.isVoid(eTarget.getAttribute("MaxChargeLimitError"))) {
				YRCXmlUtils.setAttribute(eTarget, "MaxChargeLimitError", "N");
				eTarget.removeAttribute("ErrorMessage");
			}   	   	   	   	   		
		}
	}
  
	public void sendCurrentFocus() {
        Document eleDoc = YRCXmlUtils.createDocument("Event");
        Element eElement = eleDoc.getDocumentElement();
        eElement.setAttribute("Action", "currentFocus");
        // Nothing is raised when the parent has no "Row" data. When it does, that data must be an
        // Integer.
        if(!YRCPlatformUI.isVoid(parent.getData("Row"))){
        	eElement.setAttribute("Row", ((Integer)parent.getData("Row")).toString());
	      	raiseEvent(eElement);
        }
    }
	
	public void sendNextFocus() {
        Document eleDoc = YRCXmlUtils.createDocument("Event");
        Element eElement = eleDoc.getDocumentElement();
        eElement.setAttribute("Action", "currentFocus");
        if(!YRCPlatformUI.isVoid(parent.getData("Row"))){
        	// Row 3 is sent as "4". The action stays "currentFocus", so listeners see a focus
        	// request for the next row.
        	int i = (Integer)parent.getData("Row");
        	YRCXmlUtils.setAttribute(eElement, "Row", ++i);
	      	raiseEvent(eElement);
        }
    }
	
	public void sendCVVKey() {
        Document eleDoc = YRCXmlUtils.createDocument("Event");
        Element eElement = eleDoc.getDocumentElement();
        eElement.setAttribute("Action", "cvv");
        // The key joins CreditCardType and DisplayCreditCardNo with "_". The value is the CVV
        // field's text exactly as typed.
        eElement.setAttribute("Key", getModel("paymentMethod").getAttribute("CreditCardType") + "_" + getModel("paymentMethod").getAttribute("DisplayCreditCardNo"));
        eElement.setAttribute("Value", parent.txtCVV.getText());
      	raiseEvent(eElement);
    } 
	
	public void removeChangeListener(IYCDUIChangeListener listener) {
        if (!YRCPlatformUI.isVoid(listeners)) {
            listeners.remove(listener);
        }
    }
	
    /**
     * Retuns the payment method model which will be used on displaying messages
     * or making APIs
     * 
     * @return
     */
    public Element changedAttributes() {
        // Merges results first, then removes the failure markers, override flag, payment details
        // and transaction error from the stored model itself. The row loses its previous failure
        // state.
        mergeResults();
        Element ePaymentMethod = getModel("paymentMethod");
        if(!YRCPlatformUI.isVoid(ePaymentMethod) && YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed"))
        {
            ePaymentMethod.removeAttribute("PaymentTransactionFailed");
            if(!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("OverridePayment")))
        		ePaymentMethod.removeAttribute("OverridePayment");
            if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList")))
                ePaymentMethod.removeChild(YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList"));
            if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "TransactionError")))
                ePaymentMethod.removeChild(YRCXmlUtils.getChildElement(ePaymentMethod, "TransactionError"));
        }        
        return ePaymentMethod;
    }

	public void actionPerformed(YCDUIChangeEvent e) {
		// Events are ignored unless this row's unmerged model has UsePaymentMethod set.
		if(YRCXmlUtils.getBooleanAttribute(getPaymentMethodModel(false), "UsePaymentMethod")){
			Element eAction = (Element)e.getObject();
			if(YRCPlatformUI.equals(eAction.getAttribute("Action"), "setMaxChargeLimit")){
				// This local variable hides the field. When there is no model, a new PaymentMethod
				// element is created to hold the limit.
				Element input = null;
	            if (!YRCPlatformUI.isVoid(getModel("paymentMethod"))) {
	                input = getModel("paymentMethod");
	            } else {
	                input = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
	            }
	            input.setAttribute("TransactionMaxChargeLimit", eAction.getAttribute("TransactionMaxChargeLimit"));
	            setModel("paymentMethod", input);
			}
			else if(YRCPlatformUI.equals(eAction.getAttribute("Action"), "customer")){
				Element eNewPaymentMethod = YRCXmlUtils.getChildElement(eAction, "PaymentMethod");
				if(!YRCPlatformUI.isVoid(eNewPaymentMethod)){
					Element eExisting = getModel("paymentMethod");
					// When the payment type matches, the new data is merged into the existing
					// model and its earlier failure data is stripped. When the type differs, the
					// existing element is detached from its parent and the event is passed on to
					// this row's listeners.
					if(YRCPlatformUI.equals(eNewPaymentMethod.getAttribute("PaymentType"), eExisting.getAttribute("PaymentType"))){
						YRCXmlUtils.mergeElement(eNewPaymentMethod, eExisting, false);
						//remove certain attributes on merging from customer payment method
						if(!YRCPlatformUI.isVoid(eExisting.getAttribute("PaymentTransactionFailed")))
							eExisting.removeAttribute("PaymentTransactionFailed");	
						if(!YRCPlatformUI.isVoid(eExisting.getAttribute("OverridePayment")))
		            		eExisting.removeAttribute("OverridePayment");
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eExisting, "PaymentDetailsList")))
							eExisting.removeChild(YRCXmlUtils.getChildElement(eExisting, "PaymentDetailsList"));
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eExisting, "PaymentDetails")))
							eExisting.removeChild(YRCXmlUtils.getChildElement(eExisting, "PaymentDetails"));
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eExisting, "TransactionError")))
							eExisting.removeChild(YRCXmlUtils.getChildElement(eExisting, "TransactionError"));
						// With UseDefaultAddress set, the stored bill-to address is removed so
						// that the default address applies.
						if (YRCXmlUtils.getBooleanAttribute(eExisting, "UseDefaultAddress")) {
							if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eExisting, "PersonInfoBillTo"))){
								eExisting.removeChild(YRCXmlUtils.getChildElement(eExisting, "PersonInfoBillTo"));
							}
						}
						// Stores the same element again so bindings refresh. paymentMethodSelected
						// then re-renders the row and raises Recalculate.
						this.setModel("paymentMethod", getModel("paymentMethod"));
						this.paymentMethodSelected();
					}
					else{
						eExisting.getParentNode().removeChild(eExisting);
						raiseEvent(e);
					}
				}
			}
		}
	}
    
	/**
     * Sets the Wizard Page Behavior
     * 
     * @param parentBehavior
     */
    public void setWizardPageBehavior(YCDWizardPageBehavior parentBehavior) {
        wizardPageBehavior = parentBehavior;
    }
    
    /**
     * This method sets the notes for the order when the user overrides an authorization failure
     * 
     * @param chkboxSelection
     */
    public void setNotesForOverrideAuthorization(boolean chkboxSelection) {
            // The override choice is recorded on the model as "Y" or "N".
            Element paymentMethod = getModel("paymentMethod");
            if(chkboxSelection){
            	// set Notes when user selection the checkbox for overriding authorization failure
            	YRCXmlUtils.setAttribute(paymentMethod, "AuthorizationFailureOverriden", "Y");
            } else {
            	YRCXmlUtils.setAttribute(paymentMethod, "AuthorizationFailureOverriden", "N");
            }

        // The choice is forwarded only when the wizard page is the store-return payment details
        // page. Other pages, or none, receive nothing.
        if ((Object) wizardPageBehavior instanceof YCDCreateStoreReturnPaymentDetailsPageBehavior) {
            // call the setNotesForOverrideAuthorization() method in the Create
            // Store Return Order wizard if that is our wizardBehavior.
            ((YCDCreateStoreReturnPaymentDetailsPageBehavior) (Object) wizardPageBehavior)
            .setNotesForOverrideAuthorization(chkboxSelection);
        }
        
    }
    
    /**
     * In charges mode the selection checkbox and link are hidden, and the plain description label
     * is shown in their place. The existing-charges panel appears only when the input's
     * TotalCharged is above 0.
     */
    public void reAdjustScreenBasedOnMode(){
    	Element inputElement = null;
    	if(input instanceof Element){
    		inputElement = (Element)input;
    	}
    	if(YRCPlatformUI.equals(mode,"CHARGES_ENABLED")){
    		hideOrShowControl("chkPaymentMethod",false,true);
    		hideOrShowControl("lnkPaymentMethodDescription", false, true);
    		hideOrShowControl("lblPaymentMethodDescription", true, false);
    		// The panel is hidden first and then shown if needed, so its state is set correctly
    		// whichever way the previous row looked.
    		hideOrShowControl("pnlExistingCharges", false, true);
    		if(YRCXmlUtils.getDoubleAttribute(inputElement, "TotalCharged") > 0.00){
        		hideOrShowControl("pnlExistingCharges", true, false);
        	}
    		// Read-only display fields are taken out of the tab order in charges mode.
    		removeFromTabList("txtFundsAvailable");
    		removeFromTabList("txtExistingCharges");
    	}
    	Element payment = getModel("paymentMethod");
    	String paymentGroup = YRCPlatformUI.isVoid(payment) ? null : YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"), payment.getAttribute("PaymentType"));
    	// Charge amounts for the OTHER and STORED_VALUE_CARD groups are made read-only and removed
    	// from tab traversal.
    	if (!YRCPlatformUI.isVoid(payment) && (YRCPlatformUI.equals(paymentGroup, "OTHER") || YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD"))) {
    		parent.txtChargeAmount.setEditable(false);
    		removeFromTabList("txtChargeAmount");
    	}
    	/*
	     * Display postfix Currency only if It is not Void
	    */
    	Element currencyStringModel = getModel("CurrencyString");
		// The postfix label is hidden when the currency has no postfix symbol.
		String postFixSymbol = YRCXmlUtils.getAttributeValue(currencyStringModel,"/Currency/@PostfixCurrencySymbol");
		if(YRCPlatformUI.isVoid(postFixSymbol)){
			hideOrShowControl("lblPostfixCurrency", false, true);
		}
    }
    
    /**
     * Returns null when the input is not an Element. Returns an empty string when the Mode
     * attribute is absent, because DOM getAttribute returns "" in that case.
     */
    public String getMode(){
    	Element inputElement = null;
    	String mode = null;
    	if(input instanceof Element){
    		inputElement = (Element)input;
    		mode = inputElement.getAttribute("Mode");
    	}
    	return mode;
    }
    
    @Override
    public void setModel(String model,Element	inputElem){
    	
    	super.setModel(model, inputElem);
    }
  
 
}
