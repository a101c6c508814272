/*
 * Shows a popup that lists an order's payment methods as editable lines, keeps the order's
 * AmountLeft up to date and passes the edited methods back to registered listeners. The
 * constructor asks for the payment type list, stores the order, customer and payment method list
 * as models, and builds one panel and one line display per payment method. The fields
 * paymentMethods and paymentMethodArray point to one shared list of those line displays. Each line
 * reports manual adjustments through actionPerformed, which recalculates AmountLeft and rebuilds
 * every line from the PaymentMethodList model. Apply stops on charge limit errors; otherwise it
 * raises a ResetModels event carrying the payment methods and price info, then closes the shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentMethodLineDisplay;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentMethodLineDisplayBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Acts as a change listener of every line display it creates, and as a change source for whoever
 * opened the popup.
 */
public class YCDChangePaymentAmountPopupBehavior extends YCDChangePaymentAmountPopupBaseBehavior implements IYCDUIChangeListener,IYCDUIChangeSource {

	private YCDChangePaymentAmountPopupHelper helper;
	private String formId;
	private ArrayList paymentMethods = null;
	private ArrayList listeners = null;
	/**
	 * This initializer runs after the super constructor and after paymentMethods has been set to
	 * null, so getPaymentMethodPanels creates the list and both fields end up naming the same
	 * ArrayList; clearing or filling either one changes both.
	 */
	private ArrayList<YCDPaymentMethodLineDisplay> paymentMethodArray = getPaymentMethodPanels();
	private YCDCompositeListener compListener;
	/**
	 * Holds the panel whose position matches the order's AdjustChargesPanel attribute; it stays
	 * null when no position matches, and setFocus then does nothing.
	 */
	private Composite focusControl;


	/**
	 * The input must be an order Element, because it is cast to Element for the enterprise code
	 * lookup and again for handleOrderDetails.
	 */
	public YCDChangePaymentAmountPopupBehavior(YCDChangePaymentAmountPopup parent, String formId, Object input, YCDChangePaymentAmountPopupHelper helper)
	{
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		// When the order carries an enterprise code, the payment type list is requested for that
		// code; otherwise the overload without arguments is used.
		String enterpriseCode = YRCXmlUtils.getAttribute((Element)input, "EnterpriseCode");
		//create the dropdown list 
		if(!YRCPlatformUI.isVoid(enterpriseCode))
		{
			callPaymentTypeList(enterpriseCode);
		} else {
			callPaymentTypeList();
		}
		// added for the listener
		compListener = new YCDCompositeListener(parent.scrlPaymentMethod);
		// Runs last, after compListener exists, because every panel built here registers
		// compListener for SWT.Activate.
		handleOrderDetails((Element)input);

	}

