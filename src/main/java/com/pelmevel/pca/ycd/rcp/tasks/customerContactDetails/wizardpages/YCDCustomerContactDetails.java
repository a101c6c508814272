/*
 * Builds an SWT screen that shows one customer contact read-only: a name row, a bordered
 * three-column grid of contact fields, billing, shipping and selling address panels side by side,
 * an approver row, a stretchable spacer and a notes panel. The full constructor builds the widget
 * tree through nested create methods, then attaches to each bound widget a binding definition that
 * names an attribute path in getCustomerContactDetails_output, and only then creates the behavior
 * object. Helper calls are placed between these stages, and the helper is also the target of
 * painting and focus. The package-private methods that enable, hide, show, make editable or set
 * text on a control find it by name through the behavior, so they depend on construction having
 * finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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
 * Extends Composite, so the screen is itself the outermost container: getRootPanel returns this
 * instance, and initialize gives it a single child, pnlRoot, that holds every section.
 * IYRCComposite is met by getFormId, getHelpId, getPanelHolder, getRootPanel and setFocus, and
 * three of those return fixed values rather than anything built here.
 */
public class YCDCustomerContactDetails extends Composite implements
		IYRCComposite {

	/**
	 * Assigned only on the last lines of the full constructor, so it is null while initialize and
	 * setBindingForComponents run; enableField, excludeField, showField, setEditable and setText
	 * all dereference it without a null check.
	 */
	private YCDCustomerContactDetailsBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior constructors and returned by getFormId; the field
	 * is public static and not final, so an assignment anywhere changes the id that later
	 * instances hand to their helper and behavior.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetails";
	/**
	 * Never assigned inside this class except through setWizBehavior, and read only by
	 * getWizardBehavior.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, so it exists when the paint listener fires and when
	 * setBindingForComponents passes it each binding object; it is the same instance later given
	 * to the behavior.
	 */
	private YCDCustomerContactDetailsHelper helper;
	/**
	 * Widget fields are package-private and each is assigned exactly once by its create method.
	 * Every Text, Link and Label field receives a binding definition in setBindingForComponents,
	 * which reads the fields directly, so all of them must be non-null before that method runs.
	 */
	Text txtContactName;
	Text txtContactUserID;
	Text txtCustomerStatus;
	Text txtDayPhone;
	Text txtEveningPhone;
	Text txtJobTitle;
	Text txtMobilePhone;
	Text txtDayFaxNo;
	Text txtEveningFaxNo;
	Text txtDepartment;
	Text txtDateOfBirth;
	Text txtSpouseDateOfBirth;
	Text txtWeddingAniversaryDate;
	Text txtSpendingLimit;
	/**
	 * The three Link fields carry link binding definitions with action ids, which is why these
	 * values are links rather than read-only text.
	 */
	Link lnkEmailAddress;
	Link lnkApprover;
	Link lnkBackupApprover;
	/**
	 * Every label is created with fixed text and later gets a label binding definition whose name
	 * is the label's own field name.
	 */
	Label lblContactInformationTitle;
	Label lblEMailID;
	Label lblDayPhone;
	Label lblEveningPhone;
	Label lblJobTitle;
	Label lblMobilePhone;
	Label lblDayFaxNo;
	Label lblEveningFaxNo;
	Label lblDepartment;
	Label lblDateOfBirth;
	Label lblSpouseDateOfBirth;
	Label lblWeddingAniversaryDate;
	Label lblSpendingLimit;
	Label lblApprover;
	Label lblBackupApprover;
	/**
	 * Container composites; only pnlNotes and the three address panels have getters, while the
	 * rest are reached only through these package-private fields.
	 */
	Composite pnlRoot;
	Composite pnlContactInformationHolder;
	Composite pnlContactName;
	Composite pnlContactInformationInnerHolder;
	Composite pnlContactInformationTitle;
	Composite pnlContactInformationBody;
	Composite pnlFirstColumn;
	Composite pnlSecondColumn;
	Composite pnlThirdColumn;
	Composite pnlAddressHolder;
	Composite pnlCustomerContactBillingAddressContainer;
	/**
	 * pnlBillingAddress, pnlShippingAddress and pnlSellingAddress hold YCDAddressPanel instances
	 * and pnlNotes holds a YCDNoteDisplayPanel, but all four are declared as Composite, so callers
	 * must cast to reach methods of those classes.
	 */
	Composite pnlBillingAddress;
	Composite pnlCustomerContactShippingAddressContainer;
	Composite pnlShippingAddress;
	Composite pnlCustomerContactSellingAddressContainer;
	Composite pnlSellingAddress;
	Composite pnlContactDesignation;
	Composite pnlSpacer;
	Composite pnlNotes;
	
	/**
	 * Delegates with a null input; that null goes to both the helper and the behavior
	 * constructors, and how they treat it is decided in those classes.
	 */
	public YCDCustomerContactDetails(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * Construction order matters: the helper must exist before initialize() so the paint listener
	 * and binding calls can reach it, and bindings are registered only after every widget exists
	 * because setBindingForComponents dereferences each field. The behavior is created last and
	 * handed back to the helper, so myBehavior is null during initialize() and
	 * setBindingForComponents(); nothing reached from those two steps may use it.
	 */
	public YCDCustomerContactDetails(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper is given this composite and the form id before any child widget exists, so it
		// must not expect widgets to be present at construction time.
		helper = new YCDCustomerContactDetailsHelper(this, FORM_ID, input);
		initialize();
		// screenInitialized is called once the whole widget tree exists but before any widget
		// carries binding data.
		helper.screenInitialized();
		setBindingForComponents();
		// bindingRegistered is called only after every Text, Link and Label has its definition
		// stored and the helper has seen each one.
		helper.bindingRegistered();
		myBehavior = new YCDCustomerContactDetailsBehavior(this, FORM_ID, input, helper);
		// The behavior already received the helper through its constructor; setBehavior gives the
		// helper the reverse reference, so from here on each can reach the other.
		helper.setBehavior(myBehavior);
	}
	
	/**
	 * Sets this composite's own layout and then builds the whole widget tree below pnlRoot; called
	 * once, from the full constructor.
	 */
	private void initialize() {
		
				// The "name" data key stores each widget's identifier string; every composite,
				// address panel and the notes panel built below stores its field name under the
				// same key.
				this.setData("name", "this");
				 // Zero margins and zero spacing let pnlRoot, the only child, cover this composite
				 // edge to edge.
				 GridLayout thislayout = new GridLayout(1, false);
				 thislayout.horizontalSpacing = 0;
				 thislayout.verticalSpacing = 0;
				 thislayout.marginHeight = 0;
				 thislayout.marginWidth = 0;
				 this.setLayout(thislayout);
		
				createPnlRoot();
				
	}
	
	/**
	 * Creates the one child of this composite, which grabs space in both directions, and then
	 * builds each section inside it in a fixed top-to-bottom order.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root starts hidden; nothing in this class makes it visible, so that step happens
		// outside this class.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		
				 GridData pnlRootlayoutData = new GridData();
				 pnlRootlayoutData.horizontalAlignment = SWT.FILL;
				 pnlRootlayoutData.verticalAlignment = SWT.FILL;
				 pnlRootlayoutData.grabExcessHorizontalSpace = true;
				 pnlRootlayoutData.grabExcessVerticalSpace = true;
				 pnlRoot.setLayoutData(pnlRootlayoutData);
				 // The "yrc:customType" data key tags a composite with a named style type; the
				 // same key is used on text items and links below.
				 pnlRoot.setData("yrc:customType","TaskComposite");
				 
				 // pnlRoot keeps the default GridLayout margins and spacing, unlike the
				 // zero-margin layout of this composite, so its sections sit slightly inset.
				 GridLayout pnlRootlayout = new GridLayout(1, false);
				 pnlRoot.setLayout(pnlRootlayout);
				 	
				// Children of pnlRoot are laid out top to bottom in creation order in its
				// one-column grid, so this call order is the on-screen order: contact info,
				// addresses, approvers, spacer, notes.
				createPnlContactInformationHolder();
		  	
				// The address row fills the width but does not grab extra height, so it keeps its
				// preferred height.
				createPnlAddressHolder();
		  	
				// This panel sets horizontalSpan 3, but pnlRoot has a single column, so the span
				// exceeds the grid's column count.
				createPnlContactDesignation();
		  	
				// The spacer is the last child of pnlRoot that grabs excess vertical space, so
				// extra height collects here rather than between the sections above it.
				createPnlSpacer();

				// Created last, so it is the bottom row of pnlRoot.
				createPnlNotes();
	}

	/**
	 * Creates the notes panel below the spacer; getPnlNotes hands it to other code in the package.
	 */
	private void createPnlNotes() {
		// Only the name key and layout data are set here; nothing in this class adds children to
		// the notes panel.
		pnlNotes = new YCDNoteDisplayPanel(pnlRoot, SWT.NONE);
		pnlNotes.setData("name", "pnlNotes");
		
		GridData pnlNoteslayoutData = new GridData();
		pnlNoteslayoutData.horizontalAlignment = SWT.FILL;
		pnlNoteslayoutData.grabExcessHorizontalSpace = true;
		// Notes get a fixed 100-pixel height hint and do not grab vertical space, so the spacer
		// above absorbs any extra height.
		pnlNoteslayoutData.heightHint = 100;
		pnlNotes.setLayoutData(pnlNoteslayoutData);
	}
	
	/**
	 * Package-private accessor that returns the instance created during construction, the same one
	 * on every call.
	 */
	Composite getPnlNotes() {
		return pnlNotes;
	}
	
	/**
	 * Creates an empty composite whose purpose is taking up leftover height in pnlRoot.
	 */
	private void createPnlSpacer() {
	pnlSpacer = new Composite(pnlRoot, SWT.NONE);
	pnlSpacer.setBackgroundMode(SWT.INHERIT_NONE);
	pnlSpacer.setData("name", "pnlSpacer");
	
			 GridData pnlSpacerlayoutData = new GridData();
			 pnlSpacerlayoutData.horizontalAlignment = SWT.FILL;
			 pnlSpacerlayoutData.verticalAlignment = SWT.FILL;
			 pnlSpacerlayoutData.grabExcessHorizontalSpace = true;
			 pnlSpacerlayoutData.grabExcessVerticalSpace = true;
			 pnlSpacer.setLayoutData(pnlSpacerlayoutData);
			 pnlSpacer.setData("yrc:customType","TaskComposite");
			 
			 // The four-column layout has no children, so the spacer's preferred size comes from
			 // the layout's margins alone.
			 GridLayout pnlSpacerlayout = new GridLayout(4, false);
			 pnlSpacer.setLayout(pnlSpacerlayout);
	}

	/**
	 * Creates the top section: the name row followed by the bordered inner holder, stacked in a
	 * one-column grid.
	 */
	private void createPnlContactInformationHolder() {
		pnlContactInformationHolder = new Composite(pnlRoot, SWT.NONE);
		pnlContactInformationHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationHolder.setData("name", "pnlContactInformationHolder");
		
				 GridData pnlContactInformationHolderlayoutData = new GridData();
				 pnlContactInformationHolderlayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactInformationHolderlayoutData.verticalAlignment = SWT.FILL;
				 pnlContactInformationHolderlayoutData.grabExcessHorizontalSpace = true;
				 // Unlike the inner holder inside it, this holder does not grab vertical space, so
				 // within pnlRoot it keeps its preferred height.
				 pnlContactInformationHolder.setLayoutData(pnlContactInformationHolderlayoutData);
				 
				 GridLayout pnlContactInformationHolderlayout = new GridLayout(1, false);
				 pnlContactInformationHolder.setLayout(pnlContactInformationHolderlayout);
				 	
				// The name row is created first, so it sits above the bordered block.
				createPnlContactName();
		  	
				createPnlContactInformationInnerHolder();
	}

	/**
	 * Builds the header row with three text widgets in three columns: full name, hidden user id
	 * and status.
	 */
	private void createPnlContactName() {
		pnlContactName = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactName.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactName.setData("name", "pnlContactName");
		
				 GridData pnlContactNamelayoutData = new GridData();
				 pnlContactNamelayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactNamelayoutData.verticalAlignment = SWT.FILL;
				 pnlContactNamelayoutData.grabExcessHorizontalSpace = true;
				 pnlContactName.setLayoutData(pnlContactNamelayoutData);
				 
				 // Three columns: full name, user id, and status. Status grabs the excess width
				 // with END alignment so it sits flush right.
				 GridLayout pnlContactNamelayout = new GridLayout(3, false);
				 pnlContactNamelayout.marginHeight = 0;
				 pnlContactNamelayout.marginWidth = 0;
				 pnlContactName.setLayout(pnlContactNamelayout);
				 	
				// READ_ONLY lets the value be selected and copied but not typed into; setEditable
				// below could change that by name.
				txtContactName = new Text(pnlContactName, SWT.READ_ONLY);
				 	
						 GridData txtContactNamelayoutData = new GridData();
						 txtContactNamelayoutData.horizontalAlignment = SWT.FILL;
						 // FILL without grabbing space makes the name cell as wide as its content,
						 // leaving the excess width to the status column.
						 txtContactName.setLayoutData(txtContactNamelayoutData);
						 txtContactName.setData("yrc:customType","BigBoldLargeTextItem");
						 // Placeholder text only; the dynamic binding set in
						 // setBindingForComponents supplies the real value.
						 txtContactName.setText("Contact_Name");
		  	
				txtContactUserID = new Text(pnlContactName, SWT.READ_ONLY);
				 	
						 GridData txtContactUserIDlayoutData = new GridData();
						 txtContactUserIDlayoutData.verticalAlignment = SWT.CENTER;
						 // The hidden user id still occupies its grid cell, since setVisible alone
						 // does not remove a control from the layout.
						 txtContactUserID.setLayoutData(txtContactUserIDlayoutData);
						 txtContactUserID.setData("yrc:customType","BigBoldLargeTextItem");
						 // The user id is created hidden; its value is also one of the sources of
						 // the full-name binding.
						 txtContactUserID.setVisible(false);
						 txtContactUserID.setText("User_ID");
		  	
				// The status text has no initial text, so it is empty until its binding supplies a
				// value.
				txtCustomerStatus = new Text(pnlContactName, SWT.READ_ONLY);
				 	
						 GridData txtCustomerStatuslayoutData = new GridData();
						 txtCustomerStatuslayoutData.horizontalAlignment = SWT.END;
						 txtCustomerStatuslayoutData.verticalAlignment = SWT.CENTER;
						 txtCustomerStatuslayoutData.grabExcessHorizontalSpace = true;
						 txtCustomerStatus.setLayoutData(txtCustomerStatuslayoutData);
						 txtCustomerStatus.setData("yrc:customType","BigBoldLargeTextItem");
		  	
	}

	/**
	 * Builds the bordered block that frames the title row and the three-column body; it grabs
	 * space in both directions inside its holder.
	 */
	private void createPnlContactInformationInnerHolder() {
		pnlContactInformationInnerHolder = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactInformationInnerHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationInnerHolder.setData("name", "pnlContactInformationInnerHolder");
		
				 GridData pnlContactInformationInnerHolderlayoutData = new GridData();
				 pnlContactInformationInnerHolderlayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactInformationInnerHolderlayoutData.verticalAlignment = SWT.FILL;
				 pnlContactInformationInnerHolderlayoutData.grabExcessHorizontalSpace = true;
				 pnlContactInformationInnerHolderlayoutData.grabExcessVerticalSpace = true;
				 pnlContactInformationInnerHolder.setLayoutData(pnlContactInformationInnerHolderlayoutData);
				 
				 GridLayout pnlContactInformationInnerHolderlayout = new GridLayout(1, false);
				 // The 1-pixel margins and spacing leave a thin strip around the children, which
				 // is where the helper's paint listener can draw.
				 pnlContactInformationInnerHolderlayout.horizontalSpacing = 1;
				 pnlContactInformationInnerHolderlayout.verticalSpacing = 1;
				 pnlContactInformationInnerHolderlayout.marginHeight = 1;
				 pnlContactInformationInnerHolderlayout.marginWidth = 1;
				 pnlContactInformationInnerHolder.setLayout(pnlContactInformationInnerHolderlayout);
				 // The anonymous listener reads the helper field each time it paints, and the
				 // helper is non-null because it is created before initialize.
				 pnlContactInformationInnerHolder.addPaintListener(new PaintListener() {
					 public void paintControl(final PaintEvent e) {
					 // Painting is delegated to the helper under this panel's name string, so the
					 // string must match what the helper expects.
					 helper.paintControl(e, "pnlContactInformationInnerHolder");
					 };
				 });
				 	
				// Title before body places the heading row above the three columns in this
				// one-column grid.
				createPnlContactInformationTitle();
		  	
				createPnlContactInformationBody();
		  	
	}

	/**
	 * Builds the heading row of the contact block with a single left-aligned label.
	 */
	private void createPnlContactInformationTitle() {
		pnlContactInformationTitle = new Composite(pnlContactInformationInnerHolder, SWT.NONE);
		pnlContactInformationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationTitle.setData("name", "pnlContactInformationTitle");
		
				 GridData pnlContactInformationTitlelayoutData = new GridData();
				 pnlContactInformationTitlelayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactInformationTitlelayoutData.verticalAlignment = SWT.FILL;
				 pnlContactInformationTitlelayoutData.grabExcessHorizontalSpace = true;
				 pnlContactInformationTitle.setLayoutData(pnlContactInformationTitlelayoutData);
				 
				 GridLayout pnlContactInformationTitlelayout = new GridLayout(1, false);
				 // Two-pixel margins and spacing pad the heading inside the inner holder's
				 // one-pixel frame.
				 pnlContactInformationTitlelayout.horizontalSpacing = 2;
				 pnlContactInformationTitlelayout.verticalSpacing = 2;
				 pnlContactInformationTitlelayout.marginHeight = 2;
				 pnlContactInformationTitlelayout.marginWidth = 2;
				 pnlContactInformationTitle.setLayout(pnlContactInformationTitlelayout);
				 	
				lblContactInformationTitle = new Label(pnlContactInformationTitle, SWT.LEFT);
				 	
						 GridData lblContactInformationTitlelayoutData = new GridData();
						 lblContactInformationTitlelayoutData.verticalAlignment = SWT.CENTER;
						 lblContactInformationTitle.setLayoutData(lblContactInformationTitlelayoutData);
						 // The label binding attached later uses the name
						 // lblContactInformationTitle, the same string given to the helper.
						 lblContactInformationTitle.setText("Contact_Information");
		  	
	}

	/**
	 * Builds the three-column body that holds the label and value columns; it grabs space in both
	 * directions.
	 */
	private void createPnlContactInformationBody() {
		pnlContactInformationBody = new Composite(pnlContactInformationInnerHolder, SWT.NONE);
		pnlContactInformationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationBody.setData("name", "pnlContactInformationBody");
		
				 GridData pnlContactInformationBodylayoutData = new GridData();
				 pnlContactInformationBodylayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactInformationBodylayoutData.verticalAlignment = SWT.FILL;
				 pnlContactInformationBodylayoutData.grabExcessHorizontalSpace = true;
				 pnlContactInformationBodylayoutData.grabExcessVerticalSpace = true;
				 pnlContactInformationBody.setLayoutData(pnlContactInformationBodylayoutData);
				 
				 // Three columns, one for each of the first, second and third column panels
				 // created next. Each column panel is a two-column grid of label and value pairs,
				 // so widgets must be added in label, value order.
				 GridLayout pnlContactInformationBodylayout = new GridLayout(3, false);
				 pnlContactInformationBody.setLayout(pnlContactInformationBodylayout);
				 	
				createPnlFirstColumn();
		  	
				createPnlSecondColumn();
		  	
				createPnlThirdColumn();
		  	
	}

	/**
	 * Builds the first label and value column: email link, work phone, home phone and job title,
	 * four rows of two cells each.
	 */
	private void createPnlFirstColumn() {
		pnlFirstColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlFirstColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlFirstColumn.setData("name", "pnlFirstColumn");
		
				 GridData pnlFirstColumnlayoutData = new GridData();
				 pnlFirstColumnlayoutData.horizontalAlignment = SWT.FILL;
				 pnlFirstColumnlayoutData.verticalAlignment = SWT.FILL;
				 pnlFirstColumnlayoutData.grabExcessHorizontalSpace = true;
				 pnlFirstColumnlayoutData.grabExcessVerticalSpace = true;
				 pnlFirstColumn.setLayoutData(pnlFirstColumnlayoutData);
				 
				 GridLayout pnlFirstColumnlayout = new GridLayout(2, false);
				 pnlFirstColumn.setLayout(pnlFirstColumnlayout);
				 	
				// Each label is followed immediately by its value widget; adding one widget out of
				// that order would shift every later pair by one cell in the two-column grid.
				lblEMailID = new Label(pnlFirstColumn, SWT.LEFT);
				 	
						 GridData lblEMailIDlayoutData = new GridData();
						 lblEMailIDlayoutData.horizontalAlignment = SWT.FILL;
						 lblEMailIDlayoutData.verticalAlignment = SWT.CENTER;
						 lblEMailID.setLayoutData(lblEMailIDlayoutData);
						 lblEMailID.setText("Email_Address");
		  	
				// The email value is a Link rather than Text so that it can start the action named
				// in its link binding.
				lnkEmailAddress = new Link(pnlFirstColumn, SWT.NONE);
				 	
						 GridData lnkEmailAddresslayoutData = new GridData();
						 lnkEmailAddresslayoutData.horizontalAlignment = SWT.FILL;
						 lnkEmailAddresslayoutData.verticalAlignment = SWT.CENTER;
						 lnkEmailAddresslayoutData.grabExcessHorizontalSpace = true;
						 // The width hint of 150 pixels sets the link's preferred width; since it
						 // also grabs excess space it can grow wider than that.
						 lnkEmailAddresslayoutData.widthHint = 150;
						 lnkEmailAddress.setLayoutData(lnkEmailAddresslayoutData);
						 // The link's initial text is its own field name; the link binding's
						 // source path supplies the email value.
						 lnkEmailAddress.setText("lnkEmailAddress");
		  	
				lblDayPhone = new Label(pnlFirstColumn, SWT.LEFT);
				 	
						 GridData lblDayPhonelayoutData = new GridData();
						 lblDayPhonelayoutData.horizontalAlignment = SWT.FILL;
						 lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
						 lblDayPhone.setLayoutData(lblDayPhonelayoutData);
						 lblDayPhone.setText("Work_Phone");
		  	
				txtDayPhone = new Text(pnlFirstColumn, SWT.READ_ONLY);
				 	
						 GridData txtDayPhonelayoutData = new GridData();
						 txtDayPhonelayoutData.horizontalAlignment = SWT.FILL;
						 txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
						 txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		  	
				lblEveningPhone = new Label(pnlFirstColumn, SWT.LEFT);
				 	
						 GridData lblEveningPhonelayoutData = new GridData();
						 lblEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
						 lblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;
						 lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
						 lblEveningPhone.setText("Home_Phone");
		  	
				txtEveningPhone = new Text(pnlFirstColumn, SWT.READ_ONLY);
				 	
						 GridData txtEveningPhonelayoutData = new GridData();
						 txtEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
						 txtEveningPhonelayoutData.grabExcessHorizontalSpace = true;
						 txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);
		  	
				// This label, like lblDepartment and the approver labels, leaves horizontal
				// alignment at its default instead of FILL, so it takes only its own text width
				// within the column.
				lblJobTitle = new Label(pnlFirstColumn, SWT.LEFT);
				 	
						 GridData lblJobTitlelayoutData = new GridData();
						 lblJobTitlelayoutData.verticalAlignment = SWT.CENTER;
						 lblJobTitle.setLayoutData(lblJobTitlelayoutData);
						 lblJobTitle.setText("Job_Title");
		  	
				txtJobTitle = new Text(pnlFirstColumn, SWT.READ_ONLY);
				 	
						 GridData txtJobTitlelayoutData = new GridData();
						 txtJobTitlelayoutData.horizontalAlignment = SWT.FILL;
						 txtJobTitlelayoutData.grabExcessHorizontalSpace = true;
						 txtJobTitle.setLayoutData(txtJobTitlelayoutData);
		  	
	}

	/**
	 * Builds the second label and value column: mobile, work fax, home fax and department, in the
	 * same label, value order as the first.
	 */
	private void createPnlSecondColumn() {
		pnlSecondColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlSecondColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSecondColumn.setData("name", "pnlSecondColumn");
		
				 GridData pnlSecondColumnlayoutData = new GridData();
				 pnlSecondColumnlayoutData.horizontalAlignment = SWT.FILL;
				 pnlSecondColumnlayoutData.verticalAlignment = SWT.FILL;
				 pnlSecondColumnlayoutData.grabExcessHorizontalSpace = true;
				 pnlSecondColumnlayoutData.grabExcessVerticalSpace = true;
				 pnlSecondColumn.setLayoutData(pnlSecondColumnlayoutData);
				 
				 GridLayout pnlSecondColumnlayout = new GridLayout(2, false);
				 pnlSecondColumn.setLayout(pnlSecondColumnlayout);
				 	
				lblMobilePhone = new Label(pnlSecondColumn, SWT.LEFT);
				 	
						 GridData lblMobilePhonelayoutData = new GridData();
						 lblMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
						 lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
						 lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
						 lblMobilePhone.setText("Mobile");
		  	
				txtMobilePhone = new Text(pnlSecondColumn, SWT.READ_ONLY);
				 	
						 GridData txtMobilePhonelayoutData = new GridData();
						 txtMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
						 txtMobilePhonelayoutData.grabExcessHorizontalSpace = true;
						 txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);
		  	
				lblDayFaxNo = new Label(pnlSecondColumn, SWT.LEFT);
				 	
						 GridData lblDayFaxNolayoutData = new GridData();
						 lblDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
						 lblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;
						 lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
						 lblDayFaxNo.setText("Work_Fax");
		  	
				txtDayFaxNo = new Text(pnlSecondColumn, SWT.READ_ONLY);
				 	
						 GridData txtDayFaxNolayoutData = new GridData();
						 txtDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
						 txtDayFaxNolayoutData.grabExcessHorizontalSpace = true;
						 txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);
		  	
				lblEveningFaxNo = new Label(pnlSecondColumn, SWT.LEFT);
				 	
						 GridData lblEveningFaxNolayoutData = new GridData();
						 lblEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
						 lblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;
						 lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
						 lblEveningFaxNo.setText("Home_Fax");
		  	
				txtEveningFaxNo = new Text(pnlSecondColumn, SWT.READ_ONLY);
				 	
						 GridData txtEveningFaxNolayoutData = new GridData();
						 txtEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
						 txtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;
						 txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);
		  	
				lblDepartment = new Label(pnlSecondColumn, SWT.LEFT);
				 	
						 GridData lblDepartmentlayoutData = new GridData();
						 lblDepartmentlayoutData.verticalAlignment = SWT.CENTER;
						 lblDepartment.setLayoutData(lblDepartmentlayoutData);
						 lblDepartment.setText("Department");
		  	
				txtDepartment = new Text(pnlSecondColumn, SWT.READ_ONLY);
				 	
						 GridData txtDepartmentlayoutData = new GridData();
						 txtDepartmentlayoutData.horizontalAlignment = SWT.FILL;
						 txtDepartmentlayoutData.grabExcessHorizontalSpace = true;
						 txtDepartment.setLayoutData(txtDepartmentlayoutData);
		  	
	}

	/**
	 * Builds the third label and value column: date of birth, spouse date of birth, wedding
	 * anniversary and spending limit.
	 */
	private void createPnlThirdColumn() {
		pnlThirdColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlThirdColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlThirdColumn.setData("name", "pnlThirdColumn");
		
				 GridData pnlThirdColumnlayoutData = new GridData();
				 pnlThirdColumnlayoutData.horizontalAlignment = SWT.FILL;
				 pnlThirdColumnlayoutData.verticalAlignment = SWT.FILL;
				 pnlThirdColumnlayoutData.grabExcessHorizontalSpace = true;
				 pnlThirdColumnlayoutData.grabExcessVerticalSpace = true;
				 pnlThirdColumn.setLayoutData(pnlThirdColumnlayoutData);
				 
				 GridLayout pnlThirdColumnlayout = new GridLayout(2, false);
				 pnlThirdColumn.setLayout(pnlThirdColumnlayout);
				 	
				lblDateOfBirth = new Label(pnlThirdColumn, SWT.LEFT);
				 	
						 GridData lblDateOfBirthlayoutData = new GridData();
						 lblDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
						 lblDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
						 lblDateOfBirth.setLayoutData(lblDateOfBirthlayoutData);
						 lblDateOfBirth.setText("Date_Of_Birth");
		  	
				txtDateOfBirth = new Text(pnlThirdColumn, SWT.READ_ONLY);
				 	
						 GridData txtDateOfBirthlayoutData = new GridData();
						 txtDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
						 txtDateOfBirthlayoutData.grabExcessHorizontalSpace = true;
						 txtDateOfBirth.setLayoutData(txtDateOfBirthlayoutData);
		  	
				lblSpouseDateOfBirth = new Label(pnlThirdColumn, SWT.LEFT);
				 	
						 GridData lblSpouseDateOfBirthlayoutData = new GridData();
						 lblSpouseDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
						 lblSpouseDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
						 lblSpouseDateOfBirth.setLayoutData(lblSpouseDateOfBirthlayoutData);
						 lblSpouseDateOfBirth.setText("Spouse_Date_Of_Birth");
		  	
				txtSpouseDateOfBirth = new Text(pnlThirdColumn, SWT.READ_ONLY);
				 	
						 GridData txtSpouseDateOfBirthlayoutData = new GridData();
						 txtSpouseDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
						 txtSpouseDateOfBirthlayoutData.grabExcessHorizontalSpace = true;
						 txtSpouseDateOfBirth.setLayoutData(txtSpouseDateOfBirthlayoutData);
		  	
				lblWeddingAniversaryDate = new Label(pnlThirdColumn, SWT.LEFT);
				 	
						 GridData lblWeddingAniversaryDatelayoutData = new GridData();
						 lblWeddingAniversaryDatelayoutData.horizontalAlignment = SWT.FILL;
						 lblWeddingAniversaryDatelayoutData.verticalAlignment = SWT.CENTER;
						 lblWeddingAniversaryDate.setLayoutData(lblWeddingAniversaryDatelayoutData);
						 lblWeddingAniversaryDate.setText("Wedding_Anniversary");
		  	
				txtWeddingAniversaryDate = new Text(pnlThirdColumn, SWT.READ_ONLY);
				 	
						 GridData txtWeddingAniversaryDatelayoutData = new GridData();
						 txtWeddingAniversaryDatelayoutData.horizontalAlignment = SWT.FILL;
						 txtWeddingAniversaryDatelayoutData.grabExcessHorizontalSpace = true;
						 txtWeddingAniversaryDate.setLayoutData(txtWeddingAniversaryDatelayoutData);
		  	
				lblSpendingLimit = new Label(pnlThirdColumn, SWT.LEFT);
				 	
						 GridData lblSpendingLimitlayoutData = new GridData();
						 lblSpendingLimitlayoutData.horizontalAlignment = SWT.FILL;
						 lblSpendingLimitlayoutData.verticalAlignment = SWT.CENTER;
						 lblSpendingLimit.setLayoutData(lblSpendingLimitlayoutData);
						 lblSpendingLimit.setText("Spending_Limit");
		  	
				// The spending limit text differs from its neighbors only in its binding, which
				// adds a currency path to the value path.
				txtSpendingLimit = new Text(pnlThirdColumn, SWT.READ_ONLY);
				 	
						 GridData txtSpendingLimitlayoutData = new GridData();
						 txtSpendingLimitlayoutData.horizontalAlignment = SWT.FILL;
						 txtSpendingLimitlayoutData.grabExcessHorizontalSpace = true;
						 txtSpendingLimit.setLayoutData(txtSpendingLimitlayoutData);
		  	
	}

	/**
	 * Builds the address row with three padded containers, one each for billing, shipping and
	 * selling; no binding definitions are attached to the address panels in this class, and their
	 * getters give other code access to them.
	 */
	private void createPnlAddressHolder() {
		pnlAddressHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
		
				 GridData pnlAddressHolderlayoutData = new GridData();
				 pnlAddressHolderlayoutData.horizontalAlignment = SWT.FILL;
				 pnlAddressHolderlayoutData.verticalAlignment = SWT.FILL;
				 pnlAddressHolderlayoutData.grabExcessHorizontalSpace = true;
				 // No vertical grab here, so the address row keeps its preferred height while the
				 // spacer takes leftover height.
				 pnlAddressHolder.setLayoutData(pnlAddressHolderlayoutData);
				 pnlAddressHolder.setData("yrc:customType","TaskComposite");
				 
				 // Three columns, so billing, shipping and selling addresses sit side by side in
				 // creation order.
				 GridLayout pnlAddressHolderlayout = new GridLayout(3, false);
				 pnlAddressHolderlayout.horizontalSpacing = 2;
				 pnlAddressHolderlayout.marginHeight = 0;
				 // Zero margins line the outer containers up with the edges of pnlRoot's cell; the
				 // two-pixel horizontal spacing separates them.
				 pnlAddressHolderlayout.marginWidth = 0;
				 pnlAddressHolder.setLayout(pnlAddressHolderlayout);
				 	
				createPnlCustomerContactBillingAddressContainer();
		  	
				createPnlCustomerContactShippingAddressContainer();
		  	
				createPnlCustomerContactSellingAddressContainer();
		  	
	}

	/**
	 * Wraps the selling address panel in a padded one-column container; it is created last, so it
	 * fills the rightmost of the three cells.
	 */
	private void createPnlCustomerContactSellingAddressContainer() {
		pnlCustomerContactSellingAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlCustomerContactSellingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactSellingAddressContainer.setData("name", "pnlCustomerContactSellingAddressContainer");
		
				 GridData pnlCustomerContactSellingAddressContainerlayoutData = new GridData();
				 pnlCustomerContactSellingAddressContainerlayoutData.horizontalAlignment = SWT.FILL;
				 pnlCustomerContactSellingAddressContainerlayoutData.verticalAlignment = SWT.FILL;
				 pnlCustomerContactSellingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
				 pnlCustomerContactSellingAddressContainerlayoutData.grabExcessVerticalSpace = true;
				 pnlCustomerContactSellingAddressContainer.setLayoutData(pnlCustomerContactSellingAddressContainerlayoutData);
				 pnlCustomerContactSellingAddressContainer.setData("yrc:customType","TaskComposite");
				 
				 GridLayout pnlCustomerContactSellingAddressContainerlayout = new GridLayout(1, false);
				 pnlCustomerContactSellingAddressContainerlayout.horizontalSpacing = 2;
				 pnlCustomerContactSellingAddressContainerlayout.verticalSpacing = 2;
				 pnlCustomerContactSellingAddressContainerlayout.marginHeight = 2;
				 pnlCustomerContactSellingAddressContainerlayout.marginWidth = 2;
				 pnlCustomerContactSellingAddressContainer.setLayout(pnlCustomerContactSellingAddressContainerlayout);
				 	
				createPnlSellingAddress();
	}

	private void createPnlSellingAddress() {
	// Nothing here adds children to the panel; only its name key and layout data are set.
	pnlSellingAddress = new YCDAddressPanel(pnlCustomerContactSellingAddressContainer, SWT.NONE);
		pnlSellingAddress.setData("name", "pnlSellingAddress");

			 GridData pnlSellingAddresslayoutData = new GridData();
			 pnlSellingAddresslayoutData.horizontalAlignment = SWT.FILL;
			 pnlSellingAddresslayoutData.verticalAlignment = SWT.FILL;
			 pnlSellingAddresslayoutData.grabExcessHorizontalSpace = true;
			 pnlSellingAddresslayoutData.grabExcessVerticalSpace = true;
			 pnlSellingAddress.setLayoutData(pnlSellingAddresslayoutData);
				 	
	}

	/**
	 * Package-private accessor for the selling address panel, returning the same instance on every
	 * call.
	 */
	Composite getPnlSellingAddress() {
		return pnlSellingAddress;
	}
	
	/**
	 * Wraps the billing address panel; created first by createPnlAddressHolder, so it takes the
	 * leftmost cell.
	 */
	private void createPnlCustomerContactBillingAddressContainer() {
		pnlCustomerContactBillingAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlCustomerContactBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactBillingAddressContainer.setData("name", "pnlCustomerContactBillingAddressContainer");
		
				 GridData pnlCustomerContactBillingAddressContainerlayoutData = new GridData();
				 pnlCustomerContactBillingAddressContainerlayoutData.horizontalAlignment = SWT.FILL;
				 pnlCustomerContactBillingAddressContainerlayoutData.verticalAlignment = SWT.FILL;
				 pnlCustomerContactBillingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
				 pnlCustomerContactBillingAddressContainerlayoutData.grabExcessVerticalSpace = true;
				 pnlCustomerContactBillingAddressContainer.setLayoutData(pnlCustomerContactBillingAddressContainerlayoutData);
				 pnlCustomerContactBillingAddressContainer.setData("yrc:customType","TaskComposite");
				 
				 GridLayout pnlCustomerContactBillingAddressContainerlayout = new GridLayout(1, false);
				 pnlCustomerContactBillingAddressContainerlayout.horizontalSpacing = 2;
				 pnlCustomerContactBillingAddressContainerlayout.verticalSpacing = 2;
				 pnlCustomerContactBillingAddressContainerlayout.marginHeight = 2;
				 pnlCustomerContactBillingAddressContainerlayout.marginWidth = 2;
				 pnlCustomerContactBillingAddressContainer.setLayout(pnlCustomerContactBillingAddressContainerlayout);
				 	
				createPnlBillingAddress();
	}

	private void createPnlBillingAddress() {
	// As with the selling panel, only the name key and layout data are set on the billing panel.
	pnlBillingAddress = new YCDAddressPanel(pnlCustomerContactBillingAddressContainer, SWT.NONE);
		pnlBillingAddress.setData("name", "pnlBillingAddress");

			 GridData pnlBillingAddresslayoutData = new GridData();
			 pnlBillingAddresslayoutData.horizontalAlignment = SWT.FILL;
			 pnlBillingAddresslayoutData.verticalAlignment = SWT.FILL;
			 pnlBillingAddresslayoutData.grabExcessHorizontalSpace = true;
			 pnlBillingAddresslayoutData.grabExcessVerticalSpace = true;
			 pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);
				 	
	}

	/**
	 * Package-private accessor for the billing address panel.
	 */
	Composite getPnlBillingAddress() {
		return pnlBillingAddress;
	}
	
	/**
	 * Wraps the shipping address panel; created second, so it takes the middle cell.
	 */
	private void createPnlCustomerContactShippingAddressContainer() {
		pnlCustomerContactShippingAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlCustomerContactShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerContactShippingAddressContainer.setData("name", "pnlCustomerContactShippingAddressContainer");
		
				 GridData pnlCustomerContactShippingAddressContainerlayoutData = new GridData();
				 pnlCustomerContactShippingAddressContainerlayoutData.horizontalAlignment = SWT.FILL;
				 pnlCustomerContactShippingAddressContainerlayoutData.verticalAlignment = SWT.FILL;
				 pnlCustomerContactShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
				 pnlCustomerContactShippingAddressContainerlayoutData.grabExcessVerticalSpace = true;
				 pnlCustomerContactShippingAddressContainer.setLayoutData(pnlCustomerContactShippingAddressContainerlayoutData);
				 pnlCustomerContactShippingAddressContainer.setData("yrc:customType","TaskComposite");
				 
				 GridLayout pnlCustomerContactShippingAddressContainerlayout = new GridLayout(1, false);
				 pnlCustomerContactShippingAddressContainerlayout.horizontalSpacing = 2;
				 pnlCustomerContactShippingAddressContainerlayout.verticalSpacing = 2;
				 pnlCustomerContactShippingAddressContainerlayout.marginHeight = 2;
				 pnlCustomerContactShippingAddressContainerlayout.marginWidth = 2;
				 pnlCustomerContactShippingAddressContainer.setLayout(pnlCustomerContactShippingAddressContainerlayout);
				 	
				createPnlShippingAddress();
	}

	private void createPnlShippingAddress() {
	// As with the other two address panels, only the name key and layout data are set.
	pnlShippingAddress = new YCDAddressPanel(pnlCustomerContactShippingAddressContainer, SWT.NONE);
		pnlShippingAddress.setData("name", "pnlShippingAddress");

			 GridData pnlShippingAddresslayoutData = new GridData();
			 pnlShippingAddresslayoutData.horizontalAlignment = SWT.FILL;
			 pnlShippingAddresslayoutData.verticalAlignment = SWT.FILL;
			 pnlShippingAddresslayoutData.grabExcessHorizontalSpace = true;
			 pnlShippingAddresslayoutData.grabExcessVerticalSpace = true;
			 pnlShippingAddress.setLayoutData(pnlShippingAddresslayoutData);
				 	
	}

	/**
	 * Package-private accessor for the shipping address panel.
	 */
	Composite getPnlShippingAddress() {
		return pnlShippingAddress;
	}
	
	/**
	 * Builds the approver row beneath the addresses: label, link, label, link in a four-column
	 * grid.
	 */
	private void createPnlContactDesignation() {
		pnlContactDesignation = new Composite(pnlRoot, SWT.NONE);
		pnlContactDesignation.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactDesignation.setData("name", "pnlContactDesignation");
		
				 GridData pnlContactDesignationlayoutData = new GridData();
				 pnlContactDesignationlayoutData.horizontalAlignment = SWT.FILL;
				 pnlContactDesignationlayoutData.verticalAlignment = SWT.FILL;
				 pnlContactDesignationlayoutData.grabExcessHorizontalSpace = true;
				 pnlContactDesignationlayoutData.horizontalSpan = 3;
				 pnlContactDesignation.setLayoutData(pnlContactDesignationlayoutData);
				 
				 // Four columns hold approver label, approver link, backup label and backup link
				 // on one row.
				 GridLayout pnlContactDesignationlayout = new GridLayout(4, false);
				 pnlContactDesignation.setLayout(pnlContactDesignationlayout);
				 	
				lblApprover = new Label(pnlContactDesignation, SWT.LEFT);
				 	
						 GridData lblApproverlayoutData = new GridData();
						 lblApproverlayoutData.verticalAlignment = SWT.CENTER;
						 lblApprover.setLayoutData(lblApproverlayoutData);
						 lblApprover.setText("Approver_User");
		  	
				// The approver link gets no initial text; its link binding is dynamic and has no
				// source path, so its text is supplied outside this class.
				lnkApprover = new Link(pnlContactDesignation, SWT.NONE);
				 	
						 GridData lnkApproverlayoutData = new GridData();
						 lnkApproverlayoutData.horizontalAlignment = SWT.FILL;
						 lnkApproverlayoutData.verticalAlignment = SWT.CENTER;
						 lnkApproverlayoutData.grabExcessHorizontalSpace = true;
						 lnkApprover.setLayoutData(lnkApproverlayoutData);
						 // Both approver links carry the "Link" custom type; lnkEmailAddress gets
						 // no custom type.
						 lnkApprover.setData("yrc:customType", "Link");
						 
		  	
				lblBackupApprover = new Label(pnlContactDesignation, SWT.LEFT);
				 	
						 GridData lblBackupApproverlayoutData = new GridData();
						 lblBackupApproverlayoutData.verticalAlignment = SWT.CENTER;
						 lblBackupApprover.setLayoutData(lblBackupApproverlayoutData);
						 lblBackupApprover.setText("Approver_Proxy_User");
		  	
				// Same setup as lnkApprover; the only difference is the action id in its binding.
				lnkBackupApprover = new Link(pnlContactDesignation, SWT.NONE);
				 	
						 GridData lnkBackupApproverlayoutData = new GridData();
						 lnkBackupApproverlayoutData.horizontalAlignment = SWT.FILL;
						 lnkBackupApproverlayoutData.verticalAlignment = SWT.CENTER;
						 lnkBackupApproverlayoutData.grabExcessHorizontalSpace = true;
						 lnkBackupApprover.setLayoutData(lnkBackupApproverlayoutData);
						 lnkBackupApprover.setData("yrc:customType", "Link");
						 
		  	
	}


	 /**
	  * Attaches a binding definition to each bound widget under fixed data keys. The keys are
	  * spelled "YRCTextBindingDefination", "YRCLinkBindingDefination" and
	  * "YRCLabelBindingDefinition" and must stay exactly as written. Each binding name must equal
	  * the widget field name, because the helper receives the same string.
	  */
	 public void setBindingForComponents() { 

// Each bound widget follows the same four steps: create the binding object, set its name and any
// source paths, store it on the widget under the key for its type, and then pass that same object
// to the helper with the same name string.
YRCTextBindingData txtContactNamebd = new  YRCTextBindingData();

 
 txtContactNamebd.setName("txtContactName");
  
 
 // setDynamic(true) is set on the full name, status, the three dates and both approver links; the
 // user id, phone, fax, job title, department, spending limit and email bindings leave it unset.
 txtContactNamebd.setDynamic(true);
  
 
 // Several source paths separated by semicolons feed one dynamic value; the key CustomerFullName
 // names how they are combined into one display string.
 txtContactNamebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@FirstName;getCustomerContactDetails_output:/CustomerContact/@MiddleName;getCustomerContactDetails_output:/CustomerContact/@LastName;getCustomerContactDetails_output:/CustomerContact/@Title;getCustomerContactDetails_output:/CustomerContact/User/@DisplayUserID");
 
 
 txtContactNamebd.setKey("CustomerFullName");
 // The definition is stored on the widget before the helper call; the helper receives that same
 // object, so anything it adds is visible through the widget's data as well.
 txtContactName.setData("YRCTextBindingDefination", txtContactNamebd);
 helper.setAdditionalTextBindingAttributes(txtContactNamebd, "txtContactName");
 
YRCTextBindingData txtContactUserIDbd = new  YRCTextBindingData();

 
 // The hidden user id has its own plain binding to DisplayUserID, the last of the five paths that
 // also feed the full-name value.
 txtContactUserIDbd.setName("txtContactUserID");
  
 
 txtContactUserIDbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/User/@DisplayUserID");
 txtContactUserID.setData("YRCTextBindingDefination", txtContactUserIDbd);
 helper.setAdditionalTextBindingAttributes(txtContactUserIDbd, "txtContactUserID");
 
YRCTextBindingData txtCustomerStatusbd = new  YRCTextBindingData();

 
 txtCustomerStatusbd.setName("txtCustomerStatus");
  
 
 // The status binding is dynamic but, unlike the full name, has a single source path and no key.
 txtCustomerStatusbd.setDynamic(true);
  
 
 txtCustomerStatusbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@AggregateStatus");
 txtCustomerStatus.setData("YRCTextBindingDefination", txtCustomerStatusbd);
 helper.setAdditionalTextBindingAttributes(txtCustomerStatusbd, "txtCustomerStatus");
 
YRCLabelBindingData lblContactInformationTitlebd = new  YRCLabelBindingData();

 
 lblContactInformationTitlebd.setName("lblContactInformationTitle");
  // Label definitions are stored under "YRCLabelBindingDefinition", spelled differently from the
  // text and link keys; no label binding sets a source path.
  lblContactInformationTitle.setData("YRCLabelBindingDefinition", lblContactInformationTitlebd);
 helper.setAdditionalLabelBindingAttributes(lblContactInformationTitlebd, "lblContactInformationTitle");
 
YRCLabelBindingData lblEMailIDbd = new  YRCLabelBindingData();

 
 lblEMailIDbd.setName("lblEMailID");
  lblEMailID.setData("YRCLabelBindingDefinition", lblEMailIDbd);
 helper.setAdditionalLabelBindingAttributes(lblEMailIDbd, "lblEMailID");
 
YRCLinkBindingData lnkEmailAddressbd = new  YRCLinkBindingData();
// Link definitions use the YRCLinkBindingData type and the "YRCLinkBindingDefination" key.
lnkEmailAddressbd.setName("lnkEmailAddress");
 
 // Clicking the email link runs the action with the given id. Key and source here use
 // "/CustomerContact@EmailID" with no slash before "@", unlike the other paths.
 lnkEmailAddressbd.setActionHandlerEnabled(true);
 lnkEmailAddressbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.actions.YCDCustomerContactDetailsEmailAddress");
 
 lnkEmailAddressbd.setKey("getCustomerContactDetails_output:/CustomerContact@EmailID");
 
 lnkEmailAddressbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact@EmailID");
 
 // The email link has a key and a source path but, unlike the approver links, is not marked
 // dynamic.
 lnkEmailAddress.setData("YRCLinkBindingDefination", lnkEmailAddressbd);
 helper.setAdditionalLinkBindingAttributes(lnkEmailAddressbd, "lnkEmailAddress");
 
YRCLabelBindingData lblDayPhonebd = new  YRCLabelBindingData();

 
 lblDayPhonebd.setName("lblDayPhone");
  lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
 helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");
 
YRCTextBindingData txtDayPhonebd = new  YRCTextBindingData();

 
 txtDayPhonebd.setName("txtDayPhone");
  
 
 // Plain paths of the form getCustomerContactDetails_output:/CustomerContact/@Attr each select one
 // attribute of the CustomerContact element in that output.
 txtDayPhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayPhone");
 txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
 helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");
 
YRCLabelBindingData lblEveningPhonebd = new  YRCLabelBindingData();

 
 lblEveningPhonebd.setName("lblEveningPhone");
  lblEveningPhone.setData("YRCLabelBindingDefinition", lblEveningPhonebd);
 helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd, "lblEveningPhone");
 
