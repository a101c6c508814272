/*
 * Builds one SWT payment panel per customer payment method element inside parent.pnlHolder and
 * keeps them in paymentPanels, in the order they were created. Each element's PaymentType is
 * looked up in the cached "getPaymentTypeList_output" model to get its group. The group picks a
 * credit card, customer account or generic panel. So that model must be set before
 * setPaymentMethodList, or every element is skipped. Each panel reports its events back through
 * actionPerformed, which hides deleted panels, moves the default flag, and forwards
 * customer-account updates to this object's own listeners. getPaymentMethodList later reads every
 * panel's target model back into one CustomerPaymentMethodList element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDCreditCardPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDCustomerAccountPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDGenericPaymentPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDPaymentPanelBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior of the payment methods panel: builds one payment panel per
 * customer payment method and collects their models back.
 *
 */
public class YCDPaymentMethodsPanelBehavior extends YCDPaymentMethodsPanelBaseBehavior implements IYCDUIChangeListener, IYCDUIChangeSource {

	private Object input;
	private YCDPaymentMethodsPanelHelper helper;
	private String formId;
	/**
	 * Created on the first addChangeListener call and null until then, so raiseEvent and
	 * removeChangeListener first check it with isVoid.
	 */
	private ArrayList listeners = null;
	/**
	 * Null until createPaymentPanel or removePaymentPanels creates it. Panels hidden by
	 * removePaymentMethodPanel stay in this list.
	 */
	private ArrayList<Composite> paymentPanels = null;
	/**
	 * Explicit organization override, checked first by getContextOrganizationCode.
	 */
	private String sOrganizationCode = null;

	public YCDPaymentMethodsPanelBehavior(YCDPaymentMethodsPanel parent, String formId, Object input, YCDPaymentMethodsPanelHelper helper) {
		super(parent, formId, input);
		this.setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		
	}

	/**
	 * Shows the "no payment method" label only when the list size is zero. If paymentPanels is
	 * void by isVoid, the label is left as it is.
	 */
	private void handleNoRecordMessage(){		
		if(!YRCPlatformUI.isVoid(paymentPanels)){
			hideOrShowControl(parent.lblNoPaymentMethod, (paymentPanels.size()==0));
		}
	}
	