	private void handleOrderDetails(Element eOrder)
	{
		int i = 0;
		// Later steps read this model for PriceInfo (currency, TotalAmount, AmountLeft) and for
		// the AdjustChargesPanel and FromAddPaymentMethod attributes.
		setModel("getCompleteOrderDetails", eOrder, false);
		Element eCustomer = YRCXmlUtils.getChildElement(eOrder, "Customer");
		setModel("getCustomerDetails", eCustomer);
		// create the payment methods array if the array is null
		if(YRCPlatformUI.isVoid(paymentMethods)||paymentMethods.isEmpty())
		{
			// At construction the shared list is empty rather than null, so this branch runs and
			// builds the lines.
			Element paymentMethodsList = null;
			// get the paymentMethodsList from the model, if it is void then add this to the model else get from the model
			if(YRCPlatformUI.isVoid(getModel("PaymentMethodList")))
			{
				// A PaymentMethodList model that is already set takes precedence over the
				// PaymentMethods child of the incoming order.
				paymentMethodsList = YRCXmlUtils.getChildElement(eOrder, "PaymentMethods");
				setModel("PaymentMethodList", paymentMethodsList);
			} else {
				paymentMethodsList = getModel("PaymentMethodList");
			}
			if(!YRCPlatformUI.isVoid(paymentMethodsList))
			{	
				// we need to handle the payment amount calculator here

				recalculatePayment();
				// AmountLeft is computed by recalculatePayment before any line exists, so the
				// message chosen by showLabelWithMessage reflects the model's totals.
				Iterator I = YRCXmlUtils.getChildren(getModel("PaymentMethodList"));
				while(I.hasNext())
				{
					Element ePaymentMethod = (Element)I.next();
					Composite pnlPaymentMethodBody = createNewPanel();
					// Panels are counted from zero: with AdjustChargesPanel "1", the second
					// payment method's panel is tagged and remembered for focus.
					boolean isSourcePanel = YRCPlatformUI.equals(eOrder.getAttribute("AdjustChargesPanel"),(new Integer(i)).toString());
					//Store the panel that is clicked. If this is null, focus will not be set.
					if(isSourcePanel)
					{
						pnlPaymentMethodBody.setData("yrc:customType","TaskComposite"); //NON-NLS-1
						focusControl = pnlPaymentMethodBody;
					}
					i++;
					addAndBindNewControl(pnlPaymentMethodBody);
					pnlPaymentMethodBody.addListener(SWT.Activate, compListener);
					createPaymentMethodRecord(ePaymentMethod, pnlPaymentMethodBody);
				}
			} 
		}

		showLabelWithMessage();

		ScrolledComposite scrlPaymentMethod = (ScrolledComposite)getControl("scrlPaymentMethod");
		Composite pnlPaymentMethodsBody = (Composite)getControl("pnlPaymentMethodsBody");
		// Recomputes the scrolled area after every line is added, so all lines can be reached by
		// scrolling.
		scrlPaymentMethod.setMinSize(pnlPaymentMethodsBody.computeSize( SWT.DEFAULT, SWT.DEFAULT, true));

	}

	private void showLabelWithMessage() 
	{
		String launchedFromAddPaymentMethod = getModel("getCompleteOrderDetails").getAttribute("FromAddPaymentMethod");
		boolean paymentAdjusted = YRCXmlUtils.getBooleanAttribute(getModel("PaymentMethodList"), "PaymentsAdjusted");
		boolean setApplyVisible = false;
		// Apply is shown when the popup came from adding a payment method, when the list is
		// flagged PaymentsAdjusted, or when some line has an editable charge amount.
		if ((YRCPlatformUI.equals(launchedFromAddPaymentMethod,"Y")) || paymentAdjusted)
		{
			setApplyVisible = true;

		} else
		{
			if(!paymentAdjusted && editableCharges())
			{
				setApplyVisible = true;
			}
		}

		//make the apply button visible only when the 
		//authorizations are new or the refunds have been recalculated or the manually something has been changed 
		// Show or Hide  the Apply Button
		hideOrShowControl(parent.bttnApply, setApplyVisible);

		// if the apply button is not to be shown then re-align the cancel button.
		if(!setApplyVisible) {
			// With Apply hidden, the cancel button gets new layout data that pushes it to the
			// right edge with a fixed 25 pixel height hint.
			GridData layoutData = new GridData();
			layoutData.horizontalAlignment = SWT.END;
			layoutData.verticalAlignment = SWT.CENTER;
			layoutData.grabExcessHorizontalSpace=true;
			layoutData.heightHint = 25;
			parent.bttnCancel.setLayoutData(layoutData);
		}

		// Based on the fields/message that is to be shown set the message if the payment is manually adjusted or not.
		if(setApplyVisible) {
			// The messages are mutually exclusive: Apply visible always wins; otherwise a positive
			// AmountLeft gives the insufficient-payment text, and zero or less gives the
			// fully-paid text.
			parent.lblMessage.setText(YRCPlatformUI.getString("Payment_Mthds_Will_Be_Charged_As_Below_Click_Apply"));
		}
		else if(!setApplyVisible && !isPaymentSufficient()){
			parent.lblMessage.setText(YRCPlatformUI.getString("InSufficient_Add"));
		}
		else if (!setApplyVisible && isPaymentSufficient()) {
			parent.lblMessage.setText(YRCPlatformUI.getString("Payment_For_Total_Amount_Have_Been_Provided"));
		}
	}