YRCTextBindingData txtEveningPhonebd = new  YRCTextBindingData();

 
 txtEveningPhonebd.setName("txtEveningPhone");
  
 
 txtEveningPhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningPhone");
 txtEveningPhone.setData("YRCTextBindingDefination", txtEveningPhonebd);
 helper.setAdditionalTextBindingAttributes(txtEveningPhonebd, "txtEveningPhone");
 
YRCLabelBindingData lblJobTitlebd = new  YRCLabelBindingData();

 
 lblJobTitlebd.setName("lblJobTitle");
  lblJobTitle.setData("YRCLabelBindingDefinition", lblJobTitlebd);
 helper.setAdditionalLabelBindingAttributes(lblJobTitlebd, "lblJobTitle");
 
YRCTextBindingData txtJobTitlebd = new  YRCTextBindingData();

 
 txtJobTitlebd.setName("txtJobTitle");
  
 
 // Job title, department, phones and faxes all use this same single-path, non-dynamic pattern.
 txtJobTitlebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@JobTitle");
 txtJobTitle.setData("YRCTextBindingDefination", txtJobTitlebd);
 helper.setAdditionalTextBindingAttributes(txtJobTitlebd, "txtJobTitle");
 
YRCLabelBindingData lblMobilePhonebd = new  YRCLabelBindingData();

 
 lblMobilePhonebd.setName("lblMobilePhone");
  lblMobilePhone.setData("YRCLabelBindingDefinition", lblMobilePhonebd);
 helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd, "lblMobilePhone");
 
