/*
 * Builds a read-only SWT view of one customer contact and wires each widget to data bindings and
 * link actions. The constructor runs in a fixed order: create the helper, build the widget tree,
 * notify the helper, attach binding data, notify the helper again, and finally create the behavior
 * and hand it to the helper. The tree is a ScrolledComposite holding one panel with three stacked
 * sections: a name and status header, a bordered contact-information block, and a hidden row of
 * management links. After construction, the package-private methods enableField, excludeField,
 * showField, setEditable and setText find a control by name through the behavior and change its
 * state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IYRCComposite through the fixed answers at the end of the class: the form id, a null
 * help id, a null panel holder, and this composite as the root panel.
 */
public class YCDContactPanel extends Composite implements IYRCComposite {
	/**
	 * Assigned as the last step of the constructor, so getBehavior returns null for any code that
	 * runs while the constructor is still building widgets or bindings.
	 */
	private YCDContactPanelBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId. It is static and not
	 * final, so reassigning it affects every panel created afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel";
	/**
	 * Created before any widget, because setBindingForComponents calls it for every binding and
	 * the paint listener and setFocus forward to it.
	 */
	private YCDContactPanelHelper helper;
	// Start - Variable declaration for Screen Fields
			 Text txtCustomerContactName;
	 Text txtUserID;
	 Text txtStatus;
	 Text txtMobile;
	 Text txtWorkPhone;
	 Text txtWorkFax;
	 Text txtHomePhone;
	 Text txtHomeFax;
	 /**
	  * Outermost child of this composite. Its expand flags are taken from its own GridData in
	  * createScrllCmpst.
	  */
	 ScrolledComposite scrllCmpst;
	 Link lnkFullContactDetails;
	 Link lnkModifyContact;
	 Link lnkDelete;
	 Link lnkEmailAddress;
	 Link lnkManageContactAddresses;
	 Link lnkManageContactPaymentMethods;
	 Label lblContactInformationTitle;
	 Label lblEmail;
	 Label lblMobilePhone;
	 Label lblWorkPhone;
	 Label lblWorkFax;
	 Label lblHomePhone;
	 Label lblHomeFax;
	 /**
	  * The only direct child of the scrolled composite. Its single-column grid stacks the header,
	  * the contact-information block and the link row in creation order.
	  */
	 Composite pnlHolder;
	 Composite pnlContactHeader;
	 Composite pnlContactInformationHolder;
	 Composite pnlContactInformationTitle;
	 Composite pnlContactInformationBody;
	 Composite pnlAddressHolder;
	 Composite pnlShpAddressContainer;
	 // Here we are creating a YCDAddressPanel
	 Composite pnlShippingAddress;
	 Composite pnlBillAddressContainer;
	 // Here we are creating a YCDAddressPanel
	 Composite pnlBillingAddress;
	 /**
	  * Starts invisible and excluded from layout in createPnlLinkHolder, so it takes no space
	  * until both flags are reset, which excludeField does in one call.
	  */
	 Composite pnlLinkHolder;
	// End - Variable declaration for screen fields

	public YCDContactPanel(Composite parent, int style) {
		// Delegates with a null input, which is passed unchanged to the helper and the behavior.
		this(parent, style, null);
	}

	/**
	 * The order of steps below matters: setBindingForComponents dereferences every widget field,
	 * so it must follow initialize, and the helper gets screenInitialized before any binding
	 * exists and bindingRegistered after all of them exist.
	 */
	public YCDContactPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The same input object is later passed to the behavior.
		helper = new YCDContactPanelHelper(this, FORM_ID, input);

		// Builds the whole widget tree through a chain of create methods. Skipping or moving this
		// call would make the binding step throw a NullPointerException on the first widget field.
		initialize();
		// At this point every widget exists but none carries binding data yet.
		helper.screenInitialized();
		setBindingForComponents();
		// Signals that every widget now carries its binding definition under its data key.
		helper.bindingRegistered();