	private boolean editableCharges() 
	{
		for (int i=0; i<paymentMethodArray.size(); i++) {
			YCDPaymentMethodLineDisplay lineDisplay = paymentMethodArray.get(i);
			// A line counts as editable when its helper reports the charge amount style value
			// 2048; the first such line ends the search.
			if(lineDisplay.getHelper().getStyleOfAmountToCharge() == 2048) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the AmountLeft value that recalculatePayment wrote into PriceInfo, so its result is
	 * only as current as the last recalculation; a missing order gives false.
	 */
	private boolean isPaymentSufficient() 
	{
		Element order = getModel("getCompleteOrderDetails");
		if(!YRCPlatformUI.isVoid(order))
		{
			Element priceInfo = YRCXmlUtils.getChildElement(order, "PriceInfo");
			if(!YRCPlatformUI.isVoid(order))
			{
				double amountLeft = YRCXmlUtils.getDoubleAttribute(priceInfo, "AmountLeft");
				if(amountLeft <= 0)
				{
					return true;
				}
			}
		} else
		{
			return false;
		}
		return false;
	}
	private Composite createNewPanel()
	{
		// Each payment method gets its own holder composite inside pnlPaymentMethodsBody: one
		// column, 2 pixel margins and no spacing. paintPanels later disposes these holders to
		// remove lines.
		Composite pnlPaymentMethodBody = new Composite( parent.pnlPaymentMethodsBody, SWT.NONE );
		pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		thislayout.marginRight = 0;
		pnlPaymentMethodBody.setLayout(thislayout);
		GridData thisdata=new GridData();
		thisdata.grabExcessHorizontalSpace = false;
		pnlPaymentMethodBody.setLayoutData(thisdata);
		return pnlPaymentMethodBody;
	}

	/**
	 * Handles the completion of the invoked APIs
	 * 
	 * @param ctx - APIContext
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// handle API exception
		if (ctx.getInvokeAPIStatus() < 1) {
			// A status below 1 means the call failed; the exception is traced and no model is
			// touched.
			YRCPlatformUI.trace("API exception in " + formId+ " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
		}
		else if (parent.isDisposed()) {
			// Results that arrive after the popup is disposed are only traced, so disposed widgets
			// and models are not updated.
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName " + ctx.getApiName() + ",Exception : " );
		}
		else if (ctx.getApiName().equals("getPaymentTypeList")) {
			// The stored payment type list is what createPaymentMethodRecord checks each line
			// against and what getRequiredAmount passes to the tally.
			Document outXml = ctx.getOutputXml();
			setModel("getPaymentTypeList", outXml.getDocumentElement(), false);	
		}
	}

	/**
	 * Both the scroll minimum and the body size are recomputed, so the new line is laid out and
	 * the scroll range grows with it.
	 */
	private void repaint() {
		parent.scrlPaymentMethod.setMinSize(parent.pnlPaymentMethodsBody.computeSize( SWT.DEFAULT, SWT.DEFAULT, true));
		parent.pnlPaymentMethodsBody.setSize(parent.pnlPaymentMethodsBody.computeSize( SWT.DEFAULT, SWT.DEFAULT, true));
	}

	/**
	 * Adds the change listener
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		// The listener list is created lazily; adding the same listener twice makes it receive
		// each event twice.
		if(YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	/**
	 * Notifies all registered listeners of the event
	 */

	public void raiseEvent(Object obj) {
		if(!YRCPlatformUI.isVoid(listeners))
		{
			Iterator it = listeners.iterator();
			// A plain object is wrapped in a new event, while an object that is already a
			// YCDUIChangeEvent is passed on unchanged.
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if(obj instanceof YCDUIChangeEvent)
			{
				event = (YCDUIChangeEvent)obj;
			}
			while(it.hasNext())
			{
				IYCDUIChangeListener listener = (IYCDUIChangeListener)it.next();
				listener.actionPerformed(event);
			}
		}
	}

	/**
	 * Removes the change listener
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners))
			listeners.remove(listener);
	}
	/**
	 * gets the array list of the payment method panels
	 * @return arraylist of the payment method panels
	 */
	public ArrayList getPaymentMethodPanels() 
	{
		// Returns the same list that paymentMethodArray refers to, so lines added through either
		// field are visible through both.
		if(paymentMethods == null)
		{
			paymentMethods = new ArrayList();
		}
		return paymentMethods;
	}


	/**
	 * Add a new row in the list.
	 */
	public  YCDPaymentMethodLineDisplay createPaymentMethodRecord(Element ePaymentMethod, Composite parent) {

		// create  new group and call the helper of the  YCDPaymentMethodLineDisplay behavioir 
		ePaymentMethod.setAttribute("EnterpriseCode", getContextOrganizationCode());
		// The payment method element is changed in place, so these attributes also become part of
		// the PaymentMethodList model it came from.
		ePaymentMethod.setAttribute("Currency", YRCXmlUtils.getAttributeValue(this.getModel("getCompleteOrderDetails"), "/Order/PriceInfo/@Currency"));
		// resetting this attribute since it gets reset on the manual adjustment.
		ePaymentMethod.setAttribute("Mode", "CHARGES_ENABLED");
		GridData templayoutData = new GridData();
		templayoutData.horizontalAlignment = SWT.LEFT;
		templayoutData.verticalAlignment = SWT.TOP;
		templayoutData.grabExcessHorizontalSpace= false;	
		templayoutData.grabExcessVerticalSpace= false;

		// check the payment method for errors against the payment type list
		YCDPaymentMethodLineDisplayBehavior.errorCheck(ePaymentMethod, this.getModel("getPaymentTypeList"));
		// errorCheck runs before the display is built, so any result it records on the element is
		// present when the line is created.
		YCDPaymentMethodLineDisplay temp = new YCDPaymentMethodLineDisplay(parent, SWT.NONE, ePaymentMethod);
		// Registering this behavior as listener routes the line's manual adjustment events to
		// actionPerformed.
		temp.getBehavior().addChangeListener(this);
		boolean usePaymentMethod = false;
		// A missing UsePaymentMethod attribute counts as false, so such a line is disabled just
		// like a suspended one.
		if(!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("UsePaymentMethod")))
			usePaymentMethod = YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod");
		ePaymentMethod.getAttribute("UsePaymentMethod");
		if (YCDPaymentUtils.isSuspendedPayment(ePaymentMethod) || !(usePaymentMethod ) ) {
			disablePaymentMethod(temp);
		}
		temp.setLayoutData(templayoutData);
		// Lines are kept in creation order, which is the order of PaymentMethodList; paintPanels
		// relies on this to map its index to a display.
		paymentMethodArray.add(temp);
		repaint();
		return temp;
	}

	private void disablePaymentMethod(Composite pnl)
	{
		// Walks the control tree depth first: Groups are tagged as group headers and bound, nested
		// composites are searched, and only leaf controls are disabled.
		Control[] children = pnl.getChildren(); 
		for (int i = 0; i < children.length; i++) {
			if(children[i] instanceof Group)
			{
				children[i].setData("yrc:customType", "GroupHeader");
				addAndBindNewControl((Group)children[i]);
			}
			// A Group is also a Composite, so after tagging it the recursion still goes into its
			// children.
			if (children[i] instanceof Composite) {
				disablePaymentMethod((Composite)children[i]); 
			} else {
				children[i].setEnabled(false); 
			} 
		}

	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}



	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		if(!YRCPlatformUI.isVoid(e)){


			// The event object must be an Element; its PaymentMethod child identifies the adjusted
			// line and guides where focus goes after the rebuild.
			Element eventObject = (Element) e.getObject();
			Element paymentMethod = YRCXmlUtils.getChildElement(eventObject, "PaymentMethod");
			String action = eventObject.getAttribute("Action");
			// Only ManualAdjustment events recalculate, rebuild the lines and mark the popup
			// dirty; other actions are ignored.
			if(YRCPlatformUI.equals(action, "ManualAdjustment")){
				recalculatePayment();
				paintPanels(paymentMethod);
				setDirty(true);
			}
		}
	}