YRCTextBindingData txtMobilePhonebd = new  YRCTextBindingData();

 
 txtMobilePhonebd.setName("txtMobilePhone");
  
 
 txtMobilePhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@MobilePhone");
 txtMobilePhone.setData("YRCTextBindingDefination", txtMobilePhonebd);
 helper.setAdditionalTextBindingAttributes(txtMobilePhonebd, "txtMobilePhone");
 
YRCLabelBindingData lblDayFaxNobd = new  YRCLabelBindingData();

 
 lblDayFaxNobd.setName("lblDayFaxNo");
  lblDayFaxNo.setData("YRCLabelBindingDefinition", lblDayFaxNobd);
 helper.setAdditionalLabelBindingAttributes(lblDayFaxNobd, "lblDayFaxNo");
 
YRCTextBindingData txtDayFaxNobd = new  YRCTextBindingData();

 
 txtDayFaxNobd.setName("txtDayFaxNo");
  
 
 txtDayFaxNobd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayFaxNo");
 txtDayFaxNo.setData("YRCTextBindingDefination", txtDayFaxNobd);
 helper.setAdditionalTextBindingAttributes(txtDayFaxNobd, "txtDayFaxNo");
 
YRCLabelBindingData lblEveningFaxNobd = new  YRCLabelBindingData();

 
 lblEveningFaxNobd.setName("lblEveningFaxNo");
  lblEveningFaxNo.setData("YRCLabelBindingDefinition", lblEveningFaxNobd);
 helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd, "lblEveningFaxNo");
 
