/*
 * Builds an SWT screen for finding a customer and showing the chosen one. The left half holds
 * search fields, create and search buttons, and business and consumer result tables with
 * pagination panels. The right half holds read-only customer and contact fields, option controls
 * and three address panels, and a billing-address panel is created hidden and excluded. The
 * constructor runs a fixed order: create the helper, build the widget tree, attach a binding
 * object to each bound widget, then create the behavior and hand it to the helper. Listeners pass
 * events and repaints to the helper with the widget's name string, and the field methods find
 * controls by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Serves as the page's root composite and meets IYRCPaginatedSearchAndListComposite by passing
 * search, resetSearchCriteria and hide to the behavior and getPaginationData to the helper. Every
 * widget this class creates sits under pnlRoot, the single child built directly on this composite.
 */
public class YCDCustomerSearchPage extends  Composite implements IYRCPaginatedSearchAndListComposite{
	/**
	 * Assigned as the constructor's last step and never reassigned in this class; getBehavior
	 * returns whatever it holds, which is null for anything that runs earlier.
	 */
	private YCDCustomerSearchPageBehavior myBehavior;
	/**
	 * The same string is given to both the helper and the behavior, and getFormId returns it; its
	 * text equals this class's fully qualified name. The field is static but not final, so
	 * reassigning it changes what getFormId returns on every page, while helpers and behaviors
	 * already built keep the string reference they were given.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage";
	/**
	 * Created before any widget exists, because building the widget tree already calls it through
	 * embedExistingScreen, and every listener and binding step forwards to it.
	 */
	private YCDCustomerSearchPageHelper helper;	

	/**
	 * Widget fields have package access, so classes in this package can use them directly. The
	 * first eight text fields are the search inputs in the left column. The next five are created
	 * READ_ONLY in the right column, and txtTaxExemptionCode and txtPONumber are bordered,
	 * editable inputs inside option panels that start hidden.
	 */
	Text txtCustomerID,txtBuyerOrganization,txtUserID,txtEmailID,txtLastName,txtFirstName,txtDayPhone,txtZipCode,txtOrganizationName,txtContactName,txtDisplayCustomerID,txtEmailAddress,txtPhone,txtTaxExemptionCode,txtPONumber;	
	/**
	 * searchCriteriaScroll wraps the search-criteria body and has only a horizontal bar;
	 * scrllCmpstCustomerBody wraps the right-hand customer body and has both bars.
	 */
	ScrolledComposite searchCriteriaScroll,scrllCmpstCustomerBody;	
	/**
	 * radBusiness and radConsumer share pnlRadioButtons, so SWT groups them.
	 * bttnBusinessCustomerCreation and btnEntryBillingAddress start hidden and excluded, and
	 * cbxTaxExempt is a Button created with the SWT.CHECK style.
	 */
	Button radBusiness,radConsumer,btnCreateConsumer,btnCreateBusinessUser,bttnBusinessCustomerCreation,btnEntryBillingAddress,btnSearch,cbxTaxExempt;	
	Link lnkAddNewContact;	
	/**
	 * Creation order fixes each table's column order: tblclmOrganizationName then tblclmAddress in
	 * the business table, and the three names ending in 1 in the consumer table. The same names
	 * reappear as strings in the column bindings.
	 */
	TableColumn tblclmOrganizationName,tblclmAddress,tblclmFirstName1,tblclmDayPhone1,tblclmAddress1;	
	Label lblFindExistingCustomer,lblExpandCollapseIcon,lblCustomerType,lblCustomerID,lblBuyerOrganization,lblUserID,lblEmailID,lblLastName,lblFirstName,lblDayPhone,lblZipCode,lblCustomerResultsTitle,lblCustomerTitle,lblOrganization,lblContactName,lblDisplayCustomerID,lblSelectAContact,lblEmail,lblPhone,lblTitle,lblTaxExemptionCode,lblCurrency,lblPONumber,lblBillingAddressTitle; 	
	Combo cmbContactList,cmbCurrency;	
	/**
	 * Both tables are stacked in one column of pnlCustomerResultsBody, each followed by its own
	 * pagination panel.
	 */
	Table tblBusinessCustomer,tblConsumerCustomer;	

	/**
	 * Container composites. pnlSoldToAddress, pnlShipToAddress and pnlBillToAddress hold
	 * YCDAddressPanel instances, and the two pagination fields hold YCDPaginationPanel instances,
	 * all behind the plain Composite type.
	 */
	org.eclipse.swt.widgets.Composite pnlRoot,pnlLeft,pnlCustomerSearchCriteria,pnlCustomerSearchCriteriaTitle,pnlCustomerSearchCriteriaBody,pnlCustomerType,pnlRadioButtons,pnlSearchCriteriaLeft,pnlSearchCriteriaRight,pnlSearchButtons,pnlInnerSearchPanels,pnlCustomerResultsHolder,pnlCustomerResultsTitle,pnlCustomerResultsBody,pnlBusinessCustomerPaginationPanel,pnlConsumerCustomerPaginationPanel,pnlRight,pnlCustomerTitle,pnlCustomerBody,cmpstAddressHolder,pnlShipToContainer,pnlShipToAddress,pnlBillToContainer,pnlBillToAddress,pnlSoldToContainer,pnlSoldToAddress,pnlCustomerOptionsContainer,pnlTitle,pnlCustomerOptions,cmpstTaxOptions,cmpstCurrency,cmpstPONumber,pnlBillingAddress,pnlBillingAddressTitle,pnlBillingAddressBody,pnlBillingAddressWizard;

	/**
 	 * Creates the page without a screen action.
	 */		
		public YCDCustomerSearchPage(Composite parent, int style) {
			// Passes a null screen action to the main constructor, so the helper and the behavior
			// both receive null for it.
			this(parent,style,null);
		}

		/**
 		 * This constructor initializes the current object,
		  * sets the form id and screen action
	 	 */		
		public YCDCustomerSearchPage(Composite parent, int style, Object screenAction) {
			super(parent, style);
			// The helper must exist before initialize runs. createPnlBillingAddressWizard calls
			// helper.embedExistingScreen while the tree is still being built, and a null helper at
			// that point would throw NullPointerException.
			helper=new YCDCustomerSearchPageHelper(this,FORM_ID,screenAction);
			// Creates every widget and assigns every widget field; no binding object has been
			// attached yet.
			initialize();
			// Runs once the widget tree exists and before any binding object is attached, so it is
			// the one helper notification that sees the widgets unbound.
			helper.screenInitialized();
			// Must come after initialize because it dereferences each widget field. If it ran
			// first, its first setData call, on lblCustomerTitle, would throw
			// NullPointerException.
			setBindingForComponents();
			// Runs right after setBindingForComponents returns, when every widget's binding object
			// is stored and every setAdditional call to the helper has been made.
			helper.bindingRegistered();
			// Until this line runs myBehavior is null. enableField, excludeField, showField,
			// setEditable, setText and the IYRCPaginatedSearchAndListComposite methods all
			// dereference it, so they must not be called from anything triggered during
			// construction.
			myBehavior=new YCDCustomerSearchPageBehavior(this,FORM_ID,screenAction,helper);
			// The helper is handed the behavior only here, after binding, so helper code run by
			// the earlier notifications cannot reach the behavior through this link.
			helper.setBehavior(myBehavior);
		}  
		private void initialize() {
			// Each widget built here stores a logical name under the data key "name". For the page
			// itself the value is the string "this".
			this.setData("name","this");
			GridLayout thislayout = new GridLayout(1, false);
			// Zero spacing and zero margins let pnlRoot fill the page edge to edge.
			thislayout.horizontalSpacing=0;
			thislayout.verticalSpacing=0;
			thislayout.marginHeight=0;
			thislayout.marginWidth=0;
			this.setLayout(thislayout);

			createPnlRoot();

		}
		private void createPnlRoot() {
			pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
			// INHERIT_NONE, repeated on every composite built here, stops child widgets from
			// taking the composite's background.
			pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
			// The root starts invisible, and SWT does not show a child of an invisible composite,
			// so the whole page stays blank until pnlRoot is made visible; no code in this class
			// does that.
			pnlRoot.setVisible(false);
			pnlRoot.setData("name","pnlRoot");
			GridData pnlRootlayoutData = new GridData();
			pnlRootlayoutData.horizontalAlignment=SWT.FILL;
			pnlRootlayoutData.verticalAlignment=SWT.FILL;
			pnlRootlayoutData.grabExcessHorizontalSpace=true;
			pnlRootlayoutData.grabExcessVerticalSpace=true;
			pnlRoot.setLayoutData(pnlRootlayoutData);
			// Stores a string tag under the key yrc:customType. Nothing in this class reads these
			// tags; the same key recurs on headers, panels and buttons below.
			pnlRoot.setData("yrc:customType","TaskComposite");

			// Two equal-width columns give pnlLeft and pnlRight half the width each.
			// pnlBillingAddress is the third child but is excluded, so it takes no cell. If it is
			// included while the other two stay, GridLayout puts it on a second row under pnlLeft.
			// If pnlRight is excluded at the same time, it takes the right-hand cell instead.
			GridLayout pnlRootlayout = new GridLayout(2, true);
			pnlRootlayout.marginHeight=0;
			pnlRootlayout.marginWidth=0;
			pnlRoot.setLayout(pnlRootlayout);

			// Creation order sets grid order: left, right, then billing address. Reordering these
			// calls moves the panels.
			createPnlLeft();
			createPnlRight();
			createPnlBillingAddress();

		}

