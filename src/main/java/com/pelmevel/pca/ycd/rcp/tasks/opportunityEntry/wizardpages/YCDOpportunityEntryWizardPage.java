/*
 * Builds an SWT page for entering an opportunity, made of a header form, an embedded customer
 * search, a quotes table with action buttons, an embedded notes screen, a notes panel that starts
 * hidden, and Confirm and Close buttons. The widgets are built first, and then a binding
 * definition is attached to each one as widget data. These map header fields from
 * getOpportunityDetails_output to manageOpportunity_input and fill the table from
 * OrderList_Output. Paint, selection and column-text callbacks pass the event and a widget name
 * string to the shared helper. The behavior is created after all of that, and the package-level
 * field methods find controls by name through it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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
import org.w3c.dom.Element;

/**
 * The page is the composite that gets hosted, and getRootPanel returns this same object. Every
 * widget it creates is a descendant of it, so disposing the page disposes them all.
 */
public class YCDOpportunityEntryWizardPage extends Composite implements IYRCComposite {
	/**
	 * Assigned once, as the last object built in the constructor. Any call that goes through it
	 * before then throws NullPointerException.
	 */
	private YCDOpportunityEntryWizardPageBehavior myBehavior;

	/**
	 * Holds this class's own fully qualified name. The same string is passed to both the helper
	 * and the behavior, and getFormId returns it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPage";

	/**
	 * Only setWizBehavior writes this field. getWizardBehavior reads it back and does nothing else
	 * with it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Built before any widget exists, because every paint, selection and label-provider callback
	 * created in this class calls it. It is never reassigned afterwards.
	 */
	private YCDOpportunityEntryWizardPageHelper helper;

	/**
	 * Widget fields have package access, so other classes in this package can reach the controls
	 * directly as well as by name through the behavior.
	 */
	ScrolledComposite pnlBody;
	Text txOpportunityName;
	Text txtSuccess;
	Text txtOpportunityValue;
	Text cmbOwner;
	Text cmbCowner;
	Text txtDate;
	Text lblOpportunityIdValue;
	Button bttnOwner;
	Button bttnCoOwner;
	Button bttnDate;
	Button bttnNew;
	Button bttnCopyNew;
	Button bttnCopyAlternate;
	Button bttnMarkAsPrimary;
	Button btnNext;
	Button btnClose;
	Link lnk;
	TableColumn tblClmnCheckBox;
	TableColumn tblClmnImg;
	TableColumn tblClmnQuoteName;
	TableColumn tblClmnStatus;
	TableColumn tblClmnCreatedDate;
	TableColumn tblClmnExpirationDate;
	TableColumn tblClmnPricingDate;
	TableColumn tblClmnGrandTotal;
	TableColumn tblClmnOrderNo;
	Label lblQuoteHeaderTitle;
	Label lblQuoteName;
	Label lblStatus;
	Label lblStatusValue;
	Label lblSuccess;
	Label lblOpportunityValue;
	Label lblPrefix;
	Label lblPostfix;
	Label lblLeadOrigin;
	Label lblCreateDate;
	Label lblCreateDateValue;

	Label lblOwner;
	Label lblCoowner;
	Label lblCloseDate;
	Label lblOpportunityId;
	Label lblTitleQuotes;
	Label lblTitle;
	Table tblQuotes;
	Combo cmbLeadOrigin;
	Composite pnlRootQuoteEntryHeaderInfoWizardPage;
	Composite pnlQuoteHeaderHolder;
	Composite pnlQuoteHeaderTitle;
	Composite pnlQuoteHeaderBody;
	Composite cmpstStatus;
	Composite cmpstValue;
	Composite cmpstOwnerSearch;
	Composite cmpstCoOwner;
	Composite cmpstDates;
	/**
	 * The two embedded screens sit inside this panel and the root panel. The cstm fields below are
	 * declared but not assigned in this class.
	 */
	Composite cmpstCustomerPnl;
	Composite cstmCustomerSearchPnl;
	Composite cmpstQuotes;
	Composite pnlTitleQuotes;
	Composite cmpstBttns;
	Composite pnlBody1;
	Composite cstmNotes;
	Composite cmpstImportantNotes;
	Composite pnlTitle;
	Composite pnlBreadCrumbHolder;

	/**
	 * Delegates with a null input. The helper and the behavior each receive that null unchanged.
	 */
	public YCDOpportunityEntryWizardPage(Composite parent, int style) {
		this(parent, style, null);

	}

	/**
	 * The order here matters. The helper is built first because the paint and selection listeners
	 * and the embedded screens created in initialize() call it. Bindings are attached only once
	 * every widget exists. The behavior is created last, after the helper has been told the
	 * bindings are registered. Until the constructor returns, myBehavior is null, so enableField,
	 * excludeField, showField, setEditable and setText must not run before then.
	 */
	public YCDOpportunityEntryWizardPage(Composite parent, int style, Object input) {
		// The Java rule that super comes first also means the page exists as a widget before the
		// helper is given it.
		super(parent, style);
		helper = new YCDOpportunityEntryWizardPageHelper(this, FORM_ID, input);
		initialize();
		// Runs after every widget, including both embedded screens, has been created, but before
		// any binding data is attached.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDOpportunityEntryWizardPageBehavior(this, FORM_ID, input, helper);
		// The helper has not been given a behavior by this class until this call. Anything the
		// helper does during widget creation or binding setup happens before it.
		helper.setBehavior(myBehavior);

	}

	/**
	 * Gives this page a one-column grid with no spacing or margins, so the root panel below fills
	 * the whole page.
	 */
	private void initialize() {
		// Each container stores its own field name under the "name" data key. The page itself uses
		// the string this.
		setData("name","this");
		// A single column with zero spacing and margins leaves the root panel as the only child,
		// filling the page edge to edge.
		GridLayout thislayout = new GridLayout(1,false);
		thislayout.horizontalSpacing=0;
		thislayout.verticalSpacing=0;
		thislayout.marginHeight=0;
		thislayout.marginWidth=0;
		setLayout(thislayout);
		createPnlRootQuoteEntryHeaderInfoWizardPage();
	}

	/**
	 * The root panel fills and grabs in both directions, so it takes every pixel the page gets. It
	 * hands extra height to its own rows that grab vertical space.
	 */
	private void createPnlRootQuoteEntryHeaderInfoWizardPage() {
		pnlRootQuoteEntryHeaderInfoWizardPage = new Composite(this,SWT.NONE);
		// INHERIT_NONE stops children from taking this panel's background. Most panels here use
		// it. The three title bars use INHERIT_DEFAULT instead.
		pnlRootQuoteEntryHeaderInfoWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRootQuoteEntryHeaderInfoWizardPage.setData("name","pnlRootQuoteEntryHeaderInfoWizardPage");
		GridData pnlRootQuoteEntryHeaderInfoWizardPagelayoutData = new GridData();
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.horizontalAlignment=SWT.FILL;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.verticalAlignment=SWT.FILL;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlRootQuoteEntryHeaderInfoWizardPage.setLayoutData(pnlRootQuoteEntryHeaderInfoWizardPagelayoutData);
		// The bottom button bar carries the same TaskComposite tag under "yrc:customType".
		pnlRootQuoteEntryHeaderInfoWizardPage.setData("yrc:customType","TaskComposite");
		GridLayout pnlRootQuoteEntryHeaderInfoWizardPagelayout = new GridLayout(1,false);
		// A 2-pixel margin and 2-pixel row gap separate the stacked sections. Horizontal spacing
		// keeps the GridLayout default, which does not matter in one column.
		pnlRootQuoteEntryHeaderInfoWizardPagelayout.verticalSpacing=2;
		pnlRootQuoteEntryHeaderInfoWizardPagelayout.marginHeight=2;
		pnlRootQuoteEntryHeaderInfoWizardPagelayout.marginWidth=2;
		pnlRootQuoteEntryHeaderInfoWizardPage.setLayout(pnlRootQuoteEntryHeaderInfoWizardPagelayout);
		// Creation order is top-to-bottom order in the one-column root: header, customer search,
		// quotes, notes, important notes, then the button bar.
		createPnlQuoteHeaderHolder();
		createCmpstCustomerPnl();
		createCmpstQuotes();
		createCstmNotes();
		createCmpstImportantNotes();
		createPnlBreadCrumbHolder();

	}