YRCTextBindingData txtEveningFaxNobd = new  YRCTextBindingData();

 
 txtEveningFaxNobd.setName("txtEveningFaxNo");
  
 
 txtEveningFaxNobd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningFaxNo");
 txtEveningFaxNo.setData("YRCTextBindingDefination", txtEveningFaxNobd);
 helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd, "txtEveningFaxNo");
 
YRCLabelBindingData lblDepartmentbd = new  YRCLabelBindingData();

 
 lblDepartmentbd.setName("lblDepartment");
  lblDepartment.setData("YRCLabelBindingDefinition", lblDepartmentbd);
 helper.setAdditionalLabelBindingAttributes(lblDepartmentbd, "lblDepartment");
 
YRCTextBindingData txtDepartmentbd = new  YRCTextBindingData();

 
 txtDepartmentbd.setName("txtDepartment");
  
 
 txtDepartmentbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Department");
 txtDepartment.setData("YRCTextBindingDefination", txtDepartmentbd);
 helper.setAdditionalTextBindingAttributes(txtDepartmentbd, "txtDepartment");
 
YRCLabelBindingData lblDateOfBirthbd = new  YRCLabelBindingData();

 
 lblDateOfBirthbd.setName("lblDateOfBirth");
  lblDateOfBirth.setData("YRCLabelBindingDefinition", lblDateOfBirthbd);
 helper.setAdditionalLabelBindingAttributes(lblDateOfBirthbd, "lblDateOfBirth");
 