	private void paintPanels(Element setFocusOnPayment) {

		// Each line is removed by disposing its holder panel from createNewPanel, not just the
		// line display.
		Iterator I = getPaymentMethodPanels().iterator();
		while(I.hasNext())
		{
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay)I.next();
			// This local parent hides the popup field only inside the loop; after the loop, parent
			// again means the popup.
			Composite parent = temp.getParent();
			parent.dispose();
		}
		parent.layout(true, true);
		// Clearing paymentMethods also empties paymentMethodArray, because both name one list.
		paymentMethods.clear();
		// remove all the lines and redraw them
		int i=0;
		int adjustedPayment = -1;
		I = YRCXmlUtils.getChildren(getModel("PaymentMethodList"));
		while(I.hasNext())
		{
			Element ePaymentMethod = (Element)I.next();
			// get the items from the getcustomerdetails panel if that is avaialable
			if(!YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "HideElement") && !YCDPaymentUtils.isSuspendedPayment(ePaymentMethod) ) {	
				insertAccountBalanceIntoePaymentMethod(ePaymentMethod);	
			}
			// If several lines match, the last match wins.
			if(YCDPaymentUtils.isDuplicatedPaymentMethod(ePaymentMethod, setFocusOnPayment))
			{
				adjustedPayment = i;
			}
			Composite pnlPaymentMethodBody = createNewPanel();
			if(YRCPlatformUI.equals(getModel("getCompleteOrderDetails").getAttribute("AdjustChargesPanel"),(new Integer(i)).toString()))
			{
				pnlPaymentMethodBody.setData("yrc:customType","TaskComposite"); //NON-NLS-1
			}
			i++;
			addAndBindNewControl(pnlPaymentMethodBody);
			pnlPaymentMethodBody.addListener(SWT.Activate, compListener);
			createPaymentMethodRecord(ePaymentMethod, pnlPaymentMethodBody);
		}
		
		// Focus moves to the line after the adjusted one and wraps to the first line. With three
		// lines: adjusted index 1 gives index 2, adjusted index 2 is reset to -1 and gives index
		// 0, and no match also gives index 0.
		if(adjustedPayment == getPaymentMethodPanels().size()-1)
		{
			adjustedPayment = -1;
		}
		// set focus on the next grid below the one that was adjusted.
		
		YCDUIUtils.setFocusOnFirstEditableField(paymentMethodArray.get(adjustedPayment+1));
	}


	//Insert the customer account balance into panels
	private void insertAccountBalanceIntoePaymentMethod(Element paymentMethod) {
		String strCustomerEnteredAccountno=paymentMethod.getAttribute("CustomerAccountNo");
		String strCustomerEnteredAccountbalance=paymentMethod.getAttribute("AvailableAccountBalance");

		// A balance already on the line is kept; lookup happens only when it is empty and the type
		// is CUSTOMER_ACCOUNT.
		if(YRCPlatformUI.isVoid(strCustomerEnteredAccountbalance)) {
			String strpaymentmethod = paymentMethod.getAttribute("PaymentType");

			if(YRCPlatformUI.equals(strpaymentmethod, "CUSTOMER_ACCOUNT") && !YRCPlatformUI.isVoid(this.getModel("getCustomerDetails"))) {
				Iterator I=YRCXmlUtils.getChildren(this.getModel("getCustomerDetails"));
				while(I.hasNext()) {
					Element elemCustomer=(Element) I.next();
					// Looks for the payment method list under the first customer contact first and
					// falls back to the list directly under the customer element.
					Element elemCustomerContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elemCustomer,"CustomerContactList"),"CustomerContact");
					Element elemCustomerpaymentmethodList = YRCXmlUtils.getChildElement(elemCustomerContact, "CustomerPaymentMethodList");
					if(YRCPlatformUI.isVoid(elemCustomerpaymentmethodList))
						elemCustomerpaymentmethodList=YRCXmlUtils.getChildElement(elemCustomer, "CustomerPaymentMethodList");
					Iterator J=YRCXmlUtils.getChildren(elemCustomerpaymentmethodList);
					while(J.hasNext()) {
						Element elemPaymentMethod=(Element) J.next();
						String strAccountNo=elemPaymentMethod.getAttribute("CustomerAccountNo");
						// Copies the balance from each entry with the same account number and a
						// non-empty balance; when several entries match, the last one wins.
						if(YRCPlatformUI.equals(strAccountNo,strCustomerEnteredAccountno) && !YRCPlatformUI.isVoid(elemPaymentMethod.getAttribute("AvailableAccountBalance"))){ 
							YRCXmlUtils.setAttribute(paymentMethod, "AvailableAccountBalance", elemPaymentMethod.getAttribute("AvailableAccountBalance"));
						}
					}
				}				
			}
		}
	}

	/**
	 * This method generates the list of the payment methods based on the header paymentMethodType enum.
	 * The possible values of this parameter are
	 * ALL - The list of all the paymentmethods avaialble.
	 * ENABLED - The list of the enabled payment methods
	 * @param whichPaymentMethods
	 * @return
	 */
	public Element getPaymentMethods(String whichPaymentMethods) {
		// Builds a new Order document with a PaymentMethods child, filled from the current line
		// displays rather than from the PaymentMethodList model.
		Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element ePaymentMethods = YRCXmlUtils.createChild(eInput, "PaymentMethods");
		Iterator I = getPaymentMethodPanels().iterator();
		while(I.hasNext())
		{
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay)I.next();
			Element ePaymentMethod = temp.getBehavior().getPaymentMethodModel(true);
			// MaxChargeLimit adds an amount already charged: limit 100 and TotalCharged 40 give
			// 140, while TotalCharged -20 leaves it at 100.
			if(YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")>=0.0)
			{
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit")+YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged"));
			}
			else
			{
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit"));
			}
			// The selector must not be null; values other than ALL and ENABLED give an empty
			// PaymentMethods element.
			if(whichPaymentMethods.equals("ALL"))
			{	
				YRCXmlUtils.importElement(ePaymentMethods, ePaymentMethod);	
			} else if(whichPaymentMethods.equals("ENABLED"))
			{
				if(YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod"))
					YRCXmlUtils.importElement(ePaymentMethods, ePaymentMethod);	
			}
		}
		return eInput;
	}

	/**
	 * Returns the amount still to be covered, never below zero, computed from the order total, the
	 * refund amount and the tally of the listed payment methods.
	 */
	public double getRequiredAmount()
	{
		double refundAmount = getRefundAmount();
		if(refundAmount >= 0.0) {
			// With TotalAmount 100 and a refund amount of 30, pending is 70; a tally of 50 leaves
			// 20, and a tally of 80 gives 0. A negative refund amount leaves pending at the full
			// total.
			double pendingAmt = getNewOrderTotal()- getRefundAmount();
			double sum = YCDPaymentUtils.tallyPaymentMethods(getModel("PaymentMethodList"), pendingAmt, false, getModel("getPaymentTypeList"), "CHANGE_PAYMENT_METHOD");
			// what is the difference between required amount and payment entered till now (so that charges can be recalculated)
			if(pendingAmt - sum < 0 ) {
				return 0.0;
			}
			return pendingAmt - sum;
		} else {
			double pendingAmt = getNewOrderTotal();
			double sum = YCDPaymentUtils.tallyPaymentMethods(getModel("PaymentMethodList"), pendingAmt, false, getModel("getPaymentTypeList"), "CHANGE_PAYMENT_METHOD");
			// what is the difference between required amount and payment entered till now (so that charges can be recalculated)
			if(pendingAmt - sum < 0 ) {
				return 0.0;
			}
			return pendingAmt - sum;
		}
	}

	private double getNewOrderTotal() {
		Element originalOrderDetails = this.getModel("getCompleteOrderDetails");
		Element priceInfoElement = YRCXmlUtils.getChildElement(originalOrderDetails, "PriceInfo");
		// Uses PriceInfo TotalAmount of the order model as the order total.
		return YRCXmlUtils.getDoubleAttribute(priceInfoElement, "TotalAmount");
	}

	private double getRefundAmount() {
		Element originalOrderDetails = getModel("getCompleteOrderDetails");
		if(!YRCPlatformUI.isVoid(originalOrderDetails))
		{
			double exchangeAmount =  0.0;
			// Adds PendingTransferIn and TotalTransferredIn and subtracts TotalTransferredOut; for
			// example 10 + 25 - 5 = 30. The transfer totals count only when
			// ChargeTransactionDetails exists.
			exchangeAmount += YRCXmlUtils.getDoubleAttribute(originalOrderDetails, "PendingTransferIn");
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(originalOrderDetails, "ChargeTransactionDetails"))) {
				Element eCharges = YRCXmlUtils.getChildElement(originalOrderDetails, "ChargeTransactionDetails");
				exchangeAmount += YRCXmlUtils.getDoubleAttribute(eCharges, "TotalTransferredIn");
				exchangeAmount -= YRCXmlUtils.getDoubleAttribute(eCharges, "TotalTransferredOut");

			}
			return exchangeAmount;
		} else {	
			return 0.0;	
		}
	}

	public void recalculatePayment(){
		// The amount is rounded to two digits before being stored, so the sign check in
		// isPaymentSufficient sees the rounded value.
		double requiredAmount = YCDPaymentUtils.round2digits(getRequiredAmount());
		Element order = getModel("getCompleteOrderDetails");
		Element priceInfo = YRCXmlUtils.getChildElement(order, "PriceInfo");
		// Writes AmountLeft into the order's PriceInfo and sets the model again, so
		// showLabelWithMessage and the Apply payload see the new value.
		priceInfo.setAttribute("AmountLeft", String.valueOf(requiredAmount));
		setModel("getCompleteOrderDetails", order, false);
	}

	@Override
	public void handleApplyButtonSelected()
	{
		// Does nothing unless Apply is both visible and enabled, so a hidden Apply button cannot
		// trigger the event.
		if(parent.bttnApply.isVisible() && parent.bttnApply.isEnabled())
		{
			
			// Any line with a max charge limit error blocks Apply with an error message and keeps
			// the popup open.
			if(hasErrors()){
				YRCPlatformUI.showError("Invalid_Payment_Charge_Amount","Error_Message_Resolve_Charge_Amount_Errors");
				return;
			}
			
			
			// Every line is sent, enabled or not, together with the current PriceInfo, including
			// the AmountLeft from the last recalculation.
			Element order =  getPaymentMethods("ALL");
			Element priceInfo = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails"), "PriceInfo");
			YRCXmlUtils.importElement(order, priceInfo);

			Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
			temp.setAttribute("Action", "ResetModels");
			YRCXmlUtils.importElement(temp, order);
			// Listeners receive the ResetModels event before the shell closes.
			raiseEvent(temp);
			parent.getShell().close();
		}
	}


	/**
	 * Returns true as soon as one line reports max charge limit errors.
	 */
	private boolean hasErrors(){

		Iterator I = getPaymentMethodPanels().iterator();
		while(I.hasNext())
		{
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay)I.next();
			if(temp.getBehavior().hasMaxChargeLimitErrors())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void handleCancelButtonSelected()
	{
		// close the parent
		parent.getShell().close();
	}


	public String getContextOrganizationCode() {

		// A store application always uses the store; otherwise the input's EnterpriseCode is
		// preferred, with the application's enterprise code as fallback.
		if(YCDApplicationContext.getInstance().isStoreApplication()) {
			return YCDApplicationContext.getInstance().getStore();
		} else {
			if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode")))
			{
				return getInputElement().getAttribute("EnterpriseCode");
			} else {
				return YCDApplicationContext.getInstance().getEnterpriseCode();
			}
		}
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		return null;
	}
	
	public void setFocus() {
		// paintPanels disposes the remembered panel and never replaces it, so after a rebuild the
		// disposed check stops focus from going to a removed control.
		if((focusControl != null) && !focusControl.isDisposed() && editableCharges()) {
			YCDUIUtils.setFocusOnFirstEditableField(focusControl);
		}
	}
}