		private void createPnlRight() {
			pnlRight = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
			pnlRight.setBackgroundMode(SWT.INHERIT_NONE);
			pnlRight.setData("name","pnlRight");
			GridData pnlRightlayoutData = new GridData();
			pnlRightlayoutData.horizontalAlignment=SWT.FILL;
			pnlRightlayoutData.verticalAlignment=SWT.FILL;
			pnlRightlayoutData.grabExcessHorizontalSpace=true;
			pnlRightlayoutData.grabExcessVerticalSpace=true;
			pnlRight.setLayoutData(pnlRightlayoutData);

			GridLayout pnlRightlayout = new GridLayout(1, false);
			pnlRightlayout.verticalSpacing=1;
			pnlRightlayout.marginHeight=1;
			pnlRightlayout.marginWidth=1;
			pnlRight.setLayout(pnlRightlayout);
			// Every paint of this panel calls the helper with the panel's name, so helper paint
			// code runs on each repaint, resizes included. The same pattern recurs on the other
			// bordered panels below.
			pnlRight.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlRight");
				}
			});

			createPnlCustomerTitle();

			createScrllCmpstCustomerBody();
		}

		private void createPnlCustomerTitle() {
			pnlCustomerTitle = new org.eclipse.swt.widgets.Composite(pnlRight, SWT.NONE);
			pnlCustomerTitle.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerTitle.setData("name","pnlCustomerTitle");
			GridData pnlCustomerTitlelayoutData = new GridData();
			pnlCustomerTitlelayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerTitlelayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerTitlelayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerTitle.setLayoutData(pnlCustomerTitlelayoutData);
			pnlCustomerTitle.setData("yrc:customType","PanelHeader");

			// Two columns: the title label on the left and the link, which END alignment and
			// grabbed space push to the right edge.
			GridLayout pnlCustomerTitlelayout = new GridLayout(2, false);
			pnlCustomerTitlelayout.horizontalSpacing=2;
			pnlCustomerTitlelayout.verticalSpacing=2;
			pnlCustomerTitlelayout.marginHeight=2;
			pnlCustomerTitlelayout.marginWidth=2;
			pnlCustomerTitle.setLayout(pnlCustomerTitlelayout);

			lblCustomerTitle = new Label(pnlCustomerTitle, SWT.LEFT);
			GridData lblCustomerTitlelayoutData = new GridData();
			lblCustomerTitlelayoutData.verticalAlignment=SWT.CENTER;
			lblCustomerTitle.setLayoutData(lblCustomerTitlelayoutData);
			lblCustomerTitle.setData("yrc:customType","PanelHeader");
			lblCustomerTitle.setText("Customer");

			lnkAddNewContact = new Link(pnlCustomerTitle, SWT.NONE);
			GridData lnkAddNewContactlayoutData = new GridData();
			lnkAddNewContactlayoutData.horizontalAlignment=SWT.END;
			lnkAddNewContactlayoutData.verticalAlignment=SWT.CENTER;
			lnkAddNewContactlayoutData.grabExcessHorizontalSpace=true;
			// The link is excluded from layout but not made invisible. The layout never gives it
			// bounds, so it keeps the zero size of a new control and shows nothing until
			// excludeField("lnkAddNewContact", false) includes it and the parent is laid out
			// again.
			lnkAddNewContactlayoutData.exclude=true;
			lnkAddNewContact.setLayoutData(lnkAddNewContactlayoutData);
			lnkAddNewContact.setData("yrc:customType","NoTheme");
			lnkAddNewContact.setText("Add_New_Contact");

		}

		private void createScrllCmpstCustomerBody() {
			// Both scroll styles are set, so this is the only area of the page with a vertical
			// scroll bar.
			scrllCmpstCustomerBody = new ScrolledComposite(pnlRight, SWT.H_SCROLL| SWT.V_SCROLL);
			scrllCmpstCustomerBody.setBackgroundMode(SWT.INHERIT_NONE);
			scrllCmpstCustomerBody.setData("name","scrllCmpstCustomerBody");
			GridData scrllCmpstCustomerBodylayoutData = new GridData();
			scrllCmpstCustomerBodylayoutData.horizontalAlignment=SWT.FILL;
			scrllCmpstCustomerBodylayoutData.verticalAlignment=SWT.FILL;
			scrllCmpstCustomerBodylayoutData.grabExcessHorizontalSpace=true;
			scrllCmpstCustomerBodylayoutData.grabExcessVerticalSpace=true;
			// The expand flags copy the two grab values, both true, so a content control set on
			// this ScrolledComposite is stretched to the width and height of its visible area.
			scrllCmpstCustomerBody.setExpandHorizontal(scrllCmpstCustomerBodylayoutData.grabExcessHorizontalSpace);
			scrllCmpstCustomerBody.setExpandVertical(scrllCmpstCustomerBodylayoutData.grabExcessVerticalSpace);
			scrllCmpstCustomerBody.setLayoutData(scrllCmpstCustomerBodylayoutData);

			GridLayout scrllCmpstCustomerBodylayout = new GridLayout(1, false);
			scrllCmpstCustomerBodylayout.horizontalSpacing=0;
			scrllCmpstCustomerBodylayout.verticalSpacing=0;
			scrllCmpstCustomerBodylayout.marginHeight=0;
			scrllCmpstCustomerBodylayout.marginWidth=0;
			scrllCmpstCustomerBody.setLayout(scrllCmpstCustomerBodylayout);

			createPnlCustomerBody();

		}

		private void createPnlCustomerBody() {
			pnlCustomerBody = new org.eclipse.swt.widgets.Composite(scrllCmpstCustomerBody, SWT.NONE);
			pnlCustomerBody.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerBody.setData("name","pnlCustomerBody");
			GridData pnlCustomerBodylayoutData = new GridData();
			pnlCustomerBodylayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerBodylayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerBodylayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerBodylayoutData.grabExcessVerticalSpace=true;
			pnlCustomerBody.setLayoutData(pnlCustomerBodylayoutData);

			// Four columns, filled in creation order. Row 1 holds the organization label and field
			// and the contact label and field. Row 2 holds the customer-ID label and field, then
			// the contact-select label in column 3. The combo spans three columns and only column
			// 4 is left, so it wraps to columns 1 to 3 of row 3, and lblEmail takes column 4. Row
			// 4 holds the email field, the phone label and the phone field. The address holder and
			// the options container each span four, taking rows 5 and 6.
			GridLayout pnlCustomerBodylayout = new GridLayout(4, false);
			pnlCustomerBody.setLayout(pnlCustomerBodylayout);

			lblOrganization = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblOrganizationlayoutData = new GridData();
			lblOrganizationlayoutData.horizontalAlignment=SWT.FILL;
			lblOrganizationlayoutData.verticalAlignment=SWT.CENTER;
			lblOrganization.setLayoutData(lblOrganizationlayoutData);
			lblOrganization.setText("lbl_Organization");

			// READ_ONLY and without BORDER, so the user cannot type here; the source paths for
			// these display fields are set in setBindingForComponents.
			txtOrganizationName = new Text(pnlCustomerBody, SWT.READ_ONLY);
			GridData txtOrganizationNamelayoutData = new GridData();
			txtOrganizationNamelayoutData.horizontalAlignment=SWT.FILL;
			txtOrganizationNamelayoutData.grabExcessHorizontalSpace=true;
			txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);

			lblContactName = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblContactNamelayoutData = new GridData();
			lblContactNamelayoutData.horizontalAlignment=SWT.FILL;
			lblContactNamelayoutData.verticalAlignment=SWT.CENTER;
			lblContactName.setLayoutData(lblContactNamelayoutData);
			lblContactName.setText("Contact");

			txtContactName = new Text(pnlCustomerBody, SWT.READ_ONLY);
			GridData txtContactNamelayoutData = new GridData();
			txtContactNamelayoutData.horizontalAlignment=SWT.FILL;
			txtContactNamelayoutData.grabExcessHorizontalSpace=true;
			txtContactName.setLayoutData(txtContactNamelayoutData);

			lblDisplayCustomerID = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblDisplayCustomerIDlayoutData = new GridData();
			lblDisplayCustomerIDlayoutData.horizontalAlignment=SWT.FILL;
			lblDisplayCustomerIDlayoutData.verticalAlignment=SWT.CENTER;
			lblDisplayCustomerID.setLayoutData(lblDisplayCustomerIDlayoutData);
			lblDisplayCustomerID.setText("lbl_Customer_ID");

			txtDisplayCustomerID = new Text(pnlCustomerBody, SWT.READ_ONLY);
			GridData txtDisplayCustomerIDlayoutData = new GridData();
			txtDisplayCustomerIDlayoutData.horizontalAlignment=SWT.FILL;
			txtDisplayCustomerIDlayoutData.grabExcessHorizontalSpace=true;
			txtDisplayCustomerID.setLayoutData(txtDisplayCustomerIDlayoutData);

			lblSelectAContact = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblSelectAContactlayoutData = new GridData();
			lblSelectAContactlayoutData.horizontalAlignment=SWT.FILL;
			lblSelectAContactlayoutData.verticalAlignment=SWT.CENTER;
			lblSelectAContact.setLayoutData(lblSelectAContactlayoutData);
			lblSelectAContact.setText("Select_A_Contact");

			cmbContactList = new Combo(pnlCustomerBody, SWT.READ_ONLY);
			GridData cmbContactListlayoutData = new GridData();
			cmbContactListlayoutData.horizontalAlignment=SWT.FILL;
			// Changing this span shifts every later control. At span 1 the combo would sit in
			// column 4 of row 2, and lblEmail, the email field, lblPhone and the phone field would
			// fill row 3 exactly.
			cmbContactListlayoutData.horizontalSpan=3;
			cmbContactList.setLayoutData(cmbContactListlayoutData);
			// Both selection and default selection go to the helper under the string
			// cmbContactList. The helper sees only that string, so it must change along with the
			// field if the field is renamed.
			SelectionListener cmbContactListSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "cmbContactList");

				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "cmbContactList");

				}
			};
			cmbContactList.addSelectionListener(cmbContactListSelectionListener);

			lblEmail = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblEmaillayoutData = new GridData();
			lblEmaillayoutData.verticalAlignment=SWT.CENTER;
			lblEmail.setLayoutData(lblEmaillayoutData);
			lblEmail.setText("C_Email_Address");

			txtEmailAddress = new Text(pnlCustomerBody, SWT.READ_ONLY);
			GridData txtEmailAddresslayoutData = new GridData();
			txtEmailAddresslayoutData.horizontalAlignment=SWT.FILL;
			txtEmailAddresslayoutData.grabExcessHorizontalSpace=true;
			txtEmailAddress.setLayoutData(txtEmailAddresslayoutData);

			lblPhone = new Label(pnlCustomerBody, SWT.LEFT);
			GridData lblPhonelayoutData = new GridData();
			lblPhonelayoutData.verticalAlignment=SWT.CENTER;
			lblPhone.setLayoutData(lblPhonelayoutData);
			lblPhone.setText("Day_Phone");

			txtPhone = new Text(pnlCustomerBody, SWT.READ_ONLY);
			GridData txtPhonelayoutData = new GridData();
			txtPhonelayoutData.horizontalAlignment=SWT.FILL;
			txtPhonelayoutData.grabExcessHorizontalSpace=true;
			txtPhone.setLayoutData(txtPhonelayoutData);

			// The address holder comes after the contact rows and before the options container,
			// which fixes their vertical order in the body.
			createCmpstAddressHolder();

			createPnlCustomerOptionsContainer();
		}

		private void createPnlCustomerOptionsContainer() {
			pnlCustomerOptionsContainer = new org.eclipse.swt.widgets.Composite(pnlCustomerBody, SWT.NONE);
			pnlCustomerOptionsContainer.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerOptionsContainer.setData("name","pnlCustomerOptionsContainer");
			GridData pnlCustomerOptionsContainerlayoutData = new GridData();
			pnlCustomerOptionsContainerlayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerOptionsContainerlayoutData.verticalAlignment=SWT.CENTER;
			pnlCustomerOptionsContainerlayoutData.grabExcessHorizontalSpace=true;
			// A span of 4 gives the options container a full row of the four-column body.
			pnlCustomerOptionsContainerlayoutData.horizontalSpan=4;
			pnlCustomerOptionsContainer.setLayoutData(pnlCustomerOptionsContainerlayoutData);

			GridLayout pnlCustomerOptionsContainerlayout = new GridLayout(1, false);
			pnlCustomerOptionsContainerlayout.horizontalSpacing=2;
			pnlCustomerOptionsContainerlayout.verticalSpacing=2;
			pnlCustomerOptionsContainerlayout.marginHeight=1;
			pnlCustomerOptionsContainerlayout.marginWidth=1;
			pnlCustomerOptionsContainer.setLayout(pnlCustomerOptionsContainerlayout);
			pnlCustomerOptionsContainer.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlCustomerOptionsContainer");
				}
			});

			createPnlTitle();

			createPnlCustomerOptions();

		}
		private void createPnlTitle() {
			pnlTitle = new org.eclipse.swt.widgets.Composite(pnlCustomerOptionsContainer, SWT.NONE);
			pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
			pnlTitle.setData("name","pnlTitle");
			GridData pnlTitlelayoutData = new GridData();
			pnlTitlelayoutData.horizontalAlignment=SWT.FILL;
			pnlTitlelayoutData.verticalAlignment=SWT.FILL;
			pnlTitlelayoutData.grabExcessHorizontalSpace=true;
			pnlTitle.setLayoutData(pnlTitlelayoutData);
			pnlTitle.setData("yrc:customType","PanelHeader");

			GridLayout pnlTitlelayout = new GridLayout(1, false);
			pnlTitlelayout.horizontalSpacing=2;
			pnlTitlelayout.verticalSpacing=2;
			pnlTitlelayout.marginHeight=2;
			pnlTitlelayout.marginWidth=2;
			pnlTitle.setLayout(pnlTitlelayout);
			pnlTitle.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlTitle");
				}
			});

			lblTitle = new Label(pnlTitle, SWT.LEFT);
			GridData lblTitlelayoutData = new GridData();
			lblTitlelayoutData.verticalAlignment=SWT.CENTER;
			lblTitle.setLayoutData(lblTitlelayoutData);
			lblTitle.setData("yrc:customType","PanelHeader");
			lblTitle.setText("Customer_Options");

		}
		private void createPnlCustomerOptions() {
			pnlCustomerOptions = new org.eclipse.swt.widgets.Composite(pnlCustomerOptionsContainer, SWT.NONE);
			pnlCustomerOptions.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerOptions.setData("name","pnlCustomerOptions");
			GridData pnlCustomerOptionslayoutData = new GridData();
			pnlCustomerOptionslayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerOptionslayoutData.verticalAlignment=SWT.BEGINNING;
			pnlCustomerOptionslayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerOptions.setLayoutData(pnlCustomerOptionslayoutData);

			GridLayout pnlCustomerOptionslayout = new GridLayout(1, false);
			pnlCustomerOptions.setLayout(pnlCustomerOptionslayout);

			// Tax options come first, then currency, then PO number. All three start hidden and
			// excluded, so pnlCustomerOptions shows only its margins until one of them is
			// included.
			createCmpstTaxOptions();

			createCmpstCurrency();

			createCmpstPONumber();

		}

		private void createCmpstTaxOptions() {
			cmpstTaxOptions = new org.eclipse.swt.widgets.Composite(pnlCustomerOptions, SWT.NONE);
			cmpstTaxOptions.setBackgroundMode(SWT.INHERIT_NONE);
			// Hidden and excluded together. Exclude alone would free the space but leave the panel
			// drawn at whatever bounds it last had, and setVisible(false) alone would hide it but
			// keep its space. excludeField sets or clears both at once.
			cmpstTaxOptions.setVisible(false);
			cmpstTaxOptions.setData("name","cmpstTaxOptions");
			GridData cmpstTaxOptionslayoutData = new GridData();
			cmpstTaxOptionslayoutData.horizontalAlignment=SWT.FILL;
			cmpstTaxOptionslayoutData.verticalAlignment=SWT.FILL;
			cmpstTaxOptionslayoutData.grabExcessHorizontalSpace=true;
			cmpstTaxOptionslayoutData.grabExcessVerticalSpace=true;
			// pnlCustomerOptions has one column, and GridLayout caps a span at the column count,
			// so this span of 2 behaves as 1; the same holds for cmpstCurrency.
			cmpstTaxOptionslayoutData.horizontalSpan=2;
			cmpstTaxOptionslayoutData.exclude=true;
			cmpstTaxOptions.setLayoutData(cmpstTaxOptionslayoutData);

			GridLayout cmpstTaxOptionslayout = new GridLayout(2, false);
			cmpstTaxOptionslayout.marginHeight=0;
			cmpstTaxOptionslayout.marginWidth=0;
			cmpstTaxOptions.setLayout(cmpstTaxOptionslayout);

			cbxTaxExempt = new Button(cmpstTaxOptions, SWT.CHECK);
			GridData cbxTaxExemptlayoutData = new GridData();
			cbxTaxExemptlayoutData.verticalAlignment=SWT.CENTER;
			// The check box spans both columns of cmpstTaxOptions, which puts the exemption-code
			// label and field together on the second row.
			cbxTaxExemptlayoutData.horizontalSpan=2;
			cbxTaxExempt.setLayoutData(cbxTaxExemptlayoutData);
			cbxTaxExempt.setData("yrc:customType","TaskWhiteComposite");
			cbxTaxExempt.setText("Is_Tax_Exempt");
			// Only widgetSelected is forwarded, and for a check box it fires on each toggle; the
			// empty default handler drops default-selection events.
			SelectionListener cbxTaxExemptSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "cbxTaxExempt");

				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
			cbxTaxExempt.addSelectionListener(cbxTaxExemptSelectionListener);
			// The same listener object is also stored under yrc:validationSet, so code that holds
			// the widget can reach the listener through getData. Both radio buttons do the same.
			cbxTaxExempt.setData("yrc:validationSet",cbxTaxExemptSelectionListener);

			lblTaxExemptionCode = new Label(cmpstTaxOptions, SWT.LEFT);
			GridData lblTaxExemptionCodelayoutData = new GridData();
			lblTaxExemptionCodelayoutData.verticalAlignment=SWT.CENTER;
			lblTaxExemptionCode.setLayoutData(lblTaxExemptionCodelayoutData);
			lblTaxExemptionCode.setText("Tax_Exemption_Code");

			txtTaxExemptionCode = new Text(cmpstTaxOptions, SWT.BORDER);
			GridData txtTaxExemptionCodelayoutData = new GridData();
			txtTaxExemptionCodelayoutData.horizontalAlignment=SWT.FILL;
			// horizontalIndent moves the code field 18 pixels right of the start of its column.
			txtTaxExemptionCodelayoutData.horizontalIndent=18;
			txtTaxExemptionCodelayoutData.verticalAlignment=SWT.CENTER;
			txtTaxExemptionCodelayoutData.grabExcessHorizontalSpace=true;
			txtTaxExemptionCode.setLayoutData(txtTaxExemptionCodelayoutData);

		}
		private void createCmpstPONumber() {
			cmpstPONumber = new org.eclipse.swt.widgets.Composite(pnlCustomerOptions, SWT.NONE);
			cmpstPONumber.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstPONumber.setVisible(false);
			cmpstPONumber.setData("name","cmpstPONumber");
			GridData cmpstPONumberlayoutData = new GridData();
			cmpstPONumberlayoutData.horizontalAlignment=SWT.FILL;
			cmpstPONumberlayoutData.verticalAlignment=SWT.FILL;
			cmpstPONumberlayoutData.grabExcessHorizontalSpace=true;
			cmpstPONumberlayoutData.grabExcessVerticalSpace=true;
			cmpstPONumberlayoutData.exclude=true;
			cmpstPONumber.setLayoutData(cmpstPONumberlayoutData);

			GridLayout cmpstPONumberlayout = new GridLayout(2, false);
			cmpstPONumberlayout.horizontalSpacing=0;
			cmpstPONumberlayout.verticalSpacing=0;
			cmpstPONumberlayout.marginHeight=0;
			cmpstPONumberlayout.marginWidth=0;
			cmpstPONumber.setLayout(cmpstPONumberlayout);

			lblPONumber = new Label(cmpstPONumber, SWT.LEFT);
			GridData lblPONumberlayoutData = new GridData();
			lblPONumberlayoutData.verticalAlignment=SWT.CENTER;
			lblPONumber.setLayoutData(lblPONumberlayoutData);
			lblPONumber.setText("PO_Number");

			txtPONumber = new Text(cmpstPONumber, SWT.BORDER);
			GridData txtPONumberlayoutData = new GridData();
			txtPONumberlayoutData.horizontalAlignment=SWT.FILL;
			// The PO field uses the same kind of indent, 53 pixels. The two values are independent
			// because each option panel has its own grid.
			txtPONumberlayoutData.horizontalIndent=53;
			txtPONumberlayoutData.grabExcessHorizontalSpace=true;
			txtPONumber.setLayoutData(txtPONumberlayoutData);

		}
		private void createCmpstCurrency() {
			cmpstCurrency = new org.eclipse.swt.widgets.Composite(pnlCustomerOptions, SWT.NONE);
			cmpstCurrency.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstCurrency.setVisible(false);
			cmpstCurrency.setData("name","cmpstCurrency");
			GridData cmpstCurrencylayoutData = new GridData();
			cmpstCurrencylayoutData.horizontalAlignment=SWT.FILL;
			cmpstCurrencylayoutData.verticalAlignment=SWT.FILL;
			cmpstCurrencylayoutData.grabExcessHorizontalSpace=true;
			cmpstCurrencylayoutData.grabExcessVerticalSpace=true;
			cmpstCurrencylayoutData.horizontalSpan=2;
			cmpstCurrencylayoutData.exclude=true;
			cmpstCurrency.setLayoutData(cmpstCurrencylayoutData);

			GridLayout cmpstCurrencylayout = new GridLayout(2, false);
			cmpstCurrencylayout.marginHeight=0;
			cmpstCurrencylayout.marginWidth=0;
			cmpstCurrency.setLayout(cmpstCurrencylayout);

			lblCurrency = new Label(cmpstCurrency, SWT.LEFT);
			GridData lblCurrencylayoutData = new GridData();
			lblCurrencylayoutData.verticalAlignment=SWT.CENTER;
			lblCurrency.setLayoutData(lblCurrencylayoutData);
			lblCurrency.setText("Currency");

			// The currency combo neither fills nor grabs, so it stays at its preferred width,
			// unlike the text fields in the other option panels.
			cmbCurrency = new Combo(cmpstCurrency, SWT.READ_ONLY);
			GridData cmbCurrencylayoutData = new GridData();
			cmbCurrencylayoutData.verticalAlignment=SWT.CENTER;
			cmbCurrency.setLayoutData(cmbCurrencylayoutData);

		}

		private void createCmpstAddressHolder() {
			cmpstAddressHolder = new org.eclipse.swt.widgets.Composite(pnlCustomerBody, SWT.NONE);
			cmpstAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstAddressHolder.setData("name","cmpstAddressHolder");
			GridData cmpstAddressHolderlayoutData = new GridData();
			cmpstAddressHolderlayoutData.horizontalAlignment=SWT.FILL;
			cmpstAddressHolderlayoutData.verticalAlignment=SWT.FILL;
			cmpstAddressHolderlayoutData.grabExcessHorizontalSpace=true;
			// Spans all four body columns, so the address containers stack at full body width.
			cmpstAddressHolderlayoutData.horizontalSpan=4;
			cmpstAddressHolder.setLayoutData(cmpstAddressHolderlayoutData);

			GridLayout cmpstAddressHolderlayout = new GridLayout(1, false);
			cmpstAddressHolderlayout.marginHeight=0;
			cmpstAddressHolderlayout.marginWidth=0;
			cmpstAddressHolder.setLayout(cmpstAddressHolderlayout);

			// Containers are created ship-to, bill-to, then sold-to, which is their top-to-bottom
			// order in the holder's single column.
			createPnlShipToContainer();

			createPnlBillToContainer();

			createPnlSoldToContainer();

		}
		private void createPnlSoldToContainer() {
			pnlSoldToContainer = new org.eclipse.swt.widgets.Composite(cmpstAddressHolder, SWT.NONE);
			pnlSoldToContainer.setBackgroundMode(SWT.INHERIT_NONE);
			pnlSoldToContainer.setData("name","pnlSoldToContainer");
			GridData pnlSoldToContainerlayoutData = new GridData();
			pnlSoldToContainerlayoutData.horizontalAlignment=SWT.FILL;
			pnlSoldToContainerlayoutData.verticalAlignment=SWT.FILL;
			pnlSoldToContainerlayoutData.grabExcessHorizontalSpace=true;
			pnlSoldToContainerlayoutData.grabExcessVerticalSpace=true;
			pnlSoldToContainer.setLayoutData(pnlSoldToContainerlayoutData);

			GridLayout pnlSoldToContainerlayout = new GridLayout(1, false);
			pnlSoldToContainerlayout.horizontalSpacing=2;
			pnlSoldToContainerlayout.verticalSpacing=2;
			pnlSoldToContainerlayout.marginHeight=2;
			pnlSoldToContainerlayout.marginWidth=2;
			pnlSoldToContainer.setLayout(pnlSoldToContainerlayout);

			createPnlSoldToAddress();

		}
		private void createPnlSoldToAddress() {
			// The panel is a YCDAddressPanel stored in a Composite field, and its getter returns
			// that wider type, so a caller that needs the panel's own methods must cast.
			pnlSoldToAddress = new YCDAddressPanel(pnlSoldToContainer, SWT.NONE);
			pnlSoldToAddress.setData("name","pnlSoldToAddress");
			GridData pnlSoldToAddresslayoutData = new GridData();
			pnlSoldToAddresslayoutData.horizontalAlignment=SWT.FILL;
			pnlSoldToAddresslayoutData.verticalAlignment=SWT.FILL;
			pnlSoldToAddresslayoutData.grabExcessHorizontalSpace=true;
			// The parent container has one column, so this span of 4 is capped at 1; the ship-to
			// and bill-to panels work the same way.
			pnlSoldToAddresslayoutData.horizontalSpan=4;
			pnlSoldToAddress.setLayoutData(pnlSoldToAddresslayoutData);

		}
		/**
		 * Package access only, so just code in this package can fetch the panel; the other two
		 * address getters follow the same rule.
		 */
		org.eclipse.swt.widgets.Composite getPnlSoldToAddress(){
			return pnlSoldToAddress;
		}

		private void createPnlShipToContainer() {
			pnlShipToContainer = new org.eclipse.swt.widgets.Composite(cmpstAddressHolder, SWT.NONE);
			pnlShipToContainer.setBackgroundMode(SWT.INHERIT_NONE);
			pnlShipToContainer.setData("name","pnlShipToContainer");
			GridData pnlShipToContainerlayoutData = new GridData();
			pnlShipToContainerlayoutData.horizontalAlignment=SWT.FILL;
			pnlShipToContainerlayoutData.verticalAlignment=SWT.FILL;
			pnlShipToContainerlayoutData.grabExcessHorizontalSpace=true;
			pnlShipToContainerlayoutData.grabExcessVerticalSpace=true;
			pnlShipToContainer.setLayoutData(pnlShipToContainerlayoutData);

			GridLayout pnlShipToContainerlayout = new GridLayout(1, false);
			pnlShipToContainerlayout.horizontalSpacing=2;
			pnlShipToContainerlayout.verticalSpacing=2;
			pnlShipToContainerlayout.marginHeight=2;
			pnlShipToContainerlayout.marginWidth=2;
			pnlShipToContainer.setLayout(pnlShipToContainerlayout);

			createPnlShipToAddress();

		}
		private void createPnlShipToAddress() {
			pnlShipToAddress = new YCDAddressPanel(pnlShipToContainer, SWT.NONE);
			pnlShipToAddress.setData("name","pnlShipToAddress");
			GridData pnlShipToAddresslayoutData = new GridData();
			pnlShipToAddresslayoutData.horizontalAlignment=SWT.FILL;
			pnlShipToAddresslayoutData.verticalAlignment=SWT.FILL;
			pnlShipToAddresslayoutData.grabExcessHorizontalSpace=true;
			pnlShipToAddresslayoutData.grabExcessVerticalSpace=true;
			pnlShipToAddresslayoutData.horizontalSpan=4;
			pnlShipToAddress.setLayoutData(pnlShipToAddresslayoutData);

		}

		org.eclipse.swt.widgets.Composite getPnlShipToAddress(){
			return pnlShipToAddress;
		}
		private void createPnlBillToContainer() {
			pnlBillToContainer = new org.eclipse.swt.widgets.Composite(cmpstAddressHolder, SWT.NONE);
			pnlBillToContainer.setBackgroundMode(SWT.INHERIT_NONE);
			pnlBillToContainer.setData("name","pnlBillToContainer");
			GridData pnlBillToContainerlayoutData = new GridData();
			pnlBillToContainerlayoutData.horizontalAlignment=SWT.FILL;
			pnlBillToContainerlayoutData.verticalAlignment=SWT.FILL;
			pnlBillToContainerlayoutData.grabExcessHorizontalSpace=true;
			pnlBillToContainerlayoutData.grabExcessVerticalSpace=true;
			pnlBillToContainer.setLayoutData(pnlBillToContainerlayoutData);

			GridLayout pnlBillToContainerlayout = new GridLayout(1, false);
			pnlBillToContainerlayout.horizontalSpacing=2;
			pnlBillToContainerlayout.verticalSpacing=2;
			pnlBillToContainerlayout.marginHeight=2;
			pnlBillToContainerlayout.marginWidth=2;
			pnlBillToContainer.setLayout(pnlBillToContainerlayout);

			createPnlBillToAddress();

		}
		private void createPnlBillToAddress() {
			pnlBillToAddress = new YCDAddressPanel(pnlBillToContainer, SWT.NONE);
			pnlBillToAddress.setData("name","pnlBillToAddress");
			GridData pnlBillToAddresslayoutData = new GridData();
			pnlBillToAddresslayoutData.horizontalAlignment=SWT.FILL;
			pnlBillToAddresslayoutData.verticalAlignment=SWT.FILL;
			pnlBillToAddresslayoutData.grabExcessHorizontalSpace=true;
			pnlBillToAddresslayoutData.horizontalSpan=4;
			pnlBillToAddress.setLayoutData(pnlBillToAddresslayoutData);

		}
		org.eclipse.swt.widgets.Composite  getPnlBillToAddress(){
			return pnlBillToAddress;
		}

		private void createPnlBillingAddress() {
			pnlBillingAddress = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
			pnlBillingAddress.setBackgroundMode(SWT.INHERIT_NONE);
			// Starts invisible and excluded, taking no cell in pnlRoot's two-column grid until it
			// is included.
			pnlBillingAddress.setVisible(false);
			pnlBillingAddress.setData("name","pnlBillingAddress");
			GridData pnlBillingAddresslayoutData = new GridData();
			pnlBillingAddresslayoutData.horizontalAlignment=SWT.FILL;
			pnlBillingAddresslayoutData.verticalAlignment=SWT.FILL;
			pnlBillingAddresslayoutData.grabExcessHorizontalSpace=true;
			pnlBillingAddresslayoutData.grabExcessVerticalSpace=true;
			pnlBillingAddresslayoutData.exclude=true;
			pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);

			GridLayout pnlBillingAddresslayout = new GridLayout(1, false);
			pnlBillingAddresslayout.verticalSpacing=1;
			pnlBillingAddresslayout.marginHeight=1;
			pnlBillingAddresslayout.marginWidth=1;
			pnlBillingAddress.setLayout(pnlBillingAddresslayout);
			pnlBillingAddress.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlBillingAddress");
				}
			});

			createPnlBillingAddressTitle();

			createPnlBillingAddressBody();

		}
		private void createPnlBillingAddressBody() {
			pnlBillingAddressBody = new org.eclipse.swt.widgets.Composite(pnlBillingAddress, SWT.NONE);
			pnlBillingAddressBody.setBackgroundMode(SWT.INHERIT_NONE);
			pnlBillingAddressBody.setData("name","pnlBillingAddressBody");
			GridData pnlBillingAddressBodylayoutData = new GridData();
			pnlBillingAddressBodylayoutData.horizontalAlignment=SWT.FILL;
			pnlBillingAddressBodylayoutData.verticalAlignment=SWT.FILL;
			pnlBillingAddressBodylayoutData.grabExcessHorizontalSpace=true;
			pnlBillingAddressBodylayoutData.grabExcessVerticalSpace=true;
			pnlBillingAddressBody.setLayoutData(pnlBillingAddressBodylayoutData);

			GridLayout pnlBillingAddressBodylayout = new GridLayout(1, false);
			pnlBillingAddressBody.setLayout(pnlBillingAddressBodylayout);

			createPnlBillingAddressWizard();

		}
		private void createPnlBillingAddressWizard() {
			// The wizard content is placed into pnlBillingAddressBody by the helper instead of
			// being built here, and the name string is passed along with the target composite;
			// this call is why the helper must exist before initialize.
			helper.embedExistingScreen(pnlBillingAddressBody, "pnlBillingAddressWizard");

		}
		private void createPnlBillingAddressTitle() {
			pnlBillingAddressTitle = new org.eclipse.swt.widgets.Composite(pnlBillingAddress, SWT.NONE);
			pnlBillingAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);
			pnlBillingAddressTitle.setData("name","pnlBillingAddressTitle");
			GridData pnlBillingAddressTitlelayoutData = new GridData();
			pnlBillingAddressTitlelayoutData.horizontalAlignment=SWT.FILL;
			pnlBillingAddressTitlelayoutData.verticalAlignment=SWT.FILL;
			pnlBillingAddressTitlelayoutData.grabExcessHorizontalSpace=true;
			pnlBillingAddressTitle.setLayoutData(pnlBillingAddressTitlelayoutData);
			pnlBillingAddressTitle.setData("yrc:customType","PanelHeader");

			GridLayout pnlBillingAddressTitlelayout = new GridLayout(1, false);
			pnlBillingAddressTitlelayout.horizontalSpacing=2;
			pnlBillingAddressTitlelayout.verticalSpacing=2;
			pnlBillingAddressTitlelayout.marginHeight=2;
			pnlBillingAddressTitlelayout.marginWidth=2;
			pnlBillingAddressTitle.setLayout(pnlBillingAddressTitlelayout);

			lblBillingAddressTitle = new Label(pnlBillingAddressTitle, SWT.LEFT);
			GridData lblBillingAddressTitlelayoutData = new GridData();
			lblBillingAddressTitlelayoutData.verticalAlignment=SWT.CENTER;
			lblBillingAddressTitle.setLayoutData(lblBillingAddressTitlelayoutData);
			lblBillingAddressTitle.setData("yrc:customType","PanelHeader");
			lblBillingAddressTitle.setText("Enter_Billing_Address");

		}

		private void createPnlLeft() {
			pnlLeft = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
			pnlLeft.setBackgroundMode(SWT.INHERIT_NONE);
			pnlLeft.setData("name","pnlLeft");
			GridData pnlLeftlayoutData = new GridData();
			pnlLeftlayoutData.horizontalAlignment=SWT.FILL;
			pnlLeftlayoutData.verticalAlignment=SWT.FILL;
			pnlLeftlayoutData.grabExcessHorizontalSpace=true;
			pnlLeftlayoutData.grabExcessVerticalSpace=true;
			pnlLeft.setLayoutData(pnlLeftlayoutData);
			pnlLeft.setData("yrc:customType","TaskComposite");

			GridLayout pnlLeftlayout = new GridLayout(1, false);
			pnlLeftlayout.marginHeight=0;
			pnlLeftlayout.marginWidth=0;
			pnlLeft.setLayout(pnlLeftlayout);

			// Search criteria, then the button row, then results: creation order is their
			// top-to-bottom order in pnlLeft's single column.
			createPnlCustomerSearchCriteria();

			createPnlSearchButtons();

			createPnlCustomerResultsHolder();

		}

		private void createPnlCustomerResultsHolder() {
			pnlCustomerResultsHolder = new org.eclipse.swt.widgets.Composite(pnlLeft, SWT.NONE);
			pnlCustomerResultsHolder.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerResultsHolder.setData("name","pnlCustomerResultsHolder");
			GridData pnlCustomerResultsHolderlayoutData = new GridData();
			pnlCustomerResultsHolderlayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerResultsHolderlayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerResultsHolderlayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerResultsHolderlayoutData.grabExcessVerticalSpace=true;
			pnlCustomerResultsHolder.setLayoutData(pnlCustomerResultsHolderlayoutData);

			GridLayout pnlCustomerResultsHolderlayout = new GridLayout(1, false);
			pnlCustomerResultsHolderlayout.verticalSpacing=1;
			pnlCustomerResultsHolderlayout.marginHeight=1;
			pnlCustomerResultsHolderlayout.marginWidth=1;
			pnlCustomerResultsHolder.setLayout(pnlCustomerResultsHolderlayout);
			pnlCustomerResultsHolder.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlCustomerResultsHolder");
				}
			});

			createPnlCustomerResultsTitle();

			createPnlCustomerResultsBody();

		}
		private void createPnlCustomerResultsTitle() {
			pnlCustomerResultsTitle = new org.eclipse.swt.widgets.Composite(pnlCustomerResultsHolder, SWT.NONE);
			pnlCustomerResultsTitle.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerResultsTitle.setData("name","pnlCustomerResultsTitle");
			GridData pnlCustomerResultsTitlelayoutData = new GridData();
			pnlCustomerResultsTitlelayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerResultsTitlelayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerResultsTitlelayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerResultsTitle.setLayoutData(pnlCustomerResultsTitlelayoutData);
			pnlCustomerResultsTitle.setData("yrc:customType","PanelHeader");

			GridLayout pnlCustomerResultsTitlelayout = new GridLayout(1, false);
			pnlCustomerResultsTitlelayout.horizontalSpacing=2;
			pnlCustomerResultsTitlelayout.verticalSpacing=2;
			pnlCustomerResultsTitlelayout.marginHeight=2;
			pnlCustomerResultsTitlelayout.marginWidth=2;
			pnlCustomerResultsTitle.setLayout(pnlCustomerResultsTitlelayout);

			lblCustomerResultsTitle = new Label(pnlCustomerResultsTitle, SWT.LEFT);
			GridData lblCustomerResultsTitlelayoutData = new GridData();
			lblCustomerResultsTitlelayoutData.verticalAlignment=SWT.CENTER;
			lblCustomerResultsTitle.setLayoutData(lblCustomerResultsTitlelayoutData);
			lblCustomerResultsTitle.setData("yrc:customType","PanelHeader");
			lblCustomerResultsTitle.setText("Customer_Search_Results");

		}
		private void createPnlCustomerResultsBody() {
			pnlCustomerResultsBody = new org.eclipse.swt.widgets.Composite(pnlCustomerResultsHolder, SWT.NONE);
			pnlCustomerResultsBody.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerResultsBody.setData("name","pnlCustomerResultsBody");
			GridData pnlCustomerResultsBodylayoutData = new GridData();
			pnlCustomerResultsBodylayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerResultsBodylayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerResultsBodylayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerResultsBodylayoutData.grabExcessVerticalSpace=true;
			pnlCustomerResultsBody.setLayoutData(pnlCustomerResultsBodylayoutData);

			GridLayout pnlCustomerResultsBodylayout = new GridLayout(1, false);
			pnlCustomerResultsBodylayout.marginHeight=0;
			pnlCustomerResultsBodylayout.marginWidth=0;
			pnlCustomerResultsBody.setLayout(pnlCustomerResultsBodylayout);

			// Business table, its pagination panel, consumer table, its pagination panel, all in
			// one column. Both tables grab vertical space, so GridLayout splits the spare height
			// equally between them. The pagination panels stay at their height hints.
			createTblBusinessCustomer();

			createPnlBusinessCustomerPaginationPanel();

			createTblConsumerCustomer();

			createPnlConsumerCustomerPaginationPanel();

		}

		private void createPnlConsumerCustomerPaginationPanel() {
			pnlConsumerCustomerPaginationPanel = new YCDPaginationPanel(pnlCustomerResultsBody, SWT.NONE);
			pnlConsumerCustomerPaginationPanel.setData("name","pnlConsumerCustomerPaginationPanel");
			GridData pnlConsumerCustomerPaginationPanellayoutData = new GridData();
			pnlConsumerCustomerPaginationPanellayoutData.horizontalAlignment=SWT.FILL;
			pnlConsumerCustomerPaginationPanellayoutData.verticalAlignment=SWT.FILL;
			pnlConsumerCustomerPaginationPanellayoutData.grabExcessHorizontalSpace=true;
			// heightHint sets the preferred height to 15 pixels, whatever the panel's contents
			// would compute; the business panel uses the same value.
			pnlConsumerCustomerPaginationPanellayoutData.heightHint = 15;
			pnlConsumerCustomerPaginationPanel.setLayoutData(pnlConsumerCustomerPaginationPanellayoutData);

		}
		/**
		 * Returns the pagination panel typed as Composite; the business counterpart below does the
		 * same.
		 */
		Composite getPnlConsumerCustomerPaginationPanel(){
			return pnlConsumerCustomerPaginationPanel;
		}
		private void createPnlBusinessCustomerPaginationPanel() {
			pnlBusinessCustomerPaginationPanel = new YCDPaginationPanel(pnlCustomerResultsBody, SWT.NONE);
			pnlBusinessCustomerPaginationPanel.setData("name","pnlBusinessCustomerPaginationPanel");
			GridData pnlBusinessCustomerPaginationPanellayoutData = new GridData();
			pnlBusinessCustomerPaginationPanellayoutData.horizontalAlignment=SWT.FILL;
			pnlBusinessCustomerPaginationPanellayoutData.verticalAlignment=SWT.FILL;
			pnlBusinessCustomerPaginationPanellayoutData.grabExcessHorizontalSpace=true;
			pnlBusinessCustomerPaginationPanellayoutData.heightHint=15;
			pnlBusinessCustomerPaginationPanel.setLayoutData(pnlBusinessCustomerPaginationPanellayoutData);

		}
		Composite getPnlBusinessCustomerPaginationPanel() {
			return pnlBusinessCustomerPaginationPanel;
		}

		private void createTblConsumerCustomer() {
			// FULL_SELECTION highlights the whole row instead of the first cell. The border,
			// header and grid-line settings match the business table.
			tblConsumerCustomer = new Table(pnlCustomerResultsBody, SWT.BORDER| SWT.FULL_SELECTION);
			tblConsumerCustomer.setHeaderVisible(true);
			tblConsumerCustomer.setLinesVisible(true);
			tblConsumerCustomer.setData("name","tblConsumerCustomer");
			GridData tblConsumerCustomerlayoutData = new GridData();
			tblConsumerCustomerlayoutData.horizontalAlignment=SWT.FILL;
			tblConsumerCustomerlayoutData.verticalAlignment=SWT.FILL;
			tblConsumerCustomerlayoutData.grabExcessHorizontalSpace=true;
			tblConsumerCustomerlayoutData.grabExcessVerticalSpace=true;
			tblConsumerCustomer.setLayoutData(tblConsumerCustomerlayoutData);
			// Only single selection reaches the helper. A double-click or Enter raises default
			// selection, which the empty handler ignores; the business table behaves the same way.
			SelectionListener tblConsumerCustomerSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "tblConsumerCustomer");
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
			tblConsumerCustomer.addSelectionListener(tblConsumerCustomerSelectionListener);

			// Initial widths 118, 105 and 149 add up to 372 pixels for the consumer table, and the
			// business table's 171 and 191 add up to 362. Users may resize the columns and drag
			// them into a new display order, which leaves their creation indexes unchanged.
			tblclmFirstName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
			tblclmFirstName1.setWidth(118);
			tblclmFirstName1.setResizable(true);
			tblclmFirstName1.setMoveable(true);

			tblclmDayPhone1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
			tblclmDayPhone1.setWidth(105);
			tblclmDayPhone1.setResizable(true);
			tblclmDayPhone1.setMoveable(true);

			tblclmAddress1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
			tblclmAddress1.setWidth(149);
			tblclmAddress1.setResizable(true);
			tblclmAddress1.setMoveable(true);

		}
		private void createTblBusinessCustomer() {
			tblBusinessCustomer = new Table(pnlCustomerResultsBody, SWT.BORDER| SWT.FULL_SELECTION);
			tblBusinessCustomer.setHeaderVisible(true);
			tblBusinessCustomer.setLinesVisible(true);
			tblBusinessCustomer.setData("name","tblBusinessCustomer");
			GridData tblBusinessCustomerlayoutData = new GridData();
			tblBusinessCustomerlayoutData.horizontalAlignment=SWT.FILL;
			tblBusinessCustomerlayoutData.verticalAlignment=SWT.FILL;
			tblBusinessCustomerlayoutData.grabExcessHorizontalSpace=true;
			tblBusinessCustomerlayoutData.grabExcessVerticalSpace=true;
			tblBusinessCustomer.setLayoutData(tblBusinessCustomerlayoutData);
			SelectionListener tblBusinessCustomerSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "tblBusinessCustomer");

				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
			tblBusinessCustomer.addSelectionListener(tblBusinessCustomerSelectionListener);

			tblclmOrganizationName = new TableColumn(tblBusinessCustomer, SWT.LEFT);
			tblclmOrganizationName.setWidth(171);
			tblclmOrganizationName.setResizable(true);
			tblclmOrganizationName.setMoveable(true);

			tblclmAddress = new TableColumn(tblBusinessCustomer, SWT.LEFT);
			tblclmAddress.setWidth(191);
			tblclmAddress.setResizable(true);
			tblclmAddress.setMoveable(true);

		}
		private void createPnlCustomerSearchCriteria() {
			pnlCustomerSearchCriteria = new org.eclipse.swt.widgets.Composite(pnlLeft, SWT.NONE);
			pnlCustomerSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerSearchCriteria.setData("name","pnlCustomerSearchCriteria");
			GridData pnlCustomerSearchCriterialayoutData = new GridData();
			pnlCustomerSearchCriterialayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerSearchCriterialayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerSearchCriterialayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerSearchCriteria.setLayoutData(pnlCustomerSearchCriterialayoutData);

			GridLayout pnlCustomerSearchCriterialayout = new GridLayout(1, false);
			pnlCustomerSearchCriterialayout.horizontalSpacing=0;
			pnlCustomerSearchCriterialayout.verticalSpacing=0;
			pnlCustomerSearchCriterialayout.marginHeight=1;
			pnlCustomerSearchCriterialayout.marginWidth=1;
			pnlCustomerSearchCriteria.setLayout(pnlCustomerSearchCriterialayout);
			pnlCustomerSearchCriteria.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlCustomerSearchCriteria");
				}
			});

			createPnlCustomerSearchCriteriaTitle();

			createSearchCriteriaScroll();

		}
		private void createPnlCustomerSearchCriteriaTitle() {
			pnlCustomerSearchCriteriaTitle = new org.eclipse.swt.widgets.Composite(pnlCustomerSearchCriteria, SWT.NONE);
			pnlCustomerSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerSearchCriteriaTitle.setData("name","pnlCustomerSearchCriteriaTitle");
			GridData pnlCustomerSearchCriteriaTitlelayoutData = new GridData();
			pnlCustomerSearchCriteriaTitlelayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerSearchCriteriaTitlelayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerSearchCriteriaTitle.setLayoutData(pnlCustomerSearchCriteriaTitlelayoutData);
			pnlCustomerSearchCriteriaTitle.setData("yrc:customType","PanelHeader");

			// Three columns but only two children, the title and the icon; the icon's END
			// alignment and grabbed space push it to the right edge.
			GridLayout pnlCustomerSearchCriteriaTitlelayout = new GridLayout(3, false);
			pnlCustomerSearchCriteriaTitlelayout.horizontalSpacing=2;
			pnlCustomerSearchCriteriaTitlelayout.verticalSpacing=2;
			pnlCustomerSearchCriteriaTitlelayout.marginHeight=2;
			pnlCustomerSearchCriteriaTitlelayout.marginWidth=2;
			pnlCustomerSearchCriteriaTitle.setLayout(pnlCustomerSearchCriteriaTitlelayout);
			pnlCustomerSearchCriteriaTitle.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e,"pnlCustomerSearchCriteriaTitle");
				}
			});

			lblFindExistingCustomer = new Label(pnlCustomerSearchCriteriaTitle, SWT.LEFT);
			GridData lblFindExistingCustomerlayoutData = new GridData();
			lblFindExistingCustomerlayoutData.verticalAlignment=SWT.CENTER;
			lblFindExistingCustomer.setLayoutData(lblFindExistingCustomerlayoutData);
			lblFindExistingCustomer.setData("yrc:customType","PanelHeader");
			lblFindExistingCustomer.setText("Find_Existing_Customer_Mn");

			lblExpandCollapseIcon = new Label(pnlCustomerSearchCriteriaTitle, SWT.LEFT);
		    // The image is fetched from YRCPlatformUI by the key CollapseUp. The label also gets
		    // text just after, and its binding below turns on the image flag.
		    lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));				     
			GridData lblExpandCollapseIconlayoutData = new GridData();
			lblExpandCollapseIconlayoutData.horizontalAlignment=SWT.END;
			lblExpandCollapseIconlayoutData.verticalAlignment=SWT.CENTER;
			lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace=true;
			lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
			lblExpandCollapseIcon.setData("yrc:customType","PanelHeader");
			lblExpandCollapseIcon.setText("lblExpandCollapseIcon");

		}
		private void createSearchCriteriaScroll() {
			// Only H_SCROLL is set, so criteria wider than the panel get a horizontal bar, while
			// extra height gets no vertical bar.
			searchCriteriaScroll = new ScrolledComposite(pnlCustomerSearchCriteria, SWT.H_SCROLL);
			searchCriteriaScroll.setBackgroundMode(SWT.INHERIT_NONE);
			searchCriteriaScroll.setData("name","searchCriteriaScroll");
			GridData searchCriteriaScrolllayoutData = new GridData();
			searchCriteriaScrolllayoutData.horizontalAlignment=SWT.FILL;
			searchCriteriaScrolllayoutData.verticalAlignment=SWT.FILL;
			searchCriteriaScrolllayoutData.grabExcessHorizontalSpace=true;
			searchCriteriaScrolllayoutData.grabExcessVerticalSpace=true;
			searchCriteriaScroll.setExpandHorizontal(searchCriteriaScrolllayoutData.grabExcessHorizontalSpace);
			searchCriteriaScroll.setExpandVertical(searchCriteriaScrolllayoutData.grabExcessVerticalSpace);
			searchCriteriaScroll.setLayoutData(searchCriteriaScrolllayoutData);

			GridLayout searchCriteriaScrolllayout = new GridLayout(1, false);
			searchCriteriaScrolllayout.marginHeight=0;
			searchCriteriaScrolllayout.marginWidth=0;
			searchCriteriaScroll.setLayout(searchCriteriaScrolllayout);

			createPnlCustomerSearchCriteriaBody();
		}

		private void createPnlCustomerSearchCriteriaBody() {
			pnlCustomerSearchCriteriaBody = new org.eclipse.swt.widgets.Composite(searchCriteriaScroll, SWT.NONE);
			pnlCustomerSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerSearchCriteriaBody.setData("name","pnlCustomerSearchCriteriaBody");
			GridData pnlCustomerSearchCriteriaBodylayoutData = new GridData();
			pnlCustomerSearchCriteriaBodylayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerSearchCriteriaBodylayoutData.verticalAlignment=SWT.FILL;
			pnlCustomerSearchCriteriaBodylayoutData.grabExcessHorizontalSpace=true;
			pnlCustomerSearchCriteriaBodylayoutData.grabExcessVerticalSpace=true;
			pnlCustomerSearchCriteriaBody.setLayoutData(pnlCustomerSearchCriteriaBodylayoutData);

			// Two columns: the customer-type row spans both, then the left and right criteria
			// panels share the second row.
			GridLayout pnlCustomerSearchCriteriaBodylayout = new GridLayout(2, false);
			pnlCustomerSearchCriteriaBody.setLayout(pnlCustomerSearchCriteriaBodylayout);

			createPnlCustomerType();

			createPnlSearchCriteriaLeft();

			createPnlSearchCriteriaRight();

		}
		private void createPnlSearchCriteriaLeft() {
			pnlSearchCriteriaLeft = new org.eclipse.swt.widgets.Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
			pnlSearchCriteriaLeft.setBackgroundMode(SWT.INHERIT_NONE);
			pnlSearchCriteriaLeft.setData("name","pnlSearchCriteriaLeft");
			GridData pnlSearchCriteriaLeftlayoutData = new GridData();
			pnlSearchCriteriaLeftlayoutData.horizontalAlignment=SWT.FILL;
			pnlSearchCriteriaLeftlayoutData.verticalAlignment=SWT.FILL;
			pnlSearchCriteriaLeftlayoutData.grabExcessHorizontalSpace=true;
			pnlSearchCriteriaLeftlayoutData.grabExcessVerticalSpace=true;
			pnlSearchCriteriaLeft.setLayoutData(pnlSearchCriteriaLeftlayoutData);

			// Each criterion is a label in column 1 and a grabbing text field in column 2, one
			// pair per row; the right-hand panel uses the same grid.
			GridLayout pnlSearchCriteriaLeftlayout = new GridLayout(2, false);
			pnlSearchCriteriaLeft.setLayout(pnlSearchCriteriaLeftlayout);

			lblCustomerID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
			GridData lblCustomerIDlayoutData = new GridData();
			lblCustomerIDlayoutData.horizontalAlignment=SWT.FILL;
			lblCustomerIDlayoutData.verticalAlignment=SWT.CENTER;
			lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
			lblCustomerID.setText("CS_Customer_ID");

			txtCustomerID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
			GridData txtCustomerIDlayoutData = new GridData();
			txtCustomerIDlayoutData.horizontalAlignment=SWT.FILL;
			txtCustomerIDlayoutData.grabExcessHorizontalSpace=true;
			txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
			// A single-line Text raises default selection when Enter is pressed, so Enter in any
			// search field reaches the helper with that field's name, and plain selection events
			// are dropped. All eight search fields repeat this.
			SelectionListener txtCustomerIDSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtCustomerID");

				}
			};
			txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);

			lblBuyerOrganization = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
			GridData lblBuyerOrganizationlayoutData = new GridData();
			lblBuyerOrganizationlayoutData.horizontalAlignment=SWT.FILL;
			lblBuyerOrganizationlayoutData.verticalAlignment=SWT.CENTER;
			lblBuyerOrganization.setLayoutData(lblBuyerOrganizationlayoutData);
			lblBuyerOrganization.setText("CS_Business_Organization_Name");

			txtBuyerOrganization = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
			GridData txtBuyerOrganizationlayoutData = new GridData();
			txtBuyerOrganizationlayoutData.horizontalAlignment=SWT.FILL;
			txtBuyerOrganizationlayoutData.grabExcessHorizontalSpace=true;
			txtBuyerOrganization.setLayoutData(txtBuyerOrganizationlayoutData);
			SelectionListener txtBuyerOrganizationSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtBuyerOrganization");

				}
			};
			txtBuyerOrganization.addSelectionListener(txtBuyerOrganizationSelectionListener);

			lblUserID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
			GridData lblUserIDlayoutData = new GridData();
			lblUserIDlayoutData.horizontalAlignment=SWT.FILL;
			lblUserIDlayoutData.verticalAlignment=SWT.CENTER;
			lblUserID.setLayoutData(lblUserIDlayoutData);
			lblUserID.setText("CS_User_ID");

			txtUserID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
			GridData txtUserIDlayoutData = new GridData();
			txtUserIDlayoutData.horizontalAlignment=SWT.FILL;
			txtUserIDlayoutData.grabExcessHorizontalSpace=true;
			txtUserID.setLayoutData(txtUserIDlayoutData);
			SelectionListener txtUserIDSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtUserID");

				}
			};
			txtUserID.addSelectionListener(txtUserIDSelectionListener);

			lblEmailID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
			GridData lblEmailIDlayoutData = new GridData();
			lblEmailIDlayoutData.horizontalAlignment=SWT.FILL;
			lblEmailIDlayoutData.verticalAlignment=SWT.CENTER;
			lblEmailID.setLayoutData(lblEmailIDlayoutData);
			lblEmailID.setText("CS_Email_Starts_With");

			txtEmailID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
			GridData txtEmailIDlayoutData = new GridData();
			txtEmailIDlayoutData.horizontalAlignment=SWT.FILL;
			txtEmailIDlayoutData.grabExcessHorizontalSpace=true;
			txtEmailID.setLayoutData(txtEmailIDlayoutData);
			SelectionListener txtEmailIDSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtEmailID");

				}
			};
			txtEmailID.addSelectionListener(txtEmailIDSelectionListener);

		}
		private void createPnlCustomerType() {
			pnlCustomerType = new org.eclipse.swt.widgets.Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
			pnlCustomerType.setBackgroundMode(SWT.INHERIT_NONE);
			pnlCustomerType.setData("name","pnlCustomerType");
			GridData pnlCustomerTypelayoutData = new GridData();
			pnlCustomerTypelayoutData.horizontalAlignment=SWT.FILL;
			pnlCustomerTypelayoutData.verticalAlignment=SWT.CENTER;
			pnlCustomerTypelayoutData.grabExcessHorizontalSpace=true;
			// A span of 2 puts the customer-type row above both criteria panels.
			pnlCustomerTypelayoutData.horizontalSpan=2;
			pnlCustomerType.setLayoutData(pnlCustomerTypelayoutData);

			GridLayout pnlCustomerTypelayout = new GridLayout(2, false);
			pnlCustomerTypelayout.marginHeight=0;
			pnlCustomerTypelayout.marginWidth=0;
			pnlCustomerType.setLayout(pnlCustomerTypelayout);

			lblCustomerType = new Label(pnlCustomerType, SWT.LEFT);
			GridData lblCustomerTypelayoutData = new GridData();
			lblCustomerTypelayoutData.horizontalAlignment=SWT.FILL;
			lblCustomerTypelayoutData.verticalAlignment=SWT.CENTER;
			lblCustomerType.setLayoutData(lblCustomerTypelayoutData);
			lblCustomerType.setText("Customer_Type");

			createPnlRadioButtons();

		}
		private void createPnlRadioButtons() {
			pnlRadioButtons = new org.eclipse.swt.widgets.Composite(pnlCustomerType, SWT.NONE);
			pnlRadioButtons.setBackgroundMode(SWT.INHERIT_NONE);
			pnlRadioButtons.setData("name","pnlRadioButtons");
			GridData pnlRadioButtonslayoutData = new GridData();
			pnlRadioButtonslayoutData.horizontalAlignment=SWT.FILL;
			pnlRadioButtonslayoutData.verticalAlignment=SWT.CENTER;
			pnlRadioButtonslayoutData.grabExcessHorizontalSpace=true;
			pnlRadioButtons.setLayoutData(pnlRadioButtonslayoutData);

			GridLayout pnlRadioButtonslayout = new GridLayout(2, false);
			pnlRadioButtonslayout.marginHeight=0;
			pnlRadioButtonslayout.marginWidth=0;
			pnlRadioButtons.setLayout(pnlRadioButtonslayout);

			// SWT groups radio buttons that share a parent, so checking one unchecks the other.
			// pnlRadioButtons holds only these two; any radio added to it would join the same
			// group.
			radBusiness = new Button(pnlRadioButtons, SWT.RADIO);
			GridData radBusinesslayoutData = new GridData();
			radBusinesslayoutData.horizontalAlignment=SWT.END;
			radBusinesslayoutData.verticalAlignment=SWT.CENTER;
			radBusiness.setLayoutData(radBusinesslayoutData);
			radBusiness.setData("yrc:customType","Label");
			radBusiness.setText("CS_Business");
			SelectionListener radBusinessSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					// SWT also sends widgetSelected to the radio that loses its check, so one
					// switch can deliver two events to the helper, each carrying a different
					// button name.
					helper.widgetSelected(e, "radBusiness");

				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "radBusiness");

				}
			};
			radBusiness.addSelectionListener(radBusinessSelectionListener);
			radBusiness.setData("yrc:validationSet",radBusinessSelectionListener);

			radConsumer = new Button(pnlRadioButtons, SWT.RADIO);
			GridData radConsumerlayoutData = new GridData();
			radConsumerlayoutData.horizontalAlignment=SWT.END;
			radConsumerlayoutData.verticalAlignment=SWT.CENTER;
			radConsumer.setLayoutData(radConsumerlayoutData);
			radConsumer.setData("yrc:customType","Label");
			radConsumer.setText("CS_Consumer");
			SelectionListener radConsumerSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "radConsumer");

				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "radConsumer");

				}
			};
			radConsumer.addSelectionListener(radConsumerSelectionListener);
			radConsumer.setData("yrc:validationSet",radConsumerSelectionListener);

		}
		private void createPnlSearchCriteriaRight() {
			pnlSearchCriteriaRight = new org.eclipse.swt.widgets.Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
			pnlSearchCriteriaRight.setBackgroundMode(SWT.INHERIT_NONE);
			pnlSearchCriteriaRight.setData("name","pnlSearchCriteriaRight");
			GridData pnlSearchCriteriaRightlayoutData = new GridData();
			pnlSearchCriteriaRightlayoutData.horizontalAlignment=SWT.FILL;
			pnlSearchCriteriaRightlayoutData.verticalAlignment=SWT.FILL;
			pnlSearchCriteriaRightlayoutData.grabExcessHorizontalSpace=true;
			pnlSearchCriteriaRightlayoutData.grabExcessVerticalSpace=true;
			pnlSearchCriteriaRight.setLayoutData(pnlSearchCriteriaRightlayoutData);

			GridLayout pnlSearchCriteriaRightlayout = new GridLayout(2, false);
			pnlSearchCriteriaRight.setLayout(pnlSearchCriteriaRightlayout);

			lblLastName = new Label(pnlSearchCriteriaRight, SWT.LEFT);
			GridData lblLastNamelayoutData = new GridData();
			lblLastNamelayoutData.horizontalAlignment=SWT.FILL;
			lblLastNamelayoutData.verticalAlignment=SWT.CENTER;
			lblLastName.setLayoutData(lblLastNamelayoutData);
			lblLastName.setText("Last_Name");

			txtLastName = new Text(pnlSearchCriteriaRight, SWT.BORDER);
			GridData txtLastNamelayoutData = new GridData();
			txtLastNamelayoutData.horizontalAlignment=SWT.FILL;
			txtLastNamelayoutData.grabExcessHorizontalSpace=true;
			txtLastName.setLayoutData(txtLastNamelayoutData);
			SelectionListener txtLastNameSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtLastName");

				}
			};
			txtLastName.addSelectionListener(txtLastNameSelectionListener);

			lblFirstName = new Label(pnlSearchCriteriaRight, SWT.LEFT);
			GridData lblFirstNamelayoutData = new GridData();
			lblFirstNamelayoutData.horizontalAlignment=SWT.FILL;
			lblFirstNamelayoutData.verticalAlignment=SWT.CENTER;
			lblFirstName.setLayoutData(lblFirstNamelayoutData);
			lblFirstName.setText("First_Name");

			txtFirstName = new Text(pnlSearchCriteriaRight, SWT.BORDER);
			GridData txtFirstNamelayoutData = new GridData();
			txtFirstNamelayoutData.horizontalAlignment=SWT.FILL;
			txtFirstNamelayoutData.grabExcessHorizontalSpace=true;
			txtFirstName.setLayoutData(txtFirstNamelayoutData);
			SelectionListener txtFirstNameSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtFirstName");

				}
			};
			txtFirstName.addSelectionListener(txtFirstNameSelectionListener);

			lblDayPhone = new Label(pnlSearchCriteriaRight, SWT.LEFT);
			GridData lblDayPhonelayoutData = new GridData();
			lblDayPhonelayoutData.horizontalAlignment=SWT.FILL;
			lblDayPhonelayoutData.verticalAlignment=SWT.CENTER;
			lblDayPhone.setLayoutData(lblDayPhonelayoutData);
			lblDayPhone.setText("CS_Phone");

			txtDayPhone = new Text(pnlSearchCriteriaRight, SWT.BORDER);
			GridData txtDayPhonelayoutData = new GridData();
			txtDayPhonelayoutData.horizontalAlignment=SWT.FILL;
			txtDayPhonelayoutData.grabExcessHorizontalSpace=true;
			txtDayPhone.setLayoutData(txtDayPhonelayoutData);
			SelectionListener txtDayPhoneSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtDayPhone");

				}
			};
			txtDayPhone.addSelectionListener(txtDayPhoneSelectionListener);

			lblZipCode = new Label(pnlSearchCriteriaRight, SWT.LEFT);
			GridData lblZipCodelayoutData = new GridData();
			lblZipCodelayoutData.horizontalAlignment=SWT.FILL;
			lblZipCodelayoutData.verticalAlignment=SWT.CENTER;
			lblZipCode.setLayoutData(lblZipCodelayoutData);
			lblZipCode.setText("Zip_Code");

			txtZipCode = new Text(pnlSearchCriteriaRight, SWT.BORDER);
			GridData txtZipCodelayoutData = new GridData();
			txtZipCodelayoutData.horizontalAlignment=SWT.FILL;
			txtZipCodelayoutData.grabExcessHorizontalSpace=true;
			txtZipCode.setLayoutData(txtZipCodelayoutData);
			SelectionListener txtZipCodeSelectionListener =new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "txtZipCode");

				}
			};
			txtZipCode.addSelectionListener(txtZipCodeSelectionListener);

		}
		private void createPnlSearchButtons() {
			pnlSearchButtons = new org.eclipse.swt.widgets.Composite(pnlLeft, SWT.NONE);
			pnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
			pnlSearchButtons.setData("name","pnlSearchButtons");
			GridData pnlSearchButtonslayoutData = new GridData();
			pnlSearchButtonslayoutData.horizontalAlignment=SWT.FILL;
			pnlSearchButtonslayoutData.verticalAlignment=SWT.FILL;
			pnlSearchButtonslayoutData.grabExcessHorizontalSpace=true;
			pnlSearchButtons.setLayoutData(pnlSearchButtonslayoutData);
			pnlSearchButtons.setData("yrc:customType","TaskComposite");

			// Two columns: the stacked create buttons on the left and btnSearch on the right.
			GridLayout pnlSearchButtonslayout = new GridLayout(2, false);
			pnlSearchButtonslayout.marginHeight=0;
			pnlSearchButtonslayout.marginWidth=0;
			pnlSearchButtons.setLayout(pnlSearchButtonslayout);

			createPnlInnerSearchPanels();

			btnSearch = new Button(pnlSearchButtons, SWT.PUSH);
			GridData btnSearchlayoutData = new GridData();
			// END alignment with grabbed width pushes the search button to the right edge, and
			// BEGINNING keeps it level with the top of the taller create-button stack.
			btnSearchlayoutData.horizontalAlignment=SWT.END;
			btnSearchlayoutData.verticalAlignment=SWT.BEGINNING;
			btnSearchlayoutData.grabExcessHorizontalSpace=true;
			btnSearch.setLayoutData(btnSearchlayoutData);
			btnSearch.setData("yrc:customType","F7");
			btnSearch.setText("Btn_Search");

		}
		private void createPnlInnerSearchPanels() {
			pnlInnerSearchPanels = new org.eclipse.swt.widgets.Composite(pnlSearchButtons, SWT.NONE);
			pnlInnerSearchPanels.setBackgroundMode(SWT.INHERIT_NONE);
			pnlInnerSearchPanels.setData("name","pnlInnerSearchPanels");
			GridData pnlInnerSearchPanelslayoutData = new GridData();
			pnlInnerSearchPanelslayoutData.horizontalAlignment=SWT.CENTER;
			pnlInnerSearchPanelslayoutData.verticalAlignment=SWT.CENTER;
			pnlInnerSearchPanels.setLayoutData(pnlInnerSearchPanelslayoutData);
			pnlInnerSearchPanels.setData("yrc:customType","TaskComposite");

			GridLayout pnlInnerSearchPanelslayout = new GridLayout(1, false);
			pnlInnerSearchPanelslayout.marginHeight=0;
			pnlInnerSearchPanelslayout.marginWidth=0;
			pnlInnerSearchPanels.setLayout(pnlInnerSearchPanelslayout);

			btnCreateConsumer = new Button(pnlInnerSearchPanels, SWT.PUSH);
			GridData btnCreateConsumerlayoutData = new GridData();
			// The inner panel has one column, so the buttons stack vertically, and FILL makes the
			// visible ones as wide as the widest.
			btnCreateConsumerlayoutData.horizontalAlignment=SWT.FILL;
			btnCreateConsumer.setLayoutData(btnCreateConsumerlayoutData);
			btnCreateConsumer.setText("Btn_Create_Consumer");

			btnCreateBusinessUser = new Button(pnlInnerSearchPanels, SWT.PUSH);
			GridData btnCreateBusinessUserlayoutData = new GridData();
			btnCreateBusinessUserlayoutData.horizontalAlignment=SWT.FILL;
			btnCreateBusinessUser.setLayoutData(btnCreateBusinessUserlayoutData);
			btnCreateBusinessUser.setText("Btn_Create_Business");

			// Hidden and excluded, like the billing button below. It shows the same text as
			// btnCreateBusinessUser, but its binding names a different action id, so only the
			// bindings tell the two apart.
			bttnBusinessCustomerCreation = new Button(pnlInnerSearchPanels, SWT.PUSH);
			GridData bttnBusinessCustomerCreationlayoutData = new GridData();
			bttnBusinessCustomerCreationlayoutData.horizontalAlignment=SWT.FILL;
			bttnBusinessCustomerCreationlayoutData.exclude=true;
			bttnBusinessCustomerCreation.setLayoutData(bttnBusinessCustomerCreationlayoutData);
			bttnBusinessCustomerCreation.setVisible(false);
			bttnBusinessCustomerCreation.setText("Btn_Create_Business");

			btnEntryBillingAddress = new Button(pnlInnerSearchPanels, SWT.PUSH);
			GridData btnEntryBillingAddresslayoutData = new GridData();
			btnEntryBillingAddresslayoutData.horizontalAlignment=SWT.FILL;
			btnEntryBillingAddresslayoutData.verticalAlignment=SWT.CENTER;
			btnEntryBillingAddresslayoutData.exclude=true;
			btnEntryBillingAddress.setLayoutData(btnEntryBillingAddresslayoutData);
			btnEntryBillingAddress.setVisible(false);
			btnEntryBillingAddress.setText("Btn_Billing_Address");

		}

							/**
							 * Attaches one binding object to each bound widget: the object is
							 * stored on the widget under a type-specific key, then passed with the
							 * widget's name to the helper. Each block builds a fresh object, so a
							 * second call replaces the stored objects and calls the helper again.
							 * The blocks do not depend on one another, but every one dereferences
							 * a widget field, so the method must run after initialize.
							 */
							public void setBindingForComponents() {

        //BindingData for:lblCustomerTitle
				YRCLabelBindingData lblCustomerTitlebd = new YRCLabelBindingData();
				lblCustomerTitlebd.setName("lblCustomerTitle");
				// Label bindings use the key YRCLabelBindingDefinition, while text, link, combo,
				// button and table bindings use keys ending in Defination. getData matches keys
				// exactly, so copy the key as written when adding a widget of the same type.
				lblCustomerTitle.setData("YRCLabelBindingDefinition", lblCustomerTitlebd);
				helper.setAdditionalLabelBindingAttributes(lblCustomerTitlebd, "lblCustomerTitle");

        //BindingData for:lnkAddNewContact
				YRCLinkBindingData lnkAddNewContactbd = new YRCLinkBindingData();
				lnkAddNewContactbd.setName("lnkAddNewContact");
				// The link binding enables the action handler and names an action id. The
				// push-button bindings at the end of this method use the same pair of calls.
				lnkAddNewContactbd.setActionHandlerEnabled(true);
				lnkAddNewContactbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDAddContactAction");
				lnkAddNewContact.setData("YRCLinkBindingDefination", lnkAddNewContactbd);
				helper.setAdditionalLinkBindingAttributes(lnkAddNewContactbd, "lnkAddNewContact");

        //BindingData for:lblOrganization
				YRCLabelBindingData lblOrganizationbd = new YRCLabelBindingData();
				lblOrganizationbd.setName("lblOrganization");
				lblOrganization.setData("YRCLabelBindingDefinition", lblOrganizationbd);
				helper.setAdditionalLabelBindingAttributes(lblOrganizationbd, "lblOrganization");

        //BindingData for:txtOrganizationName
				YRCTextBindingData txtOrganizationNamebd = new YRCTextBindingData();
				txtOrganizationNamebd.setName("txtOrganizationName");
				// Paths take the form model:path. The read-only customer fields all name the
				// selectedCustomer model.
				txtOrganizationNamebd.setSourceBinding("selectedCustomer:/Customer/BuyerOrganization/@OrganizationName");
				txtOrganizationName.setData("YRCTextBindingDefination", txtOrganizationNamebd);
				helper.setAdditionalTextBindingAttributes(txtOrganizationNamebd, "txtOrganizationName");

        //BindingData for:lblContactName
				YRCLabelBindingData lblContactNamebd = new YRCLabelBindingData();
				lblContactNamebd.setName("lblContactName");
				lblContactName.setData("YRCLabelBindingDefinition", lblContactNamebd);
				helper.setAdditionalLabelBindingAttributes(lblContactNamebd, "lblContactName");

        //BindingData for:txtContactName
				YRCTextBindingData txtContactNamebd = new YRCTextBindingData();
				txtContactNamebd.setName("txtContactName");
				// Two attribute paths joined by a semicolon are paired with a key, so the binding
				// refers to both the first and last name. The consumer table's name column uses
				// the same pattern with its own key.
				txtContactNamebd.setSourceBinding("selectedCustomer:/Customer/CustomerContactList/CustomerContact/@FirstName;selectedCustomer:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtContactNamebd.setKey("Customer_Name_Display_Format");
				txtContactName.setData("YRCTextBindingDefination", txtContactNamebd);
				helper.setAdditionalTextBindingAttributes(txtContactNamebd, "txtContactName");

        //BindingData for:lblDisplayCustomerID
				YRCLabelBindingData lblDisplayCustomerIDbd = new YRCLabelBindingData();
				lblDisplayCustomerIDbd.setName("lblDisplayCustomerID");
				lblDisplayCustomerID.setData("YRCLabelBindingDefinition", lblDisplayCustomerIDbd);
				helper.setAdditionalLabelBindingAttributes(lblDisplayCustomerIDbd, "lblDisplayCustomerID");

        //BindingData for:txtDisplayCustomerID
				YRCTextBindingData txtDisplayCustomerIDbd = new YRCTextBindingData();
				txtDisplayCustomerIDbd.setName("txtDisplayCustomerID");
				// This is the only read-only display field that also has a target path, into
				// changeOrder_input at BillToID. cmbContactList is the other control whose target
				// is in changeOrder_input.
				txtDisplayCustomerIDbd.setTargetBinding("changeOrder_input:/Order/@BillToID");
				txtDisplayCustomerIDbd.setSourceBinding("selectedCustomer:/Customer/@CustomerID");
				txtDisplayCustomerID.setData("YRCTextBindingDefination", txtDisplayCustomerIDbd);
				helper.setAdditionalTextBindingAttributes(txtDisplayCustomerIDbd, "txtDisplayCustomerID");

        //BindingData for:lblSelectAContact
				YRCLabelBindingData lblSelectAContactbd = new YRCLabelBindingData();
				lblSelectAContactbd.setName("lblSelectAContact");
				lblSelectAContact.setData("YRCLabelBindingDefinition", lblSelectAContactbd);
				helper.setAdditionalLabelBindingAttributes(lblSelectAContactbd, "lblSelectAContact");

        //BindingData for:cmbContactList
				YRCComboBindingData cmbContactListbd = new YRCComboBindingData();
				cmbContactListbd.setName("cmbContactList");
				// The list is the contact elements of selectedCustomer. Each item's code is its
				// CustomerContactID, and its description combines FirstName, LastName and
				// DisplayUserID under the key Customer_Contact_Display. The source names the
				// CurrentContact model, which is also the source model of txtEmailAddress and
				// txtPhone.
				cmbContactListbd.setSourceBinding("CurrentContact:/CustomerContact/@CustomerContactID");
				cmbContactListbd.setTargetBinding("changeOrder_input:/Order/@CustomerContactID");
				cmbContactListbd.setCodeBinding("CustomerContactID");
				cmbContactListbd.setListBinding("selectedCustomer:/Customer/CustomerContactList/CustomerContact");
				cmbContactListbd.setDescriptionBinding("FirstName;LastName;DisplayUserID");
				cmbContactListbd.setLocalized(true);
				cmbContactListbd.setKey("Customer_Contact_Display");
				cmbContactList.setData("YRCComboBindingDefination", cmbContactListbd);
				helper.setAdditionalComboBindingAttributes(cmbContactListbd, "cmbContactList");

        //BindingData for:lblEmail
				YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
				lblEmailbd.setName("lblEmail");
				lblEmail.setData("YRCLabelBindingDefinition", lblEmailbd);
				helper.setAdditionalLabelBindingAttributes(lblEmailbd, "lblEmail");

        //BindingData for:txtEmailAddress
				YRCTextBindingData txtEmailAddressbd = new YRCTextBindingData();
				txtEmailAddressbd.setName("txtEmailAddress");
				txtEmailAddressbd.setSourceBinding("CurrentContact:/CustomerContact/@EmailID");
				txtEmailAddress.setData("YRCTextBindingDefination", txtEmailAddressbd);
				helper.setAdditionalTextBindingAttributes(txtEmailAddressbd, "txtEmailAddress");

        //BindingData for:lblPhone
				YRCLabelBindingData lblPhonebd = new YRCLabelBindingData();
				lblPhonebd.setName("lblPhone");
				lblPhone.setData("YRCLabelBindingDefinition", lblPhonebd);
				helper.setAdditionalLabelBindingAttributes(lblPhonebd, "lblPhone");

        //BindingData for:txtPhone
				YRCTextBindingData txtPhonebd = new YRCTextBindingData();
				txtPhonebd.setName("txtPhone");
				txtPhonebd.setSourceBinding("CurrentContact:/CustomerContact/@DayPhone");
				txtPhone.setData("YRCTextBindingDefination", txtPhonebd);
				helper.setAdditionalTextBindingAttributes(txtPhonebd, "txtPhone");

        //BindingData for:lblTitle
				YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
				lblTitlebd.setName("lblTitle");
				lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
				helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

        //BindingData for:cbxTaxExempt
		YRCButtonBindingData cbxTaxExemptbd = new YRCButtonBindingData();
		cbxTaxExemptbd.setName("cbxTaxExempt");
		// The checked state maps to the strings Y and N on TaxExemptFlag, with the source in
		// Tax_Options and the target in Tax_Options_Target; the exemption code and PO number use
		// the same two models.
		cbxTaxExemptbd.setSourceBinding("Tax_Options:/Order/@TaxExemptFlag");
		cbxTaxExemptbd.setTargetBinding("Tax_Options_Target:/Order/@TaxExemptFlag");
		cbxTaxExemptbd.setCheckedBinding("Y");
		cbxTaxExemptbd.setUnCheckedBinding("N");
		cbxTaxExempt.setData("YRCButtonBindingDefination", cbxTaxExemptbd);
		helper.setAdditionalButtonBindingAttributes(cbxTaxExemptbd, "cbxTaxExempt");

        //BindingData for:lblTaxExemptionCode
				YRCLabelBindingData lblTaxExemptionCodebd = new YRCLabelBindingData();
				lblTaxExemptionCodebd.setName("lblTaxExemptionCode");
				lblTaxExemptionCode.setData("YRCLabelBindingDefinition", lblTaxExemptionCodebd);
				helper.setAdditionalLabelBindingAttributes(lblTaxExemptionCodebd, "lblTaxExemptionCode");

        //BindingData for:txtTaxExemptionCode
				YRCTextBindingData txtTaxExemptionCodebd = new YRCTextBindingData();
				txtTaxExemptionCodebd.setName("txtTaxExemptionCode");
				txtTaxExemptionCodebd.setTargetBinding("Tax_Options_Target:/Order/@TaxExemptionCertificate");
				txtTaxExemptionCodebd.setSourceBinding("Tax_Options:/Order/@TaxExemptionCertificate");
				txtTaxExemptionCode.setData("YRCTextBindingDefination", txtTaxExemptionCodebd);
				helper.setAdditionalTextBindingAttributes(txtTaxExemptionCodebd, "txtTaxExemptionCode");

        //BindingData for:lblPONumber
				YRCLabelBindingData lblPONumberbd = new YRCLabelBindingData();
				lblPONumberbd.setName("lblPONumber");
				lblPONumber.setData("YRCLabelBindingDefinition", lblPONumberbd);
				helper.setAdditionalLabelBindingAttributes(lblPONumberbd, "lblPONumber");

        //BindingData for:txtPONumber
				YRCTextBindingData txtPONumberbd = new YRCTextBindingData();
				txtPONumberbd.setName("txtPONumber");
				txtPONumberbd.setTargetBinding("Tax_Options_Target:/Order/@CustomerPONo");
				txtPONumberbd.setSourceBinding("Tax_Options:/Order/@CustomerPONo");
				txtPONumber.setData("YRCTextBindingDefination", txtPONumberbd);
				helper.setAdditionalTextBindingAttributes(txtPONumberbd, "txtPONumber");

        //BindingData for:lblCurrency
				YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
				lblCurrencybd.setName("lblCurrency");
				lblCurrency.setData("YRCLabelBindingDefinition", lblCurrencybd);
				helper.setAdditionalLabelBindingAttributes(lblCurrencybd, "lblCurrency");

        //BindingData for:cmbCurrency
				YRCComboBindingData cmbCurrencybd = new YRCComboBindingData();
				cmbCurrencybd.setName("cmbCurrency");
				// Unlike the other option fields, currency takes its source from
				// CurrencyList_Source and its items from a separate CurrencyList model; only its
				// target shares the Tax_Options_Target root, under Order/PriceInfo.
				cmbCurrencybd.setSourceBinding("CurrencyList_Source:/CustomerCurrency/@Currency");
				cmbCurrencybd.setTargetBinding("Tax_Options_Target:/Order/PriceInfo/@Currency");
				cmbCurrencybd.setCodeBinding("Currency");
				cmbCurrencybd.setListBinding("CurrencyList:/CustomerCurrencyList/CustomerCurrency");
				cmbCurrencybd.setDescriptionBinding("Currency");
				cmbCurrencybd.setLocalized(true);
				cmbCurrency.setData("YRCComboBindingDefination", cmbCurrencybd);
				helper.setAdditionalComboBindingAttributes(cmbCurrencybd, "cmbCurrency");

        //BindingData for:lblBillingAddressTitle
				YRCLabelBindingData lblBillingAddressTitlebd = new YRCLabelBindingData();
				lblBillingAddressTitlebd.setName("lblBillingAddressTitle");
				lblBillingAddressTitle.setData("YRCLabelBindingDefinition", lblBillingAddressTitlebd);
				helper.setAdditionalLabelBindingAttributes(lblBillingAddressTitlebd, "lblBillingAddressTitle");

        //BindingData for:lblCustomerResultsTitle
				YRCLabelBindingData lblCustomerResultsTitlebd = new YRCLabelBindingData();
				lblCustomerResultsTitlebd.setName("lblCustomerResultsTitle");
				lblCustomerResultsTitle.setData("YRCLabelBindingDefinition", lblCustomerResultsTitlebd);
				helper.setAdditionalLabelBindingAttributes(lblCustomerResultsTitlebd, "lblCustomerResultsTitle");

        //BindingData for:tblConsumerCustomer
		YRCTableBindingData tblConsumerCustomerbd = new YRCTableBindingData();
		tblConsumerCustomerbd.setName("tblConsumerCustomer");
		// The predicate keeps only customers whose CustomerType is 02, the checked value of
		// radConsumer's binding. The target path has no predicate and is the same for both tables.
		tblConsumerCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='02']");
		tblConsumerCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");
		// Both arrays hold 3 entries, one for each TableColumn created in
		// createTblConsumerCustomer. A fourth column block would write index 3 and throw
		// ArrayIndexOutOfBoundsException unless these sizes grow.
		YRCTblClmBindingData[] tblConsumerCustomerClmBd = new YRCTblClmBindingData[3];
		String[] tblConsumerCustomerEditors = new String[3];
		// The counter advances after each block, so the block order follows column creation order:
		// tblclmFirstName1 at 0, tblclmDayPhone1 at 1, tblclmAddress1 at 2.
		int tblConsumerCustomerCounter = 0;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmFirstName1");
		// Column paths carry no model prefix, unlike the table's own source and target paths.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@FirstName;CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setKey("TableNameFormat");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Customer_Name");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmDayPhone1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Day_Phone");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmAddress1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Address");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerbd.setTblClmBindings(tblConsumerCustomerClmBd);
		// Nothing is stored into the editors array, so every entry passed here is null; the
		// business table does the same.
		tblConsumerCustomerbd.setCellTypes(tblConsumerCustomerEditors);
		tblConsumerCustomerbd.setDefaultSort(true);
		tblConsumerCustomerbd.setCopySourceModelAttributes(true);
		tblConsumerCustomer.setData("YRCTableBindingDefination",tblConsumerCustomerbd );
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomerbd, "tblConsumerCustomer");

        //BindingData for:tblBusinessCustomer
		YRCTableBindingData tblBusinessCustomerbd = new YRCTableBindingData();
		tblBusinessCustomerbd.setName("tblBusinessCustomer");
		// Business rows are customers with CustomerType 01, the checked value of radBusiness's
		// binding.
		tblBusinessCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='01']");
		tblBusinessCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");
		// Two slots for the two business columns, under the same sizing rule as the consumer
		// arrays.
		YRCTblClmBindingData[] tblBusinessCustomerClmBd = new YRCTblClmBindingData[2];
		String[] tblBusinessCustomerEditors = new String[2];
		int tblBusinessCustomerCounter = 0;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmOrganizationName");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("BuyerOrganization/@OrganizationName");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("lbl_Organization");
		tblBusinessCustomerCounter++;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmAddress");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("Address");
		tblBusinessCustomerCounter++;
		tblBusinessCustomerbd.setTblClmBindings(tblBusinessCustomerClmBd);
		tblBusinessCustomerbd.setCellTypes(tblBusinessCustomerEditors);
		tblBusinessCustomerbd.setDefaultSort(true);
		tblBusinessCustomerbd.setCopySourceModelAttributes(true);
		tblBusinessCustomer.setData("YRCTableBindingDefination",tblBusinessCustomerbd );
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomerbd, "tblBusinessCustomer");

        //END OF pnlCustomerResultsBody... Panel
        //END OF pnlCustomerResultsHolder... Panel
        //BindingData for:lblFindExistingCustomer
				YRCLabelBindingData lblFindExistingCustomerbd = new YRCLabelBindingData();
				lblFindExistingCustomerbd.setName("lblFindExistingCustomer");
				lblFindExistingCustomer.setData("YRCLabelBindingDefinition", lblFindExistingCustomerbd);
				helper.setAdditionalLabelBindingAttributes(lblFindExistingCustomerbd, "lblFindExistingCustomer");

        //BindingData for:lblExpandCollapseIcon
				YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
				lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
				// Of all the label bindings, only the expand-collapse icon's turns on image
				// binding.
				lblExpandCollapseIconbd.setImageBinding(true);
				lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
				helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");

        //BindingData for:lblCustomerID
				YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
				lblCustomerIDbd.setName("lblCustomerID");
				lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
				helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd, "lblCustomerID");

        //BindingData for:txtCustomerID
				YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
				txtCustomerIDbd.setName("txtCustomerID");
				// Each search field pairs a source path in customer_input with a target path at
				// the same place in getCustomerList_input; every search field below follows this
				// pairing.
				txtCustomerIDbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerID");
				txtCustomerIDbd.setSourceBinding("customer_input:/Customer/@CustomerID");
				txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
				helper.setAdditionalTextBindingAttributes(txtCustomerIDbd, "txtCustomerID");

        //BindingData for:lblBuyerOrganization
				YRCLabelBindingData lblBuyerOrganizationbd = new YRCLabelBindingData();
				lblBuyerOrganizationbd.setName("lblBuyerOrganization");
				lblBuyerOrganization.setData("YRCLabelBindingDefinition", lblBuyerOrganizationbd);
				helper.setAdditionalLabelBindingAttributes(lblBuyerOrganizationbd, "lblBuyerOrganization");

        //BindingData for:txtBuyerOrganization
				YRCTextBindingData txtBuyerOrganizationbd = new YRCTextBindingData();
				txtBuyerOrganizationbd.setName("txtBuyerOrganization");
				txtBuyerOrganizationbd.setTargetBinding("getCustomerList_input:/Customer/BuyerOrganization/@OrganizationName");
				txtBuyerOrganizationbd.setSourceBinding("customer_input:/Customer/BuyerOrganization/@OrganizationName");
				txtBuyerOrganization.setData("YRCTextBindingDefination", txtBuyerOrganizationbd);
				helper.setAdditionalTextBindingAttributes(txtBuyerOrganizationbd, "txtBuyerOrganization");

        //BindingData for:lblUserID
				YRCLabelBindingData lblUserIDbd = new YRCLabelBindingData();
				lblUserIDbd.setName("lblUserID");
				lblUserID.setData("YRCLabelBindingDefinition", lblUserIDbd);
				helper.setAdditionalLabelBindingAttributes(lblUserIDbd, "lblUserID");

        //BindingData for:txtUserID
				YRCTextBindingData txtUserIDbd = new YRCTextBindingData();
				txtUserIDbd.setName("txtUserID");
				txtUserIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@UserID");
				txtUserIDbd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@UserID");
				txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);
				helper.setAdditionalTextBindingAttributes(txtUserIDbd, "txtUserID");

        //BindingData for:lblEmailID
				YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
				lblEmailIDbd.setName("lblEmailID");
				lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
				helper.setAdditionalLabelBindingAttributes(lblEmailIDbd, "lblEmailID");

        //BindingData for:txtEmailID
				YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
				txtEmailIDbd.setName("txtEmailID");
				txtEmailIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
				txtEmailIDbd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
				txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
				helper.setAdditionalTextBindingAttributes(txtEmailIDbd, "txtEmailID");

        //BindingData for:lblCustomerType
				YRCLabelBindingData lblCustomerTypebd = new YRCLabelBindingData();
				lblCustomerTypebd.setName("lblCustomerType");
				lblCustomerType.setData("YRCLabelBindingDefinition", lblCustomerTypebd);
				helper.setAdditionalLabelBindingAttributes(lblCustomerTypebd, "lblCustomerType");

        //BindingData for:radBusiness
		YRCButtonBindingData radBusinessbd = new YRCButtonBindingData();
		radBusinessbd.setName("radBusiness");
		// Both radios share one source and one target attribute and differ only in checked value,
		// 01 here and 02 on radConsumer, matching the two tables' CustomerType predicates. Unlike
		// cbxTaxExempt, no unchecked value is set.
		radBusinessbd.setSourceBinding("customer_input:/Customer/@CustomerType");
		radBusinessbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		radBusinessbd.setCheckedBinding("01");
		radBusinessbd.setActionHandlerEnabled(true);
		radBusiness.setData("YRCButtonBindingDefination", radBusinessbd);
		helper.setAdditionalButtonBindingAttributes(radBusinessbd, "radBusiness");

        //BindingData for:radConsumer
		YRCButtonBindingData radConsumerbd = new YRCButtonBindingData();
		radConsumerbd.setName("radConsumer");
		radConsumerbd.setSourceBinding("customer_input:/Customer/@CustomerType");
		radConsumerbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		radConsumerbd.setCheckedBinding("02");
		radConsumerbd.setActionHandlerEnabled(true);
		radConsumer.setData("YRCButtonBindingDefination", radConsumerbd);
		helper.setAdditionalButtonBindingAttributes(radConsumerbd, "radConsumer");

        //END OF pnlRadioButtons... Panel
        //END OF pnlCustomerType... Panel
        //BindingData for:lblLastName
				YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
				lblLastNamebd.setName("lblLastName");
				lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
				helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");

        //BindingData for:txtLastName
				YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
				txtLastNamebd.setName("txtLastName");
				txtLastNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@LastName");
				txtLastNamebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@LastName");
				txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
				helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");

        //BindingData for:lblFirstName
				YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
				lblFirstNamebd.setName("lblFirstName");
				lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
				helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");

        //BindingData for:txtFirstName
				YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
				txtFirstNamebd.setName("txtFirstName");
				txtFirstNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
				txtFirstNamebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
				txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
				helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");

        //BindingData for:lblDayPhone
				YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
				lblDayPhonebd.setName("lblDayPhone");
				lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
				helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");

        //BindingData for:txtDayPhone
				YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
				txtDayPhonebd.setName("txtDayPhone");
				txtDayPhonebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
				txtDayPhonebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
				txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
				helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");

        //BindingData for:lblZipCode
				YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
				lblZipCodebd.setName("lblZipCode");
				lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
				helper.setAdditionalLabelBindingAttributes(lblZipCodebd, "lblZipCode");

        //BindingData for:txtZipCode
				YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
				txtZipCodebd.setName("txtZipCode");
				txtZipCodebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
				txtZipCodebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
				txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
				helper.setAdditionalTextBindingAttributes(txtZipCodebd, "txtZipCode");

        //END OF pnlSearchCriteriaRight... Panel
        //END OF pnlCustomerSearchCriteriaBody ... Panel
        //END OF searchCriteriaScroll ... Panel
        //END OF pnlCustomerSearchCriteria... Panel
        //BindingData for:btnSearch
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");
		// The search button has no SelectionListener in this class; the only handling attached to
		// it here is this binding's action id with the action handler enabled.
		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageSearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd, "btnSearch");

        //BindingData for:btnCreateConsumer
		YRCButtonBindingData btnCreateConsumerbd = new YRCButtonBindingData();
		btnCreateConsumerbd.setName("btnCreateConsumer");
		btnCreateConsumerbd.setActionHandlerEnabled(true);
		btnCreateConsumerbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateConsumerAction");
		btnCreateConsumer.setData("YRCButtonBindingDefination", btnCreateConsumerbd);
		helper.setAdditionalButtonBindingAttributes(btnCreateConsumerbd, "btnCreateConsumer");

        //BindingData for:btnCreateBusinessUser
		YRCButtonBindingData btnCreateBusinessUserbd = new YRCButtonBindingData();
		btnCreateBusinessUserbd.setName("btnCreateBusinessUser");
		btnCreateBusinessUserbd.setActionHandlerEnabled(true);
		btnCreateBusinessUserbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageCreateBusinessAction");
		btnCreateBusinessUser.setData("YRCButtonBindingDefination", btnCreateBusinessUserbd);
		helper.setAdditionalButtonBindingAttributes(btnCreateBusinessUserbd, "btnCreateBusinessUser");

        //BindingData for:bttnBusinessCustomerCreation
		YRCButtonBindingData bttnBusinessCustomerCreationbd = new YRCButtonBindingData();
		bttnBusinessCustomerCreationbd.setName("bttnBusinessCustomerCreation");
		bttnBusinessCustomerCreationbd.setActionHandlerEnabled(true);
		bttnBusinessCustomerCreationbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageBusinessCreationAction");
		bttnBusinessCustomerCreation.setData("YRCButtonBindingDefination", bttnBusinessCustomerCreationbd);
		helper.setAdditionalButtonBindingAttributes(bttnBusinessCustomerCreationbd, "bttnBusinessCustomerCreation");

        //BindingData for:btnEntryBillingAddress
		YRCButtonBindingData btnEntryBillingAddressbd = new YRCButtonBindingData();
		btnEntryBillingAddressbd.setName("btnEntryBillingAddress");
		btnEntryBillingAddressbd.setActionHandlerEnabled(true);
		// The billing-address button is bound to an action id even though it starts hidden and
		// excluded.
		btnEntryBillingAddressbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress");
		btnEntryBillingAddress.setData("YRCButtonBindingDefination", btnEntryBillingAddressbd);
		helper.setAdditionalButtonBindingAttributes(btnEntryBillingAddressbd, "btnEntryBillingAddress");

        //END OF pnlSearchButtons... Panel
        //END OF pnlLeft... Panel

        	}
			
		/**
		 * Finds the control by name through the behavior and does nothing when none matches.
		 * setEnabled checks the calling thread, so a call from a non-UI thread throws SWTException
		 * here, while setEditable and setText catch the same error.
		 */
		void enableField(String ctrlName,boolean enable){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				ctrl.setEnabled(enable);
			}
		}
		
		/**
		 * Excludes or includes the field; a field hidden by an extension is not included again.
		 */
		void excludeField(String ctrlName,boolean exclude){
			Control ctrl = myBehavior.getControl(ctrlName);
			// The test reduces to "exclude, or not hidden by an extension". If exclude is true,
			// the control is always hidden and excluded. If exclude is false and an extension hid
			// the control, nothing happens. If exclude is false otherwise, the control is shown
			// and included. An unknown name does nothing.
			if(ctrl !=null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
				Object obj =  ctrl.getLayoutData();
				// A control without layout data gets a default GridData so the exclude flag can be
				// set; GridData suits this page, where every parent gets a GridLayout.
				if (obj == null){					
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together. Neither change lays the parent
				// out again, so the space freed or needed appears only after the caller calls
				// layout on the parent.
				ctrl.setVisible(!exclude);
				// Layout data of any other type is left alone, so such a control changes
				// visibility only.
				if (obj instanceof GridData){
					((GridData)obj).exclude = exclude;
				} else if (obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
			}
		}
		
		/**
		 * Changes visibility only and leaves the exclude flag as it is, so a hidden control keeps
		 * its cell and leaves a gap; excludeField also frees the space. Showing is skipped for a
		 * control an extension hid, hiding always goes ahead, and the extension check runs before
		 * the control lookup.
		 */
		void showField(String ctrlName,boolean toShow){
			if((!toShow ||  (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))){
				Control ctrl = myBehavior.getControl(ctrlName);
				if(null != ctrl){
					ctrl.setVisible(toShow);
				}
			}
		}
		
		/**
		 * Calls setEditable(boolean) by reflection, so any control class with a public one works.
		 * Returns true only when the call completes, and false when no control matches, the class
		 * has no such method, or the call throws. A Text field returns true; a Label has no
		 * setEditable and returns false.
		 */
		@SuppressWarnings({"unchecked","rawtypes"})
		boolean setEditable(String ctrlName, boolean enable){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				try {
					Class ctl = ctrl.getClass();
					// getMethod finds public methods only, inherited ones included, and throws
					// NoSuchMethodException when the class has none.
					Method method = ctl.getMethod("setEditable", new Class[] {boolean.class});
					if(null != method){
						// The Boolean is unboxed to the boolean parameter. Anything setEditable
						// throws, such as SWTException on a disposed widget or from a non-UI
						// thread, arrives wrapped in InvocationTargetException and becomes false.
						method.invoke(ctrl, new Boolean(enable));	
						return true;
					}					
				}catch (SecurityException e) {
					return false;
				}catch (IllegalArgumentException e) {
					return false;
				}catch (NoSuchMethodException e) {
					return false;
				}catch (IllegalAccessException e) {
					return false;
				}catch (InvocationTargetException e) {
					return false;
				}
			}
			return false;
		}
		
		/**
		 * Follows the same reflective pattern with setText(String). Text, Label, Button, Link and
		 * Combo have that method and return true; a Table has none and returns false. text must
		 * not be null, because new String(text) throws NullPointerException before invoke and no
		 * catch here handles it.
		 */
		@SuppressWarnings({"unchecked","rawtypes"})
		boolean setText(String ctrlName, String text){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				try {
					Class ctl = ctrl.getClass();
					Method method = ctl.getMethod("setText", new Class[] {String.class});
					if(null != method){
						method.invoke(ctrl, new String(text));							
						return true;
					}					
				}catch (SecurityException e) {
					return false;
				}catch (IllegalArgumentException e) {
					return false;
				}catch (NoSuchMethodException e) {
					return false;
				}catch (IllegalAccessException e) {
					return false;
				}catch (InvocationTargetException e) {
					return false;
				}
			}
			return false;
		}
		
		public String getFormId(){
			return FORM_ID;
		}

		/**
		 * No help id is provided, so callers receive null.
		 */
		public String getHelpId() {
			return null;
		}

		/**
		 * No panel holder is provided, so callers receive null.
		 */
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}

		/**
		 * The page itself is the root panel, not pnlRoot.
		 */
		public Composite getRootPanel(){
			return this;
		}
		/**
		 * Focus requests go to the helper, which decides where focus lands and what is returned,
		 * instead of Composite's own focus handling.
		 */
		@Override
		public boolean setFocus() {
			return helper.setFocus();
	    }
		public YCDCustomerSearchPageBehavior getBehavior() {
			return myBehavior;
		}
		/**
		 * Non-null from the constructor's first step on.
		 */
		public YCDCustomerSearchPageHelper getHelper() {
			return helper;
		}
		
		
		/**
		 * The search-and-list methods return the behavior's result unchanged.
		 */
		public boolean resetSearchCriteria() {
			return myBehavior.resetSearchCriteria();
		}

		public boolean search() {
			return myBehavior.search();
		}
		
		public boolean hide() {
			return myBehavior.hide();
		}
		/**
		 * Passes the literal 3 and tblBusinessCustomer to the helper; the consumer table is never
		 * passed, whichever radio button is checked.
		 */
		public YRCPaginationData getPaginationData() {
		
			return helper.getPaginationData(3,tblBusinessCustomer);
		}
		
		
}