YRCTextBindingData txtDateOfBirthbd = new  YRCTextBindingData();

 
 txtDateOfBirthbd.setName("txtDateOfBirth");
  
 
 // The three date bindings are dynamic, unlike the phone and fax bindings, though each still has a
 // single source path.
 txtDateOfBirthbd.setDynamic(true);
  
 
 txtDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DateOfBirth");
 txtDateOfBirth.setData("YRCTextBindingDefination", txtDateOfBirthbd);
 helper.setAdditionalTextBindingAttributes(txtDateOfBirthbd, "txtDateOfBirth");
 
YRCLabelBindingData lblSpouseDateOfBirthbd = new  YRCLabelBindingData();

 
 lblSpouseDateOfBirthbd.setName("lblSpouseDateOfBirth");
  lblSpouseDateOfBirth.setData("YRCLabelBindingDefinition", lblSpouseDateOfBirthbd);
 helper.setAdditionalLabelBindingAttributes(lblSpouseDateOfBirthbd, "lblSpouseDateOfBirth");
 
YRCTextBindingData txtSpouseDateOfBirthbd = new  YRCTextBindingData();

 
 txtSpouseDateOfBirthbd.setName("txtSpouseDateOfBirth");
  
 
 txtSpouseDateOfBirthbd.setDynamic(true);
  
 
 txtSpouseDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpouseDateOfBirth");
 txtSpouseDateOfBirth.setData("YRCTextBindingDefination", txtSpouseDateOfBirthbd);
 helper.setAdditionalTextBindingAttributes(txtSpouseDateOfBirthbd, "txtSpouseDateOfBirth");
 
