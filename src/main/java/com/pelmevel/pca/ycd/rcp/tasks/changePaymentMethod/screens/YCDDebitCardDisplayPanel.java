/*
 * Builds a read-only SWT panel of caption and value labels for a debit card payment method, and
 * offers name-based helpers to enable, hide, show, edit or retext its controls. The constructor
 * runs in a fixed order: it creates the helper, builds the widget tree, attaches label binding
 * data, and only then creates the behavior object. The behavior supplies the "paymentmethod" model
 * and computes each value label's text in evaluateDynamicBinding. Every field helper looks
 * controls up through that behavior, so none of them can run before construction ends.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Acts as its own root composite and holds the widgets as package-private fields, so the behavior
 * class in this package can read and change them directly.
 */
public class YCDDebitCardDisplayPanel extends Composite implements
		IYRCComposite {
	
	/**
	 * Every field helper dereferences this field without a null check, and it is assigned last in
	 * the constructor.
	 */
	private YCDDebitCardDisplayPanelBehavior myBehavior;
	/**
	 * The form id is passed to both the helper and the behavior, and getFormId returns it; it is
	 * public and not final.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDDebitCardDisplayPanel";
	/**
	 * The helper is created before any widget because setBindingForComponents calls it once for
	 * every label.
	 */
	private YCDDebitCardDisplayPanelHelper helper;

	
	/**
	 * Each caption label ("lbl") is paired with a value label ("txt") whose text comes from a
	 * dynamic binding rather than from setText here.
	 */
	Label lblType;
	Label txtDebitCardType;
	Label lblCardHolder;
	Label txtCardHolder;
	Label lblDebitCardNo;
	Label txtDebitCardNo;
	/**
	 * The behavior hides this pair and the card holder pair when the rule
	 * ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP is "Y".
	 */
	Label lblExpirationDate;
	Label txtExpirationDate;

	
	Group grpPaymentMethod;

	Composite pnlPaymentDetails;
	/**
	 * The billing address composite has no children and starts excluded from layout.
	 */
	Composite pnlBillingAddress;

	/**
	 * Delegates with a null input.
	 */
	public YCDDebitCardDisplayPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order matters: setBindingForComponents reads the label fields, so it must follow
	 * initialize, and it needs helper to be non-null.
	 */
	public YCDDebitCardDisplayPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDDebitCardDisplayPanelHelper(this, FORM_ID, input);
		this.initialize();
		helper.screenInitialized();
	setBindingForComponents();
	helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called from inside the constructor.
		myBehavior = new YCDDebitCardDisplayPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);	}

	private void initialize() {
		
		this.setData("name", "this");
		// A single column with no spacing or margins lets the group fill this panel edge to edge.
		GridLayout thislayout = new GridLayout(1,false);
		thislayout.horizontalSpacing=0;thislayout.verticalSpacing=0;
		thislayout.marginHeight=0;thislayout.marginWidth=0;
		this.setLayout(thislayout);
		

		this.createGrpPaymentMethod();
		
	}

	
	private void createGrpPaymentMethod() {
		grpPaymentMethod = new Group(this,SWT.NONE);
		grpPaymentMethod.setText("Payment_Details_Title");
		grpPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);
		grpPaymentMethod.setData("name", "grpPaymentMethod");
		GridData grpPaymentMethodlayoutData = new GridData();
		grpPaymentMethodlayoutData.horizontalAlignment =GridData.FILL;
		grpPaymentMethodlayoutData.verticalAlignment =GridData.FILL;
		grpPaymentMethodlayoutData.grabExcessHorizontalSpace =true;
		grpPaymentMethodlayoutData.grabExcessVerticalSpace =true;
		grpPaymentMethod.setLayoutData(grpPaymentMethodlayoutData);
		// Two columns place payment details beside billing address; while billing is excluded, the
		// details panel takes the whole row.
		GridLayout grpPaymentMethodlayout = new GridLayout(2,false);
		grpPaymentMethodlayout.verticalSpacing=0;
		grpPaymentMethodlayout.marginHeight=0;
		grpPaymentMethodlayout.marginWidth=0;
		grpPaymentMethod.setLayout(grpPaymentMethodlayout);
		
		this.createPnlPaymentDetails();
		this.createPnlBillingAddress();
	}

	private void createPnlPaymentDetails() {
		pnlPaymentDetails = new Composite(grpPaymentMethod,SWT.NONE);
		pnlPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentDetails.setData("name", "pnlPaymentDetails");
		GridData pnlPaymentDetailslayoutData = new GridData();
		pnlPaymentDetailslayoutData.horizontalAlignment =GridData.FILL;
		pnlPaymentDetailslayoutData.verticalAlignment =GridData.FILL;
		pnlPaymentDetailslayoutData.grabExcessHorizontalSpace =true;
		pnlPaymentDetailslayoutData.grabExcessVerticalSpace =true;
		pnlPaymentDetails.setLayoutData(pnlPaymentDetailslayoutData);
		// The grid has two columns, so labels fill rows in creation order, each caption followed
		// by its value. A new field must add its pair in this same order.
		GridLayout pnlPaymentDetailslayout = new GridLayout(2,false);
		pnlPaymentDetailslayout.verticalSpacing=2;
		pnlPaymentDetails.setLayout(pnlPaymentDetailslayout);
		
		lblType = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData lblTypelayoutData = new GridData();
		// Captions are centred vertically, while value labels fill and grab the extra width.
		lblTypelayoutData.verticalAlignment =GridData.CENTER;
		lblType.setLayoutData(lblTypelayoutData);
		lblType.setText("DS_Debit_Card_Type");
		
		txtDebitCardType = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData txtDebitCardTypelayoutData = new GridData();
		txtDebitCardTypelayoutData.horizontalAlignment =GridData.FILL;
		txtDebitCardTypelayoutData.grabExcessHorizontalSpace =true;
		txtDebitCardType.setLayoutData(txtDebitCardTypelayoutData);
		// Only value labels get this custom-type marker.
		txtDebitCardType.setData("yrc:customType", "Text");
		
		
		lblCardHolder = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData lblCardHolderlayoutData = new GridData();
		lblCardHolderlayoutData.verticalAlignment =GridData.CENTER;
		lblCardHolder.setLayoutData(lblCardHolderlayoutData);
		lblCardHolder.setText("Card_Holder");
		
		txtCardHolder = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData txtCardHolderlayoutData = new GridData();
		txtCardHolderlayoutData.horizontalAlignment =GridData.FILL;
		txtCardHolderlayoutData.grabExcessHorizontalSpace =true;
		txtCardHolder.setLayoutData(txtCardHolderlayoutData);
		txtCardHolder.setData("yrc:customType", "Text");
		
		
		lblDebitCardNo = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData lblDebitCardNolayoutData = new GridData();
		lblDebitCardNolayoutData.verticalAlignment =GridData.CENTER;
		lblDebitCardNo.setLayoutData(lblDebitCardNolayoutData);
		lblDebitCardNo.setText("Debit_Card_Number");
		
		txtDebitCardNo = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData txtDebitCardNolayoutData = new GridData();
		txtDebitCardNolayoutData.horizontalAlignment =GridData.FILL;
		txtDebitCardNolayoutData.grabExcessHorizontalSpace =true;
		txtDebitCardNo.setLayoutData(txtDebitCardNolayoutData);
		txtDebitCardNo.setData("yrc:customType", "Text");
		
		
		lblExpirationDate = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment =GridData.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("DS_Expiration_Date");
		
		txtExpirationDate = new Label(pnlPaymentDetails,SWT.LEFT);
		GridData txtExpirationDatelayoutData = new GridData();
		txtExpirationDatelayoutData.horizontalAlignment =GridData.FILL;
		txtExpirationDatelayoutData.grabExcessHorizontalSpace =true;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);
		txtExpirationDate.setData("yrc:customType", "Text");
		
	}

	private void createPnlBillingAddress() {
		pnlBillingAddress = new Composite(grpPaymentMethod,SWT.NONE);
		pnlBillingAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillingAddress.setData("name", "pnlBillingAddress");
		GridData pnlBillingAddresslayoutData = new GridData();
		pnlBillingAddresslayoutData.horizontalAlignment =GridData.FILL;
		pnlBillingAddresslayoutData.verticalAlignment =GridData.FILL;
		pnlBillingAddresslayoutData.grabExcessHorizontalSpace =true;
		pnlBillingAddresslayoutData.grabExcessVerticalSpace =true;
		// With exclude set, GridLayout gives this composite no space; excludeField with false for
		// its name would reverse that.
		pnlBillingAddresslayoutData.exclude=true;
		pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);
		GridLayout pnlBillingAddresslayout = new GridLayout(1,false);
		pnlBillingAddresslayout.verticalSpacing=2;
		pnlBillingAddresslayout.marginHeight=0;
		pnlBillingAddresslayout.marginWidth=0;
		pnlBillingAddress.setLayout(pnlBillingAddresslayout);
		
	}

	/*
	 * 
	 * This method calls various methods that sets data binding for the components.
	 */
	public void setBindingForComponents() {

		// binding for lblType
		YRCLabelBindingData lblTypebd = new YRCLabelBindingData();
		// The binding name equals the field name, and the behavior's evaluateDynamicBinding
		// switches on that same string.
		lblTypebd.setName("lblType");
		lblType.setData("YRCLabelBindingDefinition", lblTypebd);
		helper.setAdditionalLabelBindingAttributes(lblTypebd, "lblType");
	
		// binding for txtDebitCardType
		YRCLabelBindingData txtDebitCardTypebd = new YRCLabelBindingData();
		txtDebitCardTypebd.setName("txtDebitCardType");
		// Value labels are dynamic, so their text comes from the behavior. For txtDebitCardType,
		// it is the CodeShortDescription of the "getCreditCardList" entry whose CodeValue matches
		// CreditCardType, or PaymentType when that model is void or the lookup throws.
		txtDebitCardTypebd.setDynamic(true);
		txtDebitCardTypebd.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@DebitCardType");
		txtDebitCardType.setData("YRCLabelBindingDefinition", txtDebitCardTypebd);
		helper.setAdditionalLabelBindingAttributes(txtDebitCardTypebd, "txtDebitCardType");
	
		// binding for lblCardHolder
		YRCLabelBindingData lblCardHolderbd = new YRCLabelBindingData();
		lblCardHolderbd.setName("lblCardHolder");
		lblCardHolder.setData("YRCLabelBindingDefinition", lblCardHolderbd);
		helper.setAdditionalLabelBindingAttributes(lblCardHolderbd, "lblCardHolder");
	
		// binding for txtCardHolder
		YRCLabelBindingData txtCardHolderbd = new YRCLabelBindingData();
		txtCardHolderbd.setName("txtCardHolder");
		txtCardHolderbd.setDynamic(true);
		// The four semicolon-separated paths name the source attributes. The behavior itself
		// returns only CreditCardName, or null when it is void.
		txtCardHolderbd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@DebitCardName;paymentmethod:/CustomerPaymentMethod@FirstName;paymentmethod:/CustomerPaymentMethod@MiddleName;paymentmethod:/CustomerPaymentMethod@LastName");
		txtCardHolder.setData("YRCLabelBindingDefinition", txtCardHolderbd);
		helper.setAdditionalLabelBindingAttributes(txtCardHolderbd, "txtCardHolder");
	
		// binding for lblDebitCardNo
		YRCLabelBindingData lblDebitCardNobd = new YRCLabelBindingData();
		lblDebitCardNobd.setName("lblDebitCardNo");
		lblDebitCardNo.setData("YRCLabelBindingDefinition", lblDebitCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblDebitCardNobd, "lblDebitCardNo");
	
		// binding for txtDebitCardNo
		YRCLabelBindingData txtDebitCardNobd = new YRCLabelBindingData();
		txtDebitCardNobd.setName("txtDebitCardNo");
		txtDebitCardNobd.setDynamic(true);
		// The behavior returns DisplayDebitCardNo if set, otherwise the last four characters of
		// DebitCardNo, for example "1234567812345678" gives "5678".
		txtDebitCardNobd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@DisplayDebitCardNo");
		txtDebitCardNo.setData("YRCLabelBindingDefinition", txtDebitCardNobd);
		helper.setAdditionalLabelBindingAttributes(txtDebitCardNobd, "txtDebitCardNo");
	
		// binding for lblExpirationDate
		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");
	
		// binding for txtExpirationDate
		YRCLabelBindingData txtExpirationDatebd = new YRCLabelBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		txtExpirationDatebd.setDynamic(true);
		// The behavior returns CreditCardExpDate unchanged.
		txtExpirationDatebd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@CreditCardExpDate");
		txtExpirationDate.setData("YRCLabelBindingDefinition", txtExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(txtExpirationDatebd, "txtExpirationDate");
	

	}

	
	/**
	 * Unknown control names are ignored without error.
	 */
	void enableField(String ctrlName, boolean enable) { 
	    Control ctrl = myBehavior.getControl(ctrlName);
	    if(null!=ctrl) // the control may not have been created yet
	    	ctrl.setEnabled(enable);
	}
	
	void excludeField(String ctrlName, boolean exclude) {       
	        Control ctrl = myBehavior.getControl(ctrlName);  
	        if (ctrl != null) {     
	           // An exclude request always proceeds. A request to include a control the behavior
	           // reports as an extended hidden control does nothing.
	           if(! exclude
	                    && exclude==false 
	                    && myBehavior.isExtendedControlHidden(ctrlName)) {
	             // DONT show control as its getting removed from screen as per extendedform resource bundle.
	           }
	           else {
	               
	               // GridData is created when the control has none, so the exclude flag can be
	               // recorded. Layout data of any other type changes only the visibility.
	               Object obj=ctrl.getLayoutData();
	               if(obj==null) {
	                   obj = new GridData();
	                   ctrl.setLayoutData(obj);
	               }
	               // Both steps are needed: a hidden control that is not excluded still leaves a
	               // gap in the grid, and an excluded control that stays visible is still drawn.
	               ctrl.setVisible(!exclude);
	               //below check has to be done, to avoid ClassCastException, when we are using FillLayout for composite.
	               if (obj instanceof GridData) {
	            	   ((GridData) obj).exclude = exclude;
	               } else if (obj instanceof RowData) {
	            	   ((RowData) obj).exclude = exclude;
	               } 
	           }
	        }
	}

	/**
	 * This only toggles visibility and leaves the layout space in place. Hiding always applies;
	 * showing is skipped for extended hidden controls.
	 */
	void showField(String ctrlName, boolean toShow) {
		// if toShow true and hidden(extended control) true then dont show it as its getting removed from screen as per extendedform resource bundle.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
		    Control ctrl = myBehavior.getControl(ctrlName);
		    if(null!=ctrl) // the control may not have been created yet
		    	ctrl.setVisible(toShow);
		}
	}
	
	/**
	 * Returns true only if the control has a public setEditable(boolean) that ran without
	 * throwing. SWT Label has no such method, so for this panel's labels getMethod throws
	 * NoSuchMethodException and the result is false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {  
		Control ctrl = myBehavior.getControl(ctrlName);  
		if(null!=ctrl) {
			// looked up reflectively since not every control has setEditable
			try {
		           Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
		           if(null==method) {
		        	   return false;
		           }
		           else {       
		        	   // An exception thrown inside setEditable arrives as
		        	   // InvocationTargetException and also gives false.
		        	   method.invoke(ctrl,new Boolean(enable));
		        	   return true;
		           }
		           
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		else
			return false;
	}
	
	/**
	 * SWT Label has a public setText(String), so this works for every label built here. A null
	 * text makes new String(text) throw NullPointerException, which none of the catch clauses
	 * handle.
	 */
	boolean setText(String ctrlName, String text) {  
		Control ctrl = myBehavior.getControl(ctrlName);  
		if(null!=ctrl) {
			
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null==method) {
					return false;
				}
				else {
					method.invoke(ctrl,new String(text));
					return true;
				}
				
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		else
			return false;
	}

	
    public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is supplied.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The panel itself is the root, since initialize builds everything directly on it.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Composite.setFocus without calling super; the helper returns true, so no widget
	 * actually receives focus.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor finishes.
	 */
	public YCDDebitCardDisplayPanelBehavior getBehavior() {
	return myBehavior;
	}

	public YCDDebitCardDisplayPanelHelper getHelper() {
		return helper;
	}
}