	/**
	 * Runs the base completion handling first, then only traces. A status below 1 traces the API
	 * exception, and otherwise a disposed parent is traced.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		super.handleBaseApiCompletion(ctx);

		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}
	
	// OrgCode Begin
	public void setContextOrganizationCode(String sOrganizationCode) {
		this.sOrganizationCode = sOrganizationCode;
		callPaymentTypeList();
	}

	/**
	 * Precedence is the explicit field, then the input element's OrganizationCode attribute, then
	 * the base class. For example, with the field null and an input carrying OrganizationCode="X",
	 * the result is "X".
	 */
	@Override
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(sOrganizationCode)){
			return sOrganizationCode;
		}
		if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrganizationCode"))){
			return getInputElement().getAttribute("OrganizationCode");
		}
		return super.getContextOrganizationCode();
	}
	// OrgCode End

	protected void handlePaymentTypeList(Element ePaymentTypeList) {
		setModel("getPaymentTypeList_output", ePaymentTypeList);
	}
	
	/**
	 * Scans the cached payment types linearly and returns the first match. For example,
	 * PaymentType "CC" with a child PaymentType="CC" PaymentTypeGroup="CREDIT_CARD" gives
	 * "CREDIT_CARD". It returns null when the model is void or no child matches.
	 */
	private String getPaymentTypeGroup(String sPaymentType){
		if(!YRCPlatformUI.isVoid(this.getModel("getPaymentTypeList_output"))){
			Iterator iterator = YRCXmlUtils.getChildren(this.getModel("getPaymentTypeList_output"));
			while (iterator.hasNext()) {
				Element ePaymentType = (Element) iterator.next();
				if(YRCPlatformUI.equals(sPaymentType, ePaymentType.getAttribute("PaymentType"))){
					return ePaymentType.getAttribute("PaymentTypeGroup");
				}
			}
		}
		return null;
	}
	
	/**
	 * New panels are appended after any panels that already exist; removePaymentPanels is the way
	 * to start over. Elements whose type has no group get no panel. Repaint and layout run even
	 * when the list is void.
	 */
	public void setPaymentMethodList(Element eCustomerPaymentMethodList, boolean showLink, String sContactID){
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)){
			
			Iterator iterCusPaymentMethod = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
			
			while(iterCusPaymentMethod.hasNext()){
				Element eCustomerPaymentMethod = (Element)iterCusPaymentMethod.next();
				//Set OrganizationCode
				eCustomerPaymentMethod.setAttribute("OrganizationCode", this.getContextOrganizationCode());
				
				if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod)){
					
					String sPaymentTypeGroup = getPaymentTypeGroup(eCustomerPaymentMethod.getAttribute("PaymentType"));
					if(!YRCPlatformUI.isVoid(sPaymentTypeGroup)){
						
						eCustomerPaymentMethod.setAttribute("TransactionIdentifier", eCustomerPaymentMethod.getAttribute("TransactionIdentifier"));
						
						createPaymentPanel(eCustomerPaymentMethod, sPaymentTypeGroup, showLink, sContactID);
					}
				}
			}
		}
		repaint();
		parent.layout(true, true);
	}
	
	/**
	 * Same loop as the three-argument overload. The difference is that each panel is built on the
	 * element returned by getCopy, and a new PersonInfo child filled from the bill-to's PersonInfo
	 * is added to that element. The element in the caller's list gets OrganizationCode but not the
	 * PersonInfo child.
	 */
	public void setPaymentMethodList(Element eCustomerPaymentMethodList, boolean showLink, String sContactID, Element eDefaultBillTo){
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)){
			
			
			Iterator iterCusPaymentMethod = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
			
			while(iterCusPaymentMethod.hasNext()){
				Element eCustomerPaymentMethod = (Element)iterCusPaymentMethod.next();
				//Set OrganizationCode
				eCustomerPaymentMethod.setAttribute("OrganizationCode", this.getContextOrganizationCode());
				
				if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod)){
					
					String sPaymentTypeGroup = getPaymentTypeGroup(eCustomerPaymentMethod.getAttribute("PaymentType"));
					if(!YRCPlatformUI.isVoid(sPaymentTypeGroup)){
						
						eCustomerPaymentMethod.setAttribute("TransactionIdentifier", eCustomerPaymentMethod.getAttribute("TransactionIdentifier"));
						
						//Take a copy and add the default bill-to Person Info element to the payment method model
						Element eCustomerPaymentMethodNew = YRCXmlUtils.getCopy(eCustomerPaymentMethod, true);
						Element elPIB = YRCXmlUtils.createChild(eCustomerPaymentMethodNew, "PersonInfo");
						YRCXmlUtils.mergeElement(YRCXmlUtils.getChildElement(eDefaultBillTo,"PersonInfo"), elPIB, true);
						createPaymentPanel(eCustomerPaymentMethodNew, sPaymentTypeGroup, showLink, sContactID);
					}
				}
			}
		}
		repaint();
		parent.layout(true, true);
	}
	
	/**
	 * A new document is built on each call. Editable panels add their target model unless it has
	 * no CustomerPaymentMethodKey and Operation="Delete", so a method both added and deleted in
	 * this session is dropped. Read-only panels add their model only when Operation="Delete".
	 * Hidden panels are still read, so their Operation decides whether they are sent.
	 */
	public Element getPaymentMethodList(){
		
		Element eCustomerPaymentMethodList = YRCXmlUtils.createDocument("CustomerPaymentMethodList").getDocumentElement();
		
		if(!YRCPlatformUI.isVoid(paymentPanels)){
			Iterator<Composite> iterator = paymentPanels.iterator();
			while (iterator.hasNext()) {
				Composite pnl = iterator.next();
				Element ePaymentMethod = null;
				boolean isEditable=true;
				// Any panel that is not a credit card or customer account panel is cast to the
				// generic panel. This holds because createPaymentPanel only ever adds these three
				// types.
				if(pnl instanceof YCDCreditCardPanel){
					ePaymentMethod = ((YCDCreditCardPanel)pnl).getBehavior().getTargetModel();	
					isEditable = ((YCDCreditCardPanel)pnl).getBehavior().isEditable();
				} else if(pnl instanceof YCDCustomerAccountPanel){
					ePaymentMethod = ((YCDCustomerAccountPanel)pnl).getBehavior().getTargetModel();
					isEditable = ((YCDCustomerAccountPanel)pnl).getBehavior().isEditable();
				}else{
					ePaymentMethod = ((YCDGenericPaymentPanel)pnl).getBehavior().getTargetModel();
					isEditable = ((YCDGenericPaymentPanel)pnl).getBehavior().isEditable();					
				}
				if(isEditable){
					// New payment methods that were deleted again are not sent
					if(YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("CustomerPaymentMethodKey")) && YRCPlatformUI.equals(ePaymentMethod.getAttribute("Operation"),"Delete")){
						continue;
					}
					YRCXmlUtils.importElement(eCustomerPaymentMethodList, ePaymentMethod);
				}else{
					//Read only mode: only deletions are sent
					if(YRCPlatformUI.equals(ePaymentMethod.getAttribute("Operation"), "Delete")){
						YRCXmlUtils.importElement(eCustomerPaymentMethodList, ePaymentMethod);
					}
				}
			}
		}
		
		return eCustomerPaymentMethodList;
	}
	
	/**
	 * When the root is named CustomerPaymentMethodList, keys of its children whose Operation is
	 * not Delete are compared, and the first repeat returns true. Any other root recurses into
	 * each child, and each call has its own temp list. So repeats are found only within a single
	 * CustomerPaymentMethodList, not across two of them. For example, two active children with the
	 * same PaymentType and DisplayCreditCardNo give true.
	 */
	public static boolean isDuplicateRecord(Element eCustomerPaymentMethodList){
		ArrayList<String> temp = new ArrayList<String>();
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)){
			if(YRCPlatformUI.equals(eCustomerPaymentMethodList.getNodeName(), "CustomerPaymentMethodList")){
				Iterator iterator = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
				while (iterator.hasNext()) {
					Element ePaymentMethod = (Element) iterator.next();
					if(!YRCPlatformUI.equals(ePaymentMethod.getAttribute("Operation"), "Delete")){
						String key = getKey(ePaymentMethod);
						if(temp.contains(key)){
							return true;
						}
						temp.add(key);
					}
				}
			} else {
				Iterator iterator = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
				while (iterator.hasNext()) {
					Element eTemp = (Element) iterator.next();
					if(isDuplicateRecord(eTemp)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Joins the non-void attributes in a fixed order with no separator. For example, PaymentType
	 * "CC", DisplayCreditCardNo "1111" and CreditCardType "VISA" give "CC1111VISA". With all five
	 * attributes void the key is empty, so two such elements count as equal.
	 */
	private static String getKey(Element eCustomerPaymentMethod){
		String key = "";
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("PaymentType"))){
			key+=eCustomerPaymentMethod.getAttribute("PaymentType");
		}
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("DisplayCustomerAccountNo"))){
			key+=eCustomerPaymentMethod.getAttribute("DisplayCustomerAccountNo");
		}
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("DisplayCreditCardNo"))){
			key+=eCustomerPaymentMethod.getAttribute("DisplayCreditCardNo");
		}
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("DisplayPaymentReference1"))){
			key+=eCustomerPaymentMethod.getAttribute("DisplayPaymentReference1");
		}
		if(!YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("CreditCardType"))){
			key+=eCustomerPaymentMethod.getAttribute("CreditCardType");
		}
		
		return key;
	}
	
	/**
	 * Unlike setPaymentMethodList, a type with no group is not skipped. The null group matches
	 * neither named group, so it gets a generic panel. Layout runs on the parent's parent.
	 */
	public void addPaymentMethodPanel(Element eCustomerPaymentMethod, boolean showLink, String sContactID){
		createPaymentPanel(eCustomerPaymentMethod, getPaymentTypeGroup(eCustomerPaymentMethod.getAttribute("PaymentType")), showLink, sContactID);
		// Refresh the payment method panel after adding
		repaint();
		parent.getParent().layout(true, true);
	}
	/**
	 * Resets the scrolled content and its minimum size to pnlHolder's freshly computed preferred
	 * size, with cached sizes flushed, so the scroll range covers panels just added or hidden.
	 */
	private void repaint(){		
		
		parent.scrllCmpst.setContent(parent.pnlHolder);
		parent.scrllCmpst.setMinSize(parent.pnlHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}
	
	/**
	 * Every panel whose stored key matches is hidden, not disposed, and stays in paymentPanels.
	 * Its model therefore still reaches getPaymentMethodList. The key is built with the same
	 * getCustomerAddressKey rule used when the panel was created.
	 */
	public void removePaymentMethodPanel(String sTransactionIdentifier, String sContactID){
		if(!YRCPlatformUI.isVoid(paymentPanels)){
			Iterator<Composite> iterator = paymentPanels.iterator();
			while (iterator.hasNext()) {
				Composite paymentPanel = iterator.next();
				if(YRCPlatformUI.equals(paymentPanel.getData("TransactionIdentifier"),getCustomerAddressKey(sTransactionIdentifier, sContactID))){
					hideOrShowControl(paymentPanel, false);
				}
			}
		}
		handleNoRecordMessage();
		repaint();
		parent.layout(true, true);
	}
	
	/**
	 * After the user confirms, only the first panel whose delete link holds focus runs
	 * deleteAction. If no link has focus, nothing happens. paymentPanels is iterated without a
	 * void check, so it must exist by the time the user confirms.
	 */
	public void getDeletionPanel() {
		// Ask for confirmation before deleting
		if (YRCPlatformUI.getConfirmation("MESSAGE_CONFIRM_PAYMENT_METHOD_DELETION",
				YRCPlatformUI.getString("Confirm_Payment_Method_Deletion_Dialog"))) {
			Iterator<Composite> iterator = paymentPanels.iterator();
			while (iterator.hasNext()) {
				Composite pnl = iterator.next();

				if (pnl instanceof YCDCreditCardPanel) {
					if (((YCDCreditCardPanel) pnl).getBehavior().getControl("lnkDelete").isFocusControl()) {
						((YCDCreditCardPanel) pnl).getBehavior().deleteAction();
						break;
					}
				} else if (pnl instanceof YCDCustomerAccountPanel) {
					if (((YCDCustomerAccountPanel) pnl).getBehavior()
							.getControl("lnkDelete").isFocusControl()) {
						((YCDCustomerAccountPanel) pnl).getBehavior().deleteAction();
						break;
					}
				} else {
					if (((YCDGenericPaymentPanel) pnl).getBehavior()
							.getControl("lnkDelete").isFocusControl()) {
						((YCDGenericPaymentPanel) pnl).getBehavior().deleteAction();
						break;
					}
				}

			}
		}
	}
	
	/**
	 * Same focus search as getDeletionPanel but for the modify link and with no confirmation. Here
	 * the generic branch checks the type, so a panel of any other type is passed over.
	 */
	public void getModifyPanel()
	{
			Iterator<Composite> iterator = paymentPanels.iterator();
			while (iterator.hasNext()) {
				Composite pnl = iterator.next();

				if (pnl instanceof YCDCreditCardPanel) {
					if (((YCDCreditCardPanel) pnl).getBehavior().getControl("lnkModify").isFocusControl()) {
						((YCDCreditCardPanel) pnl).getBehavior().modifyAction();
						break;
					}
				} else if (pnl instanceof YCDCustomerAccountPanel) {
					if (((YCDCustomerAccountPanel) pnl).getBehavior()
							.getControl("lnkModify").isFocusControl()) {
						((YCDCustomerAccountPanel) pnl).getBehavior().modifyAction();
						break;
					}
				} else {
					if (pnl instanceof YCDGenericPaymentPanel) {
						if(((YCDGenericPaymentPanel) pnl).getBehavior()
								.getControl("lnkModify").isFocusControl()) {
							((YCDGenericPaymentPanel) pnl).getBehavior().modifyAction();
							break;
						}
					}
				}
			}
		}
	
	
	/**
	 * Each slot holds whatever getDocument returns for that name, which is null for every name
	 * here.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}

		return output;
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice per event.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	/**
	 * An object that is already a YCDUIChangeEvent is passed on as it is; any other object is
	 * wrapped in a new event. Listeners are called in the order they were registered.
	 */
	public void raiseEvent(Object obj) {
		if(!YRCPlatformUI.isVoid(listeners)){
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if(obj instanceof YCDUIChangeEvent){
				event = (YCDUIChangeEvent)obj;
			}
			while(it.hasNext()){
				((IYCDUIChangeListener)it.next()).actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners))
		listeners.remove(listener);
	}

	/**
	 * An Element with a non-void Action attribute is handled here, and its first child element is
	 * taken as the payment method. Every non-void action marks the screen dirty, even one not
	 * recognized. An Element without an Action does nothing, and any other object is forwarded to
	 * this object's listeners unchanged.
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if(obj instanceof Element){
			Element actionElem = (Element)obj;
			String sAction = actionElem.getAttribute("Action");
			if(!YRCPlatformUI.isVoid(sAction)){
				Element ePaymentMethod = YRCXmlUtils.getFirstChildElement(actionElem);
				String sContactID = ePaymentMethod.getAttribute("ContactID");
				if(YRCPlatformUI.equals(sAction, "DeletePaymentMethod")){
					removePaymentMethodPanel(ePaymentMethod.getAttribute("TransactionIdentifier"), sContactID);
				}
				else if(YRCPlatformUI.equals(sAction, "ModifyPaymentMethod") || YRCPlatformUI.equals(sAction, "UpdatedPaymentMethod")){
					Element ePayment = YRCXmlUtils.getChildElement(actionElem, "PaymentMethod");
					if(YRCPlatformUI.isVoid(ePayment)){
						ePayment = YRCXmlUtils.getChildElement(actionElem, "CustomerPaymentMethod");
					}
					// Only a customer account payment is forwarded. The event element's Action is
					// rewritten first, so listeners receive the same event object carrying
					// "CustomerAccountUpdate".
					if(!YRCPlatformUI.isVoid(ePayment) && YRCPlatformUI.equals(ePayment.getAttribute("PaymentTypeGroup"), "CUSTOMER_ACCOUNT")){
						actionElem.setAttribute("Action", "CustomerAccountUpdate");
						raiseEvent(e);
					}
				}else if(YRCPlatformUI.equals(sAction, "defaultCheck")){
					updateDefaultOption(ePaymentMethod, "defaultCheck", sContactID);
				}
				this.setDirty(true);
			}
		}else{
			raiseEvent(e);
		}
	}
	
	/**
	 * Acts only when IsDefaultMethod is true. Each panel's flag is then set to whether its stored
	 * key matches the event's key, so the matching panel is flagged and all others are cleared.
	 * Unchecking the default changes no other panel.
	 */
	private void updateDefaultOption(Element eCustomerPaymentMethod, String sAction, String sContactID){
		if(YRCPlatformUI.equals(sAction, "defaultCheck")){
			if(YRCXmlUtils.getBooleanAttribute(eCustomerPaymentMethod, "IsDefaultMethod")){
				Iterator<Composite> iterator = paymentPanels.iterator();
				while (iterator.hasNext()) {
					Composite pnl = iterator.next();
					if(pnl instanceof YCDCreditCardPanel){
					
						((YCDCreditCardPanel)pnl).getBehavior().setDefaultFlag(YRCPlatformUI.equals(pnl.getData("TransactionIdentifier"),getCustomerAddressKey(eCustomerPaymentMethod.getAttribute("TransactionIdentifier"), sContactID)));
					} else if(pnl instanceof YCDCustomerAccountPanel){
						((YCDCustomerAccountPanel)pnl).getBehavior().setDefaultFlag(YRCPlatformUI.equals(pnl.getData("TransactionIdentifier"),getCustomerAddressKey(eCustomerPaymentMethod.getAttribute("TransactionIdentifier"), sContactID)));
					}else{
						((YCDGenericPaymentPanel)pnl).getBehavior().setDefaultFlag(YRCPlatformUI.equals(pnl.getData("TransactionIdentifier"),getCustomerAddressKey(eCustomerPaymentMethod.getAttribute("TransactionIdentifier"), sContactID)));
					}
				}
			}
		}
	}
	
	/**
	 * For example, "TX1" with contact "C9" gives "TX1_C9", and a void contact gives "TX1". Storing
	 * and matching both use this rule, so both must pass the same contact ID.
	 */
	public String getCustomerAddressKey(String sCustomerAdditionalAddressID, String sContactID){
		if(!YRCPlatformUI.isVoid(sContactID)){
			return (sCustomerAdditionalAddressID+"_"+sContactID);
		}
		return sCustomerAdditionalAddressID;
	}
	
	/**
	 * When TransactionIdentifier is empty, it is filled from CustomerPaymentMethodKey, so saved
	 * methods get a usable panel key. The panel class follows the group, with anything other than
	 * CREDIT_CARD or CUSTOMER_ACCOUNT getting the generic panel. Registering this object as
	 * listener is what routes the panel's delete, modify and default events into actionPerformed.
	 */
	private void createPaymentPanel(Element eCustomerPaymentMethod, String sPaymentTypeGroup, boolean showLink, String sContactID){
		if(YRCPlatformUI.isVoid(paymentPanels))
			paymentPanels = new ArrayList();
	if(YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("TransactionIdentifier")) && !YRCPlatformUI.isVoid(eCustomerPaymentMethod.getAttribute("CustomerPaymentMethodKey"))){
			eCustomerPaymentMethod.setAttribute("TransactionIdentifier", eCustomerPaymentMethod.getAttribute("CustomerPaymentMethodKey"));
		}
		Object paymentPanel;
		YCDPaymentPanelBehavior panelBehavior = null;
		Composite temp = null;
		if(YRCPlatformUI.equals(sPaymentTypeGroup, "CREDIT_CARD")){
			paymentPanel = new YCDCreditCardPanel(parent.pnlHolder, SWT.NONE);
			panelBehavior = ((YCDCreditCardPanel)paymentPanel).getBehavior();
		} else if(YRCPlatformUI.equals(sPaymentTypeGroup, "CUSTOMER_ACCOUNT")){
			paymentPanel = new YCDCustomerAccountPanel(parent.pnlHolder, SWT.NONE);
			panelBehavior = ((YCDCustomerAccountPanel)paymentPanel).getBehavior();
		}else{
			paymentPanel = new YCDGenericPaymentPanel(parent.pnlHolder, SWT.NONE);
			panelBehavior = ((YCDGenericPaymentPanel)paymentPanel).getBehavior();
		}
		
		eCustomerPaymentMethod.setAttribute("OrganizationCode", getContextOrganizationCode());
		// A non-void contact ID is written onto the model and switches the panel into contact
		// mode. It also becomes part of the panel key below.
		if(!YRCPlatformUI.isVoid(sContactID)){
			eCustomerPaymentMethod.setAttribute("ContactID", sContactID);
			panelBehavior.setIsContact(true);
		}
		panelBehavior.setPaymentMethodModel(eCustomerPaymentMethod);
		panelBehavior.addChangeListener(this);
		// showLink controls both the default flag and the delete option.
		panelBehavior.showDefaultFlag(showLink);
		panelBehavior.showDeleteOption(showLink);
		((Composite)paymentPanel).setData("TransactionIdentifier", getCustomerAddressKey(eCustomerPaymentMethod.getAttribute("TransactionIdentifier"), sContactID));
		// Fills the row horizontally and takes extra width but not extra height, so panels stack
		// at their natural height.
		GridData pnlAddressPanelGridData = new GridData();
		pnlAddressPanelGridData.horizontalAlignment = GridData.FILL;
		pnlAddressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddressPanelGridData.grabExcessHorizontalSpace = true;
		pnlAddressPanelGridData.grabExcessVerticalSpace = false;
		((Composite)paymentPanel).setLayoutData(pnlAddressPanelGridData);
		// The panel is added to the list only after it is fully set up. The label check that
		// follows then sees the new size.
		paymentPanels.add((Composite)paymentPanel);
		handleNoRecordMessage();
	}
	
	/**
	 * Reports whether paymentPanels is void by isVoid, which holds before the first panel is
	 * created.
	 */
	public boolean initialLoad(){
		return YRCPlatformUI.isVoid(paymentPanels);
	}
	/**
	 * Disposes every panel, then installs a new empty list so later calls keep working. It then
	 * updates the label, scroll size and layout.
	 */
	public void removePaymentPanels(){
		if(!YRCPlatformUI.isVoid(paymentPanels)){
			Iterator<Composite> iterator = paymentPanels.iterator();
			while (iterator.hasNext()) {
				Composite paymentPanel = iterator.next();
				paymentPanel.dispose();
			}
		}
		paymentPanels = new ArrayList();
		handleNoRecordMessage();
		repaint();
		parent.layout(true, true);
	}
	
	
}