YRCLabelBindingData lblWeddingAniversaryDatebd = new  YRCLabelBindingData();

 
 lblWeddingAniversaryDatebd.setName("lblWeddingAniversaryDate");
  lblWeddingAniversaryDate.setData("YRCLabelBindingDefinition", lblWeddingAniversaryDatebd);
 helper.setAdditionalLabelBindingAttributes(lblWeddingAniversaryDatebd, "lblWeddingAniversaryDate");
 
YRCTextBindingData txtWeddingAniversaryDatebd = new  YRCTextBindingData();

 
 txtWeddingAniversaryDatebd.setName("txtWeddingAniversaryDate");
  
 
 txtWeddingAniversaryDatebd.setDynamic(true);
  
 
 txtWeddingAniversaryDatebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@WeddingAnniversaryDate");
 txtWeddingAniversaryDate.setData("YRCTextBindingDefination", txtWeddingAniversaryDatebd);
 helper.setAdditionalTextBindingAttributes(txtWeddingAniversaryDatebd, "txtWeddingAniversaryDate");
 
YRCLabelBindingData lblSpendingLimitbd = new  YRCLabelBindingData();

 
 lblSpendingLimitbd.setName("lblSpendingLimit");
  lblSpendingLimit.setData("YRCLabelBindingDefinition", lblSpendingLimitbd);
 helper.setAdditionalLabelBindingAttributes(lblSpendingLimitbd, "lblSpendingLimit");
 
