/*
 * Drives a customer contact panel: it stores the contact, the customer's addresses and the status
 * list as named models, fills the ship-to and bill-to address sub-panels, and computes display
 * text for bound controls. Most actions (editing, mailing, opening details, resolving the
 * organization code) read the "contact" model that setContactModel stores. The class is both a
 * change listener and a change source, so events from the edit-contact popup arrive in
 * actionPerformed and are passed on to every listener registered here. The visibility helpers
 * toggle links and their matching actions, and adjust the column count of the title panel's grid
 * layout.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDManageContactPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Listener and source roles are combined so that events raised by popups opened from this panel
 * reach this panel's own subscribers.
 */
public class YCDContactPanelBehavior extends YCDContactPanelBaseBehavior implements IYCDUIChangeListener, IYCDUIChangeSource {

	@SuppressWarnings("unused")
  private Object input;
	private YCDContactPanelHelper helper;
	private String formId;
	/**
	 * Created on the first addChangeListener call; duplicates are kept, so a listener added twice
	 * is notified twice.
	 */
	private ArrayList listeners = null;

	public YCDContactPanelBehavior(YCDContactPanel parent, String formId, Object input, YCDContactPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}


	public void setCustomerStatus(Element eCustomerStatusList){
		setModel("getCustomerStatusList", eCustomerStatusList);
	}

	
	/**
	 * Both models are stored before setDefaultAddress, which reads "customerAddresses" to fill
	 * gaps; repaint runs last so the scrolled area is sized after the address panels are filled.
	 */
	public void setContactModel(Element eCustomerContact, Element eCustomerAddresses) {
		setModel("contact", eCustomerContact);
		setModel("customerAddresses", eCustomerAddresses, false);
		setDefaultAddress(eCustomerContact);
		repaint();
	}

