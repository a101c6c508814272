/*
 * Drives a payment entry panel: it loads the payment types for an organization, marks each type as
 * shown or hidden, and rebuilds the inner detail panel to match the group of the type picked in
 * the combo. The inner panel's behavior is kept in pnlBehavior. The modifiable, customer-panel and
 * save-option flags stored here are pushed onto it each time it is rebuilt, so those setters may
 * run before or after a type is chosen. hasErrors, the address calls and getTargetModel all
 * delegate to that same inner behavior. The organization code for the type list comes first from
 * an explicit setter, then from attributes of the input XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.obbenor.ssdcs.YCDCreditCardDetails;
import com.obbenor.ssdcs.YCDCreditCardDetailsBehavior;
import com.obbenor.ssdcs.YCDSVCDetails;
import com.obbenor.ssdcs.YCDSVCDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaymentTypeEntryPanelBehavior extends YCDPaymentTypeEntryPanelBaseBehavior{
	
	/**
	 * Either a YRCEditorInput or an Element. Several methods read it for organization code and
	 * bill-to address, and populatePaymentType overwrites its PaymentType attribute.
	 */
	private Object input;
    private YCDPaymentTypeEntryPanelHelper helper;
    private String formId;
    private String organizationCode = null;
    private YCDPaymentMethodPopupBehavior parentBehavior = null;
    /**
     * Behavior of the inner detail panel now shown. It is null until setProperPanel builds a
     * panel, and is reset to null whenever the holder's children are disposed.
     */
    private IYCDPaymentMethodPanelBehavior pnlBehavior = null;
    /**
     * Holds the payment type group (for example CREDIT_CARD), not the type itself. It is returned
     * by getPaymentGroup and tested by setCheckBoxVisable.
     */
    private String currentPaymentMethod = null;
    private String currentPaymentType = null;
    /**
     * Remembered so a rebuilt credit card panel gets the last address visibility again.
     * setProperPanel also turns it on when the input element carries a bill-to child.
     */
    private boolean bShowAddress = false;
    /**
     * Customer and contact mode decide which payment type groups handlePaymentTypeList hides.
     */
    private boolean _isCustomerPanel = false;
    private boolean _isContactPanel = false;
    private boolean _showOption = false;
    private boolean _isModifiable = true;
    private boolean _isAddressModifiable = true;
    
	public YCDPaymentTypeEntryPanelBehavior(YCDPaymentTypeEntryPanel parent, String formId,
			Object inputObject, YCDPaymentTypeEntryPanelHelper helper) {
		super(parent, formId, inputObject);
		this.input = inputObject;
		this.helper = helper;
		this.formId = formId;
		this.currentPaymentMethod = null;
		this.currentPaymentType = null;
	}
	 /**
     * Called when an api has finished executing; traces failures and
     * completions on a disposed page.
     */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
	  super.handleBaseApiCompletion(ctx);
	  
	  // A status below 1 is treated as a failed call and traced with its exception. A successful
	  // call on a disposed panel is only traced.
	  if (ctx.getInvokeAPIStatus()<1) {
		   YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
      } else if(parent.isDisposed()) {
    	  YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
      }
	}
	
	public void setParentBehavior(YCDPaymentMethodPopupBehavior parentBehavior)
	{
		this.parentBehavior = parentBehavior;
	}
	
	public void handlePaymentTypeList(Element e)
	{
	    // Debit card entries are removed from the element passed in, before the copy is made.
	    handleDebitCardPaymentGroup(e);
		// Display flags are set on a deep copy, and that copy becomes the list model.
		Element temp =  (Element)e.cloneNode(true);
		Iterator I = YRCXmlUtils.getChildren(temp);
		while (I.hasNext()) {
			Element ePaymentType = (Element) I.next();
			// The customer check comes first. In a customer panel, a STORED_VALUE_CARD type gets
			// Display=N. In a contact panel, a CUSTOMER_ACCOUNT type gets N. Every other type gets
			// Y. The combo's list binding in the helper skips entries whose Display is N.
			if(_isCustomerPanel && YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentTypeGroup"),"STORED_VALUE_CARD"))
			{
				ePaymentType.setAttribute("Display","N");
			} else if(_isContactPanel && YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentTypeGroup"),"CUSTOMER_ACCOUNT"))
			{
				ePaymentType.setAttribute("Display","N");
			}
			else
			{
				ePaymentType.setAttribute("Display","Y");
			}
		}
		setModel("getPaymentTypeList_output", temp);
		
		// The input model is set again with its own value so its bindings are re-read against the
		// new type list.
		if(!YRCPlatformUI.isVoid(getModel("input")))
		{
			setModel("input", getModel("input"));
		}
		
       
		YCDUIUtils.setFocusOnFirstEditableField(parent);
		
	}

	/**
	 * Drops every child whose PaymentTypeGroup is DEBIT_CARD from e itself, so the caller's
	 * element is changed. A void element is left alone.
	 */
	private void handleDebitCardPaymentGroup(Element e) {
	    if (!YRCPlatformUI.isVoid(e)) {
	        Iterator I = YRCXmlUtils.getChildren(e);
	        while (I.hasNext()) {
	            Element ePaymentType = (Element) I.next();
	            if (YRCPlatformUI.equals("DEBIT_CARD", ePaymentType
	                    .getAttribute("PaymentTypeGroup"))) {
	                e.removeChild(ePaymentType);
	            }
	        }
	    }
	}
	
	
	/**
	 * Only a credit card inner panel receives the address settings. The first non-void source
	 * wins, in this order: PersonInfoBillTo, OrderBillToAddress, PersonInfo of the input model,
	 * then OrderBillToAddress of the editor input's inner element.
	 */
	public void showAddress(boolean showAddress) {
		bShowAddress = showAddress;
		if(!YRCPlatformUI.isVoid(pnlBehavior))
		{
		    if(pnlBehavior instanceof YCDCreditCardDetailsBehavior)
		    {
		        ((YCDCreditCardDetailsBehavior)pnlBehavior).showAddress(bShowAddress);
		        if (!YRCPlatformUI.isVoid(YRCXmlUtils
			            .getChildElement(getModel("input"), "PersonInfoBillTo"))) {
			        ((YCDCreditCardDetailsBehavior) pnlBehavior)
			                .setBillToAddressModel(YRCXmlUtils.getChildElement(
			                        getModel("input"), "PersonInfoBillTo"));
			    }
			    else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
			            getModel("input"), "OrderBillToAddress"))) {
			        ((YCDCreditCardDetailsBehavior) pnlBehavior).setBillToAddressModel(YRCXmlUtils
			                .getChildElement(getModel("input"), "OrderBillToAddress"));
			    } else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("input"),"PersonInfo"))){
			        ((YCDCreditCardDetailsBehavior) pnlBehavior).setBillToAddressModel(YRCXmlUtils
			                .getChildElement(getModel("input"), "PersonInfo"));
			    } else if(input instanceof YRCEditorInput && !YRCPlatformUI.isVoid(input) && ((YRCEditorInput)input).getInputObject() instanceof Element && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement((Element)((YRCEditorInput)input).getInputObject(), "OrderBillToAddress"))) {
			    	((YCDCreditCardDetailsBehavior)pnlBehavior).setBillToAddressModel(YRCXmlUtils.getChildElement((Element)((YRCEditorInput)input).getInputObject(), "OrderBillToAddress"));
			    }
		    }
		    
		}
		parent.setFocus();
	}
	
	/**
	 * There are three cases. A stored value card or customer account group hides and clears the
	 * save checkbox. Payment method and address both unmodifiable does the same. Otherwise the
	 * checkbox follows _showOption and is cleared when hidden. For example, with _showOption true,
	 * _isModifiable false and the address modifiable, the checkbox is shown.
	 */
	private void setCheckBoxVisable()
	{
		 if(!YRCPlatformUI.isVoid(currentPaymentMethod) && ((YRCPlatformUI.equals("STORED_VALUE_CARD",currentPaymentMethod) || YRCPlatformUI.equals("CUSTOMER_ACCOUNT",currentPaymentMethod))))
	     {
	     	hideOrShowControl(parent.chkSaveAgainstCustomer, false);
	     	parent.chkSaveAgainstCustomer.setSelection(false);
	     }
		 else if(!_isModifiable && !_isAddressModifiable)
		 {
			 hideOrShowControl(parent.chkSaveAgainstCustomer, false);
			 parent.chkSaveAgainstCustomer.setSelection(false);
		 }
	     else
	     {
	     	hideOrShowControl(parent.chkSaveAgainstCustomer, _showOption);
	     	if(!_showOption)
	     	{
	     		parent.chkSaveAgainstCustomer.setSelection(false);
	     	}
	     }
	}
	
	public void showSaveOption(boolean showOption) {
		_showOption = showOption;
		setCheckBoxVisable();
		parent.setFocus();
	}
	
	
	//This will make the target model as input model
	public void setInputModel(Element ePaymentMethod)
	{
		// The new input model is handed on to the rebuilt inner panel by setProperPanel.
		setModel("input", ePaymentMethod,false);
		setProperPanel(ePaymentMethod);
		parent.setFocus();
	}
	
	public void setContactPanel(boolean isContactPanel)
	{
		_isContactPanel = isContactPanel;
	}
	
	public void setCustomerPanel(boolean isCustomerPanel)
	{
		_isCustomerPanel = isCustomerPanel;
		//Reapply the display flags of the payment type list for the new panel mode.
		if(!YRCPlatformUI.isVoid(getModel("getPaymentTypeList_output")))
		{
			// Rebuilding the list from the current model reapplies the display flags for the new
			// mode.
			handlePaymentTypeList(getModel("getPaymentTypeList_output"));
		}
	    if(!YRCPlatformUI.isVoid(pnlBehavior))
	    {		
	       pnlBehavior.setCustomerPanel(_isCustomerPanel);
	    }
	}
	
	public void setPaymentMethodModifiable(boolean isModifiable)
	{
		_isModifiable = isModifiable;
		// Enables or disables the type combo and its label, then the inner panel. The checkbox
		// rule is recomputed because it depends on this flag.
		parent.cmbPaymentTypes.setEnabled(isModifiable);
		parent.lblPaymentType.setEnabled(isModifiable);
		
		if(!YRCPlatformUI.isVoid(pnlBehavior))
		{		
			pnlBehavior.setEnabled(_isModifiable);
		}	
		
		setCheckBoxVisable();
	}
	public boolean isPaymentMethodModifiable()
	{
		return _isModifiable;
	}
	
	/**
	 * Credit card panels get setAddressEnabled. Stored value card, prepaid and other payment
	 * method panels get setModifiable with the same flag. No other behavior type is handled here.
	 */
	public void setAddressModifiable(boolean isModifiable)
	{
		_isAddressModifiable = isModifiable;
		
		if(!YRCPlatformUI.isVoid(pnlBehavior))
		{
			if(pnlBehavior instanceof YCDCreditCardDetailsBehavior)
			{
			((YCDCreditCardDetailsBehavior)pnlBehavior).setAddressEnabled(_isAddressModifiable);
			}
			else if(pnlBehavior instanceof YCDSVCDetailsBehavior)
			{
				((YCDSVCDetailsBehavior)pnlBehavior).setModifiable(isModifiable);
			}
			else if(pnlBehavior instanceof YCDPrePaidDetailsBehavior)
			{
				((YCDPrePaidDetailsBehavior)pnlBehavior).setModifiable(isModifiable);
			}
			else if(pnlBehavior instanceof YCDOtherPaymentMethodDetailsBehavior)
			{
				((YCDOtherPaymentMethodDetailsBehavior)pnlBehavior).setModifiable(isModifiable);
			}
		}	
		
		setCheckBoxVisable();
	}
	
	
	@Override
	public Document getDocument(String apiName) {
		// Only getPaymentTypeList gets an input document, a PaymentType element carrying the
		// context organization code. Every other API name yields null.
		if(YRCPlatformUI.equals(apiName, "getPaymentTypeList"))
		{
			Document dRoot = YRCXmlUtils.createDocument("PaymentType");
			Element eRoot = dRoot.getDocumentElement();
			eRoot.setAttribute("OrganizationCode", getContextOrganizationCode());
			
			return dRoot;
		}
		return null;
	}
	
	public void setContextOrganizationCode(String sOrganizationCode)
	{
		this.organizationCode = sOrganizationCode;
		// Setting the code immediately requests the payment type list for it.
		callPaymentTypeList(organizationCode);
	}
	
	@Override
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(organizationCode))
		{
			return organizationCode;
		}
		
		if(!YRCPlatformUI.isVoid(input))
		{
			Element temp = null;
			if(input instanceof YRCEditorInput)
			{
				temp = ((YRCEditorInput)input).getXml();
			}
			else if(input instanceof Element)
			{
				temp = (Element)input;
			}
			
			if(!YRCPlatformUI.isVoid(temp))
			{
				if(!YRCPlatformUI.isVoid(temp.getAttribute("SellerOrganizationCode")) && !YCDApplicationContext.useEnterpriseCodeForPayment())
				{
					return temp.getAttribute("SellerOrganizationCode");
				}
				else if(!YRCPlatformUI.isVoid(temp.getAttribute("EnterpriseCode")))
				{
					return temp.getAttribute("EnterpriseCode");
				}
				else if(!YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode")))
				{
					return temp.getAttribute("OrganizationCode");
				}
			}
		}
		return super.getContextOrganizationCode();
	}
	
	public void setProperPanel(Element ePaymentMethod)
	{
		if(parentBehavior!=null)
		{
			// Any rebuild of the inner panel enables the parent popup's apply button.
			parentBehavior.enableApplyButton();
		}
		Composite holder = parent.pnlCustomPaymentMethod;
		 
		// The group is looked up from the list model by the combo's value. A non-void group
		// therefore implies sPaymentType is non-void too, which the OTHER branch relies on.
		String sPaymentTypeGroup = getSelectedPaymentTypeGroup();
		String sPaymentType = getFieldValue("cmbPaymentTypes");
		
		if(!YRCPlatformUI.isVoid(sPaymentTypeGroup)) {
	         
	        //Dispose all the children in the holder
	        Control[] holderChildren = holder.getChildren();   
	        int numberOfChildren = holderChildren.length;
	        for(int i=0;i<numberOfChildren;i++) {
	            holderChildren[i].dispose();
	            pnlBehavior = null;
	        }
			if(input instanceof Element && (YRCXmlUtils.getChildElement((Element)input, "PersonInfoBillTo") != null || YRCXmlUtils.getChildElement((Element)input, "OrderBillToAddress") != null)) {
				bShowAddress = true;
			}
	        Composite panel = null;
	        currentPaymentMethod = sPaymentTypeGroup;
	        currentPaymentType = sPaymentType;
			// The selected type is written into the input's PaymentType attribute before the new
			// panel is built from that input.
			populatePaymentType(input, sPaymentType);
	        if(YRCPlatformUI.equals("CREDIT_CARD", sPaymentTypeGroup)){
	            panel =new YCDCreditCardDetails(holder, SWT.NONE,input);
	            pnlBehavior = ((YCDCreditCardDetails)panel).getBehavior();
				// The address is shown before setAddressEnabled, so the bill-to model is in place
				// when enablement is applied.
				showAddress(bShowAddress);
				((YCDCreditCardDetailsBehavior)pnlBehavior).setAddressEnabled(_isAddressModifiable);
				if(parentBehavior!=null)
				{
					((YCDCreditCardDetailsBehavior)pnlBehavior).addChangeListener(parentBehavior);
				}
				
	        } else if (YRCPlatformUI.equals("CUSTOMER_ACCOUNT", sPaymentTypeGroup)){
	            // The customer account panel is built without the input object.
	            panel =new YCDCustomerAccountDetails(holder, SWT.NONE);
	            pnlBehavior = ((YCDCustomerAccountDetails)panel).getBehavior();
	        } else if(YRCPlatformUI.equals("STORED_VALUE_CARD", sPaymentTypeGroup)) {
	        	panel =new YCDSVCDetails(holder, SWT.NONE, input);
	        	pnlBehavior = ((YCDSVCDetails)panel).getBehavior();
	        	((YCDSVCDetailsBehavior)pnlBehavior).setModifiable(_isAddressModifiable);
	        	if(parentBehavior!=null)
				{
	        		((YCDSVCDetailsBehavior)pnlBehavior).addChangeListener(parentBehavior);
				}
	        } else if(YRCPlatformUI.equals("OTHER",  sPaymentTypeGroup)) {
	        	// Within the OTHER group the type picks the panel. CHECK and REFUND_CHECK give the
	        	// check panel and PRE_PAID the prepaid panel, ignoring case. Any other type gives
	        	// the generic panel.
	        	if(currentPaymentType.equalsIgnoreCase("CHECK") || currentPaymentType.equalsIgnoreCase("REFUND_CHECK")) {
					panel = new YCDCheckDetails(holder, SWT.NONE, input);
					pnlBehavior = ((YCDCheckDetails) panel).getBehavior();
	        	} else if (currentPaymentType.equalsIgnoreCase("PRE_PAID")) {
					panel = new YCDPrePaidDetails(holder, SWT.NONE, input);
					pnlBehavior = ((YCDPrePaidDetails) panel).getBehavior();
				} else {
					panel = new YCDOtherPaymentMethodDetails(holder,
							SWT.NONE, input);
					pnlBehavior =((YCDOtherPaymentMethodDetails) panel).getBehavior();
				}
	        } else {
	        	// A group not matched above gets the generic panel without input.
	        	panel =new YCDOtherPaymentMethodDetails(holder, SWT.NONE);
	        	pnlBehavior = ((YCDOtherPaymentMethodDetails)panel).getBehavior();
	        }
	
	        setCheckBoxVisable();
	        parent.setFocus();

	        // Flags are pushed only after the new behavior exists, so values set earlier reach
	        // each rebuilt panel.
	        pnlBehavior.setEnabled(_isModifiable);
	        pnlBehavior.setCustomerPanel(_isCustomerPanel);
	        pnlBehavior.setPaymentType(sPaymentType);
	        
	        // A combo selection passes null here. The model then falls back to the editor input's
	        // inner element, or to a new empty PaymentMethod element when that is missing.
	        if(!YRCPlatformUI.isVoid(ePaymentMethod))
	        {
	            pnlBehavior.setInputModel(ePaymentMethod);
	        }
	        else
	        {
	            Element ePayment = null;
	            if(input instanceof YRCEditorInput && ((YRCEditorInput)input).getInputObject() instanceof Element)
	            {
	                ePayment = (Element) ((YRCEditorInput)input).getInputObject();
	            }
	            if(YRCPlatformUI.isVoid(ePayment))
	            {
	                ePayment = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
	                
	            }
	            pnlBehavior.setInputModel(ePayment);
	        }
	        
	        GridData pnlGridData = new GridData();
	         pnlGridData.grabExcessHorizontalSpace = true;
	         pnlGridData.grabExcessVerticalSpace = false;
	         pnlGridData.horizontalAlignment = SWT.FILL;
	         pnlGridData.verticalAlignment = SWT.FILL;
	         panel.setLayoutData(pnlGridData);
	         // The new panel is bound into this screen so its fields take part in the panel's
	         // models.
	         addAndBindNewControl(panel);
	         
	         parent.getParent().layout(true,true);
		} 
	    
		// With no type selected, the holder gets an empty two-column-spanning placeholder. If a
		// type is selected but not found in the list, neither branch runs and the previous inner
		// panel stays.
		if(YRCPlatformUI.isVoid(sPaymentType)) {
			//Dispose all the children in the holder
	        Control[] holderChildren = holder.getChildren();   
	        int numberOfChildren = holderChildren.length;
	        for(int i=0;i<numberOfChildren;i++) {
	            holderChildren[i].dispose();
	            pnlBehavior = null;
	        }
			//Creating blank panel
			Composite pnlBlank = new Composite(parent.pnlCustomPaymentMethod,
			        SWT.NONE);
			pnlBlank.setBackgroundMode(SWT.INHERIT_NONE);
			pnlBlank.setData("name", "pnlBlank");
			GridData pnlBlanklayoutData = new GridData();
			pnlBlanklayoutData.horizontalAlignment = GridData.FILL;
			pnlBlanklayoutData.verticalAlignment = GridData.FILL;
			pnlBlanklayoutData.grabExcessHorizontalSpace = true;
			pnlBlanklayoutData.grabExcessVerticalSpace = true;
			pnlBlanklayoutData.horizontalSpan = 2;
			pnlBlank.setLayoutData(pnlBlanklayoutData);
	
			GridLayout pnlBlanklayout = new GridLayout(1, false);
			pnlBlank.setLayout(pnlBlanklayout);
			addAndBindNewControl(pnlBlank);
		}
		// The scroll area's minimum size is recomputed from the new content, then the body is laid
		// out again.
		parent.scrllCmpst.setMinSize(parent.pnlCustomPaymentMethod.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		parent.pnlPaymentMethodBody.layout(true, true);
	}
	
	/**
	 * This function calls the panel behavior validateAddress() method.
	 * @return the result of the credit card panel's validation, false for other panels
	 */
	public boolean validateAddress()
	{
		if(pnlBehavior instanceof YCDCreditCardDetailsBehavior)
		{
			return ((YCDCreditCardDetailsBehavior)pnlBehavior).validateAddress();
		}
		return false;
	}
	
	/**
	 * This function calls the panel behavior callAddressValidation() method
	 */
	public void callAddressValidation(IYCDUIChangeListener listener)
	{
		// The listener is registered before validation starts, so it is in place when results are
		// reported.
		if(pnlBehavior instanceof YCDCreditCardDetailsBehavior)
		{
			((YCDCreditCardDetailsBehavior)pnlBehavior).addChangeListener(listener);
			((YCDCreditCardDetailsBehavior)pnlBehavior).callAddressValidation();
		}
	}
	

	public boolean hasErrors()
    {
		// A missing inner panel means no type was chosen. That case shows an error and counts as
		// having errors.
		if(!YRCPlatformUI.isVoid(pnlBehavior))
		{
			if(pnlBehavior.hasErrors())
			{
				return true;
			}
			return false;
		}
		else
		{
			YRCPlatformUI.showError("No_Payment_Type_Selected","No_Payment_Type_Selected");
			return true;
		}
    }
	
	/**
	 * Returns the group of the first list entry whose PaymentType equals the combo value. It
	 * returns null when the combo is empty or no entry matches.
	 */
	private String getSelectedPaymentTypeGroup()
	{
		String sPaymentType = getFieldValue("cmbPaymentTypes");
		
		if(!YRCPlatformUI.isVoid(sPaymentType))
		{			
			Iterator I = YRCXmlUtils.getChildren(getModel("getPaymentTypeList_output"));
			while(I.hasNext())
			{
				Element ePaymentType = (Element)I.next();
				if(YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentType"), sPaymentType))
				{
					return ePaymentType.getAttribute("PaymentTypeGroup");
				}
			}
		}
		return null;
	}
	
	//This method will get the targetModel from the inner panel and then remove extra elements
	//depending upon the paymentTypeGroup
	public Element getTargetModel()
	{
		Element eTargetModel = getTargetModel("output");
		eTargetModel = YCDXMLUtils.removeExtraElements(eTargetModel);
		// Returns null when this panel's output has no attributes, when there is no inner panel,
		// or when the inner panel gives a void model. Otherwise the inner element is combined into
		// the output through mergeElement.
		if(eTargetModel.hasAttributes() && !YRCPlatformUI.isVoid(pnlBehavior))
		{
			Element eInnerPanel = pnlBehavior.getTargetModel(getFieldValue("cmbPaymentTypes"));
			if(!YRCPlatformUI.isVoid(eInnerPanel)) {
				YRCXmlUtils.mergeElement(eInnerPanel, eTargetModel, false);
			} else {
				return null;
			}
		}
		else
		{
			return null;
		}
		 
		return eTargetModel;
	}
	
	public String getPaymentGroup()
	{
		return currentPaymentMethod;
	}
	/**
	 * Returns null when the inner panel is not a credit card panel or none is built.
	 */
	public YCDCreditCardDetailsBehavior getCreditCardDetailsBehavior() {
		if(pnlBehavior instanceof YCDCreditCardDetailsBehavior) {
			return (YCDCreditCardDetailsBehavior) pnlBehavior;
		} else {
			return null;
		}
		
	}

	public void setPaymentTypeEnabled(boolean enable)
	{
	    // Only the combo is affected. The label, _isModifiable and the inner panel stay as they
	    // are.
	    parent.cmbPaymentTypes.setEnabled(enable);
	}

	/**
	 * The PaymentType attribute is set on the input XML in place, so panels built from the same
	 * input see the new type. Inputs of any other kind are left unchanged.
	 */
	private void populatePaymentType(Object input, String sPaymentType) {
		Element inputEl = null;
		if(input instanceof YRCEditorInput) {
			inputEl = ((YRCEditorInput)input).getXml();
			YRCXmlUtils.setAttribute(inputEl,"PaymentType", sPaymentType);
		} else if(input instanceof Element) {
			inputEl = (Element)input;
			YRCXmlUtils.setAttribute(inputEl,"PaymentType", sPaymentType);
		}
	}
	
}