		// enableField, excludeField, showField, setEditable and setText all look controls up
		// through myBehavior. Until this line runs, calling any of them throws a
		// NullPointerException.
		myBehavior = new YCDContactPanelBehavior(this, FORM_ID, input, helper);
		// Gives the helper a reference back to the behavior. The behavior itself receives the
		// helper in its constructor, so each can reach the other.
		helper.setBehavior(myBehavior);
	}
	/**
	 * Gives this composite a one-column grid with no margins, so the scrolled composite can fill
	 * it edge to edge, and then starts the chain of create methods.
	 */
	private void initialize(){
		 // Every container in this file stores a "name" entry equal to its field name. This
		 // composite uses "this".
		 this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createScrllCmpst();
		
	}
	/**
	 * Creates the scrolled composite with both scroll bars and lets it grab all spare space in
	 * both directions.
	 */
	private void createScrllCmpst(){
		// Here we are creating a ScrolledComposite
		scrllCmpst = new ScrolledComposite(this,SWT.H_SCROLL | SWT.V_SCROLL);
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// The expand flags copy the grab flags of the same GridData, both true here. Changing
		// those grab flags therefore also changes whether the scrolled content is stretched to the
		// viewport.
		scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpstlayout.marginHeight = 0;
		scrllCmpstlayout.marginWidth = 0;
		scrllCmpst.setLayout(scrllCmpstlayout);
		// Called last, so the holder is created as a child of an already configured scrolled
		// composite.
		createPnlHolder();
	}
	/**
	 * Creates the holder panel that fills the scrolled area and then its three sections.
	 */
	private void createPnlHolder(){
		pnlHolder = new Composite(scrllCmpst, SWT.NONE);
		pnlHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHolder.setData("name", "pnlHolder");
		GridData pnlHolderlayoutData = new GridData();
		pnlHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlHolderlayoutData.grabExcessVerticalSpace = true;
		pnlHolder.setLayoutData(pnlHolderlayoutData);
		GridLayout pnlHolderlayout = new GridLayout(1, false);
		pnlHolderlayout.marginHeight = 0;
		pnlHolderlayout.marginWidth = 0;
		pnlHolder.setLayout(pnlHolderlayout);
		
		// A one-column GridLayout places children in creation order, so these three calls fix the
		// top-to-bottom order: header, contact information, links.
		createPnlContactHeader();
		createPnlContactInformationHolder();
		createPnlLinkHolder();
	}
	/**
	 * Builds the management-links row in a hidden, layout-excluded state.
	 */
	private void createPnlLinkHolder(){
		pnlLinkHolder = new Composite(pnlHolder, SWT.NONE);
		pnlLinkHolder.setBackgroundMode(SWT.INHERIT_NONE);
		// Visibility and GridData.exclude are set together. If only one were reset, the row would
		// either stay invisible while reserving space or be drawn without a cell of its own.
		pnlLinkHolder.setVisible(false);
		pnlLinkHolder.setData("name", "pnlLinkHolder");
		GridData pnlLinkHolderlayoutData = new GridData();
		pnlLinkHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlLinkHolderlayoutData.verticalAlignment = GridData.BEGINNING;
		pnlLinkHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlLinkHolderlayoutData.exclude = true;
		pnlLinkHolder.setLayoutData(pnlLinkHolderlayoutData);
		GridLayout pnlLinkHolderlayout = new GridLayout(1, false);
		pnlLinkHolder.setLayout(pnlLinkHolderlayout);
		// The two links stack in the single column. The first fills the row width, and the second
		// is right-aligned through END.
		lnkManageContactAddresses = new Link(pnlLinkHolder, SWT.NONE);
		GridData lnkManageContactAddresseslayoutData = new GridData();
		lnkManageContactAddresseslayoutData.horizontalAlignment = GridData.FILL;
		lnkManageContactAddresseslayoutData.verticalAlignment = SWT.CENTER;
		lnkManageContactAddresses.setLayoutData(lnkManageContactAddresseslayoutData);
		// The "Link" custom type set here matches the tag on lnkEmailAddress, while the title-bar
		// links use "NoTheme" instead.
		lnkManageContactAddresses.setData("yrc:customType", "Link");
		lnkManageContactAddresses.setText("TITLE_MANAGE_CUSTOMER_ADDRESSES");
		lnkManageContactPaymentMethods = new Link(pnlLinkHolder, SWT.NONE);
		GridData lnkManageContactPaymentMethodslayoutData = new GridData();
		lnkManageContactPaymentMethodslayoutData.horizontalAlignment = SWT.END;
		lnkManageContactPaymentMethodslayoutData.verticalAlignment = SWT.CENTER;
		lnkManageContactPaymentMethods.setLayoutData(lnkManageContactPaymentMethodslayoutData);
		lnkManageContactPaymentMethods.setData("yrc:customType", "Link");
		lnkManageContactPaymentMethods.setText("TITLE_MANAGE_CUSTOMER_PAYMENT_METHODS");
		
	}
	/**
	 * Creates the bordered block that holds the title bar, the field grid and the address panels.
	 */
	private void createPnlContactInformationHolder(){
		pnlContactInformationHolder = new Composite(pnlHolder, SWT.NONE);
		pnlContactInformationHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationHolder.setData("name", "pnlContactInformationHolder");
		GridData pnlContactInformationHolderlayoutData = new GridData();
		pnlContactInformationHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlContactInformationHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlContactInformationHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlContactInformationHolder.setLayoutData(pnlContactInformationHolderlayoutData);
		GridLayout pnlContactInformationHolderlayout = new GridLayout(1, false);
		// Spacing and margins of 1 pixel leave a thin gap around and between the three children,
		// inside the area this composite paints itself.
		pnlContactInformationHolderlayout.horizontalSpacing = 1;
		pnlContactInformationHolderlayout.verticalSpacing = 1;
		pnlContactInformationHolderlayout.marginHeight = 1;
		pnlContactInformationHolderlayout.marginWidth = 1;
		pnlContactInformationHolder.setLayout(pnlContactInformationHolderlayout);
		// Every paint of this composite is forwarded to helper.paintControl with the composite's
		// name, so the helper decides what is drawn in its background and gaps.
		pnlContactInformationHolder.addPaintListener(new PaintListener() {
	        public void paintControl(PaintEvent e) {
	        	helper.paintControl(e,"pnlContactInformationHolder");
	        }
		});
		
		// Creation order sets the vertical order inside the one-column grid: title, body, then
		// addresses.
		createPnlContactInformationTitle();
		createPnlContactInformationBody();
		createPnlAddressHolder();
	}
	/**
	 * Creates a two-column grid that puts the shipping and billing address panels side by side.
	 */
	private void createPnlAddressHolder(){
		pnlAddressHolder = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
		GridData pnlAddressHolderlayoutData = new GridData();
		pnlAddressHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlAddressHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlAddressHolderlayoutData.grabExcessHorizontalSpace = true;
		// Requests a preferred height of 85 pixels instead of the height computed from the address
		// panels. Vertical grab is not set, so this row does not take spare height.
		pnlAddressHolderlayoutData.heightHint = 85;
		pnlAddressHolder.setLayoutData(pnlAddressHolderlayoutData);
		GridLayout pnlAddressHolderlayout = new GridLayout(2, false);
		pnlAddressHolder.setLayout(pnlAddressHolderlayout);
		// Creation order assigns the columns: shipping goes in the left cell and billing in the
		// right.
		createPnlShpAddressContainer();
		createPnlBillAddressContainer();
	}
	/**
	 * Wraps the billing address panel in a container with 2-pixel margins and spacing. It grabs
	 * spare space so both columns share the width equally.
	 */
	private void createPnlBillAddressContainer(){
		pnlBillAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlBillAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillAddressContainer.setData("name", "pnlBillAddressContainer");
		GridData pnlBillAddressContainerlayoutData = new GridData();
		pnlBillAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlBillAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlBillAddressContainerlayoutData.grabExcessVerticalSpace = true;
		pnlBillAddressContainer.setLayoutData(pnlBillAddressContainerlayoutData);
		GridLayout pnlBillAddressContainerlayout = new GridLayout(1, false);
		pnlBillAddressContainerlayout.horizontalSpacing = 2;
		pnlBillAddressContainerlayout.verticalSpacing = 2;
		pnlBillAddressContainerlayout.marginHeight = 2;
		pnlBillAddressContainerlayout.marginWidth = 2;
		pnlBillAddressContainer.setLayout(pnlBillAddressContainerlayout);
		createPnlBillingAddress();
	}
	private void createPnlBillingAddress(){
		// The address panel is created as this container's only child and stored in a field typed
		// Composite.
		pnlBillingAddress = new YCDAddressPanel(pnlBillAddressContainer, SWT.NONE);
		pnlBillingAddress.setData("name", "pnlBillingAddress");
		GridData pnlBillingAddresslayoutData = new GridData();
		pnlBillingAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlBillingAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlBillingAddresslayoutData.grabExcessVerticalSpace = true;
		pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);
	}
	/**
	 * Returns the YCDAddressPanel built in createPnlBillingAddress, typed as Composite.
	 */
	Composite getPnlBillingAddress(){
		return pnlBillingAddress;
	}
	/**
	 * Mirrors createPnlBillAddressContainer for the left-hand shipping column.
	 */
	private void createPnlShpAddressContainer(){
		pnlShpAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlShpAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShpAddressContainer.setData("name", "pnlShpAddressContainer");
		GridData pnlShpAddressContainerlayoutData = new GridData();
		pnlShpAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlShpAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlShpAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlShpAddressContainerlayoutData.grabExcessVerticalSpace = true;
		pnlShpAddressContainer.setLayoutData(pnlShpAddressContainerlayoutData);
		GridLayout pnlShpAddressContainerlayout = new GridLayout(1, false);
		pnlShpAddressContainerlayout.horizontalSpacing = 2;
		pnlShpAddressContainerlayout.verticalSpacing = 2;
		pnlShpAddressContainerlayout.marginHeight = 2;
		pnlShpAddressContainerlayout.marginWidth = 2;
		pnlShpAddressContainer.setLayout(pnlShpAddressContainerlayout);
		createPnlShippingAddress();
	}
	private void createPnlShippingAddress(){
		// The address panel is created as this container's only child and stored in a field typed
		// Composite.
		pnlShippingAddress = new YCDAddressPanel(pnlShpAddressContainer, SWT.NONE);
		pnlShippingAddress.setData("name", "pnlShippingAddress");
		GridData pnlShippingAddresslayoutData = new GridData();
		pnlShippingAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlShippingAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlShippingAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlShippingAddresslayoutData.grabExcessVerticalSpace = true;
		pnlShippingAddress.setLayoutData(pnlShippingAddresslayoutData);
	}
	/**
	 * Returns the YCDAddressPanel built in createPnlShippingAddress, typed as Composite.
	 */
	Composite getPnlShippingAddress(){
		return pnlShippingAddress;
	}
	/**
	 * Fills a four-column grid with label and value pairs. Because GridLayout wraps every four
	 * children, the twelve widgets form three rows: Email with Mobile, Work_Phone with Work_Fax,
	 * and Home_Phone with Home_Fax.
	 */
	private void createPnlContactInformationBody(){
		pnlContactInformationBody = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactInformationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationBody.setData("name", "pnlContactInformationBody");
		GridData pnlContactInformationBodylayoutData = new GridData();
		pnlContactInformationBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlContactInformationBodylayoutData.verticalAlignment = GridData.FILL;
		pnlContactInformationBodylayoutData.grabExcessHorizontalSpace = true;
		pnlContactInformationBodylayoutData.grabExcessVerticalSpace = true;
		pnlContactInformationBody.setLayoutData(pnlContactInformationBodylayoutData);
		// Changing the column count or the creation order below re-pairs labels with the wrong
		// values. With two columns, for example, every label would sit on its own row beside its
		// value.
		GridLayout pnlContactInformationBodylayout = new GridLayout(4, false);
		pnlContactInformationBody.setLayout(pnlContactInformationBodylayout);
		lblEmail = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblEmaillayoutData = new GridData();
		lblEmaillayoutData.verticalAlignment = SWT.CENTER;
		lblEmail.setLayoutData(lblEmaillayoutData);
		// The label and the link start with the same text. Only the link has a source binding step
		// in setBindingForComponents, and that binding is dynamic.
		lblEmail.setText("Email_Address");
		lnkEmailAddress = new Link(pnlContactInformationBody, SWT.NONE);
		GridData lnkEmailAddresslayoutData = new GridData();
		lnkEmailAddresslayoutData.horizontalAlignment = GridData.FILL;
		lnkEmailAddresslayoutData.verticalAlignment = SWT.CENTER;
		lnkEmailAddresslayoutData.grabExcessHorizontalSpace = true;
		// A width hint of 140 pixels sets the link's preferred width. It still grows with spare
		// space because it grabs horizontally.
		lnkEmailAddresslayoutData.widthHint = 140;
		lnkEmailAddress.setLayoutData(lnkEmailAddresslayoutData);
		lnkEmailAddress.setData("yrc:customType", "Link");
		lnkEmailAddress.setText("Email_Address");
		lblMobilePhone = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblMobilePhonelayoutData = new GridData();
		lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
		lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
		lblMobilePhone.setText("Mobile");
		// Each value field is READ_ONLY, so the user cannot type into it. Its content comes from
		// the text binding attached in setBindingForComponents or from setText.
		txtMobile = new Text(pnlContactInformationBody, SWT.READ_ONLY);
		GridData txtMobilelayoutData = new GridData();
		txtMobilelayoutData.horizontalAlignment = GridData.FILL;
		txtMobilelayoutData.grabExcessHorizontalSpace = true;
		txtMobile.setLayoutData(txtMobilelayoutData);
		txtMobile.setData("yrc:customType", "Text");
		lblWorkPhone = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblWorkPhonelayoutData = new GridData();
		lblWorkPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblWorkPhone.setLayoutData(lblWorkPhonelayoutData);
		lblWorkPhone.setText("Work_Phone");
		txtWorkPhone = new Text(pnlContactInformationBody, SWT.READ_ONLY);
		GridData txtWorkPhonelayoutData = new GridData();
		txtWorkPhonelayoutData.horizontalAlignment = GridData.FILL;
		txtWorkPhonelayoutData.grabExcessHorizontalSpace = true;
		txtWorkPhone.setLayoutData(txtWorkPhonelayoutData);
		txtWorkPhone.setData("yrc:customType", "Text");
		lblWorkFax = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblWorkFaxlayoutData = new GridData();
		lblWorkFaxlayoutData.verticalAlignment = SWT.CENTER;
		lblWorkFax.setLayoutData(lblWorkFaxlayoutData);
		lblWorkFax.setText("Work_Fax");
		txtWorkFax = new Text(pnlContactInformationBody, SWT.READ_ONLY);
		GridData txtWorkFaxlayoutData = new GridData();
		txtWorkFaxlayoutData.horizontalAlignment = GridData.FILL;
		txtWorkFaxlayoutData.grabExcessHorizontalSpace = true;
		txtWorkFax.setLayoutData(txtWorkFaxlayoutData);
		txtWorkFax.setData("yrc:customType", "Text");
		lblHomePhone = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblHomePhonelayoutData = new GridData();
		lblHomePhonelayoutData.verticalAlignment = SWT.CENTER;
		lblHomePhone.setLayoutData(lblHomePhonelayoutData);
		lblHomePhone.setText("Home_Phone");
		txtHomePhone = new Text(pnlContactInformationBody, SWT.READ_ONLY);
		GridData txtHomePhonelayoutData = new GridData();
		txtHomePhonelayoutData.horizontalAlignment = GridData.FILL;
		txtHomePhonelayoutData.grabExcessHorizontalSpace = true;
		txtHomePhone.setLayoutData(txtHomePhonelayoutData);
		txtHomePhone.setData("yrc:customType", "Text");
		lblHomeFax = new Label(pnlContactInformationBody, SWT.LEFT);
		GridData lblHomeFaxlayoutData = new GridData();
		lblHomeFaxlayoutData.verticalAlignment = SWT.CENTER;
		lblHomeFax.setLayoutData(lblHomeFaxlayoutData);
		lblHomeFax.setText("Home_Fax");
		txtHomeFax = new Text(pnlContactInformationBody, SWT.READ_ONLY);
		GridData txtHomeFaxlayoutData = new GridData();
		txtHomeFaxlayoutData.horizontalAlignment = GridData.FILL;
		txtHomeFaxlayoutData.grabExcessHorizontalSpace = true;
		txtHomeFax.setLayoutData(txtHomeFaxlayoutData);
		txtHomeFax.setData("yrc:customType", "Text");
		
	}
	/**
	 * Creates the title bar: a label that grabs spare width, followed by three links that start
	 * hidden.
	 */
	private void createPnlContactInformationTitle(){
		pnlContactInformationTitle = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactInformationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationTitle.setData("name", "pnlContactInformationTitle");
		GridData pnlContactInformationTitlelayoutData = new GridData();
		pnlContactInformationTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlContactInformationTitlelayoutData.verticalAlignment = SWT.CENTER;
		pnlContactInformationTitle.setLayoutData(pnlContactInformationTitlelayoutData);
		pnlContactInformationTitle.setData("yrc:customType", "PanelHeader");
		// The three columns apply only to children that are not excluded. While all three links
		// are excluded, the label is the only laid-out child.
		GridLayout pnlContactInformationTitlelayout = new GridLayout(3, false);
		pnlContactInformationTitlelayout.verticalSpacing = 2;
		pnlContactInformationTitlelayout.marginHeight = 2;
		pnlContactInformationTitlelayout.marginWidth = 2;
		pnlContactInformationTitle.setLayout(pnlContactInformationTitlelayout);
		lblContactInformationTitle = new Label(pnlContactInformationTitle, SWT.LEFT);
		GridData lblContactInformationTitlelayoutData = new GridData();
		lblContactInformationTitlelayoutData.horizontalAlignment = GridData.FILL;
		lblContactInformationTitlelayoutData.verticalAlignment = SWT.CENTER;
		// Because the label grabs spare width, any link that is shown again is pushed to the right
		// edge by its END alignment.
		lblContactInformationTitlelayoutData.grabExcessHorizontalSpace = true;
		lblContactInformationTitle.setLayoutData(lblContactInformationTitlelayoutData);
		lblContactInformationTitle.setData("yrc:customType", "PanelHeader");
		lblContactInformationTitle.setText("Contact_Information");
		lnkFullContactDetails = new Link(pnlContactInformationTitle, SWT.NONE);
		GridData lnkFullContactDetailslayoutData = new GridData();
		lnkFullContactDetailslayoutData.horizontalAlignment = SWT.END;
		lnkFullContactDetailslayoutData.verticalAlignment = SWT.CENTER;
		// Each link is both excluded and invisible, so showing it needs excludeField(name, false)
		// rather than showField, which would leave it without a layout cell.
		lnkFullContactDetailslayoutData.exclude = true;
		lnkFullContactDetails.setLayoutData(lnkFullContactDetailslayoutData);
		lnkFullContactDetails.setData("yrc:customType", "NoTheme");
		lnkFullContactDetails.setVisible(false);
		lnkFullContactDetails.setText("View_Contact_Details");
		lnkModifyContact = new Link(pnlContactInformationTitle, SWT.NONE);
		GridData lnkModifyContactlayoutData = new GridData();
		lnkModifyContactlayoutData.horizontalAlignment = SWT.END;
		lnkModifyContactlayoutData.verticalAlignment = SWT.CENTER;
		lnkModifyContactlayoutData.exclude = true;
		lnkModifyContact.setLayoutData(lnkModifyContactlayoutData);
		lnkModifyContact.setData("yrc:customType", "NoTheme");
		lnkModifyContact.setVisible(false);
		lnkModifyContact.setText("Modify_Contact");
		lnkDelete = new Link(pnlContactInformationTitle, SWT.NONE);
		GridData lnkDeletelayoutData = new GridData();
		lnkDeletelayoutData.horizontalAlignment = SWT.END;
		lnkDeletelayoutData.verticalAlignment = SWT.CENTER;
		lnkDeletelayoutData.exclude = true;
		lnkDelete.setLayoutData(lnkDeletelayoutData);
		lnkDelete.setData("yrc:customType", "NoTheme");
		lnkDelete.setVisible(false);
		lnkDelete.setText("Delete_Contact");
	}
	/**
	 * Creates the header row with the contact name, a hidden user id and the aggregate status.
	 */
	private void createPnlContactHeader(){
		pnlContactHeader = new Composite(pnlHolder, SWT.NONE);
		pnlContactHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactHeader.setData("name", "pnlContactHeader");
		GridData pnlContactHeaderlayoutData = new GridData();
		pnlContactHeaderlayoutData.horizontalAlignment = GridData.FILL;
		pnlContactHeaderlayoutData.verticalAlignment = SWT.CENTER;
		pnlContactHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlContactHeader.setLayoutData(pnlContactHeaderlayoutData);
		// The name, user id and status fields take the three columns in that order.
		GridLayout pnlContactHeaderlayout = new GridLayout(3, false);
		pnlContactHeader.setLayout(pnlContactHeaderlayout);
		txtCustomerContactName = new Text(pnlContactHeader, SWT.READ_ONLY);
		GridData txtCustomerContactNamelayoutData = new GridData();
		txtCustomerContactNamelayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerContactName.setLayoutData(txtCustomerContactNamelayoutData);
		txtCustomerContactName.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		txtUserID = new Text(pnlContactHeader, SWT.READ_ONLY);
		GridData txtUserIDlayoutData = new GridData();
		txtUserIDlayoutData.horizontalAlignment = SWT.END;
		txtUserIDlayoutData.verticalAlignment = SWT.CENTER;
		txtUserID.setLayoutData(txtUserIDlayoutData);
		// Only visibility is turned off here, not GridData.exclude, so the user-id cell still
		// reserves its width between the name and the status.
		txtUserID.setVisible(false);
		txtStatus = new Text(pnlContactHeader, SWT.READ_ONLY);
		GridData txtStatuslayoutData = new GridData();
		txtStatuslayoutData.horizontalAlignment = SWT.END;
		txtStatuslayoutData.verticalAlignment = SWT.CENTER;
		// Grabbing spare width together with END alignment pushes the status to the far right of
		// the header.
		txtStatuslayoutData.grabExcessHorizontalSpace = true;
		txtStatus.setLayoutData(txtStatuslayoutData);
		txtStatus.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		
	}

	/**
	 * For each widget this creates a binding object named after the widget's field, stores it on
	 * the widget under a data key, and then lets the helper add attributes. Link bindings carry an
	 * action id with the action handler enabled, and text bindings carry a source path. The three
	 * kinds of data key are matched as exact strings, so each must stay unchanged.
	 */
	public void setBindingForComponents() {
		YRCLinkBindingData lnkManageContactAddressesbd = new YRCLinkBindingData();
		lnkManageContactAddressesbd.setName("lnkManageContactAddresses");
		lnkManageContactAddressesbd.setActionHandlerEnabled(true);
		lnkManageContactAddressesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelManageAddressAction");

			lnkManageContactAddresses.setData("YRCLinkBindingDefination", lnkManageContactAddressesbd);
		// The helper receives the same object that is already stored on the widget, so anything it
		// sets is also visible through the widget's data.
		helper.setAdditionalLinkBindingAttributes(lnkManageContactAddressesbd, "lnkManageContactAddresses");
		YRCLinkBindingData lnkManageContactPaymentMethodsbd = new YRCLinkBindingData();
		lnkManageContactPaymentMethodsbd.setName("lnkManageContactPaymentMethods");
		lnkManageContactPaymentMethodsbd.setActionHandlerEnabled(true);
		lnkManageContactPaymentMethodsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelManagePaymentMethodAction");

			lnkManageContactPaymentMethods.setData("YRCLinkBindingDefination", lnkManageContactPaymentMethodsbd);
		helper.setAdditionalLinkBindingAttributes(lnkManageContactPaymentMethodsbd, "lnkManageContactPaymentMethods");
		YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblEmail");

			lblEmail.setData("YRCLabelBindingDefinition", lblEmailbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailbd, "lblEmail");
		YRCLinkBindingData lnkEmailAddressbd = new YRCLinkBindingData();
		lnkEmailAddressbd.setName("lnkEmailAddress");
		// Of the links, only the email link is marked dynamic. Among the text bindings, only the
		// name and the status are.
		lnkEmailAddressbd.setDynamic(true);
		lnkEmailAddressbd.setActionHandlerEnabled(true);
		lnkEmailAddressbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDEmailAddressLink");

			lnkEmailAddress.setData("YRCLinkBindingDefination", lnkEmailAddressbd);
		helper.setAdditionalLinkBindingAttributes(lnkEmailAddressbd, "lnkEmailAddress");
		YRCLabelBindingData lblMobilePhonebd = new YRCLabelBindingData();
		lblMobilePhonebd.setName("lblMobilePhone");

			lblMobilePhone.setData("YRCLabelBindingDefinition", lblMobilePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd, "lblMobilePhone");
		YRCTextBindingData txtMobilebd = new YRCTextBindingData();
		txtMobilebd.setName("txtMobile");
		// Only the mobile field sets a data type, and the value it uses is "DayPhone" rather than
		// a mobile-specific type.
		txtMobilebd.setDataType("DayPhone");
		// Each source path begins with the "contact:" prefix followed by a path to an attribute of
		// CustomerContact.
		txtMobilebd.setSourceBinding("contact:/CustomerContact/@MobilePhone");

			txtMobile.setData("YRCTextBindingDefination", txtMobilebd);
		helper.setAdditionalTextBindingAttributes(txtMobilebd, "txtMobile");
		YRCLabelBindingData lblWorkPhonebd = new YRCLabelBindingData();
		lblWorkPhonebd.setName("lblWorkPhone");

			lblWorkPhone.setData("YRCLabelBindingDefinition", lblWorkPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblWorkPhonebd, "lblWorkPhone");
		YRCTextBindingData txtWorkPhonebd = new YRCTextBindingData();
		txtWorkPhonebd.setName("txtWorkPhone");
		// Work phone, work fax, home phone and home fax set only a name and a source path, with no
		// data type or dynamic flag.
		txtWorkPhonebd.setSourceBinding("contact:/CustomerContact@DayPhone");

			txtWorkPhone.setData("YRCTextBindingDefination", txtWorkPhonebd);
		helper.setAdditionalTextBindingAttributes(txtWorkPhonebd, "txtWorkPhone");
		YRCLabelBindingData lblWorkFaxbd = new YRCLabelBindingData();
		lblWorkFaxbd.setName("lblWorkFax");

			lblWorkFax.setData("YRCLabelBindingDefinition", lblWorkFaxbd);
		helper.setAdditionalLabelBindingAttributes(lblWorkFaxbd, "lblWorkFax");
		YRCTextBindingData txtWorkFaxbd = new YRCTextBindingData();
		txtWorkFaxbd.setName("txtWorkFax");
		txtWorkFaxbd.setSourceBinding("contact:/CustomerContact@DayFaxNo");

			txtWorkFax.setData("YRCTextBindingDefination", txtWorkFaxbd);
		helper.setAdditionalTextBindingAttributes(txtWorkFaxbd, "txtWorkFax");
		YRCLabelBindingData lblHomePhonebd = new YRCLabelBindingData();
		lblHomePhonebd.setName("lblHomePhone");

			lblHomePhone.setData("YRCLabelBindingDefinition", lblHomePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblHomePhonebd, "lblHomePhone");
		YRCTextBindingData txtHomePhonebd = new YRCTextBindingData();
		txtHomePhonebd.setName("txtHomePhone");
		txtHomePhonebd.setSourceBinding("contact:/CustomerContact@EveningPhone");

			txtHomePhone.setData("YRCTextBindingDefination", txtHomePhonebd);
		helper.setAdditionalTextBindingAttributes(txtHomePhonebd, "txtHomePhone");
		YRCLabelBindingData lblHomeFaxbd = new YRCLabelBindingData();
		lblHomeFaxbd.setName("lblHomeFax");

			lblHomeFax.setData("YRCLabelBindingDefinition", lblHomeFaxbd);
		helper.setAdditionalLabelBindingAttributes(lblHomeFaxbd, "lblHomeFax");
		YRCTextBindingData txtHomeFaxbd = new YRCTextBindingData();
		txtHomeFaxbd.setName("txtHomeFax");
		txtHomeFaxbd.setSourceBinding("contact:/CustomerContact@EveningFaxNo");

			txtHomeFax.setData("YRCTextBindingDefination", txtHomeFaxbd);
		helper.setAdditionalTextBindingAttributes(txtHomeFaxbd, "txtHomeFax");
		YRCLabelBindingData lblContactInformationTitlebd = new YRCLabelBindingData();
		lblContactInformationTitlebd.setName("lblContactInformationTitle");

			lblContactInformationTitle.setData("YRCLabelBindingDefinition", lblContactInformationTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblContactInformationTitlebd, "lblContactInformationTitle");
		YRCLinkBindingData lnkFullContactDetailsbd = new YRCLinkBindingData();
		lnkFullContactDetailsbd.setName("lnkFullContactDetails");
		lnkFullContactDetailsbd.setActionHandlerEnabled(true);
		// The three title-bar links get action ids even though they start hidden, so they work as
		// soon as excludeField shows them.
		lnkFullContactDetailsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsCustomerContactAction");

			lnkFullContactDetails.setData("YRCLinkBindingDefination", lnkFullContactDetailsbd);
		helper.setAdditionalLinkBindingAttributes(lnkFullContactDetailsbd, "lnkFullContactDetails");
		YRCLinkBindingData lnkModifyContactbd = new YRCLinkBindingData();
		lnkModifyContactbd.setName("lnkModifyContact");
		lnkModifyContactbd.setActionHandlerEnabled(true);
		lnkModifyContactbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelModifyLink");

			lnkModifyContact.setData("YRCLinkBindingDefination", lnkModifyContactbd);
		helper.setAdditionalLinkBindingAttributes(lnkModifyContactbd, "lnkModifyContact");
		YRCLinkBindingData lnkDeletebd = new YRCLinkBindingData();
		lnkDeletebd.setName("lnkDelete");
		lnkDeletebd.setActionHandlerEnabled(true);
		lnkDeletebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelDeleteLink");

			lnkDelete.setData("YRCLinkBindingDefination", lnkDeletebd);
		helper.setAdditionalLinkBindingAttributes(lnkDeletebd, "lnkDelete");
		YRCTextBindingData txtCustomerContactNamebd = new YRCTextBindingData();
		txtCustomerContactNamebd.setName("txtCustomerContactName");
		txtCustomerContactNamebd.setDynamic(true);
		// Three source paths (first, middle and last name) are joined by semicolons into one
		// binding for a single field, with the key "CustomerFullName".
		txtCustomerContactNamebd.setSourceBinding("contact:/CustomerContact/@FirstName;contact:/CustomerContact/@MiddleName;contact:/CustomerContact/@LastName");
		txtCustomerContactNamebd.setKey("CustomerFullName");

			txtCustomerContactName.setData("YRCTextBindingDefination", txtCustomerContactNamebd);
		helper.setAdditionalTextBindingAttributes(txtCustomerContactNamebd, "txtCustomerContactName");
		YRCTextBindingData txtUserIDbd = new YRCTextBindingData();
		txtUserIDbd.setName("txtUserID");
		// The user id is bound even though its field starts invisible.
		txtUserIDbd.setSourceBinding("contact:/CustomerContact/User@DisplayUserID");

			txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);
		helper.setAdditionalTextBindingAttributes(txtUserIDbd, "txtUserID");
		YRCTextBindingData txtStatusbd = new YRCTextBindingData();
		txtStatusbd.setName("txtStatus");
		// The status is the only binding marked DB-localized.
		txtStatusbd.setDBLocalized(true);
		txtStatusbd.setDynamic(true);
		txtStatusbd.setSourceBinding("contact:/CustomerContact/@AggregateStatus");

			txtStatus.setData("YRCTextBindingDefination", txtStatusbd);
		helper.setAdditionalTextBindingAttributes(txtStatusbd, "txtStatus");
	}
	/**
	 * Looks the control up by name through the behavior. An unknown name returns null and is
	 * silently ignored.
	 */
	void enableField(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);

	}	
	/**
	 * Hides a control and removes its layout cell, or shows it and restores the cell. Showing is
	 * skipped when the behavior reports the control as hidden by an extension, so
	 * excludeField(name, false) cannot override that, while excluding always goes ahead.
	 */
	void excludeField(String ctrlName,boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl!=null) {
			// This condition reduces to exclude || !isExtendedControlHidden(ctrlName). For
			// example, (true, hidden) applies, (false, not hidden) applies, and (false, hidden)
			// does nothing.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data receives a new GridData so that the exclude flag
				// has somewhere to be stored.
				if(obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData have an exclude flag. For any other layout data, only
				// visibility changes. The parent is not re-laid out here, so surrounding controls
				// move only when layout() is next run on the parent.
				if(obj instanceof GridData)
					((GridData) obj).exclude = exclude;
				else if(obj instanceof RowData)
					((RowData) obj).exclude = exclude;
			}
		}
	}	
	/**
	 * Changes visibility only and leaves the layout cell in place. A request to show a control
	 * that an extension has hidden returns at once, while a request to hide is always applied.
	 */
	void showField(String ctrlName, boolean toShow){
	    if(toShow && myBehavior.isExtendedControlHidden(ctrlName)) return;
	    Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
	        ctrl.setVisible(toShow);
	}	
	/**
	 * Returns true only when the control exists and its runtime class has a public
	 * setEditable(boolean), as Text does. For Label, Link or Composite, getMethod throws
	 * NoSuchMethodException and the result is false.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			// using reflection to get the setEditable
			try {  				
				Method method = ctrl.getClass().getMethod("setEditable", new Class<?>[] {Boolean.TYPE});
				if(null == method){ return false; }
				// An exception thrown inside the setter arrives wrapped in
				// InvocationTargetException and is turned into false below, so callers see only
				// success or failure.
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
				return true;
			} 
			catch (SecurityException e) 				{ return false;	} 
			catch (IllegalArgumentException e) 			{ return false; } 
			catch (NoSuchMethodException e) 			{ return false;	} 
			catch (IllegalAccessException e) 			{ return false; } 
			catch (InvocationTargetException e) 		{ return false; }
		}
		return false;
	}	
	/**
	 * Looks up a public setText(String) by reflection, which Label, Link and Text all have but a
	 * plain Composite does not. As in setEditable, every reflection failure becomes false.
	 */
	boolean setText(String ctrlName, String text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			// using reflection to get the setText
			try {  				
				Method method = ctrl.getClass().getMethod("setText", new Class<?>[] {String.class});
				if(null == method){ return false; }
				// A null text throws NullPointerException when the string is copied, and that
				// exception is not one of those caught below.
				method.invoke(ctrl, new Object[] {new String(text)});
				return true;
			} 
			catch (SecurityException e) 				{ return false;	} 
			catch (IllegalArgumentException e) 			{ return false; } 
			catch (NoSuchMethodException e) 			{ return false;	} 
			catch (IllegalAccessException e) 			{ return false; } 
			catch (InvocationTargetException e) 		{ return false; }
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}
    
	public String getHelpId() {
		// No help id is supplied for this form.
		return null;
	}
    
	public IYRCPanelHolder getPanelHolder() {
		// This panel reports no panel holder.
		return null;
	}

	/**
	 * The root of the hierarchy is this composite itself, not the scrolled composite inside it.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * Returns null until the last step of the constructor has run.
	 */
	public YCDContactPanelBehavior getBehavior() {
		return myBehavior;
	}
	public YCDContactPanelHelper getHelper() {
		return helper;
	}
}