YRCTextBindingData txtSpendingLimitbd = new  YRCTextBindingData();

 
 txtSpendingLimitbd.setName("txtSpendingLimit");
  // The currency path lets the spending limit be shown with the currency from its sibling
  // attribute.
  txtSpendingLimitbd.setCurrencyXPath("getCustomerContactDetails_output:/CustomerContact/@SpendingLimitCurrency");
 // The value path and the currency path are two attributes of the same CustomerContact element.
 txtSpendingLimitbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpendingLimit");
 txtSpendingLimit.setData("YRCTextBindingDefination", txtSpendingLimitbd);
 helper.setAdditionalTextBindingAttributes(txtSpendingLimitbd, "txtSpendingLimit");
 
YRCLabelBindingData lblApproverbd = new  YRCLabelBindingData();

 
 // Approver labels follow the same name-only label pattern as the contact field labels.
 lblApproverbd.setName("lblApprover");
  lblApprover.setData("YRCLabelBindingDefinition", lblApproverbd);
 helper.setAdditionalLabelBindingAttributes(lblApproverbd, "lblApprover");
 
YRCLinkBindingData lnkApproverbd = new  YRCLinkBindingData();
lnkApproverbd.setName("lnkApprover");
 // The approver links are dynamic and have no source binding here, so their text must come from
 // elsewhere at runtime.
 lnkApproverbd.setDynamic(true);
 lnkApproverbd.setActionHandlerEnabled(true);
 // Each approver link has its own action id, so a click on either link names a different action.
 lnkApproverbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.actions.YCDCustomerContactDetailsApproverUserAction");
 lnkApprover.setData("YRCLinkBindingDefination", lnkApproverbd);
 helper.setAdditionalLinkBindingAttributes(lnkApproverbd, "lnkApprover");
 