	/**
	 * The holder stacks the title bar above the form in one column. It grabs extra width but not
	 * extra height, so it stays at its preferred height.
	 */
	private void createPnlQuoteHeaderHolder() {
		pnlQuoteHeaderHolder = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage,SWT.NONE);
		pnlQuoteHeaderHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteHeaderHolder.setData("name","pnlQuoteHeaderHolder");
		GridData pnlQuoteHeaderHolderlayoutData = new GridData();
		pnlQuoteHeaderHolderlayoutData.horizontalAlignment=SWT.FILL;
		pnlQuoteHeaderHolderlayoutData.verticalAlignment=SWT.CENTER;
		pnlQuoteHeaderHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderHolder.setLayoutData(pnlQuoteHeaderHolderlayoutData);
		GridLayout pnlQuoteHeaderHolderlayout = new GridLayout(1,false);
		pnlQuoteHeaderHolderlayout.verticalSpacing=1;
		pnlQuoteHeaderHolderlayout.marginHeight=0;
		pnlQuoteHeaderHolderlayout.marginWidth=0;
		pnlQuoteHeaderHolder.setLayout(pnlQuoteHeaderHolderlayout);
		// The string passed here is the only thing that identifies the panel to the helper.
		// Renaming the field does not change it, and changing the string may change how the helper
		// paints. Five panels in this page use this pattern.
		pnlQuoteHeaderHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e,"pnlQuoteHeaderHolder");
			}
		} );
		// The title is created first so that it lands in the top row of the one-column holder,
		// with the form below it.
		createPnlQuoteHeaderTitle();
		createPnlQuoteHeaderBody();


	}

	/**
	 * The form panel grabs width only. Its height is the sum of its five label rows plus 3-pixel
	 * margins and gaps.
	 */
	private void createPnlQuoteHeaderBody() {
		pnlQuoteHeaderBody = new Composite(pnlQuoteHeaderHolder,SWT.NONE);
		pnlQuoteHeaderBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteHeaderBody.setData("name","pnlQuoteHeaderBody");
		GridData pnlQuoteHeaderBodylayoutData = new GridData();
		pnlQuoteHeaderBodylayoutData.horizontalAlignment=SWT.FILL;
		pnlQuoteHeaderBodylayoutData.verticalAlignment=SWT.CENTER;
		pnlQuoteHeaderBodylayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderBody.setLayoutData(pnlQuoteHeaderBodylayoutData);
		// Four columns hold two label/control pairs per row, filled in creation order. The rows
		// are name and status, success and value, lead origin and created date, owner and
		// co-owner, then close date and ID. Inserting or removing a widget shifts every later one
		// into a different cell.
		GridLayout pnlQuoteHeaderBodylayout = new GridLayout(4,false);
		pnlQuoteHeaderBodylayout.horizontalSpacing=3;
		pnlQuoteHeaderBodylayout.verticalSpacing=3;
		pnlQuoteHeaderBodylayout.marginHeight=3;
		pnlQuoteHeaderBodylayout.marginWidth=3;
		pnlQuoteHeaderBody.setLayout(pnlQuoteHeaderBodylayout);
		// Left-column labels fill their cell and grab width. Right-column labels are centered with
		// a 10-pixel indent, so the two pairs on a row stay apart.
		lblQuoteName = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblQuoteNamelayoutData = new GridData();
		lblQuoteNamelayoutData.horizontalAlignment=SWT.FILL;
		lblQuoteNamelayoutData.verticalAlignment=SWT.CENTER;
		lblQuoteNamelayoutData.grabExcessHorizontalSpace = true;
		lblQuoteName.setLayoutData(lblQuoteNamelayoutData);
		lblQuoteName.setText("Opportunity_Name");
		// Unlike most other fields in the form, the name field does not grab extra width. It fills
		// only whatever width its column already has.
		txOpportunityName = new Text(pnlQuoteHeaderBody,SWT.BORDER);
		GridData txOpportunityNamelayoutData = new GridData();
		txOpportunityNamelayoutData.horizontalAlignment=SWT.FILL;
		txOpportunityNamelayoutData.verticalAlignment=SWT.CENTER;
		txOpportunityName.setLayoutData(txOpportunityNamelayoutData);
		lblStatus = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.horizontalAlignment=SWT.CENTER;
		lblStatuslayoutData.horizontalIndent=10;
		lblStatuslayoutData.verticalAlignment=SWT.CENTER;
		lblStatuslayoutData.grabExcessHorizontalSpace = true;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("Opportunity_Status");
		// The status composite takes the fourth cell of the first row, beside its label.
		createCmpstStatus();
		lblSuccess = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblSuccesslayoutData = new GridData();
		lblSuccesslayoutData.horizontalAlignment=SWT.FILL;
		lblSuccesslayoutData.verticalAlignment=SWT.CENTER;
		lblSuccesslayoutData.grabExcessHorizontalSpace = true;
		lblSuccess.setLayoutData(lblSuccesslayoutData);
		lblSuccess.setText("Success_percent");
		txtSuccess = new Text(pnlQuoteHeaderBody,SWT.BORDER);
		GridData txtSuccesslayoutData = new GridData();
		txtSuccesslayoutData.horizontalAlignment=SWT.FILL;
		txtSuccesslayoutData.verticalAlignment=SWT.CENTER;
		txtSuccesslayoutData.grabExcessHorizontalSpace = true;
		txtSuccess.setLayoutData(txtSuccesslayoutData);
		lblOpportunityValue = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblOpportunityValuelayoutData = new GridData();
		lblOpportunityValuelayoutData.horizontalAlignment=SWT.CENTER;
		lblOpportunityValuelayoutData.horizontalIndent=10;
		lblOpportunityValuelayoutData.verticalAlignment=SWT.CENTER;
		lblOpportunityValuelayoutData.grabExcessHorizontalSpace = true;
		lblOpportunityValue.setLayoutData(lblOpportunityValuelayoutData);
		lblOpportunityValue.setText("Opportunity_Value");
		// Prefix label, value text and postfix label share the fourth cell of the second row
		// through one nested composite, so they count as a single grid cell.
		createCmpstValue();
		lblLeadOrigin = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblLeadOriginlayoutData = new GridData();
		lblLeadOriginlayoutData.horizontalAlignment=SWT.FILL;
		lblLeadOriginlayoutData.verticalAlignment=SWT.CENTER;
		lblLeadOriginlayoutData.grabExcessHorizontalSpace = true;
		lblLeadOrigin.setLayoutData(lblLeadOriginlayoutData);
		lblLeadOrigin.setText("Lead_Origin");
		// READ_ONLY lets the user pick only from the list. Nothing can be typed, so the stored
		// value is always one of the list entries or empty.
		cmbLeadOrigin = new Combo(pnlQuoteHeaderBody,SWT.READ_ONLY);
		GridData cmbLeadOriginlayoutData = new GridData();
		cmbLeadOriginlayoutData.horizontalAlignment=SWT.FILL;
		cmbLeadOriginlayoutData.verticalAlignment=SWT.CENTER;
		cmbLeadOriginlayoutData.grabExcessHorizontalSpace = true;
		cmbLeadOrigin.setLayoutData(cmbLeadOriginlayoutData);
		lblCreateDate = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblCreateDatelayoutData = new GridData();
		lblCreateDatelayoutData.horizontalAlignment=SWT.CENTER;
		lblCreateDatelayoutData.horizontalIndent=10;
		lblCreateDatelayoutData.verticalAlignment=SWT.CENTER;
		lblCreateDatelayoutData.grabExcessHorizontalSpace = true;
		lblCreateDate.setLayoutData(lblCreateDatelayoutData);
		lblCreateDate.setText("Opportunity_Created_Date");
		// A Label tagged with the "Text" custom type. lblStatusValue and lblOpportunityIdValue
		// carry the same tag.
		lblCreateDateValue = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblCreateDateValuelayoutData = new GridData();
		lblCreateDateValuelayoutData.horizontalAlignment=SWT.FILL;
		lblCreateDateValuelayoutData.verticalAlignment=SWT.CENTER;
		lblCreateDateValuelayoutData.grabExcessHorizontalSpace = true;
		lblCreateDateValue.setLayoutData(lblCreateDateValuelayoutData);
		lblCreateDateValue.setData("yrc:customType","Text");
		lblOwner = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblOwnerlayoutData = new GridData();
		lblOwnerlayoutData.horizontalAlignment=SWT.FILL;
		lblOwnerlayoutData.verticalAlignment=SWT.CENTER;
		lblOwnerlayoutData.grabExcessHorizontalSpace = true;
		lblOwner.setLayoutData(lblOwnerlayoutData);
		lblOwner.setText("Opportunity_Owner");
		// The owner text and its lookup button are wrapped in one composite, so together they fill
		// the single cell beside lblOwner.
		createCmpstOwnerSearch();
		lblCoowner = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblCoownerlayoutData = new GridData();
		lblCoownerlayoutData.horizontalAlignment=SWT.CENTER;
		lblCoownerlayoutData.horizontalIndent=10;
		lblCoownerlayoutData.verticalAlignment=SWT.CENTER;
		lblCoownerlayoutData.grabExcessHorizontalSpace = true;
		lblCoowner.setLayoutData(lblCoownerlayoutData);
		lblCoowner.setText("Opportunity_Coowner");
		createCmpstCoOwner();
		lblCloseDate = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblCloseDatelayoutData = new GridData();
		lblCloseDatelayoutData.horizontalAlignment=SWT.FILL;
		lblCloseDatelayoutData.verticalAlignment=SWT.CENTER;
		lblCloseDatelayoutData.grabExcessHorizontalSpace = true;
		lblCloseDate.setLayoutData(lblCloseDatelayoutData);
		lblCloseDate.setText("Anticipated_Close_Date");
		// The close-date text and its date button are one composite in the second cell of the last
		// row. With the ID pair excluded, columns three and four of that row stay empty.
		createCmpstDates();
		lblOpportunityId = new Label(pnlQuoteHeaderBody,SWT.LEFT);
		GridData lblOpportunityIdlayoutData = new GridData();
		lblOpportunityIdlayoutData.horizontalAlignment=SWT.CENTER;
		lblOpportunityIdlayoutData.horizontalIndent=10;
		lblOpportunityIdlayoutData.verticalAlignment=SWT.CENTER;
		lblOpportunityIdlayoutData.grabExcessHorizontalSpace = true;
		// The ID label and its value start excluded from the layout, so they take no grid cell
		// until excludeField brings them in.
		lblOpportunityIdlayoutData.exclude = true;
		lblOpportunityId.setLayoutData(lblOpportunityIdlayoutData);
		lblOpportunityId.setText("Opportunity_ID");

		// A read-only Text rather than a Label, despite the lbl prefix.
		lblOpportunityIdValue = new Text(pnlQuoteHeaderBody,SWT.READ_ONLY);
		GridData lblOpportunityIdValuelayoutData = new GridData();
		lblOpportunityIdValuelayoutData.horizontalAlignment=SWT.FILL;
		lblOpportunityIdValuelayoutData.verticalAlignment=SWT.CENTER;
		lblOpportunityIdValuelayoutData.grabExcessHorizontalSpace = true;
		// Both ID widgets must be included or excluded together. For example, with only the label
		// included, it takes the third cell of the last row and leaves the fourth empty. Including
		// just one of them throws any later widget off its column.
		lblOpportunityIdValuelayoutData.exclude = true;
		lblOpportunityIdValue.setLayoutData(lblOpportunityIdValuelayoutData);
		lblOpportunityIdValue.setData("yrc:customType","Text");
	}



	/**
	 * A four-column grid with default margins that holds one hidden label. The status cell
	 * therefore keeps its size in the form even while nothing shows in it.
	 */
	private void createCmpstStatus() {
		cmpstStatus = new Composite(pnlQuoteHeaderBody,SWT.NONE);
		cmpstStatus.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstStatus.setData("name","cmpstStatus");
		GridData cmpstStatuslayoutData = new GridData();
		cmpstStatuslayoutData.horizontalAlignment=SWT.FILL;
		cmpstStatuslayoutData.verticalAlignment=SWT.FILL;
		cmpstStatuslayoutData.grabExcessHorizontalSpace = true;
		cmpstStatuslayoutData.grabExcessVerticalSpace = true;
		cmpstStatus.setLayoutData(cmpstStatuslayoutData);
		GridLayout cmpstStatuslayout = new GridLayout(4,false);
		cmpstStatus.setLayout(cmpstStatuslayout);
		lblStatusValue = new Label(cmpstStatus,SWT.LEFT);
		GridData lblStatusValuelayoutData = new GridData();
		// No horizontal alignment is set, so the value label keeps GridData's default of BEGINNING
		// even though it grabs extra width.
		lblStatusValuelayoutData.verticalAlignment=SWT.CENTER;
		lblStatusValuelayoutData.grabExcessHorizontalSpace = true;
		lblStatusValue.setLayoutData(lblStatusValuelayoutData);
		lblStatusValue.setData("yrc:customType","Text");
		//By default hide status label
		lblStatusValue.setVisible(false);


	}

	/**
	 * Two columns: a text field that takes the spare width, and a fixed 20x20 lookup button.
	 */
	private void createCmpstCoOwner() {
		cmpstCoOwner = new Composite(pnlQuoteHeaderBody,SWT.NONE);
		cmpstCoOwner.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCoOwner.setData("name","cmpstCoOwner");
		GridData cmpstCoOwnerlayoutData = new GridData();
		cmpstCoOwnerlayoutData.horizontalAlignment=SWT.FILL;
		cmpstCoOwnerlayoutData.verticalAlignment=SWT.FILL;
		cmpstCoOwnerlayoutData.grabExcessHorizontalSpace = true;
		cmpstCoOwnerlayoutData.grabExcessVerticalSpace = true;
		cmpstCoOwner.setLayoutData(cmpstCoOwnerlayoutData);
		GridLayout cmpstCoOwnerlayout = new GridLayout(2,false);
		cmpstCoOwnerlayout.horizontalSpacing=1;
		cmpstCoOwnerlayout.verticalSpacing=1;
		cmpstCoOwnerlayout.marginHeight=0;
		cmpstCoOwnerlayout.marginWidth=1;
		cmpstCoOwner.setLayout(cmpstCoOwnerlayout);
		// cmbCowner and cmbOwner are plain Text fields with a lookup button beside them, not
		// Combos.
		cmbCowner = new Text(cmpstCoOwner,SWT.BORDER);
		GridData cmbCownerlayoutData = new GridData();
		cmbCownerlayoutData.horizontalAlignment=SWT.FILL;
		cmbCownerlayoutData.grabExcessHorizontalSpace = true;
		cmbCowner.setLayoutData(cmbCownerlayoutData);
		bttnCoOwner = new Button(cmpstCoOwner,SWT.PUSH);
		// The image comes from YRCPlatformUI under the key "Lookup". The owner button uses the
		// same key, and the date button uses "DateLookup".
		bttnCoOwner.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData bttnCoOwnerlayoutData = new GridData();
		bttnCoOwnerlayoutData.horizontalAlignment=GridData.CENTER;
		bttnCoOwnerlayoutData.heightHint=20;
		bttnCoOwnerlayoutData.widthHint=20;
		bttnCoOwner.setLayoutData(bttnCoOwnerlayoutData);
		// Both normal and default selection reach the helper, each tagged "bttnCoOwner", so the
		// helper can tell this button apart from the owner and date buttons.
		SelectionListener bttnCoOwnerSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"bttnCoOwner");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"bttnCoOwner");
			}
		};
		bttnCoOwner.addSelectionListener(bttnCoOwnerSelectionListener);
		// The selection listener is also stored under "yrc:validationSet" on the button.
		bttnCoOwner.setData("yrc:validationSet",bttnCoOwnerSelectionListener);
	}

	/**
	 * Same shape as the co-owner panel: a filling text field plus a 20x20 lookup button, whose
	 * events reach the helper tagged "bttnOwner".
	 */
	private void createCmpstOwnerSearch() {
		cmpstOwnerSearch = new Composite(pnlQuoteHeaderBody,SWT.NONE);
		cmpstOwnerSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOwnerSearch.setData("name","cmpstOwnerSearch");
		GridData cmpstOwnerSearchlayoutData = new GridData();
		cmpstOwnerSearchlayoutData.horizontalAlignment=SWT.FILL;
		cmpstOwnerSearchlayoutData.verticalAlignment=SWT.FILL;
		cmpstOwnerSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstOwnerSearchlayoutData.grabExcessVerticalSpace = true;
		cmpstOwnerSearch.setLayoutData(cmpstOwnerSearchlayoutData);
		GridLayout cmpstOwnerSearchlayout = new GridLayout(2,false);
		cmpstOwnerSearchlayout.horizontalSpacing=1;
		cmpstOwnerSearchlayout.verticalSpacing=1;
		cmpstOwnerSearchlayout.marginHeight=0;
		cmpstOwnerSearchlayout.marginWidth=1;
		cmpstOwnerSearch.setLayout(cmpstOwnerSearchlayout);
		cmbOwner = new Text(cmpstOwnerSearch,SWT.BORDER);
		GridData cmbOwnerlayoutData = new GridData();
		cmbOwnerlayoutData.horizontalAlignment=SWT.FILL;
		cmbOwnerlayoutData.verticalAlignment=SWT.CENTER;
		cmbOwnerlayoutData.grabExcessHorizontalSpace = true;
		cmbOwner.setLayoutData(cmbOwnerlayoutData);
		bttnOwner = new Button(cmpstOwnerSearch,SWT.PUSH);
		bttnOwner.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData bttnOwnerlayoutData = new GridData();
		bttnOwnerlayoutData.horizontalAlignment=GridData.CENTER;
		bttnOwnerlayoutData.heightHint=20;
		bttnOwnerlayoutData.widthHint=20;
		bttnOwner.setLayoutData(bttnOwnerlayoutData);
		SelectionListener bttnOwnerSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"bttnOwner");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"bttnOwner");
			}
		};
		bttnOwner.addSelectionListener(bttnOwnerSelectionListener);
		// As with the co-owner button, the listener object itself is also stored under
		// "yrc:validationSet".
		bttnOwner.setData("yrc:validationSet",bttnOwnerSelectionListener);
	}

	/**
	 * Three columns on one row: prefix label, value text, then postfix label. Only the text grabs
	 * spare width, so the two labels hug it at their natural size.
	 */
	private void createCmpstValue() {
		cmpstValue = new Composite(pnlQuoteHeaderBody,SWT.NONE);
		cmpstValue.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstValue.setData("name","cmpstValue");
		GridData cmpstValuelayoutData = new GridData();
		cmpstValuelayoutData.horizontalAlignment=SWT.FILL;
		cmpstValuelayoutData.verticalAlignment=SWT.FILL;
		cmpstValuelayoutData.grabExcessHorizontalSpace = true;
		cmpstValuelayoutData.grabExcessVerticalSpace = true;
		cmpstValue.setLayoutData(cmpstValuelayoutData);
		GridLayout cmpstValuelayout = new GridLayout(3,false);
		cmpstValuelayout.horizontalSpacing=1;
		cmpstValuelayout.verticalSpacing=1;
		cmpstValuelayout.marginHeight=0;
		cmpstValuelayout.marginWidth=1;
		cmpstValue.setLayout(cmpstValuelayout);
		// The prefix is created without text. Any text it shows has to come from outside this
		// method, such as through its label binding or the helper.
		lblPrefix = new Label(cmpstValue,SWT.LEFT);
		GridData lblPrefixlayoutData = new GridData();
		lblPrefixlayoutData.horizontalAlignment=SWT.FILL;
		lblPrefixlayoutData.verticalAlignment=SWT.CENTER;
		lblPrefix.setLayoutData(lblPrefixlayoutData);
		txtOpportunityValue = new Text(cmpstValue,SWT.BORDER);
		GridData txtOpportunityValuelayoutData = new GridData();
		txtOpportunityValuelayoutData.horizontalAlignment=SWT.FILL;
		txtOpportunityValuelayoutData.verticalAlignment=SWT.CENTER;
		txtOpportunityValuelayoutData.grabExcessHorizontalSpace = true;
		txtOpportunityValue.setLayoutData(txtOpportunityValuelayoutData);
		// Right-aligned, and no horizontal alignment is set in its grid data. Like the prefix, it
		// starts with no text.
		lblPostfix = new Label(cmpstValue,SWT.RIGHT);
		GridData lblPostfixlayoutData = new GridData();
		lblPostfixlayoutData.verticalAlignment=SWT.CENTER;
		lblPostfix.setLayoutData(lblPostfixlayoutData);


	}

	/**
	 * The text field takes the spare width, and a 20x20 button showing the "DateLookup" image sits
	 * after it.
	 */
	private void createCmpstDates() {
		cmpstDates = new Composite(pnlQuoteHeaderBody,SWT.NONE);
		cmpstDates.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDates.setData("name","cmpstDates");
		GridData cmpstDateslayoutData = new GridData();
		cmpstDateslayoutData.horizontalAlignment=SWT.FILL;
		cmpstDateslayoutData.verticalAlignment=SWT.FILL;
		cmpstDateslayoutData.grabExcessHorizontalSpace = true;
		cmpstDateslayoutData.grabExcessVerticalSpace = true;
		cmpstDates.setLayoutData(cmpstDateslayoutData);
		GridLayout cmpstDateslayout = new GridLayout(2,false);
		cmpstDateslayout.horizontalSpacing=1;
		cmpstDateslayout.verticalSpacing=1;
		cmpstDateslayout.marginHeight=0;
		cmpstDateslayout.marginWidth=1;
		cmpstDates.setLayout(cmpstDateslayout);
		txtDate = new Text(cmpstDates,SWT.BORDER);
		GridData txtDatelayoutData = new GridData();
		txtDatelayoutData.horizontalAlignment=SWT.FILL;
		txtDatelayoutData.grabExcessHorizontalSpace = true;
		txtDate.setLayoutData(txtDatelayoutData);
		bttnDate = new Button(cmpstDates,SWT.PUSH);
		bttnDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData bttnDatelayoutData = new GridData();
		bttnDatelayoutData.horizontalAlignment=GridData.CENTER;
		bttnDatelayoutData.heightHint=20;
		bttnDatelayoutData.widthHint=20;
		bttnDate.setLayoutData(bttnDatelayoutData);
		SelectionListener bttnDateSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"bttnDate");
			}
			// Unlike the owner buttons, default selection on the date button does nothing.
			public void widgetDefaultSelected(SelectionEvent e){
			}
		};
		bttnDate.addSelectionListener(bttnDateSelectionListener);
		// The date listener is stored under "yrc:validationSet" even though its default-selection
		// handler is empty.
		bttnDate.setData("yrc:validationSet",bttnDateSelectionListener);
	}

	/**
	 * INHERIT_DEFAULT lets the title label take this bar's background, and "PanelHeader" tags the
	 * bar. pnlTitle and pnlTitleQuotes are set up the same way.
	 */
	private void createPnlQuoteHeaderTitle() {
		pnlQuoteHeaderTitle = new Composite(pnlQuoteHeaderHolder,SWT.NONE);
		pnlQuoteHeaderTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlQuoteHeaderTitle.setData("name","pnlQuoteHeaderTitle");
		GridData pnlQuoteHeaderTitlelayoutData = new GridData();
		pnlQuoteHeaderTitlelayoutData.horizontalAlignment=SWT.FILL;
		pnlQuoteHeaderTitlelayoutData.verticalAlignment=SWT.CENTER;
		pnlQuoteHeaderTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderTitle.setLayoutData(pnlQuoteHeaderTitlelayoutData);
		pnlQuoteHeaderTitle.setData("yrc:customType","PanelHeader");
		GridLayout pnlQuoteHeaderTitlelayout = new GridLayout(1,false);
		pnlQuoteHeaderTitlelayout.horizontalSpacing=2;
		pnlQuoteHeaderTitlelayout.verticalSpacing=2;
		pnlQuoteHeaderTitlelayout.marginHeight=2;
		pnlQuoteHeaderTitlelayout.marginWidth=2;
		pnlQuoteHeaderTitle.setLayout(pnlQuoteHeaderTitlelayout);
		pnlQuoteHeaderTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e,"pnlQuoteHeaderTitle");
			}
		} );
		lblQuoteHeaderTitle = new Label(pnlQuoteHeaderTitle,SWT.LEFT);
		GridData lblQuoteHeaderTitlelayoutData = new GridData();
		lblQuoteHeaderTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblQuoteHeaderTitle.setLayoutData(lblQuoteHeaderTitlelayoutData);
		// The title label is tagged "NoTheme", like the other title-bar labels and the notes link.
		lblQuoteHeaderTitle.setData("yrc:customType","NoTheme");
		lblQuoteHeaderTitle.setText("Create_Opportunity");


	}
	/**
	 * Holds a title bar and a scrolled body. While excluded, it takes no row in the root grid and
	 * its children are not laid out.
	 */
	private void createCmpstImportantNotes() {
		cmpstImportantNotes = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage,SWT.NONE);
		cmpstImportantNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstImportantNotes.setData("name","cmpstImportantNotes");
		GridData cmpstImportantNoteslayoutData = new GridData();
		cmpstImportantNoteslayoutData.horizontalAlignment=SWT.FILL;
		cmpstImportantNoteslayoutData.verticalAlignment=SWT.CENTER;
		cmpstImportantNoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstImportantNoteslayoutData.heightHint=80;
		// The notes panel starts excluded from the layout. Its 80-pixel height hint only applies
		// once it is included.
		cmpstImportantNoteslayoutData.exclude = true;
		cmpstImportantNotes.setLayoutData(cmpstImportantNoteslayoutData);
		GridLayout cmpstImportantNoteslayout = new GridLayout(1,false);
		cmpstImportantNoteslayout.horizontalSpacing=0;
		cmpstImportantNoteslayout.verticalSpacing=0;
		cmpstImportantNoteslayout.marginHeight=0;
		cmpstImportantNoteslayout.marginWidth=0;
		cmpstImportantNotes.setLayout(cmpstImportantNoteslayout);
		createPnlTitle();
		createPnlBody();


	}

	private void createPnlBody() {
		// Both scroll bars are requested. The body fills the rest of the notes panel under the
		// title bar.
		pnlBody = new ScrolledComposite(cmpstImportantNotes,SWT.H_SCROLL|SWT.V_SCROLL);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name","pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment=SWT.FILL;
		pnlBodylayoutData.verticalAlignment=SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		// The scrolled body stretches in each direction exactly where its grid data grabs extra
		// space, so the two settings stay consistent.
		pnlBody.setExpandHorizontal(pnlBodylayoutData.grabExcessHorizontalSpace);
		pnlBody.setExpandVertical(pnlBodylayoutData.grabExcessVerticalSpace);
		pnlBody.setLayoutData(pnlBodylayoutData);
		// The six-column layout is set on the scrolled body itself.
		GridLayout pnlBodylayout = new GridLayout(6,false);
		pnlBody.setLayout(pnlBodylayout);


	}

	/**
	 * Two columns: the title label grabs the spare width, which pushes the link to the far end of
	 * the bar.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(cmpstImportantNotes,SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitle.setData("name","pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment=SWT.FILL;
		pnlTitlelayoutData.verticalAlignment=SWT.CENTER;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType","PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(2,false);
		pnlTitlelayout.horizontalSpacing=2;
		pnlTitlelayout.verticalSpacing=2;
		pnlTitlelayout.marginHeight=2;
		pnlTitlelayout.marginWidth=2;
		pnlTitle.setLayout(pnlTitlelayout);
		pnlTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e,"pnlTitle");
			}
		} );
		lblTitle = new Label(pnlTitle,SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblTitlelayoutData.grabExcessHorizontalSpace = true;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType","NoTheme");
		lblTitle.setText("Notes_Dialog");
		// The link's text is set as a plain string. Clicks are handled through the action id in
		// its binding, not through a listener added here.
		lnk = new Link(pnlTitle,SWT.LEFT_TO_RIGHT);
		GridData lnklayoutData = new GridData();
		lnklayoutData.horizontalAlignment=SWT.END;
		lnklayoutData.verticalAlignment=SWT.CENTER;
		lnk.setLayoutData(lnklayoutData);
		lnk.setData("yrc:customType","NoTheme");
		lnk.setText("View_Add_Notes");


	}

	/**
	 * Title bar, button row and table body are stacked in that order. Because this panel fills and
	 * grabs vertically, the table gets any height beyond the 190-pixel hint.
	 */
	private void createCmpstQuotes() {
		cmpstQuotes = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage,SWT.NONE);
		cmpstQuotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstQuotes.setData("name","cmpstQuotes");
		GridData cmpstQuoteslayoutData = new GridData();
		cmpstQuoteslayoutData.horizontalAlignment=SWT.FILL;
		cmpstQuoteslayoutData.verticalAlignment=SWT.FILL;
		cmpstQuoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstQuoteslayoutData.grabExcessVerticalSpace = true;
		// The quotes area asks for 190 pixels but also grabs extra space, so it can grow past
		// that.
		cmpstQuoteslayoutData.heightHint=190;
		cmpstQuotes.setLayoutData(cmpstQuoteslayoutData);
		GridLayout cmpstQuoteslayout = new GridLayout(1,false);
		cmpstQuoteslayout.verticalSpacing=1;
		cmpstQuoteslayout.marginHeight=0;
		cmpstQuoteslayout.marginWidth=0;
		cmpstQuotes.setLayout(cmpstQuoteslayout);
		cmpstQuotes.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e,"cmpstQuotes");
			}
		} );
		createPnlTitleQuotes();
		createCmpstBttns();
		createPnlBody1();


	}

	/**
	 * Four columns hold the four buttons in one row, each at its natural width. None of them gets
	 * a selection listener here. Their actions come from their bindings.
	 */
	private void createCmpstBttns() {
		cmpstBttns = new Composite(cmpstQuotes,SWT.NONE);
		cmpstBttns.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttns.setData("name","cmpstBttns");
		GridData cmpstBttnslayoutData = new GridData();
		cmpstBttnslayoutData.horizontalAlignment=SWT.FILL;
		cmpstBttnslayoutData.verticalAlignment=SWT.CENTER;
		cmpstBttnslayoutData.grabExcessHorizontalSpace = true;
		cmpstBttns.setLayoutData(cmpstBttnslayoutData);
		GridLayout cmpstBttnslayout = new GridLayout(4,false);
		cmpstBttnslayout.marginHeight=1;
		cmpstBttns.setLayout(cmpstBttnslayout);
		bttnNew = new Button(cmpstBttns,SWT.PUSH);
		GridData bttnNewlayoutData = new GridData();
		bttnNewlayoutData.horizontalAlignment=GridData.CENTER;
		bttnNew.setLayoutData(bttnNewlayoutData);
		bttnNew.setText("New_Quote");
		bttnCopyNew = new Button(cmpstBttns,SWT.PUSH);
		GridData bttnCopyNewlayoutData = new GridData();
		bttnCopyNewlayoutData.horizontalAlignment=GridData.CENTER;
		bttnCopyNew.setLayoutData(bttnCopyNewlayoutData);
		bttnCopyNew.setText("Copy_As_New");
		bttnCopyAlternate = new Button(cmpstBttns,SWT.PUSH);
		GridData bttnCopyAlternatelayoutData = new GridData();
		bttnCopyAlternatelayoutData.horizontalAlignment=GridData.CENTER;
		bttnCopyAlternate.setLayoutData(bttnCopyAlternatelayoutData);
		bttnCopyAlternate.setText("Copy_As_Alternate");
		bttnMarkAsPrimary = new Button(cmpstBttns,SWT.PUSH);
		GridData bttnMarkAsPrimarylayoutData = new GridData();
		bttnMarkAsPrimarylayoutData.horizontalAlignment=GridData.CENTER;
		bttnMarkAsPrimary.setLayoutData(bttnMarkAsPrimarylayoutData);
		bttnMarkAsPrimary.setText("MarkQuoteAsPrimaryAction");


	}

	/**
	 * A six-column grid that holds only the table, so the table sits in the first cell. Zero
	 * margins and spacing let it reach the panel's edges.
	 */
	private void createPnlBody1() {
		pnlBody1 = new Composite(cmpstQuotes,SWT.NONE);
		pnlBody1.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody1.setData("name","pnlBody1");
		GridData pnlBody1layoutData = new GridData();
		pnlBody1layoutData.horizontalAlignment=SWT.FILL;
		pnlBody1layoutData.verticalAlignment=SWT.FILL;
		pnlBody1layoutData.grabExcessHorizontalSpace = true;
		pnlBody1layoutData.grabExcessVerticalSpace = true;
		pnlBody1.setLayoutData(pnlBody1layoutData);
		GridLayout pnlBody1layout = new GridLayout(6,false);
		pnlBody1layout.horizontalSpacing=0;
		pnlBody1layout.verticalSpacing=0;
		pnlBody1layout.marginHeight=0;
		pnlBody1layout.marginWidth=0;
		pnlBody1.setLayout(pnlBody1layout);
		createTblQuotes();


	}

	private void createTblQuotes() {
		// MULTI allows several rows to be selected at once. FULL_SELECTION highlights the whole
		// row rather than a single cell.
		tblQuotes = new Table(pnlBody1,SWT.MULTI|SWT.FULL_SELECTION|SWT.BORDER);
		tblQuotes.setHeaderVisible(true);
		tblQuotes.setLinesVisible(true);
		tblQuotes.setData("name","tblQuotes");
		GridData tblQuoteslayoutData = new GridData();
		tblQuoteslayoutData.horizontalAlignment=SWT.FILL;
		tblQuoteslayoutData.verticalAlignment=SWT.FILL;
		tblQuoteslayoutData.grabExcessHorizontalSpace = true;
		tblQuoteslayoutData.grabExcessVerticalSpace = true;
		tblQuotes.setLayoutData(tblQuoteslayoutData);
		// Selection and double-click or Enter are both passed to the helper, tagged "tblQuotes".
		SelectionListener tblQuotesSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"tblQuotes");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"tblQuotes");
			}
		};
		tblQuotes.addSelectionListener(tblQuotesSelectionListener);
		// Initial widths total 792 pixels: 36+30+159+97+110+110+110+90+50. The check-box column is
		// fixed in place and size. The order-number column can be moved but not resized.
		tblClmnCheckBox = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnCheckBox.setWidth(36);
		tblClmnCheckBox.setResizable(false);
		tblClmnCheckBox.setMoveable(false);
		// The image column uses SWT.NONE, not LEFT, as its style.
		tblClmnImg = new TableColumn(tblQuotes,SWT.NONE);
		tblClmnImg.setWidth(30);
		tblClmnImg.setResizable(true);
		tblClmnImg.setMoveable(true);
		tblClmnQuoteName = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnQuoteName.setWidth(159);
		tblClmnQuoteName.setResizable(true);
		tblClmnQuoteName.setMoveable(true);
		tblClmnStatus = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnStatus.setWidth(97);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(true);
		tblClmnCreatedDate = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnCreatedDate.setWidth(110);
		tblClmnCreatedDate.setResizable(true);
		tblClmnCreatedDate.setMoveable(true);
		tblClmnExpirationDate = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnExpirationDate.setWidth(110);
		tblClmnExpirationDate.setResizable(true);
		tblClmnExpirationDate.setMoveable(true);
		tblClmnPricingDate = new TableColumn(tblQuotes,SWT.LEFT);
		tblClmnPricingDate.setWidth(110);
		tblClmnPricingDate.setResizable(true);
		tblClmnPricingDate.setMoveable(true);
		// The grand total is right-aligned and the order number is centered. The other text
		// columns are left-aligned.
		tblClmnGrandTotal = new TableColumn(tblQuotes,SWT.RIGHT);
		tblClmnGrandTotal.setWidth(90);
		tblClmnGrandTotal.setResizable(true);
		tblClmnGrandTotal.setMoveable(true);
		tblClmnOrderNo = new TableColumn(tblQuotes,SWT.CENTER);
		tblClmnOrderNo.setWidth(50);
		tblClmnOrderNo.setResizable(false);
		tblClmnOrderNo.setMoveable(true);


	}

	private void createPnlTitleQuotes() {
		pnlTitleQuotes = new Composite(cmpstQuotes,SWT.NONE);
		pnlTitleQuotes.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleQuotes.setData("name","pnlTitleQuotes");
		GridData pnlTitleQuoteslayoutData = new GridData();
		pnlTitleQuoteslayoutData.horizontalAlignment=SWT.FILL;
		pnlTitleQuoteslayoutData.verticalAlignment=SWT.FILL;
		pnlTitleQuoteslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleQuotes.setLayoutData(pnlTitleQuoteslayoutData);
		pnlTitleQuotes.setData("yrc:customType","PanelHeader");
		GridLayout pnlTitleQuoteslayout = new GridLayout(1,false);
		pnlTitleQuoteslayout.horizontalSpacing=2;
		pnlTitleQuoteslayout.verticalSpacing=2;
		pnlTitleQuoteslayout.marginHeight=2;
		pnlTitleQuoteslayout.marginWidth=2;
		pnlTitleQuotes.setLayout(pnlTitleQuoteslayout);
		pnlTitleQuotes.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e,"pnlTitleQuotes");
			}
		} );
		lblTitleQuotes = new Label(pnlTitleQuotes,SWT.LEFT);
		GridData lblTitleQuoteslayoutData = new GridData();
		lblTitleQuoteslayoutData.verticalAlignment=SWT.CENTER;
		lblTitleQuotes.setLayoutData(lblTitleQuoteslayoutData);
		lblTitleQuotes.setData("yrc:customType","NoTheme");
		lblTitleQuotes.setText("Quotes_lbl");


	}

	private void createCstmNotes() {
		// The notes and customer search screens are embedded through the helper rather than built
		// here, so no field for them is set in this class.
		helper.embedExistingScreen(pnlRootQuoteEntryHeaderInfoWizardPage,"cstmNotes");
	}

	/**
	 * Fills vertically but grabs width only, so it gets no share of the root's spare height.
	 */
	private void createPnlBreadCrumbHolder() {
		pnlBreadCrumbHolder = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage,SWT.NONE);
		pnlBreadCrumbHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBreadCrumbHolder.setData("name","pnlBreadCrumbHolder");
		GridData pnlBreadCrumbHolderlayoutData = new GridData();
		pnlBreadCrumbHolderlayoutData.horizontalAlignment=SWT.FILL;
		pnlBreadCrumbHolderlayoutData.verticalAlignment=SWT.FILL;
		pnlBreadCrumbHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbHolder.setLayoutData(pnlBreadCrumbHolderlayoutData);
		pnlBreadCrumbHolder.setData("yrc:customType","TaskComposite");
		// Two columns: Confirm grabs the spare width and right-aligns, which pushes both buttons
		// to the right edge.
		GridLayout pnlBreadCrumbHolderlayout = new GridLayout(2,false);
		pnlBreadCrumbHolderlayout.marginHeight=0;
		pnlBreadCrumbHolderlayout.marginWidth=0;
		pnlBreadCrumbHolder.setLayout(pnlBreadCrumbHolderlayout);
		btnNext = new Button(pnlBreadCrumbHolder,SWT.PUSH);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment=SWT.END;
		btnNextlayoutData.verticalAlignment=SWT.CENTER;
		btnNextlayoutData.grabExcessHorizontalSpace = true;
		btnNextlayoutData.heightHint=25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setText("Btn_Confirm");
		// Close does not grab space. It sits at its natural width right of Confirm, and both are
		// 25 pixels tall.
		btnClose = new Button(pnlBreadCrumbHolder,SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment=SWT.END;
		btnCloselayoutData.verticalAlignment=SWT.CENTER;
		btnCloselayoutData.heightHint=25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");

	}

	/**
	 * This panel grabs vertical space as well as the quotes area. The root grid splits spare
	 * height among the rows that grab it, so both can grow.
	 */
	private void createCmpstCustomerPnl() {
		cmpstCustomerPnl = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage,SWT.NONE);
		cmpstCustomerPnl.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCustomerPnl.setData("name","cmpstCustomerPnl");
		GridData cmpstCustomerPnllayoutData = new GridData();
		cmpstCustomerPnllayoutData.horizontalAlignment=SWT.FILL;
		cmpstCustomerPnllayoutData.verticalAlignment=SWT.FILL;
		cmpstCustomerPnllayoutData.grabExcessHorizontalSpace = true;
		cmpstCustomerPnllayoutData.grabExcessVerticalSpace = true;
		cmpstCustomerPnl.setLayoutData(cmpstCustomerPnllayoutData);
		GridLayout cmpstCustomerPnllayout = new GridLayout(1,false);
		cmpstCustomerPnllayout.horizontalSpacing=0;
		cmpstCustomerPnllayout.verticalSpacing=0;
		cmpstCustomerPnllayout.marginHeight=0;
		cmpstCustomerPnllayout.marginWidth=0;
		cmpstCustomerPnl.setLayout(cmpstCustomerPnllayout);
		createCstmCustomerSearchPnl();


	}

	private void createCstmCustomerSearchPnl() {
		// The customer search screen is the only child of its one-column, zero-margin wrapper, so
		// it can use the wrapper's whole area.
		helper.embedExistingScreen(cmpstCustomerPnl,"cstmCustomerSearchPnl");
	}

	/**
	 * For each widget, a binding object is built and named with the field's name. It is stored as
	 * widget data under a type-specific key, and then the helper gets it with the same name
	 * through the matching setAdditional method. Input fields read from
	 * getOpportunityDetails_output and write to manageOpportunity_input. Calling this again
	 * replaces each stored object, because setData overwrites an existing key.
	 */
	public void setBindingForComponents() {
		// Label bindings are stored under the key "YRCLabelBindingDefinition". Text, combo,
		// button, link and table bindings use a key spelled "...Defination". Keep each spelling
		// exactly as written.
		YRCLabelBindingData lblQuoteNamebd = new YRCLabelBindingData();
		lblQuoteNamebd.setName("lblQuoteName");
		lblQuoteName.setData("YRCLabelBindingDefinition",lblQuoteNamebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteNamebd,"lblQuoteName");
		// Source and target use the same @OpportunityName attribute, so a loaded value goes back
		// out unchanged unless the user edits it.
		YRCTextBindingData txOpportunityNamebd = new YRCTextBindingData();
		txOpportunityNamebd.setName("txOpportunityName");
		txOpportunityNamebd.setTargetBinding("manageOpportunity_input:/Opportunity/@OpportunityName");
		txOpportunityNamebd.setDataType("OpportunityName");
		// Opportunity name is the only field marked mandatory here.
		txOpportunityNamebd.setMandatory(true);
		txOpportunityNamebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@OpportunityName");
		txOpportunityName.setData("YRCTextBindingDefination",txOpportunityNamebd);
		helper.setAdditionalTextBindingAttributes(txOpportunityNamebd,"txOpportunityName");
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition",lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd,"lblStatus");
		YRCLabelBindingData lblSuccessbd = new YRCLabelBindingData();
		lblSuccessbd.setName("lblSuccess");
		lblSuccess.setData("YRCLabelBindingDefinition",lblSuccessbd);
		helper.setAdditionalLabelBindingAttributes(lblSuccessbd,"lblSuccess");
		YRCTextBindingData txtSuccessbd = new YRCTextBindingData();
		txtSuccessbd.setName("txtSuccess");
		txtSuccessbd.setTargetBinding("manageOpportunity_input:/Opportunity/@ProbableSuccessRate");
		// The success rate gets the PositivePercentage data type. The value field later uses
		// Price, and the grand total column uses UnitPrice.
		txtSuccessbd.setDataType("PositivePercentage");
		txtSuccessbd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@ProbableSuccessRate");
		txtSuccess.setData("YRCTextBindingDefination",txtSuccessbd);
		helper.setAdditionalTextBindingAttributes(txtSuccessbd,"txtSuccess");
		YRCLabelBindingData lblOpportunityValuebd = new YRCLabelBindingData();
		lblOpportunityValuebd.setName("lblOpportunityValue");
		lblOpportunityValue.setData("YRCLabelBindingDefinition",lblOpportunityValuebd);
		helper.setAdditionalLabelBindingAttributes(lblOpportunityValuebd,"lblOpportunityValue");
		YRCLabelBindingData lblLeadOriginbd = new YRCLabelBindingData();
		lblLeadOriginbd.setName("lblLeadOrigin");
		lblLeadOrigin.setData("YRCLabelBindingDefinition",lblLeadOriginbd);
		helper.setAdditionalLabelBindingAttributes(lblLeadOriginbd,"lblLeadOrigin");
		YRCComboBindingData cmbLeadOriginbd = new YRCComboBindingData();
		cmbLeadOriginbd.setName("cmbLeadOrigin");
		// The combo reads and writes @LeadOrigin on the Opportunity. What is written comes from
		// each list entry's CodeValue.
		cmbLeadOriginbd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@LeadOrigin");
		cmbLeadOriginbd.setTargetBinding("manageOpportunity_input:/Opportunity/@LeadOrigin");
		cmbLeadOriginbd.setCodeBinding("CodeValue");
		// Lead origin choices come from the CommonCodeList model. CodeValue is what gets stored,
		// and CodeShortDescription is what is displayed.
		cmbLeadOriginbd.setListBinding("CommonCodeList:CommonCodeList/CommonCode");
		cmbLeadOriginbd.setDescriptionBinding("CodeShortDescription");
		// The list is marked as localized.
		cmbLeadOriginbd.setLocalized(true);
		cmbLeadOrigin.setData("YRCComboBindingDefination",cmbLeadOriginbd);
		helper.setAdditionalComboBindingAttributes(cmbLeadOriginbd,"cmbLeadOrigin");
		YRCLabelBindingData lblCreateDatebd = new YRCLabelBindingData();
		lblCreateDatebd.setName("lblCreateDate");
		lblCreateDate.setData("YRCLabelBindingDefinition",lblCreateDatebd);
		helper.setAdditionalLabelBindingAttributes(lblCreateDatebd,"lblCreateDate");
		YRCLabelBindingData lblCreateDateValuebd = new YRCLabelBindingData();
		lblCreateDateValuebd.setName("lblCreateDateValue");
		// A source binding only: the created timestamp is shown but never written back. Caption
		// labels like lblCreateDate have no source at all.
		lblCreateDateValuebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@Createts");
		lblCreateDateValue.setData("YRCLabelBindingDefinition",lblCreateDateValuebd);
		helper.setAdditionalLabelBindingAttributes(lblCreateDateValuebd,"lblCreateDateValue");
		YRCLabelBindingData lblOwnerbd = new YRCLabelBindingData();
		lblOwnerbd.setName("lblOwner");
		lblOwner.setData("YRCLabelBindingDefinition",lblOwnerbd);
		helper.setAdditionalLabelBindingAttributes(lblOwnerbd,"lblOwner");
		YRCLabelBindingData lblCoownerbd = new YRCLabelBindingData();
		lblCoownerbd.setName("lblCoowner");
		lblCoowner.setData("YRCLabelBindingDefinition",lblCoownerbd);
		helper.setAdditionalLabelBindingAttributes(lblCoownerbd,"lblCoowner");
		YRCLabelBindingData lblCloseDatebd = new YRCLabelBindingData();
		lblCloseDatebd.setName("lblCloseDate");
		lblCloseDate.setData("YRCLabelBindingDefinition",lblCloseDatebd);
		helper.setAdditionalLabelBindingAttributes(lblCloseDatebd,"lblCloseDate");
		YRCLabelBindingData lblOpportunityIdbd = new YRCLabelBindingData();
		lblOpportunityIdbd.setName("lblOpportunityId");
		lblOpportunityId.setData("YRCLabelBindingDefinition",lblOpportunityIdbd);
		helper.setAdditionalLabelBindingAttributes(lblOpportunityIdbd,"lblOpportunityId");
		// The ID field is source-bound only, with no target, so it is display-only and never
		// written to manageOpportunity_input.
		YRCTextBindingData lblOpportunityIdValuebd = new YRCTextBindingData();
		lblOpportunityIdValuebd.setName("lblOpportunityIdValue");
		lblOpportunityIdValuebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@OpportunityID");
		lblOpportunityIdValue.setData("YRCTextBindingDefination",lblOpportunityIdValuebd);
		helper.setAdditionalTextBindingAttributes(lblOpportunityIdValuebd,"lblOpportunityIdValue");
		YRCLabelBindingData lblStatusValuebd = new YRCLabelBindingData();
		lblStatusValuebd.setName("lblStatusValue");
		// Status is read from @StatusName into a label that starts hidden. The binding still
		// applies while the label is invisible.
		lblStatusValuebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@StatusName");
		lblStatusValue.setData("YRCLabelBindingDefinition",lblStatusValuebd);
		helper.setAdditionalLabelBindingAttributes(lblStatusValuebd,"lblStatusValue");
		// The co-owner and owner Text fields bind user IDs: @CoOwnerUserID and @OwnerUserID.
		YRCTextBindingData cmbCownerbd = new YRCTextBindingData();
		cmbCownerbd.setName("cmbCowner");
		cmbCownerbd.setTargetBinding("manageOpportunity_input:/Opportunity/@CoOwnerUserID");
		cmbCownerbd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@CoOwnerUserID");
		cmbCowner.setData("YRCTextBindingDefination",cmbCownerbd);
		helper.setAdditionalTextBindingAttributes(cmbCownerbd,"cmbCowner");
		// The lookup button bindings carry only a name, with no action id. These buttons are
		// handled by the selection listeners added when they were created.
		YRCButtonBindingData bttnCoOwnerbd = new YRCButtonBindingData();
		bttnCoOwnerbd.setName("bttnCoOwner");
		bttnCoOwner.setData("YRCButtonBindingDefination",bttnCoOwnerbd);
		helper.setAdditionalButtonBindingAttributes(bttnCoOwnerbd,"bttnCoOwner");
		YRCTextBindingData cmbOwnerbd = new YRCTextBindingData();
		cmbOwnerbd.setName("cmbOwner");
		cmbOwnerbd.setTargetBinding("manageOpportunity_input:/Opportunity/@OwnerUserID");
		cmbOwnerbd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@OwnerUserID");
		cmbOwner.setData("YRCTextBindingDefination",cmbOwnerbd);
		helper.setAdditionalTextBindingAttributes(cmbOwnerbd,"cmbOwner");
		YRCButtonBindingData bttnOwnerbd = new YRCButtonBindingData();
		bttnOwnerbd.setName("bttnOwner");
		bttnOwner.setData("YRCButtonBindingDefination",bttnOwnerbd);
		helper.setAdditionalButtonBindingAttributes(bttnOwnerbd,"bttnOwner");
		YRCLabelBindingData lblPrefixbd = new YRCLabelBindingData();
		lblPrefixbd.setName("lblPrefix");
		lblPrefix.setData("YRCLabelBindingDefinition",lblPrefixbd);
		helper.setAdditionalLabelBindingAttributes(lblPrefixbd,"lblPrefix");
		YRCTextBindingData txtOpportunityValuebd = new YRCTextBindingData();
		txtOpportunityValuebd.setName("txtOpportunityValue");
		// The value field reads and writes @CurrencyValue. The prefix and postfix labels beside it
		// have bindings with no source.
		txtOpportunityValuebd.setTargetBinding("manageOpportunity_input:/Opportunity/@CurrencyValue");
		txtOpportunityValuebd.setDataType("Price");
		txtOpportunityValuebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@CurrencyValue");
		txtOpportunityValue.setData("YRCTextBindingDefination",txtOpportunityValuebd);
		helper.setAdditionalTextBindingAttributes(txtOpportunityValuebd,"txtOpportunityValue");
		YRCLabelBindingData lblPostfixbd = new YRCLabelBindingData();
		lblPostfixbd.setName("lblPostfix");
		lblPostfix.setData("YRCLabelBindingDefinition",lblPostfixbd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixbd,"lblPostfix");
		YRCTextBindingData txtDatebd = new YRCTextBindingData();
		txtDatebd.setName("txtDate");
		// The close-date field reads and writes @ExpectedCloseDate. The date button beside it only
		// gets a named binding, with no source or target.
		txtDatebd.setTargetBinding("manageOpportunity_input:/Opportunity/@ExpectedCloseDate");
		txtDatebd.setSourceBinding("getOpportunityDetails_output:/Opportunity/@ExpectedCloseDate");
		txtDate.setData("YRCTextBindingDefination",txtDatebd);
		helper.setAdditionalTextBindingAttributes(txtDatebd,"txtDate");
		YRCButtonBindingData bttnDatebd = new YRCButtonBindingData();
		bttnDatebd.setName("bttnDate");
		bttnDate.setData("YRCButtonBindingDefination",bttnDatebd);
		helper.setAdditionalButtonBindingAttributes(bttnDatebd,"bttnDate");
		YRCLabelBindingData lblQuoteHeaderTitlebd = new YRCLabelBindingData();
		lblQuoteHeaderTitlebd.setName("lblQuoteHeaderTitle");
		lblQuoteHeaderTitle.setData("YRCLabelBindingDefinition",lblQuoteHeaderTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteHeaderTitlebd,"lblQuoteHeaderTitle");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
		// The link and the action buttons that follow all enable an action handler and name an
		// action id. Clicking one runs that action rather than a listener in this class.
		YRCLinkBindingData lnkbd = new YRCLinkBindingData();
		lnkbd.setName("lnk");
		lnkbd.setActionHandlerEnabled(true);
		lnkbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDViewAddNoteAction");
		lnk.setData("YRCLinkBindingDefination",lnkbd);
		helper.setAdditionalLinkBindingAttributes(lnkbd,"lnk");
		YRCButtonBindingData bttnNewbd = new YRCButtonBindingData();
		bttnNewbd.setName("bttnNew");
		bttnNewbd.setActionHandlerEnabled(true);
		bttnNewbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler");
		bttnNew.setData("YRCButtonBindingDefination",bttnNewbd);
		helper.setAdditionalButtonBindingAttributes(bttnNewbd,"bttnNew");
		YRCButtonBindingData bttnCopyNewbd = new YRCButtonBindingData();
		bttnCopyNewbd.setName("bttnCopyNew");
		bttnCopyNewbd.setActionHandlerEnabled(true);
		bttnCopyNewbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsNewAction");
		bttnCopyNew.setData("YRCButtonBindingDefination",bttnCopyNewbd);
		helper.setAdditionalButtonBindingAttributes(bttnCopyNewbd,"bttnCopyNew");
		YRCButtonBindingData bttnCopyAlternatebd = new YRCButtonBindingData();
		bttnCopyAlternatebd.setName("bttnCopyAlternate");
		bttnCopyAlternatebd.setActionHandlerEnabled(true);
		bttnCopyAlternatebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsAlternate");
		bttnCopyAlternate.setData("YRCButtonBindingDefination",bttnCopyAlternatebd);
		helper.setAdditionalButtonBindingAttributes(bttnCopyAlternatebd,"bttnCopyAlternate");
		YRCButtonBindingData bttnMarkAsPrimarybd = new YRCButtonBindingData();
		bttnMarkAsPrimarybd.setName("bttnMarkAsPrimary");
		bttnMarkAsPrimarybd.setActionHandlerEnabled(true);
		bttnMarkAsPrimarybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDMarkQuoteAsPrimaryAction");
		bttnMarkAsPrimary.setData("YRCButtonBindingDefination",bttnMarkAsPrimarybd);
		helper.setAdditionalButtonBindingAttributes(bttnMarkAsPrimarybd,"bttnMarkAsPrimary");
		// Rows come from OrderList_Output:/OrderList/Order. Each column binding below must sit at
		// the same index as the TableColumn created for it in createTblQuotes. Both arrays are
		// sized 9, matching the nine columns. Adding or reordering a column means changing the
		// arrays, this sequence and the column creation together.
		YRCTableBindingData tblQuotesbd = new YRCTableBindingData();
		// Rows are Order elements under OrderList in OrderList_Output. The table's target is
		// OrderList in the Order model, which is where the check-box column writes Order/@Checked.
		tblQuotesbd.setName("tblQuotes");
		tblQuotesbd.setSourceBinding("OrderList_Output:/OrderList/Order");
		tblQuotesbd.setTargetBinding("Order:/OrderList");
		YRCTblClmBindingData[] tblQuotesClmBd = new YRCTblClmBindingData[9];
		// Only index 0, the check-box column, gets a cell editor. The other eight entries stay
		// null.
		String[] tblQuotesEditors = new String[9];
		// The counter walks indexes 0 to 8: check box, image, name, status, created, expiration,
		// pricing, grand total, order number. It ends at 9, equal to the array length. A tenth
		// column would throw ArrayIndexOutOfBoundsException.
		int tblQuotesCounter = 0;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnCheckBox");
		// Check state is stored on each Order as @Checked, with Y for checked and N for unchecked.
		// It is also written to the target Order/@Checked.
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@Checked");
		tblQuotesClmBd[tblQuotesCounter].setCheckedBinding("Y");
		tblQuotesClmBd[tblQuotesCounter].setUnCheckedBinding("N");
		tblQuotesEditors[tblQuotesCounter] = "YRCCheckBoxCellEditor";
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setTargetAttributeBinding("Order/@Checked");
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnImg");
		// Column attribute bindings are paths relative to each Order row. This one has no @
		// prefix, and the grand total goes one level down through OverallTotals.
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("PrimaryQuote");
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnQuoteName");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@OrderName");
		// The quote name is the only column with a link. It can also be sorted and filtered.
		tblQuotesClmBd[tblQuotesCounter].setLinkReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_Name");
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnStatus");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@StatusName");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("YCD_Status");
		// Only the status and expiration-date columns get a label provider. Each passes the row
		// element and its column name to helper.getColumnText and returns whatever string comes
		// back.
		tblQuotesClmBd[tblQuotesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element){
				return helper.getColumnText(element,"tblClmnStatus");
			}
		} );
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnCreatedDate");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@Createts");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Created_Date");
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnExpirationDate");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@ExpirationDate");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Q_Expiration_Date");
		tblQuotesClmBd[tblQuotesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element){
				return helper.getColumnText(element,"tblClmnExpirationDate");
			}
		} );
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnPricingDate");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@ActualPricingDate");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Pricing_Date");
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnGrandTotal");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("OverallTotals/@GrandTotal");
		// The grand total is formatted using the currency taken from each order's PriceInfo.
		tblQuotesClmBd[tblQuotesCounter].setCurrencyXPath("OrderList_Output:OrderList/Order/PriceInfo/@Currency");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setDataType("UnitPrice");
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Grand_Total");
		tblQuotesCounter++;
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnOrderNo");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@OrderNo");
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		// Order number is bound but not shown. It is still read from each row.
		tblQuotesClmBd[tblQuotesCounter].setVisible(false);
		tblQuotesCounter++;
		// Column bindings and cell types are handed over as parallel arrays. Index i in both
		// refers to the same column.
		tblQuotesbd.setTblClmBindings(tblQuotesClmBd);
		tblQuotesbd.setCellTypes(tblQuotesEditors);
		// Table-wide switches: keyboard navigation, sorting, filtering and a default sort are
		// turned on, along with copying of the source model's attributes.
		tblQuotesbd.setKeyNavigationRequired(true);
		tblQuotesbd.setSortRequired(true);
		tblQuotesbd.setFilterReqd(true);
		tblQuotesbd.setDefaultSort(true);
		tblQuotesbd.setCopySourceModelAttributes(true);
		tblQuotes.setData("YRCTableBindingDefination",tblQuotesbd);
		helper.setAdditionalTableBindingAttributes(tblQuotesbd,"tblQuotes");
		YRCLabelBindingData lblTitleQuotesbd = new YRCLabelBindingData();
		lblTitleQuotesbd.setName("lblTitleQuotes");
		lblTitleQuotes.setData("YRCLabelBindingDefinition",lblTitleQuotesbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleQuotesbd,"lblTitleQuotes");
		// Confirm and Close are bound to their own action ids, just like the quote action buttons.
		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDOpportunityEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination",btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd,"btnNext");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDOpportunityEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination",btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");


	}

	/**
	 * The helper methods below look controls up by name through myBehavior. A name it cannot
	 * resolve is silently ignored, never reported.
	 */
	void enableField(String ctrlName,boolean enable){

		// The control is found by name through the behavior, so this works for any name the
		// behavior resolves, not only for fields of this class.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl)
			ctrl.setEnabled(enable);

	}

	/**
	 * When exclude is true, the control is always hidden and drops out of the layout. When it is
	 * false, the control is shown again only if the behavior does not mark it as an extended
	 * hidden control, so showing cannot undo that hiding. A control with no layout data gets a
	 * fresh GridData, so the exclude flag has somewhere to live. Layout data that is neither
	 * GridData nor RowData is left alone and only visibility changes. The parent is not re-laid
	 * out here.
	 */
	void excludeField(String ctrlName,boolean exclude){

		Control ctrl = myBehavior.getControl(ctrlName);

		// If exclude is false and the behavior marks the name as extended-hidden, the whole block
		// is skipped. Neither visibility nor layout data changes, and no GridData is created.
		if(ctrl!=null && (exclude ||(!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj = ctrl.getLayoutData();
			if(obj==null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the exclude flag always change together. For example, exclude=true
			// hides the control and sets exclude on its layout data in one call.
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData)
				((GridData)obj).exclude=exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude=exclude;
		}
	}

	/**
	 * toShow=false always hides the control. toShow=true shows it unless the behavior marks it as
	 * an extended hidden control. Only visibility changes, so the hidden control still keeps its
	 * layout space. Use excludeField to collapse that space.
	 */
	void showField(String ctrlName,boolean toShow){

		// The extended-hidden check runs on the name before the control is looked up, so it
		// happens even for names that resolve to no control.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null!=ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Works through reflection, so any control with a public setEditable(boolean) qualifies, such
	 * as Text. Returns false when the name is unknown, when the control has no such method, or
	 * when the call throws. True means the setter ran.
	 */
	boolean setEditable(String ctrlName,boolean enable){

		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// getMethod finds only public methods, inherited ones included. SWT Text declares
				// setEditable(boolean), so it qualifies, while Label and Button do not.
				Method method =ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if(null == method)
					return false;
				// If the setter itself throws, the exception arrives wrapped in
				// InvocationTargetException and is caught below, so the caller only sees false.
				method.invoke(ctrl,new Object[]{new Boolean(enable)});
				return true;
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
		return false;
	}
	/**
	 * Reflective call to setText(String) on the named control. False means the name was unknown,
	 * the control has no such method, or the call failed.
	 */
	boolean setText(String ctrlName, String text){

		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// SWT Label, Text, Button, Combo and Link each have a public setText(String), so
				// all of them resolve here. Composites and the Table do not.
				Method method =ctrl.getClass().getMethod("setText",new Class[]{String.class});
				if(null == method)
					return false;
				// Copying text means a null argument throws NullPointerException here. That
				// exception is not among those caught below, so it leaves this method instead of
				// returning false.
				method.invoke(ctrl,new Object[]{new String(text)});
				return true;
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
		return false;
	}
	@Override
	public String getFormId(){
		return FORM_ID;
	}

	/**
	 * No help ID and no panel holder are provided for this page.
	 */
	public String getHelpId(){
		return null;
	}

	public IYRCPanelHolder getPanelHolder(){
		return null;
	}

	public Composite getRootPanel(){
		// The framework's root panel is the page itself, not the inner root composite.
		return this;
	}

	@Override
	public boolean setFocus(){
		// Focus placement is left to the helper, and its result is returned in place of
		// Composite's default behavior.
		return helper.setFocus();
	}

	/**
	 * Returns null if it is called before the constructor has finished.
	 */
	public YCDOpportunityEntryWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOpportunityEntryWizardPageHelper getHelper() {
		return helper;
	}
	/**
	 * Null until setWizBehavior is called. Nothing in this class sets it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the reference without checking it. Passing null clears it.
		this.wizBehavior = wizBehavior;
	}
}