	/**
	 * Re-attaches the holder and sets the scrolled composite's minimum size to the holder's
	 * preferred size, so scrollbars appear when content outgrows the view; layout(true, true) then
	 * lays out all descendants.
	 */
	private void repaint() {
		parent.scrllCmpst.setContent(parent.pnlHolder);
		parent.scrllCmpst.setMinSize(parent.pnlHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}
	
	@Override
  public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getModel("contact")) && !YRCPlatformUI.isVoid(getModel("contact").getAttribute(
		    "OrganizationCode"))) {
			return getModel("contact").getAttribute("OrganizationCode");
		}
		else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	/**
	 * Fills each panel in two passes: first from the contact's own additional addresses, then from
	 * the customer's addresses for whichever default is still missing. For example, if the contact
	 * has only a default ship-to, the second pass looks only for a bill-to.
	 */
	private void setDefaultAddress(Element eContact) {
		boolean bShippingFound = false;
		boolean bBillingFound = false;
		YCDAddressPanel shippingPnl = (YCDAddressPanel) parent.getPnlShippingAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel) parent.getPnlBillingAddress();
		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");

		if (!YRCPlatformUI.isVoid(eContact)) {
			Element eContactAddressList = YRCXmlUtils.getChildElement(eContact,
			    "CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eContactAddressList)) {
				Iterator addresses = YRCXmlUtils.getChildren(eContactAddressList);
				while (addresses.hasNext()) {
					Element eContactAddress = (Element) addresses.next();
					// The first pass does not break, so if several contact addresses carry the
					// same flag, the last one wins; a single address flagged both ways fills both
					// panels.
					if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo")) {
						shippingPnl.getBehavior().showAddressID(true);
						shippingPnl.getBehavior().setAddressModel(
						    YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
						    getContextOrganizationCode());
						bShippingFound = true;
					}
					if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo")) {
						billingPnl.getBehavior().showAddressID(true);
						billingPnl.getBehavior().setAddressModel(
						    YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
						    getContextOrganizationCode());
						bBillingFound = true;
					}
				}
			}
		}

		/*
		 * if no default ship to or bill to addresses are found in the contact address list, use the customer's default
		 * addresses
		 */
		if (!bShippingFound || !bBillingFound) {
			Element eCustomerAddresses = getModel("customerAddresses");
			if (!YRCPlatformUI.isVoid(eCustomerAddresses)) {
				Iterator addresses = YRCXmlUtils.getChildren(eCustomerAddresses);
				while (addresses.hasNext()) {
					Element eCustomerAddress = (Element) addresses.next();
					// The found flags keep a default taken from the contact from being
					// overwritten; here the first matching customer address wins, and the loop
					// stops as soon as both panels are filled.
					if (!bShippingFound && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")) {
						shippingPnl.getBehavior().showAddressID(true);
						shippingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"),
						    getContextOrganizationCode());
						bShippingFound = true;
					}
					if (!bBillingFound && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")) {
						billingPnl.getBehavior().showAddressID(true);
						billingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"),
						    getContextOrganizationCode());
						bBillingFound = true;
					}
					if( bBillingFound && bShippingFound){
						break;
					}
				}
			}
		}
		
		// With no default from either source, the panel gets the no-argument setAddressModel call
		// instead of a PersonInfo element.
		if(!bShippingFound ){
			shippingPnl.getBehavior().setAddressModel();
		}
		if(!bBillingFound ){
			billingPnl.getBehavior().setAddressModel();
		}
	}

	
	@Override
  public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, " + "ApiName " + ctx.getApiName()
			    + ",Exception : ", ctx.getException());
		}else if(parent.isDisposed()){
			YRCPlatformUI.trace(formId + " page is disposed, " + "ApiName " + ctx.getApiName() + ",Exception : ");
		}
	}


	@Override
  public void modifyContact() {
		// The popup starts from the current contact, and this behavior registers on it so the
		// popup's change events reach actionPerformed and are relayed outward.
		YCDManageContactPopup createContact = new YCDManageContactPopup(YRCPlatformUI.getShell(), SWT.NONE, getModel("contact"));
		createContact.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(createContact, 550, 550, YRCPlatformUI.getString("Edit_A_Contact"), "ApplicationTitleImage");
		dialog.open();
	}

	

	@Override
  public void deleteContact() {
		
	}

	@Override
  public void mailTo() {
		// Launches the system mail handler with a mailto: URI only when an e-mail address is
		// present.
		String sEmail = getModel("contact").getAttribute("EmailID");
		if (!YRCPlatformUI.isVoid(sEmail)) {
			Program.launch("mailto:"+sEmail);
		}
	}

	@Override
  public void manageAddresses(){
	}
	
	/**
	 * The title grid uses 3 columns while the modify and delete links are shown and 1 when they
	 * are hidden; the matching actions are enabled or disabled in step.
	 */
	public void showModifyLinks(boolean show) {
		hideOrShowControl(parent.pnlLinkHolder, show);
		hideOrShowControl(parent.lnkModifyContact, show);
		hideOrShowControl(parent.lnkDelete, show);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelDeleteLink", show);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelModifyLink", show);	
		if (show) {
			((GridLayout) parent.pnlContactInformationTitle.getLayout()).numColumns=3;
		}else{
			((GridLayout) parent.pnlContactInformationTitle.getLayout()).numColumns=1;
		}
		
	}
	
	public void showDetailsLink (boolean show) {
		// Permission overrides the argument: the call-center application requires ycdRCP0306 and
		// the store application requires SOPSOM0306, and without it the link stays hidden.
		if (YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0306") || YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0306")){
			show=false;
		}
	  hideOrShowControl(parent.lnkFullContactDetails, show);
	  // Only the shown case sets the column count (2); when hidden, the title grid keeps its
	  // current column count.
	  if (show) {
	    ((GridLayout) parent.pnlContactInformationTitle.getLayout()).numColumns=2;
    }
	  YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsCustomerContactAction", show);
  }

	@Override
  public Document getDocument(String string) {
	  return null;
  }
	
	
	public void addChangeListener(
			IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners)){
			listeners= new ArrayList();
		}
		
		listeners.add(listener);
		
	}
	
	/**
	 * An argument that is already a YCDUIChangeEvent is forwarded unchanged; anything else is
	 * wrapped in a new event. Listeners are notified in registration order.
	 */
	public void raiseEvent(Object obj) {

		Iterator it = listeners.iterator();

		YCDUIChangeEvent event= new YCDUIChangeEvent(obj);
		
		if (obj instanceof YCDUIChangeEvent){
			event = (YCDUIChangeEvent) obj;			
		}

		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}

	}
	
	
		public void removeChangeListener(
				IYCDUIChangeListener listener) {
			// Does nothing when no listener was ever registered.
			if(!YRCPlatformUI.isVoid(listeners)){
				listeners.remove(listener);
			}
			
		}
	
		@Override
		public void actionPerformed(YCDUIChangeEvent e) {
			raiseEvent(e);
	
		}

  @Override
  public void paymentMethodAction() {
	  
  }
  

  public void setlnkManageContactPaymentMethodsVisible(boolean visible){
		hideOrShowControl(parent.lnkManageContactPaymentMethods, visible, false);
  }
  
  @Override
  public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtCustomerContactName")) {
			if (!YRCPlatformUI.isVoid(modelElement)) {
				Element eContact = modelElement;
				if (!YRCPlatformUI.isVoid(eContact)) {
					Element eUser = YRCXmlUtils.getChildElement(eContact, "User");
					// Picks one of four format keys depending on whether MiddleName and the user's
					// DisplayUserID exist. For example, an empty MiddleName with DisplayUserID
					// "jdoe" selects CustomerUserNoMiddleName. Every key receives the same first
					// four arguments; the user variants add DisplayUserID as a fifth.
					if (!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName"))
					    && !YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("DisplayUserID"))) {
						return YRCPlatformUI.getFormattedString("CustomerUserFullName", new String[] { eContact.getAttribute("FirstName"),
						    eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"),
						    eContact.getAttribute("Title"), eUser.getAttribute("DisplayUserID") });
					}
					else if (!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName"))) {
						return YRCPlatformUI.getFormattedString("CustomerFullName", new String[] { eContact.getAttribute("FirstName"),
						    eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"),
						    eContact.getAttribute("Title") });
					}
					else if (!YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("DisplayUserID"))) {
						return YRCPlatformUI.getFormattedString("CustomerUserNoMiddleName", new String[] { eContact.getAttribute("FirstName"),
						    eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"),
						    eContact.getAttribute("Title"), eUser.getAttribute("DisplayUserID") });
					}
					else {
						return YRCPlatformUI.getFormattedString("CustomerNoMiddleName", new String[] { eContact.getAttribute("FirstName"),
						    eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"),
						    eContact.getAttribute("Title") });
					}
				}
			}
		}else if( YRCPlatformUI.equals(ctrlName, "txtStatus")){
			// When the aggregate status differs from the customer's own status, both descriptions
			// are shown through Customer_Status_Key, own status first; otherwise only the
			// aggregate description is returned.
			if(!YRCPlatformUI.equals((modelElement.getAttribute("AggregateStatus")),modelElement.getAttribute("Status"))){
				return YRCPlatformUI.getFormattedString("Customer_Status_Key", new String[]{YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("Status")),
						YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("AggregateStatus"))});
			}
			else {
				return YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("AggregateStatus"));
			}
		}else if(YRCPlatformUI.equals(ctrlName, "lnkEmailAddress")){
			// Also sets the tooltip to the address, so the full value stays visible if the link
			// text is cut off.
			if(!YRCPlatformUI.isVoid(modelElement.getAttribute("EmailID"))){
				parent.lnkEmailAddress.setToolTipText(modelElement.getAttribute("EmailID"));
				return modelElement.getAttribute("EmailID");
			}
		}
	  return "";
  }

  @Override
  public void openContactDetails() {
	  // Opens the details only when a contact is loaded, passing its CustomerKey, its
	  // OrganizationCode and the contact element itself.
	  if(!YRCPlatformUI.isVoid(getModel("contact"))){
		  YCDCustomerUtils.openContactDetails(getModel("contact").getAttribute("CustomerKey"), getModel("contact").getAttribute("OrganizationCode"),
				  getModel("contact"));
	  }
	  
	  }
  
}