YRCLabelBindingData lblBackupApproverbd = new  YRCLabelBindingData();

 
 lblBackupApproverbd.setName("lblBackupApprover");
  lblBackupApprover.setData("YRCLabelBindingDefinition", lblBackupApproverbd);
 helper.setAdditionalLabelBindingAttributes(lblBackupApproverbd, "lblBackupApprover");
 
YRCLinkBindingData lnkBackupApproverbd = new  YRCLinkBindingData();
// Same pattern as lnkApprover: dynamic, no source path, action handler enabled, with the proxy
// approver action id.
lnkBackupApproverbd.setName("lnkBackupApprover");
 lnkBackupApproverbd.setDynamic(true);
 lnkBackupApproverbd.setActionHandlerEnabled(true);
 lnkBackupApproverbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.actions.YCDCustomerContactDetailsProxyApproverAction");
 lnkBackupApprover.setData("YRCLinkBindingDefination", lnkBackupApproverbd);
 helper.setAdditionalLinkBindingAttributes(lnkBackupApproverbd, "lnkBackupApprover");
  
} 
	/**
	 * Enables or disables the named control; an unknown name is silently ignored. Must not run
	 * before the constructor has created myBehavior.
	 */
	void enableField (String ctrlName, boolean enable) {

		// The name is resolved through the behavior, so names refer to whatever getControl
		// recognizes, not to the field names by rule.
		Control ctrl = myBehavior.getControl (ctrlName);
		if (null != ctrl) ctrl.setEnabled (enable);
	}

	/**
	 * Hides or shows a control and also removes it from layout, so a hidden control leaves no gap.
	 * When showing (exclude false), a control the behavior reports as an extended hidden control
	 * is left untouched, so this call cannot override that. Unknown names are ignored.
	 */
	void excludeField (String ctrlName, boolean exclude) {
			Control ctrl = myBehavior.getControl (ctrlName);
					// Because || stops at the first true operand, isExtendedControlHidden is asked
					// only when exclude is false; a null ctrl fails the check before either is
					// evaluated.
					if (ctrl != null
			&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
				Object obj = ctrl.getLayoutData ();
				// A control with no layout data gets a fresh GridData so the exclude flag has
				// somewhere to live; this assumes the parent uses a GridLayout.
				if(obj == null) {
					obj = new GridData ();
					ctrl.setLayoutData (obj);
				}
				// Visibility is set before the exclude flag. The parent still needs a layout()
				// call afterwards for the change in space to take effect.
				ctrl.setVisible (!exclude);
				// Only GridData and RowData carry an exclude flag; with any other layout data type
				// the control is hidden but still takes up its space.
				if(obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
				} else if(obj instanceof RowData) {
					((RowData)obj).exclude = exclude;
				}
			}
		}
	
	/**
	 * toShow false always hides a named control. toShow true shows it only when the behavior does
	 * not report it as extended hidden. Unlike excludeField, the layout space is kept.
	 */
	void showField (String ctrlName, boolean toShow) {
		// When toShow is false the behavior is not asked about extended hiding, and the control
		// lookup happens only after the condition passes.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden (ctrlName))) {
			Control ctrl = myBehavior.getControl (ctrlName);
			if (null != ctrl) ctrl.setVisible (toShow);
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection, because Control itself has no such method. Returns
	 * false when the name is unknown, the control's class lacks a public setEditable(boolean), or
	 * the call throws; returns true only when the call succeeded.
	 */
	boolean setEditable (String ctrlName, boolean enable) {
		Method method;
		Control ctrl = myBehavior.getControl (ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds public methods, inherited ones included; Text declares
				// setEditable(boolean) but Label and Link do not, so for those widgets this
				// reaches the NoSuchMethodException catch and returns false.
				method = ctrl.getClass ().getMethod ("setEditable", new Class[] {boolean.class});
				// getMethod throws NoSuchMethodException rather than returning null, so the catch
				// below is the path that actually handles a missing method.
				if (null == method)
					return false;
				// invoke takes Object arguments, so the boolean is boxed here and unboxed back to
				// the primitive parameter.
				method.invoke (ctrl, new Boolean (enable));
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
				// InvocationTargetException wraps any exception thrown by the control's own
				// setEditable, such as SWT's error for a disposed widget, and it is reported as
				// false.
				return false;
			}
		}
		// Reached only when the name resolves to no control.
		return false;
	}
	
	/**
	 * Same reflective pattern as setEditable, for setText(String). A null text makes new
	 * String(text) throw NullPointerException, which is not among the caught exceptions and
	 * reaches the caller.
	 */
	boolean setText (String ctrlName, String text) {
		Method method;
		Control ctrl = myBehavior.getControl (ctrlName);
		if (null != ctrl) {
			try {
				// Text, Label and Link each declare a public setText(String), so for every widget
				// type created in this class the lookup succeeds once the name resolves.
				method = ctrl.getClass ().getMethod ("setText", new Class[] {String.class});
				if (null == method)
					return false;
				// new String(text) passes a fresh String with the same characters rather than the
				// caller's instance.
				method.invoke (ctrl, new String (text));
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
		// Reached only when the name resolves to no control.
		return false;
	}

	public String getFormId() {
		// The same id that the constructor passed to the helper and the behavior.
		return FORM_ID;
	}

	public String getHelpId() {
		// Returning null means this screen supplies no help id.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returning null means this screen supplies no panel holder.
		return null;
	}

	public Composite getRootPanel() {
		// The root panel is this composite itself, not pnlRoot, so callers get the outer container
		// whose single child is pnlRoot.
		return this;
	}

	/**
	 * Overrides the setFocus inherited through Composite, so any focus request on this composite,
	 * whether or not it comes from the framework, is answered by the helper instead of the
	 * inherited logic.
	 */
	public boolean setFocus() {
		// Focus handling is delegated to the helper.
		return helper.setFocus();
	}
	
	public YCDCustomerContactDetailsBehavior getBehavior() {
		// Null while initialize and setBindingForComponents run; set for good once the full
		// constructor returns.
		return myBehavior;
	}

	public YCDCustomerContactDetailsHelper getHelper(){
		// Non-null from the first step after super in the full constructor onward.
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior is called.
		return wizBehavior;
	}

	/**
	 * The wizard behavior is only set from outside; getWizardBehavior returns null until this is
	 * called.
	 */
	public void setWizBehavior(final YRCWizardBehavior wizBehavior) {
		// Overwrites any earlier value; this class does not pass the value to the helper or the
		// behavior.
		this.wizBehavior = wizBehavior;
	}
}
